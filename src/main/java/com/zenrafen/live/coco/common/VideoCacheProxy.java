package com.zenrafen.live.coco.common;

import android.text.TextUtils;

import com.zenrafen.live.coco.utils.Utils;

/**
 * Local video cache: plays a video from the app's video cache dir when it was already downloaded there.
 */
public class VideoCacheProxy {

    /**
     * The cached local file of the video, or the URL itself when no local copy exists.
     */
    public String getProxyUrl(String url) {
        String localPath = Utils.getLocalVideoPath(url);
        return TextUtils.isEmpty(localPath) ? url : localPath;
    }
}
