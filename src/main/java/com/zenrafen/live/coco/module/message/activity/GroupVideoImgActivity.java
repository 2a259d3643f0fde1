/*
 * Shows a group's shared photos and videos in a three-column grid, loading them from the presenter
 * fifty at a time, and opens ShowMediaPageActivity for a tapped item. Pull-to-refresh clears the
 * page and load more reuses it. Both call loadVideoImages, and the presenter answers through
 * showVideoImg, which replaces or appends adapter data and keeps the items list in step. Tapping a
 * locked item posted by another user first goes through a GroupPresenter purchase check. On
 * success the item is marked bought, saved through GreenDaoUtil and announced with a
 * ReloadGroupMsg event before the media page opens. EventBus registration made in initViews is
 * undone in onDestroy.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.GroupVideoImgAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.module.message.view.GroupMedalView;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.presenter.GroupVideoImgPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupVideoImgActivity extends BaseActivity implements GroupMedalView {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout layout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    GroupVideoImgPresenter presenter;
    GroupVideoImgAdapter adapter;
    /**
     * All five values come from intent extras in initViews and are passed on unchanged to
     * ShowMediaPageActivity. groupId also scopes every load, purchase check and posted event.
     */
    String groupId, member, chatGroupName,groupNickname,groupUrl;
    /**
     * The page size of 50 matches the threshold in showVideoImg: a refresh that returns fewer than
     * 50 items marks the page as having no next page.
     */
    PageBean page = new PageBean<>(50);
    /**
     * Mirror of the adapter's rows, filled in showVideoImg. openPhotosRefresh indexes into it by
     * position, so it must stay in the same order as the adapter data.
     */
    List<GroupVideoImgBean.ListBean> items;
    private GroupPresenter groupPresenter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(titleBar);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_video_img;
    }

    @Override
    protected void initViews() {
        // Registering here lets the delete-group dialog's finishAll close this screen along with
        // the other tracked activities.
        FinishActivityManager.getInstance().push(this);
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("Chat_GroupId");
        member = getIntent().getStringExtra("group_member");
        chatGroupName = getIntent().getStringExtra("chatGroup_name");
        groupNickname = getIntent().getStringExtra("group_group_nickname");
        groupUrl = getIntent().getStringExtra("group_group_url");
        items = new ArrayList<>();
        titleBar.setLeftTextWithListener("back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter = new GroupVideoImgPresenter(this);
        groupPresenter = new GroupPresenter(this,null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GroupVideoImgAdapter(this);
        recyclerView.setAdapter(adapter);


        layout.autoRefresh();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from the first page. Load more below does not clear the page,
                // so its request continues from the page object's current state.
                page.clear();
                presenter.loadVideoImages(getLoginBean().getUsername(), groupId, page);
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadVideoImages(getLoginBean().getUsername(), groupId, page);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                final GroupVideoImgBean.ListBean item = (GroupVideoImgBean.ListBean) adapter.getData().get(position);

                // Type 3 is a photo. Types 1 and 2 are videos, sent to the purchase check with a
                // first argument of 0 and 1 respectively.
                if(item.getType() == 3){ //photo

                    // A photo is locked when it has any nonzero charge, is not bought and was
                    // posted by someone other than the current user. For example, charge 5 and buy
                    // 0 from another user triggers the check, while the same photo posted by
                    // oneself opens directly.
                    if(item.getCharge() != 0 && item.getBuy() == 0
                            && !item.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){

                        groupPresenter.checkPhotoPurchase(item.getUsername(), item.getUrl(), groupId, new GroupPresenter.OnImageUnLockListener() {
                            @Override
                            public void onPhotoUnlocked() {
                                // Local state is marked as bought before the media page opens, so
                                // the grid cell and the chat reload reflect the purchase.
                                unlockAndNotify(position, item);
                                showMediaPage(adapter, position);
                            }
                        });
                    } else {
                        showMediaPage(adapter, position);
                    }

                } else {

                    // For videos the charge must be exactly 1. A locked item whose type is neither
                    // 1 nor 2 matches neither inner branch, so the tap does nothing.
                    if(item.getBuy() == 0 && item.getCharge() == 1 && !item.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
                        //videos

                        if(item.getType() == 2){
                            groupPresenter.checkVideoPurchase(1, Utils.getVideoId(item.getUrl()), item.getUrl(), item.getUsername(), groupId, new GroupPresenter.OnVideoUnLockListener() {
                                @Override
                                public void onVideoUnlocked() {
                                    unlockAndReload(position, item);
                                    showMediaPage(adapter, position);

                                }
                            });

                        } else if(item.getType() == 1){//video

                            groupPresenter.checkVideoPurchase(0, Utils.getVideoId(item.getUrl()),item.getUrl(), item.getUsername(), groupId, new GroupPresenter.OnVideoUnLockListener() {
                                @Override
                                public void onVideoUnlocked() {
                                    unlockAndReload(position, item);
                                    showMediaPage(adapter, position);
                                }
                            });

                        }

                    } else {
                        showMediaPage(adapter, position);
                    }

                }
            }
        });
    }

    /**
     * Passes a one-item list holding only the tapped entry, together with its story id and its
     * position in the full grid. The local items list shadows the field of the same name.
     */
    public void showMediaPage(BaseQuickAdapter adapter, int position){
        List<GroupVideoImgBean.ListBean> resultItems = adapter.getData();
        List<GroupVideoImgBean.ListBean> items = new ArrayList<>();
        items.add(resultItems.get(position));
        ShowMediaPageActivity.start(GroupVideoImgActivity.this, groupId, resultItems.get(position).getStoryId(), member, chatGroupName, items,  groupNickname,groupUrl,position);
    }

    /**
     * Marks a video as bought in memory and records it through GreenDaoUtil.updateGroupType. It
     * then redraws only that cell and posts ReloadGroupMsg so listeners for this group reload.
     */
    private void unlockAndReload(int position, GroupVideoImgBean.ListBean item) {
        item.setCharge(0);
        item.setBuy(1);
        Mlog.logError(item.toString());
        GreenDaoUtil.updateGroupType(LocalUserInfo.getUserInfo().getUsername(), groupId, item.getUrl(), item.getType());
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
    }

    /**
     * Photo counterpart of unlockAndReload. It differs only in saving through
     * GreenDaoUtil.updateGroupStatus, which runs after the cell is redrawn.
     */
    private void unlockAndNotify(int position, GroupVideoImgBean.ListBean item) {
        item.setCharge(0);
        item.setBuy(1);
        Mlog.logError(item.toString());
        adapter.notifyItemChanged(position);
        GreenDaoUtil.updateGroupStatus(LocalUserInfo.getUserInfo().getUsername(), groupId, item.getUrl(), item.getType());
        EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
    }

    @Override
    public void showVideoImg(GroupVideoImgBean bean, int refreshType) {

        // A null list leaves the adapter, items and both the refresh and load-more indicators as
        // they are.
        if (bean.getList() != null) {
            // refreshType 0 is a refresh: adapter data is replaced and items is cleared before the
            // shared addAll below refills it. Any other value appends.
            if (refreshType == 0) {
                // The page-end check runs only on refresh. For example, 37 results mark the page
                // as having no next page, while exactly 50 leave it open.
                if (bean.getList().size() < 50) {
                    page.noNext();
                }
                adapter.setNewData(bean.getList());
                items.clear();
                layout.finishRefresh();
            } else {
                adapter.addData(bean.getList());
                layout.finishLoadMore();
            }
            items.addAll(bean.getList());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteSelfMessage(EventType.deleteSelfGroupMessage message) {
        GreenDaoUtil.removeGroups(message.groupId, LocalUserInfo.getUserInfo().getUsername());
        if (!message.groupId.equals(groupId)) return;
        EventBus.getDefault().post(new EventType.toDeleteGroupInfo(message.groupId));
        EventBus.getDefault().post(new EventType.CloseChatRoom());
        AlertDialogUtil.showCustomDialogOneButton(this, message.message, getResources().getString(R.string.str_confirm), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
            @Override
            public void onClick2(CustomDialog dialog) {
                FinishActivityManager.getInstance().finishAll();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agianRefresh(EventType.GroupShowMedia message) {
        page.clear();
        presenter.loadVideoImages(getLoginBean().getUsername(),groupId, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPhotosRefresh(EventType.OpenPhoto message) {
        // message.position must be a valid index into items. Only charge is reset here; buy is
        // left as it is.
        items.get(message.position).setCharge(0);
        adapter.notifyItemChanged(message.position);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initViews so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
