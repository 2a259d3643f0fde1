/*
 * Shows a profile screen for a user picked from discovery. It starts from the OnlineUserBean
 * passed in the "online_user" intent extra and then refines it with profile results that
 * ProfileDialogPresenter delivers through the ProfileView callbacks. initViews must run first,
 * because it sets the target and current usernames, the API service and the presenter that the
 * click handlers rely on. onViewClicked routes each click by view id to follow, unfollow, chat, a
 * server-checked video call or a more-options dialog. The userInfo field starts null and is filled
 * by showUserInfo, so the click paths that read it check for null first.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.FollowAndBlockApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AboutFollowDialog;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.PrivateCallDialog;
import com.zenrafen.live.coco.common.dialog.UserDialogMore;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.OnlineUserBean;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.module.settings.view.ProfileView;
import com.zenrafen.live.coco.presenter.ProfileDialogPresenter;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverInfoActivity extends BaseActivity implements ProfileView {
    /**
     * Name of the profiled user, taken from the intent's OnlineUserBean; it is the subject of the
     * follow, chat, call and room actions below.
     */
    String targetUsername;
    String targetNickname;
    //dialog
    PrivateCallDialog privateCallDialog;
    FollowAndBlockApiService followBlockApi;
    ProfileDialogPresenter profilePresenter;
    /**
     * Logged-in user's name; followOrUnfollow compares it with targetUsername so a user never
     * follows themselves.
     */
    String currentUsername;
    @BindView(R.id.onlineView)
    ImageView onlineView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.iv_unFollow)
    ImageView ivUnFollow;
    @BindView(R.id.iv_Follow)
    ImageView ivFollow;
    @BindView(R.id.iv_message6)
    ImageView ivMessage6;
    @BindView(R.id.iv_video6)
    ImageView ivVideo6;
    @BindView(R.id.linear_iv)
    LinearLayout linearIv;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_sent)
    TextView tvSent;
    @BindView(R.id.tv_follows)
    TextView tvFollows;
    @BindView(R.id.show_follows)
    LinearLayout showFollows;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.show_fans)
    LinearLayout showFans;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    //用戶信息
    UserInfoBean userInfo;
    /**
     * Snapshot filled once in updateUserViews and never refreshed by later results.
     */
    SimpleUserBean simpleUser;
    /**
     * Read from the intent and dereferenced in initViews without a check, so the "online_user"
     * extra must be present.
     */
    OnlineUserBean onlineUser;
    /**
     * Recreated on every showUserInfo call and null before the first one, so iv_more does nothing
     * until a profile result arrives.
     */
    UserDialogMore userDialogMore;
    int gender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_info;
    }


    @Override
    protected void initViews() {
        // Service used by the video button to check the follow relation before a call.
        followBlockApi = ServiceGenerator.createRxService(FollowAndBlockApiService.class);
        onlineUser = (OnlineUserBean) getIntent().getSerializableExtra("online_user");
        targetUsername = onlineUser.getUsername();
        targetNickname = onlineUser.getNickname();
        currentUsername = getLoginBean().getUsername();
        gender = ParamUtil.getPlaceholderRes(onlineUser.getGender());
        profilePresenter = new ProfileDialogPresenter(this, currentUsername);
        // The result comes back later through showUserInfo; until then the header below shows the
        // discovery data from the intent.
        profilePresenter.loadProfile(targetUsername);
        privateCallDialog = new PrivateCallDialog(this);
        ivCountry.setImageDrawable(Utils.getCountryFlag(this, onlineUser.getCountry_code()));
        ivSex.setImageResource(ParamUtil.getAvatarRes(onlineUser.getGender()));
        tvName.setText(onlineUser.getNickname());
        ParamUtil.loadImage(onlineUser.getAvatar(), this, onlineView);
    }

    @OnClick({R.id.iv_back, R.id.show_fans, R.id.show_follows, R.id.iv_unFollow, R.id.iv_Follow, R.id.iv_message6, R.id.iv_video6, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.show_fans:
                AboutFollowDialog.startFans(this, targetUsername);
                break;
            case R.id.show_follows:
                AboutFollowDialog.startFollowing(this, targetUsername);
                break;
            case R.id.iv_unFollow:
                followOrUnfollow(false);
                break;
            case R.id.iv_Follow:
                followOrUnfollow(true);
                break;
            case R.id.iv_message6: {
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUsername(targetUsername);
                userInfoBean.setNickname(targetNickname);
                ChatSingleActivity.start(this, userInfoBean);
                break;
            }
            case R.id.iv_video6:
                // The server's follow check decides which call path runs; the callback comes back
                // on the main thread, so it can show dialogs directly.
                followBlockApi.checkIfFollow_new(currentUsername,targetUsername, App.hs2Token).enqueue(new Callback<CheckFollowBean>() {
                    @Override
                    public void onResponse(Call<CheckFollowBean> call, Response<CheckFollowBean> response) {
                        CheckFollowBean followBean = response.body();
                        // A null body, for example after an error status, ends the tap silently.
                        if (followBean != null) {
                            // Message code 2 shows a confirmation naming the target, and only its
                            // OK button enters a room through startRoom; any other code tries a
                            // direct private call instead.
                            if (followBean.getMessage() == 2) {
                                AlertDialogUtil.showAlertDialogWithListener(DiscoverInfoActivity.this, String.format(getResources().getString(R.string.stream_expired_warning), targetNickname),
                                        getResources().getString(R.string.d_ok),
                                        getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startRoom();
                                            }
                                        });
                            } else {
                                // With a gift amount of 0 only the apology message is shown; for
                                // any other amount the value is packed into the call push, e.g. 30
                                // becomes part of the discovery call info.
                                if (onlineUser.getOnline_gift_amount() == 0){
                                    showMessageDialog(getResources().getString(R.string.sorry_this_user_can_not_receive_video_call));
                                }else{
                                    SocketPush push = SocketPush.getDiscoverCallInfo(targetUsername,targetNickname,onlineUser.getOnline_gift_amount());
                                    privateCallDialog.showCall("discovery-call-self", push);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckFollowBean> call, Throwable t) {
                        showToast2(getResources().getString(R.string.network_error));
                    }
                });
                break;
            case R.id.iv_more:
                if (userInfo != null) {
                    // Tapping "more" on your own profile opens the edit screen and closes this
                    // one, because the other-user dialog does not apply.
                    if (userInfo.getUsername().equals(App.getUserLoginBean().getUsername())) {
                        startActivity(new Intent(this, EditProfileActivity.class));
                        finish();
                    } else {
                        if (userDialogMore != null) userDialogMore.show(this.userInfo, false);
                    }
                }
                break;
        }
    }

    /**
     * Packs the target's discovery data (name, nickname, avatar, gender, country, diamonds) and
     * the viewer's diamonds into a GetRoomBean, with recording flag 0 and an empty timeout list,
     * marks it as coming from a friend and from a call, and opens RoomActivity with it.
     */
    public void startRoom() {
        GetRoomBean roomBean = new GetRoomBean();
        roomBean.setName(targetUsername);
        roomBean.setNickname(onlineUser.getNickname());
        roomBean.setIcon(onlineUser.getAvatar());
        roomBean.setGender(onlineUser.getGender());
        roomBean.setDiamonds(getLoginBean().getDiamonds());
        roomBean.setDiamonds2(onlineUser.getDiamond());
        roomBean.setCountry(onlineUser.getCountry());
        roomBean.setCountry_code(onlineUser.getCountry_code());
        roomBean.setRecording_flag(0);
        roomBean.setTimeout(new String[0]);
        // Replaces the diamonds value set a few lines above with the count from App's login bean.
        roomBean.setDiamonds(App.getUserLoginBean().getDiamonds());
        roomBean.fromFriend();
        roomBean.setFromCall(true);

        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("MAtCh_gEt_roOm_BEan", roomBean);
        intent.putExtra("maTch_sEX", 0);
        startActivity(intent);
    }

    /*
    关注或取消关注
     */
    public void followOrUnfollow(boolean isFollow) {
        // Only acts when the target is someone else. The presenter request is fired without
        // waiting for its result, the tapped button is hidden at once, and the alert fills the
        // nickname into the message's format placeholder; e.g. tapping iv_Follow hides ivFollow
        // and shows the "added to your favorites" text.
        if (!currentUsername.equals(targetUsername)) {
            String msg;
            if (isFollow) {
                profilePresenter.follow(currentUsername, targetUsername);
                ivFollow.setVisibility(View.GONE);
                msg = getString(R.string.one_has_been_added_to_your_favorites);
            } else {
                profilePresenter.unfollow(currentUsername, targetUsername);
                ivUnFollow.setVisibility(View.GONE);
                msg = getString(R.string.one_has_been_removed_from_your_favorites);
            }
            // The nickname comes from userInfo once showUserInfo has delivered a profile result,
            // and from the discovery data before that.
            AlertDialogUtil.showAlert(this, String.format(msg, userInfo != null ? userInfo.getNickname() : targetNickname));
        }
    }

    @Override
    public void showUserInfo(UserInfoBean info, int from) {
        Mlog.logError("userInfo--------" + info.toString());
        // from names the presenter request behind info: 2 carries counts (followers, following,
        // sent and held diamonds), and 3 carries the block, follow and charge settings. The first
        // result of either kind is stored whole without refreshing views; a later one copies only
        // its own fields into the stored object and then refreshes. For example, if 2 arrives
        // first its counts are kept, and when 3 arrives the views show them.
        if (from == 2) {
            if (userInfo == null) {
                this.userInfo = info;
            } else {
                userInfo.setFollower(info.getFollower());
                userInfo.setFollowing(info.getFollowing());
                userInfo.setSenddiamonds(info.getSenddiamonds());
                userInfo.setDiamonds(info.getDiamonds());
                updateUserViews();
            }
        } else if (from == 3) {
            if (userInfo == null) {
                this.userInfo = info;
            } else {
                userInfo.setIfblock(info.getIfblock());
                userInfo.setIffollow(info.getIffollow());
                userInfo.setMsg_charge(info.getMsg_charge());
                userInfo.setGiftBoxAmount(info.getGiftBoxAmount());
                userInfo.setAlertMsg(info.getAlertMsg());
                userInfo.setBlockMsg(info.getBlockMsg());
                userInfo.setCharge_amount(info.getCharge_amount());
                updateUserViews();
            }
        }
        // Built after any result, including from values other than 2 or 3, which enables the
        // iv_more dialog.
        userDialogMore = new UserDialogMore(this);
    }


    /**
     * Writes the merged userInfo into the header; concatenating with "" turns the numbers into
     * text. userInfo must be non-null, which holds because showUserInfo only calls this after it
     * has stored a first result.
     */
    public void updateUserViews() {
        // The snapshot is taken only the first time, so later nickname or diamond changes don't
        // reach simpleUser.
        if (simpleUser == null) {
            simpleUser = new SimpleUserBean();
            simpleUser.username = userInfo.getUsername();
            simpleUser.nickname = userInfo.getNickname();
            simpleUser.icon = userInfo.getImage();
            simpleUser.diamonds = userInfo.getDiamonds();
        }
        tvName.setText(userInfo.getNickname());
        tvDiamonds.setText("" + userInfo.getDiamonds());
        tvFollows.setText("" + userInfo.getFollowing());
        tvFans.setText("" + userInfo.getFollower());
        tvSent.setText("" + userInfo.getSenddiamonds());
    }

    /**
     * Fan lists from the presenter are ignored on this screen.
     */
    @Override
    public void showFans(ArrayList<FansInfoBean> list) {

    }
}
