/*
 * View callbacks reporting a created room, a back request and errors.
 */
package com.zenrafen.live.coco.module.live.view;

public interface LivePrepareView {


    void onRoomCreated(String roomId, int shuangliu);

    void back();

    void showError(String msg);

    void showErrorCode(String msg, int errorCode);

}
