/*
 * Stand-in for the shop's API server, which can't be had. A small working server written from the
 * app's calls: it keeps its data in memory, seeded from stubs/server/data.json (system property
 * "server.data"), and answers {"status":1,"msg":..,"result":..} or a failure status with a message.
 *
 * Served endpoints (m=api, c/a; the controller and action match case-insensitively):
 *   user/getLoginmess, user/getUpdateInfo, user/isOpenfunctional, user/message_count, user/message_list,
 *   index/getSysPubText, index/getindexinfo, index/getHomePageData, index/goods_position,
 *   index/homeactive, index/recommend, Index/planting,
 *   activity/flash_sale_time, activity/flash_sale_list, activity/promote_list,
 *   Goods/goodsThirdCategoryList, Goods/power, Goods/goodsInfo, Goods/goodsList,
 *   Envelope/envelope_list, Envelope/receive_envelope, Envelope/user_envelope, Envelope/envelope_detail
 *   user/send_validate_code, user/login, user/loginFromPhone, user/reg, user/thirdLogin, user/bindAccount
 *   (LoginApi); WeChat's sign-in API stand-in: GET /sns/oauth2/access_token, /sns/userinfo
 *   accounts (AccountApi): user/get_account, user/account, User/postIntegral, User/integralChange,
 *   user/getaccountLog, user/exchange, user/submitonself, user/transfer_info, user/getUserByMobile,
 *   user/transfer, user/withdrawals_info, user/withdrawals, user/withdrawals_list, user/addBankCard, user/paypwd
 *   Integralarea/getPointslist, Integralarea/integralMall, Team/Price_position, Team/AjaxTeamList,
 *   Team/update_level, Team/teamOrderDetail, user/getExchangecode, College/getCollegetcatdetail
 *   member (MemberApi): user/user_info, user/get_goods, user/getAllmicrofans, Finds/follow, Finds/focusonFans,
 *   user/getCouponList, Coupon/couponCenter, Coupon/getCoupon, user/getAddressList, user/addAddress,
 *   user/getRegion, user/merchantsSettled, user/applyMerchants
 *   Vip_area/planting, Vip_area/vip_area, Vip_area/recommend, Shop_area/recommend, Shop_area/user_info,
 *   Report_area/planting, Report_area/get_level, Retail_area/planting, Retail_area/retail_area, Retail_area/search,
 *   Normal_area/planting, Normal_area/normal_area, Normal_area/search, Activities_goods/planting,
 *   Activities_goods/activities_goods, Zero_area/planting, cart/cart_num, Cart/addCart
 *   the cart tab (AreaApi): Cart/cartList, Cart/changeNum, Cart/selectCart, Cart/delCart
 *   Finds/findsList, Finds/findsDetail, Finds/findsLike, Release/getUserRelease, Release/getRelease,
 *   Release/readLike, Release/addRelease (FindApi; multipart bodies with the post's files)
 *   orders (OrderApi): Order/confirm_order, Order/submit_order, Order/order_list, Payment/pay (the billing
 *   service's stand-in: answers unpaid), Team/teamOrderList, Goods/getGoodsLevel
 * Static files: /images/<name>.png, /videos/<name>.mp4 and /download/<file>, from the folders beside
 * data.json; uploaded files at /uploads/<name>.
 */
package com.valvitor.mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** One endpoint: gets the request, returns the result or throws {@link Fail}. */
    interface Handler {
        JsonElement handle(ShopServer s, Req r);
    }

    /** A failure answer: status (not 1) and a message for the app to show. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Fail(String msg) {
            this(-1, msg);
        }
    }

    /** A request as the handlers see it: query and body params merged, the session user or null. */
    static final class Req {
        final Map<String, String> params;
        final JsonObject user;
        final String host;
        String msg = "请求成功";

        Req(Map<String, String> params, JsonObject user, String host) {
            this.params = params;
            this.user = user;
            this.host = host;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        int getInt(String key, int def) {
            String v = get(key);
            if (v == null) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误");
            }
        }

        /** The logged-in user, or a -100 failure for an anonymous request. */
        JsonObject requireUser() {
            if (user == null) throw new Fail(-100, "请先登录");
            return user;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final File dataFile;
    private HttpServer http;
    private Clock clock = Clock.systemDefaultZone();
    JsonObject data;

    private ShopServer(File dataFile) {
        this.dataFile = dataFile;
        HomeApi.register(this);
        UserApi.register(this);
        LoginApi.register(this);
        AccountApi.register(this);
        ActivityApi.register(this);
        MemberApi.register(this);
        AreaApi.register(this);
        FindApi.register(this);
        OrderApi.register(this);
        reset();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the seed data loaded. */
    public static ShopServer start(int port) {
        ShopServer s = new ShopServer(new File(System.getProperty("server.data", "stubs/server/data.json")));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Reloads the seed data, dropping every change made since. */
    public synchronized void reset() {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile.getAbsolutePath(), e);
        }
    }

    /** Sets the clock the flash-sale slots and record times are computed from (for tests). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Shop server on http://127.0.0.1:" + s.port() + "/");
    }

    void on(String controllerAndAction, Handler h) {
        routes.put(controllerAndAction.toLowerCase(), h);
    }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                sendFile(ex, "images", path.substring(8), "image/png");
            } else if (path.startsWith("/videos/")) {
                sendFile(ex, "videos", path.substring(8), "video/mp4");
            } else if (path.startsWith("/uploads/") && FindApi.UPLOADS.containsKey(path.substring(9))) {
                send(ex, 200, FindApi.UPLOADS.get(path.substring(9)));
            } else if (path.startsWith("/download/")) {
                sendFile(ex, "download", path.substring(10), "application/vnd.android.package-archive");
            } else if (path.startsWith("/sns/")) {
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                byte[] body;
                synchronized (this) {
                    body = GSON.toJson(LoginApi.weixin(this, path, params)).getBytes(StandardCharsets.UTF_8);
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, body);
            } else if (path.equals("/index.php") || path.equals("/")) {
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                byte[] form = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    FindApi.multipart(type, form, params);
                } else {
                    parseForm(new String(form, StandardCharsets.UTF_8), params);
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                byte[] body = GSON.toJson(answer(params, host != null ? host : "127.0.0.1:" + port()))
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, body);
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject answer(Map<String, String> params, String host) {
        JsonObject reply = new JsonObject();
        try {
            Handler h = routes.get(params.getOrDefault("c", "").toLowerCase() + "/"
                    + params.getOrDefault("a", "").toLowerCase());
            if (h == null || !"api".equalsIgnoreCase(params.get("m"))) throw new Fail("未知接口");
            Req r = new Req(params, sessionUser(params), host);
            JsonElement result = h.handle(this, r);
            reply.addProperty("status", 1);
            reply.addProperty("msg", r.msg);
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (Fail f) {
            reply.addProperty("status", f.status);
            reply.addProperty("msg", f.getMessage());
            reply.add("result", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("status", -1);
            reply.addProperty("msg", "服务器错误");
            reply.add("result", JsonNull.INSTANCE);
        }
        return reply;
    }

    /** The user named by user_id and token; null when neither is given; -100 when they don't match. */
    private JsonObject sessionUser(Map<String, String> p) {
        String id = p.getOrDefault("user_id", ""), token = p.getOrDefault("token", "");
        if (token.isEmpty() && (id.isEmpty() || id.equals("0"))) return null;
        for (JsonObject u : list("users")) {
            if (str(u, "user_id").equals(id) && str(u, "token").equals(token)) return u;
        }
        throw new Fail(-100, "登录已失效，请重新登录");
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void sendFile(HttpExchange ex, String folder, String name, String type) throws IOException {
        File f = new File(new File(dataFile.getAbsoluteFile().getParentFile(), folder), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- data helpers

    JsonObject obj(String key) {
        return data.getAsJsonObject(key);
    }

    /** The objects of a top-level array of the data (live: changing one changes the data). */
    List<JsonObject> list(String key) {
        return objects(data.getAsJsonArray(key));
    }

    /** The same, ordered by their "sort" field, lowest first. */
    List<JsonObject> sorted(String key) {
        List<JsonObject> l = list(key);
        l.sort(Comparator.comparingInt(o -> num(o, "sort")));
        return l;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    JsonObject find(String key, String field, int value) {
        for (JsonObject o : list(key)) if (num(o, field) == value) return o;
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A copy of the given fields of o. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
        return r;
    }

    /** Page p (1-based, param "p") of pageNum items (param "pageNum", default def). */
    static JsonArray page(List<? extends JsonElement> items, Req r, int def) {
        int p = Math.max(1, r.getInt("p", 1)), size = Math.max(1, r.getInt("pageNum", def));
        JsonArray a = new JsonArray();
        for (long i = (long) (p - 1) * size; i < Math.min(items.size(), (long) p * size); i++) a.add(items.get((int) i));
        return a;
    }

    long now() {
        return clock.instant().getEpochSecond();
    }

    Clock clock() {
        return clock;
    }

    String formatTime(long epochSeconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(Instant.ofEpochSecond(epochSeconds).atZone(clock.getZone()));
    }
}
