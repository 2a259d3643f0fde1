package com.zenrafen.live.coco.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.zenrafen.live.coco.model.bean.EventType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

/**
 * Captures the screen into imageReader through a MediaProjection. imageReader, projectionManager,
 * projectionIntent and the screen size and density must be set by the caller before
 * takeScreenshot.
 */
public class ScreenShot {
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    public ImageReader imageReader;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public Intent projectionIntent;
    public VirtualDisplay virtualDisplay;

    Activity activity;

    /**
     * If no frame is ready yet, this starts capture and calls itself again after 30 ms, as long as
     * it takes. callBack may be null, and it runs once a frame is in hand, before the file is
     * saved.
     */
    public void takeScreenshot(String string, TakeEndCall callBack) {
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            scheduleCapture(string, callBack);
            return;
        }
        if (callBack != null) {
            callBack.onTakeEnd();
        }
        new SaveTask(string).execute(image);
    }

    /**
     * Both posts use a Handler on the calling thread's looper. Capture starts at 5 ms and the
     * retry runs at 30 ms, which gives the display about 25 ms to produce a frame. Each attempt
     * that still finds no frame repeats both steps.
     */
    public void scheduleCapture(String str, TakeEndCall takeEndCall) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCapture();
            }
        },5);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                takeScreenshot( str, takeEndCall);
            }
        }, 30);
    }

    /**
     * An existing projection is reused. Otherwise one is built from the stored consent result.
     */
    private void startCapture() {
        if (mediaProjection != null) {
            virtualDisplay();
        } else {
            setMediaProject();
            virtualDisplay();
        }
    }

    private void setMediaProject() {
        // projectionIntent must be the data returned by the screen-capture consent result, paired
        // here with RESULT_OK.
        mediaProjection=projectionManager.getMediaProjection(Activity.RESULT_OK, projectionIntent);
    }

    private void virtualDisplay() {
        // Mirrors the screen at screenWidth by screenHeight into imageReader's surface, which is
        // where acquireLatestImage finds frames.
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);

    }

    /**
     * Turns an Image into a file off the main thread, then posts an Upload event carrying tag.
     */
    private class SaveTask extends AsyncTask<Image, Void, File> {
        String tag;

        public SaveTask(String tag) {
            this.tag = tag;
        }

        @Override
        protected File doInBackground(Image... args) {
            return saveScreenshot(args);
        }

        protected File saveScreenshot(Image... args) {
            File file = null;

            // With no image the result is null, and an event is still posted with a null file.
            if (args == null || args.length < 1 || args[0] == null) {
                return file;
            }


            Image image = args[0];

            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // A row can be longer than width * pixelStride. For example, width 1080, pixelStride 4
            // and rowStride 4352 give 32 bytes of padding, which is 8 pixels. The bitmap is then
            // 1088 wide, so copyPixelsFromBuffer reads whole rows, and it is cropped back to 1080
            // afterwards.
            int rowPadding = rowStride - pixelStride * width;

            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
            // Closing the image after the copy frees the reader's buffer for later frames.
            image.close();
            Bitmap waterMarkBm = null;
            Bitmap waterMarkBmThumb = null;
            if (bmp != null) {
                try {
                    // only the tag "-1" gets the watermark
                    if (!"-1".equals(tag)) {
                        file = Utils.saveUploadFile(ImageUtils.compressBitmap(bmp), ".jpg");
                    } else {
                        waterMarkBm = BitmapFactory.decodeResource(activity.getResources(), 2131492964);


                        waterMarkBmThumb = ImageUtils.addWatermark(bmp, waterMarkBm, 100, bmp.getHeight() / 2);

                        file = Utils.saveCacheFile(ImageUtils.compressBitmap(waterMarkBmThumb), ".jpg");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Bitmaps are recycled only after a successful save. On IOException the file stays
            // null and null is returned.
            if (file != null) {
                bmp.recycle();
                if (waterMarkBm != null) {
                    waterMarkBm.recycle();
                    waterMarkBmThumb.recycle();
                }
                return file;
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            postUploadEvent(file);
        }

        /**
         * The event is posted even with a null file, so subscribers must handle null. The tag lets
         * them tell requests apart.
         */
        protected void postUploadEvent(File file) {
            EventType.Upload upload = new EventType.Upload(file, tag);
            EventBus.getDefault().post(upload);
            super.onPostExecute(file);
        }
    }

    public interface TakeEndCall {
        public void onTakeEnd();
    }

    /**
     * The projection is stopped only when a virtual display exists. After this, the next capture
     * builds a new projection from projectionIntent.
     */
    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }

    }
}
