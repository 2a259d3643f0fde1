/*
 * Shows a user's profile as a full-screen activity: a header with avatar, counts, online status
 * and action buttons, above a ListView of that user's fans. initData reads the launch extras
 * written by the static start methods and fills the header from whichever bean arrived. It then
 * asks ProfileDialogPresenter for the full profile and for discovery data. The ProfileView
 * callbacks showUserInfo and showFans merge the results into userInfo and rebind the header. Every
 * header button goes through one shared click listener that acts on username and userInfo.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.FansAdapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.module.settings.activity.EditProfileActivity;
import com.zenrafen.live.coco.module.settings.view.ProfileView;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.presenter.ProfileDialogPresenter;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

//用户详细信息界面

public class UserProfileDialog extends Activity implements ProfileView, CommonView {

    /**
     * headerView holds the header inflated in initHeaderView, and contentView is its inner block,
     * which is stretched to the display size.
     */
    View headerView;
    View contentView;
    /**
     * Only lv is bound by ButterKnife; every other view field is looked up by hand inside
     * headerView, so those fields stay null until initHeaderView has run.
     */
    @BindView(R.id.lv)
    ListView lv;

    ImageView ivAvatar;
    ImageView ivFollow;
    ImageView ivUnFollow;
    ImageView ivAddFriend;
    ImageView ivBack;
    ImageView ivChat;
    ImageView ivEdit;
    ImageView ivOnlineIcon;
    TextView tvNickname;
    TextView tvFollowing;
    TextView tvFollower;
    TextView tvSendDiamonds;
    TextView tvOnlineStatus;
    TextView tvDiamonds; //拥有钻石数
    TextView tvTopFanName;
    TextView tvTopFanCount;

    RelativeLayout rlTopFan;
    LinearLayout llOnlineStatus;
    LinearLayout llContent;

    TextView tvUniqId;

    LoadingDialog loadingDialog;

    LinearLayout llFans;
    LinearLayout llFollowing;
    ImageView ivTopFanIcon;

    ProfileDialogPresenter presenter;
    FansAdapter fansAdapter;
    /**
     * userInfo is null when the activity starts from a simple bean, until the first showUserInfo
     * callback; simpleUser is either the launch bean or is built from userInfo in bindUserInfo.
     */
    UserInfoBean userInfo;
    SimpleUserBean simpleUser;

    /**
     * username is the profile on screen and myUsername is the logged-in account; comparing the two
     * decides whether actions are hidden and whether follow requests are sent.
     */
    String username;
    String myUsername;

    //在消息页面打开的profile
    boolean isInMsg = false;
    /**
     * isHost and roomId are only set through startAsHost, and both are passed on to the more
     * dialog.
     */
    boolean isHost = false;
    boolean isInLive = false;

    UserDialog userDialog;
    /**
     * moreDialog stays null until the first showUserInfo(UserInfoBean, int) call, so until then
     * the edit button does nothing on another user's profile.
     */
    UserDialogMore moreDialog;

    String roomId;
    String tipMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);//点击区域是否取消弹窗,false为不取消

        setContentView(R.layout.dialog_profile);
        ButterKnife.bind(this);

        // The translucent status bar flag only exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Forces the window to the full screen size in both directions, centred.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // initData must run after setContentView and ButterKnife.bind, because it uses lv.
        initData();
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        myUsername = App.getUserLoginBean().getUsername();
        presenter = new ProfileDialogPresenter(this, myUsername);
        // The adapter starts with no items; showFans fills it later. The adapter also serves as
        // the list's scroll listener.
        fansAdapter = new FansAdapter(this, null, myUsername);
        userDialog = new UserDialog(this, myUsername);

        initHeaderView();
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once an adapter is set.
        lv.addHeaderView(headerView);
        lv.setAdapter(fansAdapter);
        lv.setOnScrollListener(fansAdapter);

        // The extra keys read here match the ones written by the start methods; a boolean extra
        // that was not set reads as false.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user_bean");

        isInMsg = getIntent().getBooleanExtra("is_in_msg", false);
        isHost = getIntent().getBooleanExtra("is_host", false);
        isInLive = getIntent().getBooleanExtra("is_in_live", false);

        roomId = getIntent().getStringExtra("roomId");

        // With a full bean the header is bound at once. Otherwise only avatar, nickname and
        // diamonds come from the simple bean, and the rest waits for the presenter. One of the two
        // bean extras must be present, because simpleUser is dereferenced without a check.
        if (userInfo != null) {
            username = userInfo.getUsername();

            bindUserInfo();

        } else { //只有simple user 信息
            simpleUser = (SimpleUserBean) getIntent().getSerializableExtra("simple_bean");
            username = simpleUser.username;

            ParamUtil.loadImage(simpleUser.icon, this, ivAvatar, -1);
            tvNickname.setText(simpleUser.nickname);
            tvDiamonds.setText(simpleUser.diamonds + "");
        }

        // Requests the full profile, which arrives through showUserInfo; onResume requests it
        // again, so a launch issues two profile requests.
        presenter.loadProfile(username);

        // This discovery lookup only drives the online-status row; errors are ignored, which
        // leaves the row as the layout defines it.
        presenter.loadDiscoverUser(myUsername, username, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleUser((UserDiscoverBean) o);
            }

            public void handleUser(UserDiscoverBean user) {
                //自己不显示在线状态
                if (!user.getUsername().equals(App.getUserLoginBean().getUsername())) {
                    llOnlineStatus.setVisibility(View.VISIBLE);
                    if (user.isIsOnline()) {
                        ivOnlineIcon.setImageResource(R.drawable.common_status_green_dot);
                        tvOnlineStatus.setText(getResources().getString(R.string.dialog_user_status_online));
                        tvOnlineStatus.setTextColor(getResources().getColor(R.color.green_81));
                    } else {
                        ivOnlineIcon.setImageResource(R.drawable.common_status_grey_dot);
                        tvOnlineStatus.setText(getResources().getString(R.string.dialog_user_status_offline));
                        tvOnlineStatus.setTextColor(getResources().getColor(R.color.grey_b3));
                    }
                }
            }
        });

    }

    private void initHeaderView() {
        // The header is inflated without a parent because lv adds it as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.dialog_header, null);
        contentView = headerView.findViewById(R.id.fl_content);

        // Sizing the content block to the display size makes the header fill one whole screen,
        // with the fans list rows after it.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams correctedLayoutParams = contentView.getLayoutParams();
        correctedLayoutParams.width = width;
        correctedLayoutParams.height = height;
        contentView.setLayoutParams(correctedLayoutParams);

        ivBack = (ImageView) headerView.findViewById(R.id.iv_back);
        ivEdit = (ImageView) headerView.findViewById(R.id.iv_edit);

        tvNickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        llContent = (LinearLayout) headerView.findViewById(R.id.ll_content);

        ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        ivFollow = (ImageView) headerView.findViewById(R.id.iv_follow);
        ivUnFollow = (ImageView) headerView.findViewById(R.id.iv_unfollow);
        ivAddFriend = (ImageView) headerView.findViewById(R.id.iv_add_friend);

        ivChat = (ImageView) headerView.findViewById(R.id.iv_chat);//chat
        tvDiamonds = (TextView) headerView.findViewById(R.id.tv_diamonds);//bag diamonds

        tvFollower = (TextView) headerView.findViewById(R.id.tv_follower);
        tvSendDiamonds = (TextView) headerView.findViewById(R.id.tv_send_diamonds);

        tvFollowing = (TextView) headerView.findViewById(R.id.tv_following);

        llFollowing = (LinearLayout) headerView.findViewById(R.id.ll_following);
        llFans = (LinearLayout) headerView.findViewById(R.id.ll_fans);

        headerView.findViewById(R.id.ll_divider_idol).setVisibility(View.GONE);

        ivTopFanIcon = (ImageView) contentView.findViewById(R.id.iv_top_fan_icon);
        tvTopFanName = (TextView) contentView.findViewById(R.id.tv_top_fan_name);
        tvTopFanCount = (TextView) contentView.findViewById(R.id.tv_fan_rank_num);

        rlTopFan = (RelativeLayout) contentView.findViewById(R.id.rl_top_fan);
        // The top-fan row stays hidden until showFans receives data.
        rlTopFan.setVisibility(View.GONE);

        tvOnlineStatus = (TextView) contentView.findViewById(R.id.tv_online_status);
        ivOnlineIcon = (ImageView) contentView.findViewById(R.id.iv_online_icon);
        llOnlineStatus = (LinearLayout) contentView.findViewById(R.id.ll_online_status);

        tvUniqId = (TextView) contentView.findViewById(R.id.tv_uniq_id);

        // All header buttons share clickListener, which branches on the view id.
        ivBack.setOnClickListener(clickListener);
        llFollowing.setOnClickListener(clickListener);
        llFans.setOnClickListener(clickListener);
        ivFollow.setOnClickListener(clickListener);
        ivUnFollow.setOnClickListener(clickListener);
        ivChat.setOnClickListener(clickListener);
        ivAddFriend.setOnClickListener(clickListener);
        ivEdit.setOnClickListener(clickListener);
    }

    /**
     * Each start method sets only its own extras. user_bean launches bind immediately; simple_bean
     * launches wait for the profile response.
     */
    public static void start(Context context, UserInfoBean userBean) {
        Intent intent = new Intent(context, UserProfileDialog.class);
        intent.putExtra("user_bean", userBean);
        context.startActivity(intent);
    }

    public static void startInMsg(Context context, UserInfoBean userBean, boolean isInMsg) {
        Intent intent = new Intent(context, UserProfileDialog.class);
        intent.putExtra("user_bean", userBean);
        intent.putExtra("is_in_msg", isInMsg);
        context.startActivity(intent);
    }

    public static void startWithSimpleUser(Context context, SimpleUserBean simpleUser) {
        Intent intent = new Intent(context, UserProfileDialog.class);
        intent.putExtra("simple_bean", simpleUser);
        context.startActivity(intent);
    }

    public static void startInLive(Context context, SimpleUserBean simpleUser, boolean isInLive) {
        Intent intent = new Intent(context, UserProfileDialog.class);
        intent.putExtra("simple_bean", simpleUser);
        intent.putExtra("is_in_live", isInLive);
        context.startActivity(intent);
    }

    /**
     * This is the only launch path that supplies is_host and roomId, which the more dialog later
     * uses.
     */
    public static void startAsHost(Context context, UserInfoBean userBean, boolean isHost, String roomId) {
        Intent intent = new Intent(context, UserProfileDialog.class);
        intent.putExtra("user_bean", userBean);
        intent.putExtra("is_host", isHost);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloads the profile whenever the activity returns to the foreground, so counts changed
        // on another screen are refreshed.
        presenter.loadProfile(username);
        super.onResume();
    }

    /**
     * isFollow true sends a follow and false sends an unfollow; on your own profile no request
     * goes out. On success the buttons swap and the follower count changes locally by one instead
     * of being reloaded: 10 becomes 11 after a follow and 10 again after an unfollow. Both
     * outcomes dismiss the loading dialog.
     */
    public void followUser(final boolean isFollow) {
        loadingDialog.show();
        if (!myUsername.equals(username)) {
            if (isFollow) {
                presenter.followUser(myUsername, username, new CommonPresenter.FollowCallBack() {

                    @Override
                    public void onSuccess(Response response) {
                        ivFollow.setVisibility(View.GONE);
                        ivUnFollow.setVisibility(View.VISIBLE);

                        // This local count holds until the next loadProfile, whose type 2 response
                        // overwrites it with the server value.
                        userInfo.setFollower(userInfo.getFollower() + 1);
                        tvFollower.setText("" + userInfo.getFollower());

                        //关注事件
                        EventBus.getDefault().post(new EventLiveFollowBean(userInfo.getNickname()));

                        tipMessage = getString(R.string.unfollow_description);
                        AlertDialogUtil.showAlertWithCallback(UserProfileDialog.this,
                                String.format(tipMessage, userInfo.getNickname()),
                                null);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        tipMessage = getString(R.string.network_error);
                        AlertDialogUtil.showAlertWithCallback(UserProfileDialog.this, tipMessage, null);
                        loadingDialog.dismiss();
                    }
                });
            } else {
                presenter.unfollowUser(myUsername, username, new CommonPresenter.FollowCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        ivFollow.setVisibility(View.VISIBLE);
                        ivUnFollow.setVisibility(View.GONE);

                        userInfo.setFollower(userInfo.getFollower() - 1);
                        tvFollower.setText("" + userInfo.getFollower());

                        tipMessage = getString(R.string.unfollow_dialog);
                        AlertDialogUtil.showAlertWithCallback(UserProfileDialog.this,
                                String.format(tipMessage, userInfo.getNickname()),
                                null);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        tipMessage = getString(R.string.network_error);
                        AlertDialogUtil.showAlertWithCallback(UserProfileDialog.this, tipMessage, null);
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void showFans(ArrayList<FansInfoBean> fansList) {
        // The first entry is treated as the top fan, so the list must hold at least one entry.
        final FansInfoBean fan = fansList.get(0);
        rlTopFan.setVisibility(View.VISIBLE);

        ParamUtil.loadImage(fan.getImage(), this, ivTopFanIcon);
        tvTopFanName.setText(fan.getNickname());
        tvTopFanCount.setText(String.format(getResources().getString(R.string.dialog_profile_fan_count), fan.getSum()));

        // Tapping the top fan opens a new profile instance through the simple-bean path.
        rlTopFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithSimpleUser(UserProfileDialog.this, fan.toSimpleUserBean());
            }
        });

        // The whole list, including the top fan, goes to the adapter.
        fansAdapter.setItems(fansList);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean, int type) {
        // Type 2 carries counts and type 3 carries relationship and messaging settings. The first
        // response is adopted whole and is not bound here. Later responses copy only their own
        // fields into the existing bean and then rebind, so other fields from the launch bean
        // survive.
        if (type == 2) { //用户信息
            if (userInfo == null) {
                userInfo = userInfoBean;
            } else {
                userInfo.setFollower(userInfoBean.getFollower());
                userInfo.setFollowing(userInfoBean.getFollowing());
                userInfo.setSenddiamonds(userInfoBean.getSenddiamonds());
                userInfo.setDiamonds(userInfoBean.getDiamonds());
                bindUserInfo();
            }
        } else if (type == 3) {//其他信息
            if (userInfo == null) {
                userInfo = userInfoBean;
            } else {
                userInfo.setIfblock(userInfoBean.getIfblock());
                userInfo.setIffollow(userInfoBean.getIffollow());
                userInfo.setMsg_charge(userInfoBean.getMsg_charge());

                userInfo.setGiftBoxAmount(userInfoBean.getGiftBoxAmount());
                userInfo.setAlertMsg(userInfoBean.getAlertMsg());
                userInfo.setBlockMsg(userInfoBean.getBlockMsg());
                userInfo.setCharge_amount(userInfoBean.getCharge_amount());

                bindUserInfo();
            }
        }
        // The more dialog is rebuilt on every call of this overload.
        moreDialog = new UserDialogMore(this);
    }

    public void bindUserInfo() {
        // simpleUser is built from userInfo only once, when the launch supplied a full bean.
        if (simpleUser == null) {
            simpleUser = new SimpleUserBean();
            simpleUser.username = userInfo.getUsername();
            simpleUser.nickname = userInfo.getNickname();
            simpleUser.icon = userInfo.getImage();
            simpleUser.diamonds = userInfo.getDiamonds();
        }

        String imgUrl = userInfo.getImage();
        ParamUtil.getPlaceholderRes(userInfo.getGender());
        ParamUtil.loadImage(imgUrl, this, ivAvatar);

        Mlog.logError("userBean:" + userInfo.toString());

        // iffollow 0 shows the follow button and any positive value shows the unfollow button; a
        // negative value leaves both buttons as they were.
        if (userInfo.getIffollow() == 0) {
            Mlog.logError("ivFollow.setVisibility(View.VISIBLE)");
            ivFollow.setVisibility(View.VISIBLE);
            ivUnFollow.setVisibility(View.GONE);
        } else if (userInfo.getIffollow() > 0) {
            Mlog.logError(" ivUnFollow.setVisibility(View.VISIBLE)");
            ivFollow.setVisibility(View.GONE);
            ivUnFollow.setVisibility(View.VISIBLE);
        }

        ivFollow.setClickable(true);
        ivUnFollow.setClickable(true);

        tvNickname.setText(userInfo.getNickname());
        tvDiamonds.setText(userInfo.getDiamonds() + "");
        tvFollowing.setText(userInfo.getFollowing() + "");
        tvFollower.setText(userInfo.getFollower() + "");

        tvSendDiamonds.setText(userInfo.getSenddiamonds() + "");

        // The chat button carries the user's msg_charge as its view tag.
        ivChat.setTag(userInfo.getMsg_charge());

        if (isInMsg) {
            ivChat.setVisibility(View.GONE);
        } else {
            ivChat.setVisibility(View.VISIBLE);
        }

        // This flag check runs after the isInMsg check and overrides it: with appFeatureFlagN set,
        // both chat and add-friend are hidden; otherwise the isInMsg rule for chat applies again.
        if (App.appFeatureFlagN) {
            ivAddFriend.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
        } else {
            ivAddFriend.setVisibility(View.VISIBLE);
            ivChat.setVisibility(isInMsg ? View.GONE : View.VISIBLE);
        }

        tvUniqId.setVisibility(View.VISIBLE);
        // The ID text joins the profile's uniq_id and the logged-in account's unique uid with a
        // dot; for example, 123 and 45 show as "123.45".
        String uniqId = userInfo.getUniq_id() + "."
                + App.getUserLoginBean().getUnique_uid();
        tvUniqId.setText(uniqId);

        // This runs last so that hiding the actions on your own profile overrides the visibility
        // set above.
        hideActionsIfSelf(userInfo.getUsername());
    }

    //如果自己对应的profile页面，全部隐藏
    private void hideActionsIfSelf(String userStr) {
        if (myUsername.equals(userStr)) {
            ivFollow.setVisibility(View.GONE);
            ivUnFollow.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
            ivAddFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(String usernameString, int type) {
        if (type == 0) {
            userDialog.show(usernameString);
        } else {
            userDialog.refreshUserInfo(usernameString);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_following: //关注
                    AboutFollowDialog.startFollowing(UserProfileDialog.this, username);
                    break;
                case R.id.ll_fans: //粉丝
                    AboutFollowDialog.startFans(UserProfileDialog.this, username);
                    break;
                case R.id.iv_follow://关注
                    followUser(true);
                    break;

                case R.id.iv_unfollow://取消关注
                    followUser(false);
                    break;

                case R.id.iv_chat:
                    // appFeatureFlagQ blocks both chat and add-friend with the same toast.
                    if (App.appFeatureFlagQ) {
                        ToastUtil.showToast(getResources().getString(R.string.user_dialog_q_version_disable_chat), Toast.LENGTH_SHORT);
                    } else {
                        // After opening the single chat this activity finishes, so going back from
                        // the chat does not return to the profile.
                        EventBus.getDefault().post(new EventType.CloseChatRoom());//关闭聊天室

                        ChatSingleActivity.start(UserProfileDialog.this, userInfo);
                        finish();
                    }
                    break;

                case R.id.iv_back:
                    finish();
                    break;

                case R.id.iv_add_friend: {
                    if (App.appFeatureFlagQ) {
                        ToastUtil.showToast(getResources().getString(R.string.user_dialog_q_version_disable_chat), Toast.LENGTH_SHORT);
                    } else {
                        if (userInfo != null) {
                            // A fresh discovery lookup runs only once userInfo has loaded. A
                            // friend leads to confirmAndEnterRoom and anyone else to
                            // startDiscoverCall; errors are ignored.
                            presenter.loadDiscoverUser(myUsername, userInfo.getUsername(), new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleUser((UserDiscoverBean) o);
                                }

                                public void handleUser(UserDiscoverBean user) {
                                    if (user.isFriend()) {
                                        presenter.confirmAndEnterRoom(user, userInfo.getNickname());
                                    } else {
                                        presenter.startDiscoverCall(user, userInfo.getUsername(),
                                                userInfo.getNickname());
                                    }
                                }
                            });
                        }
                    }
                    break;
                }

                case R.id.iv_edit:
                    if (userInfo != null) {
                        // On your own profile the edit button opens EditProfileActivity and closes
                        // this screen. For anyone else it opens the more dialog with the host flag
                        // and room id, once that dialog exists.
                        if (userInfo.getUsername().equals(App.getUserLoginBean().getUsername())) {//自己的profile页面
                            startActivity(new Intent(UserProfileDialog.this, EditProfileActivity.class));
                            finish();
                        } else {
                            if (moreDialog != null) {
                                moreDialog.showWithSilence(userInfo, isHost, roomId);
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the activity finishes tearing down.
        presenter.destroy();
        super.onDestroy();
    }
}
