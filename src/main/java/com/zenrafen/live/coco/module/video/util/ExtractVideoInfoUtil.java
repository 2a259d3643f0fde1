/*
 * Opens a video file with MediaMetadataRetriever and reads its duration in milliseconds at
 * construction. An empty path or a missing file is rejected with a RuntimeException. The retriever
 * is released if reading fails; otherwise the caller releases it with release when done.
 */
package com.zenrafen.live.coco.module.video.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ExtractVideoInfoUtil {

    private MediaMetadataRetriever retriever;
    private long duration = 0;


    public ExtractVideoInfoUtil(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new RuntimeException("path must be not null !");
        }
        File file = new File(videoPath);
        if (!file.exists()) {
            throw new RuntimeException("path file   not exists !");
        }

        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());//设置数据源

            String durationTxt = extractDuration();
            duration = TextUtils.isEmpty(durationTxt) ? 0 : Long
                    .valueOf(durationTxt);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * 获得视频时长
     */
    public String extractDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }


    /**
     * 释放 retriever
     */
    public void release() {
        if (retriever != null) {

            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
