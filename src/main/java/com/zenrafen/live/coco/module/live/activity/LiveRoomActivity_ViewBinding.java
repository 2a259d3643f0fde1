/*
 * Binds LiveRoomActivity's annotated fields to views in its layout by id, and clears them on
 * unbind. Each lookup is required, so a missing id or a view of another type makes the constructor
 * throw with the field's name. No click listeners are set here, so unbind only nulls fields.
 * Calling unbind a second time throws IllegalStateException, because target is cleared on the
 * first call.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.NoScrollViewPager;

public class LiveRoomActivity_ViewBinding implements Unbinder {
    private LiveRoomActivity target;

    public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
        this.target = target;

        target.tvDiamondText = Utils.findRequiredViewAsType(source, R.id.tvDiamondText, "field 'tvDiamondText'", TextView.class);
        target.tvDiamondAmount = Utils.findRequiredViewAsType(source, R.id.tvDiamondAmount, "field 'tvDiamondAmount'", TextView.class);
        target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.ivDiamond, "field 'ivDiamond'", ImageView.class);
        target.ivRedHeart = Utils.findRequiredViewAsType(source, R.id.ivRedHeart, "field 'ivRedHeart'", ImageView.class);
        target.ivCakeTv = Utils.findRequiredViewAsType(source, R.id.ivCakeTv, "field 'ivCakeTv'", ImageView.class);
        target.relLive = Utils.findRequiredViewAsType(source, R.id.rel_live, "field 'relLive'", RelativeLayout.class);
        // This view must be a NoScrollViewPager, because initWarningPager calls setPagingEnabled
        // on it.
        target.pagerWarning = Utils.findRequiredViewAsType(source, R.id.pager_warning, "field 'pagerWarning'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        LiveRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDiamondText = null;
        target.tvDiamondAmount = null;
        target.ivDiamond = null;
        target.ivRedHeart = null;
        target.ivCakeTv = null;
        target.relLive = null;
        target.pagerWarning = null;
    }
}
