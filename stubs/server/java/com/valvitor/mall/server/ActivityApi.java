package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.pick;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * Activity endpoints: the points area (tasks, points goods), group buying (price partitions, teams,
 * team levels bought with points, group orders), coupons by code and the video classroom.
 */
final class ActivityApi {

    /** The account whose balance holds the points. */
    private static final String POINTS = "2";

    private ActivityApi() {
    }

    static void register(ShopServer s) {
        s.on("Integralarea/getPointslist", ActivityApi::pointsList);
        s.on("Integralarea/integralMall", ActivityApi::integralMall);
        s.on("Team/Price_position", ActivityApi::pricePosition);
        s.on("Team/AjaxTeamList", ActivityApi::teamList);
        s.on("Team/update_level", ActivityApi::updateLevel);
        s.on("Team/teamOrderDetail", ActivityApi::teamOrderDetail);
        s.on("user/getExchangecode", ActivityApi::exchangeCode);
        s.on("College/getCollegetcatdetail", ActivityApi::collegeDetail);
    }

    private static BigDecimal points(JsonObject user) {
        JsonElement e = user.getAsJsonObject("balances").get(POINTS);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    // ---------------------------------------------------------------- points area

    /**
     * {usermess:{head_pic, level_name, pay_points, point_rule}, tasklist:[{type, name, point, logo,
     * status}]}; a task's status is 1 when the user may enter its area (the icon menu's level rule).
     */
    private static JsonElement pointsList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser(), integral = s.obj("integral");
        JsonObject mess = pick(user, "head_pic");
        mess.addProperty("level_name", str(integral.getAsJsonObject("level_names"), str(user, "level")));
        mess.addProperty("pay_points", points(user).intValue());
        mess.addProperty("point_rule", str(integral, "point_rule"));
        JsonArray tasks = new JsonArray();
        for (JsonObject t : ShopServer.objects(integral.getAsJsonArray("tasks"))) {
            JsonObject o = pick(t, "type", "name", "point", "logo");
            int level = 0;
            for (JsonObject icon : s.list("icons")) if (str(icon, "sign").equals(str(t, "type"))) level = num(icon, "level");
            o.addProperty("status", num(user, "level") >= level ? 1 : 0);
            tasks.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("usermess", mess);
        res.add("tasklist", tasks);
        return res;
    }

    /**
     * Points goods, page p of 10: [{goods_id, item_id, goods_name, original_img, exchange_integral,
     * shop_price (money besides the points), status (1 while in stock)}].
     */
    private static JsonElement integralMall(ShopServer s, ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : s.list("integral_goods")) {
            JsonObject g = s.find("goods", "goods_id", num(i, "goods_id"));
            if (g == null) continue;
            JsonObject o = pick(i, "goods_id", "item_id", "exchange_integral", "shop_price");
            o.add("goods_name", g.get("goods_name"));
            o.add("original_img", g.get("original_img"));
            o.addProperty("status", num(i, "store_count") > 0 ? 1 : 0);
            out.add(o);
        }
        return ShopServer.page(out, r, 10);
    }

    // ---------------------------------------------------------------- group buying

    /** The user's team level id; 0 = none yet (or not logged in). */
    private static int teamLevel(ShopServer s, JsonObject user) {
        JsonObject m = user == null ? null : s.find("team_members", "user_id", num(user, "user_id"));
        return m == null ? 0 : num(m, "level_id");
    }

    private static String levelText(ShopServer s, JsonObject user) {
        JsonObject level = s.find("team_levels", "level_id", teamLevel(s, user));
        if (user == null) return "登录后可开通拼团等级";
        return level == null ? "您还未开通拼团等级" : "当前拼团等级: " + str(level, "level_name");
    }

    /** {level_text, position_list:[{name, price_position}]}. */
    private static JsonElement pricePosition(ShopServer s, ShopServer.Req r) {
        JsonObject res = new JsonObject();
        res.addProperty("level_text", levelText(s, r.user));
        res.add("position_list", HomeApi.project(s.sorted("team_positions"), "name", "price_position"));
        return res;
    }

    /**
     * Teams whose team price lies in the partition [min, max) (max 0 = no upper bound), page p of 10:
     * [{team_id, goods_id, goods_name, goods_remark, original_img, shop_price, team_price, text}].
     */
    private static JsonElement teamList(ShopServer s, ShopServer.Req r) {
        JsonObject pos = s.find("team_positions", "price_position", r.getInt("price_position", 0));
        if (pos == null) throw new ShopServer.Fail("价格分区不存在");
        BigDecimal min = pos.get("min").getAsBigDecimal(), max = pos.get("max").getAsBigDecimal();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.sorted("teams")) {
            JsonObject g = s.find("goods", "goods_id", num(t, "goods_id"));
            BigDecimal price = t.get("team_price").getAsBigDecimal();
            if (g == null || price.compareTo(min) < 0 || max.signum() > 0 && price.compareTo(max) >= 0) continue;
            JsonObject o = pick(g, "goods_id", "goods_name", "goods_remark", "original_img", "shop_price");
            o.add("team_id", t.get("team_id"));
            o.add("team_price", t.get("team_price"));
            o.addProperty("text", num(t, "needer") + "人团");
            out.add(o);
        }
        return ShopServer.page(out, r, 10);
    }

    /**
     * Without level_id: the levels above the user's, {list:[{level_id, level_name, level_need}],
     * level_text, level_do}. With level_id: buys that level with its points (taken from the points
     * balance), then answers the same for the new level.
     */
    private static JsonElement updateLevel(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        int want = r.getInt("level_id", 0);
        if (want > 0) {
            JsonObject level = s.find("team_levels", "level_id", want);
            if (level == null || want <= teamLevel(s, user)) throw new ShopServer.Fail("只能升级到更高的等级");
            BigDecimal cost = level.get("points").getAsBigDecimal();
            if (points(user).compareTo(cost) < 0) throw new ShopServer.Fail("积分不足");
            user.getAsJsonObject("balances").addProperty(POINTS, points(user).subtract(cost));
            JsonObject member = s.find("team_members", "user_id", num(user, "user_id"));
            if (member == null) {
                member = new JsonObject();
                member.addProperty("user_id", num(user, "user_id"));
                s.data.getAsJsonArray("team_members").add(member);
            }
            member.addProperty("level_id", want);
            r.msg = "升级成功";
        }
        JsonArray list = new JsonArray();
        for (JsonObject level : s.list("team_levels")) {
            if (num(level, "level_id") <= teamLevel(s, user)) continue;
            JsonObject o = pick(level, "level_id", "level_name");
            o.addProperty("level_need", num(level, "points") + "积分");
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.addProperty("level_text", levelText(s, user));
        res.addProperty("level_do", "选择要开通的等级");
        return res;
    }

    /**
     * One group order by found_id: {found_id, team_id, goods_id, goods_name, original_img, team_price,
     * needer, join_num, status_desc, members:[{nickname, head_pic}]}.
     */
    static JsonElement teamOrderDetail(ShopServer s, ShopServer.Req r) {
        JsonObject found = s.find("team_founds", "found_id", r.getInt("found_id", 0));
        JsonObject team = found == null ? null : s.find("teams", "team_id", num(found, "team_id"));
        JsonObject g = team == null ? null : s.find("goods", "goods_id", num(team, "goods_id"));
        if (g == null) throw new ShopServer.Fail("拼团不存在");
        JsonArray members = new JsonArray();
        for (JsonElement id : found.getAsJsonArray("members")) {
            JsonObject u = s.find("users", "user_id", id.getAsInt());
            if (u != null) members.add(pick(u, "nickname", "head_pic"));
        }
        int left = num(team, "needer") - members.size();
        JsonObject res = pick(found, "found_id", "team_id");
        res.add("goods_id", g.get("goods_id"));
        res.add("goods_name", g.get("goods_name"));
        res.add("original_img", g.get("original_img"));
        res.add("team_price", team.get("team_price"));
        res.add("needer", team.get("needer"));
        res.addProperty("join_num", members.size());
        res.addProperty("status_desc", left > 0 ? "拼团中, 还差" + left + "人" : "拼团成功");
        res.add("members", members);
        return res;
    }

    // ---------------------------------------------------------------- coupons by code

    /** Redeems a code once: the user gets its coupon (a row of user_coupons, unused). */
    private static JsonElement exchangeCode(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        String code = r.get("code") == null ? "" : r.get("code").trim();
        if (code.isEmpty()) throw new ShopServer.Fail("请输入兑换码");
        JsonObject row = null;
        for (JsonObject c : s.list("coupon_codes")) if (str(c, "code").equals(code)) row = c;
        if (row == null) throw new ShopServer.Fail("兑换码不存在");
        if (num(row, "used_by") != 0) throw new ShopServer.Fail("兑换码已被使用");
        int id = 0;
        for (JsonObject uc : s.list("user_coupons")) id = Math.max(id, num(uc, "id"));
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id + 1);
        coupon.addProperty("user_id", num(user, "user_id"));
        coupon.addProperty("cid", num(row, "cid"));
        coupon.addProperty("status", 0);
        coupon.addProperty("send_time", s.now());
        s.data.getAsJsonArray("user_coupons").add(coupon);
        row.addProperty("used_by", num(user, "user_id"));
        r.msg = "兑换成功";
        return null;
    }

    // ---------------------------------------------------------------- video classroom

    /**
     * One course by cate_id: {catename, add_time, content, type (0 pictures, 2 video), imgsarr,
     * video_url, tags (video cover), goodsarr:[{goods_id, goods_name, original_img}],
     * recomvideoarr:[{cat_id, title, tags, video_url}] (the other video courses)}.
     */
    private static JsonElement collegeDetail(ShopServer s, ShopServer.Req r) {
        int id = r.getInt("cate_id", 0);
        JsonObject course = s.find("college", "cat_id", id);
        if (course == null) throw new ShopServer.Fail("课程不存在");
        JsonObject res = pick(course, "catename", "content", "type", "video_url", "tags");
        res.addProperty("add_time", s.formatTime(course.get("add_time").getAsLong()));
        res.add("imgsarr", course.get("imgs"));
        JsonArray goods = new JsonArray();
        for (JsonElement gid : course.getAsJsonArray("goods_ids")) {
            JsonObject g = s.find("goods", "goods_id", gid.getAsInt());
            if (g != null) goods.add(pick(g, "goods_id", "goods_name", "original_img"));
        }
        res.add("goodsarr", goods);
        JsonArray videos = new JsonArray();
        for (JsonObject c : s.sorted("college")) {
            if (num(c, "type") == 2 && num(c, "cat_id") != id) videos.add(pick(c, "cat_id", "title", "tags", "video_url"));
        }
        res.add("recomvideoarr", videos);
        return res;
    }
}
