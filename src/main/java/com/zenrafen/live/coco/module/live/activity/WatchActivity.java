/*
 * Supplies activity_watch as the layout for BaseActivity and implements WatchView, whose
 * showLiveList receives a LiveListBean. Its top bar, list and refresh layout are set by
 * WatchActivity_ViewBinding.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.LiveListBean;
import com.zenrafen.live.coco.module.live.view.WatchView;

import java.util.ArrayList;

//观看
public class WatchActivity extends BaseActivity implements WatchView {
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout layout;
    /**
     * Starts as an empty list rather than null, and page starts at 0.
     */
    ArrayList liveList = new ArrayList();
    int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void showLiveList(LiveListBean bean) {

    }
}
