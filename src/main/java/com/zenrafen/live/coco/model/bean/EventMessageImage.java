/*
 * Bundles a MessageGreen record with a TextView and an Html.ImageGetter. All three are set in the
 * constructor and each can be replaced through its setter.
 */
package com.zenrafen.live.coco.model.bean;

import android.text.Html;
import android.widget.TextView;

import com.zenrafen.live.coco.model.greendaobean.MessageGreen;

public class EventMessageImage {

    MessageGreen messageGreen;
    /**
     * A direct reference to a view, so while this object stays reachable the view and its context
     * stay reachable too.
     */
    TextView tvmsg;
    Html.ImageGetter imageGetter;

    public EventMessageImage(MessageGreen messageGreen, TextView tvmsg, Html.ImageGetter imageGetter) {
        this.messageGreen = messageGreen;
        this.tvmsg = tvmsg;
        this.imageGetter = imageGetter;
    }

    public MessageGreen getMessageGreen() {
        return messageGreen;
    }

    public void setMessageGreen(MessageGreen messageGreen) {
        this.messageGreen = messageGreen;
    }

    public TextView getTvmsg() {
        return tvmsg;
    }

    public void setTvmsg(TextView tvmsg) {
        this.tvmsg = tvmsg;
    }

    public Html.ImageGetter getImageGetter() {
        return imageGetter;
    }

    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }
}
