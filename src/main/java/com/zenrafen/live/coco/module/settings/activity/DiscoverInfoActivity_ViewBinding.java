/*
 * Binds DiscoverInfoActivity's layout views to its fields and sends the clickable ones to
 * onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up each id in
 * the source view and throws if a view is missing or of the wrong type, so the layout and the
 * fields must agree. The eight clicked views are also kept here so that unbind can detach their
 * listeners. unbind then clears the activity's fields and may run only once.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class DiscoverInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private DiscoverInfoActivity target;

    /**
     * Clicked views kept in this object only so unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    private View ivBackView;
    private View ivUnFollowView;
    private View ivFollowView;
    private View ivMessage6View;
    private View ivVideo6View;
    private View ivMoreView;
    private View showFollowsView;
    private View showFansView;

    public DiscoverInfoActivity_ViewBinding(final DiscoverInfoActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or not an ImageView; the description string names the field
        // in that error.
        target.onlineView = Utils.findRequiredViewAsType(source, R.id.onlineView, "field 'onlineView'", ImageView.class);
        // Clickable views are fetched untyped, cast to the field's type, then given a listener;
        // their description names both the field and the handler so an error points at either.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // double tap doesn't run onViewClicked twice and, for example, send two follow requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, because onViewClicked picks its action by
                // switching on the view's id.
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_unFollow, "field 'ivUnFollow' and method 'onViewClicked'");
        target.ivUnFollow = Utils.castView(view1, R.id.iv_unFollow, "field 'ivUnFollow'", ImageView.class);
        ivUnFollowView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_Follow, "field 'ivFollow' and method 'onViewClicked'");
        target.ivFollow = Utils.castView(view2, R.id.iv_Follow, "field 'ivFollow'", ImageView.class);
        ivFollowView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_message6, "field 'ivMessage6' and method 'onViewClicked'");
        target.ivMessage6 = Utils.castView(view3, R.id.iv_message6, "field 'ivMessage6'", ImageView.class);
        ivMessage6View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The video button starts a network check in the activity; debouncing keeps one tap from
        // starting two checks.
        View view4 = Utils.findRequiredView(source, R.id.iv_video6, "field 'ivVideo6' and method 'onViewClicked'");
        target.ivVideo6 = Utils.castView(view4, R.id.iv_video6, "field 'ivVideo6'", ImageView.class);
        ivVideo6View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearIv = Utils.findRequiredViewAsType(source, R.id.linear_iv, "field 'linearIv'", LinearLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view5, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
        target.tvSent = Utils.findRequiredViewAsType(source, R.id.tv_sent, "field 'tvSent'", TextView.class);
        target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'tvFollows'", TextView.class);
        // show_follows and show_fans are cast as LinearLayout, so a different view type under
        // these ids fails here at bind time.
        View view6 = Utils.findRequiredView(source, R.id.show_follows, "field 'showFollows' and method 'onViewClicked'");
        target.showFollows = Utils.castView(view6, R.id.show_follows, "field 'showFollows'", LinearLayout.class);
        showFollowsView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.show_fans, "field 'showFans' and method 'onViewClicked'");
        target.showFans = Utils.castView(view7, R.id.show_fans, "field 'showFans'", LinearLayout.class);
        showFansView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoverInfoActivity target = this.target;
        // A second unbind throws instead of passing quietly; clearing target just below is what
        // makes this check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields sees null, so work that finishes
        // late must not rely on them.
        target.onlineView = null;
        target.ivBack = null;
        target.tvName = null;
        target.ivOnline = null;
        target.ivSex = null;
        target.ivCountry = null;
        target.ivUnFollow = null;
        target.ivFollow = null;
        target.ivMessage6 = null;
        target.ivVideo6 = null;
        target.linearIv = null;
        target.ivMore = null;
        target.top = null;
        target.tvDiamonds = null;
        target.tvSent = null;
        target.tvFollows = null;
        target.showFollows = null;
        target.tvFans = null;
        target.showFans = null;
        target.container = null;
        target.bottom = null;
        target.tvOnline = null;

        // Listeners are removed from the views themselves, since each anonymous listener holds the
        // activity and the views may outlive this binding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivUnFollowView.setOnClickListener(null);
        ivUnFollowView = null;
        ivFollowView.setOnClickListener(null);
        ivFollowView = null;
        ivMessage6View.setOnClickListener(null);
        ivMessage6View = null;
        ivVideo6View.setOnClickListener(null);
        ivVideo6View = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        showFollowsView.setOnClickListener(null);
        showFollowsView = null;
        showFansView.setOnClickListener(null);
        showFansView = null;
    }
}
