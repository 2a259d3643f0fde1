/*
 * Declares Observables for a room's gifts filtered by an int gift type, and for a user's videos
 * paged by index and size.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;

import java.util.ArrayList;

import rx.Observable;

public interface ChatGiftBiz {

	Observable<ArrayList<ChatGiftBean>> getChatGifts(String roomId, int giftType);

	Observable<ArrayList<MyVideoBean>> getMyVideos(String username, int pageIndex, int pageSize);
}
