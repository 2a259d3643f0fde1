package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;

/**
 * A watcher of a live; cnt is the count of watchers.
 */
public class WatchersBean implements Serializable {
    private String username;
    private String nick_name;
    private String icon;
    private String cnt;

    public String getUsername() {
        return username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCnt() {
        return cnt;
    }
}
