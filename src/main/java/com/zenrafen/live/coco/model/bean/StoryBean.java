package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

/**
 * One story or video: story is its video URL, story_id its id, time its length in seconds,
 * prime_status 1 or 2 for prime videos. checked is kept by the screens that pick stories.
 */
public class StoryBean implements Serializable {
    private String story_id;
    private String story;
    private String url;
    private String image;
    private String nickname;
    private int play_times;
    private String create_date;
    private int time;
    private int prime_status;
    private boolean checked;

    public String getStory_id() {
        return story_id;
    }

    public String getStory() {
        return story;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlay_times() {
        return play_times;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getTime() {
        return time;
    }

    public int getPrime_status() {
        return prime_status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
