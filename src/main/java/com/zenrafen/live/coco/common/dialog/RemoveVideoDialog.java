/*
 * Bottom-sheet confirmation for removing one or more videos. The caller sets the title by count
 * and attaches a click listener to the title, which acts as the confirm action, then shows the
 * dialog. The cancel view dismisses the dialog. Back presses do not, because the dialog is not
 * cancelable.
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
import android.widget.TextView;

import com.zenrafen.live.coco.R;

public class RemoveVideoDialog {
    Dialog dialog;
    Context context;
    View contentView;
    TextView titleView;
    TextView cancelView;

    public RemoveVideoDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_remove_video_dialog, null);
        // The window is pinned to the bottom, spans the full width and wraps its content's height.
        dialog = new Dialog(context, R.style.dialog_room_bottom);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        titleView = contentView.findViewById(R.id.tv_top);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog closes only through the cancel view or dismiss(). So this listener must call
     * dismiss() itself if the dialog should close after confirming.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    /**
     * Only the exact string "1" selects the singular text, formatted with an empty argument. Any
     * other value, such as "0" or "3", selects the plural text with the count. A null size throws
     * NullPointerException.
     */
    public void setTitleText(String size) {
        if (size.equals("1")) {
            titleView.setText(String.format(context.getResources().getString(R.string.remove_this_video), ""));
        } else {
            titleView.setText(String.format(context.getResources().getString(R.string.remove_this_videos), size));
        }

    }
}
