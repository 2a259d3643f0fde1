package com.zenrafen.live.coco.module.message.bean;

/**
 * Reply to a video check: success 1 when it may be played.
 */
public class VideoCheckResult {
    private int success;

    public int getSuccess() {
        return success;
    }
}
