/*
 * Bottom sheet for choosing a gender filter. Each option posts EventType.Sex on EventBus: 0 for
 * all, 1 for male and 2 for female. Cancel posts nothing. Every tap, cancel included, dismisses
 * the dialog, and back presses also close it because it is cancelable.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.EventType;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选性别弹窗
 */

public class SelectSexDialog implements View.OnClickListener {
    Dialog dialog;
    View contentView;

    /**
     * Built once per instance as a full-width sheet at the bottom of the screen, with its height
     * wrapping the content.
     */
    public SelectSexDialog(Context context) {
        if (contentView == null) {
            dialog = new Dialog(context, R.style.dialog_room_bottom);
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_sex_dialog, null);
            contentView.findViewById(R.id.tv_all).setOnClickListener(this);
            contentView.findViewById(R.id.tv_male).setOnClickListener(this);
            contentView.findViewById(R.id.tv_female).setOnClickListener(this);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                EventBus.getDefault().post(new EventType.Sex(0));
                break;
            case R.id.tv_male:
                EventBus.getDefault().post(new EventType.Sex(1));
                break;
            case R.id.tv_female:
                EventBus.getDefault().post(new EventType.Sex(2));
                break;
            default:
                break;
        }
        // Runs for every click, so cancel and the three options all close the sheet.
        dialog.dismiss();
    }
}
