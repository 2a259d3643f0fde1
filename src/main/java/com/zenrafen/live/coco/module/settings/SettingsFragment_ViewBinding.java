/*
 * Connects the views of a SettingsFragment's layout to its fields and sends their clicks to its
 * click, onViewClicked, toCakers, toFans and toTopVideos methods, under Butter Knife's Unbinder
 * contract. The constructor looks up each view by resource id under source. Where the fragment has
 * a field for the view, the constructor stores it there, and it attaches a
 * DebouncingOnClickListener that forwards to the fragment. Every view that gets a listener is also
 * kept in a private field here, which is how unbind reaches it later. unbind is meant to run once
 * after binding: it clears the fragment's view fields and detaches every listener, and a second
 * call throws.
 */
package com.zenrafen.live.coco.module.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.ImageTextView;
import com.zenrafen.live.coco.ui.SettingView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose methods receive clicks; unbind sets it to null
   * and uses that null to detect a repeated call.
   */
  private SettingsFragment target;

  /**
   * Each view* and clickView* field keeps a view that got a listener, so unbind can remove that
   * listener later; views bound only as fragment fields, such as tvNickName, have no entry here.
   */
  private View viewCivHead;

  private View viewItemCashOut;

  private View viewItemFreeTokens;

  private View viewItemFuzz;

  private View viewItemCam;

  private View viewItemOnlineAmount;

  private View viewItemOnlineStatus;

  private View viewToCakers;

  private View viewToFans;

  private View viewToTopVideos;

  /**
   * clickView fields hold views that have a listener but no matching fragment field; the digits in
   * each name equal the resource id it is looked up with, so the name and the lookup must change
   * together.
   */
  private View clickView2131231548;

  private View clickView2131231104;

  private View clickView2131231118;

  private View clickView2131231115;

  private View clickView2131231116;

  private View clickView2131231103;

  private View clickView2131231128;

  private View clickView2131231123;

  private View clickView2131231131;

  private View clickView2131231112;

  private View clickView2131231124;

  private View clickView2131231129;

  private View clickView2131231120;

  private View clickView2131231652;

  /**
   * target's fields must be reachable from this package, and source must contain every id below.
   * findRequiredView throws IllegalStateException naming the field or method from the description
   * string when an id is absent, and castView throws likewise when the view is not of the expected
   * class.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup that also needs a listener; each result is copied into
    // its own field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, 2131230931, "field 'civHead' and method 'click'");
    target.civHead = Utils.castView(view, 2131230931, "field 'civHead'", CircleImageView.class);
    viewCivHead = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // handled one. click(v) receives the view itself, so the fragment must tell apart the many
    // views bound to click by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Display-only views: found and cast in one call, with no listener and so no field in this
    // class.
    target.tvNickName = Utils.findRequiredViewAsType(source, 2131231638, "field 'tvNickName'", TextView.class);
    target.tvTokenSetting = Utils.findRequiredViewAsType(source, 2131231682, "field 'tvTokenSetting'", TextView.class);
    target.tvDiamondSetting = Utils.findRequiredViewAsType(source, 2131231600, "field 'tvDiamondSetting'", TextView.class);
    view = Utils.findRequiredView(source, 2131231108, "field 'itemCashOut' and method 'click'");
    target.itemCashOut = Utils.castView(view, 2131231108, "field 'itemCashOut'", LinearLayout.class);
    viewItemCashOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231117, "field 'itemFreeTokens' and method 'click'");
    target.itemFreeTokens = Utils.castView(view, 2131231117, "field 'itemFreeTokens'", LinearLayout.class);
    viewItemFreeTokens = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231119, "field 'itemFuzz' and method 'click'");
    target.itemFuzz = Utils.castView(view, 2131231119, "field 'itemFuzz'", SettingView.class);
    viewItemFuzz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231106, "field 'itemCam' and method 'click'");
    target.itemCam = Utils.castView(view, 2131231106, "field 'itemCam'", SettingView.class);
    viewItemCam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // itemOnlineAmount and itemOnlineStatus go to onViewClicked(v) rather than click(v), so
    // handling for these two rows belongs in that method.
    view = Utils.findRequiredView(source, 2131231121, "field 'itemOnlineAmount' and method 'onViewClicked'");
    target.itemOnlineAmount = Utils.castView(view, 2131231121, "field 'itemOnlineAmount'", LinearLayout.class);
    viewItemOnlineAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOnlineAmount = Utils.findRequiredViewAsType(source, 2131231646, "field 'tvOnlineAmount'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, 2131231647, "field 'tvOnlineStatus'", TextView.class);
    view = Utils.findRequiredView(source, 2131231122, "field 'itemOnlineStatus' and method 'onViewClicked'");
    target.itemOnlineStatus = Utils.castView(view, 2131231122, "field 'itemOnlineStatus'", LinearLayout.class);
    viewItemOnlineStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivOnlineStatus = Utils.findRequiredViewAsType(source, 2131231192, "field 'ivOnlineStatus'", ImageTextView.class);
    // toCakers, toFans and toTopVideos take no argument, so the listener drops the clicked view;
    // these three views have no fragment field and are reachable only through the fields of this
    // class.
    view = Utils.findRequiredView(source, 2131231135, "method 'toCakers'");
    viewToCakers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCakers();
      }
    });
    view = Utils.findRequiredView(source, 2131231134, "method 'toFans'");
    viewToFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFans();
      }
    });
    view = Utils.findRequiredView(source, 2131231136, "method 'toTopVideos'");
    viewToTopVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTopVideos();
      }
    });
    // From here on, views only carry a listener into click(v); the description names only the
    // method, so a missing id is reported against method 'click' rather than a field.
    view = Utils.findRequiredView(source, 2131231548, "method 'click'");
    clickView2131231548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231104, "method 'click'");
    clickView2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231118, "method 'click'");
    clickView2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231115, "method 'click'");
    clickView2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231116, "method 'click'");
    clickView2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231103, "method 'click'");
    clickView2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231128, "method 'click'");
    clickView2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231123, "method 'click'");
    clickView2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231131, "method 'click'");
    clickView2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231112, "method 'click'");
    clickView2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231124, "method 'click'");
    clickView2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231129, "method 'click'");
    clickView2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231120, "method 'click'");
    clickView2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231652, "method 'click'");
    clickView2131231652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Undoes the constructor. It clears the fragment's view fields so the fragment no longer refers
   * to the views. It then detaches each listener, whose anonymous class holds target, so the views
   * no longer refer to the fragment.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call finds target already null and throws here, before touching view fields that
    // the first call has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the steps below, so the guard above trips on any later call even if one of
    // those steps throws.
    this.target = null;

    // Only fragment fields assigned in the constructor are cleared; views wired solely to a
    // listener never had one.
    target.civHead = null;
    target.tvNickName = null;
    target.tvTokenSetting = null;
    target.tvDiamondSetting = null;
    target.itemCashOut = null;
    target.itemFreeTokens = null;
    target.itemFuzz = null;
    target.itemCam = null;
    target.itemOnlineAmount = null;
    target.tvOnlineAmount = null;
    target.tvOnlineStatus = null;
    target.itemOnlineStatus = null;
    target.ivOnlineStatus = null;

    // Listener removal and reference clearing go in pairs; every field here is non-null after
    // construction, because the constructor either set all of them or threw.
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewItemCashOut.setOnClickListener(null);
    viewItemCashOut = null;
    viewItemFreeTokens.setOnClickListener(null);
    viewItemFreeTokens = null;
    viewItemFuzz.setOnClickListener(null);
    viewItemFuzz = null;
    viewItemCam.setOnClickListener(null);
    viewItemCam = null;
    viewItemOnlineAmount.setOnClickListener(null);
    viewItemOnlineAmount = null;
    viewItemOnlineStatus.setOnClickListener(null);
    viewItemOnlineStatus = null;
    viewToCakers.setOnClickListener(null);
    viewToCakers = null;
    viewToFans.setOnClickListener(null);
    viewToFans = null;
    viewToTopVideos.setOnClickListener(null);
    viewToTopVideos = null;
    clickView2131231548.setOnClickListener(null);
    clickView2131231548 = null;
    clickView2131231104.setOnClickListener(null);
    clickView2131231104 = null;
    clickView2131231118.setOnClickListener(null);
    clickView2131231118 = null;
    clickView2131231115.setOnClickListener(null);
    clickView2131231115 = null;
    clickView2131231116.setOnClickListener(null);
    clickView2131231116 = null;
    clickView2131231103.setOnClickListener(null);
    clickView2131231103 = null;
    clickView2131231128.setOnClickListener(null);
    clickView2131231128 = null;
    clickView2131231123.setOnClickListener(null);
    clickView2131231123 = null;
    clickView2131231131.setOnClickListener(null);
    clickView2131231131 = null;
    clickView2131231112.setOnClickListener(null);
    clickView2131231112 = null;
    clickView2131231124.setOnClickListener(null);
    clickView2131231124 = null;
    clickView2131231129.setOnClickListener(null);
    clickView2131231129 = null;
    clickView2131231120.setOnClickListener(null);
    clickView2131231120 = null;
    clickView2131231652.setOnClickListener(null);
    clickView2131231652 = null;
  }
}
