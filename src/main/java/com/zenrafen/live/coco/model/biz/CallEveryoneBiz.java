/*
 * Declares Observables that fetch a call room for a user, send a call-everyone message to a room
 * id, and cancel it by username.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import rx.Observable;

public interface CallEveryoneBiz {

	Observable<GetRoomBean> fetchCallRoom(String username);

	Observable<ResultStatus> sendCallEveryone(String roomId, String message);

	Observable<ResultStatus> cancelCallEveryone(String username);
}
