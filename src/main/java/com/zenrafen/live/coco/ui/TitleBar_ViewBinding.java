/*
 * ButterKnife binding for TitleBar. The constructor looks up each annotated view in the source
 * view by id and assigns it to the target's field, and unbind clears those fields. The target is
 * held until unbind, which can run only once.
 */
package com.zenrafen.live.coco.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendesk.sdk.R;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // broken layout fails during binding.
        target.tvLeft = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.imgTitle, "field 'imgTitle'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.tvRight, "field 'tvRight'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TitleBar target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.imgTitle = null;
        target.tvRight = null;
        target.top = null;
    }
}
