package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a phone number sent: success 1 when stored.
 */
public class NumInsertBean {
    private int success;

    public int getSuccess() {
        return success;
    }
}
