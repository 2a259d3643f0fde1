/*
 * Mutable holder for one int diamond count, set in the constructor and changeable afterwards.
 */
package com.zenrafen.live.coco.model.bean;

public class ChangeDiamondBean {

    int diamond;

    public ChangeDiamondBean(int diamond) {
        this.diamond = diamond;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
