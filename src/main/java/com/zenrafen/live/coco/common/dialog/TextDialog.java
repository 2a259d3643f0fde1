/*
 * Builds a bottom-anchored text input dialog that sends on the keyboard's send action and caps
 * input at 120 characters. The constructor inflates the layout, wires the caller's editor-action
 * and dismiss listeners, and pins the window full width at the screen bottom with the soft
 * keyboard shown. The typed text survives hiding: dismiss saves it and show puts it back.
 * getInputText normalizes whitespace, and if the keyword filter matches it shows an alert and
 * returns an empty string.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.utils.KeyWordFilter;
import com.zenrafen.live.coco.utils.ToastUtil;

public class TextDialog {

    private Context context;

    private EditText inputField;
    Dialog dialog;
    View contentView;

    /**
     * Last text captured by saveText or getInputText. show restores it into the field, and an
     * empty value clears the field instead.
     */
    private String text = "";
    private boolean filtered = false;

    public TextDialog(Context context, TextView.OnEditorActionListener onEditorActionListener, DialogInterface.OnDismissListener onDismissListener) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dlg_movable_input, null);
            inputField = (EditText)contentView.findViewById(R.id.edit_view_bottom);
            inputField.setOnEditorActionListener(onEditorActionListener);
            dialog = new Dialog(context, R.style.chat_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(onDismissListener);
            Window dlgWindow = dialog.getWindow();
            dlgWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dlgWindow.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Asks for the soft keyboard to be visible when the dialog window gets focus, so
            // typing can start at once.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            dlgWindow.setAttributes(layoutParams);

        }
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        // With plain single-line text input, the keyboard shows a send key, and its action reaches
        // the listener passed to the constructor.
        inputField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. For example, typing a 121st character gives a length of
                // 121, so index 120 is deleted and the length is back to 120.
                if (editable.length() > 120) {
                    // drop the last character once the limit is exceeded
                    int lastIndex = inputField.getText().length() - 1;

                    // Deleting from the Editable fires afterTextChanged again, but the length is
                    // then 120, so this branch is not taken a second time.
                    editable.delete(lastIndex, lastIndex + 1);
                    ToastUtil.showToast("Beyond the maximum input range", 0);
                }
            }
        });
    }

    public String getInputText() {
        String result = "";
        if (inputField != null){
            // line breaks and runs of three or more whitespace characters become a single space
            text = inputField.getText().toString().trim().replaceAll("\\r|\\n|\\s{3,}", " ");
                // On a match, a one-button alert shows the configured filter-words text and an
                // empty string is returned, while text keeps the normalized value.
                filtered = KeyWordFilter.containsKeyWord(text);
                if (filtered) {
                    AlertDialogUtil.showCustomDialogOneButton(context,
                            LocalUserInfo.getUserInfo().getFilterwords_alert(),
                            context.getResources().getString(R.string.button_ok),
                            new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    return "";
            }
            result = text;
        }
        return result;
    }

    public EditText getInputField() {
        return inputField;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (contentView != null) {
            // Restores the draft saved by dismiss or getInputText and puts the cursor after it;
            // otherwise the field is emptied.
            if (!TextUtils.isEmpty(text)) {
                inputField.setText(text);
                inputField.setSelection(text.length());
            }
            else {
                inputField.setText("");
            }
            dialog.show();
        }
    }

    public void saveText() {
        // Only trims the text, unlike getInputText, so inner whitespace is kept as typed until the
        // next getInputText call.
        text = inputField.getText().toString().trim();
    }

    public void dismiss() {
        if (dialog != null) {
            // Saving before dismissing lets the next show put the same draft back.
            saveText();
            dialog.dismiss();
        }
    }
}
