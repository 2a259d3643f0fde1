/*
 * Butter Knife binding for HotListActivity. It looks up the six view fields by resource id, and it
 * makes the view 2131231149 call onBackPressed through a debounced click listener. unbind clears
 * the fields, removes that listener and forbids a second call.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendesk.sdk.R;

public class HotListActivity_ViewBinding implements Unbinder {
    private HotListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    public HotListActivity_ViewBinding(final HotListActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or holds a view of
        // another type.
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.rbLast = Utils.findRequiredViewAsType(source, 2131231357, "field 'rbLast'", RadioButton.class);
        target.rbAll = Utils.findRequiredViewAsType(source, 2131231352, "field 'rbAll'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, 2131231374, "field 'rg'", RadioGroup.class);
        target.lv = Utils.findRequiredViewAsType(source, 2131231289, "field 'lv'", ListView.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, 2131231239, "field 'ptrLayout'", SmartRefreshLayout.class);

        View view = Utils.findRequiredView(source, 2131231149, "method 'onBackPressed'");
        backView = view;
        // DebouncingOnClickListener ignores a further click until the first one has been handled,
        // so a quick double tap calls onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        HotListActivity target = this.target;
        // Nulling target makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top = null;
        target.rbLast = null;
        target.rbAll = null;
        target.rg = null;
        target.lv = null;
        target.ptrLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
