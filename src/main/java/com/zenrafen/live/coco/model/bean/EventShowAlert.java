package com.zenrafen.live.coco.model.bean;

/**
 * Event: show an alert with this message after showDely milliseconds.
 */
public class EventShowAlert {
    private String message;
    private int showDely;

    public EventShowAlert(String message) {
        this.message = message;
    }

    public void setShowDely(int showDely) {
        this.showDely = showDely;
    }
}
