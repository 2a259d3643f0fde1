package com.zenrafen.live.coco.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;

/**
 * One row of the message tab. relationType is the row's kind and its item type: 0 a followed
 * user's chat, 1 the say-hi folder, 2 the secret folder, 4 the private-call folder, 5 a group.
 * The row shows its latest message and badageNum unread ones; date orders the rows.
 */
public class MessageListBean implements MultiItemEntity {
    private int relationType;
    private String username;
    private String nickname;
    private String groupId;
    private String groupName;
    private String groupIcon;
    private boolean live;
    private long date;
    private int badageNum;
    private MessageGreen messageGreen;
    private GroupGreen groupGreen;

    public MessageListBean(int relationType) {
        this.relationType = relationType;
    }

    public MessageListBean(int relationType, MessageGreen messageGreen, int badageNum) {
        this.relationType = relationType;
        this.badageNum = badageNum;
        updateMessage(messageGreen);
    }

    public MessageListBean(int relationType, GroupGreen groupGreen, int badageNum) {
        this.relationType = relationType;
        this.badageNum = badageNum;
        this.groupName = groupGreen.getGroupName();
        this.groupIcon = groupGreen.getGroupIcon();
        updateMessage(groupGreen);
    }

    /**
     * The row now shows this message and takes its user and date.
     */
    public void updateMessage(MessageGreen messageGreen) {
        this.messageGreen = messageGreen;
        this.username = messageGreen.getUsername();
        this.nickname = messageGreen.getNickname();
        this.date = messageGreen.getDate();
    }

    /**
     * The row now shows this group message and takes its group and date.
     */
    public void updateMessage(GroupGreen groupGreen) {
        this.groupGreen = groupGreen;
        this.groupId = groupGreen.getGroupId();
        this.date = groupGreen.getDate();
    }

    @Override
    public int getItemType() {
        return relationType;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getBadageNum() {
        return badageNum;
    }

    public void setBadageNum(int badageNum) {
        this.badageNum = badageNum;
    }

    public MessageGreen getMessageGreen() {
        return messageGreen;
    }

    public GroupGreen getGroupGreen() {
        return groupGreen;
    }
}
