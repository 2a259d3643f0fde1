/*
 * Wraps a RongJsonBean with a flag telling whether the current user sent it, for a multi-type chat
 * list. Only messages whose type equals RongJsonUtil.typeOneHundred get a text layout, sent or
 * received according to isSender. Every other type maps to MESSAGE_UNKNOW.
 */
package com.zenrafen.live.coco.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.utils.RongJsonUtil;

public class MasterChatBean implements MultiItemEntity {
    public static final int MESSAGE_TYPE_RECV_TXT = 0;
    public static final int MESSAGE_TYPE_SENT_TXT = 1;
    public static final int MESSAGE_UNKNOW = -1;
    private RongJsonBean rongJsonBean;
    private boolean isSender;

    public MasterChatBean(RongJsonBean rongJsonBean, boolean isSender) {
        this.rongJsonBean = rongJsonBean;
        this.isSender = isSender;
    }

    public RongJsonBean getRongJsonBean() {
        return rongJsonBean;
    }

    public void setRongJsonBean(RongJsonBean rongJsonBean) {
        this.rongJsonBean = rongJsonBean;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    @Override
    public int getItemType() {
        // getType() must be non-null, since equals is called on it.
        if (isSender && rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred)) {
            return MESSAGE_TYPE_SENT_TXT;
        } else if (!isSender && rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred)) {
            return MESSAGE_TYPE_RECV_TXT;
        } else {
            return MESSAGE_UNKNOW;
        }

    }


}
