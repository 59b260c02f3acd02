package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.pick;
import static com.valvitor.mall.server.ShopServer.str;

/** Member-area endpoints: member centre, fans and follows, coupons, consignee addresses, merchant application. */
final class MemberApi {

    private MemberApi() {
    }

    static void register(ShopServer s) {
        s.on("user/user_info", MemberApi::userInfo);
        s.on("user/get_goods", MemberApi::goods);
        s.on("user/getAllmicrofans", MemberApi::microfans);
        s.on("Finds/follow", MemberApi::follow);
        s.on("Finds/focusonFans", MemberApi::focusonFans);
        s.on("user/getCouponList", MemberApi::couponList);
        s.on("Coupon/couponCenter", MemberApi::couponCenter);
        s.on("Coupon/getCoupon", MemberApi::getCoupon);
        s.on("user/getAddressList", MemberApi::addressList);
        s.on("user/addAddress", MemberApi::addAddress);
        s.on("user/getRegion", (sv, r) -> HomeApi.project(rows(sv, "regions", "parent_id", r.getInt("parent_id", 0)), "id", "name", "initial"));
        s.on("user/merchantsSettled", (sv, r) -> pick(sv.obj("merchant"), "content"));
        s.on("user/applyMerchants", MemberApi::applyMerchants);
    }

    private static int id(JsonObject user) {
        return num(user, "user_id");
    }

    /** The rows of a top-level array whose field equals value. */
    private static List<JsonObject> rows(ShopServer s, String key, String field, int value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list(key)) if (num(o, field) == value) l.add(o);
        return l;
    }

    // ---------------------------------------------------------------- member centre

    /**
     * {user_info: {user_id, nickname, head_pic, level, level_name, logo (level icon), pay_points (balance of
     * account 2), balances}, next: {level_name, ask_pv (pv still missing; the top level names itself with 0)},
     * banners: [{ad_code: the level's member card}], user_equity: [{logo, name}] of the user's level}.
     */
    private static JsonElement userInfo(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject level = s.find("member_levels", "level", num(user, "level"));
        if (level == null) level = s.list("member_levels").get(0);
        JsonObject next = level;
        for (JsonObject l : s.list("member_levels")) {
            if (num(l, "pv") > num(level, "pv") && (next == level || num(l, "pv") < num(next, "pv"))) next = l;
        }
        JsonObject info = pick(user, "user_id", "nickname", "head_pic", "level", "balances");
        info.addProperty("level_name", str(level, "level_name"));
        info.addProperty("logo", str(level, "logo"));
        info.addProperty("pay_points", str(user.getAsJsonObject("balances"), "2"));
        JsonObject nextInfo = pick(next, "level_name");
        nextInfo.addProperty("ask_pv", Math.max(0, num(next, "pv") - num(user, "pv")));
        JsonObject card = new JsonObject();
        card.addProperty("ad_code", str(level, "card"));
        JsonArray banners = new JsonArray();
        banners.add(card);
        JsonObject res = new JsonObject();
        res.add("user_info", info);
        res.add("next", nextInfo);
        res.add("banners", banners);
        res.add("user_equity", level.get("equity"));
        return res;
    }

    /** Recommended goods in the home tab's order, page p of 6: {amount_page, goods: [{goods_id, goods_name, shop_price, original_img}]}. */
    private static JsonElement goods(ShopServer s, ShopServer.Req r) {
        List<JsonObject> goods = HomeApi.goodsInOrder(s);
        JsonObject res = new JsonObject();
        res.addProperty("amount_page", Math.max(1, (goods.size() + 5) / 6));
        res.add("goods", HomeApi.project(ShopServer.objects(ShopServer.page(goods, r, 6)), "goods_id", "goods_name", "shop_price", "original_img"));
        return res;
    }

    // ---------------------------------------------------------------- fans and follows

    private static boolean follows(ShopServer s, int userId, int followId) {
        for (JsonObject f : s.list("follows")) if (num(f, "user_id") == userId && num(f, "follow_id") == followId) return true;
        return false;
    }

    private static String levelName(ShopServer s, int level) {
        JsonObject l = s.find("member_levels", "level", level);
        return l == null ? "" : str(l, "level_name");
    }

    /**
     * Users the user invited (leader_id), newest first, page p of 10: [{user_id, head_pic, nickname, reg_time,
     * levelname, follow_status (1 = the user follows them)}]; an empty page answers null (the app's end of list).
     */
    private static JsonElement microfans(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> invited = rows(s, "users", "leader_id", id(user)), fans = new ArrayList<>();
        invited.sort(Comparator.comparingInt((JsonObject u) -> num(u, "reg_time")).thenComparingInt(MemberApi::id).reversed());
        for (JsonObject u : invited) {
            JsonObject o = pick(u, "user_id", "head_pic", "nickname");
            o.addProperty("reg_time", u.has("reg_time") ? s.formatTime(u.get("reg_time").getAsLong()) : "");
            o.addProperty("levelname", levelName(s, num(u, "level")));
            o.addProperty("follow_status", follows(s, id(user), id(u)) ? 1 : 0);
            fans.add(o);
        }
        JsonArray page = ShopServer.page(fans, r, 10);
        return page.size() == 0 ? null : page;
    }

    /** Follows user {@code id}, or stops following when the user already does. */
    private static JsonElement follow(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        int other = r.getInt("id", 0);
        if (s.find("users", "user_id", other) == null) throw new ShopServer.Fail("用户不存在");
        if (other == id(user)) throw new ShopServer.Fail("不能关注自己");
        JsonArray follows = s.data.getAsJsonArray("follows");
        for (JsonObject f : s.list("follows")) {
            if (num(f, "user_id") == id(user) && num(f, "follow_id") == other) {
                follows.remove(f);
                r.msg = "已取消关注";
                return null;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", id(user));
        f.addProperty("follow_id", other);
        follows.add(f);
        r.msg = "关注成功";
        return null;
    }

    /**
     * type 0: the users the user follows; type 1: the users following the user. Page p of 10:
     * [{user: {user_id, head_pic, nickname}, isFollow, findsNum (posts), fansNum (followers)}].
     */
    private static JsonElement focusonFans(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        boolean fans = r.getInt("type", 0) == 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows(s, "follows", fans ? "follow_id" : "user_id", id(user))) {
            JsonObject u = s.find("users", "user_id", num(f, fans ? "user_id" : "follow_id"));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.add("user", pick(u, "user_id", "head_pic", "nickname"));
            o.addProperty("isFollow", follows(s, id(user), id(u)) ? 1 : 0);
            o.addProperty("findsNum", rows(s, "posts", "user_id", id(u)).size());
            o.addProperty("fansNum", rows(s, "follows", "follow_id", id(u)).size());
            out.add(o);
        }
        return ShopServer.page(out, r, 10);
    }

    // ---------------------------------------------------------------- coupons

    private static boolean expired(ShopServer s, JsonObject coupon) {
        return coupon.get("use_end_time").getAsLong() < s.now();
    }

    private static JsonObject couponView(JsonObject coupon) {
        JsonObject o = pick(coupon, "name", "money", "condition", "use_end_time");
        o.addProperty("coupon_id", num(coupon, "id"));
        return o;
    }

    /**
     * The user's coupons of state {@code type} (0 unused, 1 used, 2 expired: also an unused one past its
     * use_end_time), newest first: [{id, coupon_id, name, money, condition, use_end_time}].
     */
    private static JsonElement couponList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        int type = r.getInt("type", 0);
        List<JsonObject> mine = rows(s, "user_coupons", "user_id", id(user));
        mine.sort(Comparator.comparingLong((JsonObject c) -> c.get("send_time").getAsLong()).thenComparingInt(c -> num(c, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject uc : mine) {
            JsonObject coupon = s.find("coupons", "id", num(uc, "cid"));
            if (coupon == null) continue;
            int state = num(uc, "status") == 0 && expired(s, coupon) ? 2 : num(uc, "status");
            if (state != type) continue;
            JsonObject o = couponView(coupon);
            o.addProperty("id", num(uc, "id"));
            out.add(o);
        }
        return out;
    }

    /** The coupons that can still be taken (not past use_end_time): [{coupon_id, name, money, condition, use_end_time}]. */
    private static JsonElement couponCenter(ShopServer s, ShopServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.list("coupons")) if (!expired(s, c)) out.add(couponView(c));
        return out;
    }

    /** Gives the user coupon {@code coupon_id} (unused, sent now); once per user and not after it expired. */
    private static JsonElement getCoupon(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject coupon = s.find("coupons", "id", r.getInt("coupon_id", 0));
        if (coupon == null) throw new ShopServer.Fail("优惠券不存在");
        if (expired(s, coupon)) throw new ShopServer.Fail("优惠券已过期");
        int next = 1;
        for (JsonObject uc : s.list("user_coupons")) {
            if (num(uc, "user_id") == id(user) && num(uc, "cid") == num(coupon, "id")) throw new ShopServer.Fail("您已领取过该优惠券");
            next = Math.max(next, num(uc, "id") + 1);
        }
        JsonObject uc = new JsonObject();
        uc.addProperty("id", next);
        uc.addProperty("user_id", id(user));
        uc.addProperty("cid", num(coupon, "id"));
        uc.addProperty("status", 0);
        uc.addProperty("send_time", s.now());
        s.data.getAsJsonArray("user_coupons").add(uc);
        r.msg = "领取成功";
        return null;
    }

    // ---------------------------------------------------------------- addresses

    /** The user's addresses, the default first, page p of 10, each with region = "province city district". */
    private static JsonElement addressList(ShopServer s, ShopServer.Req r) {
        List<JsonObject> mine = rows(s, "addresses", "user_id", id(r.requireUser()));
        mine.sort(Comparator.comparingInt((JsonObject a) -> -num(a, "is_default")).thenComparingInt(a -> num(a, "address_id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine) {
            JsonObject o = a.deepCopy();
            o.addProperty("region", (str(a, "province") + " " + str(a, "city") + " " + str(a, "district")).trim());
            out.add(o);
        }
        return ShopServer.page(out, r, 10);
    }

    private static String filled(ShopServer.Req r, String key) {
        String v = r.get(key);
        if (v == null || v.trim().isEmpty()) throw new ShopServer.Fail("请填写完整的收货信息");
        return v.trim();
    }

    /**
     * Adds an address, or changes the user's address {@code address_id}: consignee, mobile, region ("province
     * city district"), address, none empty; is_default 1 makes it the only default, and so does having none.
     */
    private static JsonElement addAddress(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        String consignee = filled(r, "consignee"), mobile = filled(r, "mobile"), region = filled(r, "region"), address = filled(r, "address");
        List<JsonObject> mine = rows(s, "addresses", "user_id", id(user));
        JsonObject row = null;
        int next = 1;
        for (JsonObject a : s.list("addresses")) next = Math.max(next, num(a, "address_id") + 1);
        if (r.get("address_id") != null) {
            for (JsonObject a : mine) if (num(a, "address_id") == r.getInt("address_id", 0)) row = a;
            if (row == null) throw new ShopServer.Fail("地址不存在");
        } else {
            row = new JsonObject();
            row.addProperty("address_id", next);
            row.addProperty("user_id", id(user));
            s.data.getAsJsonArray("addresses").add(row);
            mine.add(row);
        }
        String[] parts = region.split("\\s+", 3);
        row.addProperty("consignee", consignee);
        row.addProperty("mobile", mobile);
        row.addProperty("province", parts[0]);
        row.addProperty("city", parts.length > 1 ? parts[1] : "");
        row.addProperty("district", parts.length > 2 ? parts[2] : "");
        row.addProperty("address", address);
        row.addProperty("is_default", r.getInt("is_default", 0) == 1 ? 1 : 0);
        boolean hasDefault = false;
        for (JsonObject a : mine) {
            if (a != row && num(row, "is_default") == 1) a.addProperty("is_default", 0);
            hasDefault |= num(a, "is_default") == 1;
        }
        if (!hasDefault) row.addProperty("is_default", 1);
        r.msg = "保存成功";
        return null;
    }

    // ---------------------------------------------------------------- merchant application

    /** Records the user's application to open a shop; a second one is refused while the first stands. */
    private static JsonElement applyMerchants(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        if (!rows(s, "merchant_applies", "user_id", id(user)).isEmpty()) throw new ShopServer.Fail("您已提交过入驻申请, 请等待审核");
        JsonObject apply = new JsonObject();
        apply.addProperty("user_id", id(user));
        apply.addProperty("add_time", s.now());
        apply.addProperty("status", 0);
        s.data.getAsJsonArray("merchant_applies").add(apply);
        r.msg = "提交成功, 请等待审核";
        return null;
    }
}
