package com.zenrafen.live.coco.model.bean;

/**
 * Event: the user's token balance changed; listeners read the new balance again.
 */
public class ChangeTokenBean {
    private int tokens;

    public ChangeTokenBean(int tokens) {
        this.tokens = tokens;
    }
}
