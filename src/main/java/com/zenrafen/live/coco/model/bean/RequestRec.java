/*
 * Declares a type with no fields or behavior of its own.
 */
package com.zenrafen.live.coco.model.bean;

public class RequestRec {
}
