/*
 * Carries an untyped message object with an optional group name and icon, plus three nested
 * classes. Two of the nested classes hold no data; RemoveForder holds one int.
 */
package com.zenrafen.live.coco.model.bean;

public class EventMessRefresh {

    /**
     * Typed as Object, so receivers must cast it. The one-argument and no-argument constructors
     * leave groupName and groupIcon null.
     */
    public Object messageGreen;
    public String groupName;
    public String groupIcon;

    public EventMessRefresh(Object messageGreen) {
        this.messageGreen = messageGreen;
    }

    public EventMessRefresh(Object messageGreen, String groupName, String groupIcon) {
        this.messageGreen = messageGreen;
        this.groupName = groupName;
        this.groupIcon = groupIcon;
    }

    public EventMessRefresh() {
    }

    public static class LayoutRefresh {
    }

    public static class BadageRefresh {
    }

    public static class RemoveForder {

        public int RelationType;

        public RemoveForder(int relationType) {
            RelationType = relationType;
        }
    }
}
