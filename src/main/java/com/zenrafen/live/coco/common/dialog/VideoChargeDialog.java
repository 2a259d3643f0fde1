/*
 * Builds a centred, cancelable dialog with two mutually exclusive check boxes, a message line and
 * a continue button, all wired up once in the constructor. Callers adjust which options are
 * visible, enabled or checked and set the message, then call show. Pressing continue reports both
 * check states and the dialog itself to the registered listener. The listener decides whether to
 * dismiss, because the button never closes the dialog on its own.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.CommonUtil;

/**
 * Video charge dialog
 */
public class VideoChargeDialog {
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    TextView messageText;
    LinearLayout firstOptionLayout;
    LinearLayout secondOptionLayout;
    View view;
    Context context;
    Dialog dialog;

    /**
     * Inflates the layout, binds every view and installs all listeners before the window is sized.
     * The setters below depend on these view fields, so they can be called any time after
     * construction.
     */
    public VideoChargeDialog(Context context) {
        this.context = context;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_charge_video, null);

            dialog = new Dialog(context, R.style.MyDialogStyle);
            firstCheckBox = (CheckBox) view.findViewById(R.id.cb_free);
            secondCheckBox = (CheckBox) view.findViewById(R.id.cb_pay);
            messageText = (TextView) view.findViewById(R.id.text_message);
            firstOptionLayout = (LinearLayout) view.findViewById(R.id.ll_first_option);
            secondOptionLayout = (LinearLayout) view.findViewById(R.id.ll_second_option);
            // Keeps the two boxes opposite after any change: checking one unchecks the other, and
            // unchecking one checks the other, so the user cannot clear both. The chain stops
            // because CompoundButton only notifies when the state really changes. For example,
            // checking the first box unchecks the second, whose listener then calls
            // setChecked(true) on the already checked first box, which fires nothing.
            firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        secondCheckBox.setChecked(false);
                    } else {
                        secondCheckBox.setChecked(true);
                    }
                }
            });
            // Mirror of the first listener, so a change made through either box, including
            // setSecondChecked, also flips its partner.
            secondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        firstCheckBox.setChecked(false);
                    } else {
                        firstCheckBox.setChecked(true);
                    }
                }
            });

            final Button continueButton = (Button) view.findViewById(R.id.tv_startlive);

            dialog.setContentView(view);
            dialog.setCancelable(true);
            // process buttons click
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks made before setContinueClickListener are ignored. The dialog is
                    // passed along so the callback can dismiss it or leave it open.
                    if (listener != null) {
                        listener.onContinue(isFirstChecked(), isSecondChecked(), dialog);
                    }
                }
            });

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams vlp = window.getAttributes();
            // Fixed width of 318 dp, converted to pixels, while the height follows the content.
            vlp.width = CommonUtil.dp2px(318.0F);
            vlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(vlp);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden option takes no space and the dialog shrinks around
     * the other one.
     */
    public void setFirstOptionVisible(boolean visible) {
        if (visible) {
            firstOptionLayout.setVisibility(View.VISIBLE);
        } else {
            firstOptionLayout.setVisibility(View.GONE);
        }
    }

    public void setSecondOptionVisible(boolean visible) {
        if (visible) {
            secondOptionLayout.setVisibility(View.VISIBLE);
        } else {
            secondOptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Because of the box listeners, this also sets the first box to the opposite value.
     */
    public void setSecondChecked(boolean checked) {
        secondCheckBox.setChecked(checked);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public boolean isFirstChecked() {
        return firstCheckBox.isChecked();
    }

    public boolean isSecondChecked() {
        return secondCheckBox.isChecked();
    }

    /**
     * Disabling a box blocks user taps only, and it can still be flipped by its partner's listener
     * when the partner changes.
     */
    public void setFirstEnabled(boolean enabled) {
        firstCheckBox.setEnabled(enabled);
    }

    public void setSecondEnabled(boolean enabled) {
        secondCheckBox.setEnabled(enabled);
    }

    /**
     * Skips the call when already showing, so repeated calls are harmless.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Read at click time, so it can be set or replaced after the dialog is shown.
     */
    private ContinueClickListener listener;

    public void setContinueClickListener(ContinueClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the continue button, receiving the current check state of both boxes at the
     * moment of the click.
     */
    public interface ContinueClickListener {
        /**
         * 当点击继续按钮时的回调
         *
         * @param dialog 对应的 dialog
         */
        void onContinue(boolean firstChecked, boolean secondChecked, Dialog dialog);
    }
}
