/*
 * Asks the server to place a private call from the logged-in user to a named callee, and reports
 * the result as an alert over whichever activity is current. The caller's username is read once in
 * the constructor. Each request runs on an io thread with App.hs2Token and is observed on the main
 * thread.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.OnlineApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.DiscoverCall;
import com.zenrafen.live.coco.utils.Mlog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateCallPresenter extends CommonPresenter {
   OnlineApiService apiService;
    String username ;

    public PrivateCallPresenter() {
        apiService = ServiceGenerator.createRxService(OnlineApiService.class);
        // Read once at construction, so a later login is not reflected in this instance.
        username = LocalUserInfo.getUserInfo().getUsername();
    }
    /**
     * Requests a call to calleeName with "1" as the third argument. The server message is shown in
     * both branches, and only status 1 also sends page action "42". Errors are logged and shown
     * as an alert.
     */
    public void startPrivateCall(final String calleeName) {
       apiService.discovery_call(username,calleeName,"1", App.hs2Token)
               .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<DiscoverCall>() {

                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       // Both usernames and the error are logged before the generic bad_connection
                       // alert.
                       Mlog.logError("selfname:" + username + "----callname:" + calleeName + "---discovery_call error-----" + e);
                       // Alerts use App.getCurrentActivity() rather than a stored context, so they
                       // appear over whatever screen is in front when the response arrives.
                       AlertDialogUtil.showAlert(App.getCurrentActivity(), App.getCurrentActivity().getString(R.string.bad_connection));
                   }
                   void handleDiscoverCall(DiscoverCall call) {
                       Mlog.logError("selfname:" + username+"----callname:"+calleeName + "---discovery_call-----" + call.toString());
                       if (call.getStatus()==1){
                           AlertDialogUtil.showAlert(App.getCurrentActivity(), call.getMsg());
                           App.sendPageAction("42");
                       }else {
                           AlertDialogUtil.showAlert(App.getCurrentActivity(), call.getMsg());
                       }
                   }


                   @Override

                   public void onNext(DiscoverCall call) {
                       handleDiscoverCall(call);
                   }


               });
    }
}
