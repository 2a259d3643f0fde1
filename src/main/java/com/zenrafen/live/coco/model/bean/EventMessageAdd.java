/*
 * Groups four empty nested classes whose only information is their type.
 */
package com.zenrafen.live.coco.model.bean;

public class EventMessageAdd {

    public static class EventCamera {
    }

    public static class EventPhoto {
    }

    public static class EventCall {
    }

    public static class EventVideo {
    }
}
