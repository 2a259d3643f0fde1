/*
 * Drives group screens for a MessageAllGroupView. Each method starts one GroupAllMessageBiz
 * request on the io scheduler, observes it on the Android main thread and forwards the outcome to
 * one view method. Five methods receive a raw ResponseBody, read it as a JSON object and pass its
 * integer "success" field, unchanged, to the view; the other two receive parsed beans. Request
 * errors reach empty handlers and make no view call. No callback here checks the inherited
 * destroyed flag, so the view must accept calls whenever a reply arrives.
 */
package com.zenrafen.live.coco.presenter;

import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.model.biz.GroupAllMessageBiz;
import com.zenrafen.live.coco.model.biz.impl.IGroupAllMessageBiz;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.view.MessageAllGroupView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupAllMessagePresenter extends CommonPresenter {


    GroupAllMessageBiz biz;
    MessageAllGroupView view;

    /**
     * The biz is created here rather than passed in; only the view comes from the caller.
     */
    public GroupAllMessagePresenter(MessageAllGroupView view) {
        this.view = view;
        biz = new IGroupAllMessageBiz();
    }

    /**
     * Hands the fetched bean to showUserInfo as received, with no success check, unlike
     * loadGroupDetail. As with every method in this file, the returned Subscription is not stored,
     * so this presenter cannot cancel the request.
     */
    public void loadGroupInfo(String username) {
        biz.getGroupUserInfo(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupUserInfo groupUserInfo) {
                        handleUserInfo(groupUserInfo);
                    }

                    public void handleUserInfo(GroupUserInfo groupUserInfo) {
                        view.showUserInfo(groupUserInfo);
                    }
                });
    }

    /**
     * Sends action, msgid and sessionid through sendGroupMessage. action is final so the callback
     * can hand it back with the result, which lets one view method serve several actions.
     */
    public void applyGroupAction(final String action, String msgid, String sessionid) {
        biz.sendGroupMessage(action, msgid, sessionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        handleResponse(body);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            // body.string() reads the whole response into memory and consumes it,
                            // and OkHttp allows that only once per body. That is why the text is
                            // kept in ret and parsed from there.
                            String ret = body.string();
                            JSONObject obj = new JSONObject(ret);
                            // getInt throws JSONException when "success" is absent or cannot be
                            // read as an int. That case lands in the catch below and the view gets
                            // nothing. For example, {"success":1} passes 1 to the view, while {}
                            // makes no call at all.
                            int success = obj.getInt("success");
                            view.showResultMessage(success, action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls biz.getGroupMessages with groupId and username and reports the parsed success code
     * through showJoinState.
     */
    public void dismissGroup(String groupId, String username) {
        biz.getGroupMessages(groupId, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        handleResponse(body);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String ret = body.string();
                            JSONObject obj = new JSONObject(ret);
                            int success = obj.getInt("success");
                            view.showJoinState(success);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls biz.quitGroup with msgid, action and sessionid and reports the parsed success code
     * through showRemoveState.
     */
    public void updateGroupSetting(String msgid, String action, String sessionid) {

        biz.quitGroup(msgid, action, sessionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String ret = body.string();
                            JSONObject obj = new JSONObject(ret);
                            int success = obj.getInt("success");
                            view.showRemoveState(success);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls the biz's updateGroupSetting with msgid, username and action and reports the parsed
     * success code through showDeleteState.
     */
    public void setGroupAdmin(String msgid, String username, String action) {
        biz.updateGroupSetting(msgid, username, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String ret = body.string();
                            JSONObject obj = new JSONObject(ret);
                            int success = obj.getInt("success");
                            view.showDeleteState(success);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls biz.getGroupMessagesPage with action, session, visible and isTop. isMessageFlag is not
     * sent; it is captured as final and only passed back to setGroupFlag alongside the success
     * code.
     */
    public void sendGroupNotice(String action, String session, int visible, int isTop, final boolean isMessageFlag) {
        biz.getGroupMessagesPage(action, session, visible, isTop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String ret = body.string();
                            JSONObject obj = new JSONObject(ret);
                            int success = obj.getInt("success");
                            view.setGroupFlag(success, isMessageFlag);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one group's details for groupId and userId as a parsed GroupOneInfor.
     */
    public void loadGroupDetail(String groupId, String userId) {
        biz.getGroupInfo(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupOneInfor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupOneInfor groupOneInfor) {
                        handleGroupInfo(groupOneInfor);
                    }

                    public void handleGroupInfo(GroupOneInfor groupOneInfor) {
                        // Only a success of 1 reaches showGroupInfo. Any other code, like an
                        // error, leaves the view untouched.
                        if(groupOneInfor.getSuccess()==1)
                        view.showGroupInfo(groupOneInfor);
                    }
                });
    }
}
