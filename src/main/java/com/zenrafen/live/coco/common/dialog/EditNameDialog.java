/*
 * Presents a fixed-size, non-cancelable dialog for editing a name, with a live character counter
 * and cancel and confirm actions. initDialog inflates and binds the views and fills the field with
 * the current name. It also adds a TextWatcher that keeps the counter as length/20 and removes
 * input past 20 characters. Confirm passes the trimmed text to the optional onConfirmListener,
 * then dismisses. Both actions go through dismiss, which also hides the soft keyboard.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.CommonUtil;

public class EditNameDialog {

    Context context;
    Dialog dialog;
    @BindView(R.id.edt_names)
    EditText edt_names;
    @BindView(R.id.tx_length)
    TextView tx_length;
    @BindView(R.id.tx_cancel)
    TextView tx_cancel;
    @BindView(R.id.tx_confirm)
    TextView tx_confirm;
    @BindView(R.id.tx_name_dialog)
    TextView txNameDialog;

    private onConfirmListener confirmListener;


    /**
     * Limit used both by the counter text and by the trimming in afterTextChanged.
     */
    int maxLength = 20;


    /**
     * currentNanme must be non-null, because initDialog calls length on it.
     */
    public EditNameDialog(Context context, String currentNanme) {
        this.context = context;
        initDialog(context, currentNanme);

    }

    public void initDialog(Context context, String currentNanme) {
        View rootView = LayoutInflater.from(context).inflate(2131361937, null);
        ButterKnife.bind(this, rootView);
        dialog = new Dialog(context, 2131755523);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        edt_names.setText(currentNanme);
        // Puts the cursor at the end of the existing name.
        edt_names.setSelection(currentNanme.length());
        // For a five-character name the counter starts as "5/20".
        tx_length.setText(currentNanme.length() + "/" + maxLength);
        edt_names.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private CharSequence temp;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can compare its length with the limit.
                temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets the counter to "0/20".
                if(s.length()>0){
                    int length =maxLength-s.length();
                    tx_length.setText(length+"");
                    selectionStart = edt_names.getSelectionStart();
                    selectionEnd = edt_names.getSelectionEnd();
                    // Past the limit, the character just before the cursor is removed. Typing a
                    // 21st character at the end gives delete(20, 21), leaving 20.
                    if (temp.length() > maxLength) {
                        s.delete(selectionStart - 1, selectionEnd);
                        edt_names.setText(s);
                    }
                    // The cursor moves to the end after every non-empty edit, even one made in the
                    // middle.
                    edt_names.setSelection(s.length());
                }
                tx_length.setText(s.length()+"/"+maxLength);

            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are fixed in dp, so longer content does not grow the dialog.
        params.width = CommonUtil.dp2px(326);
        params.height = CommonUtil.dp2px(196);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }


    @OnClick({R.id.tx_cancel, R.id.tx_confirm})
    public void setCancelOrConfirm(View view) {
        switch (view.getId()) {
            case R.id.tx_cancel:
                dismiss();
                break;

            case R.id.tx_confirm:
                // Without a listener, confirm just closes the dialog, like cancel.
                if(confirmListener!=null){
                    // The text is trimmed, so a name of only spaces reaches the listener as an
                    // empty string.
                    String name=edt_names.getText().toString().trim();
                    confirmListener.onConfirm(name);
                }
                dismiss();
                break;


        }
    }

    public void show() {
        // Calling show while the dialog is already showing does nothing.
        if (!dialog.isShowing() && dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing() && dialog != null) {
            // Hides the keyboard if it is open.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before dismiss, while the field's window token is still
            // valid.
            imm.hideSoftInputFromWindow(edt_names.getWindowToken(), 0);

            dialog.dismiss();
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public EditNameDialog setConfirmListener(onConfirmListener listener){
        this.confirmListener=listener;
        return this;

    }

    public interface onConfirmListener {
        void onConfirm(String s);
    }



}
