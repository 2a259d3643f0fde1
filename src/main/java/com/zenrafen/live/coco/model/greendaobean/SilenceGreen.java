package com.zenrafen.live.coco.model.greendaobean;

public class SilenceGreen {

    private Long id;
    private String username;
    private String roomId;

    public SilenceGreen(Long id, String username, String roomId) {
        this.id = id;
        this.username = username;
        this.roomId = roomId;
    }

    public SilenceGreen() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
