/*
 * Wraps one TextView reference, given at construction and replaceable through the setter.
 */
package com.zenrafen.live.coco.model.bean;

import android.widget.TextView;

public class EventOpenBox {

    TextView leftmsg;

    public EventOpenBox(TextView leftmsg) {
        this.leftmsg = leftmsg;
    }

    public TextView getLeftmsg() {
        return leftmsg;
    }

    public void setLeftmsg(TextView leftmsg) {
        this.leftmsg = leftmsg;
    }
}
