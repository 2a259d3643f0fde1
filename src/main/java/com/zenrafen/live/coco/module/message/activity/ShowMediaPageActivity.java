/*
 * Shows a group's photos and videos for one story as a horizontal full-screen pager, with an
 * option to delete the current item. start packs the list and ids into an Intent, and initViews
 * unpacks them and keeps only entries of the requested story as pages. initViews also wires a
 * layout-manager listener that keeps the shared field position on the visible page and stops video
 * on a released page. A delete goes through a confirmation dialog, then deleteMedia and the
 * presenter, and onSuccess or onError reports back. close posts reload events when the adapter is
 * unlocked, and back, the back icon, a CloseShowMedia event and an emptied pager all lead to it.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.adapter.ShowMediaPageAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.module.message.bean.ShowMediaPageBean;
import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.Gallery.DoubleUtils;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ViewPagerLayoutManager;
import com.zendesk.sdk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, so delete results arrive in onSuccess or onError.
 */
public class ShowMediaPageActivity extends BaseActivity implements BaseView {
    ShowMediaPageAdapter adapter;
    @BindView(2131231362)
    RecyclerView recyclerView;
    @BindView(2131231144)
    ImageView ivBack;
    @BindView(2131231162)
    ImageView ivDelete;
    @BindView(2131231382)
    RoundedImageView rivHead;
    @BindView(2131231779)
    TextView txt_names;
    ViewPagerLayoutManager layoutManager;
    /**
     * Only alive during initViews: it is the Intent's list, and it is cleared and nulled once the
     * pages are built.
     */
    List<GroupVideoImgBean.ListBean> mediaList;
    /**
     * The adapter's page data. Deletes remove from it through the adapter, and onDestroy clears
     * it.
     */
    List<ShowMediaPageBean> mediaPages = new ArrayList<>();
    String groupId;
    String itemId;
    String groupName;
    String groupNickname;
    /**
     * Role string from the Intent. Only "1" keeps the delete icon visible, and the head tap parses
     * it to an int, so it must be non-null and numeric.
     */
    String memberRole;
    String groupUrl;
    /**
     * The caller's index in the full list, passed to the adapter. It is not the same as position,
     * which indexes mediaPages.
     */
    int initialPosition;
    GroupPresenter presenter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Registers the view with id top as the title bar for the immersive status bar setup.
        immersionBar = ImmersionBar.with(this).titleBar(R.id.top);
        immersionBar.init();
    }

    /**
     * Repeated fast taps are dropped by DoubleUtils before an Intent is built. The list must
     * really be Serializable, because the cast would fail otherwise.
     */
    public static void start(Context context, String groupId,String itemId, String isGroup, String groupName, List<GroupVideoImgBean.ListBean> mediaList, String nickName ,String groupUrl,int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, ShowMediaPageActivity.class);
        intent.putExtra("group_show_lists", (Serializable) mediaList);
        intent.putExtra("Chat_GroupId", groupId);
        intent.putExtra("Chat_ITEMId", itemId);
        intent.putExtra("group_member", isGroup);
        intent.putExtra("chatGroup_name", groupName);
        intent.putExtra("group_group_nickname", nickName);
        intent.putExtra("group_group_url", groupUrl);
        // The index travels as a string, for example 3 becomes "3", and initViews turns it back
        // with Integer.parseInt.
        intent.putExtra("img_show_position", position+"");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.zenrafen.live.coco.R.anim.slide_in_bottom, 0);
    }

    @Override
    protected int getLayoutId() {
        return 2131361872;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("Chat_GroupId");
        groupName = getIntent().getStringExtra("chatGroup_name");
        groupNickname = getIntent().getStringExtra("group_group_nickname");
        itemId = getIntent().getStringExtra("Chat_ITEMId");
        String s=getIntent().getStringExtra("img_show_position");
        // A missing or non-numeric extra makes parseInt throw, so callers must always go through
        // start.
        initialPosition =Integer.parseInt(s);
        memberRole = getIntent().getStringExtra("group_member");
        mediaList = (List<GroupVideoImgBean.ListBean>) getIntent().getSerializableExtra("group_show_lists");
        groupUrl = getIntent().getStringExtra("group_group_url");
        presenter = new GroupPresenter(this);
        if (!memberRole.equals("1")) {
            ivDelete.setVisibility(View.GONE);
        }
        GroupVideoImgBean.ListBean listBean;

        // Only entries whose story id equals itemId become pages. position ends as the page
        // index of the last match. It is the starting scroll target until onPageSelected
        // overwrites it.
        for (int i = 0; i < mediaList.size(); i++) {
            listBean = mediaList.get(i);
            // Example: story ids [A, B, A] with itemId A give two pages, from list indexes 0 and
            // 2, and position ends at 1.
            if (itemId.equals(listBean.getStoryId())) {
                mediaPages.add(new ShowMediaPageBean(listBean));
                position = mediaPages.size() - 1;
                Mlog.logError("position=" + position);
            }
        }
        txt_names.setText(groupNickname);
        ParamUtil.loadImage(groupUrl, this, rivHead);
        rivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user dialog for the uploader of the first page, not the visible one.
                // It needs at least one page, or get(0) throws.
                new UserDialog(ShowMediaPageActivity.this, LocalUserInfo.getUserInfo().getUsername()).showWithSource(mediaPages.get(0).getListBean().getUsername(), groupId, Integer.parseInt(memberRole));
            }
        });
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Mlog.logError("onInitComplete:  position=" + position);
            }

            @Override
            public void onPageRelease(boolean isNext, int pos, View view) {
                Mlog.logError("onPageRelease:pos=" + pos + "  position=" + position);
                // Only the page recorded as current has its video stopped. View types 0 and 1 are
                // the ones checked for a video view, and a null video view is skipped.
                if (position == pos) {
                    ShowMediaPageAdapter.ChatPageViewHolder viewHolder = (ShowMediaPageAdapter.ChatPageViewHolder) recyclerView.getChildViewHolder(view);
                    if (viewHolder.getViewType() == 0 || viewHolder.getViewType() == 1) {
                        if (viewHolder.getVideoView() != null) {
                            viewHolder.getVideoView().stopPlayback();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int pos, boolean isNext, View view) {
                Mlog.logError("onPageSelected:pos=" + pos + "  position=" + position);
                // Delete and close read position, so it has to follow the visible
                // page.
                position = pos;
            }
        });
        // The adapter receives initialPosition, while the scroll below uses position, the index
        // within the filtered pages.
        adapter = new ShowMediaPageAdapter(this, groupId,initialPosition);
        adapter.setNewData(mediaPages);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(position);
        // The pages were already built from these entries, so the list itself is no longer read.
        mediaList.clear();
        mediaList = null;
    }

    @OnClick({2131231144, 2131231162})
    public void onViewClicked(View view) {
        final ShowMediaPageBean item;
        switch (view.getId()) {
            case R.id.iv_back://返回
                close();
                break;
            case R.id.iv_delete:
                // Deletes whatever page position points at, which onPageSelected keeps in step
                // with the screen.
                item = mediaPages.get(position);
                // Item type 3 gets the photo prompt and code codeThirtyTwo. Other items get the
                // video prompt only when charge is 0 or 1, so any other charge opens no dialog.
                if (item.getItemType() == 3) {
                    AlertDialogUtil.showCustomTwoButtonDialog(this, "Confirm to delete this Photo", getResources().getString(2131689562), null,
                            getResources().getString(2131689475), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog customDialog) {
                                    deleteMedia(item, RongJsonUtil.codeThirtyTwo);
                                }
                            });
                } else if (item.getListBean().getCharge() == 0 || item.getListBean().getCharge() == 1) {
                    AlertDialogUtil.showCustomTwoButtonDialog(this, "Confirm to delete this Video", getResources().getString(2131689562), null,
                            getResources().getString(2131689475), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog customDialog) {
                                    deleteMedia(item, RongJsonUtil.codeThirtyThree);
                                }
                            });
                }
                break;
        }
    }

    String deleteType;
    ShowMediaPageBean deletingItem;

    /**
     * The item is stored before the request so that onSuccess can find and remove its page when
     * the result arrives.
     */
    public void deleteMedia(ShowMediaPageBean item, String type) {
        deleteType = type;
        deletingItem = item;
        presenter.deleteGroupMedia(item.getListBean().getUsername(), groupId, item.getListBean().getUrl());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Picks up the shared player that onPause paused, if one exists.
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null)
            VideoViewManager.instance().getCurrentVideoPlayer().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null)
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player and clears GreenDao data before unregistering from EventBus
        // and dropping the adapter and pages.
        VideoViewManager.instance().releaseVideoPlayer();
        GreenDaoUtil.clearAllData();
        EventBus.getDefault().unregister(this);
        adapter.release(); //释放资源
        mediaPages.clear();
        mediaPages = null;
        adapter = null;
    }

    int position;

    public void close() {
        // Only after at least one successful delete, when onSuccess has set unlocked, are the
        // reload and position events posted for other screens.
        if (adapter.isUnlocked()) {
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
            EventBus.getDefault().post(new EventType.GroupShowMedia(position));
        }
        finish();
        overridePendingTransition(0, com.zenrafen.live.coco.R.anim.slide_out_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveClose(EventType.CloseShowMedia closeMedia) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onSuccess(Object object) {
        String info = (String) object;
        adapter.setUnlocked(true);
        // This removes the deleted page. An emptied viewer closes itself.
        int index = adapter.getData().indexOf(deletingItem);
        if (index >= 0)
            adapter.remove(index);
        // Removing the last page leaves nothing to show, so the viewer closes.
        if (adapter.getData().size() <= 0)
            close();
    }

    @Override
    public void onError(ErrorBody errorBody) {
        // A failed delete only shows a toast; the page stays and deletingItem keeps its old value.
        Toast.makeText(this, "Delete failed", Toast.LENGTH_SHORT).show();
    }
}
