package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.ImageTextView;
import com.zenrafen.live.coco.ui.SettingView;
import com.zenrafen.live.coco.ui.TitleBar;

/**
 * Binds SettingsActivity's @BindView fields and its two @OnClick handlers: the ids listed on click
 * go to click(v), the two online rows to onViewClicked(v).
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.civ_head, R.id.tv_nick_name, R.id.item_block_list,
      R.id.item_cash_out, R.id.item_friend, R.id.item_follower, R.id.item_following,
      2131231112, 2131231128, R.id.item_help, R.id.item_privacy_policy,
      R.id.item_rate_us, R.id.item_exit, R.id.item_free_tokens,
      R.id.item_buy_tokens, R.id.item_fuzz, R.id.item_cam,
      R.id.item_reset_pwd};
  private static final int[] ONLINE_IDS = {R.id.item_online_amount, R.id.item_online_status};

  private SettingsActivity target;

  private View[] clickViews = new View[CLICK_IDS.length];

  private View[] onlineViews = new View[ONLINE_IDS.length];

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.itemOnlineAmount = Utils.findRequiredViewAsType(source, R.id.item_online_amount, "field 'itemOnlineAmount'", LinearLayout.class);
    target.itemOnlineStatus = Utils.findRequiredViewAsType(source, R.id.item_online_status, "field 'itemOnlineStatus'", LinearLayout.class);
    target.ivOnlineStatus = Utils.findRequiredViewAsType(source, R.id.iv_online_status, "field 'ivOnlineStatus'", ImageTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.tvOnlineAmount = Utils.findRequiredViewAsType(source, R.id.tv_online_amount, "field 'tvOnlineAmount'", TextView.class);
    target.itemFreeTokens = Utils.findRequiredViewAsType(source, R.id.item_free_tokens, "field 'itemFreeTokens'", LinearLayout.class);
    target.itemCashOut = Utils.findRequiredViewAsType(source, R.id.item_cash_out, "field 'itemCashOut'", LinearLayout.class);
    target.itemFuzz = Utils.findRequiredViewAsType(source, R.id.item_fuzz, "field 'itemFuzz'", SettingView.class);
    target.itemCam = Utils.findRequiredViewAsType(source, R.id.item_cam, "field 'itemCam'", SettingView.class);
    target.tvTokenSetting = Utils.findRequiredViewAsType(source, R.id.tv_token_setting, "field 'tvTokenSetting'", TextView.class);
    target.tvDiamondSetting = Utils.findRequiredViewAsType(source, R.id.tv_diamond_setting, "field 'tvDiamondSetting'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'click'");
      clickViews[i].setOnClickListener(click);
    }
    DebouncingOnClickListener online = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (int i = 0; i < ONLINE_IDS.length; i++) {
      onlineViews[i] = Utils.findRequiredView(source, ONLINE_IDS[i], "method 'onViewClicked'");
      onlineViews[i].setOnClickListener(online);
    }
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOnlineAmount = null;
    target.itemOnlineStatus = null;
    target.ivOnlineStatus = null;
    target.tvNickName = null;
    target.tvOnlineStatus = null;
    target.tvOnlineAmount = null;
    target.itemFreeTokens = null;
    target.itemCashOut = null;
    target.itemFuzz = null;
    target.itemCam = null;
    target.tvTokenSetting = null;
    target.tvDiamondSetting = null;
    target.civHead = null;
    target.titleBar = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    for (View view : onlineViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    onlineViews = null;
  }
}
