package com.zenrafen.live.coco.model.bean;

/**
 * Reply to a call charge: success and the tokens left.
 */
public class ConsumeCallBean {
    private int success;
    private int tokens;

    public int getSuccess() {
        return success;
    }

    public int getTokens() {
        return tokens;
    }
}
