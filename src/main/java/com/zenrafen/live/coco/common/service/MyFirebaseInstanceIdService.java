/*
 * Sends a refreshed Firebase instance token to the server for the logged-in user. The token goes
 * through UserInfoBiz.changePassword together with the username, and the reply is ignored.
 */
package com.zenrafen.live.coco.common.service;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.utils.Mlog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        //Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Mlog.logError("refresh : " + refreshedToken);

        // A null or empty token is skipped, so nothing is sent.
        if (!TextUtils.isEmpty(refreshedToken)) {
            UserInfoBiz userbiz = new IUserInfoBiz();
            App app = (App) getApplication();
            // The call is queued asynchronously, and both callbacks are empty, so neither success
            // nor failure is retried or reported.
            userbiz.changePassword(app.getUserLoginBean().getUsername(), refreshedToken).enqueue(new Callback<ResultStatus>() {
                @Override
                public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                }

                @Override
                public void onFailure(Call<ResultStatus> call, Throwable t) {
                }
            });

        }
    }
}
