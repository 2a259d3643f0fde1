/*
 * Shows a Camera's live preview on a SurfaceView and picks a preview size from the camera's
 * supported sizes. Surface callbacks drive it. surfaceCreated attaches the holder, sets the size
 * and starts the preview. surfaceChanged goes through restartPreview, which stops the preview,
 * turns the display 90 degrees in portrait, swaps in the given camera and starts again.
 * updatePreviewSize is the only place that writes preview size and flash mode into the camera
 * parameters, and it records the chosen size that getRecWidth and getRecHeight report.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Screens;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Context context;
    /**
     * Applied only inside updatePreviewSize, so a change made through setFlashMode reaches the
     * camera at the next surfaceCreated or restartPreview.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Last preview size written to the camera; 1280x720 is what getRecWidth and getRecHeight
     * return before any size has been chosen.
     */
    private int previewWidth = 1280;
    private int previewHeight = 720;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Mlog.logError("--------surfaceCreated");
        try {
            if (camera != null) {
                // The display is attached and the size applied before startPreview, while the
                // preview is still stopped.
                camera.setPreviewDisplay(holder);
                updatePreviewSize(camera);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void restartPreview(Camera cameraTemp){
        if (surfaceHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            // Stops whatever camera is currently held, before setCamera replaces it with
            // cameraTemp; any failure here, such as no running preview, is ignored.
            camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }
        // Only the incoming camera is rotated, and only in portrait; in landscape its display
        // orientation is left as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && cameraTemp != null){
            cameraTemp.setDisplayOrientation(90);
        }
        // start preview with new settings
        setCamera(cameraTemp);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            updatePreviewSize(camera);
            camera.startPreview();

        } catch (Exception e){
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        Mlog.logError("--------surfaceChanged");
        // Restarts with the same camera, so every size or format change re-runs the size
        // selection.
        restartPreview(camera);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Mlog.logError("--------surfaceDestroyed");
    }

    private void updatePreviewSize(Camera camera) {
        // The values from Screens drive both the size choice and the view's measured size.
        int width = Screens.getScreenWidth(context);
        int height = Screens.getScreenHeight(context);
        Camera.Size preSize = null;
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes != null) {
            preSize = chooseOptimalSize(sizes, width, height);
            int previewWidth;
            int previewHeight;
            //根据屏幕大小 计算预览的
            previewWidth = width;

            // The view keeps the screen width and takes its height from the long-to-short ratio of
            // the chosen size, whichever way that size is oriented. Example: width 1080 and a
            // 1920x1080 preview give 1920/1080*1080 = 1920, so the view is measured as 1080x1920.
            if (preSize.height >= preSize.width) {
                previewHeight = (int) (((float) preSize.height) / preSize.width * previewWidth);
            } else {
                previewHeight = (int) (((float) preSize.width) / preSize.height * previewWidth);
            }
            // The local width and height set only the view's measured size; the fields below
            // receive the camera preview size instead.
            setMeasuredDimension(previewWidth, previewHeight);

            Camera.Parameters param = camera.getParameters();
            param.setPreviewSize(preSize.width, preSize.height);
            param.setFlashMode(flashMode);
            camera.setParameters(param);
            this.previewWidth = preSize.width;
            this.previewHeight = preSize.height;
        }
    }

    /**
     * Picks the supported size whose long/short ratio is within 0.1 of the surface's long/short
     * ratio and whose height is closest to surfaceHeight. If no size matches the ratio, it falls
     * back to closest height alone. Example: for 1080x1920 the target is 1.778. Both 1280x720 and
     * 1920x1080 match, with height gaps of 1200 and 840, so 1920x1080 wins. 1024x768 (ratio 1.333)
     * is skipped.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> preSizeList, int surfaceWidth, int surfaceHeight) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio;
        if (surfaceWidth > surfaceHeight) {
            targetRatio = (double) surfaceWidth / surfaceHeight;
        } else {
            targetRatio = (double) surfaceHeight / surfaceWidth;
        }
        // Returns null for a null list; an empty list also yields null because neither loop runs.
        if (preSizeList == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = surfaceHeight;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : preSizeList) {
            double ratio = (double) size.width / size.height;
            if (size.height >= size.width) {
                ratio = ((float) size.height) / ((float) size.width);
            }
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // Strict less-than keeps the first of several sizes with an equal height gap.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : preSizeList) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Reports the camera preview size from the last updatePreviewSize call, not the view's
     * on-screen size.
     */
    public int getRecWidth(){
        Mlog.logError("recwidth=" + previewWidth);
        return previewWidth;
    }

    public int getRecHeight(){
        Mlog.logError("recHeight="+previewHeight);
        return previewHeight;
    }
}
