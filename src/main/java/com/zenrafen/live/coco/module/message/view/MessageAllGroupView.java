/*
 * Callback for group screens: a result code with message, group flags, user and group details, and
 * join, remove or delete outcomes tagged by request type.
 */
package com.zenrafen.live.coco.module.message.view;

import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;

public interface MessageAllGroupView {
    void showResultMessage(int code, String msg);

    void setGroupFlag(int groupDetailType, boolean flag);

    void showUserInfo(GroupUserInfo result);

    void showGroupInfo(GroupOneInfor result);

    void showJoinState(int requestType);

    void showRemoveState(int requestType);

    void showDeleteState(int requestType);
}
