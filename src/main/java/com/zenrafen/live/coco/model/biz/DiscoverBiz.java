/*
 * A void callback that receives a list of online users and returns nothing.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.OnlineUserBean;

import java.util.ArrayList;

public interface DiscoverBiz {
	void showOnlineUsers(ArrayList<OnlineUserBean> onlineUsers);
}
