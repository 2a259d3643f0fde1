/*
 * Sends the user's online status and a call charge to the server, and mirrors an accepted result
 * into local storage. The username is read once when the presenter is built. Each update sends it
 * with App.hs2Token on an io thread and delivers the result on the main thread. When success is 1,
 * the returned online status and discover call charge are stored and passed to the view;
 * otherwise, or on error, the view only gets a message.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.api.OnlineApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UpdateOnlineBean;
import com.zenrafen.live.coco.module.settings.view.OnlineView;
import com.zenrafen.live.coco.utils.Mlog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlinePresenter extends CommonPresenter {
    OnlineView view;
    OnlineApiService apiService;
    String username ;

    public OnlinePresenter(OnlineView view) {
        this.view  =view;
        apiService = ServiceGenerator.createRxService(OnlineApiService.class);
        // Read once at construction, so this instance does not see a later change of account.
        username = LocalUserInfo.getUserInfo().getUsername();
    }
    /**
     * status and gitAmount go to the API as given. The values stored locally come from the
     * response, so they reflect what the server returned rather than what was sent.
     */
    public void updateOnlineStatus(String status,String gitAmount) {
       apiService.updateOnlineStatus(status,gitAmount,username, App.hs2Token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<UpdateOnlineBean>() {

                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                      view.showMessage(e.getMessage());
                   }
                   void handleOnlineUpdate(UpdateOnlineBean onlineBean) {
                       Mlog.logError("updateOnlineStatus--------" + onlineBean.toString());
                       if (onlineBean.getSuccess() == 1) {
                           // Appending "" turns the returned values into strings for storage.
                           LocalUserInfo.setOnlineStatus(onlineBean.getOnline_status()+"");
                           LocalUserInfo.setOnlineGiftAmount(onlineBean.getDiscoverCallCharge()+"");
                           view.showOnlineUpdate(onlineBean);
                       } else {
                           view.showMessage("please try again");

                       }
                   }
                   @Override
                   public void onNext(UpdateOnlineBean onlineBean) {
                       handleOnlineUpdate(onlineBean);
                   }


               });
    }
}
