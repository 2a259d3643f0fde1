package com.zenrafen.live.coco.model.bean;

/**
 * Reply to the live heartbeat: the host's diamonds so far.
 */
public class BeatBean {
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }
}
