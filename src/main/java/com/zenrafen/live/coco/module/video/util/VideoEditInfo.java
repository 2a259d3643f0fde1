/*
 * Carries one extracted frame, its saved image path and its time in milliseconds, sent through a
 * Handler.
 */
package com.zenrafen.live.coco.module.video.util;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
