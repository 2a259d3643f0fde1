/*
 * Copies the refresh layout and list view of the stories layout into the fragment's fields, and
 * unbind sets them back to null.
 */
package com.zenrafen.live.coco.module.live;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class StoriesFragment_ViewBinding implements Unbinder {
    private StoriesFragment target;

    /**
     * A missing id, or a view of the wrong type, makes Utils throw IllegalStateException that
     * names the field.
     */
    public StoriesFragment_ViewBinding(StoriesFragment target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        StoriesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout = null;
        target.lv = null;
    }
}
