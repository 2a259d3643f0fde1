package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import server.StandInServer.Req;
import server.StandInServer.Res;

/**
 * The stand-in server's REST API: one handler per path of api/*.java, answering in the JSON shape
 * the app's beans parse, computed from the Store. Paths not in the table get the generic reply
 * {success:1,status:1} after being recorded like every call. Errors come back as HTTP 200 with
 * success 0 (status 0 or -1) and the server's message, which is how the app reads failures.
 */
class Api {
    private final Store store;
    private final Chat chat;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Random random = new Random();
    /** http://host:port of the object store, for URLs of uploaded files. */
    String objectBase = "";

    /** Service settings sent with every login, as the app's UserLoginBean reads them. */
    private static final Map<String, Object> SETTINGS = Store.row(
            "photoPrice", 10, "photoPrice_get", 5, "videoPrice", 20, "videoPrice_get", 10, "prime_video_cost", 20,
            "prime_video_get", 10, "discovercall_cost_v2", 10, "discover_call_charge_time_v2", 60,
            "discover_call_countdown_v2", 60, "discover_call_cost_time", "60", "discover_call_charge_amount_v2", 10,
            "charge_time", 60, "1v1_freetime", 30, "1v1_purchasetime", 60, "show_mygift", 1, "show_primeVideo", 1,
            "show_secretParty", 1, "showBroadcast", 1, "showLiveTab", "1", "rongcloud_switch", 1, "vid_record_max", 60,
            "token_invite", 10, "token_review", 5, "token_post_twitter", 5, "token_post_facebook", 5,
            "token_like_facebook", 5, "topCaker_flag_1", "all;All time", "topCaker_flag_2", "7d;This week",
            "topCaker_flag_3", "24h;Today", "topFans_flag_1", "24h;Today", "topFans_flag_2", "7d;This week",
            "topVideo_flag_1", "all;All time", "topVideo_flag_2", "7d;This week", "filterWords", "",
            "filterwords_alert", "", "promo_video_free", 10, "TOKEN_WATCH_VIDEO_Reward", 1, "token_menu", 1,
            "promo_app_link_cake", "/promo/cam", "promo_app_link_cake2", "/promo/fuzz",
            "liveshareUrl_3", "/share?", "twitterliveShareInfo", "Watch my live", "twitterliveShareInfo_2", "Watch this live");
    /** Tokens one match of "call everyone" needs. */
    private static final int CALL_COST = 10;
    private static final List<String> PRODUCTS = List.of("tokens_100", "tokens_500", "tokens_1000");

    Api(Store store, Chat chat) {
        this.store = store;
        this.chat = chat;
        accounts();
        profiles();
        follows();
        lives();
        rooms();
        gifts();
        groups();
        videos();
        billing();
    }

    Res handle(Req r) {
        synchronized (store) {
            store.record(r.method + " " + r.path, r.params);
            Function<Req, Object> h = routes.get(r.path);
            return Res.json(h == null ? ok() : h.apply(r));
        }
    }

    private void on(String paths, Function<Req, Object> h) {
        for (String p : paths.split(",")) {
            routes.put(p.trim(), h);
        }
    }

    // ---- shared helpers ----

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Store.row("success", 1, "status", 1, "message", "ok");
        m.putAll(Store.row(kv));
        return m;
    }

    static Map<String, Object> fail(String message, Object... kv) {
        Map<String, Object> m = Store.row("success", 0, "status", 0, "message", message);
        m.putAll(Store.row(kv));
        return m;
    }

    private static Map<String, Object> noUser() {
        return fail("No such user.");
    }

    private Map<String, Object> user(Req r, String param) {
        return store.user(r.p(param));
    }

    private String name(Map<String, Object> u) {
        return store.str(u, "username");
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A user as the list beans read one: every key any of them uses for these facts. */
    private Map<String, Object> card(Map<String, Object> u, String viewer) {
        String n = name(u);
        String img = store.str(u, "imageUrl");
        return Store.row("username", n, "nickname", store.str(u, "nickname"), "image", img, "avatar", img, "icon", img,
                "gender", store.num(u, "gender"), "country", store.str(u, "country"), "countrycode", store.str(u, "country_code"),
                "country_code", store.str(u, "country_code"), "diamonds", store.num(u, "diamonds"), "diamond", store.num(u, "diamonds"),
                "online_gift_amount", store.num(u, "online_gift_amount"), "isOnline", store.online.contains(n.toLowerCase()),
                "iffollow", store.follows(viewer, n) ? 1 : 0, "ifblock", store.blocks(viewer, n) ? 1 : 0);
    }

    private List<Map<String, Object>> cards(Collection<String> names, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : names) {
            Map<String, Object> u = store.user(n);
            if (u != null) {
                out.add(card(u, viewer));
            }
        }
        return out;
    }

    /** One page (pageNo from 1, or from 0 when given so) of a list. */
    private <T> List<T> page(List<T> all, Req r, String pageKey, int size) {
        int no = r.i(pageKey, 1);
        int from = Math.max(0, (no <= 0 ? 0 : no - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private long since(String type) {
        long day = 24L * 3600 * 1000;
        return type.contains("24") ? System.currentTimeMillis() - day : type.contains("7") || type.contains("week")
                ? System.currentTimeMillis() - 7 * day : 0;
    }

    // ---- accounts ----

    private Map<String, Object> newUser(String username, String password, Req r) {
        Map<String, Object> u = Store.row("username", username, "password", password,
                "nickname", r.p("nickname").isEmpty() ? username : r.p("nickname"), "gender", r.i("gender", 1),
                "birthday", r.p("birthday"), "imageUrl", r.p("imgurl"), "email", r.p("email"), "tokens", Store.SIGNUP_TOKENS,
                "diamonds", 0, "senddiamonds", 0, "like", 0, "msg_charge", 0, "country", "", "country_code", "",
                "online_status", "1", "online_gift_amount", 0, "uid", store.next(), "uniq_id", store.newId(),
                "invite_code", store.newId().substring(0, 8), "created", now());
        store.users.put(username.toLowerCase(), u);
        return u;
    }

    /** The login reply: settings, then the user's own fields, signed with md5(var1 + uuid). */
    private Map<String, Object> loginBean(Map<String, Object> u, Req r, String asName) {
        Map<String, Object> m = new LinkedHashMap<>(SETTINGS);
        u.forEach((k, v) -> {
            if (!k.equals("password")) {
                m.put(k, v);
            }
        });
        m.put("username", asName);
        m.put("unique_uid", store.str(u, "uniq_id"));
        m.put("show_mobilePage", store.str(u, "mobile").isEmpty() ? 1 : 0);
        m.put("signup_confirm_url", "/signup/confirm/" + store.str(u, "uniq_id"));
        m.put("faqUrl", "/faq");
        m.put("policyUrl", "/policy");
        m.put("cashoutUrl", "/cashout/" + store.str(u, "uniq_id"));
        m.put("online_sataus", store.str(u, "online_status"));
        m.put("newUser_android", 1);
        m.put("profileshare_url", objectBase + "/share/" + asName);
        m.put("show_banner", 1);
        m.put("show_banner_link", objectBase + "/banner");
        m.put("success", 1);
        m.put("message", "");
        m.put("sessionid", store.newId());
        m.put("var1", StandInServer.md5((r.p("var1") + r.p("uuid")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        u.put("uuid", r.p("uuid"));
        return m;
    }

    private void accounts() {
        on("login", r -> {
            String name = r.p("username");
            Map<String, Object> u = store.user(name);
            if (r.p("usertype").equals("2")) {
                if (u == null) {
                    u = newUser(name, "", r);
                }
                return loginBean(u, r, name);
            }
            if (name.isEmpty() || r.p("password").isEmpty()) {
                return fail("Please enter your user name and password.");
            }
            if (u == null) {
                return fail("This user name does not exist.");
            }
            if (!store.str(u, "password").equals(r.p("password"))) {
                return fail("The password is incorrect.");
            }
            return loginBean(u, r, name);
        });
        on("signup", r -> {
            String name = r.p("username").trim();
            if (name.isEmpty() || r.p("password").isEmpty()) {
                return fail("Please enter a user name and a password.");
            }
            if (store.user(name) != null) {
                return fail("The user name " + name + " is already taken.");
            }
            return loginBean(newUser(name, r.p("password"), r), r, name);
        });
        on("editProfile", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            if (r.params.containsKey("nickname") && r.p("nickname").trim().isEmpty()) {
                return fail("The name must not be empty.");
            }
            for (String k : new String[]{"nickname", "birthday", "email", "country", "country_code"}) {
                if (r.params.containsKey(k)) {
                    u.put(k, r.p(k));
                }
            }
            if (r.params.containsKey("gender")) {
                u.put("gender", r.i("gender", 1));
            }
            if (r.params.containsKey("imgurl") || r.params.containsKey("imageUrl")) {
                u.put("imageUrl", r.params.containsKey("imgurl") ? r.p("imgurl") : r.p("imageUrl"));
            }
            return loginBean(u, r, r.p("username"));
        });
        on("rc/v2", r -> {
            if (store.user(r.p("userId")) == null) {
                return Store.row("code", 404, "message", "No such user.");
            }
            String token = store.newId();
            store.imTokens.put(token, name(store.user(r.p("userId"))));
            return Store.row("code", 200, "token", token, "userId", r.p("userId"));
        });
        on("updateUsername2", r -> {
            Map<String, Object> u = user(r, "username");
            String alias = r.p("username2").trim();
            if (u == null) {
                return noUser();
            }
            if (alias.isEmpty() || r.p("password").isEmpty()) {
                return fail("Please enter a user name and a password.");
            }
            if (store.user(alias) != null && store.user(alias) != u) {
                return fail("The user name " + alias + " is already taken.");
            }
            u.put("u2", alias);
            u.put("password", r.p("password"));
            store.users.put(alias.toLowerCase(), u);
            return ok();
        });
        on("verifyUserEmail", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            if (!r.p("username2").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail("Please enter a valid email address.");
            }
            u.put("email", r.p("username2"));
            return ok("message", "A verification mail was sent to " + r.p("username2") + ".");
        });
        on("getCode", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return Store.row("message", "No such user.");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            u.put("security_code", code);
            return Store.row("success", 1, "message", code);
        });
        on("saveSelfMobile", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null || !r.p("mobile").matches("\\+?[0-9 -]{6,}")) {
                return fail(u == null ? "No such user." : "Invalid phone number.");
            }
            u.put("mobile", r.p("mobile"));
            return ok();
        });
        on("update/pushtoken", r -> {
            Map<String, Object> u = user(r, "username");
            if (u != null) {
                u.put("pushToken", r.p("pt"));
            }
            return u == null ? noUser() : ok();
        });
        on("saveContacts", r -> {
            Map<String, Object> u = user(r, "username");
            if (u != null) {
                u.put("contacts", r.p("contacts"));
            }
            return u == null ? noUser() : ok();
        });
        on("uactivity", r -> {
            Map<String, Object> u = user(r, "username");
            if (u != null && r.p("pageNo").equals("106")) {
                u.put("face_select", r.p("type"));
            }
            return ok();
        });
        on("checkPushToken", r -> {
            Map<String, Object> u = user(r, "username");
            if (u != null && u.containsKey("pending_invite")) {
                return u.remove("pending_invite");
            }
            return Store.row("status", u != null && u.containsKey("pushToken") ? 1 : 0, "username", r.p("username"));
        });
        on("getInviteInfo", r -> {
            List<String> invited = store.users.values().stream().distinct()
                    .filter(u -> store.str(u, "invited_by").equalsIgnoreCase(r.p("username")))
                    .map(this::name).collect(Collectors.toList());
            return Store.row("inviteAmount", invited.size() * store.num(SETTINGS, "token_invite"), "inviteList", invited);
        });
        on("getEarnCreditMenu", r -> Store.row("invite", 1, "invite_token", SETTINGS.get("token_invite"), "review", 1,
                "review_token", SETTINGS.get("token_review"), "like_facebook", 1, "like_facebook_token", SETTINGS.get("token_like_facebook"),
                "post_facebook", 1, "post_facebook_token", SETTINGS.get("token_post_facebook"), "post_twitter", 1,
                "post_twitter_token", SETTINGS.get("token_post_twitter"), "follow_twitter", 1, "follow_twitter_token", 5));
        on("earnCredit", r -> ok("message", "Your request was recorded."));
        on("getUserAuthority", r -> Store.row("newUser", 1, "newUser_android", 1, "show_leaderboard", 1,
                "show_mygift", SETTINGS.get("show_mygift"), "show_primeVideo", SETTINGS.get("show_primeVideo"),
                "show_secretParty", SETTINGS.get("show_secretParty")));
        on("postJson", r -> new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
        on("upload", r -> {
            String key = "upload/" + store.newId() + "-" + r.p("file");
            store.objects.put(key, r.body);
            return ok("url", objectBase + "/" + key);
        });
    }

    /**
     * The pages of a user that the login answer names, for the plain HTTP port: the sign-up terms
     * (signup_confirm_url) with the agree and disagree links SignAgreeActivity watches for (the
     * page + "/flag/1" and "/flag/0") and what those links show, and the cash-out page; null for
     * other paths.
     */
    Res page(Req r) {
        String[] p = r.path.split("/");
        boolean terms = p.length >= 3 && p[0].equals("signup") && p[1].equals("confirm");
        if (!terms && !(p.length == 2 && p[0].equals("cashout"))) {
            return null;
        }
        synchronized (store) {
            Map<String, Object> u = store.users.values().stream().filter(x -> store.str(x, "uniq_id").equals(p[terms ? 2 : 1]))
                    .findFirst().orElse(null);
            String body;
            if (u == null) {
                body = "<p>No such user.</p>";
            } else if (!terms) {
                body = "<h1>Cash out</h1><p>" + store.str(u, "nickname") + " has " + store.num(u, "diamonds") + " diamonds.</p>";
            } else if (p.length == 5 && p[3].equals("flag")) {
                body = "<p>" + store.str(u, "nickname") + (p[4].equals("1") ? " agreed to" : " did not agree to") + " the terms.</p>";
            } else {
                String base = "/" + r.path;
                body = "<h1>Terms of use</h1><p>" + store.str(u, "nickname") + ", please read and accept the terms to finish signing up.</p>"
                        + "<a href=\"" + base + "/flag/1\">Agree</a> <a href=\"" + base + "/flag/0\">Disagree</a>";
            }
            return new Res(u == null ? 404 : 200, "text/html; charset=utf-8",
                    ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    // ---- profiles ----

    private Map<String, Object> userInfo(Map<String, Object> u, String viewer) {
        String n = name(u);
        Map<String, Object> m = card(u, viewer);
        m.putAll(Store.row("success", 1, "follower", store.followers(n).size(), "following", store.following(n).size(),
                "like", store.num(u, "like"), "msg_charge", store.num(u, "msg_charge"), "invite_code", store.str(u, "invite_code"),
                "uniq_id", store.str(u, "uniq_id"), "tokens", store.num(u, "tokens"), "senddiamonds", store.giftSum(n, null),
                "charge_amount", store.num(SETTINGS, "videoPrice"),
                "giftBoxAmount", store.gifts.stream().filter(g -> store.str(g, "to").equalsIgnoreCase(n)
                        && store.str(g, "kind").equals("chat") && !Boolean.TRUE.equals(g.get("redeemed"))).count(),
                "blockMsg", store.blocks(n, viewer) ? "You were blocked by this user." : "",
                "alertMsg", ""));
        return m;
    }

    private void profiles() {
        on("getUserInfo,getUserInfo_2,getUserInfo_3", r -> {
            Map<String, Object> u = user(r, "username");
            return u == null ? noUser() : userInfo(u, r.p("username2"));
        });
        on("getTokens", r -> {
            Map<String, Object> u = user(r, "username");
            return u == null ? noUser() : Store.row("status", 1, "tokens", Store.row("token", store.num(u, "tokens")),
                    "amount", store.num(u, "tokens"), "amount_1", store.num(u, "diamonds"));
        });
        on("search-users", r -> {
            String q = r.p("q").toLowerCase();
            List<String> hits = store.users.values().stream().distinct().map(this::name)
                    .filter(n -> !q.isEmpty() && (n.toLowerCase().contains(q) || store.str(store.user(n), "nickname").toLowerCase().contains(q)))
                    .collect(Collectors.toList());
            return Store.row("users", cards(hits, r.p("u")));
        });
        on("getOnlineUsers", r -> cards(store.online, null));
        on("getOnlineUsers2", r -> {
            String me = r.p("username");
            return store.online.stream().filter(n -> !n.equalsIgnoreCase(me) && !store.blocks(me, n))
                    .map(n -> withGifts(n, me)).filter(m -> m != null).collect(Collectors.toList());
        });
        on("listToMe", r -> {
            String me = r.p("username");
            return store.gifts.stream().filter(g -> store.str(g, "to").equalsIgnoreCase(me)).map(g -> store.str(g, "from").toLowerCase())
                    .distinct().map(n -> withGifts(n, me)).filter(m -> m != null).collect(Collectors.toList());
        });
        on("sugarDaddyCreateGroup,sugarDaddyRemove", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            @SuppressWarnings("unchecked")
            Set<String> list = (Set<String>) u.computeIfAbsent("sugarDaddies", k -> new LinkedHashSet<String>());
            if (r.path.equals("sugarDaddyRemove")) {
                list.removeAll(r.all("group"));
            } else {
                list.addAll(r.all("group"));
            }
            return ok();
        });
        on("listSugarDaddy", r -> {
            Map<String, Object> u = user(r, "username");
            @SuppressWarnings("unchecked")
            Set<String> list = u == null ? new LinkedHashSet<>() : (Set<String>) u.getOrDefault("sugarDaddies", new LinkedHashSet<String>());
            return list.stream().map(n -> withGifts(n, r.p("username"))).filter(m -> m != null).collect(Collectors.toList());
        });
        on("getHotList", r -> store.users.values().stream().distinct()
                .sorted(Comparator.comparingInt((Map<String, Object> u) -> store.num(u, "diamonds")).reversed())
                .map(u -> card(u, r.p("username"))).collect(Collectors.toList()));
        on("getUserDiscoverInfo", r -> {
            String self = r.p("selfname");
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                u = store.online.stream().filter(n -> !n.equalsIgnoreCase(self) && !store.blocks(self, n)).map(store::user)
                        .filter(x -> x != null).findFirst().orElse(null);
            }
            if (u == null) {
                return fail("Nobody is online right now.");
            }
            Map<String, Object> m = userInfo(u, self);
            m.put("friend", store.follows(self, name(u)) && store.follows(name(u), self));
            return m;
        });
        on("updateOnlineStatus", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            u.put("online_status", r.p("online_status"));
            u.put("online_gift_amount", r.i("online_gift_amount", 0));
            return Store.row("success", 1, "online_status", r.p("online_status"), "discoverCallCharge", r.i("online_gift_amount", 0));
        });
        on("topContributer", r -> fans(r.p("username"), r.p("username2")));
        on("getUserProfile_detail", r -> {
            String n = r.p("username");
            List<Map<String, Object>> list = r.p("type").equals("4") ? cards(store.following(n), r.p("username2")) : fans(n, r.p("username2"));
            for (Map<String, Object> m : list) {
                m.put("sum", store.giftSum(store.str(m, "username"), n));
            }
            return page(list, r, "pageNo", r.i("pageSize", 20));
        });
        on("topfans,topfans_24h,topfans_new", r -> ranking(r, r.p("username"), r.path.endsWith("24h") ? "24h" : r.p("type")));
        on("topcakers,topcakers_24h,topcakers_new", r -> ranking(r, null, r.path.endsWith("24h") ? "24h" : r.p("type")));
    }

    /** A user with the gifts between him and me (OnlineUser2Bean). */
    private Map<String, Object> withGifts(String n, String me) {
        Map<String, Object> u = store.user(n);
        if (u == null) {
            return null;
        }
        Map<String, Object> m = card(u, me);
        m.put("sent", store.giftSum(me, n));
        m.put("to_me", store.giftSum(n, me));
        return m;
    }

    /** The followers of a user (fans), each with what he has sent the user, most first. */
    private List<Map<String, Object>> fans(String n, String viewer) {
        Set<String> names = new LinkedHashSet<>(store.followers(n));
        store.gifts.stream().filter(g -> store.str(g, "to").equalsIgnoreCase(n)).forEach(g -> names.add(store.str(g, "from").toLowerCase()));
        List<Map<String, Object>> list = cards(names, viewer);
        list.forEach(m -> m.put("sum", store.giftSum(store.str(m, "username"), n)));
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> store.num(m, "sum")).reversed());
        return list;
    }

    /**
     * Top senders of gifts over a period, to the user "to" (his fans) or, when null, to anyone:
     * FansAndCakersBean, senddiamonds being what each sent them.
     */
    private List<Map<String, Object>> ranking(Req r, String to, String period) {
        long since = since(period);
        Map<String, Integer> sums = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> g : store.gifts) {
            if (((Number) g.get("time")).longValue() >= since && (to == null || store.str(g, "to").equalsIgnoreCase(to))) {
                sums.merge(store.str(g, "from").toLowerCase(), store.num(g, "amount"), Integer::sum);
                counts.merge(store.str(g, "from").toLowerCase(), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (String n : sums.keySet()) {
            Map<String, Object> u = store.user(n);
            if (u == null) {
                continue;
            }
            Map<String, Object> m = card(u, r.p("username"));
            m.putAll(Store.row("id", ++id, "senddiamonds", to == null ? store.giftSum(n, null) : sums.get(n), "getdiamonds", store.giftSum(null, n),
                    "totsenddiamonds", store.giftSum(n, null), "timesenddiamonds", sums.get(n),
                    "diamonds", sums.get(n), "count", counts.get(n), "totcount", counts.get(n), "followers", store.followers(n).size()));
            list.add(m);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> store.num(m, "diamonds")).reversed());
        return list;
    }

    // ---- follows and blocks ----

    private void follows() {
        on("follow", r -> {
            Map<String, Object> me = user(r, "username");
            Map<String, Object> other = user(r, "follow_username");
            if (me == null || other == null) {
                return noUser();
            }
            if (r.p("type").equals("0")) {
                store.following(name(me)).remove(name(other).toLowerCase());
                return ok();
            }
            if (store.blocks(name(other), name(me))) {
                return fail("You can't follow this user.");
            }
            store.following(name(me)).add(name(other).toLowerCase());
            return ok();
        });
        on("block", r -> {
            Map<String, Object> me = user(r, "username");
            Map<String, Object> other = user(r, "block_username");
            if (me == null || other == null) {
                return noUser();
            }
            if (r.p("type").equals("0")) {
                store.blocked(name(me)).remove(name(other).toLowerCase());
            } else {
                store.blocked(name(me)).add(name(other).toLowerCase());
                store.following(name(me)).remove(name(other).toLowerCase());
                store.following(name(other)).remove(name(me).toLowerCase());
            }
            return ok();
        });
        on("getBlockList", r -> {
            List<Map<String, Object>> list = cards(store.blocked(r.p("username")), r.p("username"));
            list.forEach(m -> m.put("type", 1));
            return Store.row("success", 1, "list", list);
        });
        on("checkIfFollow,checkIfFollow_new", r -> {
            String me = r.p("username");
            String other = r.p("username2");
            Map<String, Object> u = store.user(other);
            int state = !store.follows(me, other) ? 0 : store.follows(other, me) ? 2 : 1;
            return Store.row("success", 1, "message", state, "message2", state == 0 ? "Follow" : state == 2 ? "Friends" : "Following",
                    "ifblock", store.blocks(me, other) ? 1 : 0, "country", store.str(u, "country"),
                    "countrycode", store.str(u, "country_code"), "interaction", talked(me, other) ? 1 : 0);
        });
        on("interaction_new", r -> {
            String me = r.p("username1");
            String other = r.p("username2");
            Map<String, Object> u = store.user(other);
            Map<String, Object> mine = store.user(me);
            if (u == null || mine == null) {
                return noUser();
            }
            Map<String, Object> m = card(u, me);
            m.putAll(Store.row("success", 1, "interaction", talked(me, other) ? 1 : 0, "friend", store.follows(me, other) && store.follows(other, me),
                    "message", store.follows(me, other) ? 1 : 0, "message2", "", "tokens", store.num(mine, "tokens"),
                    "token", store.num(mine, "tokens"), "amount", store.num(u, "msg_charge"), "newUser_android", 1,
                    "show_mygift", SETTINGS.get("show_mygift"), "show_primeVideo", SETTINGS.get("show_primeVideo"),
                    "show_secretParty", SETTINGS.get("show_secretParty")));
            return m;
        });
        on("getFollowList_simple", r -> store.following(r.p("username")).stream().map(store::user).filter(u -> u != null)
                .map(u -> Store.row("username", name(u))).collect(Collectors.toList()));
        on("getFollowerList_simple", r -> {
            String me = r.p("username");
            List<Map<String, Object>> list = cards(store.followers(me), me);
            list.forEach(m -> m.put("diamondsSent", store.giftSum(store.str(m, "username"), me)));
            return page(list, r, "pageNo", r.i("pageSize", 20));
        });
        on("getFollowerCount", r -> Store.row("status", 1, "count", store.followers(r.p("username")).size(),
                "amount", store.following(r.p("username")).size()));
        on("getFollowList", r -> {
            String me = r.p("username");
            Collection<String> names;
            // The settings tab's follow row (2002) asks type 1, its fans row (2003) type 2.
            switch (r.p("type")) {
                case "2":
                    names = store.followers(me);
                    break;
                case "3":
                    // The users followed and those chatted with: ChatWithListActivity shows it
                    // less the type-1 list, headed by who wrote first.
                    Set<String> partners = new LinkedHashSet<>(store.following(me));
                    for (Map<String, Object> c : store.chats) {
                        if (store.str(c, "from").equalsIgnoreCase(me)) {
                            partners.add(store.str(c, "to").toLowerCase());
                        } else if (store.str(c, "to").equalsIgnoreCase(me)) {
                            partners.add(store.str(c, "from").toLowerCase());
                        }
                    }
                    names = partners;
                    break;
                default:
                    names = store.following(me);
            }
            return page(friends(names, me), r, "pageNo", r.i("pageSize", 20));
        });
        on("getNewHistory", r -> {
            String me = r.p("username");
            // Private-chat partners and users matched through call everyone, the latest first.
            List<Map<String, Object>> met = new ArrayList<>(store.chats);
            met.addAll(store.matched);
            met.sort(Comparator.comparingLong(c -> ((Number) c.get("time")).longValue()));
            Set<String> names = new LinkedHashSet<>();
            for (int i = met.size() - 1; i >= 0; i--) {
                Map<String, Object> c = met.get(i);
                if (store.str(c, "from").equalsIgnoreCase(me)) {
                    names.add(store.str(c, "to").toLowerCase());
                } else if (store.str(c, "to").equalsIgnoreCase(me)) {
                    names.add(store.str(c, "from").toLowerCase());
                }
            }
            return page(friends(names, me), r, "pageNo", r.i("pageSize", 20));
        });
    }

    private boolean talked(String a, String b) {
        return store.chats.stream().anyMatch(c -> store.str(c, "from").equalsIgnoreCase(a) && store.str(c, "to").equalsIgnoreCase(b)
                || store.str(c, "from").equalsIgnoreCase(b) && store.str(c, "to").equalsIgnoreCase(a));
    }

    /** FollowUserBean rows: date of the last chat, ifFriends "1" when I wrote first. */
    private List<Map<String, Object>> friends(Collection<String> names, String me) {
        List<Map<String, Object>> list = cards(names, me);
        for (Map<String, Object> m : list) {
            String n = store.str(m, "username");
            Map<String, Object> first = store.chats.stream().filter(c -> store.str(c, "from").equalsIgnoreCase(me) && store.str(c, "to").equalsIgnoreCase(n)
                    || store.str(c, "from").equalsIgnoreCase(n) && store.str(c, "to").equalsIgnoreCase(me)).findFirst().orElse(null);
            m.put("ifFriends", first != null && store.str(first, "from").equalsIgnoreCase(me) ? "1" : "0");
            m.put("date", store.str(store.user(n), "created"));
        }
        return list;
    }

    // ---- lives ----

    private Map<String, Object> newLive(Map<String, Object> host, int type) {
        for (Map<String, Object> l : store.lives.values()) {
            if (store.str(l, "talker_username1").equalsIgnoreCase(name(host)) && store.num(l, "status") == 1) {
                l.put("status", 0);
                l.put("end_date", now());
            }
        }
        String no = String.valueOf(store.next());
        Map<String, Object> l = Store.row("id", Integer.parseInt(no), "room_no", no, "type", type, "status", 1,
                "talker_username1", name(host), "talker_username2", "", "talker_1", 0, "talker_2", 0, "mute", 0,
                "diamonds", 0, "create_date", now(), "beat_date", System.currentTimeMillis(), "watchers", new LinkedHashSet<String>(),
                "muted", new LinkedHashSet<String>());
        store.lives.put(no, l);
        return l;
    }

    private Map<String, Object> liveOf(String user) {
        return store.lives.values().stream().filter(l -> store.num(l, "status") == 1
                && (store.str(l, "talker_username1").equalsIgnoreCase(user) || store.str(l, "talker_username2").equalsIgnoreCase(user)))
                .reduce((a, b) -> b).orElse(null);
    }

    @SuppressWarnings("unchecked")
    private Set<String> watchers(Map<String, Object> live) {
        return live == null ? new LinkedHashSet<>() : (Set<String>) live.get("watchers");
    }

    /** A live as LiveBean, LiverBean.RoomBean and LiveWatchingBean.OnairBean read it. */
    private Map<String, Object> liveView(Map<String, Object> l) {
        Map<String, Object> m = new LinkedHashMap<>();
        l.forEach((k, v) -> {
            if (!(v instanceof Set)) {
                m.put(k, v);
            }
        });
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> u = store.user(store.str(l, "talker_username" + i));
            m.put("talker_nickname" + i, store.str(u, "nickname"));
            m.put("talker_icon" + i, store.str(u, "imageUrl"));
            m.put("talker_id" + i, store.num(u, "uid"));
            m.put("uid" + i, store.num(l, "talker_" + i));
            m.put("agora_uid" + i, String.valueOf(store.num(l, "talker_" + i)));
            m.put("d" + i, store.giftSum(null, store.str(l, "talker_username" + i)));
        }
        m.put("watchNum", watchers(l).size());
        return m;
    }

    private Map<String, Object> watching(Map<String, Object> l) {
        if (l == null) {
            return Store.row("watchers", new ArrayList<>());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : watchers(l)) {
            Map<String, Object> u = store.user(n);
            if (u != null) {
                list.add(Store.row("username", name(u), "nick_name", store.str(u, "nickname"), "icon", store.str(u, "imageUrl"),
                        "cnt", String.valueOf(store.gifts.stream().filter(g -> store.str(g, "room").equals(store.str(l, "room_no"))
                                && store.str(g, "from").equalsIgnoreCase(n)).mapToInt(g -> store.num(g, "amount")).sum())));
            }
        }
        return Store.row("onair", liveView(l), "watchers", list);
    }

    private void lives() {
        on("request-live", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            Map<String, Object> l = newLive(u, 1001);
            return ok("no", l.get("room_no"));
        });
        on("request-private", r -> {
            Map<String, Object> u = user(r, "u1");
            return u == null ? noUser() : Store.row("status", 1, "no", newLive(u, 1002).get("room_no"), "room", store.str(liveOf(name(u)), "room_no"));
        });
        on("request-ondemand", r -> {
            Map<String, Object> u = user(r, "u1");
            Map<String, Object> other = user(r, "u2");
            if (u == null || other == null) {
                return noUser();
            }
            Map<String, Object> l = newLive(u, 1003);
            l.put("invited", name(other));
            chat.push(name(other), "cmd-invite-broadcast", Store.row("data", invitation(u, l, 1, " invites you to go live together.")));
            return Store.row("status", 1, "no", l.get("room_no"), "room", l.get("room_no"));
        });
        on("request-security", r -> {
            Map<String, Object> u = user(r, "u1");
            if (u == null) {
                return noUser();
            }
            Map<String, Object> l = newLive(u, 1004);
            for (String n : r.p("ids").split("[,;]")) {
                Map<String, Object> other = store.user(n.trim());
                if (other != null) {
                    Map<String, Object> payload = invitation(u, l, 4, " invites you to a secret party.");
                    payload.put("status", 1);
                    other.put("pending_invite", payload);
                }
            }
            return Store.row("status", 1, "no", l.get("room_no"), "room", l.get("room_no"));
        });
        on("query-live", r -> {
            Map<String, Object> l = liveOf(r.p("username"));
            return l == null ? Store.row("status", 0) : Store.row("status", 1, "no", l.get("room_no"), "room", l.get("room_no"), "mute", l.get("mute"));
        });
        on("query-security-live", r -> {
            Map<String, Object> l = store.lives.containsKey(r.p("room")) ? store.lives.get(r.p("room")) : liveOf(r.p("room"));
            return l != null && (store.num(l, "type") != 1004 || watchers(l).contains(r.p("username").toLowerCase())
                    || r.p("username").equalsIgnoreCase(store.str(l, "talker_username1"))) ? ok("no", l.get("room_no")) : fail("This party is private.");
        });
        on("update-live", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            if (l == null) {
                return fail("No such live.");
            }
            if (r.p("username").isEmpty()) {
                l.put("status", 0);
                l.put("end_date", now());
                return ok();
            }
            if (r.p("username").equalsIgnoreCase(store.str(l, "invited"))) {
                l.put("talker_username2", l.remove("invited"));
            }
            if (r.p("username").equalsIgnoreCase(store.str(l, "talker_username1"))) {
                l.put("talker_1", r.i("aid", 0));
            } else if (r.p("username").equalsIgnoreCase(store.str(l, "talker_username2"))) {
                l.put("talker_2", r.i("aid", 0));
            }
            return Store.row("status", 1, "no", l.get("room_no"), "room", l.get("room_no"), "mute", l.get("mute"));
        });
        on("remove-live", r -> {
            Map<String, Object> l = liveOf(r.p("username"));
            if (l != null) {
                l.put("status", 0);
                l.put("end_date", now());
            }
            return l == null ? fail("No live to end.") : ok();
        });
        on("beat-live", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            if (l != null) {
                l.put("beat_date", System.currentTimeMillis());
            }
            return Store.row("diamonds", store.num(l, "diamonds"));
        });
        on("go-watch", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            if (l == null || store.num(l, "status") != 1) {
                return Store.row("room_no", r.p("no"), "mute", 0, "status", 0, "message", "This live has ended.");
            }
            watchers(l).add(r.p("username").toLowerCase());
            Map<String, Object> types = new LinkedHashMap<>();
            for (String k : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "11", "12", "13", "15", "16", "110"}) {
                types.put(k, 2);
            }
            @SuppressWarnings("unchecked")
            boolean muted = ((Set<String>) l.get("muted")).contains(r.p("username").toLowerCase());
            return Store.row("room_no", l.get("room_no"), "mute", muted ? 1 : store.num(l, "mute"), "type", types, "status", 1);
        });
        on("update-watch", r -> {
            watchers(store.lives.get(r.p("no"))).remove(r.p("username").toLowerCase());
            return ok();
        });
        on("list-watch,list-watch2", r -> watching(store.lives.get(r.p("no"))));
        on("show-live", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            if (l == null) {
                return Store.row("diamonds", new ArrayList<>(), "follow", new ArrayList<>());
            }
            List<Map<String, Object>> diamonds = new ArrayList<>();
            List<String> follow = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                String n = store.str(l, "talker_username" + i);
                if (!n.isEmpty()) {
                    diamonds.add(Store.row("uid", store.num(store.user(n), "uid"), "username", n, "diamonds", store.giftSum(null, n)));
                    if (store.follows(r.p("username"), n)) {
                        follow.add(n);
                    }
                }
            }
            return Store.row("room", liveView(l), "diamonds", diamonds, "follow", follow);
        });
        on("get-live", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            if (l == null) {
                l = liveOf(r.p("username"));
            }
            if (l == null || store.num(l, "status") != 1) {
                return Store.row("status", 0, "message", "This live has ended.");
            }
            Map<String, Object> host = store.user(store.str(l, "talker_username1"));
            return Store.row("status", 1, "room_no", l.get("room_no"), "type", l.get("type"), "mute", l.get("mute"),
                    "broadcast", Store.row("nickname", store.str(host, "nickname"), "icon", store.str(host, "imageUrl")));
        });
        on("check-live", r -> {
            Map<String, Object> l = store.lives.get(r.p("no"));
            return l == null ? Store.row("status", 0) : Store.row("status", store.num(l, "status"), "uid1", String.valueOf(store.num(l, "talker_1")),
                    "uid2", String.valueOf(store.num(l, "talker_2")), "no", l.get("room_no"), "room", l.get("room_no"), "mute", l.get("mute"));
        });
        on("agora/get-channel-key,agora/get-channel-key2", r -> Store.row("status", 1, "channel", r.p("c"), "room", r.p("c"),
                "no", r.p("c"), "recording", "0"));
        on("invite-room", r -> {
            Map<String, Object> host = user(r, "u");
            Map<String, Object> other = user(r, "f");
            Map<String, Object> l = store.lives.get(r.p("r"));
            if (host == null || other == null || l == null) {
                return fail("The invitation could not be sent.");
            }
            int mode = r.i("m", 1);
            if (mode == 1) {
                l.put("invited", name(other));
            } else if (name(other).equalsIgnoreCase(store.str(l, "talker_username2"))) {
                l.put("talker_username2", "");
                l.put("talker_2", 0);
            }
            invite(other, host, l, mode);
            return ok();
        });
        on("mute-room", r -> {
            Map<String, Object> l = store.lives.get(r.p("r"));
            if (l == null) {
                return fail("No such live.");
            }
            l.put("mute", r.i("m", 0));
            return ok("mute", l.get("mute"));
        });
        on("list-live", r -> Store.row("live", store.lives.values().stream().filter(l -> store.num(l, "status") == 1)
                .filter(l -> store.num(l, "type") == 1001).map(this::liveView).collect(Collectors.toList())));
    }

    /** What an invitation to host's live tells the invitee: its type, the room, the host and the text after his nickname. */
    private Map<String, Object> invitation(Map<String, Object> host, Map<String, Object> live, int type, String text) {
        return Store.row("type", type, "room", live.get("room_no"), "username", name(host), "icon", store.str(host, "imageUrl"),
                "msg", store.str(host, "nickname") + text);
    }

    private void invite(Map<String, Object> to, Map<String, Object> from, Map<String, Object> live, int mode) {
        chat.push(name(to), "cmd-invite-room", Store.row("json", Store.row("mode", mode, "nickname", store.str(from, "nickname"),
                "username", name(from), "room", live.get("room_no"))));
    }

    // ---- rooms and calls ----

    private final List<String> queue = new ArrayList<>();
    private final Map<String, Map<String, Object>> matches = new LinkedHashMap<>();

    void clear() {
        queue.clear();
        matches.clear();
    }

    private Map<String, Object> room(Map<String, Object> me, Map<String, Object> peer, String no, int type) {
        Map<String, Object> m = card(peer, name(me));
        m.putAll(Store.row("status", 1, "room_no", no, "name", name(peer), "type", type, "room_type", type,
                "diamonds", store.num(me, "tokens"), "diamonds2", store.num(peer, "diamonds"), "ifFollow", store.follows(name(me), name(peer)),
                "cost_username", name(me), "cost_username2", name(peer), "freetime", SETTINGS.get("1v1_freetime"),
                "purchasetime", SETTINGS.get("1v1_purchasetime"), "recording_flag", 0, "city", "", "timeout", new ArrayList<>()));
        return m;
    }

    private void rooms() {
        on("request-new-room", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            if (store.num(u, "tokens") < CALL_COST) {
                return Store.row("success", 0, "status", -1, "message", "You need at least " + CALL_COST + " tokens to call.", "minToken", CALL_COST);
            }
            if (!queue.contains(name(u).toLowerCase())) {
                queue.add(name(u).toLowerCase());
            }
            return ok();
        });
        on("get-room", r -> {
            String me = r.p("username").toLowerCase();
            Map<String, Object> made = matches.remove(me);
            if (made != null) {
                return made;
            }
            if (!queue.contains(me)) {
                return Store.row("status", -10, "timeout_message", "Not waiting for a call.");
            }
            String peer = queue.stream().filter(n -> !n.equals(me) && !store.blocks(me, n) && !store.blocks(n, me)).findFirst()
                    .orElse(store.online.stream().filter(n -> !n.equals(me) && !queue.contains(n) && !store.blocks(me, n)).findFirst().orElse(null));
            if (peer == null || store.user(peer) == null) {
                return Store.row("status", 0);
            }
            queue.remove(me);
            store.matched.add(Store.row("from", me, "to", peer, "time", System.currentTimeMillis()));
            String no = String.valueOf(store.next());
            if (queue.remove(peer)) {
                store.spend(store.user(peer), CALL_COST);
                matches.put(peer, room(store.user(peer), store.user(me), no, 1));
            }
            store.spend(store.user(me), CALL_COST);
            return room(store.user(me), store.user(peer), no, 1);
        });
        on("update-queue", r -> {
            queue.remove(r.p("username").toLowerCase());
            return ok();
        });
        on("request-history", r -> {
            Map<String, Object> caller = user(r, "caller_name");
            Map<String, Object> callee = user(r, "recipient_name");
            if (caller == null || callee == null) {
                return Store.row("status", 0, "message", "No such user.");
            }
            if (store.blocks(name(callee), name(caller))) {
                return Store.row("status", 0, "message", "This user does not take your calls.");
            }
            String no = String.valueOf(store.next());
            matches.put(name(callee).toLowerCase(), room(callee, caller, no, 2));
            return Store.row("status", 1, "room", no);
        });
        on("discovery-call", r -> {
            Map<String, Object> callee = user(r, "r_name");
            if (callee == null || !store.online.contains(name(callee).toLowerCase())) {
                return Store.row("status", 0, "msg", "This user is not online.");
            }
            return Store.row("status", 1, "msg", "Calling " + store.str(callee, "nickname") + "...");
        });
        on("discovery-answer", r -> {
            Map<String, Object> caller = user(r, "c_name");
            Map<String, Object> callee = user(r, "r_name");
            if (caller == null || callee == null) {
                return Store.row("status", 0, "msg", "No such user.");
            }
            String no = String.valueOf(store.next());
            return Store.row("status", 1, "room", no, "msg", "ok");
        });
        on("check-room", r -> ok("no", r.p("room_no")));
        on("consume", r -> charge(user(r, "username"), null, store.num(SETTINGS, "discovercall_cost_v2"), r));
        on("consume_discoverCall_new_v2,consume_discoverPayCall_new_v2", r -> {
            Map<String, Object> u = user(r, "username");
            Map<String, Object> peer = user(r, "username2");
            int cost = Math.max(store.num(peer, "online_gift_amount"), store.num(SETTINGS, "discovercall_cost_v2"));
            Map<String, Object> res = charge(u, peer, cost, r);
            res.put("time", store.num(SETTINGS, "discover_call_charge_time_v2"));
            return res;
        });
    }

    /** Moves tokens from u to peer's diamonds (peer may be null); refused when u has too few. */
    private Map<String, Object> charge(Map<String, Object> u, Map<String, Object> peer, int cost, Req r) {
        if (u == null) {
            return noUser();
        }
        if (!store.spend(u, cost)) {
            return fail("You don't have enough tokens.", "tokens", store.num(u, "tokens"), "token", store.num(u, "tokens"),
                    "minToken", cost, "minMessage", "You need " + cost + " tokens.");
        }
        if (peer != null) {
            store.add(peer, "diamonds", cost);
            store.gifts.add(Store.row("from", name(u), "to", name(peer), "amount", cost, "room", r.p("roomno"), "kind", r.path,
                    "hash", r.p("hash"), "time", System.currentTimeMillis()));
        }
        return ok("tokens", store.num(u, "tokens"), "token", store.num(u, "tokens"), "amount", cost,
                "diamonds", store.num(peer, "diamonds"), "diamond", store.num(peer, "diamonds"));
    }

    // ---- gifts, purchases and messages ----

    private void gifts() {
        on("sendGift,sendGift_combo", r -> {
            Map<String, Object> u = user(r, "username");
            Map<String, Object> to = user(r, "username_2");
            int amount = r.i("amount", -1);
            if (u == null || to == null) {
                return noUser();
            }
            if (amount <= 0) {
                return fail("Invalid gift.");
            }
            Map<String, Object> res = charge(u, to, amount, r);
            Map<String, Object> live = store.lives.get(r.p("roomno"));
            if (store.num(res, "success") == 1 && live != null) {
                store.add(live, "diamonds", amount);
            }
            if (!r.p("groupID").isEmpty() && store.num(res, "success") == 1) {
                store.gifts.get(store.gifts.size() - 1).put("group", r.p("groupID"));
            }
            res.put("diamonds", store.num(to, "diamonds"));
            if (store.num(res, "success") == 1) {
                res.put("message", "You sent " + amount + " tokens to " + store.str(to, "nickname") + ".");
            }
            return res;
        });
        on("like", r -> {
            Map<String, Object> to = user(r, "like_username");
            store.add(to, "like", 1);
            return to == null ? noUser() : ok("like", store.num(to, "like"));
        });
        on("shareLiveRoom", r -> {
            Map<String, Object> u = user(r, "username");
            return u == null ? noUser() : Store.row("success", 1, "token", store.num(u, "tokens"), "diamond", store.num(u, "diamonds"),
                    "alertmsg", "", "message", store.str(u, "nickname") + " shared this live.");
        });
        on("sendChatGift", r -> {
            Map<String, Object> u = user(r, "username");
            Map<String, Object> to = user(r, "username_2");
            int amount = r.i("amount", -1);
            if (u == null || to == null) {
                return noUser();
            }
            if (amount <= 0) {
                return fail("Invalid gift.");
            }
            if (!store.spend(u, amount)) {
                return fail("You don't have enough tokens.", "token", store.num(u, "tokens"));
            }
            String uuid = store.newId();
            store.gifts.add(Store.row("from", name(u), "to", name(to), "amount", amount, "kind", "chat", "uuid", uuid,
                    "type", r.i("type", 0), "group", r.p("roomno"), "redeemed", false, "time", System.currentTimeMillis(), "date", now()));
            return Store.row("success", 1, "token", store.num(u, "tokens"), "diamond", store.num(to, "diamonds"), "message", uuid);
        });
        on("receiveChatGift", r -> {
            Map<String, Object> u = user(r, "username");
            Map<String, Object> g = store.gifts.stream().filter(x -> store.str(x, "kind").equals("chat") && store.str(x, "uuid").equals(r.p("uuid")))
                    .findFirst().orElse(null);
            if (u == null || g == null || !store.str(g, "to").equalsIgnoreCase(name(u))) {
                return fail("This gift is not for you.");
            }
            if (Boolean.TRUE.equals(g.get("redeemed"))) {
                return fail("This gift was already opened.", "amount", g.get("amount"));
            }
            g.put("redeemed", true);
            store.add(u, "diamonds", store.num(g, "amount"));
            return Store.row("success", 1, "token", store.num(u, "tokens"), "diamond", store.num(u, "diamonds"), "amount", g.get("amount"),
                    "message", "You received " + g.get("amount") + " diamonds.");
        });
        on("chatGift_list", r -> {
            String me = r.p("username");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.gifts.size() - 1; i >= 0; i--) {
                Map<String, Object> g = store.gifts.get(i);
                if (store.str(g, "kind").equals("chat") && store.str(g, "to").equalsIgnoreCase(me)) {
                    Map<String, Object> m = card(store.user(store.str(g, "from")), me);
                    m.putAll(Store.row("create_date", g.get("date"), "diamonds", g.get("amount"), "redeemed", Boolean.TRUE.equals(g.get("redeemed")) ? 1 : 0,
                            "type", g.get("type"), "groupID", g.get("group"), "uuid", g.get("uuid")));
                    list.add(m);
                }
            }
            return page(list, r, "pageno", 20);
        });
        on("sendMsgCharge", r -> {
            Map<String, Object> to = user(r, "username_2");
            return charge(user(r, "username"), to, store.num(to, "msg_charge"), r);
        });
        on("playVideo,purchasePhoto", r -> {
            Map<String, Object> u = user(r, "username");
            Map<String, Object> owner = user(r, "username_2");
            String item = r.path.equals("playVideo") ? r.p("videoUrl") : r.p("imgurl");
            if (u == null) {
                return noUser();
            }
            if (owner == null || owner == u || purchased(name(u), item)) {
                return Store.row("success", 1, "tokens", store.num(u, "tokens"), "amount", 0, "message", "ok");
            }
            int price = store.num(SETTINGS, r.path.equals("playVideo") ? "videoPrice" : "photoPrice");
            Map<String, Object> res = charge(u, owner, price, r);
            if (store.num(res, "success") == 1) {
                store.purchases.add(Store.row("username", name(u), "item", item, "owner", name(owner), "time", System.currentTimeMillis()));
            }
            return res;
        });
        on("checkIfPurchasedVideo", r -> Store.row("success", 1, "purchased", purchased(r.p("username"), r.p("storyid")) ? 1 : 0));
        on("checkIfPurchasedPhoto", r -> Store.row("success", 1, "purchased", purchased(r.p("username"), r.p("imgurl")) ? 1 : 0));
        on("insertRoomMessage", r -> {
            String room = r.p("message").replaceAll("(?s).*\"room\"\\s*:\\s*\"([^\"]*)\".*", "$1");
            store.roomMessages(room.equals(r.p("message")) ? "" : room).add(Store.row("username", r.p("username"),
                    "message", r.p("message"), "type", r.p("type"), "time", r.p("time")));
            return ok();
        });
        on("getRoomMessage", r -> {
            List<Map<String, Object>> all = store.roomMessages(r.p("room_no"));
            int from = Math.max(0, r.i("start", 0));
            int to = Math.min(all.size(), r.i("end", all.size()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = from; i < to; i++) {
                Object msg = all.get(i).get("message");
                out.add(Store.row("content", msg instanceof String ? msg : StandInServer.GSON.toJson(msg)));
            }
            return out;
        });
    }

    private boolean purchased(String user, String item) {
        return !item.isEmpty() && store.purchases.stream().anyMatch(p -> store.str(p, "username").equalsIgnoreCase(user)
                && (store.str(p, "item").equals(item) || store.str(p, "item").contains(item)));
    }

    // ---- groups ----

    private Map<String, Object> group(Req r) {
        return store.groups.get(r.p("groupId"));
    }

    private boolean isOwner(Map<String, Object> g, String user) {
        return g != null && store.str(g, "owner").equalsIgnoreCase(user);
    }

    private List<Map<String, Object>> media(Map<String, Object> g) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> m = (List<Map<String, Object>>) g.get("media");
        return m;
    }

    private void groups() {
        on("rc/createRcGroup,rc/createRcGroup2", r -> {
            Map<String, Object> u = user(r, "username");
            if (u == null) {
                return noUser();
            }
            if (r.p("groupName").trim().isEmpty()) {
                return fail("The group needs a name.");
            }
            String id = String.valueOf(store.next());
            Set<String> members = new LinkedHashSet<>();
            members.add(name(u).toLowerCase());
            for (String n : r.p("usernames").split("[,;]")) {
                if (store.user(n.trim()) != null) {
                    members.add(name(store.user(n.trim())).toLowerCase());
                }
            }
            store.groups.put(id, Store.row("groupId", id, "groupName", r.p("groupName"), "icon", r.p("icon"), "owner", name(u),
                    "members", members, "can_add", 1, "isLive", 0, "media", new ArrayList<Map<String, Object>>(),
                    "settings", new LinkedHashMap<String, Map<String, Object>>(), "boxes", new ArrayList<Map<String, Object>>()));
            return ok("groupId", id, "tokens", store.num(u, "tokens"), "amount", 0);
        });
        on("rc/getRcGroup", r -> Store.row("success", 1, "groupList", store.groups.values().stream()
                .filter(g -> store.members(g).contains(r.p("username").toLowerCase()))
                .map(g -> Store.row("groupId", g.get("groupId"), "groupName", g.get("groupName"), "icon", g.get("icon"), "isLive", g.get("isLive")))
                .collect(Collectors.toList())));
        on("rc/joinRcGroup", r -> {
            Map<String, Object> g = group(r);
            if (g == null || !store.members(g).contains(r.p("username").toLowerCase())) {
                return fail("You are not in this group.");
            }
            if (store.num(g, "can_add") == 0 && !isOwner(g, r.p("username"))) {
                return fail("Only the owner can add members.");
            }
            for (String n : r.p("usernames").split("[,;]")) {
                if (store.user(n.trim()) != null) {
                    store.members(g).add(name(store.user(n.trim())).toLowerCase());
                }
            }
            return ok();
        });
        on("rc/quitRcGroup", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            String who = r.p("usernames").isEmpty() ? r.p("username") : r.p("usernames");
            for (String n : who.split("[,;]")) {
                if (n.trim().equalsIgnoreCase(r.p("username")) || isOwner(g, r.p("username"))) {
                    store.members(g).remove(n.trim().toLowerCase());
                }
                if (isOwner(g, r.p("username")) && !n.trim().equalsIgnoreCase(r.p("username"))) {
                    chat.push(n.trim(), "cmd-group-alert", Store.row("structType", "1", "type", 35, "groupId", g.get("groupId"),
                            "username", r.p("username"), "message", "You were removed from the group " + g.get("groupName") + "."));
                }
            }
            return ok();
        });
        on("rc/removeRcGroup", r -> {
            if (!isOwner(group(r), r.p("username"))) {
                return fail("Only the owner can remove the group.");
            }
            store.groups.remove(r.p("groupId"));
            return ok();
        });
        on("rc/setRcGroupName,rc/setRcGroupIcon", r -> {
            Map<String, Object> g = group(r);
            if (g == null || !store.members(g).contains(r.p("username").toLowerCase())) {
                return fail("You are not in this group.");
            }
            if (r.path.endsWith("Name")) {
                if (r.p("groupName").trim().isEmpty()) {
                    return fail("The group needs a name.");
                }
                g.put("groupName", r.p("groupName"));
            } else {
                g.put("icon", r.p("icon"));
            }
            return ok();
        });
        on("rc/getRcGroupUsers", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String n : store.members(g)) {
                Map<String, Object> u = store.user(n);
                list.add(Store.row("username", name(u), "nickname", store.str(u, "nickname"), "avatar", store.str(u, "imageUrl"),
                        "type", isOwner(g, n) ? 1 : 0, "uid", store.num(u, "uid")));
            }
            Map<String, Object> me = user(r, "username");
            return ok("userList", list, "tokens", store.num(me, "tokens"), "amount", store.num(me, "diamonds"));
        });
        on("rc/getRcGroupOne", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> mine = ((Map<String, Map<String, Object>>) g.get("settings")).getOrDefault(r.p("username").toLowerCase(),
                    Store.row("can_message", 1, "can_videochat", 1));
            Map<String, Object> me = user(r, "username");
            return ok("groupInfo", Store.row("groupName", g.get("groupName"), "icon", g.get("icon"), "isLive", g.get("isLive"),
                    "status", store.members(g).contains(r.p("username").toLowerCase()) ? 1 : 0, "status2", g.get("can_add"),
                    "can_message", mine.get("can_message"), "can_videochat", mine.get("can_videochat"), "owner", g.get("owner")),
                    "tokens", store.num(me, "tokens"), "amount", store.num(me, "diamonds"));
        });
        on("rc/setRcGroupSetting-admin", r -> {
            Map<String, Object> g = group(r);
            if (!isOwner(g, r.p("username"))) {
                return fail("Only the owner can change this.");
            }
            g.put("can_add", r.i("can_add", 1));
            return ok();
        });
        on("rc/setRcGroupSetting-user", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> s = (Map<String, Map<String, Object>>) g.get("settings");
            s.put(r.p("username").toLowerCase(), Store.row("can_message", r.i("can_message", 1), "can_videochat", r.i("can_videochat", 1)));
            return ok();
        });
        on("rc/startRcGroupLive,rc/endRcGroupLive,rc/beatRcGroupLive", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            if (!r.path.endsWith("beatRcGroupLive")) {
                boolean start = r.path.endsWith("startRcGroupLive");
                g.put("isLive", start ? 1 : 0);
                g.put("liveHost", start ? r.p("username") : "");
                g.put("sessionId", r.p("sessionId"));
                for (String m : store.members(g)) {
                    chat.push(m, "cmd-group-alert", Store.row("structType", "1", "type", 36, "groupId", g.get("groupId"),
                            "username", r.p("username"), "status", start ? 1 : 0, "message", ""));
                }
            }
            return ok();
        });
        on("rc/sendRcGroupImg,rc/sendRcGroupVideo", r -> {
            Map<String, Object> g = group(r);
            if (g == null || !store.members(g).contains(r.p("username").toLowerCase())) {
                return fail("You are not in this group.");
            }
            boolean video = r.path.endsWith("Video");
            media(g).add(0, Store.row("username", r.p("username"), "url", video ? r.p("video") : r.p("img"), "storyId", String.valueOf(store.next()),
                    "type", video ? r.i("type", 1) : 3, "charge", r.i("charge", 0), "time", (int) (System.currentTimeMillis() / 1000)));
            return ok();
        });
        on("rc/getRcGroupMedia", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return Store.row("list", new ArrayList<>());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : media(g)) {
                Map<String, Object> x = new LinkedHashMap<>(m);
                x.put("buy", store.str(m, "username").equalsIgnoreCase(r.p("username")) || purchased(r.p("username"), store.str(m, "url")) ? 1 : 0);
                list.add(x);
            }
            return Store.row("success", 1, "list", page(list, r, "pageno", 20));
        });
        on("rc/delRcGroupMedia", r -> {
            Map<String, Object> g = group(r);
            if (g == null) {
                return fail("No such group.");
            }
            boolean removed = media(g).removeIf(m -> store.str(m, "url").equals(r.p("url"))
                    && (store.str(m, "username").equalsIgnoreCase(r.p("username")) || isOwner(g, r.p("username"))));
            return removed ? ok() : fail("You can't remove this.");
        });
        on("rc/sendLootBox", r -> {
            Map<String, Object> g = group(r);
            Map<String, Object> u = user(r, "username");
            int amount = r.i("amount", 0);
            int cut = r.i("cut", 1);
            if (g == null || u == null || amount <= 0 || cut <= 0 || cut > amount) {
                return fail("Invalid loot box.");
            }
            if (!store.spend(u, amount)) {
                return fail("You don't have enough tokens.", "tokens", store.num(u, "tokens"));
            }
            String id = String.valueOf(store.next());
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> boxes = (List<Map<String, Object>>) g.get("boxes");
            boxes.add(Store.row("boxId", id, "from", name(u), "amount", amount, "cut", cut, "message", r.p("message"),
                    "left", amount, "opened", new ArrayList<Map<String, Object>>()));
            return ok("boxId", id, "tokens", store.num(u, "tokens"));
        });
        on("rc/getLootBox,rc/listLootBoxInfo", r -> {
            Map<String, Object> box = box(r.p("boxId"), r.p("groupId"));
            Map<String, Object> u = user(r, "username");
            if (box == null || u == null) {
                return Store.row("success", 4, "message", "No such loot box.", "userList", new ArrayList<>());
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> opened = (List<Map<String, Object>>) box.get("opened");
            boolean mine = opened.stream().anyMatch(o -> store.str(o, "username").equalsIgnoreCase(name(u)));
            int code = 1;
            if (r.path.endsWith("getLootBox")) {
                int cut = store.num(box, "cut");
                if (mine) {
                    code = 3;
                } else if (opened.size() >= cut) {
                    code = 2;
                } else {
                    int left = store.num(box, "left");
                    int share = opened.size() == cut - 1 ? left : 1 + random.nextInt(Math.max(1, left - (cut - opened.size() - 1)));
                    box.put("left", left - share);
                    opened.add(Store.row("username", name(u), "amount", share, "nickname", store.str(u, "nickname"), "image", store.str(u, "imageUrl")));
                    store.add(u, "tokens", share);
                }
            }
            Map<String, Object> from = store.user(store.str(box, "from"));
            return Store.row("success", code, "userList", opened, "tokens", store.num(u, "tokens"), "message", box.get("message"),
                    "nickname", store.str(from, "nickname"), "image", store.str(from, "imageUrl"));
        });
        on("rc/getRcGroupRank24,rc/getRcGroupRankAll", r -> {
            long since = r.path.endsWith("24") ? since("24h") : 0;
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Map<String, Object> g : store.gifts) {
                if (store.str(g, "group").equals(r.p("groupId")) && ((Number) g.get("time")).longValue() >= since) {
                    sums.merge(store.str(g, "from").toLowerCase(), store.num(g, "amount"), Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            sums.forEach((n, sum) -> {
                Map<String, Object> m = card(store.user(n), r.p("username"));
                m.put("cnt", sum);
                list.add(m);
            });
            list.sort(Comparator.comparingInt((Map<String, Object> m) -> store.num(m, "cnt")).reversed());
            return ok("list", list);
        });
        on("list-group-watch", r -> {
            Map<String, Object> g = store.groups.get(r.p("no"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (g != null && store.num(g, "isLive") == 1) {
                for (String n : store.members(g)) {
                    if (store.online.contains(n)) {
                        Map<String, Object> u = store.user(n);
                        list.add(Store.row("username", name(u), "nick_name", store.str(u, "nickname"), "icon", store.str(u, "imageUrl"), "cnt", "0"));
                    }
                }
            }
            return Store.row("onair", Store.row("room_no", r.p("no"), "talker_username1", store.str(g, "liveHost")), "watchers", list);
        });
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> box(String... ids) {
        for (Map<String, Object> g : store.groups.values()) {
            for (Map<String, Object> b : (List<Map<String, Object>>) g.get("boxes")) {
                for (String id : ids) {
                    if (store.str(b, "boxId").equals(id)) {
                        return b;
                    }
                }
            }
        }
        for (String id : ids) {
            Map<String, Object> g = store.groups.get(id);
            if (g != null && !((List<Map<String, Object>>) g.get("boxes")).isEmpty()) {
                List<Map<String, Object>> boxes = (List<Map<String, Object>>) g.get("boxes");
                return boxes.get(boxes.size() - 1);
            }
        }
        return null;
    }

    // ---- stories and videos ----

    private Map<String, Object> story(String sid) {
        return store.stories.stream().filter(s -> store.str(s, "story_id").equals(sid)).findFirst().orElse(null);
    }

    private Map<String, Object> storyView(Map<String, Object> s, String viewer) {
        Map<String, Object> u = store.user(store.str(s, "username"));
        Map<String, Object> m = new LinkedHashMap<>(s);
        m.putAll(Store.row("nickname", store.str(u, "nickname"), "image", store.str(u, "imageUrl"), "url", s.get("story"),
                "iffollow", store.follows(viewer, store.str(s, "username")) ? 1 : 0,
                "paid", purchased(viewer, store.str(s, "story")) || purchased(viewer, store.str(s, "story_id")) ? 1 : 0));
        return m;
    }

    private void videos() {
        on("story/save", r -> {
            Map<String, Object> u = user(r, "u");
            if (u == null) {
                return noUser();
            }
            if (r.p("story").isEmpty()) {
                return Store.row("status", 0, "message", "No video given.");
            }
            // The app names the story by its video's id (the uploaded file's name), as covers and story/play use it.
            String sid = r.p("sid").isEmpty() ? String.valueOf(store.next()) : r.p("sid");
            store.stories.add(Store.row("story_id", sid, "story", r.p("story"), "username", name(u), "time", r.i("t", 0),
                    "prime_status", r.i("p", r.i("m", 0)), "play_times", 0, "likes", 0, "create_date", now(), "created", System.currentTimeMillis()));
            return Store.row("status", 1, "room", sid);
        });
        on("story/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.stories.size() - 1; i >= 0; i--) {
                if (store.str(store.stories.get(i), "username").equalsIgnoreCase(r.p("u"))) {
                    list.add(storyView(store.stories.get(i), r.p("u")));
                }
            }
            return Store.row("status", 1, "list", list);
        });
        on("story/play", r -> {
            Map<String, Object> s = story(r.p("sid"));
            if (s == null) {
                return Store.row("status", 0, "success", 0, "message", "This story was removed.");
            }
            store.add(s, "play_times", 1);
            return Store.row("status", 1, "success", 1, "count", store.num(s, "play_times"), "story", s.get("story"));
        });
        on("story/remove", r -> {
            List<String> sids = List.of(r.p("sid").split(","));
            boolean removed = store.stories.removeIf(s -> sids.contains(store.str(s, "story_id")) && store.str(s, "username").equalsIgnoreCase(r.p("u")));
            return Store.row("status", removed ? 1 : 0);
        });
        on("send-video", r -> {
            Map<String, Object> u = user(r, "u");
            if (u == null || r.p("v").isEmpty()) {
                return Store.row("message", u == null ? "No such user." : "No video given.");
            }
            List<String> to = new ArrayList<>();
            for (String n : r.p("ids").split("[,;]")) {
                if (store.user(n.trim()) != null) {
                    to.add(n.trim());
                }
            }
            store.videos.add(Store.row("username", name(u), "url", r.p("v"), "type", r.p("v_type"), "to", to, "duration", r.i("d", 0),
                    "time", r.p("t"), "created", System.currentTimeMillis()));
            return Store.row("success", 1, "message", "Video sent to " + to.size() + " friends.");
        });
        on("socket_redis/sendVideoMess,socket_redis/sendVideoMess2", r -> {
            store.videos.add(Store.row("username", r.p("u"), "url", r.p("v"), "share", r.p("s"), "time", r.p("t"), "created", System.currentTimeMillis()));
            return ok();
        });
        on("promote_vid", r -> {
            Map<String, Object> s = store.stories.stream().filter(x -> store.str(x, "story").equals(r.p("videoUrl"))).findFirst().orElse(null);
            if (s == null) {
                return Store.row("success", 0, "message", "This video is not one of your stories.");
            }
            s.put("promote_charge", r.i("charge", 0));
            s.put("promote_date", now());
            return Store.row("success", 1, "message", "Your video is promoted.");
        });
        on("promote_list,promote_list2", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = store.stories.size() - 1; i >= 0; i--) {
                Map<String, Object> s = store.stories.get(i);
                if (s.containsKey("promote_date") && !store.blocks(r.p("username"), store.str(s, "username"))) {
                    list.add(storyView(s, r.p("username")));
                }
            }
            return r.params.containsKey("pageNo") ? page(list, r, "pageNo", 20) : list;
        });
        on("purchasedVideo_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : store.purchases) {
                if (store.str(p, "username").equalsIgnoreCase(r.p("username"))) {
                    Map<String, Object> owner = store.user(store.str(p, "owner"));
                    Map<String, Object> s = story(store.str(p, "item"));
                    list.add(Store.row("story", s == null ? p.get("item") : s.get("story"), "story_id", s == null ? p.get("item") : s.get("story_id"),
                            "username", name(owner), "nickname", store.str(owner, "nickname"), "image", store.str(owner, "imageUrl")));
                }
            }
            return page(list, r, "pageNo", r.i("pageSize", 20));
        });
        on("topVideos,topVideos_24h,topVideos_new", r -> {
            long since = since(r.path.endsWith("24h") ? "24h" : r.p("type"));
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (Map<String, Object> s : store.stories) {
                if (((Number) s.get("created")).longValue() >= since) {
                    int[] c = counts.computeIfAbsent(store.str(s, "username").toLowerCase(), k -> new int[2]);
                    c[0]++;
                    c[1] += store.num(s, "play_times");
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            counts.forEach((n, c) -> {
                Map<String, Object> m = card(store.user(n), r.p("username"));
                m.put("vidCount", c[0]);
                m.put("tot", c[1]);
                list.add(m);
            });
            list.sort(Comparator.comparingInt((Map<String, Object> m) -> store.num(m, "tot")).reversed());
            return list;
        });
    }

    // ---- billing: never paid ----

    private void billing() {
        on("getCardList", r -> Store.row("status", 1, "products", PRODUCTS));
        on("purchase_google", r -> Store.row("success", 0, "status", 0,
                "message", "The purchase could not be verified; no tokens were added."));
    }
}
