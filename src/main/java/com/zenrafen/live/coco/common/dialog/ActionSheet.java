/*
 * A bottom-anchored dialog, built in code by its nested Builder, that lists text options above a
 * separate cancel button. The builder collects the items, an optional item listener and a
 * cancelable flag. create makes the sheet first, then builds the view with a reference to it, sets
 * that view as content, stretches the window to full width and pins it to the bottom. Tapping an
 * item reports its index and then dismisses the sheet; cancel only dismisses.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.utils.CommonUtil;

public class ActionSheet extends Dialog {
    /**
     * Receives the sheet and the zero-based index of the tapped item in the items array.
     */
    public interface ActionSheetClickListener {
        void onItemClick(ActionSheet dialog, int which);
    }

    public ActionSheet(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        Context context;
        String[] items;
        ActionSheetClickListener itemClickListener;
        /**
         * Defaults to true, so back and outside taps close the sheet unless setCancelable(false)
         * is called.
         */
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(ActionSheetClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 创建视图: 纵向LinearLayout, 包含带圆角背景的选项列表和取消按钮.
         */
        private View createView(final ActionSheet sheet) {
            LinearLayout layout_main = new LinearLayout(context);

            layout_main.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // 10 dp of padding on all sides keeps both blocks off the screen edges.
            int offset = CommonUtil.dp2px(10.0F);
            layout_main.setPadding(offset, offset, offset, offset);
            layout_main.setOrientation(LinearLayout.VERTICAL);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setBackground(context.getResources().getDrawable(2131165283));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params_textview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setGravity(Gravity.CENTER);
                textView.setText(items[i]);
                textView.setTextSize(15);
                // The anonymous listener needs an effectively final copy of the loop index to
                // capture.
                int finalI = i;
                textView.setTextColor(context.getResources().getColor(2131034151));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional; the sheet is dismissed whether or not one is
                        // set.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(sheet, finalI);
                        }
                        sheet.dismiss();
                    }
                });
                textView.setLayoutParams(params_textview);
                int paddingHorizontal = CommonUtil.dp2px(10.0F);
                int paddingVirtical = CommonUtil.dp2px(10.0F);
                textView.setPadding(paddingHorizontal, paddingVirtical, paddingHorizontal, paddingVirtical);
                linearLayout.addView(textView);
                // Dividers go only between items. For example, three items give two 1 dp dividers
                // and none after the last.
                if (i != items.length - 1) {
                    View view = new View(context);
                    LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(1.0F));
                    view.setLayoutParams(params_view);
                    view.setBackgroundColor(context.getResources().getColor(2131034161));
                    linearLayout.addView(view);
                }
            }
            layout_main.addView(linearLayout);

            TextView textView = new TextView(context);
            // The cancel button has a fixed 50 dp height and a 10 dp top margin that separates it
            // from the item block.
            LinearLayout.LayoutParams params_textview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(50.0F));
            textView.setGravity(Gravity.CENTER);
            textView.setText(2131689562);
            textView.setTextSize(15);
            textView.setTextColor(context.getResources().getColor(2131034151));
            params_textview.setMargins(0, CommonUtil.dp2px(10.0F), 0, 0);
            textView.setLayoutParams(params_textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                }
            });
            textView.setBackground(context.getResources().getDrawable(2131165283));
            layout_main.addView(textView);
            return layout_main;
        }

        public ActionSheet create() {
            // The sheet is created before its view so that the item and cancel listeners can
            // dismiss it.
            final ActionSheet dialog = new ActionSheet(context, 2131755181);
            View dialog_layout = createView(dialog);

            dialog.setCancelable(cancelable);
            dialog.setContentView(dialog_layout);
            // Window attributes are changed after setContentView, giving a full-width,
            // content-height window at the bottom of the screen.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;
        }

        /**
         * Builds a new sheet on every call and shows it without returning it.
         */
        public void show2() {
            create().show();
        }
    }
}
