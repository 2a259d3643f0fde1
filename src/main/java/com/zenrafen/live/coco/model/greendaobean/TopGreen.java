/*
 * Record marking an item, identified by topId and categorised by topType, for the user named in
 * selfname. It is a plain holder with a nullable Long id, a full-argument constructor, a no-arg
 * constructor, and getters and setters.
 */
package com.zenrafen.live.coco.model.greendaobean;

public class TopGreen {

    private Long id;
    private String selfname;//用户自己的名字
    private String topId;
    /**
     * A primitive int, so it is 0 rather than null when the no-arg constructor is used; 0 cannot
     * be told apart from an explicit type of 0.
     */
    private int topType;
    public TopGreen(Long id, String selfname, String topId, int topType) {
        this.id = id;
        this.selfname = selfname;
        this.topId = topId;
        this.topType = topType;
    }
    public TopGreen() {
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
    public String getTopId() {
        return this.topId;
    }
    public void setTopId(String topId) {
        this.topId = topId;
    }
    public int getTopType() {
        return this.topType;
    }
    public void setTopType(int topType) {
        this.topType = topType;
    }

}
