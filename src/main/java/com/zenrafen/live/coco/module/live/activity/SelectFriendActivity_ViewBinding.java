/*
 * Binds SelectFriendActivity's refresh layout and list fields to their views and sends clicks on
 * the back view to onBackPressed through a debouncing listener. unbind clears both fields and
 * detaches that listener, and it throws if called a second time.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class SelectFriendActivity_ViewBinding implements Unbinder {
	private SelectFriendActivity target;

	private View backView;

	public SelectFriendActivity_ViewBinding(final SelectFriendActivity target, View source) {
		this.target = target;

		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
		target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);

		View backButtonView = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
		this.backView = backButtonView;
		backButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackPressed();
			}
		});

	}

	@Override
	public void unbind() {
		SelectFriendActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout = null;
		target.lv = null;

		// Detaching the listener drops its reference to the activity.
		this.backView.setOnClickListener(null);
		this.backView = null;

	}
}
