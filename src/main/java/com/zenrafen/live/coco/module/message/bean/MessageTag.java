/*
 * Pairs a tag string with an int, both readable and replaceable through getters and setters.
 */
package com.zenrafen.live.coco.module.message.bean;

public class MessageTag {
    String Tag;
    int tagNum;

    public MessageTag(String tag, int tagNum) {
        Tag = tag;
        this.tagNum = tagNum;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public int getTagNum() {
        return tagNum;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }
}
