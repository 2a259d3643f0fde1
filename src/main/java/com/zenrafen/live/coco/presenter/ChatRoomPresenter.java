/*
 * Sends chat-room actions (screen share, gifts, text) for one user through ChatBiz, passing the
 * stored userId and token with every request. Rx requests run on io and report to ChatRoomView on
 * the main thread. They are guarded by a local detached flag, because this class does not extend
 * CommonPresenter and has no destroyed flag or subscriptions set. The text message goes through a
 * Retrofit Call that is enqueued directly.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;
import com.zenrafen.live.coco.model.biz.ChatBiz;
import com.zenrafen.live.coco.model.biz.impl.IChatBiz;
import com.zenrafen.live.coco.module.everyone.view.ChatRoomView;
import com.zenrafen.live.coco.utils.Mlog;

import io.rong.message.TextMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomPresenter {
    ChatBiz chatBiz;
    String userId;
    String token;
    ChatRoomView view;
    /**
     * Set to true only by detach() and never reset; after that, results still arrive but are not
     * shown.
     */
    boolean detached = false;

    public void detach(){
        detached = true;
    }

    public ChatRoomPresenter(ChatRoomView view,String userId,String token){
        this.view = view;
        this.userId = userId;
        this.token = token;
        chatBiz = new IChatBiz();
    }
    /**
     * A null result and any error are dropped silently, so the view hears only about non-null
     * results, which are also logged through Mlog.logError.
     */
    public void shareScreen(String receiverName,String imageData){
        chatBiz.shareScreen(userId,token, receiverName,imageData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareScreenBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShareScreenBean shareScreenBean) {
                        handleShareScreen(shareScreenBean);
                    }
                    public void handleShareScreen(ShareScreenBean bean){
                        if(!detached){
                            if(bean !=null ){
                                Mlog.logError(bean.toString());
                                view.showShareScreen(bean);
                            }
                        }
                    }
                });
    }
    /**
     * 礼物
     * */
    public void sendGift(String receiverName,String id,String amount,TextMessage message){
        // The gift id is captured and returned to the view together with the caller's TextMessage
        // when the result says success.
        chatBiz.sendGift(userId,token,receiverName,id,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendGiftBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, whether or not the presenter is detached, and
                        // the view gets no call.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SendGiftBean sendGiftBean) {
                        handleGift(sendGiftBean);
                    }
                    void handleGift(SendGiftBean bean){
                        if(!detached){
                            if(bean!=null){
                                // The success code picks the view call: 1 shows the gift with
                                // message and id, 0 shows only the bean, and any other value, for
                                // example 2, shows nothing.
                                if (bean.getSuccess() ==1){
                                    view.showGiftWithMessage(bean,message,id);

                                }else if (bean.getSuccess() ==0) {
                                    Mlog.logError("---------" + bean.toString());
                                    view.showGift(bean);
                                }
                            }else{
                                // Only reached for a null bean, so this always logs the text bean
                                // = null.
                                Mlog.logError("bean = " + bean);
                            }
                        }
                    }
                });

    }
    /**
     * Like sendGift but adds a note through sendGiftExtended. Here any non-null result goes to
     * showGiftWithMessage without checking getSuccess, and errors are only logged by their
     * message.
     */
    public void sendGiftWithNote(String receiverName,String id,String amount,String note,TextMessage message){
        chatBiz.sendGiftExtended(userId,token,receiverName,id,amount,note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendGiftBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                    }

                    @Override
                    public void onNext(SendGiftBean sendGiftBean) {
                        handleGift(sendGiftBean);
                    }
                    void handleGift(SendGiftBean bean){
                        if(!detached){
                            if(bean!=null){
                                view.showGiftWithMessage(bean,message,id);
                            }
                        }
                    }
                });
    }

    /**
     * enqueue runs the Retrofit call asynchronously; the outcome is not passed to the view.
     */
    public void sendTextMessage(String message,TextMessage textMessage){
        chatBiz.sendChatMessage(userId,token,message).enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {

            }
        });
    }
}
