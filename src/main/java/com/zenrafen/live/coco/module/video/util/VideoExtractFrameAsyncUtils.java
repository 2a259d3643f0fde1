/*
 * Extracts evenly spaced frames from a video, scales each to a target width, saves it as a JPEG
 * and posts its path and time to a Handler as a VideoEditInfo. extractFrames blocks the calling
 * thread, so it is run from a worker such as ExtractFrameWorkThread. cancel sets a volatile flag
 * that the loop reads before each frame.
 */
package com.zenrafen.live.coco.module.video.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class VideoExtractFrameAsyncUtils {

    private int targetWidth;
    private int targetHeight;
    private Handler handler;
    private volatile boolean cancelled;

    public VideoExtractFrameAsyncUtils(int targetWidth, int targetHeight,
                                       Handler handler) {
        this.handler = handler;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    /**
     * 时间单位都是毫秒
     *
     * @param inputFile 原始视频路径
     * @param outpuPath 输出文件夹
     * @param startTime 开始截取时间.
     * @param endTime   结束截取时间.
     * @param numberOfFrameToExtract 需要截取的图片数量.
     */
    public void extractFrames(String inputFile, String outpuPath,
                              long startTime, long endTime, int numberOfFrameToExtract) {

        // 获取视频文件的信息.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(inputFile);

        // 每帧之间的时间间隔.
        long timeSpanDiff = (endTime - startTime)
                / (numberOfFrameToExtract - 1);

        for (int i = 0; i < numberOfFrameToExtract; i++) {
            if (cancelled) {
                Log.d("ExtractFrame", "-------ok-stop-stop-->>>>>>>>>");
                try {
                    retr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }

            long at = startTime + (timeSpanDiff * i);

            // When the step is over one second, the last frame is taken 800 ms before endTime: 6
            // frames over 10000 ms end at 9200, while 11 frames with a 1000 ms step end at 10000.
            if (i == numberOfFrameToExtract - 1) {
                if (timeSpanDiff > 1000L) {
                    String path = saveFrameAt(retr, endTime - 800L, outpuPath);
                    sendFrame(path, endTime - 800L);
                } else {
                    String path = saveFrameAt(retr, endTime, outpuPath);
                    sendFrame(path, endTime);
                }
            } else {
                String path = saveFrameAt(retr, at, outpuPath);
                sendFrame(path, at);
            }
        }

        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendFrame(String path, long time) {
        VideoEditInfo v = new VideoEditInfo();
        v.path = path;
        v.time = time;
        // Each frame is sent as message code 0 with the VideoEditInfo as obj; a failed grab sends
        // a null path.
        Message message = handler.obtainMessage(0);
        message.obj = v;
        handler.sendMessage(message);
    }

    private String saveFrameAt(MediaMetadataRetriever retr, long at,
                               String outpuPath) {
        // getFrameAtTime takes microseconds, hence the factor of 1000. OPTION_CLOSEST_SYNC returns
        // the nearest sync frame, so a frame can differ a little from the requested time.
        Bitmap bitmap = retr.getFrameAtTime(at * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String filePath;
        if (bitmap != null) {
            bitmap = scaleBitmap(bitmap);
            // The timestamp prefix keeps file names distinct between runs that request the same
            // times.
            String picName = System.currentTimeMillis() + "_" + at + ".jpeg";
            filePath = PictureUtils.saveBitmap(bitmap, outpuPath, picName);
            if (bitmap != null && !bitmap.isRecycled()) {
                //回收并且置为null
                bitmap.recycle();
                bitmap = null;
            }
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // One factor from targetWidth scales both axes, keeping the aspect ratio and ignoring
        // targetHeight. For example, a 1080x1920 frame with targetWidth 108 becomes 108x192.
        float scaleWidth = ((float) targetWidth * 1) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, width, height,
                matrix, true);
        if (!source.isRecycled()) {
            source.recycle();
            source = null;
        }
        return result;
    }


    public void cancel() {
        cancelled = true;
    }

}
