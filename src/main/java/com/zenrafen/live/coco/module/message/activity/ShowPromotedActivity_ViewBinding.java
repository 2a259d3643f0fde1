/*
 * Binds ShowPromotedActivity's annotated fields and click handlers to views under the given root.
 * Each required view is looked up by id and cast to its field type. The views for close,
 * videoShare, Follow and onViewClicked each get a DebouncingOnClickListener that calls that method
 * on the activity. These four views are kept in fields so unbind can detach their listeners after
 * clearing the activity's view fields.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;

import me.grantland.widget.AutofitTextView;

public class ShowPromotedActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks that bindings were already
     * released.
     */
    private ShowPromotedActivity target;

    /**
     * The four view fields hold the click targets only so that unbind can remove their listeners.
     */
    private View viewClose;

    private View viewFollow;

    private View viewHead;

    private View viewShare;

    /**
     * The description strings name the field or method and appear in the error raised when a
     * required view is missing or has the wrong type.
     */
    public ShowPromotedActivity_ViewBinding(final ShowPromotedActivity target, View source) {
        this.target = target;

        View view;
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", VideoSeekBar.class);
        // A click target is looked up once, cast for the field, and then reused for the listener
        // and for viewClose.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.tvTip10 = Utils.findRequiredViewAsType(source, R.id.tv_tip10, "field 'tvTip10'", TextView.class);
        target.tvTip30 = Utils.findRequiredViewAsType(source, R.id.tv_tip30, "field 'tvTip30'", TextView.class);
        target.tvTip100 = Utils.findRequiredViewAsType(source, R.id.tv_tip100, "field 'tvTip100'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.ivNoLike = Utils.findRequiredViewAsType(source, R.id.iv_noLike, "field 'ivNoLike'", ImageView.class);
        target.linear_tip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linear_tip'", LinearLayout.class);
        target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
        target.linear_share = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'linear_share'", LinearLayout.class);
        target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'videoShare'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoShare();
            }
        });
        target.txtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txtShare'", AutofitTextView.class);
        target.civHeadBig = Utils.findRequiredViewAsType(source, R.id.civ_headBig, "field 'civHeadBig'", CircleImageView.class);
        target.tvNickNameBig = Utils.findRequiredViewAsType(source, R.id.tv_nickNameBig, "field 'tvNickNameBig'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'Follow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Follow();
            }
        });
        // This view gets a click handler but no field on the activity, so only viewHead keeps it.
        view = Utils.findRequiredView(source, 2131230870, "method 'onViewClicked'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Calling unbind a second time throws, because target is nulled here on the first call.
     */
    @Override
    public void unbind() {
        ShowPromotedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.itemTime = null;
        target.ivClose = null;
        target.tvTip10 = null;
        target.tvTip30 = null;
        target.tvTip100 = null;
        target.ivLike = null;
        target.ivNoLike = null;
        target.linear_tip = null;
        target.ivDiamond = null;
        target.linear_share = null;
        target.linearLike = null;
        target.ivShare = null;
        target.txtShare = null;
        target.civHeadBig = null;
        target.tvNickNameBig = null;
        target.tvFollow = null;

        // The listeners are removed so the views no longer call into the activity after unbinding.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
