/*
 * A compound button that inflates an icon-over-title layout, fills it from the GiftButton
 * styleable attributes and can toggle a highlight behind its top area.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendesk.sdk.R;

public class GiftButton extends LinearLayout {
    private TextView titleView;
    private RelativeLayout backgroundLayout;
    private String text = "";
    private ImageView iconView;
    private Drawable iconDrawable;

    public GiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.zenrafen.live.coco.R.layout.view_gift_button, this);
        backgroundLayout = findViewById(com.zenrafen.live.coco.R.id.layout_top);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(com.zenrafen.live.coco.R.id.text);
        // The icon is read from styleable index 0 and the text from index 1, so the attribute
        // order in the GiftButton styleable must stay as it is; the TypedArray is recycled once
        // both are applied.
        TypedArray taArray = context.obtainStyledAttributes(attrs, com.zenrafen.live.coco.R.styleable.GiftButton);
        iconDrawable = taArray.getDrawable(0);
        text = taArray.getString(1);
        iconView.setImageDrawable(iconDrawable);
        titleView.setText(text);
        taArray.recycle();
    }


    public void setText(String text) {
        titleView.setText(text);
        // The text is also stored as the view tag so callers can read it back; setTitle changes
        // only the visible text.
        this.setTag(text);
    }

    public void setHighlighted(boolean isHighlighted){
        if(isHighlighted){
            // The highlight is a mostly opaque grey fill; turning it off sets a fully transparent
            // colour rather than removing the background.
            backgroundLayout.setBackgroundColor(0xDD4B4949);
        }else {
            backgroundLayout.setBackgroundColor(0x00000000);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
