package com.zenrafen.live.coco.module.message.bean;

/**
 * A video of the user.
 */
public class MyVideoBean {
    private String story;
    private String story_id;
    private String username;
    private String nickname;
    private String image;

    public String getStory() {
        return story;
    }

    public String getStory_id() {
        return story_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }
}
