/*
 * Shows a chat group's details screen. It reads a group id and an admin flag from the launching
 * intent, asks a presenter for the group's info and member list, and fills the header, the mute
 * and pin switches and a swipeable member list from the view callbacks the presenter invokes. The
 * admin flag string "1" decides which edit controls show, whether rows get a delete swipe item,
 * and whether the bottom action disbands the group or leaves it. Removals, leaving, renaming and
 * avatar changes go to the presenter and come back through result callbacks, where 1 means success
 * and anything else shows a "fail" toast. Avatar changes go through a gallery pick, compression,
 * an upload task and then a presenter call with the new URL, while EventBus events keep other
 * screens in step between registration in initViews and unregistration in onDestroy.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.GroupAllMessageChangeAdapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.EditNameDialog;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GroupUser;
import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.model.greendaobean.TopGreen;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.view.MessageAllGroupView;
import com.zenrafen.live.coco.presenter.GroupAllMessagePresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.switchbutton.FSwitchButton;
import com.zenrafen.live.coco.ui.switchbutton.SwitchButton;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Implements MessageAllGroupView so the presenter, created with this activity in initViews, can
 * push results back through the show and set callbacks below.
 */
public class GroupAllMessageActivity extends BaseActivity implements MessageAllGroupView {


    @BindView(R.id.message_switch)
    FSwitchButton messageSwitch;

    @BindView(R.id.new_group_top_switch)
    FSwitchButton groupTopSwitch;

    @BindView(R.id.share_edt)
    RelativeLayout share_edt;

    @BindView(R.id.img_edt)
    ImageView imgEdt;

    @BindView(R.id.img_group_picture)
    RoundedImageView img_group_picture;

    @BindView(R.id.tv_group_name)
    TextView textGroupName;

    @BindView(R.id.tv_leave)
    TextView textLeave;

    @BindView(R.id.txt_member)
    TextView txt_member;

    @BindView(R.id.txt_ranking)
    TextView txt_ranking;

    @BindView(R.id.add_people)
    TextView add_people;

    @BindView(R.id.text_edt)
    ImageView text_edt;

    @BindView(R.id.sm_list)
    SwipeMenuRecyclerView smList;

    @BindView(R.id.titleBar)
    TitleBar titleBar;




    /**
     * The member whose type is 1 in the last loaded list. The media screen target reads it, so it
     * stays null until showUserInfo has handled a successful response.
     */
    GroupUser ownerUser;
    GroupAllMessagePresenter groupPresenter;
    String groupId;
    /**
     * Type of the logged-in user's entry in the last successful member list, or -1 while no such
     * entry has been seen.
     */
    int myRole = -1;
    /**
     * Adapter position of the row last tapped or swiped. After a successful admin removal,
     * showResultMessage removes the row at this index.
     */
    int selectedPosition = -1;
    GroupAllMessageChangeAdapter groupMemberAdapter;
    /**
     * Thumbnail bitmap of the avatar whose upload last succeeded.
     */
    Bitmap groupBitmap;
    /**
     * Kept current by the scroll listener in initSwipeMenu: true while the list has nothing above
     * its first visible row.
     */
    boolean isListAtTop = true;
    /**
     * adminFlag comes straight from the intent and is compared with "1" throughout. newAvatarUrl
     * and newGroupName hold pending values that are applied to the screen only when their result
     * callback reports success.
     */
    String adminFlag, newAvatarUrl, newGroupName;
    /**
     * Built in showGroupInfo, so the name-edit clicks rely on that callback having run first.
     */
    EditNameDialog editNameDialog;
    List<GroupUser> groupUsers;
    /**
     * Whatever getData returned just before a removal request. showResultMessage takes its size
     * minus one as the new count and removes the selected row from it.
     */
    List<GroupUser> previousUsers;
    /**
     * Shown in the member label and returned as the GroupNum extra when the back button closes the
     * screen.
     */
    int memberCount;
    LoadingDialog loadingDialog;

    /**
     * Uploads still running. Each task adds itself right after execute and removes itself in its
     * own completion listener.
     */
    List<MessageAmazonS3> uploadTasks = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the title bar below the status bar, tints the status bar, and turns on keyboard
        // handling so input fields shift when the soft keyboard opens.
        immersionBar = ImmersionBar.with(this).titleBar(titleBar).statusBarColor(R.color.bg_book_active).keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_all_message;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        // Registers this screen with FinishActivityManager, so the finishAll call made when the
        // user is removed from the group also closes it.
        FinishActivityManager.getInstance().push(this);

        // Back returns result code 108 with the current name text and the member count as a
        // string. For example, 12 members give GroupNum "12", which lets the caller refresh its
        // own header.
        titleBar.setLeftTextWithListener("back", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("GroupName",textGroupName.getText().toString());
                intent.putExtra("GroupNum",memberCount+"");
                GroupAllMessageActivity.this.setResult(108,intent);
                GroupAllMessageActivity.this.finish();
            }
        });
        titleBar.setTitleText("Details");

        // The admin flag must be present, because its equals calls run a few lines below and again
        // in initSwipeMenu.
        groupId = getIntent().getStringExtra("Chat_GroupId");
        adminFlag = getIntent().getStringExtra("group_member");
        // The dialog stays up until a member list completes in showUserInfo, or until a later
        // upload step closes it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        groupPresenter = new GroupAllMessagePresenter(this);

        groupUsers = new ArrayList<>();
        groupMemberAdapter = new GroupAllMessageChangeAdapter(this);

        // This request is posted 500 ms later on the list view's queue, while the detail request
        // below goes out at once, so their answers may arrive in either order.
        smList.postDelayed(new Runnable() {
            @Override
            public void run() {
                groupPresenter.loadGroupInfo(groupId);
            }
        }, 500);
        groupPresenter.loadGroupDetail(LocalUserInfo.getUserInfo().getUsername(), groupId);

        // Checking sends the values 0, 0 with true and unchecking sends 1, 1 with false, each for
        // the current user and group.
        messageSwitch.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                if (isChecked == true) {
                    groupPresenter.sendGroupNotice(LocalUserInfo.getUserInfo().getUsername(), groupId, 0, 0, true);
                } else {
                    groupPresenter.sendGroupNotice(LocalUserInfo.getUserInfo().getUsername(), groupId, 1, 1, false);
                }
            }
        });
        // Pin state lives only in the local database: a row for this user and group means the chat
        // is pinned.
        TopGreen chatTop = GreenDaoUtil.getTopContact(getLoginBean().getUsername(), groupId);
        groupTopSwitch.setChecked(chatTop != null ? true : false, false, false);
        groupTopSwitch.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton switchButton) {
                if (isChecked == true) {
                    // Pinning inserts a row with a null id and type 5, and unpinning removes by
                    // the same user, group and type 5. Either way a GroupTopStatus event lets
                    // other screens refresh.
                    TopGreen topGreen = new TopGreen(null, getLoginBean().getUsername(), groupId, 5);
                    GreenDaoUtil.topDao.insert(topGreen);
                } else {
                    GreenDaoUtil.removeTopContact(getLoginBean().getUsername(), groupId, 5);
                }
                EventBus.getDefault().post(new EventType.GroupTopStatus());
            }
        });

        initSwipeMenu();


        // Admins (flag "1") get the edit icons shown and enabled and a disband label. Everyone
        // else has the icons hidden and disabled and gets a leave label.
        if (adminFlag.equals("1")) {
            imgEdt.setVisibility(View.VISIBLE);
            text_edt.setVisibility(View.VISIBLE);
            imgEdt.setEnabled(true);
            text_edt.setEnabled(true);
            textLeave.setText(getResources().getString(R.string.disband_group));
        } else {
            imgEdt.setVisibility(View.GONE);
            text_edt.setVisibility(View.GONE);
            imgEdt.setEnabled(false);
            text_edt.setEnabled(false);
            textLeave.setText(getResources().getString(R.string.leave_group));
        }
        // Adding members stays disabled until showUserInfo receives a successful list.
        add_people.setEnabled(false);
        // Needed by the two @Subscribe handlers below, and undone in onDestroy.
        EventBus.getDefault().register(this);

        smList.setNestedScrollingEnabled(false);
        smList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        smList.setAdapter(groupMemberAdapter);

    }

    /**
     * Wires scrolling, swipe-to-delete and row taps on the member list. It reads adminFlag, so it
     * must run after that field is set in initViews.
     */
    private void initSwipeMenu() {
        smList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false when nothing lies above, meaning the first row
                // is fully in view.
                if (!recyclerView.canScrollVertically(-1)) {
                    isListAtTop = true;
                } else {
                    isListAtTop = false;
                }
            }
        });

        // Each row gets a single red delete item on its right side. With only one item, a tap on
        // it always reports menu position 0.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(GroupAllMessageActivity.this)
                            .setBackground(R.color.selector_red)
                            .setWidth(CommonUtil.dp2px(70.0F))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setText(getResources().getString(R.string.but_delete))
                            .setTextSize(15)
                            .setTextColor(Color.WHITE);
                    swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。
                }
            }
        };

        // Only admins get the creator, so only their rows can be swiped open.
        if (adminFlag.equals("1")) {
            smList.setSwipeMenuCreator(swipeMenuCreator);
        }

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                // 左侧还是右侧菜单。
                menuBridge.getDirection();
                // 菜单在Item中的Position。
                int adapterPosition = menuBridge.getAdapterPosition();
                int menuPosition = menuBridge.getPosition();

                Mlog.logError("adapterPosition=" + adapterPosition + "-----menuPosition=" + menuPosition);

                switch (menuPosition) {
                    case 0: {
                        // The position and list are saved before the confirmation, because a later
                        // successful result removes the row at this saved index.
                        selectedPosition = adapterPosition;
                        previousUsers = groupMemberAdapter.getData();
                        // The first row is never offered for removal; the swipe only closes.
                        if (adapterPosition == 0) {
                            menuBridge.closeMenu();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GroupAllMessageActivity.this);
                            builder.setMessage(getResources().getString(R.string.remove_message) + " " + ((GroupUser) groupMemberAdapter.getItem(adapterPosition)).getNickname())
                                    .setNegativeButton(getResources().getString(R.string.sort_cancel_btn), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                                    .setPositiveButton(getResources().getString(R.string.but_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The member is looked up again from the same position
                                            // when confirm is tapped. Their username, the current
                                            // user's name and the group id then go to
                                            // applyGroupAction.
                                            GroupUser groupUser = (GroupUser) groupMemberAdapter.getItem(adapterPosition);
                                            groupPresenter.applyGroupAction(groupUser.getUsername(), LocalUserInfo.getUserInfo().getUsername(),
                                                    groupId);

                                        }
                                    })
                                    .show();
                        }

                        break;
                    }
                }
            }
        };

        // 菜单点击监听。
        smList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Tapping any row other than the user's own opens a user dialog with the group id and the
        // flag parsed as an int, so the flag must be numeric.
        smList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                selectedPosition = position;
                if (!((GroupUser) groupMemberAdapter.getData().get(position)).getUsername().equals(LocalUserInfo.getUserInfo().getUsername())) {
                    new UserDialog(GroupAllMessageActivity.this, LocalUserInfo.getUserInfo().getUsername()).showWithSource(((GroupUser) groupMemberAdapter.getData().get(position)).getUsername(), groupId, Integer.parseInt(adminFlag));
                }


            }
        });
        smList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }
        });
    }

    /**
     * Handles a removal request that arrives as a bus event, on the main thread. The list is saved
     * first because the success path in showResultMessage reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeLiveAdapter(EventType.LiveAdapterRemove liveAdapterRemove) {
        previousUsers = groupMemberAdapter.getData();
        groupPresenter.applyGroupAction(liveAdapterRemove.username, LocalUserInfo.getUserInfo().getUsername(),
                liveAdapterRemove.groupId);
    }

    /**
     * Picture and edit icon open the gallery, and name and pencil icon open the rename dialog,
     * each for admins only. The remaining targets open the media screen, the gifters screen, the
     * add-member screen, or the leave or disband confirmation.
     */
    @OnClick({
            R.id.share_edt,
            R.id.tv_group_name,
            R.id.add_people,
            R.id.img_group_picture,
            R.id.tv_leave,
            R.id.img_edt,
            R.id.text_edt,
            R.id.see_all_img_live})

    public void setOnclickTos(View view) {
        switch (view.getId()) {
            case R.id.img_group_picture:
                if (adminFlag.equals("1"))
                    PictureHelper.openGallery(this);
                break;
            case R.id.img_edt:
                if (adminFlag.equals("1"))
                    PictureHelper.openGallery(this);
                break;
            case R.id.tv_group_name:
                if (adminFlag.equals("1")) {
                    editNameDialog.show();
                }
                break;
            case R.id.text_edt:
                if (adminFlag.equals("1")) {
                    editNameDialog.show();
                }
                break;
            case R.id.see_all_img_live:
                Intent pictureliveGroup = new Intent(GroupAllMessageActivity.this, GroupVideoImgActivity.class);
                pictureliveGroup.putExtra("Chat_GroupId", groupId);
                pictureliveGroup.putExtra("group_member", adminFlag);
                pictureliveGroup.putExtra("chatGroup_name", textGroupName.getText().toString());
                // Relies on showUserInfo having already set ownerUser before this target is
                // tapped.
                pictureliveGroup.putExtra("group_group_nickname", ownerUser.getNickname());
                pictureliveGroup.putExtra("group_group_url", ownerUser.getAvatar());
                startActivity(pictureliveGroup);
                break;
            case R.id.share_edt:
                Intent groupgifters = new Intent(this, GroupGiftersActivity.class);
                groupgifters.putExtra("Chat_GroupId", groupId);
                startActivity(groupgifters);
                break;
            case R.id.add_people:
                Intent select = new Intent(this, SelectFriendToGroupActivity.class);
                select.putExtra("Chat_GroupId", groupId);
                // The member list, an ArrayList, is passed as Serializable, so its GroupUser
                // elements must serialize as well.
                select.putExtra("list_group", (Serializable) groupUsers);
                select.putExtra("group_member", adminFlag);
                // Uses request code 100. onActivityResult reloads only when this request comes
                // back with 112.
                startActivityForResult(select, 100);
                break;
            case R.id.tv_leave:
                // Owners confirm a disband. Others confirm leaving, which passes the current
                // user's name as both the member and the acting user.
                if (adminFlag.equals("1")) {
                    AlertDialog.Builder dialogOw = new AlertDialog.Builder(this);
                    dialogOw.setMessage(getResources().getString(R.string.disband_group))
                            .setNegativeButton(getResources().getString(R.string.sort_cancel_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.but_confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    groupPresenter.dismissGroup(LocalUserInfo.getUserInfo().getUsername(), groupId);
                                }
                            })
                            .show();
                } else {
                    AlertDialog.Builder dialogOw = new AlertDialog.Builder(this);
                    dialogOw.setMessage(getResources().getString(R.string.leave_group))
                            .setNegativeButton(getResources().getString(R.string.sort_cancel_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.but_confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    groupPresenter.applyGroupAction(LocalUserInfo.getUserInfo().getUsername(), LocalUserInfo.getUserInfo().getUsername(),
                                            groupId);
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Main-thread handler for the bus event that reports a user being removed from a group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteSelfMessage(EventType.deleteSelfGroupMessage deleteSelfGroupMessage) {
        // Another group's removal leaves this screen alone. For this group, both entry points are
        // disabled on every such event, even when the rest of the handler is skipped.
        if (!groupId.equals(deleteSelfGroupMessage.groupId)) return;
        add_people.setEnabled(false);
        share_edt.setEnabled(false);
        // Cleanup and the forced close run only for non-admins, and only while this screen is the
        // current activity. The dialog's single button finishes every activity registered with
        // FinishActivityManager.
        if (!adminFlag.equals("1") && App.getCurrentActivity().equals(this)) {

            // Local group rows for this user are removed first. Then events ask other screens to
            // drop the group and close its chat room.
            GreenDaoUtil.removeGroups(deleteSelfGroupMessage.groupId, LocalUserInfo.getUserInfo().getUsername());
            EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
            EventBus.getDefault().post(new EventType.CloseChatRoom());
            AlertDialogUtil.showCustomDialogOneButton(this, deleteSelfGroupMessage.message, getResources().getString(R.string.comment_sure), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                @Override
                public void onClick2(CustomDialog dialog) {
                    FinishActivityManager.getInstance().finishAll();
                }
            });
        }

    }


    /**
     * Rebuilds the member list only from a successful response. A failed one leaves the list, the
     * loading dialog and the disabled add button as they were.
     */
    @Override
    public void showUserInfo(GroupUserInfo groupUserInfo) {
        if (groupUserInfo.getSuccess() == 1) {
            add_people.setEnabled(true);
            groupUsers.clear();

            // Observable.from with no scheduler emits synchronously on this thread, so onCompleted
            // has already run when the role loop below starts.
            Observable.from(groupUserInfo.getUserList()).subscribe(new Observer<GroupUser>() {
                @Override
                public void onCompleted() {
                    // The count excludes type 3 entries. For example, 10 entries with 2 of type 3
                    // show 8.
                    memberCount = groupUsers.size();
                    String text = String.format(getResources().getString(R.string.group_member), getResources().getString(R.string.all_member), memberCount + "");
                    txt_member.setText(text);
                    groupMemberAdapter.setNewData(groupUsers);
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(GroupUser user) {
                    collectUser(user);
                }

                public void collectUser(GroupUser user) {
                    // Type 1 marks the owner, and type 3 entries are left out of the visible list.
                    if (user.getType() == 1) {
                        ownerUser = user;
                    }
                    if (user.getType() != 3) {
                        groupUsers.add(user);
                    }
                }
            });
            // Scans the full response, including type 3 entries, and the last match for the
            // current username wins.
            for (int i = 0; i < groupUserInfo.getUserList().size(); i++) {
                if (groupUserInfo.getUserList().get(i).getUsername().equals(LocalUserInfo.getUserInfo().getUsername()))
                    myRole = groupUserInfo.getUserList().get(i).getType();
            }
        }
    }

    /**
     * A success for an admin is a member removal: the count becomes the saved size minus one,
     * local data for that user in the group is updated, a reload event is posted, and the selected
     * row is removed with an animation. For anyone else, success means they left, so the screen
     * closes with result 101.
     */
    @Override
    public void showResultMessage(int result, String userName) {
        if (result == 1) {
            if (adminFlag.equals("1")) {
                // The count is taken before the row is removed, hence the minus one. For example,
                // 6 saved rows give 5.
                memberCount = previousUsers.size() - 1;
                String member = "" + memberCount;
                String text = String.format(getResources().getString(R.string.group_member), getResources().getString(R.string.all_member), member);
                txt_member.setText(text);
                GreenDaoUtil.removeGroupsByUser(groupId, userName);
                EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
                previousUsers.remove(selectedPosition);
                groupMemberAdapter.notifyItemRemoved(selectedPosition);
            } else {
                setResult(101);
                EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
                finish();
            }
        } else {
            // On failure the adapter redraws its unchanged data, which closes any row left open.
            groupMemberAdapter.notifyDataSetChanged();
            ToastUtil.showToast("fail", 0);
        }
    }

    /**
     * Success returns 101 to the caller after clearing this user's local group rows and posting
     * toDeleteGroupInfo, then closes the screen.
     */
    @Override
    public void showJoinState(int result) {
        if (result == 1) {
            setResult(101);
            GreenDaoUtil.removeGroups(groupId, LocalUserInfo.getUserInfo().getUsername());
            EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
            finish();
        } else {
            ToastUtil.showToast("fail", 0);
        }
    }

    /**
     * On success the pending name in newGroupName is shown, saved locally and followed by a layout
     * refresh event. On failure the old name stays.
     */
    @Override
    public void showRemoveState(int result) {
        if (result == 1) {
            textGroupName.setText(newGroupName);
            GreenDaoUtil.updateGroupName(groupId, newGroupName);
            EventBus.getDefault().post(new EventMessRefresh.LayoutRefresh());
        } else {
            ToastUtil.showToast("fail", 0);
        }
    }

    /**
     * Applies newAvatarUrl to the header image and the local group icon only on success. The
     * loading dialog closes either way.
     */
    @Override
    public void showDeleteState(int result) {

        loadingDialog.dismiss();
        if (result == 1) {
            ParamUtil.loadImage(newAvatarUrl, GroupAllMessageActivity.this, img_group_picture, -1);
            GreenDaoUtil.updateGroupIcon(groupId, newAvatarUrl);
            EventBus.getDefault().post(new EventMessRefresh.LayoutRefresh());
        } else {
            ToastUtil.showToast("fail", 0);
        }
    }

    /**
     * Only a failed result gives feedback, and the switch keeps whatever state the user set.
     */
    @Override
    public void setGroupFlag(int result, boolean check) {
        if (result != 1) {
            ToastUtil.showToast("fail", 0);
        }
    }

    /**
     * A can_message value of 1 shows the mute switch unchecked, and any other value shows it
     * checked.
     */
    @Override
    public void showGroupInfo(GroupOneInfor groupOneInfor) {
        if (groupOneInfor.getGroupInfo().getCan_message() == 1) {
            messageSwitch.setChecked(false, true, true);
        } else {
            messageSwitch.setChecked(true, true, true);
        }
        textGroupName.setText(groupOneInfor.getGroupInfo().getGroupName());
        // The rename dialog is built here from the current name. Confirming stores the entry in
        // newGroupName before sending it, so showRemoveState can apply it later.
        editNameDialog = new EditNameDialog(GroupAllMessageActivity.this, groupOneInfor.getGroupInfo().getGroupName());
        editNameDialog.setConfirmListener(new EditNameDialog.onConfirmListener() {
            @Override
            public void onConfirm(String name) {
                newGroupName = name;
                groupPresenter.updateGroupSetting(LocalUserInfo.getUserInfo().getUsername(), groupId, newGroupName);
            }
        });
        ParamUtil.loadImage(groupOneInfor.getGroupInfo().getIcon(), GroupAllMessageActivity.this, img_group_picture, -1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the add-member screen with 112 reloads the group. Every other result goes
        // to PictureHelper, which passes a picked image path on to compression.
        if (requestCode == 100 && resultCode == 112) {
            groupPresenter.loadGroupInfo(groupId);
        } else {
            PictureHelper.handleActivityResult(requestCode, resultCode, data, this, null, new PictureHelper.onGetImagePathListener() {
                @Override
                public void onImagePathReady(String u) {
                    compressAndUploadImage(u);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both bus subscriptions and releases the presenter after the base teardown.
        EventBus.getDefault().unregister(this);
        groupPresenter.destroy();
    }

    /**
     * The loading dialog shown here is closed by showDeleteState on upload success, on upload
     * failure by the upload's listener, or by onError on compression failure.
     */
    private void compressAndUploadImage(String u) {
        // Shown first, so each exit path below must close it: the result callback, the
        // failed-upload branch, or onError.
        loadingDialog.show();
        Luban.with(GroupAllMessageActivity.this)
                .load(u)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the text from the last dot onward and replaces the rest with a
                        // random UUID, so photo.jpg becomes a UUID followed by .jpg. A path with
                        // no dot gets a bare UUID.
                        String rename = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
                        String name = ParamUtil.randomUuid() + rename;
                        Mlog.logError("filePath：" + filePath + "----rename：" + name);
                        return name;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Mlog.logError("luban开始压缩啦");
                    }

                    @Override
                    public void onSuccess(final java.io.File compressed) {
                        final String fileName = compressed.getName();
                        // The public URL is the S3 base plus the renamed file name, and the same
                        // name is passed to the upload task below.
                        newAvatarUrl = UrlUtil.s3BaseUrl + compressed.getName();

                        // Glide first decodes an 80 by 80 bitmap of the compressed file, and the
                        // upload starts only once that bitmap is ready.
                        GlideApp
                                .with(GroupAllMessageActivity.this)
                                .asBitmap()
                                .load(compressed)
                                .override(80, 80)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // On success the bitmap is kept and the new URL goes to
                                        // the presenter. On failure the dialog closes with an
                                        // error alert. In both cases the compressed file is
                                        // deleted and the task leaves uploadTasks.
                                        final MessageAmazonS3 uploadTask = new MessageAmazonS3(GroupAllMessageActivity.this, compressed, fileName);
                                        uploadTask.execute();
                                        uploadTasks.add(uploadTask);
                                        final File file = compressed;
                                        final Bitmap finalBitmap = bitmap;
                                        uploadTask.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                if (uploadTask.uploaded) {
                                                    groupBitmap = finalBitmap;
                                                    groupPresenter.setGroupAdmin(LocalUserInfo.getUserInfo().getUsername(), groupId, newAvatarUrl);
                                                } else {
                                                    loadingDialog.dismiss();
                                                    AlertDialogUtil.showAlert(GroupAllMessageActivity.this, "error");
                                                }
                                                if (file.exists())
                                                    file.delete();
                                                uploadTasks.remove(uploadTask);
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow here, with no upload and no
                        // presenter call.
                        loadingDialog.dismiss();
                        AlertDialogUtil.showAlert(GroupAllMessageActivity.this, "error");
                    }
                }).launch();
    }



}
