/*
 * Lists stories in a ListView inside a pull-to-refresh layout, which supports refresh but not
 * load-more. A pull, or the automatic refresh started 150 ms after lazyLoad, calls the presenter's
 * loadStory. showList is the RefreshView callback that ends the refresh and hands the items to the
 * adapter. The adapter and the presenter are both built with the logged-in user's username.
 */
package com.zenrafen.live.coco.module.live;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.StoriesAdapter;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;

import java.util.List;

public class StoriesFragment extends BaseFragment implements RefreshView<StoryBean> {
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.lv)
    ListView lv;
    StoriesAdapter adapter;
    RecordVideoPresenter presenter;
    MainActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stories;
    }

    @Override
    protected void lazyLoad() {
        activity = (MainActivity) getActivity();
        // The adapter and the presenter both need the current username, so a login user must exist
        // when lazyLoad runs.
        adapter = new StoriesAdapter(activity, getLoginUser().getUsername());
        presenter = new RecordVideoPresenter(this, getLoginUser().getUsername());
        // Only pull-to-refresh is enabled, so the full story list comes from loadStory with no
        // paging.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadStory();
            }
        });
        // Delays the first refresh by 150 ms after setup. autoRefresh then triggers the listener
        // above, which calls loadStory.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        lv.setAdapter(adapter);
    }

    @Override
    public void showList(List<StoryBean> list) {
        layout.finishRefresh();
        adapter.setItems(list);
    }
}
