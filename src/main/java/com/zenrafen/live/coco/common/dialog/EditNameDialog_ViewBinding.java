/*
 * ButterKnife binding for EditNameDialog. It fills the dialog's five view fields from the inflated
 * layout and sends taps on both the cancel and confirm texts to setCancelOrConfirm, which tells
 * them apart by view id. unbind clears the fields and both listeners, and it throws if called a
 * second time. A missing or wrongly typed view makes the constructor throw, so every bound id must
 * be in the layout.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class EditNameDialog_ViewBinding implements Unbinder {
  private EditNameDialog target;

  private View cancelView;

  private View confirmView;

  public EditNameDialog_ViewBinding(EditNameDialog target, View source) {
    this.target = target;

    View view;
    target.edt_names = Utils.findRequiredViewAsType(source, R.id.edt_names, "field 'edt_names'", EditText.class);
    target.tx_length = Utils.findRequiredViewAsType(source, R.id.tx_length, "field 'tx_length'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_cancel, "field 'tx_cancel' and method 'setCancelOrConfirm'");
    target.tx_cancel = Utils.castView(view, R.id.tx_cancel, "field 'tx_cancel'", TextView.class);
    cancelView = view;
    // Debouncing means a quick double tap runs setCancelOrConfirm once, so confirm calls the
    // listener only once before dismissing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCancelOrConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_confirm, "field 'tx_confirm' and method 'setCancelOrConfirm'");
    target.tx_confirm = Utils.castView(view, R.id.tx_confirm, "field 'tx_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCancelOrConfirm(v);
      }
    });
    // Looked up with findRequiredViewAsType alone because it has no click handler.
    target.txNameDialog = Utils.findRequiredViewAsType(source, R.id.tx_name_dialog, "field 'txNameDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    EditNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_names = null;
    target.tx_length = null;
    target.tx_cancel = null;
    target.tx_confirm = null;
    target.txNameDialog = null;

    // Each click view holds a listener that refers to this binding, so both listeners are removed
    // and the view references dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
