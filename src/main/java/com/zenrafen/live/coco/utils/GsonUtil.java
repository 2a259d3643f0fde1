package com.zenrafen.live.coco.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for reading and writing JSON.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
