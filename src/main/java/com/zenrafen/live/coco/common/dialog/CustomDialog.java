/*
 * Provides a Dialog subclass and a builder for a message dialog with an optional title and up to
 * two buttons. The builder inflates the layout and creates the dialog in its constructor, and its
 * setters only record text and listeners. create applies them to the views, and any empty text
 * hides its view. A button press runs the stored listener with the dialog, then dismisses it. show
 * calls create before displaying, so setters must be called before show to take effect.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenrafen.live.coco.R;

public class CustomDialog extends Dialog {

    /**
     * theme is passed straight to Dialog; the builder always supplies one fixed style resource.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each Builder owns exactly one dialog and one inflated view, so calling show again reuses the
     * same dialog instance.
     */
    public static class Builder {

        private Context context;
        /**
         * Boxed flag defaulting to true; create unboxes it into the dialog's setCancelable.
         */
        private Boolean cancelable = true;
        private CustomDialog dialog;
        private String title;
        private String message;
        private String rightText;
        private String leftText;
        private CustomDialogInterface.OnClickListener rightListener;
        private CustomDialogInterface.OnClickListener leftListener;
        private View contentView;
        private TextView title_tv;
        private TextView message_tv;
        private Button rightButton;
        private Button leftButton;

        public Builder(Context context) {
            this.context = context;
            // The dialog and its views are made up front so the button setters can attach click
            // handlers at once, before create runs.
            dialog = new CustomDialog(context,2131755523);

            contentView = LayoutInflater.from(context).inflate(2131361945, null);
            title_tv = (TextView) contentView.findViewById(R.id.dialog_cus_title_tv);
            message_tv = (TextView) contentView.findViewById(R.id.dialog_cus_msg_tv);
            leftButton = (Button) contentView.findViewById(R.id.dialog_cus_left_tv);

            rightButton = (Button) contentView.findViewById(R.id.dialog_cus_right_tv);

            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Both dimensions wrap content, so the layout's own sizes decide how big the centred
            // dialog is.
            params.width=WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);

        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButton(String text, CustomDialogInterface.OnClickListener listener) {
            leftText = text;
            // A null listener becomes a no-op so a press still dismisses the dialog; without it,
            // the null check in the click handler would make the button do nothing.
            if (listener == null) {
                listener = new CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick2(CustomDialog dialog) {
                    }
                };
            }
            leftListener = listener;
            // The handler reads the leftListener field at click time, so calling setLeftButton
            // again replaces the action.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // The listener runs before dismiss, so it sees the dialog still showing.
                        leftListener.onClick2(dialog);
                        dialog.dismiss();
                    }

                }
            });

            return this;
        }

        public Builder setRightButton(String text, CustomDialogInterface.OnClickListener listener) {
            rightText = text;
            // Same rule as the left button: null becomes a no-op so a press still closes the
            // dialog.
            if (listener == null) {
                listener = new CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick2(CustomDialog dialog) {
                    }
                };
            }
            rightListener = listener;
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick2(dialog);
                        dialog.dismiss();
                    }
                }
            });

            return this;
        }

        public CustomDialog create() {
            // Visibility is set in both branches because the same views are reused if create runs
            // more than once. Example: message "Hi", left text "OK" and no right text make the
            // message and left button visible, with the title and right button GONE.
            if (TextUtils.isEmpty(title)) {
                title_tv.setVisibility(View.GONE);
            } else {
                title_tv.setVisibility(View.VISIBLE);
                title_tv.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                message_tv.setVisibility(View.GONE);
            } else {
                message_tv.setVisibility(View.VISIBLE);
                message_tv.setText(message);
            }

            if (TextUtils.isEmpty(rightText)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
            }

            if (TextUtils.isEmpty(leftText)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftText);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Always runs create first, so the latest setter values reach the views before the dialog
         * appears.
         */
        public void show() {
            create();
            dialog.show();
        }


        /**
         * Holds only the nested listener; onClick2 receives the dialog that is about to be
         * dismissed.
         */
        public interface CustomDialogInterface {
            interface OnClickListener{
                void onClick2(CustomDialog dialog);
            }
        }

    }
}
