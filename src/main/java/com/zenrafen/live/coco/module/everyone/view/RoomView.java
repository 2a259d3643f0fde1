/*
 * Callbacks for reporting a status code, a notice, a payment result, a common result, and an error
 * code with its message.
 */
package com.zenrafen.live.coco.module.everyone.view;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;

public interface RoomView {
    void showStatusCode(int code);

    void showNotice(String notice);

    void showPayResult(DiscoverPayBean discoverPayBean);

    void showCommonResult(CommonBean bean);

    void showErrorMessage(int code, String message);
}
