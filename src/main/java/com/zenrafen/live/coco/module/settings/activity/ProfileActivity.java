/*
 * Shows the signed-in user's own profile as a ListView: a full-screen header panel sits on top and
 * the fan list runs below it through FansAdapter. initView reads cached values from getUserInfo(),
 * builds the header, attaches header, adapter and scroll listener, then asks
 * ProfileDialogPresenter to load the profile. showFans and showUserInfo are the ProfileView
 * methods that take loaded data. showUserInfo merges partial results into the userInfo field by
 * mode and then repaints the counters. All header clicks go through one shared listener that
 * switches on view id, and the edit screen's return repaints avatar and nickname.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.FansAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AboutFollowDialog;
import com.zenrafen.live.coco.common.dialog.UserProfileDialog;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.settings.view.ProfileView;
import com.zenrafen.live.coco.presenter.ProfileDialogPresenter;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.ArrayList;

public class ProfileActivity extends BaseActivity implements ProfileView {

  /**
   * Set once in initView from getUserInfo(); the presenter, the adapter and both follow dialogs
   * all use it as the user key.
   */
  String username;
  String avatarUrl;

  ImageView backButton;
  ImageView editButton;
  LinearLayout optionLayout;
  ImageView avatarImage;
  TextView nicknameText;

  /**
   * The only view bound through the annotation; initView uses it, so it must be bound by then,
   * while the header views are looked up by hand in initHeaderView.
   */
  @BindView(R.id.lv_fans)
  ListView lvFans;

  View headerView;
  View followingButton;
  View followersButton;
  TextView diamondsText;
  TextView sendDiamondsText;
  TextView followingText;
  TextView followersText;
  TextView shareText;
  LinearLayout inviteLayout;
  View panelView;

  /**
   * Built in initView with this activity as its view and released in onDestroy.
   */
  ProfileDialogPresenter dialogPresenter;

  RelativeLayout topFanLayout;
  ImageView topFanImage;
  TextView topFanNameText;
  TextView topFanCountText;

  FansAdapter fansAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_profile;
  }

  @Override
  protected void initView() {
    // Read once here; onActivityResult rereads getUserInfo() instead of using this field.
    avatarUrl = getUserInfo().getImageUrl();
    username = getUserInfo().getUsername();
    dialogPresenter = new ProfileDialogPresenter(this, username);

    // Starts with no data; showFans hands the adapter its list.
    fansAdapter = new FansAdapter(this, null, username);

    // Must run before the next two lines, which write into diamondsText and shareText that this
    // call looks up.
    initHeaderView();

    diamondsText.setText(getUserInfo().getDiamonds() + "");
    shareText.setText(getUserInfo().getProfileshare_url());

    // The header is added before setAdapter, the order ListView requires on older platform
    // versions, so the header scrolls as the first row.
    lvFans.addHeaderView(headerView);
    lvFans.setAdapter(fansAdapter);
    // The adapter also serves as the list's scroll listener.
    lvFans.setOnScrollListener(fansAdapter);

    // Loads with the same username the presenter was built with.
    dialogPresenter.loadProfile(username);
  }

  private void initHeaderView() {
    // Inflated with no parent; it joins the list only when initView calls addHeaderView.
    headerView = this.getLayoutInflater().inflate(R.layout.header_profile, null);

    followingButton = headerView.findViewById(R.id.following_button);
    followersButton = headerView.findViewById(R.id.followers_button);
    diamondsText = headerView.findViewById(R.id.diamonds_text);
    sendDiamondsText = headerView.findViewById(R.id.send_diamonds_text);
    followersText = headerView.findViewById(R.id.followers_text);
    followingText = headerView.findViewById(R.id.following_text);
    shareText = headerView.findViewById(R.id.share_text);
    inviteLayout = headerView.findViewById(R.id.invite_layout);
    panelView = headerView.findViewById(R.id.content_panel);
    // the panel fills the whole screen
    int width = this.getWindowManager().getDefaultDisplay().getWidth();
    // Raw pixel size of the default display; for example, a 1080 by 1920 display gives a 1080 by
    // 1920 panel, so the fan rows start one screen height down.
    int height = this.getWindowManager().getDefaultDisplay().getHeight();
    ViewGroup.LayoutParams layout = panelView.getLayoutParams();
    layout.width = width;
    layout.height = height;
    panelView.setLayoutParams(layout);

    // These are looked up inside panelView rather than the whole header.
    backButton = panelView.findViewById(R.id.back_button);
    editButton = panelView.findViewById(R.id.edit_button);
    nicknameText = panelView.findViewById(R.id.username_text);
    optionLayout = panelView.findViewById(R.id.option_layout);
    avatarImage = panelView.findViewById(R.id.avatar_image);

    topFanImage = panelView.findViewById(R.id.top_fan_image);
    topFanNameText = panelView.findViewById(R.id.top_fan_name_text);
    topFanCountText = panelView.findViewById(R.id.top_fan_count);
    topFanLayout = panelView.findViewById(R.id.top_fan_layout);

    // Both rows start hidden; showFans reveals the top-fan row once data arrives.
    topFanLayout.setVisibility(View.GONE);
    optionLayout.setVisibility(View.GONE);

    nicknameText.setText(getUserInfo().getNickname());
    ParamUtil.loadImage(avatarUrl, this, avatarImage, -1);

    backButton.setOnClickListener(clickListener);
    editButton.setOnClickListener(clickListener);
    followingButton.setOnClickListener(clickListener);
    followersButton.setOnClickListener(clickListener);
    shareText.setOnClickListener(clickListener);
    inviteLayout.setOnClickListener(clickListener);
  }

  /**
   * One listener serves all six header controls and tells them apart by id; any other id matches
   * no case and does nothing.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.back_button: {
          onBackPressed();
          break;
        }

        case R.id.edit_button: {
          Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
          // Request code 301 must match the check in onActivityResult.
          startActivityForResult(intent, 301);
          break;
        }

        case R.id.following_button: {
          AboutFollowDialog.startFollowing(ProfileActivity.this, username);
          break;
        }

        case R.id.followers_button: {
          AboutFollowDialog.startFans(ProfileActivity.this, username);
          break;
        }

        case R.id.share_text: {
          Intent toShare = new Intent(ProfileActivity.this, WebActivity.class);
          // Uses the same extra key as SettingsActivity.openWebPage.
          toShare.putExtra("weB_Url", getUserInfo().getProfileshare_url());
          startActivity(toShare);
          break;
        }

        case R.id.invite_layout: {
          Intent intent = new Intent(ProfileActivity.this, InviteFriendActivity.class);
          startActivity(intent);
          break;
        }
      }
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // returning from EditProfileActivity: refresh avatar and nickname
    if (requestCode == 301) {
      // Reads from getUserInfo() whatever the resultCode, so a cancelled edit simply repaints the
      // current values.
      String avatarUrl = getUserInfo().getImageUrl();
      ParamUtil.loadImage(avatarUrl, this, avatarImage);
      nicknameText.setText(getUserInfo().getNickname());
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Expects a non-empty list, because the first entry becomes the top-fan row and get(0) throws on
   * an empty list.
   */
  @Override
  public void showFans(ArrayList<FansInfoBean> topList) {
    final FansInfoBean topFan = topList.get(0);
    topFanLayout.setVisibility(View.VISIBLE);
    ParamUtil.loadImage(topFan.getImage(), this, topFanImage);
    topFanNameText.setText(topFan.getNickname());
    // The TOKENS string resource is used as a format pattern, filled with the top fan's sum.
    topFanCountText.setText(String.format(getResources().getString(R.string.TOKENS), topFan.getSum()));
    // topFan is final so the listener can capture it; tapping the row opens that fan's profile
    // dialog.
    topFanLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserProfileDialog.startWithSimpleUser(ProfileActivity.this, topFan.toSimpleUserBean());
      }
    });

    // The full list, including the entry shown in the top-fan row, goes to the adapter.
    fansAdapter.setItems(topList);
  }

  /**
   * Null until the first mode 2 or 3 result. That first object is kept as it is, and later results
   * only copy their own mode's fields into it.
   */
  UserInfoBean userInfo;

  @Override
  public void showUserInfo(UserInfoBean userInfoBean, int mode) {
    // mode 2 carries the counters, mode 3 the follow, block and message settings
    if (mode == 2) {
      // Because the first result is stored by reference, a mode 3 result followed by a mode 2
      // result keeps the mode 3 object and overwrites only its four counters.
      if (userInfo == null) {
        userInfo = userInfoBean;
      } else {
        userInfo.setFollower(userInfoBean.getFollower());
        userInfo.setFollowing(userInfoBean.getFollowing());
        userInfo.setSenddiamonds(userInfoBean.getSenddiamonds());
        userInfo.setDiamonds(userInfoBean.getDiamonds());
      }
    } else if (mode == 3) {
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
      }
    }

    // Runs for every mode, including ones that change nothing, and updateCounts reads userInfo
    // with no null check, so a mode 2 or 3 call must come first.
    updateCounts();
  }

  /**
   * String concatenation turns each value into its text form for the four header counters.
   */
  public void updateCounts() {
    // Overwrites the diamond count that initView took from getUserInfo().
    diamondsText.setText(userInfo.getDiamonds() + "");
    sendDiamondsText.setText(userInfo.getSenddiamonds() + "");
    followingText.setText(userInfo.getFollowing() + "");
    followersText.setText(userInfo.getFollower() + "");
  }

  @Override
  protected void onDestroy() {
    // The presenter is released before the superclass teardown.
    dialogPresenter.destroy();
    super.onDestroy();
  }

}
