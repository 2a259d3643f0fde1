/*
 * Serializable record pairing the current user's name with the name of a user they have blocked.
 * It has a nullable Long id and plain getters and setters, and can be built empty or with all
 * three fields at once.
 */
package com.zenrafen.live.coco.model.greendaobean;

import java.io.Serializable;

public class BlockListGreen implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable after compatible class changes; changing it
     * makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    /**
     * A boxed Long, so it is null on a new instance made with the no-arg constructor.
     */
    private Long id;
    private String selfname;//用户自己的名字
    private String blockusername;

    public BlockListGreen(Long id, String selfname, String blockusername) {
        this.id = id;
        this.selfname = selfname;
        this.blockusername = blockusername;
    }

    public BlockListGreen() {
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

    public String getBlockusername() {
        return this.blockusername;
    }

    public void setBlockusername(String blockusername) {
        this.blockusername = blockusername;
    }

    /**
     * Includes all three fields, with the two names wrapped in single quotes, which makes null and
     * empty names distinguishable in logs.
     */
    @Override
    public String toString() {
        return "BlockListGreen{" +
                "id=" + id +
                ", selfname='" + selfname + '\'' +
                ", blockusername='" + blockusername + '\'' +
                '}';
    }
}
