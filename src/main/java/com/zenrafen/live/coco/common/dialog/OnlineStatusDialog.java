/*
 * Bottom-sheet picker that shows or hides the user's online status through OnlinePresenter. It is
 * built like OnlineAmountDialog, but changes the first updateOnlineStatus argument:
 * ParamUtil.typeOne for show and ParamUtil.typeZero for hide. The stored online gift amount is
 * passed through unchanged. Each choice logs that amount and dismisses; cancel only dismisses.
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
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

public class OnlineStatusDialog {
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    View rootView;
    Dialog dialog;
    Context context;
    OnlinePresenter presenter;

    public OnlineStatusDialog(Context context, OnlinePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        if (rootView == null) {
            // The status layout is inflated and bound once per instance, before it becomes the
            // Dialog's content.
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_one_on_one_status, null);
            ButterKnife.bind(this, rootView);
            dialog = new Dialog(context, R.style.NameInputDialog);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            // Bottom gravity, full width and content height place the picker along the bottom edge
            // of the screen.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @OnClick({R.id.tv_show, R.id.tv_hide, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show:
                // Only the first argument changes between show and hide; the amount is read fresh
                // from LocalUserInfo at click time.
                Mlog.logError("show----"+LocalUserInfo.getUserInfo().getOnline_gift_amount());
                presenter.updateOnlineStatus(ParamUtil.typeOne, LocalUserInfo.getUserInfo().getOnline_gift_amount());
                dialog.dismiss();
                break;
            case R.id.tv_hide:
                Mlog.logError("hide----"+LocalUserInfo.getUserInfo().getOnline_gift_amount());
                presenter.updateOnlineStatus(ParamUtil.typeZero, LocalUserInfo.getUserInfo().getOnline_gift_amount());
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    public void showDialog() {
        // Shows the dialog only when it is not already on screen; calling showDialog again while
        // it is visible has no effect.
        if (!dialog.isShowing() && dialog != null) {
            dialog.show();
        }
    }
}
