package com.zenrafen.live.coco.model.bean;

/**
 * Diamonds earned for call time: addtime seconds earn diamonds; firsttime is 1 on the first grant.
 */
public class DiscoverReddemBean {
    private int firsttime;
    private int diamonds;
    private int addtime;

    public int getFirsttime() {
        return firsttime;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getAddtime() {
        return addtime;
    }
}
