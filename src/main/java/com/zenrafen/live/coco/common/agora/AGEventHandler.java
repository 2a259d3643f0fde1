package com.zenrafen.live.coco.common.agora;

public interface AGEventHandler {
    /**
     * 远端用户启用或关闭视频时的回调.
     *
     * @param uid     远端用户 ID
     * @param enabled true：启用视频；false：关闭视频
     */
    void onUserEnableVideo(final int uid, final boolean enabled);

    /**
     * 发生错误时的回调.
     *
     * @param error: 错误标识
     */
    void onError2(int error);

    /**
     * 成功加入频道.
     *
     * @param channel: 频道名
     * @param uid      用户 ID
     * @param elapsed: 从 joinChannel() 到事件触发经过的时间（毫秒）
     */
    void onJoinChannelSuccess(final String channel, final int uid, final int elapsed);

    /**
     * 远端用户离开频道时的回调
     *
     * @param uid    用户ID号
     * @param reason 离开原因
     */
    void onUserOffline(final int uid, final int reason);

    /**
     * 该回调表明用户断线重连成功。
     *
     * @param channel 频道名
     * @param uid     用户 ID
     * @param elapsed 从 joinChannel() 调用到回调此事件经过的时间（毫秒）
     */
    void onRejoinChannelSuccess(final String channel, final int uid, final int elapsed);

    /**
     * 远端视频状态发生改变的回调
     *
     * @param uid
     * @param state 远端视频状态
     */
    void onRemoteVideoStateChanged(final int uid, final int state);

    /**
     * 远端用户第一帧视频解码完成的回调
     *
     * @param uid     uid: 远端用户 ID
     * @param width   width: 视频流宽（像素）
     * @param height  height: 视频流高（像素）
     * @param elapsed: 从 joinChannel() 到此事件发生的延迟，以毫秒计
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
}
