/*
 * A video-player controller overlay that shows a thumbnail, a start button, a duration label and a
 * loading spinner, and switches them as the player reports state changes. The base controller
 * inflates the layout named by getLayoutId and calls initView, which binds the annotated fields
 * through ButterKnife. Clicks on the start button or the root are forwarded, together with the
 * player control, to an OnControllClickListener, so the owner decides what a tap does to playback.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.utils.Mlog;

public class GroupVideoController extends BaseVideoController {

    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnControllClickListener clickListener;
    /**
     * Kept for showing the error dialog and reading its string resource.
     */
    private Context context;

    public GroupVideoController(Context context) {
        this(context, null);
    }

    public GroupVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_group_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding against controllerView, the inflated overlay, fills the @BindView fields, so
        // those fields must not be used before this runs.
        ButterKnife.bind(this, controllerView);
    }

    public void setControllClickListener(OnControllClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick({R.id.iv_start, R.id.root})
    public void onViewClicked(View view) {
        // Both branches pass the base controller's mediaPlayer so the listener can act on playback
        // itself.
        switch (view.getId()) {
            case R.id.iv_start:
                if (clickListener != null) {
                    clickListener.onStartClick(mediaPlayer);
                }
                break;
            case R.id.root:
                if (clickListener != null) {
                    clickListener.onRootClick(mediaPlayer);
                }
                break;
        }
    }


    public interface OnControllClickListener {
        void onStartClick(MediaPlayerControl mediaPlayer);

        void onRootClick(MediaPlayerControl mediaPlayer);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Cases follow the player states named in the log calls. Idle shows the start overlay;
        // preparing hides the start button and duration and shows the spinner; prepared and
        // buffered hide the spinner and buffering shows it; playing clears the overlay; paused
        // brings back only the start button.
        switch (playState) {
            case -1:
                Mlog.logError("STATE_ERROR");
                // An error opens a dialog with a fixed title and the weak-network message instead
                // of changing the overlay.
                AlertDialogUtil.showCustomDialog(context, "Video playback failed", context.getResources().getString(R.string.Text_week_network));
                break;
            case 0:
                Mlog.logError("STATE_IDLE");
                ivStart.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                tvVideoDuration.setVisibility(VISIBLE);
                break;
            case 3:
                Mlog.logError("STATE_PLAYING");
                thumb.setVisibility(GONE);
                ivStart.setVisibility(GONE);
                tvVideoDuration.setVisibility(GONE);
                break;
            case 4:
                Mlog.logError("STATE_PAUSED");
                ivStart.setVisibility(VISIBLE);
                break;
            case 2:
                Mlog.logError("STATE_PREPARED");
                progress.setVisibility(GONE);
                break;
            case 5:
                Mlog.logError("STATE_PLAYBACK_COMPLETED");
                break;
            case 6:
                Mlog.logError("STATE_BUFFERING");
                progress.setVisibility(VISIBLE);
                break;
            case 7:
                Mlog.logError("STATE_BUFFERED");
                progress.setVisibility(GONE);
                break;
            case 1:
                Mlog.logError("STATE_PREPARING");
                ivStart.setVisibility(GONE);
                tvVideoDuration.setVisibility(GONE);
                progress.setVisibility(View.VISIBLE);
                break;
        }
    }

    public ImageView getIvStart() {
        return ivStart;
    }

    public TextView getTvVideoDuration() {
        return tvVideoDuration;
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    protected String stringForTime(int timeMs) {
        return super.stringForTime(timeMs);
    }
}
