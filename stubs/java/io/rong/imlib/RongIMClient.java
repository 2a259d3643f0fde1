package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for RongCloud IM's RongIMClient. It carries messages through the stand-in server
 * (stubs/server): it asks http://HOST/xmpp/getServer for the socket.io address, where HOST is the
 * system property coco.server.http, else the navigation server given to setServerInfo, else
 * 127.0.0.1:8080; logs in there with the token from rc/v2 ("rc-login"), sends with "rc-send",
 * joins and quits chat rooms with "rc-join"/"rc-quit" and receives "rc-message". Callbacks run on
 * the main looper; the receive listener runs on the socket's thread.
 */
public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static String navServer;
    private static Handler mainHandler;

    private Socket socket;
    private String userId;
    private final Set<String> chatRooms = new LinkedHashSet<>();

    public static void init(Context context, String appKey) {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setServerInfo(String naviServer, String fileServer) {
        navServer = naviServer;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                instance.open(token, callback);
            }
        }).start();
        return instance;
    }

    public void logout() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            userId = null;
            chatRooms.clear();
        }
        if (s != null) {
            s.off();
            s.disconnect();
            status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        JSONObject j = new JSONObject();
        put(j, "roomId", chatRoomId);
        put(j, "count", defMessageCount);
        request("rc-join", j, new Reply() {
            @Override
            public void done(JSONObject r, ErrorCode e) {
                if (e == null) {
                    synchronized (RongIMClient.this) {
                        chatRooms.add(chatRoomId);
                    }
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        synchronized (this) {
            chatRooms.remove(chatRoomId);
        }
        JSONObject j = new JSONObject();
        put(j, "roomId", chatRoomId);
        request("rc-quit", j, new Reply() {
            @Override
            public void done(JSONObject r, ErrorCode e) {
                if (e == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(userId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
            }
        });
        send(message, new Reply() {
            @Override
            public void done(JSONObject r, ErrorCode e) {
                if (e == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, e);
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback, resultCallback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        message.setSenderUserId(userId);
        send(message, new Reply() {
            @Override
            public void done(JSONObject r, ErrorCode e) {
                if (e == null) {
                    callback.onSuccess(r.optInt("messageId"));
                    if (resultCallback != null) {
                        resultCallback.onSuccess(message);
                    }
                } else {
                    callback.onError(-1, e);
                    if (resultCallback != null) {
                        resultCallback.onError(e);
                    }
                }
            }
        });
    }

    private void send(Message message, Reply reply) {
        MessageContent content = message.getContent();
        UserInfo user = content.getUserInfo();
        JSONObject j = new JSONObject();
        put(j, "type", message.getConversationType().name());
        put(j, "targetId", message.getTargetId());
        put(j, "content", content instanceof TextMessage ? ((TextMessage) content).getContent() : String.valueOf(content));
        if (user != null) {
            put(j, "name", user.getName());
            put(j, "portrait", user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
        }
        request("rc-send", j, reply);
    }

    private interface Reply {
        void done(JSONObject result, ErrorCode error);
    }

    /** Emits an event with an ack; the reply runs on the main looper. */
    private void request(String event, JSONObject data, final Reply reply) {
        final Socket s = socket;
        if (s == null || !s.connected() || userId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    reply.done(null, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            });
            return;
        }
        s.emit(event, new Object[]{data}, new Ack() {
            @Override
            public void call(Object... args) {
                final JSONObject r = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject();
                final ErrorCode e = r.optInt("success") == 1 ? null : ErrorCode.valueOf(r.optInt("code", -1));
                post(new Runnable() {
                    @Override
                    public void run() {
                        reply.done(r, e);
                    }
                });
            }
        });
    }

    private void open(final String token, final ConnectCallback callback) {
        logout();
        final Socket s;
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            s = IO.socket("http://" + fetchServer(), options);
        } catch (Exception e) {
            status(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
            return;
        }
        final boolean[] first = {true};
        s.on(Socket.EVENT_CONNECT, args -> login(s, token, first, callback));
        s.on(Socket.EVENT_DISCONNECT, args -> status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
        s.on(Socket.EVENT_CONNECT_ERROR, args -> {
            if (first[0]) {
                first[0] = false;
                s.off();
                s.disconnect();
                status(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
        s.on("rc-message", args -> receive((JSONObject) args[0]));
        synchronized (this) {
            socket = s;
        }
        status(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        s.connect();
    }

    private void login(final Socket s, String token, final boolean[] first, final ConnectCallback callback) {
        JSONObject j = new JSONObject();
        put(j, "token", token);
        s.emit("rc-login", new Object[]{j}, new Ack() {
            @Override
            public void call(Object... args) {
                JSONObject r = (JSONObject) args[0];
                final boolean wasFirst = first[0];
                first[0] = false;
                if (r.optInt("success") != 1) {
                    if (wasFirst) {
                        post(callback::onTokenIncorrect);
                    } else {
                        status(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    }
                    return;
                }
                final String id = r.optString("userId");
                String[] rooms;
                synchronized (RongIMClient.this) {
                    userId = id;
                    rooms = chatRooms.toArray(new String[0]);
                }
                for (String room : rooms) {
                    JSONObject join = new JSONObject();
                    put(join, "roomId", room);
                    put(join, "count", -1);
                    s.emit("rc-join", join);
                }
                status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (wasFirst) {
                    post(() -> callback.onSuccess(id));
                }
            }
        });
    }

    private void receive(JSONObject j) {
        TextMessage content = TextMessage.obtain(j.optString("content"));
        String portrait = j.optString("portrait", null);
        content.setUserInfo(new UserInfo(j.optString("senderUserId"), j.optString("name", null),
                portrait == null ? null : android.net.Uri.parse(portrait)));
        Message message = Message.obtain(j.optString("targetId"),
                Conversation.ConversationType.valueOf(j.optString("type")), content);
        message.setSenderUserId(j.optString("senderUserId"));
        OnReceiveMessageListener l = receiveListener;
        if (l != null) {
            l.onReceived(message, j.optInt("left"));
        }
    }

    private String fetchServer() throws Exception {
        String host = System.getProperty("coco.server.http");
        if (host == null || host.isEmpty()) {
            host = navServer != null ? navServer : "127.0.0.1:8080";
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/xmpp/getServer").openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getString("server");
        }
    }

    private static void status(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener l = statusListener;
        if (l != null) {
            l.onChanged(status);
        }
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static void put(JSONObject j, String key, Object value) {
        try {
            j.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected to the IM server"),
        RC_NET_UNAVAILABLE(30002, "IM server unreachable"),
        NOT_IN_GROUP(22406, "not in the group"),
        NOT_IN_CHATROOM(23406, "not in the chat room"),
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's block list");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int value) {
            for (ErrorCode c : values()) {
                if (c.value == value) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            TOKEN_INCORRECT(4, "token incorrect");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }
}
