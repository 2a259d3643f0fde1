/*
 * Binds linear_content from the source view into ChooseModePop.linearContent and fails if that
 * view is absent. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.zenrafen.live.coco.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class ChooseModePop_ViewBinding implements Unbinder {
    private ChooseModePop target;

    public ChooseModePop_ViewBinding(ChooseModePop target, View source) {
        this.target = target;

        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseModePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearContent = null;
    }
}
