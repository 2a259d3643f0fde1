package com.zenrafen.live.coco.model.greendaobean;

public class MessageGreen {

    private Long id;
    private long date;
    private String selfname;
    private String username;
    private String nickname;
    private String avatar;
    private int gender;
    private String message;
    private String image;
    private int type;
    private int read;
    private int sender;
    private int read2;
    private Integer videoTime;

    public MessageGreen(Long id, long date, String selfname, String username, String nickname, String avatar, int gender, String message, String image, int type, int read, int sender, int read2, Integer videoTime) {
        this.id = id;
        this.date = date;
        this.selfname = selfname;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.message = message;
        this.image = image;
        this.type = type;
        this.read = read;
        this.sender = sender;
        this.read2 = read2;
        this.videoTime = videoTime;
    }

    public MessageGreen(Long id, long date, String selfname, String username, String nickname, String avatar, int gender, String message, String image, int type, int read, int sender, int read2) {
        this.id = id;
        this.date = date;
        this.selfname = selfname;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.message = message;
        this.image = image;
        this.type = type;
        this.read = read;
        this.sender = sender;
        this.read2 = read2;
    }

    public MessageGreen() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSelfname() {
        return this.selfname;
    }

    public void setSelfname(String selfname) {
        this.selfname = selfname;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return this.read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getSender() {
        return this.sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getRead2() {
        return this.read2;
    }

    public void setRead2(int read2) {
        this.read2 = read2;
    }

    public Integer getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(Integer videoTime) {
        this.videoTime = videoTime;
    }

}
