/*
 * An activity styled as a full-screen dialog that shows a paged list of fan entries for one user,
 * loaded through a presenter. The two static starters put a username and a follow type into the
 * intent. initList reads them, connects pull-to-refresh and load-more to presenter.loadFans with
 * the shared page object, and triggers a first refresh after 150 ms. showList is the RefreshView
 * callback: it appends each batch to the page, pushes the accumulated data into the adapter and
 * closes the refresh and load-more indicators. Back press destroys the presenter before finishing.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.adapter.AboutFollowAdapter;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.AboutFollowPresenter;
import com.zendesk.sdk.R;

import java.util.List;

public class AboutFollowDialog extends Activity implements RefreshView<FansInfoBean> {
    @BindView(2131231239)
    SmartRefreshLayout layout;
    @BindView(2131231289)
    ListView lv;
    View footerView;

    /**
     * Shared by refresh and load-more and carries the accumulated rows across calls; refresh
     * clears it so paging starts over, while load-more passes it unchanged.
     */
    PageBean page = new PageBean<FansInfoBean>();
    AboutFollowAdapter adapter;
    AboutFollowPresenter presenter;
    String username;
    /**
     * Stays 0 if the intent has no follow_type extra.
     */
    int followType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not close it; leaving goes through onBackPressed.
        setFinishOnTouchOutside(false);
        setContentView(2131361931);
        ButterKnife.bind(this);
        // On API 19 and above the status bar is made translucent; below that the top frame is
        // instead sized to the status-bar height dimension.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {
            FrameLayout linearLayout = (FrameLayout) findViewById(R.id.top);
            if (Build.VERSION.SDK_INT < 19) {
                int statusBarHeight = this.getResources().getDimensionPixelOffset(2131099874);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            }
        }

        // Stretches the window to fill the screen in both directions, centred, so the dialog theme
        // does not shrink it.
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Must exist before initList, because the refresh and load-more listeners call it.
        presenter = new AboutFollowPresenter(this);

        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        username = getIntent().getStringExtra("username");
        followType = getIntent().getIntExtra("follow_type", 0);
        footerView = getLayoutInflater().inflate(2131362035, null);
        // Starts with no items; showList supplies the page data later.
        adapter = new AboutFollowAdapter(this, null);
        lv.setAdapter(adapter);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptying the page first makes the next load fetch from the start, and lets
                // showList see an empty page and close the refresh indicator.
                page.clear();
                presenter.loadFans(username, followType, page);


            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadFans(username, followType, page);
            }
        });
        // autoRefresh runs the onRefresh listener above, so the first load takes the same path as
        // a manual pull.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
    }


    /**
     * Both starters open the same activity and differ only in the follow_type extra: 3 here, 4 in
     * startFollowing.
     */
    public static void startFans(Context context, String username) {
        Intent intent = new Intent(context, AboutFollowDialog.class);
        intent.putExtra("follow_type", 3);
        intent.putExtra("username", username);
        context.startActivity(intent);

    }

    public static void startFollowing(Context context, String username) {
        Intent intent = new Intent(context, AboutFollowDialog.class);
        intent.putExtra("follow_type", 4);
        intent.putExtra("username", username);
        context.startActivity(intent);

    }

    /**
     * Also bound as the click handler of the back view, so a tap there and the system back key
     * both destroy the presenter before finishing.
     */
    @Override
    @OnClick
    public void onBackPressed() {
        presenter.destroy();
        finish();
        System.gc();
    }

    @Override
    public void showList(List<FansInfoBean> list) {
        // Checked before this batch is added, so the refresh indicator closes only when the page
        // was just cleared. After a refresh it is empty and closes; during a load-more with 20
        // rows already present it is skipped.
        if (page.getData().size() == 0) {
            layout.finishRefresh();
        }

        // Called on every result, including a null list, so the load-more spinner never stays
        // open.
        layout.finishLoadMore();
        if (list != null) {
            page.addData(list);
            adapter.setItems(page.getData());
            // A short batch means the last page. For example, with a page size of 20, a batch of
            // 12 sets no-more-data, while a batch of 20 keeps load-more enabled.
            boolean hasNextPage = list.size() >= page.getPageSize();
            if (!hasNextPage) {
                layout.finishLoadMoreWithNoMoreData();
            }
        }
    }

}
