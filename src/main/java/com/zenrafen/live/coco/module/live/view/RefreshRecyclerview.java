/*
 * Generic view callbacks that receive a List of T through setData or addData.
 */
package com.zenrafen.live.coco.module.live.view;

import java.util.List;

public interface RefreshRecyclerview<T> {

    void setData(List<T> list);

    void addData(List<T> list);
}
