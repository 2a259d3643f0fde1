/*
 * Declares one Observable that emits watch info as an org.json JSONObject for a room and channel.
 */
package com.zenrafen.live.coco.model.biz;

import org.json.JSONObject;

import rx.Observable;

public interface WatchBiz {

	Observable<JSONObject> getWatchInfo(String liveRoomId, String channelId);
}
