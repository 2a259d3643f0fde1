/*
 * Connects SelectFriendToGroupActivity's view fields to views found inside a root view, and sends
 * clicks on three text views to the activity's clearAll method. The constructor looks up each
 * required view by ID, casts it to the field's type and installs debouncing click listeners.
 * unbind reverses this by nulling every field and detaching those listeners. unbind must follow
 * construction and may run only once, because a second call finds the target already cleared and
 * throws.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.ui.TitleBar;

public class SelectFriendToGroupActivity_ViewBinding implements Unbinder {
    private SelectFriendToGroupActivity target;
    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still detach their listeners after the activity's references are nulled.
     */
    private View txt_total, txt_recent;
    private View tv_clearAll;

    public SelectFriendToGroupActivity_ViewBinding(SelectFriendToGroupActivity target, View view) {
        this.target = target;

        // Each lookup throws if the layout has no view with that ID or the view has another type;
        // the quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(view, 2131231543, "field 'titleBar'", TitleBar.class);
        target.layout = Utils.findRequiredViewAsType(view, 2131231239, "field 'layout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, 2131231362, "field 'recyclerView'", RecyclerView.class);
        target.RvSelected = Utils.findRequiredViewAsType(view, 2131230772, "field 'RvSelected'", RecyclerView.class);
        target.tvSelectedNum = Utils.findRequiredViewAsType(view, 2131231659, "field 'tvSelectedNum'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(view, 2131231437, "field 'searchView'", SearchView.class);
        target.searchContainer = Utils.findRequiredViewAsType(view, 2131231436, "field 'searchContainer'", FrameLayout.class);

        // Fetched first as a plain View so the same instance can be cast into the activity's field
        // and also kept locally for removing its listener.
        View view2 = Utils.findRequiredView(view, 2131231579, "field 'tvClearAll' and method 'clearAll'");
        target.tvClearAll = Utils.castView(view2, 2131231579, "field 'tvClearAll'", TextView.class);
        tv_clearAll = view2;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // clearAll once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearAll(view);
            }
        });

        // As with the clear-all view, a click here goes to clearAll with the clicked view as its
        // argument.
        View view3 = Utils.findRequiredView(view, 2131231784, "field 'txt_total' and method 'clearAll'");
        target.txt_total = Utils.castView(view3, 2131231784, "field 'txt_total'", TextView.class);
        txt_total = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearAll(view);
            }
        });

        View view4 = Utils.findRequiredView(view, 2131231782, "field 'txt_recent' and method 'clearAll'");
        target.txt_recent = Utils.castView(view4, 2131231782, "field 'txt_recent'", TextView.class);
        txt_recent = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearAll(view);
            }
        });
        // These last three views get no listener, so unbind only has to null them.
        target.recent_line = Utils.findRequiredViewAsType(view, 2131231360, "field 'recent_line'", TextView.class);
        target.total_line = Utils.findRequiredViewAsType(view, 2131231552, "field 'total_line'", TextView.class);
        target.ll_role = Utils.findRequiredViewAsType(view, 2131231277, "field 'll_role'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectFriendToGroupActivity target = ((SelectFriendToGroupActivity) this.target);
        // A null target means unbind already ran; failing here stops a second pass from calling
        // setOnClickListener on views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the guard above trip on any later call.
        this.target = null;
        target.titleBar = null;
        target.layout = null;
        target.recyclerView = null;
        target.RvSelected = null;
        target.tvSelectedNum = null;
        target.searchView = null;
        target.searchContainer = null;
        target.tvClearAll = null;
        target.txt_total = null;
        target.txt_recent = null;
        target.recent_line = null;
        target.total_line = null;
        target.ll_role = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer keep it reachable.
        tv_clearAll.setOnClickListener(null);
        tv_clearAll = null;
        txt_total.setOnClickListener(null);
        txt_total = null;
        txt_recent.setOnClickListener(null);
        txt_recent = null;
    }
}
