/*
 * Holds two relation codes as strings, "1" and "2".
 */
package com.zenrafen.live.coco.module.message.bean;

// 关系模块
public class MessageRelation {
    public static final String SAYHI ="1";
    public static final String MAIN ="2";
}
