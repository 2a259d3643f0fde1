/*
 * Lets the user pick friends from a paged list and send a story video to them through the chat
 * API. initViews reads the StoryBean and video type from the launching intent and wires a
 * presenter that feeds friend pages back through showList. It then starts the first load after 150
 * ms. Recipients are chosen in one of three ways: per-friend checks, the "all" mode kept in the
 * static selectAllFlag, or ids returned by SecretPartyActivity. Each way ends in sendVideo, and
 * confirming the server's reply sets result 1002 and closes the activity.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SelectFriendsAdapter;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.module.live.activity.SecretPartyActivity;
import com.zenrafen.live.coco.module.message.bean.SendVideoResult;
import com.zenrafen.live.coco.module.message.view.LoadView;
import com.zenrafen.live.coco.presenter.SelectFollowerPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoToFriendsActivity extends BaseActivity implements LoadView<SimpleFriend> {
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.lv)
    RecyclerView lv;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.cbTop)
    CheckBox cbTop;
    @BindView(R.id.scretText)
    TextView scretText;
    /**
     * Static, so every instance shares it and it outlives the activity. "1" means all friends are
     * chosen and "0" means they are not, and the value goes unchanged into the sendVideo request.
     */
    public static String selectAllFlag = "0";
    SelectFriendsAdapter friendsAdapter;
    StoryBean story;

    /**
     * The same PageBean is passed to every loadFollowerPage call, and its hasNext decides whether
     * the adapter may request another page.
     */
    PageBean friendPage = new PageBean<>(50);
    SelectFollowerPresenter followerPresenter;
    Intent resultIntent;
    LoadingDialog loadingDialog;
    ChatApiService chatApi;
    String videoType;
    String storyContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_stranger_rv;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Needed so checkedChange receives item events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        followerPresenter = new SelectFollowerPresenter(this);
        cbTop.setVisibility(View.GONE);
        story = (StoryBean) getIntent().getSerializableExtra("video_storybean");
        chatApi = ServiceGenerator.createRxService(ChatApiService.class);
        // Requires the "video_storybean" extra; without it story is null and this call throws
        // before the list is set up.
        storyContent=this.story.getStory();
        videoType = getIntent().getStringExtra("video_type");
        lv.setLayoutManager(new LinearLayoutManager(this));
        friendsAdapter = new SelectFriendsAdapter(this, getLoginBean().getUsername());
        lv.setAdapter(friendsAdapter);
        resultIntent = new Intent();
        // Load-more is off on the refresh layout because paging is driven by the adapter's
        // load-more listener below.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                followerPresenter.loadFollowerPage(friendPage);
            }
        });
        // Starts the first load: autoRefresh fires the refresh listener above, which calls
        // loadFollowerPage. It is posted with a 150 ms delay rather than run at once.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        friendsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Further pages are requested only while friendPage reports a next page; otherwise
                // loadMoreEnd stops the adapter from asking again.
                if (friendPage.hasNext()) {
                    followerPresenter.loadFollowerPage(friendPage);
                } else {
                    friendsAdapter.loadMoreEnd();
                }
            }
        }, lv);
        // the "all" box starts unchecked, so the shared flag must match it
        selectAllFlag = "0";
        // Only mirrors the box state into selectAllFlag. The item checks themselves change in
        // checked() on click. A programmatic setChecked(false), as in checkedChange, also lands
        // here and resets the flag to "0".
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectAllFlag="1";
                }else{
                    selectAllFlag="0";
                }
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.follow_all);
        // setCompoundDrawables draws the drawable at its own bounds, so the icon is given a 40 by
        // 40 pixel box first.
        drawable.setBounds(0,0,40,40);
        cbAll.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Handles the first page: it stops the refresh spinner, replaces the adapter data, shows the
     * container, and disables the refresh layout, so pull-to-refresh is unavailable after the
     * first load.
     */
    public void onFriendsLoaded(List<SimpleFriend> friends) {
        layout.finishRefresh();
        friendsAdapter.setNewData(friends);
        showContainer();
        layout.setEnabled(false);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * One handler for five views, chosen by id; the binding class routes each of their clicks here
     * through a debouncing listener.
     */
    @OnClick({R.id.cbAll, R.id.cbTop, R.id.back, R.id.send, R.id.scretText})
    public void checked(View view) {
        switch (view.getId()) {
            case R.id.cbAll:
                // Checks or unchecks every loaded item and clears the first-page box, so at most
                // one bulk mode is ticked.
                friendsAdapter.setAllChecked(cbAll.isChecked());
                if (cbAll.isChecked()) {
                    cbTop.setChecked(false);
                }
                break;
            case R.id.cbTop:
                // cbTop is hidden in initViews, so this branch runs only if that box is made
                // visible again.
                friendsAdapter.checkFirstPage(cbTop.isChecked());
                if (cbTop.isChecked()) {
                    cbAll.setChecked(false);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.send:
                // In all mode the id string is empty and the server receives selectAllFlag "1".
                // Otherwise the adapter's checked usernames are sent, and an empty result shows an
                // error instead of sending.
                if(selectAllFlag.equals("1")){
                    sendVideo("");
                }else{
                    String checkFriends = friendsAdapter.getCheckedUsernames();
                    if (!TextUtils.isEmpty(checkFriends)) {
                        sendVideo(checkFriends);
                    } else {
                        AlertDialogUtil.showAlertResId(this, R.string.common_error_selectedfriend);
                    }
                }
                break;
            case R.id.scretText:
                List<SimpleFriend> friends = friendsAdapter.getFriends();
                // Opening the secret selection is refused once anything is already chosen, either
                // by all mode or by a single checked friend, so recipients come from only one
                // source.
                if (selectAllFlag.equals("1")) {
                    AlertDialogUtil.showAlert(this, "The choices you hava made");
                    return;
                }
                for (SimpleFriend friend : friends) {
                    if (friend.isChecked()) {
                        AlertDialogUtil.showAlert(this, "The choices you hava made");
                        return;
                    }
                }
                Intent intent = new Intent(this, SecretPartyActivity.class);
                intent.putExtra("type", "videoToFriends");
                // Request code 8 is the case handled in onActivityResult.
                startActivityForResult(intent, 8);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                // Only result code 200 carries an "ids" extra to send; any other code returns
                // without sending or alerting.
                if (resultCode == 200) {
                    String ids = data.getStringExtra("ids");
                    if (!TextUtils.isEmpty(ids)) {
                        sendVideo(ids);
                    } else {
                        AlertDialogUtil.showAlertResId(this, R.string.common_error_selectedfriend);
                    }

                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Sends the current username, story text, video type, selectAllFlag, the given ids, the story
     * time and App.hs2Token in one request. A loading dialog stays up until either callback
     * dismisses it.
     */
    private void sendVideo(String ids) {
        loadingDialog.show();
        chatApi.sendVideo(getLoginBean().getUsername(), storyContent, videoType, selectAllFlag, ids, story.getTime(), App.hs2Token)
                .enqueue(new Callback<SendVideoResult>() {
                    @Override
                    public void onResponse(Call<SendVideoResult> call, Response<SendVideoResult> response) {
                        loadingDialog.dismiss();
                        SendVideoResult sendVideoResult = response.body();
                        // Retrofit gives a null body for non-2xx responses, so an error status is
                        // shown as the busy message and the activity stays open.
                        if (sendVideoResult == null) {
                            showMessageDialog(getResources().getString(R.string.net_busy));
                            return;
                        }
                        Mlog.logError("sendvideo----" + sendVideoResult.toString() + "---" + storyContent);
                        // Any parsed reply shows the server's own message. Only the button on that
                        // dialog sets result 1002 and finishes.
                        showAlertDialog(sendVideoResult.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(1002);
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<SendVideoResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        showMessageDialog(getResources().getString(R.string.net_busy));
                    }
                });
    }

    //item触发的全局选择更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkedChange(EventType.CheckedChange event) {
        // Clearing cbAll also runs its change listener, so any item toggle drops selectAllFlag
        // back to "0".
        cbAll.setChecked(false);
        cbTop.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity after teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showList(List<SimpleFriend> list, int refreshType) {
        Mlog.logError(list.size() + "----------" + "index=" + refreshType);
        // refreshType 0 is the first load and replaces the list; any other value appends a page.
        // In all mode, appended friends are pre-checked so they show as selected, while the send
        // itself still passes empty ids.
        if (refreshType == 0) {
            onFriendsLoaded(list);
        } else {
            if(selectAllFlag.equals("1")){
                for(int i=0;i<list.size();i++){
                    list.get(i).setChecked(true);
                }
            }
            // The load-more footer is reset before the new rows are appended.
            friendsAdapter.loadMoreComplete();
            friendsAdapter.addData(list);
        }
    }

    @Override
    public void showError(Throwable e, int refreshType) {

    }
}
