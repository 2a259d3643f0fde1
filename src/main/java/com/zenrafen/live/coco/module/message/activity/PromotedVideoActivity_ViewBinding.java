/*
 * Binds PromotedVideoActivity's views by id and hooks the back image to close() through a
 * debouncing listener, so rapid repeated taps collapse into one. The constructor fails if a view
 * is missing or has another type. unbind nulls the fields and removes the click listener.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class PromotedVideoActivity_ViewBinding implements Unbinder {
	private PromotedVideoActivity target;

	/**
	 * Kept so unbind can remove the click listener set on it.
	 */
	private View backView;

	public PromotedVideoActivity_ViewBinding(final PromotedVideoActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'close'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.close();
			}
		});
		target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
		target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		PromotedVideoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.top = null;
		target.gridView = null;
		target.layout = null;

		// Clearing the listener drops its captured reference to the activity.
		backView.setOnClickListener(null);
		backView = null;
	}
}
