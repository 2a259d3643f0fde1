/*
 * Bottom action sheet offering call, camera, photo and video options. Each option posts its
 * matching EventMessageAdd event on the default EventBus and dismisses, leaving the real work to
 * whichever screen subscribes; cancel only dismisses. The constructor inflates the layout, makes
 * this class the click listener of all five views, and pins a full-width, wrap-height window to
 * the bottom.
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
import com.zenrafen.live.coco.model.bean.EventMessageAdd;

import org.greenrobot.eventbus.EventBus;

public class MessageAddDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private View contentView;
    private TextView cameraText;
    private TextView photoText;
    private TextView videoText;
    private TextView cancelText;
    private TextView callText;

    public MessageAddDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            // A null root with attachToRoot false gives the view no parent layout params here;
            // setContentView attaches it afterwards.
            contentView = LayoutInflater.from(context).inflate(R.layout.message_add_dialog, null, false);
            cameraText = (TextView) contentView.findViewById(R.id.camera_text);
            photoText = (TextView) contentView.findViewById(R.id.photo_text);
            videoText = (TextView) contentView.findViewById(R.id.video_text);
            cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
            callText = (TextView) contentView.findViewById(R.id.call_btn);
            cameraText.setOnClickListener(this);
            photoText.setOnClickListener(this);
            videoText.setOnClickListener(this);
            cancelText.setOnClickListener(this);
            callText.setOnClickListener(this);


            dialog = new Dialog(context, R.style.style_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the five wired views reach here, and any id not listed falls through and is
        // ignored.
        switch (v.getId()) {
            case R.id.call_btn:
                // In each case the event is posted before dismissing; the events carry no data,
                // and only their type tells which option was chosen.
                EventBus.getDefault().post(new EventMessageAdd.EventCall());
                dialog.dismiss();
                break;
            case R.id.camera_text:
                EventBus.getDefault().post(new EventMessageAdd.EventCamera());
                dialog.dismiss();
                break;
            case R.id.photo_text:
                EventBus.getDefault().post(new EventMessageAdd.EventPhoto());
                dialog.dismiss();
                break;
            case R.id.video_text:
                EventBus.getDefault().post(new EventMessageAdd.EventVideo());
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    public void show() {
        // The call is skipped while visible, so repeated calls do not re-show it.
        if (!dialog.isShowing() && dialog != null) {
            dialog.show();
        }
    }
}
