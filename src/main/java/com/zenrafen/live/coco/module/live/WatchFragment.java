/*
 * Shows the live list for the logged-in user in a pull-to-refresh RecyclerView and lets the user
 * switch it between a one-column list and a two-column grid. Setup runs in lazyLoad, which builds
 * the presenter and adapter, wires the refresh listener and starts a refresh at once. The
 * presenter answers through showLiveList, which fills the adapter. Tapping an item packs that
 * room's data into a Bundle and opens LiveRoomActivity. The list or grid state lives in the static
 * layoutMode, which onViewClicked reads and updates, and MyPreloadModelProvider reads the
 * adapter's data so Glide can fetch thumbnails ahead of scrolling.
 */
package com.zenrafen.live.coco.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.WatchAdapter;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.LiveBean;
import com.zenrafen.live.coco.model.bean.LiveListBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.live.view.WatchView;
import com.zenrafen.live.coco.presenter.WatchPresenter;
import com.zenrafen.live.coco.ui.Gallery.GridSpacingItemDecoration;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFragment extends BaseFragment implements WatchView {

    WatchPresenter presenter;
    WatchAdapter adapter;
    PageBean<LiveBean> pageBean = new PageBean<>(1000);
    /**
     * Made once in lazyLoad and shared by both layout modes. It is added when switching to the
     * grid and removed when switching back, so the same instance must be kept for the removal to
     * work.
     */
    GridSpacingItemDecoration spacingDecoration;

    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ivChangeLinear)
    ImageView ivChangeLinear;
    @BindView(R.id.ivChangeGrid)
    ImageView ivChangeGrid;

    /**
     * Used by both the grid layout manager and the spacing decoration, so one change here keeps
     * the column count and the spacing in step.
     */
    int spanCount = 2;
    /**
     * Static, so every instance shares its value; lazyLoad sets it back to 1 because the list
     * always starts with the linear manager.
     */
    public static int layoutMode;// 1线性布局2网格布局
    public static boolean listRefreshPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.tab)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    protected void lazyLoad() {
        presenter = new WatchPresenter(this);
        adapter = new WatchAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is used and there is no paging, so load-more stays off.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshcontainer) {
                // Clears the page holder before each request, then asks the presenter for the
                // logged-in user's list; the answer comes back through showLiveList.
                pageBean.clear();
                presenter.watchLive(getLoginUser().getUsername(), "");
            }
        });
        // Fires the refresh listener at once, so the first list load happens here without a pull
        // gesture.
        layout.autoRefresh();

        ViewPreloadSizeProvider<LiveBean> sizeProvider = new ViewPreloadSizeProvider<>();
        MyPreloadModelProvider modelProvider = new MyPreloadModelProvider();
        // The last argument lets Glide preload one item ahead of the visible ones while scrolling.
        RecyclerViewPreloader<LiveBean> preloader = new RecyclerViewPreloader<>(this, modelProvider, sizeProvider, 1);
        recyclerView.addOnScrollListener(preloader);

        // The spacing is 5 dp, converted to pixels for the screen density.
        spacingDecoration = new GridSpacingItemDecoration(spanCount, CommonUtil.dp2px(5.0F), true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveBean bean = (LiveBean) adapter.getItem(position);
                String img = bean.getAgora_uid1();
                String img2 = bean.getAgora_uid2();
                // The user ids arrive as strings. An empty one stays 0, and a non-numeric one
                // makes Long.parseLong throw NumberFormatException.
                long agora_uid1 = 0;
                long agora_uid2 = 0;
                if (!TextUtils.isEmpty(img))
                    agora_uid1 = Long.parseLong(img);
                if (!TextUtils.isEmpty(img2))
                    agora_uid2 = Long.parseLong(img2);

                Intent intent = new Intent(activity, LiveRoomActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("LiVE_rOom_nO", bean.getRoom_no());
                // 1005 is the value LiveRoomActivity.initViews checks for. It then adds the room
                // fragment, and also a chat fragment when the room number is not empty.
                bundle.putInt("LiVE_TypE", 1005);
                bundle.putInt("LiVE_WatCh_TyPE", bean.getType());
                bundle.putLong("LiVE_uiD1", agora_uid1);
                bundle.putLong("LiVE_UiD2", agora_uid2);
                // The whole bean is passed as well, so LiveBean has to stay Serializable.
                bundle.putSerializable("LiVE_Bean", bean);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Matches the linear manager set above and loads the icons for the linear state, even if
        // the static value was left at 2.
        layoutMode = 1;
        GlideApp.with(ivChangeLinear).load(R.drawable.ic_live_watch_linear).into(ivChangeLinear);
        GlideApp.with(ivChangeGrid).load(R.drawable.ic_live_watch_grid).into(ivChangeGrid);
    }

    @Override
    public void showLiveList(LiveListBean resp) {
        // A null response marks the refresh as failed. Otherwise the adapter's whole list is
        // replaced, not appended to.
        if (resp != null) {
            List<LiveBean> list = resp.getLive();
            layout.finishRefresh();

            adapter.replaceData(list);
        } else {
            layout.finishRefresh(false);
        }
    }

    @OnClick({R.id.ivChangeLinear, R.id.ivChangeGrid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChangeLinear:
                // Each branch acts only when switching away from the other mode. Repeated taps
                // therefore do nothing, and the decoration is never added twice or removed when
                // absent.
                if (layoutMode == 2) {
                    GlideApp.with(ivChangeLinear).load(R.drawable.ic_live_watch_linear).into(ivChangeLinear);
                    GlideApp.with(ivChangeGrid).load(R.drawable.ic_live_watch_grid).into(ivChangeGrid);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.removeItemDecoration(spacingDecoration);
                    layoutMode = 1;
                }
                break;
            case R.id.ivChangeGrid:
                if (layoutMode == 1) {
                    // While the grid is shown, both icons use the underscored drawables.
                    GlideApp.with(ivChangeLinear).load(R.drawable.ic_live_watch_linear_).into(ivChangeLinear);
                    GlideApp.with(ivChangeGrid).load(R.drawable.ic_live_watch_grid_).into(ivChangeGrid);
                    GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
                    // The decoration is added before the manager switch and removed in the linear
                    // branch, so the list gets no grid spacing.
                    recyclerView.addItemDecoration(spacingDecoration);
                    recyclerView.setLayoutManager(manager);
                    layoutMode = 2;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventType.RefreshWatchList data) {

        if (listRefreshPending) {
        }
    }

    private class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<LiveBean> {

        @Override
        public List<LiveBean> getPreloadItems(int i) {
            // Returns up to five items starting at i, clipped at the end of the list. With 7 items
            // and i = 4, the range is 4 to 7, which gives three items.
            List<LiveBean> imgList = adapter.getData()
                    .subList(i,
                            i + 5 <= adapter.getData().size() ? i + 5 : adapter.getData().size());
            return imgList;
        }

        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(LiveBean item) {
            // Keep this request in step with the adapter's own thumbnail request, because Glide
            // reuses a preloaded result only for a matching request.
            return GlideApp.with(activity)
                    .load(item.getTalker_icon1())
                    .centerCrop()
                    .placeholder(ParamUtil.getEmptyImageRes())
                    .error(ParamUtil.getEmptyImageRes());
        }
    }
}
