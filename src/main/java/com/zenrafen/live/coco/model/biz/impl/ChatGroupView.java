/*
 * View contract, extending BaseView, for showing a chat group given a username and an id.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.model.bean.BaseView;

public interface ChatGroupView extends BaseView {

	 void showChatGroup(String username, String id);

}
