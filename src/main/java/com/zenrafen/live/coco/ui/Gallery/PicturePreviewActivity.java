/*
 * Full-screen pager that previews the shared media list one item per page and lets the user mark
 * items as selected. It reads the list and the selection from ImagesObservable and the starting
 * page from the intent's position extra. It then edits that selection list in place, so the caller
 * sees changes through the same singleton. A horizontal paging layout manager reports page
 * changes, which move currentPosition, refresh the check mark and stop a video leaving the screen.
 * Back returns result 2770 and send returns RESULT_OK.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.ViewPagerLayoutManager;

import java.util.List;

public class PicturePreviewActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_select)
    TextView check;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private List<LocalMedia> allMedias;
    private List<LocalMedia> selectedMedias;
    private PictureSelectionConfig selectionConfig;
    /**
     * Index of the page on screen; toggleSelection acts on the allMedias item at this index.
     */
    private int currentPosition;
    private PicturePerviewAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(2131231551);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_pic_pervew;
    }


    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // setSelected must have been called before this screen opens, since the list's size is
        // read below without a null check.
        selectedMedias = ImagesObservable.getInstance().getSelected();
        currentPosition = bundle.getInt("position");
        allMedias = ImagesObservable.getInstance().getImages();
        selectionConfig = PictureSelectionConfig.getInstance();
        // The initial check state compares each selected item's stored position with the opening
        // page index, while toggleSelection matches items by path.
        for (int i = 0; i < selectedMedias.size(); i++) {
            LocalMedia media = selectedMedias.get(i);
            if (media.getPosition() == currentPosition) {
                check.setSelected(true);
            }
        }

        ViewPagerLayoutManager layoutmanager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        layoutmanager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {

            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                Mlog.logError("onPageRelease:pos= " + " position=" + currentPosition);
                // Stops playback only when the released page is the one last selected, and only
                // for video holders that have a player.
                if (currentPosition == position) {
                    PicturePerviewAdapter.PerViewViewHolder holder = (PicturePerviewAdapter.PerViewViewHolder) recyclerView.getChildViewHolder(itemView);
                    if (holder.getViewType() == 2 && holder.getVideoView() != null) {
                        holder.getVideoView().stopPlayback();
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                currentPosition = position;
                Mlog.logError("onPageSelected:pos= " + " position=" + position);
                // Cleared first, then set if any selected item's stored position equals the new
                // page, so a page with no match shows unchecked.
                check.setSelected(false);
                for (int i = 0; i < selectedMedias.size(); i++) {
                    LocalMedia media = selectedMedias.get(i);
                    if (media.getPosition() == position) {
                        check.setSelected(true);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new PicturePerviewAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(allMedias);
        // Scrolls only after the adapter has its data, so the pager opens on the item that was
        // tapped.
        recyclerView.scrollToPosition(currentPosition);

    }


    @OnClick({R.id.iv_back, R.id.cb_select, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishWithResult();

                break;
            case R.id.cb_select:
                toggleSelection();
                break;
            case R.id.tv_send:
                // Send skips the logging in finishWithResult; both exits end with the same
                // fade-out transition.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, R.anim.fade_out);
                break;

        }
    }

    public void toggleSelection() {

        LocalMedia selected = allMedias.get(currentPosition);

        // minSelectNum 1 acts as single choice: with item A selected, tapping A again clears the
        // selection, and tapping B replaces A with B. A value other than 1 or 2 leaves the
        // selection unchanged.
        if (selectionConfig.minSelectNum == 1) {
            if (selectedMedias.size() > 0) {
                LocalMedia pictureBean = selectedMedias.get(0);
                if (pictureBean.getPath().equals(selected.getPath())) {
                    check.setSelected(false);
                    selectedMedias.clear();
                } else {
                    selectedMedias.clear();
                    check.setSelected(true);
                    selectedMedias.add(selected);
                }
            } else {
                check.setSelected(true);
                selectedMedias.add(selected);
            }
        } else if (selectionConfig.minSelectNum == 2) {

            // the limit only blocks adding; an already selected item can still be removed
            if (!isSelected(selected) && selectedMedias.size() >= selectionConfig.maxSelectNum) {
                ToastUtil.showToast(getString(R.string.message_max_num, selectionConfig.maxSelectNum + ""), 0);
                return;
            }

            // Example with maxSelectNum 3 and two items selected: tapping a new item adds it and
            // checks the box, and tapping a selected one removes it and unchecks the box.
            if (isSelected(selected)) {
                check.setSelected(false);
                selectedMedias.remove(selected);
            } else {
                check.setSelected(true);
                selectedMedias.add(selected);
            }
        }
    }


    public boolean isSelected(LocalMedia mediaBean) {
        // Matches by path string, not by object identity, so a different LocalMedia for the same
        // file counts as selected.
        boolean isSelected = false;
        for (int i = 0; i < selectedMedias.size(); i++) {
            LocalMedia media = selectedMedias.get(i);
            if (media.getPath().equals(mediaBean.getPath())) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whatever player the manager currently tracks, if there is one; onPause mirrors
        // this.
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
        // Releases the player held by VideoViewManager when the screen is destroyed.
        VideoViewManager.instance().releaseVideoPlayer();

    }

    protected void finishWithResult() {
        for (int i = 0; i < selectedMedias.size(); i++) {
            LocalMedia m = selectedMedias.get(i);
            Mlog.logError(m.getPath() + "--" + m.isChecked() + "--" + m.getPosition() + "---" + m.hashCode());
        }
        setResult(2770);
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {

        // System back goes through finishWithResult instead of the default, so it behaves like the
        // back icon, including the result code and fade.
        finishWithResult();
    }
}
