/*
 * Builds one settings row by inflating R.layout.setting_item into this LinearLayout. It fills the
 * logo, title and trailing image from XML attributes, and it overwrites the trailing image's
 * layout size with the attribute width and height. Getters expose the three child views so callers
 * can change them later.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;

/**
 * 设置条目
 */

public class SettingView extends LinearLayout {
    ImageView logoImageView;
    TextView titleTextView;
    ImageView lastImageView;

    Drawable logoDrawable;
    String title;
    Drawable lastDrawable;
    int lastHeight;
    int lastWidth;


    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    //按照xml布局inflate到当前view中，再读取xml中设置的属性
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the row's children directly, so the returned
        // view is this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_item, this);
        logoImageView = (ImageView) view.findViewById(R.id.sett_item_logo);
        lastImageView = (ImageView) view.findViewById(R.id.sett_item_last);
        titleTextView = (TextView) view.findViewById(R.id.sett_item_title);
        /**
         * 在获取完属性值以后，还需要通过TypedArray的recycle方法对其进行回收。
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        logoDrawable = a.getDrawable(3);
        lastDrawable = a.getDrawable(0);
        title = a.getString(4);
        // A missing width or height attribute gives 0, so the trailing image gets zero size in
        // that dimension unless both are set.
        lastWidth = a.getDimensionPixelOffset(2, 0);
        lastHeight = a.getDimensionPixelOffset(1, 0);

        logoImageView.setImageDrawable(logoDrawable);
        lastImageView.setImageDrawable(lastDrawable);
        titleTextView.setText(title);


        // This relies on the image already having layout params, which inflation from the layout
        // file supplies.
        ViewGroup.LayoutParams params = lastImageView.getLayoutParams();
        params.width = lastWidth;
        params.height = lastHeight;
        lastImageView.setLayoutParams(params);
        // The array is recycled only after every read, because it must not be used once recycled.
        a.recycle();
    }

    public ImageView getLogoImageView() {
        return logoImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getLastImageView() {
        return lastImageView;
    }

    public void setLogoImage(Drawable drawable){
        logoImageView.setImageDrawable(drawable);
    }
}
