/*
 * Holds what a chat resend needs: the target username, the Rong MessageContent to send again, and
 * an optional type string.
 */
package com.zenrafen.live.coco.module.message.bean;

import io.rong.imlib.model.MessageContent;

import java.io.Serializable;

//重发bean
public class ChatReSendBean implements Serializable {
    private String chatusername;
    private MessageContent msgCount;
    /**
     * Defaults to the empty string, so the two-argument constructor leaves it non-null.
     */
    private String strcutType="";

    public ChatReSendBean(String chatusername, MessageContent msgCount) {
        this.chatusername = chatusername;
        this.msgCount = msgCount;
    }

    public ChatReSendBean(String chatusername, MessageContent msgCount, String strcutType) {
        this.chatusername = chatusername;
        this.msgCount = msgCount;
        this.strcutType = strcutType;
    }

    public String getStrcutType() {
        return strcutType;
    }

    public void setStrcutType(String strcutType) {
        this.strcutType = strcutType;
    }

    public String getChatusername() {
        return chatusername;
    }

    public void setChatusername(String chatusername) {
        this.chatusername = chatusername;
    }

    public MessageContent getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(MessageContent msgCount) {
        this.msgCount = msgCount;
    }
}
