/*
 * Callbacks for showing a screen-share state, a gift, or a gift together with its Rong text
 * message and the sender's username.
 */
package com.zenrafen.live.coco.module.everyone.view;

import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;

import io.rong.message.TextMessage;

public interface ChatRoomView {
    void showShareScreen(ShareScreenBean shareScreenBean);

    void showGift(SendGiftBean sendGiftBean);

    void showGiftWithMessage(SendGiftBean sendGiftBean, TextMessage message, String username);
}
