/*
 * Second step of creating a group chat: shows the members handed in by the intent, takes a group
 * name and a picture, and asks GroupPresenter to create the group. A picked image path arrives in
 * onActivityResult and is compressed with Luban. The result is previewed through Glide and then
 * uploaded to S3 by a MessageAmazonS3 task, whose completion sets groupPicture. Create reaches the
 * presenter only once a name is typed and groupPicture is set, so the upload has to finish first.
 * A String result in onSuccess is taken as the new group id: a local GroupGreen row is stored,
 * EventMessRefresh is posted and the chat screen opens.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SelectChatGroupTwoAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class SelectChatGroupTwoActivity extends BaseActivity implements BaseView {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.txt_choice_img)
    TextView txt_choice_img;
    @BindView(R.id.rc_selected_user)
    RecyclerView recyclerView;

    GroupPresenter presenter;

    /**
     * Read from the "group_users" extra and passed unchanged to createGroup as its first argument.
     */
    String groupUsers;
    /**
     * Members listed on screen, read from the "group_lists" extra; the adapter shows them, and
     * nothing here sends them to the server.
     */
    List<OnlineUser2Bean> groupLists;
    SelectChatGroupTwoAdapter adapter;
    /**
     * Stays null until a compressed image has been uploaded. Then it is the S3 base URL plus the compressed
     * file's name. While null, Create is refused.
     */
    String groupPicture;
    /**
     * Set from the trimmed field when Create is tapped; onSuccess reuses it for the local group
     * row, so it holds the name the group was created with.
     */
    String groupName;

    LoadingDialog loadingDialog;

    /**
     * Tracks uploads that are still running; each task added in onResourceReady removes itself
     * when its completion listener fires.
     */
    List<MessageAmazonS3> uploadTasks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_chat_group_two;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(titleBar);
        immersionBar.init();
    }

    @Override
    protected void initViews() {

        groupUsers = getIntent().getStringExtra("group_users");
        groupLists = (List<OnlineUser2Bean>) getIntent().getSerializableExtra("group_lists");

        presenter = new GroupPresenter(this);

        titleBar.setLeftTextWithListener("back", v -> finish());

        titleBar.setTitleText("New Group");
        titleBar.setRightTextWithListener("Create", v -> {

            // Trimming makes a name of only spaces count as empty, so it gets the first dialog.
            groupName = etGroupName.getText().toString().trim();
            if (TextUtils.isEmpty(groupName)) {
                AlertDialogUtil.showCustomDialog(this, "Please input your group name", getResources().getString(R.string.confirm));
            } else if (TextUtils.isEmpty(groupPicture)) {
                AlertDialogUtil.showCustomDialog(this, "Please input your group picture", getResources().getString(R.string.confirm));
            } else {
                // groupPicture is set only once the S3 upload below has completed.
                presenter.createGroup(groupUsers, groupName, groupPicture);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SelectChatGroupTwoAdapter(R.layout.item_select_group_two, groupLists);
        recyclerView.setAdapter(adapter);


        // compressImage shows this dialog, and it is dismissed by the compress error or the upload
        // completion.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.roundedImageView, R.id.txt_choice_img})
    public void setMyOnclicks(View v) {
        // The roundedImageView case has no break and falls through, so tapping the picture or the
        // text both open the gallery.
        switch (v.getId()) {
            case R.id.roundedImageView:

            case R.id.txt_choice_img:
                PictureHelper.openGallery(this);
                break;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When PictureHelper hands back an image path, it goes straight into compression and
        // upload.
        PictureHelper.handleActivityResult(requestCode, resultCode, data, this, null, new PictureHelper.onGetImagePathListener() {
            @Override
            public void onImagePathReady(String path) {
                compressImage(path);
            }

        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressImage(String filePath) {

        // Shown before compression starts and kept up through the upload, so one dialog covers
        // both stages.
        loadingDialog.show();


        // Luban writes a compressed copy; ignoreBy(100) skips compressing files under about 100
        // KB, and setFocusAlpha(false) does not keep transparency.
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setRenameListener(new OnRenameListener() {

                    @Override
                    public String rename(String filePath) {
                        // Keeps the original extension and replaces the base name with a random
                        // UUID, e.g. "photo.jpg" becomes "<uuid>.jpg"; a path with no dot gets no
                        // suffix.
                        String currentSuffix = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
                        String result = ParamUtil.randomUuid() + currentSuffix;
                        Mlog.logError("filePath：" + filePath + "----rename：" + result);
                        return result;
                    }

                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                        Mlog.logError("luban开始压缩啦");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The UUID file name is reused as the S3 object key, so the final picture
                        // URL ends with that same name.
                        String s3key = file.getName();

                        // Decodes an 80x80 bitmap for the preview; the upload is started only
                        // inside onResourceReady, after that bitmap is ready.
                        GlideApp.with(SelectChatGroupTwoActivity.this)
                                .asBitmap()
                                .load(file)
                                .override(80, 80)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        GlideApp.with(roundedImageView)
                                                .load(resource)
                                                .centerCrop()
                                                .placeholder(ParamUtil.getDefaultImageRes())
                                                .error(ParamUtil.getDefaultImageRes())
                                                .into(roundedImageView);

                                        // Uploads the compressed file under s3key; the listener
                                        // below reads uploaded to decide the outcome.
                                        MessageAmazonS3 uploadTask = new MessageAmazonS3(SelectChatGroupTwoActivity.this, file, s3key);
                                        uploadTask.execute();
                                        uploadTasks.add(uploadTask);
                                        // When the upload completes, groupPicture is set if the file
                                        // was stored, the dialog is hidden and the local compressed
                                        // copy is deleted. The task is also dropped from uploadTasks.
                                        uploadTask.setOnCompleteListener(() -> {
                                            if (uploadTask.uploaded) {
                                                groupPicture = UrlUtil.s3BaseUrl + s3key;
                                            } else {
                                                AlertDialogUtil.showAlert(SelectChatGroupTwoActivity.this, "error");
                                            }
                                            // Dismissed on both outcomes; after a failure
                                            // groupPicture keeps its earlier value, so the user
                                            // can pick again.
                                            loadingDialog.dismiss();
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            uploadTasks.remove(uploadTask);
                                        });

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends here, with no preview, no upload and
                        // groupPicture unchanged.
                        loadingDialog.dismiss();
                        AlertDialogUtil.showAlert(SelectChatGroupTwoActivity.this, "error");
                    }


                }).launch();


    }

    @Override
    public void onSuccess(Object o) {
        // Only a String counts as success, and it is used as the id of the new group.
        if (o instanceof String) {
            String groupId = (String) o;

            // Local row for the new group, filled from the logged-in user (username twice,
            // nickname, image URL, gender), a "welcome!" text, the current time, groupId and
            // groupName.
            GroupGreen groupGreen = new GroupGreen(null, System.currentTimeMillis(), getLoginBean().getUsername(), getLoginBean().getUsername(), getLoginBean().getNickname(), getLoginBean().getImageUrl(), getLoginBean().getGender(), "welcome!", null, RongJsonUtil.kindOne, 1, 0, 0, null, groupId, groupName, null, null);

            GreenDaoUtil.groupDao.insert(groupGreen);
            // The same GroupGreen object that was just inserted is posted, so subscribers get the
            // row as stored.
            EventBus.getDefault().post(new EventMessRefresh(groupGreen));

            ChatGroupActivity.start(this, groupId);
            // Result code 108 is set before finish, so the calling screen receives it in its
            // onActivityResult.
            setResult(108);
            finish();
        }
    }

    @Override
    public void onError(ErrorBody body) {
        // Hides the presenter's own loading state; the upload LoadingDialog is handled separately.
        presenter.hideLoading();
        AlertDialogUtil.showAlert(this, "error");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources once the activity is torn down.
        presenter.destroy();
    }

}
