/*
 * Wires a ChatGroupFragment to the views in its inflated layout. The constructor looks up each
 * required view under the source root and stores it in the matching fragment field. It also
 * attaches debounced click listeners that send taps to onViewClicked, BroadCast or switchCamera.
 * Clickable views are kept in this object's own fields as well, so unbind can detach their
 * listeners later. The constructor must run once against a fully inflated layout, and unbind may
 * run only once after it; unbind nulls the fragment fields and listeners so the layout no longer
 * points back at the fragment.
 */
package com.zenrafen.live.coco.module.message.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.FloatingWindow;
import com.zenrafen.live.coco.ui.GiftView.RewardLayout;
import com.zenrafen.live.coco.ui.TitleBar;

public class ChatGroupFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, and a null value marks the bindings as already released.
     */
    private ChatGroupFragment target;

    /**
     * Each of these keeps one clickable view so unbind can clear its listener; they stay non-null
     * from the end of the constructor until unbind.
     */
    private View ivDiamondsView;
    private View ivGiftView;
    private View ivAddView;
    private View ivVideoView;
    private View floatingWindowView;
    private View largeBottomBarView;
    private View smallCloseView;
    private View ivGiftBoxView;
    private View largeRivHeadView;
    private View ivChangesView;
    private View tvWatchingView;
    // View bound only to onViewClicked, without a field on the fragment
    private View clickOnlyView;

    /**
     * Every id looked up below must exist in source, or the lookup throws with the quoted
     * description. A view of the wrong class makes the cast throw too. Fields assigned before a
     * failing lookup stay set on the fragment.
     */
    public ChatGroupFragment_ViewBinding(final ChatGroupFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: looked up once, cast into the fragment field, saved in a
        // field here, then given a listener.
        View view;
        // titleBar through etMsg are plain lookups that find and cast in one call and get no
        // listener.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.msglv = Utils.findRequiredViewAsType(source, R.id.msg_list_view,
                "field 'msglv'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'layout'",
                SmartRefreshLayout.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMsg'",
                EditText.class);
        // The description string only feeds the exception message when the id is absent, and it
        // names both the field and the handler.
        view = Utils.findRequiredView(source, R.id.iv_diamonds, "field 'ivdiamonds' and method 'onViewClicked'");
        target.ivdiamonds = Utils.castView(view, R.id.iv_diamonds, "field 'ivdiamonds'",
                ImageView.class);
        ivDiamondsView = view;
        // Debounced: a tap arriving before the main thread re-enables clicks is dropped, so a fast
        // double tap calls the handler once. The listener captures target, which is why unbind
        // must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Several views share this handler with the view passed in, so the fragment has to
                // tell the callers apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
        target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'",
                ImageView.class);
        ivGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivadd' and method 'onViewClicked'");
        target.ivadd = Utils.castView(view, R.id.iv_add, "field 'ivadd'",
                ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear_layout,
                "field 'bottomLinear'", LinearLayout.class);
        // Unlike most views here, iv_video calls BroadCast with no argument, so that method gets
        // no view to inspect.
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'BroadCast'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'",
                ImageView.class);
        ivVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BroadCast();
            }
        });
        view = Utils.findRequiredView(source, R.id.floating_window, "field 'floatingWindow' and method 'onViewClicked'");
        target.floatingWindow = Utils.castView(view,
                R.id.floating_window, "field 'floatingWindow'", FloatingWindow.class);
        floatingWindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The large and small containers and their constraint layouts are only stored; no listener
        // is set on them here.
        target.LargeContainer = Utils.findRequiredViewAsType(source, R.id.LargeConstainer, "field 'LargeContainer'",
                FrameLayout.class);
        target.LargeConstrainLayout = Utils.findRequiredViewAsType(source, R.id.LargeConstrainLayout,
                "field 'LargeConstrainLayout'",
                ConstraintLayout.class);
        target.SmallContainer = Utils.findRequiredViewAsType(source, R.id.SmallContainer, "field 'SmallContainer'",
                FrameLayout.class);
        target.SmallConstraintLayout = Utils.findRequiredViewAsType(source, R.id.SmallConstraintLayout,
                "field 'SmallConstraintLayout'",
                ConstraintLayout.class);
        target.LargeRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'LargeRv'", RecyclerView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        // The whole large bottom bar is a click target routed into the shared onViewClicked.
        view = Utils.findRequiredView(source, R.id.LargeLLBottom_bar, "field 'LargeBottomBar' and method 'onViewClicked'");
        target.LargeBottomBar = Utils.castView(view, R.id.LargeLLBottom_bar, "field 'LargeBottomBar'",
                LinearLayout.class);
        largeBottomBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.SmallClose, "field 'SmallClose' and method 'onViewClicked'");
        target.SmallClose = Utils.castView(view, R.id.SmallClose, "field 'SmallClose'", ImageView.class);
        smallCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rewardLayout and tvSendTxt are looked up as their concrete types, so a layout swap that
        // changes either class fails at this cast.
        target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rewardLayout, "field 'rewardLayout'",
                RewardLayout.class);
        target.tvSendTxt = Utils.findRequiredViewAsType(source, R.id.tv_send_txt, "field 'tvSendTxt'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_gift_box, "field 'iv_gift_box' and method 'onViewClicked'");
        target.iv_gift_box = Utils.castView(view, R.id.iv_gift_box, "field 'iv_gift_box'", ImageView.class);
        ivGiftBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.LargeRivHead, "field 'LargeRivHead' and method 'onViewClicked'");
        target.LargeRivHead = Utils.castView(view, R.id.LargeRivHead,
                "field 'LargeRivHead'", RoundedImageView.class);
        largeRivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.LargeName = Utils.findRequiredViewAsType(source, R.id.LargeName, "field 'LargeName'", TextView.class);
        target.LargeDiamondAmount = Utils.findRequiredViewAsType(source, R.id.LargeDiamondAmount,
                "field 'LargeDiamondAmount'",
                TextView.class);
        // The camera toggle goes straight to switchCamera, not through onViewClicked, so adding a
        // case for its id there would never be reached.
        view = Utils.findRequiredView(source, R.id.iv_changes, "field 'ivChanges' and method 'switchCamera'");
        target.ivChanges = Utils.castView(view,
                R.id.iv_changes, "field 'ivChanges'",
                ImageView.class);
        ivChangesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCamera();
            }
        });
        target.tvLiveID = Utils.findRequiredViewAsType(source, R.id.tv_live_id, "field 'tvLiveID'",
                TextView.class);
        target.rlTop3 = Utils.findRequiredViewAsType(source, R.id.rl_top3, "field 'rlTop3'",
                RecyclerView.class);
        // tvWatching is both a text field for the fragment and a click target for onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_watching, "field 'tvWatching' and method 'onViewClicked'");
        target.tvWatching = Utils.castView(view, R.id.tv_watching,
                "field 'tvWatching'", TextView.class);
        tvWatchingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEarnedDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_earned_diamonds, "field 'tvEarnedDiamonds'",
                TextView.class);
        // Its description names only the method, so a missing id here reports no field, and the
        // fragment gets its clicks but no reference to the view.
        view = Utils.findRequiredView(source, 2131230751, "method 'onViewClicked'");
        clickOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the fragment outlive its layout without keeping the
        // old view tree reachable.
        target.titleBar = null;
        target.msglv = null;
        target.layout = null;
        target.etMsg = null;
        target.ivdiamonds = null;
        target.ivGift = null;
        target.ivadd = null;
        target.bottomLinear = null;
        target.ivVideo = null;
        target.floatingWindow = null;
        target.LargeContainer = null;
        target.LargeConstrainLayout = null;
        target.SmallContainer = null;
        target.SmallConstraintLayout = null;
        target.LargeRv = null;
        target.ivEmoji = null;
        target.LargeBottomBar = null;
        target.SmallClose = null;
        target.rewardLayout = null;
        target.tvSendTxt = null;
        target.iv_gift_box = null;
        target.LargeRivHead = null;
        target.LargeName = null;
        target.LargeDiamondAmount = null;
        target.ivChanges = null;
        target.tvLiveID = null;
        target.rlTop3 = null;
        target.tvWatching = null;
        target.tvEarnedDiamonds = null;

        // Each listener is removed before its view reference is dropped, so the layout no longer
        // holds the anonymous listeners that capture the fragment; views are released in the order
        // they were bound.
        ivDiamondsView.setOnClickListener(null);
        ivDiamondsView = null;
        ivGiftView.setOnClickListener(null);
        ivGiftView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivVideoView.setOnClickListener(null);
        ivVideoView = null;
        floatingWindowView.setOnClickListener(null);
        floatingWindowView = null;
        largeBottomBarView.setOnClickListener(null);
        largeBottomBarView = null;
        smallCloseView.setOnClickListener(null);
        smallCloseView = null;
        ivGiftBoxView.setOnClickListener(null);
        ivGiftBoxView = null;
        largeRivHeadView.setOnClickListener(null);
        largeRivHeadView = null;
        ivChangesView.setOnClickListener(null);
        ivChangesView = null;
        tvWatchingView.setOnClickListener(null);
        tvWatchingView = null;
        clickOnlyView.setOnClickListener(null);
        clickOnlyView = null;
    }
}
