package com.zenrafen.live.coco.module.message.bean;

/**
 * One gift of the gift list: who sent it, when, its diamonds and whether it was redeemed; type 2
 * is a group gift with its groupID, uuid names the gift.
 */
public class ChatGiftBean {
    private String username;
    private String nickname;
    private String image;
    private String create_date;
    private int diamonds;
    private int redeemed;
    private int type;
    private String groupID;
    private String uuid;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(int redeemed) {
        this.redeemed = redeemed;
    }

    public int getType() {
        return type;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getUuid() {
        return uuid;
    }
}
