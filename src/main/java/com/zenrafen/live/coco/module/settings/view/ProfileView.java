/*
 * Display callbacks for a user's info together with a total reward figure, and for a list of fans.
 */
package com.zenrafen.live.coco.module.settings.view;

import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;

import java.util.ArrayList;

public interface ProfileView {
    void showUserInfo(UserInfoBean userInfo, int totalReward);
    void showFans(ArrayList<FansInfoBean> fans);
}
