// Stand-in for the dkplayer library: remembers the one video view that plays now.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private IjkVideoView player;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    void setCurrentVideoPlayer(IjkVideoView player) {
        this.player = player;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return player;
    }

    public void releaseVideoPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
