// Stand-in for the app's backend server (not available): an HTTP server on 127.0.0.1 and a free port that answers
// every call the app makes, with the paths and JSON keys the app's code uses, from what it was sent, keeping
// everything in memory.
// Orders stay unpaid; only markPaid (called by a test, standing in for the payment company) makes one paid.
// New photos wait for review (photo_status 0) until reviewPhotos (called by a test, standing in for the staff).
// A user with no photos or no feedback gets those replies without the list, as the app's own parsers expect.
package com.torbevio.aimei.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStandIn implements HttpHandler {

    static final int OK = 0;
    static final int BAD = 1;
    static final int BLOCKED = 8002;
    static final long DAY_MS = 24L * 3600 * 1000;

    /** Keys of the own-user reply (USER_INFO type 0); string-valued ones are listed in STRING_KEYS. */
    static final String[] INFO_KEYS = { "sex", "nickname", "province_id", "city_id", "town_id", "age", "birthday",
            "height", "personality", "love_voice_url", "love_voice_time", "love_voice_flag", "head_url_m", "head_url",
            "pre_head_url_m", "pre_head_url", "head_status", "gold", "glamour", "vip", "online", "frozen_status",
            "job_id", "monthly_income_id", "weight", "education_id", "blood", "self_evaluation_id", "interest",
            "exercise_id", "smoking_id", "drinking_id", "constellation_id", "login_time", "vip_time" };
    static final String[] COMMON_KEYS = { "sex", "nickname", "email", "phone", "province_id", "city_id", "town_id",
            "age", "birthday", "height", "personality", "love_voice_url", "love_voice_time", "love_voice_flag",
            "head_url_h", "head_url_m", "head_url", "pre_head_url_h", "pre_head_url_m", "pre_head_url", "head_status",
            "gold", "glamour", "glamour_shop", "vip", "login_time", "vip_time", "online", "frozen_status", "user_id",
            "qq" };
    static final String[] BASIC_KEYS = { "job_id", "monthly_income_id", "weight", "education_id", "blood",
            "self_evaluation_id", "interest", "exercise_id", "smoking_id", "drinking_id", "constellation_id",
            "body_shape_id", "first_kiss_id", "sensitive_part" };
    static final String[] SECRET_KEYS = { "premarital_sex_id", "parents_id", "long_love", "childen_id", "marital_id",
            "family_id", "worktime_id", "religion_id", "house_id", "car_id", "lover_nature_id", "access_permission" };
    static final String[] MATE_KEYS = { "age_low", "age_up", "province_id", "city_id", "town_id", "height_low",
            "height_up", "marital_id", "monthly_income_id", "education_id", "head_flag", "sex" };
    /** Keys user/update_all may change. */
    static final String[] EDITABLE_KEYS = { "nickname", "province_id", "city_id", "town_id", "birthday", "height",
            "job_id", "monthly_income_id", "weight", "education_id", "blood", "self_evaluation_id", "interest",
            "exercise_id", "smoking_id", "drinking_id", "personality", "constellation_id", "email", "phone", "qq",
            "sex" };
    static final String[] BASIC_MISSION_KEYS = { "job_id", "monthly_income_id", "weight", "education_id", "blood",
            "exercise_id" };
    /** Gold for each group first completed (basic profile, a photo), as the app's save toasts tell: 5, both 10. */
    static final int MISSION_REWARD = 5;
    static final Set<String> STRING_KEYS = new LinkedHashSet<String>(java.util.Arrays.asList("nickname", "email",
            "phone", "age", "birthday", "personality", "love_voice_url", "love_voice_flag", "head_url_h", "head_url_m",
            "head_url", "pre_head_url_h", "pre_head_url_m", "pre_head_url", "online", "frozen_status", "login_time",
            "vip_time", "qq", "blood", "interest", "sensitive_part"));

    static class User {
        int id;
        String openid;
        String sessionKey;
        long createTime;
        long vipUntil;
        int accessCount;
        boolean basicRewarded;
        boolean secretRewarded;
        double[] location;
        final JSONObject profile = new JSONObject();
        final JSONObject mate = new JSONObject();
        final Set<Integer> following = new LinkedHashSet<Integer>();
        final Set<Integer> blacklist = new LinkedHashSet<Integer>();
    }

    static class Photo {
        int id;
        int ownerId;
        int size;
        int status;
        String url;
        final Set<Integer> praisers = new LinkedHashSet<Integer>();
        final List<JSONObject> comments = new ArrayList<JSONObject>();
    }

    static class Plan {
        final int id;
        final int months;
        final String name;
        final int price;

        Plan(int id, int months, String name, int price) {
            this.id = id;
            this.months = months;
            this.name = name;
            this.price = price;
        }
    }

    static class Order {
        int id;
        int userId;
        int payType;
        String outTradeNo;
        Plan plan;
        long createTime;
        boolean paid;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<Integer, Photo> photos = new LinkedHashMap<Integer, Photo>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    private final List<int[]> reports = new ArrayList<int[]>();
    private final Map<String, Integer> relations = new HashMap<String, Integer>();
    private final List<Plan> plans = new ArrayList<Plan>();
    private int nextId = 1;

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        plans.add(new Plan(1, 1, "VIP一个月", 30));
        plans.add(new Plan(2, 3, "VIP三个月", 80));
        plans.add(new Plan(3, 12, "VIP一年", 288));
    }

    /** Starts a new stand-in on a free port of 127.0.0.1. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.server.start();
        return standIn;
    }

    /** The server address, ending with "/" (the value for AppConfig.serverUrl). */
    public String url() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test only, in place of the payment company: marks the user's newest unpaid order paid, which makes the
     * user VIP for the plan's months (30 days each) beyond any VIP time left. Returns its out_trade_no, or null.
     */
    public synchronized String markPaid(int userId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.userId == userId && !order.paid) {
                order.paid = true;
                User user = users.get(userId);
                long from = Math.max(System.currentTimeMillis(), user.vipUntil);
                user.vipUntil = from + order.plan.months * 30L * DAY_MS;
                return order.outTradeNo;
            }
        }
        return null;
    }

    /** Test only, in place of the service staff: answers the feedback with the given id. */
    public synchronized void answerFeedback(int id, String answer) throws JSONException {
        for (JSONObject feedback : feedbacks) {
            if (feedback.getInt("id") == id) {
                feedback.put("feedback_answer", answer).put("status", 1);
            }
        }
    }

    /**
     * Test only, in place of the staff: reviews every photo of the user still waiting, status 1 when passed, else 2
     * (refused).
     */
    public synchronized void reviewPhotos(int userId, boolean passed) {
        for (Photo photo : photos.values()) {
            if (photo.ownerId == userId && photo.status == 0) {
                photo.status = passed ? 1 : 2;
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("img/")) {
                sendImage(exchange, image(path));
            } else if (path.equals("pay/web")) {
                String query = exchange.getRequestURI().getRawQuery();
                String form = new String(body, StandardCharsets.UTF_8) + "&" + (query == null ? "" : query);
                send(exchange, 200, "text/html; charset=utf-8", payPage(form).getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject reply;
                try {
                    JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    reply = answer(path, request);
                } catch (JSONException e) {
                    reply = new JSONObject().put("result", BAD);
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "no such call".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Answers one JSON call; null for an unknown path. */
    synchronized JSONObject answer(String path, JSONObject req) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("result", OK);
        if (path.equals("user/login")) {
            return login(req, reply);
        }
        User user = users.get(req.optInt("user_id", Integer.MIN_VALUE));
        switch (path) {
        case "user/info":
            if (user == null) {
                return reply.put("result", BAD);
            }
            if (req.optInt("type") == 2) {
                for (String key : MATE_KEYS) {
                    reply.put(key, user.mate.optInt(key, -1));
                }
            } else {
                fillKeys(reply, user, INFO_KEYS);
            }
            return reply;
        case "user/self":
            return user == null ? reply.put("result", BAD) : reply;
        case "user/update_all":
            return updateAll(user, req, reply);
        case "user/update_mate":
            if (user == null) {
                return reply.put("result", BAD);
            }
            for (String key : MATE_KEYS) {
                if (req.has(key)) {
                    user.mate.put(key, req.optInt(key, -1));
                }
            }
            return reply;
        case "user/detail":
            return detail(user, req, reply);
        case "user/report":
            if (user == null || !users.containsKey(req.optInt("report_user_id"))) {
                return reply.put("result", BAD);
            }
            reports.add(new int[] { user.id, req.optInt("report_user_id") });
            return reply;
        case "user/logout":
            if (user == null) {
                return reply.put("result", BAD);
            }
            user.sessionKey = null;
            return reply;
        case "user/portrait":
            String head = req.optString("head_url");
            if (user == null || !images.containsKey(imagePath(head))) {
                return reply.put("result", BAD);
            }
            setHead(user, head);
            return reply.put("head_url", head).put("head_url_m", head);
        case "user/recommend":
        case "user/nearby":
        case "user/location":
        case "user/search":
            return userList(path, user, req, reply);
        case "photo/list":
            return photoList(user, req, reply);
        case "photo/upload":
            return upload(user, req, reply);
        case "photo/delete":
            return deletePhotos(user, req, reply);
        case "photo/praise":
            Photo praised = photos.get(req.optInt("photo_id"));
            if (user == null || praised == null || !praised.praisers.add(user.id)) {
                return reply.put("result", BAD);
            }
            return reply.put("praise_count", praised.praisers.size());
        case "photo/comment":
            Photo commented = photos.get(req.optInt("photo_id"));
            String content = req.optString("content").trim();
            if (user == null || commented == null || content.length() == 0) {
                return reply.put("result", BAD);
            }
            JSONObject comment = new JSONObject().put("id", nextId++).put("user_id", user.id)
                    .put("nickname", user.profile.optString("nickname"))
                    .put("head_url", user.profile.optString("head_url")).put("content", content)
                    .put("create_time", System.currentTimeMillis());
            commented.comments.add(0, comment);
            return reply.put("id", comment.getInt("id")).put("comment_num", commented.comments.size());
        case "photo/comments":
            Photo listed = photos.get(req.optInt("photo_id"));
            if (listed == null) {
                return reply.put("result", BAD);
            }
            return reply.put("comment_num", listed.comments.size()).put("comment_list", page(listed.comments, req));
        case "follow/list":
            return followList(user, req, reply);
        case "follow/set":
            User target = users.get(req.optInt("friend_id"));
            if (user == null || target == null || target == user) {
                return reply.put("result", BAD);
            }
            if (req.optInt("type") == 0) {
                user.following.add(target.id);
            } else {
                user.following.remove(target.id);
            }
            return reply;
        case "friend/greet":
        case "chat/send":
            return chat(path, user, req, reply);
        case "friend/type":
        case "friend/mark":
            if (user == null || !users.containsKey(req.optInt("friend_id"))) {
                return reply.put("result", BAD);
            }
            relations.put(path + ":" + user.id + ":" + req.optInt("friend_id"), req.optInt("type"));
            return reply;
        case "black/set":
            User blocked = users.get(req.optInt("friend_id"));
            if (user == null || blocked == null || blocked == user) {
                return reply.put("result", BAD);
            }
            if (req.optInt("type") == 0) {
                user.blacklist.add(blocked.id);
                user.following.remove(blocked.id);
            } else {
                user.blacklist.remove(blocked.id);
            }
            return reply;
        case "black/list":
            if (user == null) {
                return reply.put("result", BAD);
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int id : user.blacklist) {
                rows.add(userRow(users.get(id), user, null));
            }
            return reply.put("user_black_list", page(rows, req));
        case "feedback/list":
            JSONArray own = new JSONArray();
            for (JSONObject feedback : feedbacks) {
                if (user != null && feedback.getInt("user_id") == user.id) {
                    own.put(feedback);
                }
            }
            return user == null ? reply.put("result", BAD)
                    : own.length() == 0 ? reply : reply.put("user_feedback_list", own);
        case "feedback/submit":
            String question = req.optString("feedback_question").trim();
            if (user == null || question.length() == 0) {
                return reply.put("result", BAD);
            }
            JSONObject feedback = new JSONObject().put("id", nextId++).put("user_id", user.id)
                    .put("feedback_question", question).put("feedback_answer", "").put("status", 0);
            feedbacks.add(feedback);
            return reply.put("id", feedback.getInt("id"));
        case "vip/plans":
            int vipCount = 0;
            for (User u : users.values()) {
                if (u.vipUntil > System.currentTimeMillis()) {
                    vipCount++;
                }
            }
            JSONArray list = new JSONArray();
            for (Plan plan : plans) {
                list.put(new JSONObject().put("id", plan.id).put("months", plan.months).put("name", plan.name)
                        .put("price", plan.price));
            }
            return reply.put("vip_count", vipCount).put("vip_list", list);
        case "pay/card":
        case "pay/alipay":
        case "pay/yibao":
            return order(path, user, req, reply);
        case "order/gold_history":
        case "order/vip_history":
            return history(path, user, req, reply);
        default:
            return null;
        }
    }

    private JSONObject login(JSONObject req, JSONObject reply) throws JSONException {
        String openid = req.optString("openid");
        User user = null;
        for (User u : users.values()) {
            if (openid.length() > 0 && openid.equals(u.openid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.openid = openid;
            user.createTime = System.currentTimeMillis();
            for (String key : concat(COMMON_KEYS, BASIC_KEYS, SECRET_KEYS)) {
                user.profile.put(key, STRING_KEYS.contains(key) ? "" : -1);
            }
            for (String key : new String[] { "gold", "glamour", "glamour_shop", "head_status", "love_voice_time",
                    "sex" }) {
                user.profile.put(key, 0);
            }
            user.profile.put("sex", req.optInt("sex", 0));
            user.profile.put("nickname", req.optString("nickname"));
            user.profile.put("frozen_status", "0");
            users.put(user.id, user);
        }
        user.sessionKey = UUID.randomUUID().toString();
        user.profile.put("login_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        reply.put("user_id", user.id).put("session_key", user.sessionKey);
        return fillKeys(reply, user, INFO_KEYS);
    }

    /** Copies the given keys of the user into the reply, with the values the server computes. */
    private JSONObject fillKeys(JSONObject reply, User user, String[] keys) throws JSONException {
        for (String key : keys) {
            switch (key) {
            case "vip":
                reply.put(key, user.vipUntil > System.currentTimeMillis() ? 1 : 0);
                break;
            case "vip_time":
                reply.put(key, String.valueOf(user.vipUntil));
                break;
            case "age":
                reply.put(key, age(user.profile.optString("birthday")));
                break;
            case "online":
                reply.put(key, user.sessionKey != null ? "1" : "0");
                break;
            case "user_id":
                reply.put(key, user.id);
                break;
            default:
                reply.put(key, user.profile.opt(key));
            }
        }
        return reply;
    }

    private JSONObject updateAll(User user, JSONObject req, JSONObject reply) throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        for (String key : EDITABLE_KEYS) {
            if (req.has(key)) {
                user.profile.put(key, STRING_KEYS.contains(key) ? req.optString(key) : req.optInt(key, -1));
            }
        }
        int basic = 1;
        for (String key : BASIC_MISSION_KEYS) {
            Object value = user.profile.opt(key);
            if (value == null || "".equals(value) || Integer.valueOf(-1).equals(value)) {
                basic = 0;
            }
        }
        int secret = 0;
        for (Photo photo : photos.values()) {
            if (photo.ownerId == user.id) {
                secret = 1;
            }
        }
        basic = user.basicRewarded ? 0 : basic;
        secret = user.secretRewarded ? 0 : secret;
        user.basicRewarded |= basic == 1;
        user.secretRewarded |= secret == 1;
        user.profile.put("gold", user.profile.optInt("gold") + MISSION_REWARD * (basic + secret));
        return reply.put("gold", user.profile.optInt("gold")).put("age", age(user.profile.optString("birthday")))
                .put("basic_mission_flag", basic).put("secret_mission_flag", secret);
    }

    private JSONObject detail(User self, JSONObject req, JSONObject reply) throws JSONException {
        User user = self;
        int selfId = req.optInt("self_user_id", Integer.MIN_VALUE);
        if (user == null) {
            return reply.put("result", BAD);
        }
        if (selfId != user.id) {
            user.accessCount++;
        }
        if (user.location != null) {
            reply.put("longitude", user.location[0]).put("latitude", user.location[1]);
        }
        User viewer = users.get(selfId);
        reply.put("follow_status", viewer != null && viewer.following.contains(user.id) ? 1 : 0);
        reply.put("access_count", user.accessCount);
        reply.put("fans_num", followers(user.id).size());
        int praises = 0;
        for (Photo photo : photos.values()) {
            if (photo.ownerId == user.id) {
                praises += photo.praisers.size();
            }
        }
        reply.put("praise_all", praises);
        reply.put("user_commom_info", fillKeys(new JSONObject(), user, COMMON_KEYS));
        reply.put("user_basic_info", fillKeys(new JSONObject(), user, BASIC_KEYS));
        reply.put("user_secret_info", fillKeys(new JSONObject(), user, SECRET_KEYS));
        JSONObject mate = new JSONObject();
        for (String key : MATE_KEYS) {
            mate.put(key, user.mate.optInt(key, -1));
        }
        return reply.put("user_mate_info", mate);
    }

    private List<Integer> followers(int userId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (User u : users.values()) {
            if (u.following.contains(userId)) {
                ids.add(u.id);
            }
        }
        return ids;
    }

    private JSONObject userRow(User user, User viewer, Double distance) throws JSONException {
        JSONObject row = fillKeys(new JSONObject(), user, new String[] { "user_id", "nickname", "age", "height",
                "city_id", "personality", "head_url", "sex", "vip" });
        row.put("count", String.valueOf(followers(user.id).size()));
        row.put("follow_status", viewer != null && viewer.following.contains(user.id) ? 1 : 0);
        if (distance != null) {
            row.put("distance", distance.doubleValue());
        }
        return row;
    }

    private JSONObject followList(User user, JSONObject req, JSONObject reply) throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int id : req.optInt("type") == 0 ? new ArrayList<Integer>(user.following) : followers(user.id)) {
            rows.add(userRow(users.get(id), user, null));
        }
        return reply.put("user_follow_list", page(rows, req));
    }

    private JSONObject userList(String path, final User user, JSONObject req, JSONObject reply)
            throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        if (path.equals("user/location") && req.has("longitude") && req.has("latitude")) {
            user.location = new double[] { req.optDouble("longitude"), req.optDouble("latitude") };
        }
        List<User> found = new ArrayList<User>();
        for (User u : users.values()) {
            if (u != user && !user.blacklist.contains(u.id) && !u.blacklist.contains(user.id)
                    && (!path.equals("user/search") || matches(u, req))
                    && (!path.equals("user/location") || user.location == null || u.location != null)) {
                found.add(u);
            }
        }
        final int sex = user.profile.optInt("sex");
        Comparator<User> order;
        if (path.equals("user/recommend")) {
            order = (a, b) -> Integer.compare(a.profile.optInt("sex") != sex ? 0 : 1,
                    b.profile.optInt("sex") != sex ? 0 : 1);
        } else if (path.equals("user/location") && user.location != null) {
            order = (a, b) -> Double.compare(distance(user.location, a.location), distance(user.location, b.location));
        } else {
            order = (a, b) -> Long.compare(b.createTime, a.createTime);
        }
        Collections.sort(found, order);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (User u : found) {
            Double metres = path.equals("user/location") && user.location != null
                    ? Double.valueOf(distance(user.location, u.location)) : null;
            rows.add(userRow(u, user, metres));
        }
        return reply.put("user_list", page(rows, req));
    }

    private boolean matches(User u, JSONObject req) {
        int sex = req.optInt("sex", -1);
        if (sex != -1 && u.profile.optInt("sex") != sex) {
            return false;
        }
        String nickname = req.optString("nickname");
        if (nickname.length() > 0 && !u.profile.optString("nickname").contains(nickname)) {
            return false;
        }
        for (String key : new String[] { "province_id", "city_id" }) {
            int wanted = req.optInt(key, -1);
            if (wanted > 0 && u.profile.optInt(key) != wanted) {
                return false;
            }
        }
        String age = age(u.profile.optString("birthday"));
        int years = age.length() == 0 ? -1 : Integer.parseInt(age);
        int height = u.profile.optInt("height", -1);
        return inRange(years, req.optInt("age_low", -1), req.optInt("age_up", -1))
                && inRange(height, req.optInt("height_low", -1), req.optInt("height_up", -1));
    }

    private static boolean inRange(int value, int low, int up) {
        if (low <= 0 && up <= 0) {
            return true;
        }
        return value > 0 && (low <= 0 || value >= low) && (up <= 0 || value <= up);
    }

    /** Great-circle distance in metres between two {longitude, latitude} points. */
    static double distance(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to[0] - from[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private JSONObject photoList(User user, JSONObject req, JSONObject reply) throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        int viewer = req.optInt("self_user_id", user.id);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Photo photo : photos.values()) {
            if (photo.ownerId == user.id) {
                rows.add(new JSONObject().put("id", String.valueOf(photo.id)).put("user_id", photo.ownerId)
                        .put("photo", photo.url).put("icon1", photo.url).put("icon2", photo.url)
                        .put("photo_status", String.valueOf(photo.status)).put("size", String.valueOf(photo.size))
                        .put("flag", photo.praisers.contains(viewer) ? 0 : 1)
                        .put("praise_count", photo.praisers.size()).put("comment_count", photo.comments.size()));
            }
        }
        reply.put("photo_num", rows.size());
        if (rows.isEmpty()) {
            return reply;
        }
        return reply.put("user_photo_list", req.has("page") ? page(rows, req) : new JSONArray(rows));
    }

    private JSONObject upload(User user, JSONObject req, JSONObject reply) throws JSONException {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(req.optString("image"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (user == null || data.length == 0) {
            return reply.put("result", BAD);
        }
        Photo photo = new Photo();
        photo.id = nextId++;
        photo.ownerId = user.id;
        photo.size = data.length;
        photo.url = baseUrl + "img/p" + photo.id + ".png";
        images.put(imagePath(photo.url), data);
        if (req.optInt("type") == 0) {
            setHead(user, photo.url);
        } else {
            photos.put(photo.id, photo);
        }
        return reply.put("id", String.valueOf(photo.id)).put("photo", photo.url).put("icon1", photo.url)
                .put("icon2", photo.url);
    }

    private void setHead(User user, String url) throws JSONException {
        for (String key : new String[] { "head_url_h", "head_url_m", "head_url", "pre_head_url_h", "pre_head_url_m",
                "pre_head_url" }) {
            user.profile.put(key, url);
        }
        user.profile.put("head_status", 1);
    }

    private JSONObject deletePhotos(User user, JSONObject req, JSONObject reply) throws JSONException {
        JSONArray ids = req.optJSONArray("photo_ids");
        int deleted = 0;
        for (int i = 0; user != null && ids != null && i < ids.length(); i++) {
            Photo photo = photos.get(ids.optInt(i));
            if (photo != null && photo.ownerId == user.id) {
                photos.remove(photo.id);
                deleted++;
            }
        }
        return reply.put("result", deleted > 0 ? OK : BAD);
    }

    private JSONObject chat(String path, User user, JSONObject req, JSONObject reply) throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        int friendId = req.optInt("friend_id");
        User friend = users.get(friendId);
        if (friend != null && friend.blacklist.contains(user.id)) {
            return reply.put("result", BLOCKED);
        }
        long now = System.currentTimeMillis();
        JSONObject message = new JSONObject().put("msg_id", nextId++).put("user_id", user.id)
                .put("friend_id", friendId).put("type", path.equals("chat/send") ? req.optInt("type") : 12)
                .put("content", req.optString("content")).put("time", now);
        messages.add(message);
        return reply.put("msg_id", message.getInt("msg_id")).put("time", now);
    }

    private Plan plan(int id) {
        for (Plan plan : plans) {
            if (plan.id == id) {
                return plan;
            }
        }
        return null;
    }

    private JSONObject order(String path, User user, JSONObject req, JSONObject reply) throws JSONException {
        Plan plan = plan(req.optInt("id"));
        if (user == null) {
            return reply.put("result", BAD);
        }
        if (path.equals("pay/card")) {
            double amount;
            try {
                amount = Double.parseDouble(req.optString("pa7_cardAmt").trim());
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (plan == null || req.optString("pa8_cardNo").trim().length() == 0
                    || req.optString("pa9_cardPwd").trim().length() == 0 || amount < plan.price) {
                return reply.put("accept", "0");
            }
        } else if (plan == null) {
            return reply.put("result", BAD);
        }
        Order order = new Order();
        order.id = nextId++;
        order.userId = user.id;
        order.payType = req.optInt("type");
        order.plan = plan;
        order.createTime = System.currentTimeMillis();
        order.outTradeNo = String.format("%d%06d", order.createTime, order.id);
        orders.add(order);
        reply.put("out_trade_no", order.outTradeNo);
        if (path.equals("pay/card")) {
            return reply.put("accept", "1");
        }
        return reply.put("order_id", order.id).put("pay_url", baseUrl + "pay/web")
                .put("pay_data", "out_trade_no=" + order.outTradeNo);
    }

    private JSONObject history(String path, User user, JSONObject req, JSONObject reply) throws JSONException {
        if (user == null) {
            return reply.put("result", BAD);
        }
        boolean gold = path.equals("order/gold_history");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.userId == user.id && (order.payType == 0) == gold) {
                rows.add(new JSONObject().put("id", order.id).put("out_trade_no", order.outTradeNo)
                        .put("subject", order.plan.name).put("create_time", order.createTime)
                        .put("status", order.paid ? 1 : 0).put("price", order.plan.price)
                        .put("months", order.plan.months));
            }
        }
        return reply.put(gold ? "user_gold_history_list" : "user_vip_history_list", page(rows, req));
    }

    private synchronized String payPage(String form) throws IOException {
        String outTradeNo = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                outTradeNo = URLDecoder.decode(pair.substring(13), "UTF-8");
            }
        }
        for (Order order : orders) {
            if (order.outTradeNo.equals(outTradeNo)) {
                return "<html><head><meta charset='utf-8'></head><body><p>" + order.plan.name + " " + order.plan.price
                        + "元</p><p>订单号：" + order.outTradeNo + "</p><p>" + (order.paid ? "已支付" : "待支付")
                        + "</p>" + (order.paid ? "<script>window.webclient.payFinished();</script>" : "")
                        + "</body></html>";
            }
        }
        return "<html><body><p>订单不存在</p></body></html>";
    }

    /** One 1-based page ("page", "number" default 20) of the rows; all rows when no page is sent. */
    private static JSONArray page(List<JSONObject> rows, JSONObject req) {
        if (!req.has("page")) {
            return new JSONArray(rows);
        }
        int number = Math.max(1, req.optInt("number", 20));
        int from = Math.max(0, (req.optInt("page", 1) - 1) * number);
        JSONArray array = new JSONArray();
        for (int i = from; i < rows.size() && i < from + number; i++) {
            array.put(rows.get(i));
        }
        return array;
    }

    /** Whole years since a "yyyy-MM-dd" (or "yyyy-M-d", "yyyy") birthday; "" when unknown. */
    static String age(String birthday) {
        String[] parts = birthday.trim().split("\\D+");
        if (parts.length == 0 || parts[0].length() != 4) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
        if (parts.length >= 3) {
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                years--;
            }
        }
        return years < 0 ? "" : String.valueOf(years);
    }

    private static String[] concat(String[]... lists) {
        List<String> all = new ArrayList<String>();
        for (String[] list : lists) {
            Collections.addAll(all, list);
        }
        return all.toArray(new String[0]);
    }

    private String imagePath(String url) {
        return url.startsWith(baseUrl) ? url.substring(baseUrl.length()) : url;
    }

    /** Uploaded bytes for an uploaded path, else null. */
    private synchronized byte[] image(String path) {
        return images.get(path);
    }

    /**
     * Sends an uploaded image: 404 when there is none; for "Range: bytes=N-" 206 with the bytes from N (416 when N is
     * past the end), else 200 with all of it.
     */
    private static void sendImage(HttpExchange exchange, byte[] image) throws IOException {
        if (image == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d{1,18}-")) {
            send(exchange, 200, "image/png", image);
            return;
        }
        long from = Long.parseLong(range.substring(6, range.length() - 1));
        if (from >= image.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + image.length);
            send(exchange, 416, "text/plain; charset=utf-8", "range past the end".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + (image.length - 1) + "/" + image.length);
        send(exchange, 206, "image/png", Arrays.copyOfRange(image, (int) from, image.length));
    }
}
