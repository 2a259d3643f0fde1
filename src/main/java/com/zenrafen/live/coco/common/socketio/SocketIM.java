/*
 * Keeps one process-wide Socket.IO connection. fetchServerAndConnect looks up the server address,
 * builds the socket, stores it in the lazily created singleton and calls connect, which attaches
 * the connection lifecycle listeners. On every connect event the client sends an authentication
 * object with profile and device data, marks itself online and rejoins the saved room. Named event
 * listeners are tracked in a static map, so each event name holds at most one listener. joinRoom
 * and quitRoom pair up around the chat_room listener and currentRoom.
 */
package com.zenrafen.live.coco.common.socketio;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.SocketIOAsync;
import com.zenrafen.live.coco.utils.UrlUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocketIM,维护socket
 */

public class SocketIM {

    private static SocketIM instance;
    private Socket socket;
    /**
     * Keyed by event name. addListener skips a name already present, so the first listener
     * registered for a name stays until it is removed.
     */
    private static Map<String, Emitter.Listener> listeners = new HashMap<>();//保存注册监听的事件名称
    /**
     * An empty string means no room. A non-empty value makes connectListener rejoin after each
     * reconnect.
     */
    public String currentRoom = "";
    private static List<Handler> handlers = new ArrayList<>();
    private static List<Handler> callbackHandlers = new ArrayList<>();

    private SocketIM() {
    }

    public static SocketIM getInstance() {
        if (instance == null) {
            synchronized (SocketIM.class) {
                if (instance == null) {
                    instance = new SocketIM();
                }
            }
        }
        return instance;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * disconnect removes exactly these listener objects, which is why they are fields rather than
     * fresh anonymous instances.
     */
    public void connect() {
        if (socket != null) {
            Mlog.logError("开始连接...");
            socket.connect();
            socket.on(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            socket.on(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
            socket.on("authentication", serverOnlineListener);
            socket.on("error", sendErrorListener);

        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket.off(Socket.EVENT_CONNECT, connectListener);
            socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.off(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
            socket.off(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
            socket.off("authentication", serverOnlineListener);
            socket.off("error", sendErrorListener);
        }
    }

    /**
     * 与 quitRoom 配对使用
     */
    public void joinRoom(String roomToken) {
        // With no socket yet, the join waits for the server lookup. onReady runs right after
        // connect() is called, not after the connect event arrives.
        if (socket == null) {
            fetchServerAndConnect(new GetSocketCallBack() {
                @Override
                public void onReady() {
                    socket.emit("join", SocketJsonUtil.buildRoomJson(roomToken));
                    addListener("chat_room", LiveKit.chatSocketListener);
                    currentRoom = roomToken;
                }
            });
        } else {
            socket.emit("join", SocketJsonUtil.buildRoomJson(roomToken));
            addListener("chat_room", LiveKit.chatSocketListener);
            currentRoom = roomToken;
        }
        // This log is written immediately, even when the join itself is deferred until the server
        // lookup completes.
        Mlog.logError("********************joinRoom:" + roomToken);
    }

    public void quitRoom() {
        if (socket != null) {
            // When there is no socket this does nothing, and currentRoom keeps its value.
            socket.emit("quit", SocketJsonUtil.createEmptyJson());
            removeListener("chat_room");
            currentRoom = "";
        }
    }

    public synchronized void addListener(final String eventName, Emitter.Listener listener) {
        // Without a socket the listener is neither attached nor recorded, so a later call for the
        // same name can still register it.
        if (listeners.get(eventName) == null && socket != null) {
            Mlog.logError("开始监听-----------" + eventName);
            socket.on(eventName, listener);
            listeners.put(eventName, listener);
        }
    }

    public synchronized void removeListener(final String eventName) {
        // Removing the map entry lets the same event name be registered again later.
        if (listeners.get(eventName) != null) {
            Mlog.logError("取消监听------------" + eventName);
            socket.off(eventName, listeners.get(eventName));
            listeners.remove(eventName);
        }
    }

    public synchronized void removeAllListeners() {
        Set<String> eventNames = listeners.keySet();
        for (String eventName : eventNames) {
            Mlog.logError("取消所有监听----------" + eventName);
            socket.off(eventName, listeners.get(eventName));
        }
        // The map is cleared after detaching, so every name can be added again later.
        listeners.clear();
    }

    public void emit(final String event, Object... args) {
        if (socket != null) {
            // Only the first argument is logged, or nothing when no arguments are given.
            Mlog.logError("socket消息发出------" + (args.length > 0 ? args[0] : ""));
            socket.emit(event, args);
        }
    }

    public interface GetSocketCallBack {
        void onReady();
    }

    /**
     * Each call creates a new socket that replaces the singleton's current one. If the address
     * yields an invalid URI, the exception is only printed and onReady never runs.
     */
    public void fetchServerAndConnect(final GetSocketCallBack callback) {
        final String serverUrl = UrlUtil.local("http://www.chat-server.example/xmpp/getServer");
        SocketIOAsync task = new SocketIOAsync();
        task.execute(serverUrl);
        task.setListener(new SocketIOAsync.ServerListener() {
            @Override
            public void onServerReceived(String address) {
                try {
                    Socket socket = IO.socket("http://" + address);
                    SocketIM.getInstance().setSocket(socket);
                    SocketIM.getInstance().connect();
                    callback.onReady();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Emitter.Listener connectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Mlog.logError("socket连接");
            JSONObject send0bj = new JSONObject();
            // The locale supplies the country both as an English display name and as a code; a
            // Germany locale gives "Germany" and "DE".
            Locale locale = App.getAppContext().getResources().getConfiguration().locale;
            try {
                //name
                send0bj.put("username", App.getUserLoginBean().getUsername());
                Mlog.logError("username----------" + App.getUserLoginBean().getUsername());
                //pass
                send0bj.put("password", "YOUR_SOCKET_PASSWORD");
                //类型
                send0bj.put("type", "1");
                //nickname
                send0bj.put("nickname", App.getUserLoginBean().getNickname());
                // gender
                send0bj.put("gender", App.getUserLoginBean().getGender());
                //头像
                send0bj.put("avatar", App.getUserLoginBean().getImageUrl());
                //country
                send0bj.put("country", locale.getDisplayCountry(Locale.US));
                //国家代码
                send0bj.put("country_code", locale.getCountry());
                //余额
                send0bj.put("diamond", App.getUserLoginBean().getDiamonds());
                //平台信息
                send0bj.put("APP_VERSION", ParamUtil.appVersion);
                send0bj.put("platform", ParamUtil.platform);
                //是否开启了在线状态
                send0bj.put("online_status", LocalUserInfo.getUserInfo().getOnline_sataus());
                send0bj.put("online_gift_amount", LocalUserInfo.getUserInfo().getOnline_gift_amount());
                //uuid
                send0bj.put("uuid", ParamUtil.getAuthToken());
                //手机型号
                send0bj.put("devicename", Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Authentication is sent on every connect event, reconnects included, and is followed
            // by the online flag.
            socket.emit("authentication", send0bj);
            socket.emit("isOnline", "1");
            // Rejoining goes through joinRoom, which emits join again and re-adds chat_room;
            // disconnectListener removed that listener so it can be re-added here.
            if (!TextUtils.isEmpty(currentRoom)) {
                SocketIM.this.joinRoom(currentRoom);
            }
        }
    };

    private Emitter.Listener disconnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            int len = args.length;
            for (int i = 0; i < len; i++) {
                Mlog.logError("socket断开" + args[i].toString());
                // This runs once per argument, but only the first call removes anything; later
                // calls find no entry. Removing chat_room lets the rejoin on reconnect register it
                // again.
                if (!TextUtils.isEmpty(currentRoom)) {
                    SocketIM.this.removeListener("chat_room");
                }
            }
        }
    };

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Only args[0] is read and logged; connection errors trigger no retry or state change
            // here.
            Mlog.logError("socket连接错误" + args[0].toString());
        }
    };

    private Emitter.Listener connectTimeoutListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Mlog.logError("socket连接超时" + args[0].toString());
        }
    };

    private Emitter.Listener serverOnlineListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Mlog.logError("服务器知道你已经上线");
        }
    };

    private Emitter.Listener sendErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Mlog.logError("socket发送消息错误" + args[0].toString());
        }
    };
}
