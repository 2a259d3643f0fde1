/*
 * Butter Knife binding for RoomActivity: the constructor looks up the annotated views in the
 * source view, assigns them to the activity's fields and wires debounced clicks on iv_right to
 * onNext and on iv_left to onBackPressed. The two clicked views are kept in their own fields so
 * unbind can detach their listeners after clearing every view field; unbind may run only once.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class RoomActivity_ViewBinding implements Unbinder {
    private RoomActivity target;

    private View nextView;
    private View backView;

    public RoomActivity_ViewBinding(final RoomActivity target, View source) {
        this.target = target;

        View view;
        // iv_right is both the ivNext field and the click target, so one lookup serves both and
        // the view is kept as nextView.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivNext' and method 'onNext'");
        target.ivNext = Utils.castView(view, R.id.iv_right, "field 'ivNext'", ImageView.class);
        nextView = view;
        // Debouncing drops a click that comes right after one just handled, so a quick double tap
        // runs onNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
        target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animation_container, "field 'animationContainer'", FrameLayout.class);
        target.rlWait = Utils.findRequiredViewAsType(source, R.id.rl_wait_connect, "field 'rlWait'", RelativeLayout.class);
        target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
        target.tvDiamondText = Utils.findRequiredViewAsType(source, R.id.tv_diamond_text, "field 'tvDiamondText'", TextView.class);
        target.tvDiamondAmount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_amount, "field 'tvDiamondAmount'", TextView.class);
        target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
        target.ivRedHeart = Utils.findRequiredViewAsType(source, R.id.iv_red_heart, "field 'ivRedHeart'", ImageView.class);
        target.relLive = Utils.findRequiredViewAsType(source, R.id.rel_live, "field 'relLive'", RelativeLayout.class);
        // iv_left has no field in the activity; it is looked up only to attach the back listener,
        // and backView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        RoomActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNext = null;
        target.animationContainer = null;
        target.rlWait = null;
        target.ivAnimation = null;
        target.tvDiamondText = null;
        target.tvDiamondAmount = null;
        target.ivDiamond = null;
        target.ivRedHeart = null;
        target.relLive = null;

        // Removing the listeners matters because each one captured the target, which would
        // otherwise stay reachable from these views.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
