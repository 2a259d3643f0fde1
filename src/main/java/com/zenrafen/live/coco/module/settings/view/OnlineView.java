/*
 * Display callbacks for an online-status update bean and for a plain text message.
 */
package com.zenrafen.live.coco.module.settings.view;

import com.zenrafen.live.coco.model.bean.UpdateOnlineBean;

public interface OnlineView {
    void showOnlineUpdate(UpdateOnlineBean onlineBean);
    void showMessage(String msg);
}
