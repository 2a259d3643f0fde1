package io.rong.imlib.model;

/** Stand-in for RongCloud IM's MessageContent: the body of a message, with the sender's info. */
public abstract class MessageContent {
    private transient UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
