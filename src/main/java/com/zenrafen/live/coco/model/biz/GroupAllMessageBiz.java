/*
 * Declares group chat calls as Observables. Most emit a raw ResponseBody that the caller must
 * parse and close, while group user info and group info arrive as parsed beans.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;

import okhttp3.ResponseBody;

import rx.Observable;

public interface GroupAllMessageBiz {

    Observable<GroupUserInfo> getGroupUserInfo(String groupId);

    Observable<ResponseBody> getGroupMessages(String uniqId, String lastMsgId);

    /**
     * Pages by an int index and direction, whereas getGroupMessages pages by lastMsgId.
     */
    Observable<ResponseBody> getGroupMessagesPage(String groupId, String username, int index, int direction);

    Observable<ResponseBody> sendGroupMessage(String groupId, String username, String messageBody);

    Observable<GroupOneInfor> getGroupInfo(String uniqId, String lastMsgId);

    Observable<ResponseBody> quitGroup(String groupId, String username, String uniqId);

    Observable<ResponseBody> updateGroupSetting(String uniqId, String username, String status);

}
