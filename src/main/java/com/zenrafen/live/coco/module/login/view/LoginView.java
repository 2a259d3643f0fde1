/*
 * Login outcome callbacks: success carries the user bean, failure a message.
 */
package com.zenrafen.live.coco.module.login.view;

import com.zenrafen.live.coco.model.bean.UserLoginBean;

public interface LoginView {
    void onLoginSuccess(UserLoginBean bean);
    void onLoginFail(String msg);
}
