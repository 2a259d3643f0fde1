/*
 * Shows the user's stories in a grid inside a pull-to-refresh layout and loads them through
 * RecordVideoPresenter, whose results arrive in showList. Tapping an item opens SendVideoActivity,
 * or in edit mode toggles the item's checked state. The edit button switches modes by sliding the
 * content container up or down with two animators, which are built only once the views have been
 * laid out. The delete icon asks for confirmation through RemoveVideoDialog, then asks the
 * presenter to remove the checked ids, leaves edit mode and deletes each selected story's local
 * file. Child screens are started with request code 999, and their result code decides whether
 * this screen closes or reloads.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.StoryListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.RemoveVideoDialog;
import com.zenrafen.live.coco.common.dialog.StorylistDialog;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import java.util.List;

/**
 * Implements RefreshView so the presenter, which is constructed with this activity, can hand the
 * loaded stories to showList.
 */
public class StoryListActivity extends BaseActivity implements RefreshView<StoryBean> {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.gv_stories)
    GridView gvStories;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.linearChoosevideo)
    LinearLayout linearChoosevideo;

    /**
     * Holds the grid's items and their checked flags; edit mode reads and clears the selection
     * through it.
     */
    StoryListAdapter storyAdapter;
    RecordVideoPresenter videoPresenter;
    RemoveVideoDialog removeDialog;
    @BindView(R.id.linear_whole)
    LinearLayout linear_whole;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_video_big)
    ImageView ivVideoBig;
    @BindView(R.id.ll_img_tx)
    LinearLayout ll_img_tx;
    StorylistDialog storyDialog;
    /**
     * Read from the launching intent's video_from extra and passed on unchanged to
     * SendVideoActivity; it is null if the extra is absent.
     */
    String videoFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storylist;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(R.id.top).statusBarColor(R.color.blacktwo).keyboardEnable(true);
        immersionBar.init();
    }


    @Override
    protected void initViews() {
        videoFrom=getIntent().getStringExtra("video_from");
        storyDialog = new StorylistDialog(this);
        // The presenter is tied to the logged-in user's name, so loadStory and removeVideo act for
        // that account.
        videoPresenter = new RecordVideoPresenter(this, getLoginBean().getUsername());
        storyAdapter = new StoryListAdapter(this);
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list through
        // loadStory instead of paging.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                videoPresenter.loadStory();
            }
        });
        // The listener is set first so that this delayed autoRefresh runs the initial load through
        // onRefresh and shows the refresh indicator.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        gvStories.setAdapter(storyAdapter);
        gvStories.setOnItemClickListener(itemClickListener);


        // Both animators use view heights, and getHeight() is 0 before the first layout pass, so
        // they are built 500 ms later. Until then both fields are null, and enterEditMode does
        // nothing.
        linear_whole.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The container slides up by exactly the combined height of the choose-video row
                // and the large video image, hiding both above the top; for example, heights of
                // 120 px and 300 px give an end value of -420.
                enterEditAnimator = ObjectAnimator.ofFloat(linear_whole, "translationY", 0,
                        -(linearChoosevideo.getHeight() + ivVideoBig.getHeight()));
                enterEditAnimator.setDuration(200);
                enterEditAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivDelete.setVisibility(View.VISIBLE);
                        // The refresh layout grows by the same distance less 50 dp so the grid
                        // fills the space the container gives up; for example, 800 + 120 + 300 -
                        // 150 (50 dp at 3x density) = 1070 px.
                        int height = layout.getHeight();
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = height + (linearChoosevideo.getHeight()) + ivVideoBig.getHeight() - CommonUtil.dp2px(50);
                        layout.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Disabling the record entry once the slide ends keeps toVideo from firing
                        // while in edit mode.
                        ll_img_tx.setEnabled(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Mirror of the enter animation: it starts from the hidden offset and returns to 0
                // over the same 200 ms.
                exitEditAnimator = ObjectAnimator.ofFloat(linear_whole, "translationY",  -(linearChoosevideo.getHeight() + ivVideoBig.getHeight()), 0);
                exitEditAnimator.setDuration(200);
                exitEditAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The record entry is re-enabled as soon as the slide back begins.
                        ll_img_tx.setEnabled(true);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ivDelete.setVisibility(View.GONE);
                        // The height is restored only after the slide ends, and it removes exactly
                        // what onAnimationStart added, so repeated toggles leave the layout at its
                        // first height.
                        int height = layout.getHeight();
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = height -linearChoosevideo.getHeight() -ivVideoBig.getHeight() + CommonUtil.dp2px(50);
                        layout.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        }, 500);

        removeDialog = new RemoveVideoDialog(this);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StoryBean storyBean = storyAdapter.getItem(position);
            String url = storyBean.getStory();
            boolean isChecked = storyBean.isChecked();
            // In edit mode a tap flips the checked flag, and notifyDataSetChanged redraws the
            // check marks.
            if (editMode) {
                if (isChecked) {
                    storyBean.setChecked(false);
                    storyAdapter.notifyDataSetChanged();
                } else {
                    storyBean.setChecked(true);
                    storyAdapter.notifyDataSetChanged();
                }
                // The delete icon switches to its active image whenever at least one story is
                // checked.
                if (storyAdapter.getCheckedStories().size() > 0) {
                    ivDelete.setImageResource(R.mipmap.icon_deletevideo);
                } else {
                    ivDelete.setImageResource(R.mipmap.icon_deletevideo_no);
                }
            } else {
                // Outside edit mode, the tapped story opens in SendVideoActivity; request code 999
                // brings its result back to onActivityResult.
                Intent videoIntent=new Intent(StoryListActivity.this, SendVideoActivity.class);
                videoIntent.putExtra("video_from", videoFrom);
                videoIntent.putExtra("video_storybean", storyBean);
                startActivityForResult(videoIntent,999);
            }
        }
    };

    @Override
    public void showList(List<StoryBean> list) {
        // Stops the refresh indicator that was started either by the pull gesture or by the
        // initial autoRefresh.
        layout.finishRefresh();
        storyAdapter.setItems(list);
    }

    /**
     * Changes only inside enterEditMode or exitEditMode, and only when their animation guard lets
     * the animation start.
     */
    Boolean editMode = false;

    @OnClick(R.id.tv_edit)
    public void chooseEdit() {
        if (editMode == false) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    private ObjectAnimator enterEditAnimator;
    private ObjectAnimator exitEditAnimator;

    public void enterEditMode() {
        // Does nothing until the delayed setup has built the animators, or while the exit slide is
        // still running. Refresh is turned off so a pull cannot move the grid while stories are
        // being selected.
        if (enterEditAnimator != null && !exitEditAnimator.isRunning()) {
            editMode = true;
            tvEdit.setText(getResources().getString(R.string.exit_edit));
            layout.setEnableRefresh(false);
            layout.setEnabled(false);
            enterEditAnimator.start();
        }
    }

    public void exitEditMode() {
        // Checks and the delete icon are reset even when the guard below skips the mode change.
        storyAdapter.uncheckAll();
        ivDelete.setImageResource(R.mipmap.icon_deletevideo_no);
        // While the enter slide is running, the call leaves editMode true and starts no animation.
        if (!enterEditAnimator.isRunning()) {
            editMode = false;
            tvEdit.setText(getResources().getString(R.string.edit));
            layout.setEnableRefresh(true);
            layout.setEnabled(true);
            exitEditAnimator.start();
        }

    }

    @OnClick(R.id.iv_delete)
    public void removeVideo() {
        // The selection is taken before the dialog opens, and the confirm handler reads it again
        // to find the local files to delete.
        final List<StoryBean> selected = storyAdapter.getCheckedStories();
        if (selected.size() > 0) {
            // The dialog title is just the count as text; for example, three checked stories give
            // "3".
            String title = "" + selected.size();
            removeDialog.setTitleText(title);
            // The listener is replaced on every tap so that it captures the current selection.
            removeDialog.setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sids = storyAdapter.popCheckedIds();
                    Mlog.logError("sids=" + sids);

                    // The server removal is requested first; the dialog then closes, edit mode
                    // ends, and each selected story's local file is deleted by the path from
                    // getStory.
                    videoPresenter.removeVideo(sids);
                    removeDialog.dismiss();
                    exitEditMode();
                    for (int i = 0; i < selected.size(); i++) {
                        Utils.deleteLocalVideo(selected.get(i).getStory());
                    }
                }
            });
            removeDialog.show();
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.ll_img_tx)
    public void toVideo() {
        // If both checks are true, two record screens are started one after the other; if neither
        // is true, the dialog just closes.
        storyDialog.setContinueClickListener(new StorylistDialog.ContinueClickListener() {
            @Override
            public void onContinue(boolean firstCheck, boolean secondCheck, Dialog dialog) {
                if (firstCheck == true) {
                    Intent intent = new Intent(StoryListActivity.this, RecordVideoActivity.class);
                    // This is the same literal that VideoPrepareActivity compares its video_type
                    // extra against.
                    intent.putExtra("video_type", "short_videdo");
                    startActivityForResult(intent, 999);

                }

                if (secondCheck == true) {
                    Intent intent = new Intent(StoryListActivity.this, RecordVideoActivity.class);
                    intent.putExtra("video_type", "long_video");
                    startActivityForResult(intent, 999);

                }
                storyDialog.dismiss();
            }
        });
        storyDialog.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 closes this screen and result 1000 reloads the list; any other request or
        // result code is ignored.
        if (requestCode == 999 && resultCode == 1002){
            finish();
        }else if (requestCode == 999 && resultCode == 1000){
            videoPresenter.loadStory();
        }
    }
}
