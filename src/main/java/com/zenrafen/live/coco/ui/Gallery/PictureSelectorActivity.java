/*
 * Shows local media in a grid, lets the user pick items and returns them to the caller. initViews
 * reads the shared PictureSelectionConfig, builds the grid and adapter, and loads media through
 * LocalMediaLoader, whose callback fills the adapter with the first folder's images. Tapping an
 * item opens PicturePreviewActivity, with the lists handed over through the shared
 * ImagesObservable. Sending either finishes with the selection directly or, when group_member is
 * 1, first shows a charge dialog whose confirm action finishes with it.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.ImageChargeDialog;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    protected LocalMediaLoader mediaLoader;
    protected PictureSelectionConfig config;
    private PictureSelectorAdapter adapter;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Read from the launch Intent with 2 as the default; only the value 1 sends through the charge
     * dialog.
     */
    int group_member = 2;
    /**
     * Sets isFree to "0" when the single option was chosen and "1" otherwise. With an empty
     * selection nothing happens and the screen stays open.
     */
    ImageChargeDialog.ContinueClickListener continueClickListener = new ImageChargeDialog.ContinueClickListener() {
        @Override
        public void onContinue(boolean vipSelected, boolean singleSelected, Dialog dialog) {
            List<LocalMedia> medias = adapter.getSelectedMedia();
            if (medias.size() > 0) {
                String isFree = singleSelected ? "0" : "1";
                Intent intent = PictureSelector.createResultIntent(medias);
                intent.putExtra("isFree", isFree);
                setResult(RESULT_OK, intent);
                finishWithResult();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return 2131361851;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar);
        immersionBar.init();
    }


    @Override
    protected void initViews() {
        /**
         * 获取传递参数
         */
        config = PictureSelectionConfig.getInstance();
        group_member = getIntent().getIntExtra("group_member", 2);
        mediaLoader = new LocalMediaLoader(this, config.chooseMode,
                config.isCropSquare,config.minWidth,config.minHeight);
        /**
         * init views
         */
        titleBar.setLeftTextWithListener(getResources().getString(2131689549),
                new View.OnClickListener() {
                    // Leaving through the title bar sets no result, so the caller receives
                    // RESULT_CANCELED.
                    @Override
                    public void onClick(View v) {finishWithResult();
                    }
                });
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.spanCount));
        int space = CommonUtil.dp2px(2f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.spanCount,
                space, true));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new PictureSelectorAdapter(this, config);
        recyclerView.setAdapter(adapter);
        loadMedia();
        adapter.setOnPhotoSelectChangedListener(new PictureSelectorAdapter.OnPhotoSelectChangedListener() {
            @Override
            public void onSelectionChanged(List<LocalMedia> selectImages) {

            }

            @Override
            public void onPhotoSelected(LocalMedia media, int position) {
                // The preview gets the whole list, not only the selected items, and starts at the
                // tapped position.
                List<LocalMedia> all=adapter.getData();
                Mlog.logError("images地址："+all.hashCode());

                previewImages(all,position);
            }
        });
    }




    /**
     * preview image
     * @param medias
     * @param position
     */
    private void previewImages(List<LocalMedia> medias, int position) {
        Bundle bundle = new Bundle();
        Mlog.logError("previewImages地址："+medias.hashCode());
        List<LocalMedia> selected = adapter.getSelectedMedia();
        // Only the start position goes into the bundle; onDestroy clears these shared lists again.
        ImagesObservable.getInstance().setImages(medias);
        ImagesObservable.getInstance().setSelected(selected);
        bundle.putInt("position", position);
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtras(bundle);
        // onActivityResult matches request code 2771, and a RESULT_OK there triggers sending.
        startActivityForResult(intent, 2771);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Any value other than 1 returns the selection with isFree "0" straight away.
        if (group_member == 1) {
            showChargeDialog(this, continueClickListener, 1);
        } else {
            submitSelection();
        }
    }
    ImageChargeDialog chargeDialog;//自定义支付弹框

    private void showChargeDialog(Context context, ImageChargeDialog.ContinueClickListener l, final int dialogType) {
        chargeDialog = new ImageChargeDialog(context);
        Resources res = getResources();

        // Fills the format string with the current user's photo price.
        chargeDialog.setMessage(String.format(res.getString(2131689809), LocalUserInfo.getUserInfo().getPhotoPrice_get()));
        chargeDialog.setContinueClickListener(l);
        chargeDialog.show();
    }


    /**
     * Does nothing when no item is selected.
     */
    public void submitSelection() {
        List<LocalMedia> medias = adapter.getSelectedMedia();
        if (medias.size() > 0) {
            Intent intent = PictureSelector.createResultIntent(medias);
            intent.putExtra("isFree", "0");
            setResult(RESULT_OK, intent);
            finishWithResult();
        }
    }

    protected void loadMedia() {
        mediaLoader.load(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void onLoadFinished(List<LocalMediaFolder> folders) {
                // With no folders the current list is kept. Otherwise the first folder is marked
                // checked and becomes the source.
                if (folders.size() > 0) {
                    PictureSelectorActivity.this.folders = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();

                    // 如果查询出来的图片大于或等于当前集合的图片则采用查询结果，反之则仍然使用当前集合
                    if (localImg.size() >= images.size()) {
                        // For example, the list starts empty, so a first folder with 5 images
                        // replaces it. If the list already held 8 and the query returns 5, the 8
                        // are kept.
                        images = localImg;

                    }

                }

                if (adapter != null) {
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    adapter.setNewData(images);

                }

            }
        });
    }


    /**
     * Every exit goes through here so closing uses the slide-out animation.
     */
    protected void finishWithResult(){
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagesObservable.getInstance().clearImages();
        ImagesObservable.getInstance().clearSelected();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so closing uses the same animation. No result is set,
        // so the caller sees a cancel.
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2771 && resultCode == RESULT_OK) {
            // A confirmed preview acts like tapping send, including the charge dialog when
            // group_member is 1.
            onViewClicked();
        }
    }
}
