/*
 * Shows a bottom action sheet about another user, with rows to block or unblock, silence, or
 * remove them from a live room. A show method stores the target UserInfoBean and sets which rows
 * are visible, plus the block row's label and background. The click listener then acts on that
 * stored bean. Blocking asks for confirmation and unblocking does not, and both update the bean's
 * block flag locally after calling the presenter. Silencing saves a row to the local silence table
 * and posts an event. Removing closes this sheet and its parent and, after confirmation, posts a
 * removal event with the room and live ids.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.greendao.gen.GreenDaoManager;
import com.greendao.gen.SilenceGreenDao;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.EventSilenceBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.model.greendaobean.SilenceGreen;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import org.greenrobot.eventbus.EventBus;

public class UserDialogMore {

    Context context;
    Dialog dialog;
    View contentView;
    UserInfoBean userInfo;
    CommonPresenter presenter;
    SilenceGreenDao silenceDao;
    TextView removeView, blockView, silenceView;
    /**
     * liveId, roomId and parentDialog are set only by showWithParent, and silenceRoomId only by
     * showWithSilence. The other show methods leave their last values in place.
     */
    String liveId, roomId, silenceRoomId;
    Dialog parentDialog;

    public UserDialogMore(Context context) {
        if (contentView == null) {
            this.context = context;
            dialog = new Dialog(context, R.style.chat_dialog_more);
            View view = LayoutInflater.from(context).inflate(R.layout.dlg_user_more, null);
            presenter = new CommonPresenter();
            silenceDao = GreenDaoManager.getInstance().getDaoSession().getSilenceGreenDao();
            // clickListener is a field initializer, which Java runs before this constructor body,
            // so it is already set when attached here.
            view.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
            removeView = (TextView) view.findViewById(R.id.tag_user_detail_remove);
            blockView = (TextView) view.findViewById(R.id.tag_user_detail_block);
            silenceView = (TextView) view.findViewById(R.id.tag_user_detail_silence);
            removeView.setOnClickListener(clickListener);
            blockView.setOnClickListener(clickListener);
            silenceView.setOnClickListener(clickListener);
            dialog.setContentView(view);
            dialog.setCancelable(true);

            Window dlgWindow = dialog.getWindow();
            dlgWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dlgWindow.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dlgWindow.setAttributes(layoutParams);
        }
    }

    public void show(UserInfoBean user, boolean silence) {
        this.userInfo = user;
        // ifblock 0 means not blocked, so the row offers block; any other value offers unblock.
        if (userInfo.getIfblock() == 0) {
            blockView.setText(R.string.text_block);
        }
        else {
            blockView.setText(R.string.text_unblock);
        }
        // The block row's background drawable depends on whether the silence row is shown with it.
        if (silence) {
            silenceView.setVisibility(View.VISIBLE);
            blockView.setBackgroundResource(R.drawable.bg_block);
        }
        else {
            silenceView.setVisibility(View.GONE);
            blockView.setBackgroundResource(R.drawable.bg_single);
        }
        blockView.setVisibility(View.VISIBLE);
        // This variant never shows the remove row, since it stores no parent dialog or room ids.
        removeView.setVisibility(View.GONE);
        dialog.show();
    }

    public void showWithParent(UserInfoBean user, boolean silence, String liveId, String roomId, int mode, Dialog parentDialog) {
        this.userInfo = user;
        this.liveId = liveId;
        this.roomId = roomId;
        this.parentDialog = parentDialog;
        if (userInfo.getIfblock() == 0) {
            blockView.setText(R.string.text_block);
        }
        else {
            blockView.setText(R.string.text_unblock);
        }

        // Mode 1 shows the remove row instead of the block row. Other modes show the block row.
        blockView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        removeView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        if (silence) {
            silenceView.setVisibility(View.VISIBLE);
            blockView.setBackgroundResource(R.drawable.bg_block);
        }
        else {
            silenceView.setVisibility(View.GONE);
            blockView.setBackgroundResource(R.drawable.bg_single);
        }
        dialog.show();
    }

    /**
     * Leaves the block and remove rows' visibility as the previous show set it, and stores the
     * room id used by the silence row.
     */
    public void showWithSilence(UserInfoBean user, boolean silence, String silenceRoomId) {
        this.userInfo = user;
        this.silenceRoomId = silenceRoomId;
        if (userInfo.getIfblock() == 0) {
            blockView.setText(R.string.text_block);
        }
        else {
            blockView.setText(R.string.text_unblock);
        }
        if (silence) {
            silenceView.setVisibility(View.VISIBLE);
            blockView.setBackgroundResource(R.drawable.bg_block);
        }
        else {
            silenceView.setVisibility(View.GONE);
            blockView.setBackgroundResource(R.drawable.bg_single);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void blockUser() {
        String blockMsg = context.getResources().getString(R.string.block_profile);
        // The presenter call and the flag change happen only when OK is pressed. Cancel just
        // closes the confirmation.
        new android.support.v7.app.AlertDialog.Builder(context).setMessage(String.format(blockMsg, userInfo.getNickname())).
                setNegativeButton(R.string.button_cancel, null).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The flag is set right after the request without waiting for its result, so
                // reopening the sheet on the same bean offers unblock.
                presenter.blockUser(App.getUserLoginBean().getUsername(), userInfo.getUsername());
                userInfo.setIfblock(1);
                String blockedMsg = context.getResources().getString(R.string.msg_user_blocked);
                AlertDialogUtil.showAlert(context, String.format(blockedMsg, userInfo.getNickname()));
            }
        }).show();
    }

    private void unblockUser() {
        // Unblocking skips the confirmation that blocking uses.
        userInfo.setIfblock(0);
        presenter.unblockUser(App.getUserLoginBean().getUsername(), userInfo.getUsername());
        String unblockedMsg = context.getResources().getString(R.string.msg_user_unblocked);
        AlertDialogUtil.showAlert(context, String.format(unblockedMsg, userInfo.getNickname()));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.tag_user_detail_block:
                    Mlog.logError("user-----" + userInfo.getNickname());
                    // On the logged-in user's own bean, an error alert is shown instead of
                    // blocking.
                    if (userInfo.getUsername().equals(App.getUserLoginBean().getUsername())) {
                        AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.err_report_live_host));
                    }
                    else {
                        if (userInfo.getIfblock() == 0) {
                            blockUser();
                        }
                        else {
                            unblockUser();
                        }
                    }
                    // The sheet closes in every case. The block confirmation is a separate dialog
                    // and stays open.
                    dismiss();
                    break;
                case R.id.tag_user_detail_silence:
                    // Stores the user with silenceRoomId, which only showWithSilence sets, then
                    // posts the username and nickname for subscribers.
                    silenceDao.insert(new SilenceGreen(null,userInfo.getUsername(),silenceRoomId));
                    EventBus.getDefault().post(new EventSilenceBean(userInfo.getUsername(),userInfo.getNickname()));
                    dismiss();
                    break;
                case R.id.tag_user_detail_remove:
                    // Both this sheet and the parent card close before the confirmation. The
                    // remove row only appears through showWithParent with mode 1, so parentDialog
                    // is set whenever the row can be clicked.
                    dialog.dismiss();
                    parentDialog.dismiss();
                    new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.text_remove_text) + " " + userInfo.getNickname())
                            .setNegativeButton(context.getResources().getString(2131689562), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .setPositiveButton(context.getResources().getString(R.string.button_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the delete button posts the removal; the other button
                                    // just lets the alert close.
                                    EventBus.getDefault().post(new EventType.LiveAdapterRemove(roomId, liveId, userInfo.getNickname()));
                                }
                            })
                            .show();
                    break;
            }
        }
    };
}
