/*
 * Wraps a Dialog that holds a report layout; each of its option views reports to one click
 * listener supplied by the caller. The two-argument constructor shows the plain layout. The
 * three-argument one hides one option, shows another, and fills up to two user buttons through
 * setUsers. The caller then marks which user to report with selectFirstUser or selectSecondUser.
 * show and dismiss forward to the dialog.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.ui.GiftRadioButton;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报对话框
 */
public class AbuseDialog {

    Dialog dialog;
    /**
     * Replaced in the three-argument constructor and refilled by setUsers with a copy of the
     * caller's entries.
     */
    List<SimpleUserBean> users = new ArrayList<>();
    View contentView;
    GiftRadioButton firstUserButton, secondUserButton;
    View.OnClickListener clickListener;
    View singleUserView;

    public AbuseDialog(Context context, View.OnClickListener onClickListener) {
        contentView = LayoutInflater.from(context).inflate(2131361932, null);
        contentView.findViewById(2131231566).setOnClickListener(onClickListener);
        contentView.findViewById(2131231567).setOnClickListener(onClickListener);
        contentView.findViewById(2131231574).setOnClickListener(onClickListener);
        dialog = new Dialog(context, 2131755523);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
    }

    public AbuseDialog(Context context, View.OnClickListener onClickListener, List<SimpleUserBean> users) {
        this.users = new ArrayList<>();

        // contentView has no initializer, so in a new object this block runs every time.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(2131361932, null);
            contentView.findViewById(2131231566).setOnClickListener(onClickListener);
            contentView.findViewById(2131231567).setVisibility(View.GONE);
            contentView.findViewById(2131231568).setVisibility(View.VISIBLE);
            contentView.findViewById(2131231568).setOnClickListener(onClickListener);
            contentView.findViewById(2131231574).setOnClickListener(onClickListener);

            // This view and the two buttons must be found before setUsers runs, because setUsers
            // writes to them.
            singleUserView = contentView.findViewById(2131231795);
            Mlog.logError("user 是否是空的  " + (singleUserView == null));

            firstUserButton = (GiftRadioButton) contentView.findViewById(2131231793);
            secondUserButton = (GiftRadioButton) contentView.findViewById(2131231794);
            clickListener = onClickListener;

            // A null or empty list leaves the user row hidden.
            if (users != null && users.size() > 0) {
                setUsers(users);
            }

            dialog = new Dialog(context, 2131755523);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
        }
    }

    /**
     * Requires the views found by the three-argument constructor. A null or empty list returns
     * early and keeps the previous users and buttons. Only the first two entries are shown.
     */
    public void setUsers(List<SimpleUserBean> users) {
        if (users == null || users.size() <= 0) {
            return;
        }
        this.users.clear();
        this.users.addAll(users);
        singleUserView.setVisibility(View.VISIBLE);
        //第一个装扮者默认选中.
        SimpleUserBean userBean = this.users.get(0);
        firstUserButton.setHeadImage(userBean.icon);
        firstUserButton.setNickname(userBean.nickname);
        firstUserButton.setChecked(true);
        // The same caller listener receives the user-button clicks, so it tells them apart from
        // the report options by view id.
        firstUserButton.setOnClickListener(clickListener);

        // With two or more users the second button appears and the first is unchecked again, so
        // neither button is checked until a select method runs.
        if (this.users.size() > 1) {
            secondUserButton.setVisibility(View.VISIBLE);
            SimpleUserBean secondUserBean = this.users.get(1);
            secondUserButton.setHeadImage(secondUserBean.icon);
            secondUserButton.setNickname(secondUserBean.nickname);

            firstUserButton.setChecked(false);
            secondUserButton.setOnClickListener(clickListener);
        } else {
            secondUserButton.setVisibility(View.GONE);
        }
    }

    /**
     * 选择举报第一个用戶
     */
    public SimpleUserBean selectFirstUser() {
        firstUserButton.setChecked(true);
        secondUserButton.setChecked(false);
        return this.users.get(0);
    }

    /**
     * 选择举报第二個用戶
     */
    public SimpleUserBean selectSecondUser() {
        firstUserButton.setChecked(false);
        secondUserButton.setChecked(true);
        return this.users.get(1);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Guards against a null dialog, unlike show.
        if (dialog != null) dialog.dismiss();
    }

}
