/*
 * Connects SecretPartyActivity's view fields and click handlers to the views in its layout. The
 * constructor looks up every view by id, assigns the typed fields, and attaches click listeners.
 * tv_start and tx_start call tvStart, tv_cancel and tx_save call tvSave, above_tx_clear calls
 * clearAllList, and scret_close and ll_select_fans both call imgClose. unbind undoes all of this
 * once: it nulls the fields and detaches every listener.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class SecretPartyActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value means the binding has already been released.
	 */
	private SecretPartyActivity target;

	/**
	 * Each of these holds a view that was given a listener, so unbind can detach it later.
	 */
	private View startView;
	private View saveView;
	private View clearView;
	private View closeView;
	private View llSelectFansView;
	private View startButtonView;
	private View saveButtonView;

	public SecretPartyActivity_ViewBinding(final SecretPartyActivity target, View source) {
		this.target = target;

		target.scretLvAbove = Utils.findRequiredViewAsType(source, R.id.scret_lv_above, "field 'scretLvAbove'", RecyclerView.class);
		target.scretLvBelow = Utils.findRequiredViewAsType(source, R.id.scret_lv_below, "field 'scretLvBelow'", RecyclerView.class);

		// findRequiredView throws when the id is absent; the description string names the field
		// and method in that error.
		View startView = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'tvStart'");
		target.tvStart = Utils.castView(startView, R.id.tv_start, "field 'tvStart'", TextView.class);
		this.startView = startView;
		// DebouncingOnClickListener ignores a second click that arrives before the first has been
		// handled, so a double tap does not run tvStart twice.
		startView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvStart();
			}
		});

		// tv_cancel is wired to tvSave, so tapping it saves the selection before closing.
		View tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'tvSave'");
		target.tvCancel = Utils.castView(tvCancelView, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		this.saveView = tvCancelView;
		tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvSave();
			}
		});
		View aboveTxClearView = Utils.findRequiredView(source, R.id.above_tx_clear, "field 'aboveTxClear' and method 'clearAllList'");
        target.aboveTxClear = Utils.castView(aboveTxClearView, R.id.above_tx_clear,  "field 'aboveTxClear'", TextView.class);
		this.clearView = aboveTxClearView;
		aboveTxClearView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clearAllList();
			}
		});
		target.txFansSelect = Utils.findRequiredViewAsType(source, R.id.tx_fans_select, "field 'txFansSelect'", TextView.class);
		target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);

		View scretCloseView = Utils.findRequiredView(source, R.id.scret_close, "field 'scretClose' and method 'imgClose'");
        target.scretClose = Utils.castView(scretCloseView, R.id.scret_close,  "field 'scretClose'", ImageView.class);
		this.closeView = scretCloseView;
		scretCloseView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.imgClose();
			}
		});
		target.selectVideoFl = Utils.findRequiredViewAsType(source, R.id.select_video_fl, "field 'selectVideoFl'", FrameLayout.class);
		target.selectFriendsFl = Utils.findRequiredViewAsType(source, R.id.select_friends_fl, "field 'selectFriendsFl'", FrameLayout.class);
		target.txRxplain = Utils.findRequiredViewAsType(source, R.id.tx_rxplain, "field 'txRxplain'", TextView.class);

        // ll_select_fans shares imgClose with the close icon.
        View llSelectFansView = Utils.findRequiredView(source, R.id.ll_select_fans, "field 'llSelectFans' and method 'imgClose'");
		target.llSelectFans = Utils.castView(llSelectFansView, R.id.ll_select_fans,  "field 'llSelectFans'",LinearLayout.class);
		this.llSelectFansView = llSelectFansView;
		llSelectFansView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.imgClose();
			}
		});

		target.scretLlSelect = Utils.findRequiredViewAsType(source, R.id.scret_ll_select, "field 'scretLlSelect'", LinearLayout.class);

		// tx_start and tx_save have no field in the activity; only their listeners are kept.
		View startButtonView = Utils.findRequiredView(source, R.id.tx_start, "method 'tvStart'");
		this.startButtonView = startButtonView;
		startButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvStart();
			}
		});
		View saveButtonView = Utils.findRequiredView(source, R.id.tx_save, "method 'tvSave'");
		this.saveButtonView = saveButtonView;
		saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tvSave();
			}
		});

	}

	@Override
	public void unbind() {
		SecretPartyActivity target = this.target;
		// A second unbind throws IllegalStateException, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scretLvAbove = null;
		target.scretLvBelow = null;
		target.tvStart = null;
		target.tvCancel = null;
		target.aboveTxClear = null;
		target.txFansSelect = null;
		target.searchView = null;
		target.scretClose = null;
		target.selectVideoFl = null;
		target.selectFriendsFl = null;
		target.txRxplain = null;
		target.llSelectFans = null;
		target.scretLlSelect = null;

		// Removing the listeners drops their references to the activity.
		this.startView.setOnClickListener(null);
		this.startView = null;
		this.saveView.setOnClickListener(null);
		this.saveView = null;
		this.clearView.setOnClickListener(null);
		this.clearView = null;
		this.closeView.setOnClickListener(null);
		this.closeView = null;
		this.llSelectFansView.setOnClickListener(null);
		this.llSelectFansView = null;
		this.startButtonView.setOnClickListener(null);
		this.startButtonView = null;
		this.saveButtonView.setOnClickListener(null);
		this.saveButtonView = null;

	}
}
