package server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's socket.io side (netty-socketio; the app uses socket.io-client 1.0).
 * App events: authentication (answered with "authentication"; the user's sockets with another uuid get
 * "cmd_logout"), isOnline, join/quit {room}, cmd
 * (command chat_room is relayed to the room on "chat_room", private_message to the user on
 * "private_message"), story-like, videoCheck, listen-2p-invite, uactivity-video.
 * IM stand-in events (io.rong): rc-login {token}, rc-send {type,targetId,content,name,portrait},
 * rc-join/rc-quit {roomId}; messages go out as "rc-message". Sockets of a user are in the room
 * "user:NAME", socket.io rooms are "room:ID", IM chat rooms "rc:ID".
 */
class Chat {
    private final Store store;
    private final SocketIOServer io;
    /** IM messages for users with no socket, delivered at their next rc-login. */
    private final Map<String, List<Map<String, Object>>> offline = new java.util.LinkedHashMap<>();

    void clear() {
        offline.clear();
    }

    Chat(Store store, int port) {
        this.store = store;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setUseLinuxNativeEpoll(false);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        c.setSocketConfig(sc);
        io = new SocketIOServer(c);

        on("authentication", (client, data, ack) -> {
            String name = store.str(data, "username");
            client.set("username", name);
            client.set("uuid", store.str(data, "uuid"));
            // The user's clients on other devices are signed out.
            for (SocketIOClient other : io.getRoomOperations("user:" + name.toLowerCase()).getClients()) {
                if (!store.str(data, "uuid").equals(other.get("uuid"))) {
                    other.sendEvent("cmd_logout", Store.row("message", "Your account has logged in on another device."));
                }
            }
            client.joinRoom("user:" + name.toLowerCase());
            store.online.add(name.toLowerCase());
            Map<String, Object> u = store.user(name);
            if (u != null) {
                u.put("online_status", store.str(data, "online_status"));
            }
            client.sendEvent("authentication", Store.row("success", u != null ? 1 : 0, "username", name));
            return null;
        });
        io.addEventListener("isOnline", Object.class, (client, data, ack) -> {
            String name = client.get("username");
            if (name != null) {
                synchronized (store) {
                    store.online.add(name.toLowerCase());
                }
            }
        });
        io.addDisconnectListener(client -> {
            String name = client.get("username");
            synchronized (store) {
                if (name != null && io.getRoomOperations("user:" + name.toLowerCase()).getClients().stream().allMatch(other -> other == client)) {
                    store.online.remove(name.toLowerCase());
                }
            }
        });
        on("join", (client, data, ack) -> {
            client.joinRoom("room:" + store.str(data, "room"));
            return null;
        });
        on("quit", (client, data, ack) -> {
            for (String room : new ArrayList<>(client.getAllRooms())) {
                if (room.startsWith("room:")) {
                    client.leaveRoom(room);
                }
            }
            return null;
        });
        on("cmd", (client, data, ack) -> {
            String command = store.str(data, "command");
            if (command.equals("chat_room")) {
                String room = store.str(data, "room");
                store.roomMessages(room).add(Store.row("username", client.get("username"), "message", data.get("message"),
                        "time", System.currentTimeMillis()));
                io.getRoomOperations("room:" + room).sendEvent("chat_room", client, data);
            } else if (command.equals("private_message")) {
                String to = store.str(data, "username");
                if (!store.blocks(to, client.get("username"))) {
                    store.chats.add(Store.row("from", client.get("username"), "to", to, "message", data.get("message"),
                            "time", System.currentTimeMillis()));
                    io.getRoomOperations("user:" + to.toLowerCase()).sendEvent("private_message", data);
                }
            }
            return Store.row("success", 1);
        });
        on("story-like", (client, data, ack) -> {
            String sid = first(data, "sid", "storyId", "story_id", "vidID", "videoId");
            int like = store.num(data, String.valueOf(keyOf(data, "like", "status", "type")));
            for (Map<String, Object> s : store.stories) {
                if (store.str(s, "story_id").equals(sid)) {
                    store.add(s, "likes", like == 1 ? 1 : 0);
                    return Store.row("success", 1, "likes", store.num(s, "likes"));
                }
            }
            return Store.row("success", 0, "message", "no such story");
        });
        on("videoCheck", (client, data, ack) -> {
            String vid = first(data, "vidID", "videoId", "vid", "v");
            boolean known = !vid.isEmpty() && (store.objects.keySet().stream().anyMatch(k -> k.contains(vid))
                    || store.videos.stream().anyMatch(v -> store.str(v, "url").contains(vid))
                    || store.stories.stream().anyMatch(v -> store.str(v, "story").contains(vid)));
            return Store.row("success", known ? 1 : 0);
        });
        on("listen-2p-invite", (client, data, ack) -> {
            Map<String, Object> live = store.lives.get(store.str(data, "roomno"));
            String me = client.get("username");
            if (live == null || me == null || !me.equalsIgnoreCase(store.str(live, "invited"))) {
                return Store.row("status", 0, "success", 0, "message", "The invitation is no longer valid.");
            }
            live.put("talker_username2", me);
            live.put("talker_2", store.num(data, "agoraid"));
            live.remove("invited");
            return Store.row("status", 1, "success", 1);
        });
        on("uactivity-video", (client, data, ack) -> null);

        on("rc-login", (client, data, ack) -> {
            String name = store.imTokens.get(store.str(data, "token"));
            if (name == null) {
                return Store.row("success", 0, "code", 31004);
            }
            client.set("rcUser", name);
            client.joinRoom("rc-user:" + name.toLowerCase());
            List<Map<String, Object>> waiting = offline.remove(name.toLowerCase());
            if (waiting != null) {
                for (Map<String, Object> m : waiting) {
                    client.sendEvent("rc-message", m);
                }
            }
            return Store.row("success", 1, "userId", name);
        });
        on("rc-join", (client, data, ack) -> {
            String room = store.str(data, "roomId");
            client.joinRoom("rc:" + room);
            List<Map<String, Object>> history = store.roomMessages(room);
            int count = store.num(data, "count");
            for (int i = Math.max(0, history.size() - count); count > 0 && i < history.size(); i++) {
                Object m = history.get(i).get("rc");
                if (m != null) {
                    client.sendEvent("rc-message", m);
                }
            }
            return Store.row("success", 1);
        });
        on("rc-quit", (client, data, ack) -> {
            client.leaveRoom("rc:" + store.str(data, "roomId"));
            return Store.row("success", 1);
        });
        on("rc-send", (client, data, ack) -> {
            String me = client.get("rcUser");
            return me == null ? Store.row("success", 0, "code", 30001) : imSend(me, data, client);
        });
    }

    /**
     * Routes an IM message from a user: PRIVATE to the target user, GROUP to the other members,
     * CHATROOM to the room's other sockets (the sender must have joined it; sender null: sent by
     * the server for a user, as tests do through StandInServer.imSend).
     */
    Map<String, Object> imSend(String me, Map<String, Object> data, SocketIOClient sender) {
        String type = store.str(data, "type");
        String target = store.str(data, "targetId");
        int id = store.next();
        Map<String, Object> m = Store.row("type", type, "targetId", target, "senderUserId", me,
                "content", store.str(data, "content"), "name", data.get("name"), "portrait", data.get("portrait"),
                "messageId", id, "sentTime", System.currentTimeMillis());
        if (type.equals("PRIVATE")) {
            if (store.blocks(target, me)) {
                return Store.row("success", 0, "code", 405);
            }
            store.chats.add(Store.row("from", me, "to", target, "message", m.get("content"), "time", m.get("sentTime")));
            Map<String, Object> out = new java.util.LinkedHashMap<>(m);
            out.put("targetId", me);
            toUser(target, out);
        } else if (type.equals("GROUP")) {
            Map<String, Object> g = store.groups.get(target);
            if (g == null || !store.members(g).contains(me.toLowerCase())) {
                return Store.row("success", 0, "code", 22406);
            }
            store.roomMessages("group:" + target).add(Store.row("username", me, "message", m.get("content"), "time", m.get("sentTime")));
            for (String member : store.members(g)) {
                if (!member.equalsIgnoreCase(me)) {
                    toUser(member, m);
                }
            }
        } else if (sender != null && !sender.getAllRooms().contains("rc:" + target)) {
            return Store.row("success", 0, "code", 23406);
        } else {
            store.roomMessages(target).add(Store.row("username", me, "message", m.get("content"), "time", m.get("sentTime"), "rc", m));
            if (sender == null) {
                io.getRoomOperations("rc:" + target).sendEvent("rc-message", m);
            } else {
                io.getRoomOperations("rc:" + target).sendEvent("rc-message", sender, m);
            }
        }
        return Store.row("success", 1, "messageId", id);
    }

    /** Relays a socket.io room message (the app's "cmd" chat_room form) from a user to a room. */
    void roomSend(String from, String room, Object message) {
        Map<String, Object> data = Store.row("command", "chat_room", "username", room, "from", from, "message", message, "room", room);
        store.roomMessages(room).add(Store.row("username", from, "message", message, "time", System.currentTimeMillis()));
        io.getRoomOperations("room:" + room).sendEvent("chat_room", data);
    }

    private void toUser(String name, Map<String, Object> m) {
        if (io.getRoomOperations("rc-user:" + name.toLowerCase()).getClients().isEmpty()) {
            offline.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<>()).add(m);
        } else {
            io.getRoomOperations("rc-user:" + name.toLowerCase()).sendEvent("rc-message", m);
        }
    }

    /** Sends an event to every socket of a user (for pushes the API makes, such as invitations). */
    void push(String user, String event, Object data) {
        io.getRoomOperations("user:" + user.toLowerCase()).sendEvent(event, data);
    }

    interface Event {
        Map<String, Object> handle(SocketIOClient client, Map<String, Object> data, AckRequest ack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void on(String event, Event e) {
        io.addEventListener(event, Map.class, (client, data, ack) -> {
            Map<String, Object> reply;
            synchronized (store) {
                store.record("socket " + event, data);
                reply = e.handle(client, data == null ? new java.util.LinkedHashMap<>() : (Map<String, Object>) data, ack);
            }
            if (reply != null && ack.isAckRequested()) {
                ack.sendAckData(reply);
            }
        });
    }

    private String first(Map<String, Object> data, String... keys) {
        String k = keyOf(data, keys);
        return k == null ? "" : store.str(data, k);
    }

    private static String keyOf(Map<String, Object> data, String... keys) {
        for (String k : keys) {
            if (data.containsKey(k)) {
                return k;
            }
        }
        return null;
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }
}
