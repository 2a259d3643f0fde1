/*
 * Shows a profile card for one user, filled from two separate presenter requests: one for the
 * profile and counts, and one for relation fields such as follow, block and message-charge state.
 * Each show method clears the stored user and hides the buttons, then fires both requests.
 * Whichever response arrives first becomes the stored UserInfoBean; the second is merged into it
 * and reveals the buttons. Dismissing the dialog unsubscribes both requests. Clicks open chat,
 * toggle follow, open the full profile, or open a UserDialogMore sheet that is created once and
 * reused.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.greendao.gen.GreenDaoManager;
import com.greendao.gen.SilenceGreenDao;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class UserDialog implements View.OnClickListener {

    Dialog dialog;
    private Context context;
    private CommonPresenter presenter;
    private String selfId;
    private UserInfoBean userInfo;

    View contentView;
    String extraInfo;
    SilenceGreenDao silenceDao;
    ImageView moreButton;
    View chatButton, followButton, container;
    CircleImageView avatarView;
    TextView nicknameView, followText;
    TextView diamondsView, sendDiamondsView, followingView, followerView;
    LinearLayout actionLayout;
    UserDialogMore moreDialog;
    /**
     * Live mode passed to showWithSource or showWithMode. When showMoreButton is false, value 1
     * hides the more button, and the mode is always forwarded to the more sheet.
     */
    int mode;
    /**
     * show clears liveId. When both liveId and roomId are non-empty, the more button opens the
     * sheet with this dialog as its parent.
     */
    String liveId, roomId;
    private boolean chargeEnabled = false;
    /**
     * fromChatList and viewOnly are set by their own show methods and cleared by none, so they
     * stay in force for later shows on the same instance.
     */
    private boolean fromChatList = false;
    private boolean viewOnly = false;
    private boolean showMoreButton = true;
    private ChatApiService chatApi;
    /**
     * Kept so the dismiss listener installed by loadUserRelation can also cancel the profile
     * request.
     */
    private Subscriber<UserInfoBean> infoSubscriber;

    public UserDialog(Context context, String selfId) {
        this.context = context;
        presenter = new CommonPresenter();
        this.selfId = selfId;
        initViews();
    }

    public UserDialog(Context context, String selfId, String extraInfo) {
        this.context = context;
        presenter = new CommonPresenter();
        this.selfId = selfId;
        this.extraInfo = extraInfo;
        initViews();
    }

    private void initViews() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dlg_user_info, null);
            container = contentView.findViewById(R.id.container);
            contentView.findViewById(R.id.btn_close).setOnClickListener(this);
            chatButton = contentView.findViewById(R.id.btn_chat);
            followButton = contentView.findViewById(R.id.btn_follow);
            avatarView = (CircleImageView) contentView.findViewById(R.id.img_avatar);
            moreButton = (ImageView) contentView.findViewById(R.id.iv_detail);
            nicknameView = (TextView) contentView.findViewById(R.id.tv_name);
            followText = (TextView) contentView.findViewById(R.id.btn_follow_text);
            diamondsView = (TextView) contentView.findViewById(R.id.tv_diamonds);
            sendDiamondsView = (TextView) contentView.findViewById(R.id.tv_send_diamonds);
            followingView = (TextView) contentView.findViewById(R.id.tv_following);
            followerView = (TextView) contentView.findViewById(R.id.tv_follower);
            actionLayout = (LinearLayout) contentView.findViewById(R.id.layout_action);
            moreButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
            followButton.setOnClickListener(this);
            container.setOnClickListener(this);

            dialog = new Dialog(context, R.style.chat_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            silenceDao = GreenDaoManager.getInstance().getDaoSession().getSilenceGreenDao();
            chatApi = ServiceGenerator.createRxService(ChatApiService.class);
        }
    }

    public void show(String username) {
        this.liveId = "";
        // Clearing userInfo makes the first response of this round replace it rather than merge
        // into the previous user's data.
        this.userInfo = null;
        resetViews();
        dialog.show();
        // Order matters: loadUserRelation installs the final dismiss listener, which cancels its
        // own request and this one through infoSubscriber.
        loadUserInfo(username);
        loadUserRelation(username);
    }

    public void showWithSource(String username, String liveId, int liveMode) {
        this.liveId = liveId;
        this.mode = liveMode;
        // The viewed username doubles as roomId, so the more button later opens the sheet with
        // live context.
        this.roomId = username;
        this.userInfo = null;
        resetViews();
        dialog.show();
        loadUserInfo(username);
        loadUserRelation(username);
    }

    public void showWithMode(String username, String liveId, int liveMode) {
        this.liveId = liveId;
        this.mode = liveMode;
        this.roomId = username;
        this.userInfo = null;
        resetViews();
        // Cleared here and set back to true by no method, so from now on this instance's more
        // button follows the mode rule in showButtons.
        showMoreButton = false;
        dialog.show();
        loadUserInfo(username);
        loadUserRelation(username);
    }

    private void hideSelfButtons(String username) {
        // Runs last in showButtons so it overrides the visibility set there, leaving no chat or
        // follow button on one's own card.
        if (selfId.equals(username)) {
            chatButton.setVisibility(View.INVISIBLE);
            followButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showFromChatList(String username) {
        fromChatList = true;
        show(username);
    }

    public void showViewOnly(String username) {
        viewOnly = true;
        show(username);
    }

    @Deprecated
    public void refreshUserInfo(String username) {
        // Only the relation request is sent. With userInfo null, its response becomes the stored
        // bean and refreshViews runs without showing the buttons.
        userInfo = null;
        this.loadUserRelation(username);
    }

    private void resetViews() {
        avatarView.setImageDrawable(null);
        nicknameView.setText("");
        // INVISIBLE views get no clicks, so container, chat, follow and more stay unusable until
        // showButtons runs after both responses; by then userInfo is set.
        container.setVisibility(View.INVISIBLE);
        moreButton.setVisibility(View.INVISIBLE);
        chatButton.setVisibility(View.INVISIBLE);
        followButton.setVisibility(View.INVISIBLE);
    }

    private void showButtons(String username) {
        container.setVisibility(View.VISIBLE);
        // For example, after showWithMode with mode 1 the more button stays hidden. With mode 2,
        // or if showWithMode was never called, it is visible.
        if (!showMoreButton) {
            if (mode != 1) {
                moreButton.setVisibility(View.VISIBLE);
            }
            else {
                moreButton.setVisibility(View.INVISIBLE);
            }
        }
        else {
            moreButton.setVisibility(View.VISIBLE);
        }
        followButton.setVisibility(View.VISIBLE);
        if (fromChatList || viewOnly) {
            chatButton.setVisibility(View.INVISIBLE);
        }
        else {
            chatButton.setVisibility(View.VISIBLE);
        }

        hideSelfButtons(username);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onChatClicked() {
        if (App.chatDisabled) {
            ToastUtil.showToast(context.getResources().getString(R.string.msg_function_not_available), 0);
        }
        else {
            // Posted before ChatSingleActivity starts, so subscribers of CloseChatRoom can react
            // first.
            EventBus.getDefault().post(new EventType.CloseChatRoom());
            openChat(true, 0);
            dialog.dismiss();
        }
    }

    public void openChat(Boolean lock, int source) {
        if (userInfo != null) {
            // Casts the context to Activity, so the dialog must be built with an Activity context.
            // Nothing opens while userInfo is null.
            ChatSingleActivity.start((Activity) context, userInfo);
        }
    }

    private void toggleFollow(boolean follow) {
        SimpleUserBean simpleUserBean = new SimpleUserBean();
        String msg;
        simpleUserBean.username = userInfo.getUsername();
        simpleUserBean.nickname = userInfo.getNickname();
        simpleUserBean.diamonds = userInfo.getDiamonds();
        simpleUserBean.icon = userInfo.getImage();
        if (follow) {
            // The local flag and label change at once, without waiting for the request, so the
            // next toggle reads the new state.
            userInfo.setIffollow(1);
            presenter.follow(selfId, userInfo.getUsername());
            msg = context.getResources().getString(R.string.text_follow_success);
            simpleUserBean.followStatus = 1;
            followText.setText(R.string.profile_unfollow);
            EventBus.getDefault().post(new EventLiveFollowBean(userInfo.getNickname()));
        }
        else {
            userInfo.setIffollow(0);
            presenter.unfollow(selfId, userInfo.getUsername());
            msg = context.getResources().getString(R.string.msg_remove_follow);
            simpleUserBean.followStatus = 0;
            followText.setText(R.string.profile_follow);
        }
        // The message resource is a format pattern filled with the user's nickname.
        AlertDialogUtil.showAlert(context, String.format(msg, userInfo.getNickname()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.container:
                // viewOnly is checked before fromChatList, so if both are set the in-message
                // profile is opened.
                if (viewOnly) {
                    UserProfileDialog.startInMsg(context, userInfo, viewOnly);
                    dismiss();
                }
                else if (fromChatList) {
                    UserProfileDialog.startAsHost(context, userInfo, fromChatList, extraInfo);
                    dismiss();
                }
                else {
                    UserProfileDialog.start(context, userInfo);
                    dismiss();
                }
                break;
            case R.id.btn_chat:
                onChatClicked();
                break;
            case R.id.btn_follow:
                // iffollow 0 means not followed, so the click follows; any other value unfollows.
                // The card closes right after.
                toggleFollow(userInfo.getIffollow() == 0);
                dismiss();
                break;
            case R.id.iv_detail:
                // Only showWithSource and showWithMode set liveId and roomId. show clears liveId,
                // so a plain show always takes the branch without a parent.
                if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(roomId)) {
                    if (moreDialog == null) {
                        moreDialog = new UserDialogMore(context);
                    }
                    // fromChatList is passed as the sheet's silence flag, which decides whether
                    // its silence row is shown.
                    moreDialog.showWithParent(userInfo, fromChatList, liveId, roomId, mode, dialog);
                }
                else {
                    if (moreDialog == null) {
                        moreDialog = new UserDialogMore(context);
                    }
                    moreDialog.show(userInfo, fromChatList);
                }
                break;
        }
    }

    public void loadUserInfo(String username) {
        Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                applyInfo(userInfoBean);

            }

            public void applyInfo(UserInfoBean user) {
                // Drops the response if its body is null or the dialog was dismissed meanwhile.
                if (user != null && dialog.isShowing()) {
                    setUserInfo(user);
                }
            }
        };
        infoSubscriber = subscriber;
        presenter.loadUserInfo(username, subscriber);
        // In the show methods this listener is replaced by the one loadUserRelation sets right
        // after.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
        });
    }

    public void loadUserRelation(String username) {

        Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                applyRelationInfo(userInfoBean);
            }

            public void applyRelationInfo(UserInfoBean user) {
                if (user != null && dialog.isShowing()) {
                    mergeBlockInfo(user);
                }
            }
        };
        presenter.loadUserDetail(username, selfId, subscriber);

        // Replaces any listener set by loadUserInfo and cancels both requests, reaching the
        // profile one through infoSubscriber.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
                if (infoSubscriber != null && !infoSubscriber.isUnsubscribed()) {
                    infoSubscriber.unsubscribe();
                }
            }
        });
    }

    public void refreshViews(boolean showBtn) {
        // Computed even when the dialog is hidden. Any nonzero msg_charge counts as enabled.
        chargeEnabled = userInfo.getMsg_charge() != 0;
        if (dialog.isShowing()) {
            ParamUtil.loadImage(userInfo.getImage(), context, avatarView);
            nicknameView.setText(userInfo.getNickname());
            // Concatenating with an empty string turns each count into text, so setText gets a
            // CharSequence rather than an int that would be read as a resource id.
            diamondsView.setText("" + userInfo.getDiamonds());
            sendDiamondsView.setText("" + userInfo.getSenddiamonds());
            followingView.setText("" + userInfo.getFollowing());
            followerView.setText("" + userInfo.getFollower());
            if (userInfo.getIffollow() == 0)
                followText.setText(R.string.profile_follow);
            else followText.setText(R.string.profile_unfollow);
            if (showBtn) {
                showButtons(userInfo.getUsername());
            }
        }
    }

    public void setUserInfo(UserInfoBean user) {
        boolean needShowBtns = false;
        // The first response of a round, from either request, becomes the stored bean. For
        // example, if the relation response came first, the profile response then copies follower,
        // following and both diamond counts onto it, and refreshViews(true) reveals the buttons.
        if (this.userInfo == null) {
            this.userInfo = user;
        }
        else {
            userInfo.setFollower(user.getFollower());
            userInfo.setFollowing(user.getFollowing());
            userInfo.setSenddiamonds(user.getSenddiamonds());
            userInfo.setDiamonds(user.getDiamonds());
            needShowBtns = true;
        }
        refreshViews(needShowBtns);
    }

    public void mergeBlockInfo(UserInfoBean user) {
        boolean needShowBtns = false;
        // If the profile response came first, this copies the block, follow, charge, gift box,
        // alert and block-message fields onto it, so the stored bean ends up holding both halves.
        if (this.userInfo == null) {
            this.userInfo = user;
        }
        else {
            userInfo.setIfblock(user.getIfblock());
            userInfo.setIffollow(user.getIffollow());
            userInfo.setMsg_charge(user.getMsg_charge());
            userInfo.setGiftBoxAmount(user.getGiftBoxAmount());
            userInfo.setAlertMsg(user.getAlertMsg());
            userInfo.setBlockMsg(user.getBlockMsg());
            userInfo.setCharge_amount(user.getCharge_amount());
            needShowBtns = true;
        }
        refreshViews(needShowBtns);
    }
}
