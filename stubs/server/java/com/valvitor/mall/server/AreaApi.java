package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.objects;
import static com.valvitor.mall.server.ShopServer.pick;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * The shop areas' endpoints (data key "areas", one entry per controller): banners, goods listings and
 * searches, the supermarket's user card and recommendations, the report area's levels, the
 * zero-price area, and the user's cart ("carts"): its count and list, adding, count change, tick and removal.
 */
final class AreaApi {

    /** The goods fields a listing hands over (OnlineRetailGoodsBean). */
    private static final String[] GOODS_FIELDS = {"goods_id", "goods_name", "original_img", "shop_price",
            "market_price", "cost_price", "sales_sum", "store_count", "pv", "exchange_integral", "is_virtual",
            "goods_attr"};

    private AreaApi() {
    }

    static void register(ShopServer s) {
        for (String area : new String[]{"Vip_area", "Report_area", "Retail_area", "Normal_area", "Activities_goods"}) {
            s.on(area + "/planting", (sv, r) -> area(sv, area).getAsJsonArray("banners"));
        }
        s.on("Vip_area/vip_area", (sv, r) -> listing(sv, r, area(sv, "Vip_area").getAsJsonArray("goods")));
        s.on("Retail_area/retail_area", (sv, r) -> listing(sv, r, area(sv, "Retail_area").getAsJsonArray("goods")));
        s.on("Retail_area/search", (sv, r) -> listing(sv, r, area(sv, "Retail_area").getAsJsonArray("goods")));
        s.on("Normal_area/normal_area", (sv, r) -> listing(sv, r, normalGoods(sv, r)));
        s.on("Normal_area/search", (sv, r) -> listing(sv, r, normalGoods(sv, r)));
        s.on("Activities_goods/activities_goods",
                (sv, r) -> listing(sv, r, area(sv, "Activities_goods").getAsJsonArray("goods")));
        s.on("Vip_area/recommend", AreaApi::vipRecommend);
        s.on("Shop_area/recommend", AreaApi::shopRecommend);
        s.on("Shop_area/user_info", AreaApi::userInfo);
        s.on("Report_area/get_level", AreaApi::level);
        s.on("Zero_area/planting", AreaApi::zero);
        s.on("cart/cart_num", AreaApi::cartNum);
        s.on("Cart/addCart", AreaApi::addCart);
        s.on("Cart/cartList", (sv, r) -> cart(sv, r.requireUser()));
        s.on("Cart/changeNum", AreaApi::changeNum);
        s.on("Cart/selectCart", AreaApi::selectCart);
        s.on("Cart/delCart", AreaApi::delCart);
    }

    private static JsonObject area(ShopServer s, String controller) {
        return s.obj("areas").getAsJsonObject(controller.toLowerCase(Locale.ROOT));
    }

    /** The goods ids of the normal area named by "signv" (none for an unknown sign). */
    private static JsonArray normalGoods(ShopServer s, ShopServer.Req r) {
        JsonElement ids = area(s, "Normal_area").getAsJsonObject("goods").get(String.valueOf(r.get("signv")));
        return ids == null ? new JsonArray() : ids.getAsJsonArray();
    }

    /**
     * The area's goods in category "cat_id1" (cat_id3 of the goods; empty = all) whose name holds
     * "key_word" (if given), ordered by goods_type: 1 recommended (sort), 2 newest (goods_id),
     * 3 sales (sales_sum), 4 pv; highest first, lowest first for orderby "asc". Page p of 10.
     */
    static JsonArray listing(ShopServer s, ShopServer.Req r, JsonArray ids) {
        int category = r.getInt("cat_id1", 0);
        String keyword = r.get("key_word") == null ? "" : r.get("key_word").trim().toLowerCase(Locale.ROOT);
        int type = r.getInt("goods_type", 1);
        String field = type == 2 ? "goods_id" : type == 3 ? "sales_sum" : type == 4 ? "pv" : "sort";
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject g = s.find("goods", "goods_id", id.getAsInt());
            if (g == null || category > 0 && num(g, "cat_id3") != category
                    || !str(g, "goods_name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            goods.add(g);
        }
        Comparator<JsonObject> order = Comparator.comparingInt((JsonObject g) -> num(g, field))
                .thenComparingInt(g -> num(g, "goods_id"));
        goods.sort("asc".equalsIgnoreCase(r.get("orderby")) ? order : order.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) out.add(pick(g, GOODS_FIELDS));
        return ShopServer.page(out, r, 10);
    }

    /** The member area's recommended goods with their points, coupon and pv (RecommandGoodsBean). */
    private static JsonElement vipRecommend(ShopServer s, ShopServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject rec : objects(area(s, "Vip_area").getAsJsonArray("recommend"))) {
            JsonObject g = s.find("goods", "goods_id", num(rec, "goods_id"));
            if (g == null) continue;
            JsonObject o = pick(g, "goods_id", "goods_name", "shop_price", "cost_price", "pv", "original_img");
            for (String k : new String[]{"give_integral", "coupon_name", "coupon_money"}) o.add(k, rec.get(k));
            a.add(o);
        }
        return a;
    }

    private static JsonElement shopRecommend(ShopServer s, ShopServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement id : area(s, "Shop_area").getAsJsonArray("recommend")) {
            JsonObject g = s.find("goods", "goods_id", id.getAsInt());
            if (g != null) a.add(pick(g, GOODS_FIELDS));
        }
        return a;
    }

    /** The level row of a level number, or null. */
    private static JsonObject levelRow(ShopServer s, int level) {
        return s.find("member_levels", "level", level);
    }

    /** The user card of the supermarket area; nothing for a visitor. */
    private static JsonElement userInfo(ShopServer s, ShopServer.Req r) {
        if (r.user == null) return null;
        JsonObject o = pick(r.user, "head_pic", "nickname");
        JsonObject level = levelRow(s, num(r.user, "level"));
        for (String k : new String[]{"distribut_level", "level_name", "identity_name"}) {
            o.addProperty(k, level == null ? "" : str(level, k));
        }
        return o;
    }

    /**
     * The user's level and the next one: {now:{level_name,logo,weight,level}, next:{level_name,logo,ask_pv}},
     * all strings; ask_pv is the pv still missing (the top level is its own next, missing 0).
     */
    private static JsonElement level(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject now = levelRow(s, num(user, "level"));
        if (now == null) throw new ShopServer.Fail("等级不存在");
        JsonObject next = levelRow(s, num(now, "level") + 1);
        if (next == null) next = now;
        JsonObject res = new JsonObject();
        JsonObject n = new JsonObject();
        n.addProperty("level_name", str(now, "level_name"));
        n.addProperty("logo", str(now, "logo"));
        n.addProperty("weight", str(now, "level"));
        n.addProperty("level", str(now, "level"));
        res.add("now", n);
        JsonObject x = new JsonObject();
        x.addProperty("level_name", str(next, "level_name"));
        x.addProperty("logo", str(next, "logo"));
        x.addProperty("ask_pv", String.valueOf(Math.max(0, num(next, "pv") - num(user, "pv"))));
        res.add("next", x);
        return res;
    }

    /**
     * Page p of 10 of the zero-price goods, each with its stock, amount sent and status, and the
     * area's banners: {goods:[...], banners:[...]}; nothing past the last page.
     */
    private static JsonElement zero(ShopServer s, ShopServer.Req r) {
        JsonObject zero = area(s, "Zero_area");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject z : objects(zero.getAsJsonArray("goods"))) {
            JsonObject g = s.find("goods", "goods_id", num(z, "goods_id"));
            if (g == null) continue;
            JsonObject o = pick(g, "goods_id", "goods_name", "shop_price", "store_count", "original_img");
            o.add("send_num", z.get("send_num"));
            o.addProperty("status", num(g, "store_count") > 0 ? "马上快购" : "已抢完");
            goods.add(o);
        }
        JsonArray page = ShopServer.page(goods, r, 10);
        if (page.size() == 0) return null;
        JsonObject res = new JsonObject();
        res.add("goods", page);
        res.add("banners", zero.getAsJsonArray("banners"));
        return res;
    }

    /** The user's rows of the cart. */
    static List<JsonObject> cartRows(ShopServer s, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.list("carts")) if (num(c, "user_id") == num(user, "user_id")) rows.add(c);
        return rows;
    }

    /** {cart_num: the number of pieces in the user's cart}. */
    private static JsonElement cartNum(ShopServer s, ShopServer.Req r) {
        int n = 0;
        for (JsonObject c : cartRows(s, r.requireUser())) n += num(c, "goods_num");
        JsonObject res = new JsonObject();
        res.addProperty("cart_num", n);
        return res;
    }

    /**
     * Adds goods_num pieces of goods_id (spec item_id; 0 for goods without specs) to the user's cart:
     * onto the row of the same goods and spec, else a new selected row. Fails for an unknown goods or
     * spec and for a count over the stock. Answers the new cart count.
     */
    private static JsonElement addCart(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject goods = s.find("goods", "goods_id", r.getInt("goods_id", 0));
        if (goods == null) throw new ShopServer.Fail("商品不存在");
        int itemId = r.getInt("item_id", 0), count = r.getInt("goods_num", 1);
        if (count < 1) throw new ShopServer.Fail("购买数量有误");
        int stock = stock(goods, itemId);
        JsonObject row = null;
        int maxId = 0;
        for (JsonObject c : s.list("carts")) maxId = Math.max(maxId, num(c, "id"));
        for (JsonObject c : cartRows(s, user)) {
            if (num(c, "goods_id") == num(goods, "goods_id") && num(c, "item_id") == itemId) row = c;
        }
        int total = count + (row == null ? 0 : num(row, "goods_num"));
        if (total > stock) throw new ShopServer.Fail("库存不足");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", maxId + 1);
            row.addProperty("user_id", num(user, "user_id"));
            row.addProperty("goods_id", num(goods, "goods_id"));
            row.addProperty("item_id", itemId);
            row.addProperty("selected", 1);
            s.data.getAsJsonArray("carts").add(row);
        }
        row.addProperty("goods_num", total);
        r.msg = "加入购物车成功";
        return cartNum(s, r);
    }

    /** The stock of goods in spec item_id (0 for goods without specs); fails for a spec it doesn't have. */
    private static int stock(JsonObject goods, int itemId) {
        if (!goods.has("goods_attr")) {
            if (itemId != 0) throw new ShopServer.Fail("请选择商品规格");
            return num(goods, "store_count");
        }
        JsonObject spec = OrderApi.spec(goods, itemId);
        if (spec == null) throw new ShopServer.Fail("请选择商品规格");
        return num(spec, "store_count");
    }

    /**
     * The user's cart: {cartList: [{cart_id, goods_id, item_id, goods_name, spec_key_name, original_img,
     * goods_price, goods_num, selected}], total_price: of the ticked rows}, at the price an order takes
     * (the spec's, or the flash sale's while on sale).
     */
    private static JsonElement cart(ShopServer s, JsonObject user) {
        JsonArray list = new JsonArray();
        BigDecimal total = AccountApi.money("0");
        for (JsonObject c : cartRows(s, user)) {
            JsonObject goods = s.find("goods", "goods_id", num(c, "goods_id"));
            JsonObject o = pick(goods, "goods_id", "goods_name", "original_img");
            o.add("cart_id", c.get("id"));
            for (String k : new String[]{"item_id", "goods_num", "selected"}) o.add(k, c.get(k));
            String price = str(goods, "shop_price"), specName = "";
            if (goods.has("goods_attr")) {
                JsonObject spec = OrderApi.spec(goods, num(c, "item_id"));
                price = str(spec, "price");
                specName = OrderApi.specName(goods, str(spec, "key"));
            }
            JsonObject flash = HomeApi.flashOnSale(s, num(c, "goods_id"), num(c, "item_id"));
            BigDecimal money = AccountApi.money(flash == null ? price : str(flash, "price"));
            o.addProperty("goods_price", money.toPlainString());
            o.addProperty("spec_key_name", specName);
            if (num(c, "selected") == 1) total = total.add(money.multiply(BigDecimal.valueOf(num(c, "goods_num"))));
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("cartList", list);
        res.addProperty("total_price", total.toPlainString());
        return res;
    }

    /** The user's row cart_id; fails when the user's cart has none such. */
    private static JsonObject cartRow(ShopServer s, ShopServer.Req r) {
        int id = r.getInt("cart_id", 0);
        for (JsonObject c : cartRows(s, r.requireUser())) if (num(c, "id") == id) return c;
        throw new ShopServer.Fail("购物车没有该商品");
    }

    /** Sets row cart_id to goods_num pieces, from 1 up to the stock of its goods and spec. Answers the cart. */
    private static JsonElement changeNum(ShopServer s, ShopServer.Req r) {
        JsonObject row = cartRow(s, r);
        int count = r.getInt("goods_num", 0);
        if (count < 1) throw new ShopServer.Fail("购买数量有误");
        if (count > stock(s.find("goods", "goods_id", num(row, "goods_id")), num(row, "item_id"))) {
            throw new ShopServer.Fail("库存不足");
        }
        row.addProperty("goods_num", count);
        return cart(s, r.user);
    }

    /** Ticks (selected 1) or unticks (0) row cart_id: an order from the cart takes the ticked rows. Answers the cart. */
    private static JsonElement selectCart(ShopServer s, ShopServer.Req r) {
        cartRow(s, r).addProperty("selected", r.getInt("selected", 0) == 1 ? 1 : 0);
        return cart(s, r.user);
    }

    /** Removes row cart_id from the cart. Answers the cart. */
    private static JsonElement delCart(ShopServer s, ShopServer.Req r) {
        s.data.getAsJsonArray("carts").remove(cartRow(s, r));
        return cart(s, r.user);
    }
}
