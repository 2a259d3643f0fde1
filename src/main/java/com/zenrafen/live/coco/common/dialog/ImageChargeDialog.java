/*
 * Centred dialog with a message, two checkboxes tied so that any toggle leaves exactly one
 * checked, and a continue button. The constructor inflates the layout, links the boxes so changing
 * one sets the other to the opposite state, and sizes the window 318 dp wide. The continue button
 * passes both states and the Dialog to a listener set with setContinueClickListener, which decides
 * what happens next.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.CommonUtil;

public class ImageChargeDialog {
    View contentView;
    Context context;
    Dialog dialog;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    TextView messageText;
    LinearLayout firstLayout, secondLayout;

    public ImageChargeDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.image_charge_dialog, null);
            dialog = new Dialog(context, R.style.style_input_dialog);
            firstCheckBox = (CheckBox) contentView.findViewById(R.id.free_image_checkbox);
            secondCheckBox = (CheckBox) contentView.findViewById(R.id.paid_image_checkbox);
            messageText = (TextView) contentView.findViewById(R.id.image_charge_text);
            firstLayout = (LinearLayout) contentView.findViewById(R.id.free_image_layout);
            secondLayout = (LinearLayout) contentView.findViewById(R.id.paid_image_layout);

            // Setting the other box fires its listener in turn, but that listener sets this box to
            // the state it already has. A CompoundButton only notifies on a real change, so the
            // exchange stops after one round: checking the first unchecks the second, whose
            // listener re-checks the already checked first.
            firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        secondCheckBox.setChecked(false);
                    } else {
                        secondCheckBox.setChecked(true);
                    }
                }
            });
            secondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        firstCheckBox.setChecked(false);
                    } else {
                        firstCheckBox.setChecked(true);
                    }
                }
            });

            // The dialog stays open after a click; closing it is left to the listener, which is
            // given the Dialog for that purpose.
            Button continueButton = (Button) contentView.findViewById(R.id.btn_continue);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing.
                    if (continueListener != null) {
                        continueListener.onContinue(isFirstChecked(), isSecondChecked(), dialog);
                    }
                }
            });

            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = win.getAttributes();
            // The fixed width is converted from dp to pixels so it keeps the same physical size at
            // any screen density.
            lp.width = CommonUtil.dp2px(318.0F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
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
     * Calls made while the dialog is already visible are ignored.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public interface ContinueClickListener {
        public void onContinue(boolean isFirstChecked, boolean isSecondChecked, Dialog dialog);
    }

    /**
     * Null until setContinueClickListener is called; it is read at click time, so it can be set
     * before or after show.
     */
    private ContinueClickListener continueListener;

    public void setContinueClickListener(ContinueClickListener listener) {
        continueListener = listener;
    }
}
