/*
 * Binds the live room fragment's twenty-six view fields from its layout, wires ten of those views
 * to handlers, and releases everything on unbind. The ids name a big and a small panel, each with
 * a video container, nickname and diamond text, alongside a top bar, a top-three list and control
 * icons. Each clickable view is found once as a plain View, cast into its fragment field, kept in
 * a private field here and given a debouncing listener. unbind nulls the fields first and then
 * detaches the listeners. Construction must happen before the fragment touches any field, and
 * unbind can run only once.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;

public class LiveRoomFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    private LiveRoomFragment target;
    /**
     * Raw references to the ten clickable views, held only so unbind can clear their listeners.
     */
    private View headBigView;
    private View changeCameraView;
    private View followView;
    private View flagView;
    private View watchingView;
    private View closeView;
    private View secretView;
    private View kickView;
    private View phoneView;
    private View hideChatView;

    public LiveRoomFragment_ViewBinding(final LiveRoomFragment target, View view) {
        this.target = target;
        // Each lookup throws IllegalStateException citing the quoted description when the layout
        // lacks the id or holds a different view type.
        target.surfaceContainerBig = Utils.findRequiredViewAsType(view, R.id.surface_container_big, "field 'surfaceContainerBig'", FrameLayout.class);
        // Found as a plain View first, so one instance serves both the CircleImageView field and
        // the profile click.
        View civHeadRaw = Utils.findRequiredView(view, R.id.civ_head_big, "field 'civHeadBig' and method 'showUserProfile'");
        target.civHeadBig = Utils.castView(civHeadRaw, R.id.civ_head_big, "field 'civHeadBig'", CircleImageView.class);
        headBigView = civHeadRaw;
        // The debouncing listener ignores a tap that arrives while an earlier debounced tap is
        // pending, so a double tap opens one profile.
        civHeadRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showUserProfile();
            }
        });
        // The id contains a double underscore, and the layout must use that exact name.
        target.tvNickNameBig = Utils.findRequiredViewAsType(view, R.id.tv_nickname__big, "field 'tvNickNameBig'", TextView.class);
        target.tvDiamondsBig = Utils.findRequiredViewAsType(view, R.id.tv_diamonds_big, "field 'tvDiamondsBig'", TextView.class);
        target.bigInfo = Utils.findRequiredViewAsType(view, R.id.ll_info_big, "field 'bigInfo'", LinearLayout.class);
        // The small panel's views are bound the same way as the big panel's above.
        target.smallContainer = Utils.findRequiredViewAsType(view, R.id.small_container, "field 'smallContainer'", FrameLayout.class);
        target.surfaceContainerSmall = Utils.findRequiredViewAsType(view, R.id.surface_container_small, "field 'surfaceContainerSmall'", FrameLayout.class);
        target.tvNickNameSmall = Utils.findRequiredViewAsType(view, R.id.tv_nickname_small, "field 'tvNickNameSmall'", TextView.class);
        target.tvDiamondsSmall = Utils.findRequiredViewAsType(view, R.id.tv_diamonds_small, "field 'tvDiamondsSmall'", TextView.class);
        // Camera switching is wired to the same view that fills the ivChange field.
        View ivChangeRaw = Utils.findRequiredView(view, R.id.iv_change, "field 'ivChange' and method 'switchCamera'");
        target.ivChange = Utils.castView(ivChangeRaw, R.id.iv_change, "field 'ivChange'", ImageView.class);
        changeCameraView = ivChangeRaw;
        ivChangeRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchCamera();
            }
        });
        View tvFollowRaw = Utils.findRequiredView(view, R.id.tv_follow, "field 'tvFollow' and method 'follow'");
        // Assigned without castView, so no type check is made and the field receives the plain
        // View.
        target.tvFollow = tvFollowRaw;
        followView = tvFollowRaw;
        tvFollowRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other handlers, follow receives the tapped view.
                target.follow(clickedView);
            }
        });
        View tvFlagRaw = Utils.findRequiredView(view, R.id.tv_flag, "field 'tvFlag' and method 'flag'");
        target.tvFlag = Utils.castView(tvFlagRaw, R.id.tv_flag, "field 'tvFlag'", TextView.class);
        flagView = tvFlagRaw;
        tvFlagRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.flag();
            }
        });
        // The id starts with ll_ but the field is cast to TextView, so the view under ll_watching
        // must be a TextView or castView throws.
        View tvWatchingRaw = Utils.findRequiredView(view, R.id.ll_watching, "field 'tvWatching' and method 'watchers'");
        target.tvWatching = Utils.castView(tvWatchingRaw, R.id.ll_watching, "field 'tvWatching'", TextView.class);
        watchingView = tvWatchingRaw;
        tvWatchingRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.watchers();
            }
        });
        target.tvWaiting = Utils.findRequiredViewAsType(view, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
        // Tapping the close icon calls back on the fragment.
        View ivCloseRaw = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'back'");
        target.ivClose = Utils.castView(ivCloseRaw, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = ivCloseRaw;
        ivCloseRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        // The fields from here through ivMute have no click handler.
        target.rlTop3 = Utils.findRequiredViewAsType(view, R.id.rl_top3, "field 'rlTop3'", RecyclerView.class);
        target.rel_top = Utils.findRequiredViewAsType(view, R.id.rel_top, "field 'rel_top'", RelativeLayout.class);
        target.tvEarnedDiamonds = Utils.findRequiredViewAsType(view, R.id.tv_diamonds, "field 'tvEarnedDiamonds'", TextView.class);
        target.linear_sum = Utils.findRequiredViewAsType(view, R.id.linear_sum, "field 'linear_sum'", LinearLayout.class);
        target.ivMute = Utils.findRequiredViewAsType(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
        // The id is spelled secret while the field and handler spell it Scret; both spellings must
        // stay as written to match the layout and the fragment.
        View txScretRaw = Utils.findRequiredView(view, R.id.tx_secret, "field 'txScret' and method 'toScretParty'");
        target.txScret = Utils.castView(txScretRaw, R.id.tx_secret, "field 'txScret'", TextView.class);
        secretView = txScretRaw;
        txScretRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toScretParty();
            }
        });
        // The kick, phone and hide-chat views each pair a field with a handler, like the clickable
        // views above.
        View ivKickRaw = Utils.findRequiredView(view, R.id.iv_kick, "field 'ivKick' and method 'kickWatcher'");
        target.ivKick = Utils.castView(ivKickRaw, R.id.iv_kick, "field 'ivKick'", ImageView.class);
        kickView = ivKickRaw;
        ivKickRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.kickWatcher();
            }
        });
        View ivPhoneRaw = Utils.findRequiredView(view, R.id.iv_phone, "field 'ivPhone' and method 'watchersInvite'");
        target.ivPhone = Utils.castView(ivPhoneRaw, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        phoneView = ivPhoneRaw;
        ivPhoneRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.watchersInvite();
            }
        });
        // The prepare screen's binding wires this same id to livePrivate; here it is only a
        // TextView field.
        target.tvPrivate = Utils.findRequiredViewAsType(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
        target.tvID = Utils.findRequiredViewAsType(view, R.id.tvid, "field 'tvID'", TextView.class);
        // The handler name starts with a capital H, matching the fragment method HideChat.
        View ivHideChatRaw = Utils.findRequiredView(view, R.id.iv_chat_hide, "field 'ivHideChat' and method 'HideChat'");
        target.ivHideChat = Utils.castView(ivHideChatRaw, R.id.iv_chat_hide, "field 'ivHideChat'", ImageView.class);
        hideChatView = ivHideChatRaw;
        ivHideChatRaw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.HideChat();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRoomFragment target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Fields are nulled so the fragment no longer holds views after its layout is gone.
        target.surfaceContainerBig = null;
        target.civHeadBig = null;
        target.tvNickNameBig = null;
        target.tvDiamondsBig = null;
        target.bigInfo = null;
        target.smallContainer = null;
        target.surfaceContainerSmall = null;
        target.tvNickNameSmall = null;
        target.tvDiamondsSmall = null;
        target.ivChange = null;
        target.tvFollow = null;
        target.tvFlag = null;
        target.tvWatching = null;
        target.tvWaiting = null;
        target.ivClose = null;
        target.rlTop3 = null;
        target.rel_top = null;
        target.tvEarnedDiamonds = null;
        target.linear_sum = null;
        target.ivMute = null;
        target.txScret = null;
        target.ivKick = null;
        target.ivPhone = null;
        target.tvPrivate = null;
        target.tvID = null;
        target.ivHideChat = null;
        // Listeners are cleared after the fields; each one captures the fragment, so leaving one
        // attached would keep the fragment reachable from its view.
        this.headBigView.setOnClickListener(null);
        this.headBigView = null;
        this.changeCameraView.setOnClickListener(null);
        this.changeCameraView = null;
        this.followView.setOnClickListener(null);
        this.followView = null;
        this.flagView.setOnClickListener(null);
        this.flagView = null;
        this.watchingView.setOnClickListener(null);
        this.watchingView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.secretView.setOnClickListener(null);
        this.secretView = null;
        this.kickView.setOnClickListener(null);
        this.kickView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
        this.hideChatView.setOnClickListener(null);
        this.hideChatView = null;
    }
}
