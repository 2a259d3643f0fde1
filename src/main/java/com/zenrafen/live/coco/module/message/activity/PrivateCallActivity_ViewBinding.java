/*
 * Looks up PrivateCallActivity's four annotated views by id in the inflated layout, failing if one
 * is missing or has another type, and nulls them again on unbind.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;

public class PrivateCallActivity_ViewBinding implements Unbinder {
	private PrivateCallActivity target;

	public PrivateCallActivity_ViewBinding(PrivateCallActivity target, View source) {
		this.target = target;

		target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
		target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
	}

	@Override
	public void unbind() {
		PrivateCallActivity target = this.target;
		// unbind may run only once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.top = null;
		target.lv = null;
		target.layout = null;
		target.titleBar = null;
	}
}
