/*
 * Empty class; an instance carries meaning only through its type.
 */
package com.zenrafen.live.coco.model.bean;

public class EventRead2 {
}
