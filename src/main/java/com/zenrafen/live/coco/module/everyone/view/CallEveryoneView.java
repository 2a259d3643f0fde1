/*
 * Callbacks for showing a fetched room, showing a message, and hiding progress.
 */
package com.zenrafen.live.coco.module.everyone.view;

import com.zenrafen.live.coco.model.bean.GetRoomBean;

public interface CallEveryoneView {
    void showRoom(GetRoomBean room);

    void showMessage(String message);

    void hideProgress();
}
