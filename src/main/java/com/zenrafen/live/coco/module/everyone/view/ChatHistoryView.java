/*
 * Adds to CommonView one callback that receives a loaded history list of T items.
 */
package com.zenrafen.live.coco.module.everyone.view;

import com.zenrafen.live.coco.view.CommonView;

import java.util.ArrayList;

public interface ChatHistoryView<T> extends CommonView {
    void showHistory(ArrayList<T> list);
}
