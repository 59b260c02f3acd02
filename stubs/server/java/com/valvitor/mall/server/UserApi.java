package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.str;

/** User-side endpoints: app settings, update check, messages, menu power and red envelopes. */
final class UserApi {

    private UserApi() {
    }

    static void register(ShopServer s) {
        s.on("user/getLoginmess", (sv, r) -> sv.obj("login"));
        s.on("user/isOpenfunctional", (sv, r) -> sv.obj("functional"));
        s.on("user/getUpdateInfo", UserApi::updateInfo);
        s.on("user/message_count", UserApi::messageCount);
        s.on("user/message_list", UserApi::messageList);
        s.on("Goods/power", UserApi::power);
        s.on("Envelope/envelope_list", UserApi::envelopeList);
        s.on("Envelope/receive_envelope", UserApi::receiveEnvelope);
        s.on("Envelope/user_envelope", UserApi::userEnvelope);
        s.on("Envelope/envelope_detail", UserApi::envelopeDetail);
    }

    /** Compares dotted version numbers numerically ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
                if (d != 0) return d;
            }
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail("版本号格式错误");
        }
        return 0;
    }

    /** {isNew: 1 when the newest version in the data is above "version", log, url of its package}. */
    private static JsonElement updateInfo(ShopServer s, ShopServer.Req r) {
        String version = r.get("version");
        if (version == null) throw new ShopServer.Fail("缺少版本号");
        JsonObject newest = null;
        for (JsonObject v : s.list("versions")) {
            if (newest == null || compareVersions(str(v, "version"), str(newest, "version")) > 0) newest = v;
        }
        JsonObject res = new JsonObject();
        res.addProperty("isNew", compareVersions(str(newest, "version"), version) > 0 ? 1 : 0);
        res.addProperty("log", str(newest, "log"));
        res.addProperty("url", "http://" + r.host + "/download/" + str(newest, "file"));
        return res;
    }

    private static JsonElement messageCount(ShopServer s, ShopServer.Req r) {
        int n = 0;
        if (r.user != null) {
            for (JsonObject m : s.list("messages")) {
                if (num(m, "user_id") == num(r.user, "user_id") && num(m, "is_read") == 0) n++;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("message_count", n);
        return res;
    }

    /**
     * The user's messages, newest first, page p of pageNum (default 10): [{title, content, send_time
     * (epoch seconds)}]. The messages listed become read.
     */
    private static JsonElement messageList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : s.list("messages")) if (num(m, "user_id") == num(user, "user_id")) mine.add(m);
        mine.sort(Comparator.comparingLong((JsonObject m) -> m.get("addtime").getAsLong())
                .thenComparingInt(m -> num(m, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement e : ShopServer.page(mine, r, 10)) {
            JsonObject m = e.getAsJsonObject(), o = ShopServer.pick(m, "title", "content");
            o.addProperty("send_time", m.get("addtime").getAsLong());
            m.addProperty("is_read", 1);
            out.add(o);
        }
        return out;
    }

    /** Menu sign rule: level 0 = anyone; otherwise a logged-in user of at least that level. */
    private static JsonElement power(ShopServer s, ShopServer.Req r) {
        JsonObject icon = null;
        for (JsonObject o : s.list("icons")) if (str(o, "sign").equals(r.get("signv"))) icon = o;
        if (icon == null) throw new ShopServer.Fail("参数错误");
        int level = num(icon, "level");
        boolean needLogin = level > 0 && r.user == null;
        JsonObject res = new JsonObject();
        res.addProperty("power", !needLogin && (r.user == null ? 0 : num(r.user, "level")) >= level ? 1 : 0);
        res.addProperty("needlogin", needLogin ? 1 : 0);
        return res;
    }

    // ---------------------------------------------------------------- red envelopes

    private static BigDecimal money(JsonObject o, String k) {
        return new BigDecimal(str(o, k).isEmpty() ? "0" : str(o, k)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Records of one activity (activityId > 0) and/or one user (userId > 0), newest first. */
    private static List<JsonObject> records(ShopServer s, int activityId, int userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rec : s.list("envelope_records")) {
            if ((activityId <= 0 || num(rec, "envelope_activity_id") == activityId)
                    && (userId <= 0 || num(rec, "user_id") == userId)) l.add(rec);
        }
        Collections.reverse(l);
        l.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        return l;
    }

    private static int id(JsonObject activity) {
        return num(activity, "envelope_activity_id");
    }

    /** How many more envelopes the user may receive from the activity. */
    private static int left(ShopServer s, JsonObject user, JsonObject act) {
        return Math.max(0, num(act, "times") - records(s, id(act), num(user, "user_id")).size());
    }

    /** What is left of the activity's pool. */
    private static BigDecimal poolLeft(ShopServer s, JsonObject act) {
        BigDecimal given = BigDecimal.ZERO;
        for (JsonObject rec : records(s, id(act), 0)) given = given.add(money(rec, "reward"));
        return money(act, "pool").subtract(given);
    }

    private static boolean canReceive(ShopServer s, JsonObject user, JsonObject act) {
        return num(act, "open") == 1 && left(s, user, act) > 0 && poolLeft(s, act).signum() > 0;
    }

    private static String accountName(ShopServer s, int accountId) {
        JsonObject a = s.find("accounts", "id", accountId);
        return a == null ? "" : str(a, "name");
    }

    private static JsonObject activity(ShopServer s, ShopServer.Req r) {
        int id = r.getInt("envelope_activity_id", 0);
        for (JsonObject a : s.list("envelopes")) {
            if (id(a) == id || id == 0 && str(a, "signv").equals(r.get("signv"))) return a;
        }
        throw new ShopServer.Fail("红包活动不存在");
    }

    /** {list:[{envelope_activity_id, name, signv, status, num, account_name}]}, receivable ones first. */
    private static JsonElement envelopeList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : s.list("envelopes")) {
            JsonObject o = ShopServer.pick(a, "envelope_activity_id", "name", "signv");
            o.addProperty("status", canReceive(s, user, a) ? 1 : 0);
            o.addProperty("num", num(a, "open") == 1 ? left(s, user, a) : 0);
            o.addProperty("account_name", accountName(s, num(a, "account_id")));
            items.add(o);
        }
        items.sort((a, b) -> num(b, "status") - num(a, "status"));
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        JsonObject res = new JsonObject();
        res.add("list", arr);
        return res;
    }

    /**
     * Gives the user one envelope: min + (max - min) * (k % 5) / 4 where k is the number already
     * given in the activity, capped by what is left of the pool; the reward goes to the user's
     * balance of the activity's account. Result {reward, account_name}.
     */
    private static JsonElement receiveEnvelope(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject act = activity(s, r);
        if (num(act, "open") != 1) throw new ShopServer.Fail("活动已结束");
        if (left(s, user, act) <= 0) throw new ShopServer.Fail("您的领取次数已用完");
        BigDecimal pool = poolLeft(s, act);
        if (pool.signum() <= 0) throw new ShopServer.Fail("红包已被抢完");
        BigDecimal min = money(act, "min"), step = money(act, "max").subtract(min).divide(BigDecimal.valueOf(4));
        int k = records(s, id(act), 0).size();
        BigDecimal reward = min.add(step.multiply(BigDecimal.valueOf(k % 5))).min(pool).setScale(2, RoundingMode.HALF_UP);

        JsonObject rec = new JsonObject();
        rec.addProperty("user_id", num(user, "user_id"));
        rec.addProperty("envelope_activity_id", id(act));
        rec.addProperty("reward", reward.toPlainString());
        rec.addProperty("addtime", s.now());
        s.data.getAsJsonArray("envelope_records").add(rec);
        String account = String.valueOf(num(act, "account_id"));
        JsonObject balances = user.getAsJsonObject("balances");
        balances.addProperty(account, money(balances, account).add(reward));

        r.msg = "领取成功";
        JsonObject res = new JsonObject();
        res.addProperty("reward", reward.toPlainString());
        res.addProperty("account_name", accountName(s, num(act, "account_id")));
        return res;
    }

    /**
     * The user's records: {num: receives left over open activities, list:[{reward, addtime, name}]
     * (page p of 10), account_list:[{reward_amount, account_name}] (totals per account, page 1 only,
     * since the app appends it on every page)}.
     */
    private static JsonElement userEnvelope(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        int left = 0;
        for (JsonObject a : s.list("envelopes")) if (num(a, "open") == 1) left += left(s, user, a);
        List<JsonObject> list = new ArrayList<>();
        Map<Integer, BigDecimal> totals = new LinkedHashMap<>();
        for (JsonObject rec : records(s, 0, num(user, "user_id"))) {
            JsonObject act = s.find("envelopes", "envelope_activity_id", num(rec, "envelope_activity_id"));
            JsonObject o = new JsonObject();
            o.addProperty("reward", str(rec, "reward"));
            o.addProperty("addtime", s.formatTime(rec.get("addtime").getAsLong()));
            o.addProperty("name", act == null ? "" : str(act, "name"));
            list.add(o);
            if (act != null) totals.merge(num(act, "account_id"), money(rec, "reward"), BigDecimal::add);
        }
        JsonArray accounts = new JsonArray();
        if (r.getInt("p", 1) <= 1) {
            totals.forEach((id, sum) -> {
                JsonObject o = new JsonObject();
                o.addProperty("reward_amount", sum.toPlainString());
                o.addProperty("account_name", accountName(s, id));
                accounts.add(o);
            });
        }
        JsonObject res = new JsonObject();
        res.addProperty("num", left);
        res.add("list", ShopServer.page(list, r, 10));
        res.add("account_list", accounts);
        return res;
    }

    /**
     * One activity (by envelope_activity_id, or by signv): {name, status (button text), has_envelope,
     * money_amount (the user's total from it), account_name, list:[{head_pic, nickname, addtime,
     * reward}] (every user's records, newest first, page p of 10)}.
     */
    private static JsonElement envelopeDetail(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject act = activity(s, r);
        List<JsonObject> list = new ArrayList<>();
        BigDecimal mine = BigDecimal.ZERO.setScale(2);
        boolean has = false;
        for (JsonObject rec : records(s, id(act), 0)) {
            JsonObject who = s.find("users", "user_id", num(rec, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("head_pic", who == null ? "" : str(who, "head_pic"));
            o.addProperty("nickname", who == null ? "" : str(who, "nickname"));
            o.addProperty("addtime", s.formatTime(rec.get("addtime").getAsLong()));
            o.addProperty("reward", str(rec, "reward"));
            list.add(o);
            if (num(rec, "user_id") == num(user, "user_id")) {
                has = true;
                mine = mine.add(money(rec, "reward"));
            }
        }
        String status = canReceive(s, user, act) ? "立即抢红包" : num(act, "open") != 1 ? "活动已结束"
                : left(s, user, act) <= 0 ? "已领取" : "已抢光";
        JsonObject res = new JsonObject();
        res.addProperty("name", str(act, "name"));
        res.addProperty("status", status);
        res.addProperty("has_envelope", has ? 1 : 0);
        res.addProperty("money_amount", mine.toPlainString());
        res.addProperty("account_name", accountName(s, num(act, "account_id")));
        res.add("list", ShopServer.page(list, r, 10));
        return res;
    }
}
