/*
 * Lets the user pick a set of users from a list and then return that pick to the caller, send it
 * in a live request, or just store it. The caller's "type" extra, kept in the static entryType,
 * decides which list is loaded, which panel is shown and what Start does. A presenter fills
 * allUsers through setData or addData, and the bottom adapter shows that list. setData drops
 * blocked users on a background thread, while addData takes the list as is. Taps move users into
 * selectedUsers, which the horizontal top list shows, and each change copies the count into
 * LocalUserInfo.state.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SecretAboveAdapter;
import com.zenrafen.live.coco.adapter.SecretBelowAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.module.live.view.LivePrepareView;
import com.zenrafen.live.coco.module.live.view.RefreshRecyclerview;
import com.zenrafen.live.coco.presenter.LivePreparePresenter;
import com.zenrafen.live.coco.presenter.ScretPartyPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Its setData, addData, showError, back and showErrorCode callbacks are how the presenters built
 * in initView hand results back to this screen.
 */
public class SecretPartyActivity extends BaseActivity implements LivePrepareView, RefreshRecyclerview {
    @BindView(R.id.scret_lv_above)
    RecyclerView scretLvAbove;
    @BindView(R.id.scret_lv_below)
    RecyclerView scretLvBelow;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.above_tx_clear)
    TextView aboveTxClear;
    @BindView(R.id.tx_fans_select)
    TextView txFansSelect;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.scret_close)
    ImageView scretClose;
    @BindView(R.id.select_video_fl)
    FrameLayout selectVideoFl;
    @BindView(R.id.select_friends_fl)
    FrameLayout selectFriendsFl;
    @BindView(R.id.tx_rxplain)
    TextView txRxplain;
    @BindView(R.id.ll_select_fans)
    LinearLayout llSelectFans;
    @BindView(R.id.scret_ll_select)
    LinearLayout scretLlSelect;
    SecretBelowAdapter belowAdapter;
    SecretAboveAdapter aboveAdapter;
    /**
     * Full list from the presenter; an emptied search resets the bottom list to it, and
     * clearAllList walks it to reset selection flags.
     */
    List<OnlineUser2Bean> allUsers;
    /**
     * Users picked so far, in tap order; it starts from the stored selection, and it is the list
     * the top adapter shows and Start sends.
     */
    List<OnlineUser2Bean> selectedUsers;
    /**
     * Shown in initView and dismissed by setData or addData.
     */
    ProgressDialog loadingDialog;
    /**
     * Static, so one value is shared by every instance and kept after this activity finishes;
     * initView sets it from the intent, and the click handlers and onBackPressed branch on it.
     */
    public static String entryType = "";
    /**
     * With 3 selected users this formats to "3 fans selected".
     */
    String selectedFormat = "%1$d fans selected";
    ScretPartyPresenter presenter;
    LivePreparePresenter livePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_party;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        Intent item = getIntent();

        // The dialog is shown before any load starts, because setData and addData are what dismiss
        // it.
        showLoadingDialog();

        entryType = item.getStringExtra("type");
        presenter = new ScretPartyPresenter(this);
        livePresenter = new LivePreparePresenter(this, getUserInfo().getUsername());
        belowAdapter = new SecretBelowAdapter(R.layout.item_secret_below, this);
        aboveAdapter = new SecretAboveAdapter(this);
        allUsers = new ArrayList<>();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scretLvBelow.setLayoutManager(new LinearLayoutManager(this));
        // The top list scrolls sideways so selected users line up in a row; the bottom list stays
        // vertical with dividers.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scretLvAbove.setLayoutManager(mLayoutManager);
        scretLvBelow.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        scretLvBelow.setAdapter(belowAdapter);
        scretLvAbove.setAdapter(aboveAdapter);

        // selectedUsers must exist before loadSelectedUsers runs, because that method's observer
        // appends into it.
        selectedUsers = new ArrayList<>();
        // Restores the selection stored for this entryType, minus blocked users; this runs
        // asynchronously, so the top list and counter update only when it completes.
        loadSelectedUsers();
        // roomToFriends needs a roomNo extra: with one, the watchers of that room are loaded and
        // the select row is swapped for the explain text and close icon; without one, no load
        // starts and the cancelable dialog stays up.
        if (entryType.equals("roomToFriends")) {
            if (!TextUtils.isEmpty(item.getStringExtra("roomNo"))) {
                presenter.loadLiveWatchers(getUserInfo().getUsername(), item.getStringExtra("roomNo"));
                txRxplain.setVisibility(View.VISIBLE);
                scretClose.setVisibility(View.VISIBLE);
                scretLlSelect.setVisibility(View.GONE);
            }
        } else {
            // Every other entry type loads the users the current account can select.
            presenter.loadSelectableUsers(getUserInfo().getUsername());
        }
        tintSearchPlate();
        // Both friend flows show the friends panel; any other type, videoToFriends included, shows
        // the video panel.
        if (entryType.equals("selectfriends") || entryType.equals("roomToFriends")) {
            selectFriendsFl.setVisibility(View.VISIBLE);
        } else {
            selectVideoFl.setVisibility(View.VISIBLE);

        }
        // Toggles one user: a selected user is removed from selectedUsers by username, an
        // unselected one is appended, and then the top list and counter are refreshed.
        belowAdapter.setItemOnclick(new SecretBelowAdapter.ItemOnclick() {
            @Override
            public void onItemClick(int positions, OnlineUser2Bean item) {
                // Defaults to one past the last index; a removal overwrites it with the index
                // where the match was found.
                int scrollPosition = selectedUsers.size();
                final List<String> users = new ArrayList<>();
                users.add(item.getUsername());
                if (item.isSelected()) {
                    if (selectedUsers.size() == 0) {
                        return;
                    }
                    // Matching by username lets a restored entry match a list item even when the
                    // two are separate objects.
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        if (selectedUsers.get(i).getUsername().equals(item.getUsername())) {
                            selectedUsers.remove(i);
                            scrollPosition = i;
                        }
                    }
                    users.add(item.getUsername());
                    aboveAdapter.setData(selectedUsers);
                    scretLvAbove.smoothScrollToPosition(scrollPosition);
                    item.setSelected(false);
                } else {
                    selectedUsers.add(item);
                    aboveAdapter.setData(selectedUsers);
                    scretLvAbove.smoothScrollToPosition(selectedUsers.size());
                    item.setSelected(true);
                }
                // The count is copied into the static LocalUserInfo.state after every toggle.
                LocalUserInfo.state = selectedUsers.size();
                txFansSelect.setText(String.format(selectedFormat, selectedUsers.size()));
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Keeps users whose nickname contains the query as a case-sensitive substring, so
                // the query "an" keeps "Dan" but not "DAN".
                List<OnlineUser2Bean> resultList = new ArrayList<>();

                for (OnlineUser2Bean onlineUser2Bean : allUsers) {
                    if (onlineUser2Bean.getNickname().contains(query)) {
                        resultList.add(onlineUser2Bean);
                    }
                }
                //调用adapter提供的更新方法
                belowAdapter.replaceData(resultList);
                // Returning false lets the SearchView go on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied query restores the full list; any other text filters nothing
                // until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    belowAdapter.replaceData(allUsers);
                }
                return false;
            }

        });


    }

    /**
     * Replaces loadingDialog with a new cancelable dialog, so the user can dismiss it with Back
     * while data loads.
     */
    public void showLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading, please later.......");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Posts a CloseRoom event on the default EventBus; Start does this in the roomToFriends flow
     * before the selection is sent.
     */
    public void postCloseRoomEvent() {
        EventBus.getDefault().post(new EventType.CloseRoom());
    }

    @Override
    public void onBackPressed() {
        // Back zeroes the shared counter in the non-room flows; in roomToFriends the count is left
        // as it was.
        if (!entryType.equals("roomToFriends")) {
            LocalUserInfo.state = 0;
        }
        super.onBackPressed();
    }

    @Override
    public void onRoomCreated(final String room, int playType) {
    }

    @Override
    public void showErrorCode(String errorCode, int type) {
        openLiveRoom(errorCode, type);
    }

    public void openLiveRoom(String pullUrl, int type) {
        // Starts LiveRoomActivity with the room string and type in its extras, then finishes this
        // screen so Back does not return to the picker.
        Intent async = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        // Extra keys are case-sensitive, so any reader must use these strings exactly as written.
        bundle.putString("LiVE_rOom_nO", pullUrl);
        bundle.putInt("LiVE_TypE", type);
        async.putExtras(bundle);
        // With SINGLE_TOP, a LiveRoomActivity already at the top of the task gets the intent
        // through onNewIntent instead of a new instance being started.
        async.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(async);
        finish();
    }

    /**
     * Bound to both start buttons. With no selection only an alert is shown; otherwise the
     * selection is stored, the usernames are joined, and the result goes out as entryType decides.
     */
    @OnClick({R.id.tv_start, R.id.tx_start})
    public void tvStart() {

        // Written from onNext and read in onCompleted.
        final StringBuffer ids = new StringBuffer();
        if (selectedUsers.size() > 0) {
            if (entryType.equals("roomToFriends")) {
                // In roomToFriends the current room is told to close before the new request is
                // made.
                postCloseRoomEvent();
            }
            LocalUserInfo.saveSelectedUsers(this.selectedUsers, entryType);
            LocalUserInfo.state = selectedUsers.size();
            // Emits each selected user in list order; because of observeOn, onNext and onCompleted
            // both run on the main thread.
            Observable
                    .from(selectedUsers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            Intent intent = new Intent();
                            intent.putExtra("ids", ids.toString());
                            // selectfriends returns result code 1, roomToFriends sends the ids to
                            // livePresenter with "1", and any other type returns 200; every branch
                            // then finishes the screen.
                            if (entryType.equals("selectfriends")) {
                                setResult(1, intent);
                            } else if (entryType.equals("roomToFriends")) {
                                livePresenter.requestLiveWithVerifyResult(ids.toString(), "1");
                            } else {
                                setResult(200, intent);
                            }
                            Mlog.logError("邀请的人nama：" + String.valueOf(ids));

                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object item) {
                            appendUsername((OnlineUser2Bean) item);

                        }

                        public void appendUsername(OnlineUser2Bean item) {
                            if (!TextUtils.isEmpty(item.getUsername())) {
                                // Each non-empty username is trimmed and followed by a comma, so
                                // users " a" and "b" give "a,b," with a trailing comma.
                                ids.append(item.getUsername().trim() + ",");
                            }
                        }
                    });
        } else {
            // An empty selection leaves the screen open; only the three known entry types show an
            // alert, and both friend flows use the friends message.
            if (entryType.equals("selectfriends") || entryType.equals("roomToFriends")) {
                AlertDialogUtil.showAlertResId(this, R.string.friends);
            } else if (entryType.equals("videoToFriends")) {
                AlertDialogUtil.showAlertResId(this, R.string.videofriends);
            }
        }


    }


    @OnClick({R.id.tv_cancel, R.id.tx_save})
    public void tvSave() {
        LocalUserInfo.saveSelectedUsers(selectedUsers, entryType);
        LocalUserInfo.state = selectedUsers.size();
        finish();
    }


    @OnClick({R.id.scret_close, R.id.ll_select_fans})
    public void imgClose() {
        LocalUserInfo.state = LocalUserInfo.getSelectedUsers(entryType).size();
        finish();
    }


    @OnClick(R.id.above_tx_clear)
    public void clearAllList() {
        selectedUsers.clear();
        aboveAdapter.setData(selectedUsers);
        for (int i = 0; i < allUsers.size(); i++) {
            allUsers.get(i).setSelected(false);
        }
        belowAdapter.replaceData(allUsers);
        txFansSelect.setText(String.format(selectedFormat, selectedUsers.size()));
        LocalUserInfo.state = selectedUsers.size();


    }


    @Override
    public void back() {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void setData(List value) {
        // Clears allUsers and refills it asynchronously through addFilteredUsers; the dialog is
        // dismissed at once, before the filtered users arrive.
        allUsers.clear();
        addFilteredUsers(value);
        loadingDialog.dismiss();
    }

    @Override
    public void addData(List data) {
        // Takes the list as is, with no blocked-user filter, and shows it at once.
        allUsers.clear();
        allUsers.addAll(data);
        belowAdapter.replaceData(allUsers);
        loadingDialog.dismiss();
    }


    public void loadSelectedUsers() {
        // Reads the stored selection for entryType, drops users LiveKit reports as blocked, and
        // appends the rest; the filter runs on the io thread, while the appends and the final
        // redraw run on the main thread. Errors are ignored, so a failure keeps whatever was added
        // so far.
        Observable
                .from(LocalUserInfo.getSelectedUsers(entryType))
                .filter(new Func1<OnlineUser2Bean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUser2Bean item) {
                        return isNotBlocked(item);
                    }

                    public Boolean isNotBlocked(OnlineUser2Bean item) {
                        return !LiveKit.isUserBlocked(item.getUsername());
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineUser2Bean>() {
                    @Override
                    public void onCompleted() {
                        aboveAdapter.setData(selectedUsers);
                        txFansSelect.setText(String.format(selectedFormat, selectedUsers.size()));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OnlineUser2Bean user) {
                        addToSelected(user);
                    }

                    public void addToSelected(OnlineUser2Bean user) {
                        selectedUsers.add(user);
                    }


                });
    }


    public void addFilteredUsers(List<OnlineUser2Bean> users) {
        // Each user kept by the filter is appended to allUsers, and the bottom list is replaced
        // only on completion; for example, 10 users with 2 blocked end up as 8 rows.
        Observable
                .from(users)
                .filter(new Func1<OnlineUser2Bean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUser2Bean item) {
                        return isNotBlocked(item);
                    }

                    public Boolean isNotBlocked(OnlineUser2Bean item) {
                        return !LiveKit.isUserBlocked(item.getUsername());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineUser2Bean>() {
                    @Override
                    public void onCompleted() {
                        belowAdapter.replaceData(allUsers);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OnlineUser2Bean user) {
                        addToAllUsers(user);
                    }

                    public void addToAllUsers(OnlineUser2Bean user) {
                        allUsers.add(user);
                    }


                });
    }

    // Swaps the search plate background through reflection
    public void tintSearchPlate() {
        // getDeclaredField only sees fields declared on the runtime class itself, so a subclass or
        // an absent field throws; the catch leaves the plate with its default background.
        Class<?> searchViewClass = searchView.getClass();
        try {
            Field mSearchPlate = searchViewClass.getDeclaredField("mSearchPlate");
            mSearchPlate.setAccessible(true);
            View view = (View) mSearchPlate.get(searchView);
            view.setBackgroundResource(R.drawable.translucent_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
