/*
 * Butter Knife binding for FaceSelectActivity: the constructor looks up each view in the source
 * view, stores it in the activity's field and attaches a debounced click listener to but_finish
 * that calls clickFinish. unbind reverses this by nulling the fields and detaching that listener,
 * and may run only once.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class FaceSelectActivity_ViewBinding implements Unbinder {
    private FaceSelectActivity target;

    private View finishView;

    public FaceSelectActivity_ViewBinding(final FaceSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the layout lacks the
        // id.
        view = Utils.findRequiredView(source, R.id.but_finish, "field 'butFinish' and method 'clickFinish'");
        target.butFinish = Utils.castView(view, R.id.but_finish, "field 'butFinish'", Button.class);
        finishView = view;
        // The debouncing listener drops clicks that arrive right after one it has just handled, so
        // a double tap does not run clickFinish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFinish(v);
            }
        });
        target.tvVia = Utils.findRequiredViewAsType(source, R.id.tv_via, "field 'tvVia'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.lvsel = Utils.findRequiredViewAsType(source, R.id.lv_sel, "field 'lvsel'", ListView.class);
    }

    @Override
    public void unbind() {
        FaceSelectActivity target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.butFinish = null;
        target.tvVia = null;
        target.tvTitle = null;
        target.tvSelect = null;
        target.lvsel = null;

        finishView.setOnClickListener(null);
        finishView = null;
    }
}
