/*
 * A reusable title bar with left text, title text, a title image and right text, all hidden until
 * a setter fills them. The constructor inflates the layout, binds the views with ButterKnife,
 * hides every child of the top container and sets the background color. Each setter makes its view
 * visible before setting content and returns this, so calls can be chained.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.live.coco.R;

public class TitleBar extends FrameLayout {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgTitle)
    ImageView imgTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.top)
    RelativeLayout top;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_titlebar, this);
        // Binding has to come before the loop below, which reads the bound top container.
        ButterKnife.bind(this, view);

        //set default gone
        for (int i = 0; i < top.getChildCount(); i++) {
            // Every child of top is hidden, not only the bound views, so any other view in the
            // layout stays hidden too.
            top.getChildAt(i).setVisibility(GONE);
        }

        //set bg color
        setBackgroundColor(getResources().getColor(R.color.red_bf));
    }

    public TitleBar setRightText(String txt) {
        // Only a GONE or INVISIBLE view is switched to VISIBLE; an already visible view is left as
        // it is.
        if(tvRight.getVisibility() == GONE || tvRight.getVisibility() == INVISIBLE){
            tvRight.setVisibility(VISIBLE);
        }
        tvRight.setText(txt);
        return this;
    }

    public TitleBar setRightTextWithListener(String txt, OnClickListener listener){
        // Calling setRightText first makes sure the view is visible before the click listener is
        // attached.
        setRightText(txt);
        tvRight.setOnClickListener(listener);
        return this;
    }

    public TitleBar setTitleText(String txt) {
        if(tvTitle.getVisibility() == GONE || tvTitle.getVisibility() == INVISIBLE){
            tvTitle.setVisibility(VISIBLE);
        }
        tvTitle.setText(txt);
        return this;

    }

    public TitleBar setTitleRes(int txtRes) {
        if(tvTitle.getVisibility() == GONE || tvTitle.getVisibility() == INVISIBLE){
            tvTitle.setVisibility(VISIBLE);
        }
        // This overload takes a string resource id instead of literal text.
        tvTitle.setText(txtRes);
        return this;
    }

    public TitleBar setLeftText(String txt) {
        if(tvLeft.getVisibility() == GONE || tvLeft.getVisibility() == INVISIBLE){
            tvLeft.setVisibility(VISIBLE);
        }
        tvLeft.setText(txt);
        return this;
    }

    public TitleBar setLeftTextWithListener(String txt, OnClickListener listener){
        setLeftText(txt);
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setImageRes(int resId) {
        if(imgTitle.getVisibility() == GONE || imgTitle.getVisibility() == INVISIBLE){
            imgTitle.setVisibility(VISIBLE);
        }
        imgTitle.setImageResource(resId);
        return this;
    }

    public  TextView getTitleTextView(){
       // Exposes the title view so callers can style it directly; it becomes visible only through
       // one of the title setters.
       return tvTitle;
    }
}
