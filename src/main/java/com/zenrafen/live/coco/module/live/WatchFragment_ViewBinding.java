/*
 * Connects WatchFragment's annotated fields and its click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. It gives both layout-switch icons a debounced listener that forwards to
 * onViewClicked, and keeps those two views so unbind can detach the listeners. unbind nulls every
 * field it set and may run only once.
 */
package com.zenrafen.live.coco.module.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class WatchFragment_ViewBinding implements Unbinder {
    private WatchFragment target;

    private View ivChangeLinearView;
    private View ivChangeGridView;

    public WatchFragment_ViewBinding(final WatchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so layout changes must keep these ids.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivChangeLinear, "field 'ivChangeLinear' and method 'onViewClicked'");
        target.ivChangeLinear = Utils.castView(view, R.id.ivChangeLinear, "field 'ivChangeLinear'", ImageView.class);
        ivChangeLinearView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivChangeGrid, "field 'ivChangeGrid' and method 'onViewClicked'");
        target.ivChangeGrid = Utils.castView(view, R.id.ivChangeGrid, "field 'ivChangeGrid'", ImageView.class);
        ivChangeGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WatchFragment target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.ivChangeLinear = null;
        target.ivChangeGrid = null;

        ivChangeLinearView.setOnClickListener(null);
        ivChangeLinearView = null;
        ivChangeGridView.setOnClickListener(null);
        ivChangeGridView = null;
    }
}
