/*
 * Shows a hot list in two tabs, rbLast and rbAll, with each tab's rows fetched once from
 * HotListPresenter and cached in lastList or allList. Changing tabs shows the cache, or clears the
 * list and starts autoRefresh. The refresh listener calls presenter.loadHotList with "1" for
 * rbLast and "2" for rbAll, but only when that tab has no cache. The presenter answers in
 * showList, which stores the rows under the current checkedId, redraws the list and re-enables the
 * tabs. The tabs stay disabled while a load runs, so checkedId cannot change before showList files
 * the result.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.adapter.HotListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.HotListPresenter;
import com.zendesk.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热
 */

public class HotListActivity extends BaseActivity implements RefreshView<HotListBean> {


    @BindView(2131231289)
    ListView lv;
    @BindView(2131231352)
    RadioButton rbAll;
    @BindView(2131231357)
    RadioButton rbLast;
    @BindView(2131231374)
    RadioGroup rg;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(2131231239)
    SmartRefreshLayout ptrLayout;

    HotListAdapter adapter;

    HotListPresenter presenter;

    /**
     * Per-tab caches. Null means the tab has not been loaded yet.
     */
    ArrayList allList;
    ArrayList lastList;
    int checkedId;// 2131231357：rbLast，2131231352：rbAll


    @Override
    protected int getLayoutId() {
        return 2131361840;
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(R.id.top)
                .statusBarColor(2131034168)
                .keyboardEnable(true);
        immersionBar.init();
}

    @Override
    protected void initViews() {

        presenter = new HotListPresenter(getLoginBean().getUsername(),this);
        adapter = new HotListAdapter(this);


        // The first load targets rbLast.
        checkedId =  2131231357;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A tab with cached rows is shown at once. Otherwise the list is cleared, scrolled
                // to the top, and autoRefresh() is called 150 ms later.
                boolean needLoad = true;

                if (checkedId == 2131231357){
                    // The listener's parameter hides the field, so the field is set through
                    // HotListActivity.this.
                    HotListActivity.this.checkedId = 2131231357;
                    if (lastList != null){
                        needLoad = false;
                        adapter.setItems(lastList);
                    }
                }else{
                    HotListActivity.this.checkedId = 2131231352;
                    if (allList != null){
                        needLoad = false;
                        adapter.setItems(allList);
                    }
                }

                if (needLoad){
                    // Empties the list before the delayed refresh, which scrolls to the top and
                    // then fires the refresh listener below.
                    adapter.setItems(null);
                    ptrLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(0);
                            ptrLayout.autoRefresh();
                        }
                    },150);

                }

            }
        });

        // Only pull-to-refresh is used; this list has no paging.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                disableTabs();

                // Once a tab is cached, pulling down only stops the indicator and never fetches
                // that tab again.
                if (checkedId == 2131231352){
                    if (allList == null){
                        presenter.loadHotList("2");
                    }else{
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }else{
                    if (lastList == null){
                        presenter.loadHotList("1");
                    }else{
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }

            }
        });

        lv.setAdapter(adapter);

        // Tabs are locked before the first automatic refresh; showList unlocks them when rows
        // arrive.
        disableTabs();
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        },150);

    }


    /**
     * Also bound to a clickable view through the ViewBinding class.
     */
    @OnClick(2131231149)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void disableTabs(){
        rbAll.setEnabled(false);
        rbLast.setEnabled(false);
    }

    private void enableTabs(){
        rbAll.setEnabled(true);
        rbLast.setEnabled(true);
    }


    @Override
    protected void onDestroy() {

        presenter.destroy();
        lastList = null;
        allList = null;
        presenter.destroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void showList(List<HotListBean> list) {

        // The rows are copied into the cache of the tab named by checkedId, and an existing cache
        // is cleared first so old rows do not stay.
        if (checkedId == 2131231352){
            if (allList == null){
                allList = new ArrayList<>();
            }else{
                allList.clear();
            }
            allList.addAll(list);
        }else{
            if (lastList == null){
                lastList = new ArrayList<>();
            }else{
                lastList.clear();
            }
            lastList.addAll(list);
        }

        adapter.setItems(list);

        enableTabs();

        ptrLayout.finishRefresh();
    }
}
