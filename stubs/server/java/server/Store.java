package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's in-memory data: users, follows, blocks, lives, groups, gifts, messages,
 * stories, videos, stored objects and a log of every call. Callers lock the Store while they work.
 */
class Store {
    /** Tokens a new account starts with, so gifts can be tried; billing never adds any. */
    static final int SIGNUP_TOKENS = 100;

    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> imTokens = new LinkedHashMap<>();
    final Map<String, Set<String>> following = new LinkedHashMap<>();
    final Map<String, Set<String>> blocked = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> lives = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> roomMessages = new LinkedHashMap<>();
    final List<Map<String, Object>> gifts = new ArrayList<>();
    final List<Map<String, Object>> chats = new ArrayList<>();
    /** Pairs matched through "call everyone" (get-room): from, to, time. */
    final List<Map<String, Object>> matched = new ArrayList<>();
    final List<Map<String, Object>> stories = new ArrayList<>();
    final List<Map<String, Object>> videos = new ArrayList<>();
    final List<Map<String, Object>> purchases = new ArrayList<>();
    final List<Map<String, Object>> log = new ArrayList<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Set<String> online = new LinkedHashSet<>();
    private int serial = 1000;

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    void clear() {
        for (java.util.Collection<?> c : List.of(gifts, chats, matched, stories, videos, purchases, log, online)) {
            c.clear();
        }
        for (Map<?, ?> m : List.of(users, imTokens, following, blocked, lives, groups, roomMessages, objects)) {
            m.clear();
        }
    }

    synchronized void record(String what, Map<String, ?> sent) {
        log.add(row("what", what, "sent", sent, "time", System.currentTimeMillis()));
    }

    synchronized int next() {
        return ++serial;
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user of this name (any case), or null. */
    Map<String, Object> user(String name) {
        return name == null ? null : users.get(name.toLowerCase());
    }

    String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    int num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes amount tokens from the user; false, and nothing taken, when too few are left. */
    boolean spend(Map<String, Object> user, int amount) {
        if (user == null || amount < 0 || num(user, "tokens") < amount) {
            return false;
        }
        user.put("tokens", num(user, "tokens") - amount);
        return true;
    }

    void add(Map<String, Object> user, String key, int amount) {
        if (user != null) {
            user.put(key, num(user, key) + amount);
        }
    }

    Set<String> following(String name) {
        return following.computeIfAbsent(name.toLowerCase(), k -> new LinkedHashSet<>());
    }

    Set<String> blocked(String name) {
        return blocked.computeIfAbsent(name.toLowerCase(), k -> new LinkedHashSet<>());
    }

    boolean follows(String a, String b) {
        return a != null && b != null && following(a).contains(b.toLowerCase());
    }

    boolean blocks(String a, String b) {
        return a != null && b != null && blocked(a).contains(b.toLowerCase());
    }

    List<String> followers(String name) {
        List<String> out = new ArrayList<>();
        following.forEach((who, set) -> {
            if (set.contains(name.toLowerCase())) {
                out.add(who);
            }
        });
        return out;
    }

    /** Sum of gift amounts matching from/to (null = any). */
    int giftSum(String from, String to) {
        int sum = 0;
        for (Map<String, Object> g : gifts) {
            if ((from == null || str(g, "from").equalsIgnoreCase(from)) && (to == null || str(g, "to").equalsIgnoreCase(to))) {
                sum += num(g, "amount");
            }
        }
        return sum;
    }

    List<Map<String, Object>> roomMessages(String room) {
        return roomMessages.computeIfAbsent(room, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    Set<String> members(Map<String, Object> group) {
        return group == null ? new LinkedHashSet<>() : (Set<String>) group.get("members");
    }
}
