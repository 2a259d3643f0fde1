/*
 * Fragment that inflates fg_bg and lets a caller swap the background drawable of its bound root
 * RelativeLayout; lazyLoad does nothing.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;

public class BgFragment extends BaseFragment {

    @BindView(R.id.bg)
    RelativeLayout bg;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_bg;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Works only while the view is bound: bg is null before binding and after unbind, so a call
     * then throws.
     */
    public void setBackground(int resId) {
        bg.setBackgroundResource(resId);
    }
}
