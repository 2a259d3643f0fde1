/*
 * Loading overlay that cannot be cancelled, with optional dismissal on the back key. initView
 * builds the dialog once. show() rebuilds it if missing and makes it non-cancellable again.
 * setDismissOnBack installs a key listener that closes the dialog on back when enabled.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;

public class LoadingDialog {
    private Context context;
    private View contentView;
    private Dialog dialog;
    private TextView messageText;

    public LoadingDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
            messageText = (TextView) contentView.findViewById(R.id.loading_text);
            dialog = new Dialog(context, R.style.style_input_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(false);
        }
    }

    public void show() {
        if (dialog == null) initView();
        // Set again on every show, so a back press or outside tap never cancels through the
        // default path; the key listener is the only back-key route.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses dialog directly, so it needs the constructor to have run; it replaces any earlier key
     * listener.
     */
    public void setDismissOnBack(final boolean dismissOnBack) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down is handled, so one press dismisses once rather than on both
                // down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //按键处理代码
                    if (dismissOnBack) {
                        LoadingDialog.this.dismiss();
                    }
                }
                // Returning false lets the dialog's own key handling run, which does nothing
                // because the dialog is not cancellable.
                return false;//默认返回 false
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
