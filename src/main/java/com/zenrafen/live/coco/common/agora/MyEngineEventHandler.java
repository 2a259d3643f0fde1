/*
 * Passes Agora RtcEngine callbacks on to every registered AGEventHandler. engineEventListener is
 * the single listener handed to the engine. Its callbacks for user offline, join and rejoin
 * success, errors, first remote frame decoded, remote video state and user enable video each loop
 * over the registered handlers; other callbacks only log. Listeners can be added and removed while
 * the engine is delivering events.
 */
package com.zenrafen.live.coco.common.agora;

import android.util.Log;

import com.zenrafen.live.coco.utils.Mlog;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {
    /**
     * Used as a concurrent set: only the keys matter and the stored 0 is never read. Iterating it
     * while another thread adds or removes a handler does not throw
     * ConcurrentModificationException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> handlers;

    public MyEngineEventHandler() {
        handlers = new ConcurrentHashMap<AGEventHandler, Integer>();
    }

    public void addEventHandler(AGEventHandler handler) {
        // Adding a handler that is already registered keeps one entry, so it still gets each event
        // once.
        this.handlers.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        this.handlers.remove(handler);
    }

    /**
     * WorkerThread passes this object to RtcEngineEx.create, so it receives every callback from
     * the engine it creates.
     */
    public final IRtcEngineEventHandler engineEventListener = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, final int reason) {
            //掉线回调
            Mlog.logErrorWithCode(Log.DEBUG, "其他用户离开当前频道<" + uid + ">");
            // Iteration over a ConcurrentHashMap key set is weakly consistent. A handler removed
            // during this loop may or may not still receive the current event.
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Mlog.logErrorWithCode(Log.DEBUG, "加入视频频道");
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onWarning(int code) {
            Mlog.logErrorWithCode(Log.DEBUG, "警告 : " + code);
        }

        @Override
        public void onError(int code) {
            // Errors are not logged here; they are only forwarded under the handler method name
            // onError2.
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onError2(code);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            // Logging only, like the other callbacks without a loop; listeners are told about
            // remote video through onFirstRemoteVideoDecoded instead.
            Mlog.logErrorWithCode(Log.DEBUG, "显示远端视频数据");
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Mlog.logErrorWithCode(Log.DEBUG, "本地视频第一帧");
        }

        //解码已接收的第一张远程视频帧时触发此回调
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Mlog.logErrorWithCode(Log.DEBUG, "远端视频接收解码");
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }


        @Override
        public void onVideoStopped() {
            Mlog.logErrorWithCode(Log.DEBUG, "视频功能已停止");
        }

        @Override
        public void onConnectionLost() {
            Mlog.logErrorWithCode(Log.DEBUG, "视频连接丢失");
        }

        @Override
        public void onConnectionInterrupted() {
            Mlog.logErrorWithCode(Log.DEBUG, "视频连接中断");
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onRequestToken() {
            Mlog.logError("onRequestToken:Token已过期，需要重新请求token ，并调用renewToken");
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            Mlog.logErrorWithCode(Log.DEBUG, "离开视频频道");
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Mlog.logErrorWithCode(Log.DEBUG, "其他用户" + (muted ? "停止" : "重启") + "视频 <" + uid + ">");
        }

        @Override
        public void onLastmileQuality(int quality) {
            //quality网络质量报告
            Mlog.logErrorWithCode(Log.DEBUG, "网络质量报告<" + quality + ">");
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Mlog.logErrorWithCode(Log.DEBUG, "重新加入视频频道");
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Mlog.logErrorWithCode(Log.DEBUG, "其他用户加入当前视频<" + uid + ">");
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state) {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onRemoteVideoStateChanged(uid, state);
            }
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            Mlog.logErrorWithCode(Log.DEBUG, "其他用户" + (enabled ? "启用" : "关闭") + "视频 <" + uid + ">");
            // Forwarded after logging; handlers receive the same uid and flag the engine reported.
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onUserEnableVideo(uid, enabled);
            }
        }
    };
}
