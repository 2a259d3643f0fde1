/*
 * Generic callback that hands a list of T items to a view; PlaySendVideoActivity implements it
 * without a type argument.
 */
package com.zenrafen.live.coco.module.settings.view;

import java.util.List;

public interface RefreshView<T> {
    void showList(List<T> list);
}
