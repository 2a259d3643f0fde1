/*
 * Shows a grid of promoted videos that the user can watch or buy. A delayed auto refresh and every
 * pull-to-refresh ask PromotedVideoPresenter for the list, which comes back through
 * showPromotedList. Tapping an unlocked item opens ShowPromotedActivity directly. A locked item
 * shows a price dialog whose confirm button calls purchaseVideo; the presenter's showPlayVideo
 * reply then reloads the list and opens the video. selectedVideo is shared by the tap, the dialog
 * and that reply.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.PromotedVideoAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.module.message.view.PromotedView;
import com.zenrafen.live.coco.presenter.PromotedVideoPresenter;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.ArrayList;

public class PromotedVideoActivity extends BaseActivity implements PromotedView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;

    PromotedVideoAdapter adapter;
    PromotedVideoPresenter presenter;
    /**
     * Set on every tap and read later by the purchase button and by showPlayVideo, which both use
     * the most recently tapped item.
     */
    PromotedListBean selectedVideo;

    @Override
    protected int getLayoutId() {
        return 2131361857;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(top)
                .statusBarColor(2131034170);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        presenter = new PromotedVideoPresenter(this,this);
        adapter  = new PromotedVideoAdapter(this);
        gridView.setAdapter(adapter);
        // Loading more is off; each refresh fetches the whole list.
        layout.setEnableLoadMore(false);

        // The first load runs 150 ms later; by then the refresh listener registered below is in
        // place.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadPromotedVideos(getLoginBean().getUsername());
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 selectedVideo = adapter.getItem(position);
                Mlog.logError("probean---"+selectedVideo.toString());
                // Unlocked items open at once; locked ones go through the purchase dialog first.
                if(!selectedVideo.isLocaked()){
                    Intent intent = new Intent(PromotedVideoActivity.this,ShowPromotedActivity.class);
                    intent.putExtra("promoted_listbean",selectedVideo);
                    startActivity(intent);
                }else{
                    new AlertDialog
                            .Builder(PromotedVideoActivity.this)
                            .setMessage(ParamUtil.formatVideoPrice(PromotedVideoActivity.this))
                            .setNegativeButton(getResources().getString(2131689562), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(getResources().getString(2131689475), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String username = getLoginBean().getUsername();
                                    String promoted_username = selectedVideo.getUsername();
                                    String story_id = selectedVideo.getStory_id();
                                    Mlog.logError(username+"---"+promoted_username+"---"+story_id);
                                    // The request is handled by the presenter; showPlayVideo then
                                    // opens selectedVideo.
                                    presenter.purchaseVideo(username,promoted_username,story_id);
                                }
                            })
                            .show();
                }
            }
        });

    }


    @OnClick({R.id.iv_back})
    public void close(){
        finish();
    }

    @Override
    public void showPromotedList(ArrayList<PromotedListBean> data,final int position) {
        adapter.setItems(data);
        layout.finishRefresh();
    }

    @Override
    public void showPlayVideo(final PlayVideoBean playVideoBean) {
        // Reloads the list, then opens the video held in selectedVideo, not one taken from
        // playVideoBean.
        presenter.loadPromotedVideos(getLoginBean().getUsername());
        Intent intent = new Intent(PromotedVideoActivity.this,ShowPromotedActivity.class);
        intent.putExtra("promoted_listbean",selectedVideo);
        startActivity(intent);
    }

    @Override
    public void showToast(final String msg) {
        // Presenter messages are shown in a dialog rather than a toast.
        showMessageDialog(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's teardown.
        presenter.destroy();
    }
}
