/*
 * Popup that shows a row of text choices above an anchor view and then acts on that anchor. The
 * constructor builds one white label per mode, separated by gray dividers, and measures the
 * content once so showAbove can center it just above the anchor. showForTextView and showForImage
 * remember the text view or image URL before showing; copyText and saveImage read those, so each
 * needs its matching show call first. saveImage loads the bitmap with Glide and writes it on an io
 * thread through ImageUtils.saveBitmap. Back on the main thread, it asks the media scanner to
 * index the returned path and toasts the result.
 */
package com.zenrafen.live.coco.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.ToastUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseModePop extends PopupWindow {
    private Context context;
    /**
     * Filled by ButterKnife.bind from contentView; the mode loop below relies on it already being
     * set.
     */
    @BindView(R.id.linear_content)
    LinearLayout linearContent;
    View contentView;
    /**
     * A label tap reports its mode index here; while this is null, taps do nothing.
     */
    private onModeSelectListener modeSelectListener;
    String imageUrl;
    TextView selectedTextView;
    ClipboardManager clipboardManager;

    public ChooseModePop(Context context, String[] modes) {
        super(context);
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        contentView = LayoutInflater.from(context).inflate(R.layout.choosemode_layout, null, false);
        ButterKnife.bind(this, contentView);
        // n modes yield n labels and n-1 dividers; for example, three modes give label, divider,
        // label, divider, label.
        for (int i = 0; i < modes.length; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(modes[i]);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5));
            // Copy of i for the click listener. The index is the position in modes, not the child
            // index in linearContent, which also counts dividers.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed only after a listener has received the choice.
                    if (modeSelectListener != null) {
                        modeSelectListener.onModeSelected(index);
                        dismiss();
                    }
                }
            });
            textView.setLayoutParams(textViewParams);
            linearContent.addView(textView);
            if (i != modes.length - 1) {
                View dividerView = new View(context);
                LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(dpToPx(1), ViewGroup.LayoutParams.MATCH_PARENT);
                dividerView.setLayoutParams(dividerParam);
                dividerView.setBackgroundColor(Color.GRAY);
                linearContent.addView(dividerView);
            }
        }

        // Measures with no limits so showAbove can read the content size before the popup has ever
        // been laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup does not take focus, so the anchor keeps it; with outside touches enabled, a
        // tap outside dismisses the popup.
        setFocusable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_round));
        setOutsideTouchable(true);
        setTouchable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public interface onModeSelectListener {
        void onModeSelected(int index);

    }

    public void setOnModeSelectListener(onModeSelectListener listener) {
        this.modeSelectListener = listener;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void showAbove(View parent) {
        // A negative y equal to popup height plus anchor height plus 1dp lifts the popup from
        // below the anchor to just above it, and x centers it. Example at density 2: anchor 200x60
        // and popup 120x40 give x = 100-60 = 40 and y = -(40+60+2) = -102. The popup's bottom then
        // sits 2px above the anchor's top.
        int height = contentView.getMeasuredHeight() + parent.getMeasuredHeight() + dpToPx(1);
        showAsDropDown(parent, parent.getMeasuredWidth() / 2 - contentView.getMeasuredWidth() / 2, -height);
    }

    public void showForTextView(TextView textView) {
        selectedTextView = textView;
        // Returning false from onCreateActionMode stops the system selection toolbar, so this
        // popup is the only menu shown over the text.
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        showAbove(textView);
    }

    public void showForImage(View image, String url) {
        imageUrl = url;
        showAbove(image);
    }

    public void copyText() {
        // Copies the full text of the view passed to the last showForTextView, with no clip label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, selectedTextView.getText()));
        ToastUtil.showToast("Copy Success", 0);
    }

    public void saveImage() {
        GlideApp.with(context).asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ToastUtil.showToast("Save Failed", 0);
                        // False lets Glide go on and report the failure to the target as well.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // saveBitmap runs on the io scheduler. Its returned path arrives in onNext
                        // on the main thread, and an exception thrown there is passed to onError.
                        Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                  emit((Subscriber) o);
                            }

                            public void emit(Subscriber<? super String> subscriber) {
                                subscriber.onNext(ImageUtils.saveBitmap(bitmap));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ToastUtil.showToast("Save Failed", 0);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        scanFile((String) o);
                                    }

                                    public void scanFile(String path) {
                                        // The broadcast asks the media scanner to index the new
                                        // file so it shows up in gallery apps.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(new File(path)));
                                        context.sendBroadcast(intent);
                                        ToastUtil.showToast("Save Success", 0);
                                    }
                                });
                        // False lets Glide also hand the bitmap to the target below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                    }
                });
    }
}
