/*
 * Shows the pre-live screen where the user picks how to start a live room, and turns each choice
 * into a presenter request or a friend picker. Each request path first calls tryLoad, which swaps
 * the choice list for a looping loading animation. The presenter then answers through
 * onRoomCreated, which hands the channel to the parent activity, or through showError, which
 * closes it. lazyLoad must run before any click, back press or destroy, because it creates the
 * presenter and animation those use. When arguments are supplied, the choices are skipped and the
 * room is started directly after a two second delay.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.BaseUserBean;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.live.activity.SelectFriendActivity;
import com.zenrafen.live.coco.module.live.activity.SelectFriendsActivity;
import com.zenrafen.live.coco.module.live.view.LivePrepareView;
import com.zenrafen.live.coco.module.message.activity.SelectChatGroupActivity;
import com.zenrafen.live.coco.presenter.LivePreparePresenter;
import com.zenrafen.live.coco.utils.Mlog;

public class LivePrepareFragment extends BaseFragment implements LivePrepareView {

    LivePreparePresenter presenter;

    /**
     * Set in lazyLoad by casting getActivity, so this fragment must be hosted by LiveRoomActivity.
     */
    LiveRoomActivity liveActivity; // parent activity
    AnimationDrawable animationDrawable;

    @BindView(R.id.ll_live_choice_container)
    LinearLayout choiceContainer; // live choice container
    @BindView(R.id.iv_load_network)
    ImageView ivAnimation;
    @BindView(R.id.iv_prepare_close)
    ImageView ivPrepareClose;


    @Override
    protected int getLayoutId() {
        return R.layout.live_prepare_layout;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        liveActivity = (LiveRoomActivity) getActivity();
        presenter = new LivePreparePresenter(this, getLoginUser().getUsername());

        ivAnimation.setImageResource(R.drawable.ico_loading);
        // The cast holds only while ico_loading is an animation drawable; tryLoad starts it.
        animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();

        final Bundle arguments = getArguments();
        // With arguments, the room number and type come from the caller; per Bundle's defaults, a
        // missing type key reads as 0 and a missing room key as null.
        if (arguments != null) {
            tryLoad();
            // The two second delay lets the loading animation show before the activity starts the
            // live.
            choiceContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                liveActivity.startLive(arguments.getString("LiVE_rOom_nO"), arguments.getInt("LiVE_TypE"));
                                            }
                                        }
                    , 2000);
        }
    }

    public static LivePrepareFragment newInstance(Bundle arguments) {
        LivePrepareFragment fragment = new LivePrepareFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * These annotations carry no ids; the binding class attaches each handler to its own view id.
     */
    @OnClick
    public void liveRandom() {
        tryLoad();
        // Loading is shown first, so the choice list is hidden and can't be tapped again while the
        // request is pending.
        presenter.requestLive();
    }

    @OnClick
    public void liveFriend() {
        Intent intent = new Intent(liveActivity, SelectFriendActivity.class);
        // Started from the activity with request code 0; onActivityResult below matches that code.
        liveActivity.startActivityForResult(intent, 0);
    }

    @OnClick
    public void livePrivate() {
        tryLoad();
        presenter.requestLivePrivate();
    }

    @OnClick
    public void liveSecurity() {
        Intent intent = new Intent(liveActivity, SelectFriendsActivity.class);
        // Request code 1 marks the multi-friend picker in onActivityResult.
        liveActivity.startActivityForResult(intent, 1);
    }

    @OnClick
    public void GroupChat() {
        Intent intent = new Intent(liveActivity, SelectChatGroupActivity.class);
        startActivity(intent);
        // Finishing the room activity means the user does not come back to this screen after
        // picking a group.
        liveActivity.finish();
    }




    public void tryLoad() {
        choiceContainer.setVisibility(View.GONE);
        ivAnimation.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public boolean handleBackPressed() {
        // Pending work is cancelled before the default back handling, so no reply arrives after
        // leaving.
        presenter.cancelRequest();
        return super.handleBackPressed();
    }


    @Override
    public void showError(String text) {
        // Closing the dialog calls back, which finishes the whole room activity.
        AlertDialogUtil.showAlertWithCallback(liveActivity, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                back();
            }
        });
    }

    @Override
    public void showErrorCode(String info, int code) {

    }

    @Override
    public void onRoomCreated(String channelName, int live_Type) {
        liveActivity.startLive(channelName,live_Type);
    }

    @Override
    @OnClick
    public void back() {
        liveActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result code of 1 is handled; any other result leaves the choices visible and just
        // reaches super.
        if (requestCode == 0 && resultCode == 1) {
            BaseUserBean beanInfo = (BaseUserBean) data.getSerializableExtra("UseR_bEan");
            tryLoad();
            Mlog.logError("好友直播邀请的数据：" + beanInfo.toString());
            this.presenter.requestLiveWithFriend(beanInfo.getUsername());
        } else if (requestCode == 1 && resultCode == 1) {
            // The chosen ids are read from a static field of the picker rather than from the
            // returned intent; only the select-all flag comes with the intent.
            String friendsData =  SelectFriendsActivity.selectedIds;
            String is_check_all = data.getStringExtra("is_check_all");
            tryLoad();
            presenter.requestLiveWithVerify(friendsData, is_check_all);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Requests are stopped before super so that no presenter callback reaches a destroyed
        // fragment.
        presenter.stopRequests();
        super.onDestroy();
    }

}
