/*
 * Shows a group's chat media (photos and videos) as full-screen horizontal pages, built from rows
 * in the local group-message store for the given group and item id. initViews reads the intent
 * extras, builds pageBeans, and wires the pager so the `position` field always holds the selected
 * page. The delete button and deleteItem both act on the page at `position`, and closePage runs
 * after deletion empties the pager. Video playback follows the activity lifecycle through the
 * shared VideoViewManager. An EventBus subscription forwards group-removal events to
 * GroupPresenter, and its success callback with 1 finishes the page.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.adapter.ChatPageAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.module.message.bean.ChatGroupPageBean;
import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.Gallery.DoubleUtils;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ViewPagerLayoutManager;
import com.zendesk.sdk.R;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPageActivity extends BaseActivity implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.riv_head)
    RoundedImageView rivHead;
    @BindView(R.id.txt_names)
    TextView txt_names;
    ChatPageAdapter adapter;
    ViewPagerLayoutManager layoutManager;
    /**
     * One entry per page, in the same order as the adapter's data, so an adapter index is also an
     * index here.
     */
    List<ChatGroupPageBean> pageBeans = new ArrayList<>();
    List<GroupGreen> groups;
    Long itemId;
    /**
     * Index of the page currently shown. It is set first in initViews, then on every page
     * selection, and read by release handling and deletion.
     */
    int position;
    int role;
    String groupId;
    GroupPresenter presenter;

    /**
     * Does nothing on a fast repeated click. The context must be an Activity, because it is cast
     * to one to apply the slide-in animation.
     */
    public static void start(Context context, String groupId, Long itemId, int role) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent starter = new Intent(context, ChatPageActivity.class);
            starter.putExtra("Chat_GroupId", groupId);
            starter.putExtra("Chat_ITEMId", itemId);
            starter.putExtra("Chat_ROLE", role);
            context.startActivity(starter);
            ((Activity) context).overridePendingTransition(com.zenrafen.live.coco.R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(R.id.top);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return 2131361826;
    }

    @Override
    protected void initViews() {
        // A missing role extra defaults to 2, which hides the delete button.
        role = getIntent().getIntExtra("Chat_ROLE", 2);
        // only role 1 may delete items
        if (role != 1) {
            ivDelete.setVisibility(View.GONE);
        }
        // A missing item id defaults to 0.
        itemId = getIntent().getLongExtra("Chat_ITEMId", 0);
        groupId = getIntent().getStringExtra("Chat_GroupId");
        groups = GreenDaoUtil.getGroupMessagesByIds(getLoginBean().getUsername(), groupId, itemId);
        presenter = new GroupPresenter(ChatPageActivity.this, this);
        EventBus.getDefault().register(this);
        Mlog.logError("data=" + groups.size());
        for (int i = 0; i < groups.size(); i++) {
            GroupGreen groupGreen = groups.get(i);
            // Only rows whose id equals itemId become pages. position keeps the index within
            // pageBeans of the last matching row.
            if (itemId.equals(groupGreen.getId())) {
                pageBeans.add(new ChatGroupPageBean(groupGreen));
                position = pageBeans.size() - 1;
                Mlog.logError("position=" + position);
            }
        }
        // The header takes its name and avatar from the first returned row, so the query must
        // return at least one row.
        txt_names.setText(groups.get(0).getNickname());
        ParamUtil.loadPortrait(groups.get(0).getAvatar(), this, rivHead);

        rivHead.setOnClickListener(view -> {
            // Tapping the avatar opens the profile dialog for the sender of the first page, unless
            // that sender is the logged-in user.
            if (!LocalUserInfo.getUserInfo().getUsername().equals(pageBeans.get(0).getGroupGreen().getUsername())) {
                new UserDialog(ChatPageActivity.this, LocalUserInfo.getUserInfo().getUsername()).showWithSource(pageBeans.get(0).getGroupGreen().getUsername(), groupId,
                        role);
            }
        });

        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                Mlog.logError("onInitComplete:  position=" + position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                Mlog.logError("onPageRelease:pos=" + position + "  position=" + ChatPageActivity.this.position);
                // Only the page matching the stored position has its playback stopped. View types
                // 1 and 2 are the video layouts, the same types the delete dialog treats as video.
                if (ChatPageActivity.this.position == position) {
                    ChatPageAdapter.ChatPageViewHolder holder =
                            (ChatPageAdapter.ChatPageViewHolder) recyclerView.getChildViewHolder(itemView);
                    if ((holder.getViewType() == 1 ||
                            holder.getViewType() == 2) && holder.getVideoView() != null) {
                        holder.getVideoView().stopPlayback();
                    }
                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                Mlog.logError("onPageSelected:pos=" + position + "  position=" + ChatPageActivity.this.position);
                // Keeps the field in step with the pager, so a delete after swiping removes the
                // page now on screen.
                ChatPageActivity.this.position = position;
            }
        });
        adapter = new ChatPageAdapter(ChatPageActivity.this);
        adapter.setNewData(pageBeans);
        adapter.bindToRecyclerView(recyclerView);
        // Opens on the page found by the loop above; if several rows matched, this is the last
        // one.
        recyclerView.scrollToPosition(position);

        // The pages and header are already built at this point, so the query result is dropped.
        groups.clear();
        groups = null;
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.iv_delete:
                // Item type 0 is confirmed as a photo and deleted with code thirty-two. Types 1
                // and 2 are videos and use code thirty-three. Any other type shows no dialog.
                ChatGroupPageBean pageBean = pageBeans.get(position);
                if (pageBean.getItemType() == 0) {
                    AlertDialogUtil.showCustomTwoButtonDialog(this, "Confirm to delete this Photo",
                            getResources().getString(2131689562), null,
                            getResources().getString(2131689475),
                            new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog dialog) {
                                    deleteItem(pageBean, RongJsonUtil.codeThirtyTwo);
                                }
                            });
                } else if (pageBean.getItemType() == 1 || pageBean.getItemType() == 2) {
                    AlertDialogUtil.showCustomTwoButtonDialog(this, "Confirm to delete this Video",
                            getResources().getString(2131689562), null,
                            getResources().getString(2131689475),
                            new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                @Override
                                public void onClick2(CustomDialog dialog) {
                                    deleteItem(pageBean, RongJsonUtil.codeThirtyThree);
                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeLiveAdapter(EventType.LiveAdapterRemove event) {
        // The result reaches onSuccess, where an Integer 1 finishes this screen.
        presenter.quitGroup(event.username, LocalUserInfo.getUserInfo().getUsername(), event.groupId);
    }

    /**
     * Marks the message as deleted in the local store and then removes its page. The server-side
     * media delete is requested only for the user's own messages; for anyone else's message a link
     * message is sent to the group instead. The data is read before it is overwritten, so the
     * steps must stay in this order.
     */
    public void deleteItem(ChatGroupPageBean chatGroupPageBean, String code) {
        String imageUrl = "";
        String msg = "";
        if (code.equals(RongJsonUtil.codeThirtyTwo)) {
            // For a photo the media URL comes from the image field.
            imageUrl = chatGroupPageBean.getGroupGreen().getImage();
            msg = getResources().getString(2131689746);
            chatGroupPageBean.getGroupGreen().setMessage(getResources().getString(2131689746));
        } else {
            // For a video the URL is kept in the message field, so it has to be read here before
            // the next lines replace that text.
            imageUrl = chatGroupPageBean.getGroupGreen().getMessage();
            msg = getResources().getString(2131689748);
            chatGroupPageBean.getGroupGreen().setMessage(getResources().getString(2131689748));
        }
        // Setting the type to kindTen, together with the replacement text, turns the row into a
        // deleted-item notice, which is persisted by the update below.
        chatGroupPageBean.getGroupGreen().setType(RongJsonUtil.kindTen);
        GreenDaoUtil.groupDao.update(chatGroupPageBean.getGroupGreen());
        if(getLoginBean().getUsername().equals(chatGroupPageBean.getGroupGreen().getUsername())) {
            adapter.getPresenter().deleteGroupMedia(chatGroupPageBean.getGroupGreen().getUsername(), groupId, imageUrl);
        }
        Mlog.logError("url------------:" + imageUrl);

        if (!getLoginBean().getUsername().equals(chatGroupPageBean.getGroupGreen().getUsername())) {
            LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildLinkMessageJson(msg, code, chatGroupPageBean.getGroupGreen().getUsername(), "1",
                    chatGroupPageBean.getGroupGreen().getGroupId(), imageUrl)), chatGroupPageBean.getGroupGreen().getGroupId());
        }

        // The adapter removes the same index, keeping pageBeans and the pager in step.
        adapter.remove(position);
        // Setting this flag makes closePage post ReloadGroupMsg, so the chat list refreshes after
        // a deletion.
        adapter.setVideoStarted(true);
        // When the last page has been deleted, the screen closes by itself.
        if (adapter.getData().size() <= 0) {
            closePage();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The shared manager may hold no player, for example when no video has been played yet.
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoViewManager.instance().releaseVideoPlayer();
        // Also clears the store's cached data when the pager is gone.
        GreenDaoUtil.clearAllData();
        adapter.releasePresenter();
        pageBeans.clear();
        pageBeans = null;
        adapter = null;
    }


    /**
     * Every exit goes through here, so the reload event and slide-out animation apply; the event
     * is posted only when the adapter reports that video playback started or a deletion happened.
     */
    public void closePage() {
        if (adapter.getVideoStarted()) {
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
        }
        finish();
        this.overridePendingTransition(0, com.zenrafen.live.coco.R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }


    @Override
    public void onSuccess(Object entity) {
        if (entity instanceof Integer) {
            int flag = (int) entity;
            if (flag == 1) {
                finish();
            }
        }
    }

    @Override
    public void onError(ErrorBody error) {

    }
}
