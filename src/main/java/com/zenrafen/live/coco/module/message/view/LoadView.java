/*
 * Generic callback delivering a loaded list or a failure, each tagged by request type.
 */
package com.zenrafen.live.coco.module.message.view;

import java.util.List;

public interface LoadView<T> {
    void showError(Throwable e, int reqType);

    void showList(List<T> list, int reqType);

}
