package com.zenrafen.live.coco.module.video;

/**
 * A video file on the device: its path and its duration in milliseconds.
 */
public class Video {
    private String path;
    private long duration;

    public Video(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
