/*
 * FrameLayout that inflates empty_recyclerview_layout into itself and lets callers set the text
 * and size of its text_empty view.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;

public class EmptyView extends FrameLayout {
    View contentView;
    TextView emptyTextView;
    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(context).inflate(R.layout.empty_recyclerview_layout, this);
        emptyTextView = (TextView) contentView.findViewById(R.id.text_empty);
    }

    public void setEmptyText(String text){
        emptyTextView.setText(text);
    }

    public void setEmptyTextSize(float dimension){
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        emptyTextView.setTextSize(dimension);
    }
}
