package com.zenrafen.live.coco.model.bean;

/**
 * Reply with a channel key: recording is the key for the video channel, channel the chat channel.
 */
public class ChannelBean {
    private String recording;
    private String channel;

    public String getRecording() {
        return recording;
    }

    public String getChannel() {
        return channel;
    }
}
