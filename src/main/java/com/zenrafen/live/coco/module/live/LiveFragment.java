/*
 * Shows a local camera preview inside a FrameLayout when an EventBus Preview event with index 1
 * arrives. The handler uses the shared RTC engine: it sets a communication channel profile, then
 * creates or reuses one SurfaceView in the frame, binds it as the local video canvas, and starts
 * the preview. The activity field is set in lazyLoad.
 */
package com.zenrafen.live.coco.module.live;

import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.MainActivity;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(R.id.preview)
    FrameLayout preview;
    MainActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void lazyLoad() {
        activity = (MainActivity) getActivity();
    }

    @OnClick
    public void switchCamera() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPreview(EventType.Preview preview) {
        // Events with any other index are ignored.
        if (preview.index == 1) {
            getRtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            SurfaceView surfaceView;
            // A renderer view is created only while the frame is empty. Later events reuse child
            // 0, so repeated events never stack several surfaces.
            if (this.preview.getChildCount() == 0) {
                surfaceView = RtcEngine.CreateRendererView(getApp());
                // These z-order flags put the surface above the window's other content, so the
                // camera image is not covered.
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
                this.preview.addView(surfaceView);
            } else {
                surfaceView = (SurfaceView) this.preview.getChildAt(0);
            }
            // The second argument, false, tells Agora not to swap the profile's width and height.
            getRtcEngine().setVideoProfile(52, false);
            // Hidden render mode fills the view and crops any overflow. A uid of 0 marks this
            // canvas as the local user's video.
            getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            getRtcEngine().startPreview();
        }
    }
}
