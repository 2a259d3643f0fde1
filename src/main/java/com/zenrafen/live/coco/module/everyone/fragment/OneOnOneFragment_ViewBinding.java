/*
 * Copies the views of a one-on-one fragment's layout into that fragment's fields and sends taps on
 * seven of them to fragment methods. The constructor finds each view in the source tree by id,
 * checks or casts its type, and assigns it. Each clickable view is also kept in a private field,
 * because unbind clears the fragment's fields first and still has to detach the listeners
 * afterwards. unbind may run only once per binding, because a second call throws
 * IllegalStateException.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;

import me.grantland.widget.AutofitTextView;

public class OneOnOneFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. Once unbind has run it is null, and the unbind guard uses that to reject
     * a second call.
     */
    private OneOnOneFragment target;
    /**
     * Untyped copies of the clickable views. They exist only so unbind can still remove the
     * listeners after the fragment's own view fields have been set to null.
     */
    private View viewSmallSurface;
    private View viewCivHead;
    private View viewTvFollow;
    private View viewTvFlagUser;
    private View viewTvNotRight;
    private View viewIvClose;
    private View viewIvChange;

    /**
     * Precondition: source must contain a view for every id below. If a view is missing, or a cast
     * to the requested class fails, Butter Knife's Utils throws IllegalStateException. The message
     * quotes the description string, such as "field 'civHead'", so layout edits must keep each id
     * and type in step.
     */
    public OneOnOneFragment_ViewBinding(final OneOnOneFragment target, View source) {
        this.target = target;

        // One local that each clickable lookup reuses. It holds the raw View long enough to cast
        // it, store it and attach its listener.
        View view;
        target.bigSurfaceView = Utils.findRequiredViewAsType(source, 2131231499, "field 'bigSurfaceView'", FrameLayout.class);
        // The lookup and the cast are two steps here, unlike the one-step findRequiredViewAsType
        // calls. The same view is needed both as a typed FrameLayout field and as the untyped
        // holder for its listener.
        view = Utils.findRequiredView(source, 2131231479, "field 'smallSurfaceView' and method 'switchCamera'");
        target.smallSurfaceView = Utils.castView(
                view, 2131231479, "field 'smallSurfaceView'", FrameLayout.class);
        viewSmallSurface = view;
        // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners. A tap is dropped if it arrives before the previous tap's re-enable has run on
        // the main thread, even when the earlier tap was on a different view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured here. The tap reaches the
                // bound fragment until unbind removes this listener.
                target.switchCamera();
            }
        });
        target.infoContainer = Utils.findRequiredViewAsType(source, R.id.follow_container, "field 'infoContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'showUserProfile'");
        target.civHead =
                Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        viewCivHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showUserProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow_right_now, "field 'tvFollow' and method 'follow'");
        // No castView call, so tvFollow is set to the plain View that the lookup returned.
        target.tvFollow = view;
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.follow();
            }
        });
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvDiamonds1 = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_1, "field 'tvDiamonds1'", TextView.class);
        target.tvDiamonds2 = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_2, "field 'tvDiamonds2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_flag_user, "field 'tvFlagUser' and method 'flagUser'");
        target.tvFlagUser =
                Utils.castView(view, R.id.tv_flag_user, "field 'tvFlagUser'", TextView.class);
        viewTvFlagUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.flagUser();
            }
        });
        // This view calls flagUser1, a different method from the flagUser handler bound just
        // above.
        view = Utils.findRequiredView(source, 2131231613, "field 'tvNotRight' and method 'flagUser1'");
        target.tvNotRight =
                Utils.castView(view, 2131231613, "field 'tvNotRight'", TextView.class);
        viewTvNotRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.flagUser1();
            }
        });
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FullVideoView.class);
        target.surfaceCover = Utils.findRequiredViewAsType(source, R.id.surface_cover, "field 'surfaceCover'", ImageView.class);
        target.smallSurfaceCover = Utils.findRequiredViewAsType(source, 2131231480, "field 'smallSurfaceCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'back'");
        target.ivClose =
                Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // If this lookup fails, the error message quotes 'temp1', the description string, while
        // the field that receives the view is temp.
        target.temp = Utils.findRequiredViewAsType(source, 2131231520, "field 'temp1'", FrameLayout.class);
        target.tvAddDiamond = Utils.findRequiredViewAsType(source, R.id.tv_add_diamond, "field 'tvAddDiamond'", AutofitTextView.class);
        target.linearAddDiamond = Utils.findRequiredViewAsType(source, R.id.linear_add_diamond, "field 'linearAddDiamond'", LinearLayout.class);
        target.tvEarnDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_earn_diamonds, "field 'tvEarnDiamonds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'setIvChange'");
        target.ivChange =
                Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
        viewIvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setIvChange();
            }
        });
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    }

    @Override
    public void unbind() {
        OneOnOneFragment target = this.target;
        // A second unbind finds target already null and stops here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so a later unbind call fails at the check above.
        this.target = null;

        // All 23 view fields the constructor filled are set to null, so the fragment keeps no
        // reference to the layout's views.
        target.bigSurfaceView = null;
        target.smallSurfaceView = null;
        target.infoContainer = null;
        target.civHead = null;
        target.tvFollow = null;
        target.ivGender = null;
        target.ivCountry = null;
        target.tvUserName = null;
        target.tvCountry = null;
        target.tvDiamonds1 = null;
        target.tvDiamonds2 = null;
        target.tvFlagUser = null;
        target.tvNotRight = null;
        target.video = null;
        target.surfaceCover = null;
        target.smallSurfaceCover = null;
        target.ivClose = null;
        target.temp = null;
        target.tvAddDiamond = null;
        target.linearAddDiamond = null;
        target.tvEarnDiamonds = null;
        target.ivChange = null;
        target.tvCountDown = null;

        // The listeners are removed through the private copies, because the matching fragment
        // fields were nulled above.
        viewSmallSurface.setOnClickListener(null);
        viewSmallSurface = null;
        viewCivHead.setOnClickListener(null);
        viewCivHead = null;
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewTvFlagUser.setOnClickListener(null);
        viewTvFlagUser = null;
        viewTvNotRight.setOnClickListener(null);
        viewTvNotRight = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvChange.setOnClickListener(null);
        viewIvChange = null;
    }
}
