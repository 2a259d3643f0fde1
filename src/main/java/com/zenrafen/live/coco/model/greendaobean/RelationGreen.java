package com.zenrafen.live.coco.model.greendaobean;

public class RelationGreen {

    private Long id;
    private String selfname;
    private String username;
    private String type;

    public RelationGreen(Long id, String selfname, String username, String type) {
        this.id = id;
        this.selfname = selfname;
        this.username = username;
        this.type = type;
    }

    public RelationGreen() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
