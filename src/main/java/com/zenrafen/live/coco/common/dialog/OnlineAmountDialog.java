/*
 * Bottom-sheet confirmation that sends an online-status update through OnlinePresenter. The
 * constructor builds and styles the Dialog once, and showDialog displays it. The two accept
 * choices call updateOnlineStatus with the user's stored online status unchanged and a second
 * argument of "1000" or "0", then dismiss. Cancel only dismisses.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.presenter.OnlinePresenter;

public class OnlineAmountDialog {

    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tv_not_accept)
    TextView tvNotAccept;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    View rootView;
    Dialog dialog;
    Context context;
    OnlinePresenter presenter;

    public OnlineAmountDialog(Context context, OnlinePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        if (rootView == null) {
            // Views and click handlers are bound before the layout is given to the Dialog.
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_one_on_one_confirm, null);
            ButterKnife.bind(this, rootView);
            dialog = new Dialog(context, R.style.NameInputDialog);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            // Bottom gravity with full width and content height makes the dialog span the bottom
            // of the screen.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void showDialog() {
        // Shows the dialog only when it is not already on screen, so repeated calls do not show it
        // again.
        if (!dialog.isShowing() && dialog != null) {
            dialog.show();
        }
    }

    @OnClick({R.id.tv_accept, R.id.tv_not_accept, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_accept:
                // The first argument stays at the stored online status; only the second value
                // differs between the two choices.
                presenter.updateOnlineStatus(LocalUserInfo.getUserInfo().getOnline_sataus(), "1000");
                dialog.dismiss();
                break;
            case R.id.tv_not_accept:
                presenter.updateOnlineStatus(LocalUserInfo.getUserInfo().getOnline_sataus(), "0");
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
