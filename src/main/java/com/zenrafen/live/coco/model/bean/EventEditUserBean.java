/*
 * Holds three new profile values, an image URL, a nickname and a birthday, all as strings. They
 * are set together in the constructor and can be read or replaced one by one.
 */
package com.zenrafen.live.coco.model.bean;

public class EventEditUserBean {

    /**
     * Package-private, so classes in the same package can read these fields directly as well as
     * through the getters.
     */
    String newimageurl;
    String newnickname;
    String newbirthday;

    public EventEditUserBean(String newimageurl, String newnickname, String newbirthday) {
        this.newimageurl = newimageurl;
        this.newnickname = newnickname;
        this.newbirthday = newbirthday;
    }

    public String getNewimageurl() {
        return newimageurl;
    }

    public void setNewimageurl(String newimageurl) {
        this.newimageurl = newimageurl;
    }

    public String getNewnickname() {
        return newnickname;
    }

    public void setNewnickname(String newnickname) {
        this.newnickname = newnickname;
    }

    public String getNewbirthday() {
        return newbirthday;
    }

    public void setNewbirthday(String newbirthday) {
        this.newbirthday = newbirthday;
    }

    /**
     * Each value is printed inside single quotes, so a null field shows as newnickname='null'.
     */
    @Override
    public String toString() {
        return "EventEditUserBean{" +
                "newimageurl='" + newimageurl + '\'' +
                ", newnickname='" + newnickname + '\'' +
                ", newbirthday='" + newbirthday + '\'' +
                '}';
    }
}
