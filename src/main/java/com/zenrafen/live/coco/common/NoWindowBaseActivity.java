/*
 * Base activity: onCreate sets the layout from getLayoutId, binds ButterKnife views, calls
 * initView, and only then sets up ImmersionBar when isImmersionEnabled allows it. A Flurry session
 * runs from onStart to onDestroy, where ImmersionBar is also destroyed. Each touch tries to hide
 * the soft keyboard before normal dispatch.
 */
package com.zenrafen.live.coco.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.gyf.barlibrary.ImmersionBar;

public abstract class NoWindowBaseActivity extends AppCompatActivity {
    protected ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to come after setContentView and before initView, so the bound fields exist
        // when subclasses use them.
        ButterKnife.bind(this);
        initView();
        // Subclasses that return false leave immersionBar null, which is why onDestroy checks it
        // before calling destroy.
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);//开始计时
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlurryAgent.onEndSession(this);//结束计时
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        System.gc();
    }

    //触摸时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // With no focused view, getCurrentFocus returns null. The resulting exception is
            // caught, and the touch is still dispatched.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

}
