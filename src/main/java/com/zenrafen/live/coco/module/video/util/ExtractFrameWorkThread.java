/*
 * Runs a frame extraction on its own thread. The constructor builds a VideoExtractFrameAsyncUtils
 * from the target size and handler, and run passes it the stored path, output folder, time range
 * and frame count. cancel sets the extractor's stop flag, which is checked before each frame.
 */
package com.zenrafen.live.coco.module.video.util;

import android.os.Handler;

public class ExtractFrameWorkThread extends Thread {


    private VideoExtractFrameAsyncUtils extractor;
    private String videoPath;
    private String outputDir;
    private long startTime;
    private long endTime;
    private int frameCount;

    public ExtractFrameWorkThread(int targetWidth, int targetHeight,
                                  Handler handler, String videoPath, String outputPath, long startTime, long endTime,
                                  int frameCount) {
        this.videoPath = videoPath;
        this.outputDir = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameCount = frameCount;
        extractor = new VideoExtractFrameAsyncUtils(targetWidth, targetHeight,
                handler);
    }

    @Override
    public void run() {
        super.run();
        extractor.extractFrames(videoPath, outputDir, startTime, endTime,
                frameCount);
    }

    /**
     * Takes effect before the next frame is grabbed, not in the middle of one; frames already sent
     * stay sent.
     */
    public void cancel() {
        if (extractor != null)
            extractor.cancel();
    }

}
