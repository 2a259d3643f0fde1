package com.zenrafen.live.coco.model.bean;

/**
 * Reply to the chat interaction call: success 1 when recorded.
 */
public class IntercationNew {
    private int success;

    public int getSuccess() {
        return success;
    }
}
