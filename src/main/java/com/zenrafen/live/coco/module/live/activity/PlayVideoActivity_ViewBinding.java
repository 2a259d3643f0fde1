/*
 * Looks up the diamond text, diamond amount, diamond icon and red heart views in a
 * PlayVideoActivity layout and stores them in the activity's fields; unbind sets those fields back
 * to null.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
	private PlayVideoActivity target;

	public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the given type, so a layout
		// without any of these four views fails at bind time.
		target.tvDiamondText = Utils.findRequiredViewAsType(source, R.id.tv_diamond_text, "field 'tvDiamondText'", TextView.class);
		target.tvDiamondAmount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_amount, "field 'tvDiamondAmount'", TextView.class);
        target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
        target.ivRedHeart = Utils.findRequiredViewAsType(source, R.id.iv_red_heart, "field 'ivRedHeart'", ImageView.class);
	}

	@Override
	public void unbind() {
		PlayVideoActivity target = this.target;
		// Target is nulled on the first unbind, so a second call throws IllegalStateException
		// rather than clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDiamondText = null;
		target.tvDiamondAmount = null;
        target.ivDiamond = null;
        target.ivRedHeart = null;
	}
}
