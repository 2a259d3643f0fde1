/*
 * Hides the soft keyboard whenever a touch event reaches this list, then passes the event on to
 * RecyclerView unchanged. Scrolling or tapping the list therefore dismisses the keyboard while the
 * list keeps working normally.
 */
package com.zenrafen.live.coco.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenrafen.live.coco.utils.KeyboardUtils;

/**
 * 触摸时收起软键盘的列表
 */
public class KeyBoardRecyclerView extends RecyclerView {
    public KeyBoardRecyclerView(Context context) {
        super(context);
    }

    public KeyBoardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当前view手机软键盘是否显示中，显示就隐藏
        if (KeyboardUtils.isSoftInputVisible((Activity) getContext())) {
            KeyboardUtils.hideSoftInput(this);
        }
        /**
         * 记住，dispatchTouchEvent里面需要“继续扔球”，不仅仅是自己关心
         */
        return super.dispatchTouchEvent(ev);
    }
}
