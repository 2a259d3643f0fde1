package com.zenrafen.live.coco.utils;

public class UrlUtil {

    /**
     * Base for stored files; keys are appended after the trailing slash.
     */
    public static String s3BaseUrl = "http://s3.amazonaws.com/voicecall/";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.zenrafen.live.fuzz&referrer=af_tranid%3DAF_TRANID_PLACEHOLDER%26pid%3Dmission";
    public static String facebookUrl = "https://graph.facebook.com";

}
