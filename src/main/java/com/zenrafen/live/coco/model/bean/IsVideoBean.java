/*
 * Wraps one boxed Boolean. Passing null to the constructor stores null, so unboxing getIsvideo()
 * would then throw.
 */
package com.zenrafen.live.coco.model.bean;

/**
 * 是否是视频
 */
public class IsVideoBean {

     Boolean isvideo = false;

    public IsVideoBean(Boolean isvideo) {
        this.isvideo = isvideo;
    }

    public Boolean getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(Boolean isvideo) {
        this.isvideo = isvideo;
    }
}
