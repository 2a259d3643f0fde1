/*
 * Connects OpenBoxGiftListActivity's annotated view fields to views in the inflated layout and
 * releases them again. The constructor looks up each id in source and casts the view to the
 * field's type, failing if a view is missing or has another type. unbind nulls the same fields and
 * drops the target.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class OpenBoxGiftListActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; a null value marks the binding as released.
	 */
	private OpenBoxGiftListActivity target;

	public OpenBoxGiftListActivity_ViewBinding(OpenBoxGiftListActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
		target.img_head_box = Utils.findRequiredViewAsType(source, R.id.img_head_box, "field 'img_head_box'", ImageView.class);
		target.tex_diamonds_num = Utils.findRequiredViewAsType(source, R.id.tex_diamonds_num, "field 'tex_diamonds_num'", TextView.class);
		target.text_loot_fail = Utils.findRequiredViewAsType(source, R.id.text_loot_fail, "field 'text_loot_fail'", TextView.class);
		target.ll_box_success = Utils.findRequiredViewAsType(source, R.id.ll_box_success, "field 'll_box_success'", LinearLayout.class);
		target.txt_open_recyc = Utils.findRequiredViewAsType(source, R.id.txt_open_recyc, "field 'txt_open_recyc'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		OpenBoxGiftListActivity target = this.target;
		// unbind may run once; a second call throws because target was nulled the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.img_head_box = null;
		target.tex_diamonds_num = null;
		target.text_loot_fail = null;
		target.ll_box_success = null;
		target.txt_open_recyc = null;
		target.recyclerView = null;
	}
}
