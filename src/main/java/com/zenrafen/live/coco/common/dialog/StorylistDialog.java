/*
 * Centered dialog offering two mutually exclusive checkboxes and a continue button, with part of
 * the description and price texts highlighted. The checkbox listeners keep exactly one box checked
 * once either box has been toggled. Continue passes both states and the Dialog to a caller-set
 * listener, which decides whether to dismiss. The price line is formatted from the local user's
 * video price.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.zenrafen.live.coco.common.LocalUserInfo;

import me.grantland.widget.AutofitTextView;

/**
 * Story 列表弹窗
 */
public class StorylistDialog {
    Context context;
    Dialog dialog;
    View contentView;
    CheckBox firstCheck;
    CheckBox secondCheck;
    /**
     * If the continue listener is null, tapping continue does nothing and the dialog stays open.
     */
    private ContinueClickListener continueListener;


    AutofitTextView priceText;
    AutofitTextView descText;
    LinearLayout containerLayout;

    public StorylistDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_storylist_dialog, null);
            dialog = new Dialog(context, R.style.dialog_storylist);
            firstCheck = contentView.findViewById(R.id.cb_first_check);
            secondCheck = contentView.findViewById(R.id.cb_second_check);
            priceText = contentView.findViewById(R.id.tv_price);
            descText = contentView.findViewById(R.id.tv_desc_text);
            containerLayout = contentView.findViewById(R.id.ll_container_layout);
            // highlightText reads the text the layout already set. That text must be at least 32
            // characters long, or setSpan throws IndexOutOfBoundsException.
            descText.setText(highlightText(0, 32, descText));
            // Checking one box unchecks the other, and unchecking one checks the other. For
            // example, checking first sets second to false. Second's listener then sets first to
            // true, which fires no further event because first is already checked.
            firstCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        secondCheck.setChecked(false);
                    } else {
                        secondCheck.setChecked(true);
                    }
                }
            });

            secondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        firstCheck.setChecked(false);
                    } else {
                        firstCheck.setChecked(true);
                    }
                }
            });
            Button continueButton = contentView.findViewById(R.id.btn_continue);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (continueListener != null) {
                        // The Dialog is passed along so the listener can dismiss it after reading
                        // the choice.
                        continueListener.onContinue(isFirstChecked(), isSecondChecked(), dialog);
                    }
                }
            });
            String priceBack = context.getResources().getString(R.string.price_back);
            priceBack = String.format(priceBack, LocalUserInfo.getUserInfo().getVideoPrice_get());
            // The plain text is set first because highlightText reads the view's current text.
            // Math.min keeps the span inside short strings: a 20-character price is highlighted
            // over 0 to 20.
            priceText.setText(priceBack);
            priceText.setText(highlightText(0, Math.min(27, priceBack.length()), priceText));

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The window width is 90% of the screen width, so a 1080-pixel screen gives 972.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            params.alpha = 1.0f;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public boolean isFirstChecked() {
        return firstCheck.isChecked();
    }

    public boolean isSecondChecked() {
        return secondCheck.isChecked();
    }

    public void show() {
        // Skipping show when already visible avoids a redundant show call.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds the text from a plain String, which drops any earlier spans. It then colors [start,
     * end) blue and enlarges that range 1.08 times. The caller must keep end within the text's
     * length.
     */
    public SpannableStringBuilder highlightText(int start, int end, TextView textView) {
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        stylesBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stylesBuilder.setSpan(new RelativeSizeSpan((float) 1.08), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //加大1.08倍
        return stylesBuilder;
    }

    public void setContinueClickListener(ContinueClickListener continueListener) {
        this.continueListener = continueListener;
    }

    public interface ContinueClickListener {
        /**
         * Receives both checkbox states and the Dialog, so the implementer chooses whether and
         * when to dismiss.
         */
        void onContinue(boolean isFirstCheck, boolean isSecondCheck, Dialog dialog);
    }
}
