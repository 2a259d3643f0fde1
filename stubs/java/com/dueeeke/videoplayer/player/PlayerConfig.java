// Stand-in for the dkplayer library: playback options of a video view (cache and MediaCodec are accepted; Android's MediaPlayer streams directly and picks its own decoder).
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean isCache;
    public final boolean enableMediaCodec;
    public final boolean isLooping;
    public final boolean addToPlayerManager;
    public final boolean savingProgress;

    private PlayerConfig(Builder b) {
        isCache = b.isCache;
        enableMediaCodec = b.enableMediaCodec;
        isLooping = b.isLooping;
        addToPlayerManager = b.addToPlayerManager;
        savingProgress = b.savingProgress;
    }

    public static class Builder {
        private boolean isCache;
        private boolean enableMediaCodec;
        private boolean isLooping;
        private boolean addToPlayerManager;
        private boolean savingProgress;

        public Builder enableCache() {
            isCache = true;
            return this;
        }

        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        /** Starting such a player releases the one VideoViewManager held and makes it current. */
        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        /** The position is kept per URL when playback stops and resumed on the next start. */
        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
