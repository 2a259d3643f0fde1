package com.zenrafen.live.coco.module.message.bean;

import com.zenrafen.live.coco.model.bean.ChatUserInfo;

/**
 * The user a one-to-one chat is opened with.
 */
public class MessageInfo implements ChatUserInfo {
    private String username;
    private String nickname;

    public MessageInfo(String username, String nickname) {
        this.username = username;
        this.nickname = nickname;
    }

    @Override
    public String getChatSingleUsername() {
        return username;
    }

    @Override
    public String getChatSingleNickname() {
        return nickname;
    }
}
