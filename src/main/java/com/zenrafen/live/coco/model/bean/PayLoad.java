package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.common.socketio.socketbean.SocketInvite;
import java.io.Serializable;

/**
 * What a push or socket alert carries: its type (-1 room call, 1 live invite, 4 live to watch), system 1
 * for system notices, the room, the sender and the message to show.
 */
public class PayLoad implements Serializable {
    private String name;
    private String username;
    private String nickname;
    private String icon;
    private int gender;
    private String msg;
    private String room;
    private int type;
    private int status;
    private int system;
    private String system_icon;
    private int system_show;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getSystem() {
        return system;
    }

    public String getSystem_icon() {
        return system_icon;
    }

    public int getSystem_show() {
        return system_show;
    }

    /**
     * The payload of an invite pushed on the socket.
     */
    public static PayLoad setPayLoad(SocketInvite invite) {
        SocketInvite.DataBean data = invite.getData();
        PayLoad payLoad = new PayLoad();
        payLoad.type = data.getType();
        payLoad.room = data.getRoom();
        payLoad.username = data.getUsername();
        payLoad.icon = data.getIcon();
        payLoad.msg = data.getMsg();
        return payLoad;
    }

    /**
     * The room to open for this payload, with the sender as the other user.
     */
    public GetRoomBean toRoomBean() {
        GetRoomBean bean = new GetRoomBean();
        bean.setName(username);
        bean.setNickname(nickname);
        bean.setIcon(icon);
        bean.setGender(gender);
        bean.setRoom_no(room);
        return bean;
    }
}
