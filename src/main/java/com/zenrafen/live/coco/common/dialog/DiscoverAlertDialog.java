/*
 * Shows a full-screen, non-cancelable dialog with a diamond count taken from a DiscoverAlertBean.
 * It closes through its close icon or a call to dismiss. ButterKnife binds the text and icon views
 * and sends the icon click to onViewClicked. The dialog is built once in the constructor and can
 * be shown again with new data.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.DiscoverAlertBean;

/**
 * 类描述：  发现页的 dialog
 * 注意：内部使用 context <br/>
 */

public class DiscoverAlertDialog {

    Context context;
    @BindView(R.id.tx_diamonds)
    TextView tvDiamonds;
    Dialog dialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    View rootView;

    /**
     * bind must run after inflation so tvDiamonds is set before show uses it.
     */
    public DiscoverAlertDialog(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(2131361936, null);
        ButterKnife.bind(this, rootView);
        dialog = new Dialog(context, 2131755523);
        dialog.setCancelable(false);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =WindowManager.LayoutParams.MATCH_PARENT ;
        window.setAttributes(params);
    }


    public void show(DiscoverAlertBean discoverAlertBean) {
        if (dialog != null) {
            // The bean and its payload must be non-null, or this throws before the dialog is
            // shown.
            tvDiamonds.setText(discoverAlertBean.getPayload().getDiamonds_get());
            dialog.show();
        }
    }

    public void dismiss() {
        // The isShowing check makes extra dismiss calls do nothing, such as a close tap after the
        // dialog was already dismissed elsewhere.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

}
