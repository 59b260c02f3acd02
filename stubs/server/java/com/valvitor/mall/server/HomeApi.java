package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.pick;
import static com.valvitor.mall.server.ShopServer.str;

/** The home tab's endpoints: labels, ads, icon menu, categories, floors, recommend, flash sale, goods. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(ShopServer s) {
        s.on("index/getindexinfo", (sv, r) -> sv.obj("indexinfo"));
        s.on("index/getSysPubText", (sv, r) -> sv.obj("labels"));
        s.on("Index/planting", (sv, r) -> project(sv.sorted("planting"),
                "pid", "media_type", "ad_code", "ad_link", "ad_name", "titleName", "bgcolor", "sign"));
        s.on("index/getHomePageData", HomeApi::homePageData);
        s.on("index/goods_position", (sv, r) -> project(sv.sorted("icons"), "logo", "sign", "bgcolor", "name"));
        s.on("Goods/goodsThirdCategoryList", (sv, r) -> project(sv.sorted("categories"), "id", "mobile_name", "sort"));
        s.on("index/homeactive", HomeApi::homeactive);
        s.on("activity/promote_list", HomeApi::promoteList);
        s.on("index/recommend", HomeApi::recommend);
        s.on("Goods/goodsInfo", HomeApi::goodsInfo);
        s.on("Goods/goodsList", HomeApi::goodsList);
        s.on("activity/flash_sale_time", HomeApi::flashSaleTime);
        s.on("activity/flash_sale_list", HomeApi::flashSaleList);
    }

    static JsonArray project(List<JsonObject> items, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(pick(o, keys));
        return a;
    }

    /** {"banners":[...]} ordered by the banners' sort field. */
    private static JsonElement homePageData(ShopServer s, ShopServer.Req r) {
        JsonObject res = new JsonObject();
        res.add("banners", project(s.sorted("banners"),
                "pid", "media_type", "ad_code", "ad_link", "ad_name", "sign", "bgcolor", "titleName"));
        return res;
    }

    /** Floors joined with the goods they list: [{prom_img, list:[{goods_id,goods_name,original_img,shop_price}]}]. */
    private static JsonElement homeactive(ShopServer s, ShopServer.Req r) {
        JsonArray floors = new JsonArray();
        for (JsonObject f : s.sorted("floors")) {
            JsonArray goods = new JsonArray();
            for (JsonElement id : f.getAsJsonArray("goods_ids")) {
                JsonObject g = s.find("goods", "goods_id", id.getAsInt());
                if (g != null) goods.add(pick(g, "goods_id", "goods_name", "original_img", "shop_price"));
            }
            JsonObject floor = pick(f, "prom_img");
            floor.add("list", goods);
            floors.add(floor);
        }
        return floors;
    }

    private static JsonElement promoteList(ShopServer s, ShopServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : s.sorted("promotes")) {
            JsonObject g = s.find("goods", "goods_id", num(p, "goods_id"));
            if (g == null) continue;
            JsonObject o = pick(g, "goods_id", "goods_name", "original_img");
            o.add("prom_price", p.get("prom_price"));
            o.add("sign", p.get("sign"));
            o.add("typemsg", p.get("typemsg"));
            a.add(o);
        }
        return a;
    }

    /** All goods by sort then goods_id, highest first (the order of recommend and goodsList). */
    static List<JsonObject> goodsInOrder(ShopServer s) {
        List<JsonObject> goods = s.list("goods");
        goods.sort(Comparator.comparingInt((JsonObject g) -> num(g, "sort"))
                .thenComparingInt(g -> num(g, "goods_id")).reversed());
        return goods;
    }

    /** Goods in that order; page p of pageNum (default 10). */
    private static JsonElement recommend(ShopServer s, ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goodsInOrder(s)) {
            out.add(pick(g, "goods_id", "goods_name", "shop_price", "cost_price", "cat_id3", "pv",
                    "original_img", "goods_remark", "ispv_diplay", "market_price"));
        }
        return ShopServer.page(out, r, 10);
    }

    /**
     * One goods by goods_id: {goods_id, goods_name, goods_remark, original_img, shop_price, market_price,
     * sales_sum, store_count, is_virtual, goods_attr, images (the picture, then each spec's)}; an
     * unknown id fails with "商品不存在". With item_id, the points area's offer of it: its
     * exchange_integral, shop_price (money besides the points) and store_count, without specs. With
     * team_id, that group's team_price and needer.
     */
    private static JsonElement goodsInfo(ShopServer s, ShopServer.Req r) {
        String id = r.get("goods_id");
        JsonObject g = id != null && id.trim().matches("\\d{1,9}")
                ? s.find("goods", "goods_id", Integer.parseInt(id.trim())) : null;
        if (g == null) throw new ShopServer.Fail("商品不存在");
        JsonObject o = pick(g, "goods_id", "goods_name", "goods_remark", "original_img", "shop_price", "market_price",
                "sales_sum", "store_count", "is_virtual", "goods_attr");
        JsonArray images = new JsonArray();
        images.add(g.get("original_img"));
        if (g.has("goods_attr")) {
            for (JsonObject p : ShopServer.objects(g.getAsJsonObject("goods_attr").getAsJsonArray("spec_goods_price"))) {
                if (!images.contains(p.get("spec_img"))) images.add(p.get("spec_img"));
            }
        }
        o.add("images", images);
        if (r.get("item_id") != null) {
            JsonObject offer = OrderApi.integralGoods(s, num(g, "goods_id"), r.getInt("item_id", 0));
            if (offer == null) throw new ShopServer.Fail("兑换商品不存在");
            o.remove("goods_attr");
            for (String k : new String[]{"item_id", "exchange_integral", "shop_price", "store_count"}) o.add(k, offer.get(k));
        }
        JsonObject team = s.find("teams", "team_id", r.getInt("team_id", 0));
        if (team != null && num(team, "goods_id") == num(g, "goods_id")) {
            o.add("team_price", team.get("team_price"));
            o.add("needer", team.get("needer"));
        }
        return o;
    }

    /**
     * Goods of category "id" (cat_id3; 0 or absent = all) whose name holds "keyword" (if given), in
     * recommend's order: [{goods_id, goods_name, original_img, shop_price, market_price, cost_price,
     * sales_sum, store_count, is_virtual, goods_attr}], page p of pageNum (default 10).
     */
    private static JsonElement goodsList(ShopServer s, ShopServer.Req r) {
        int cat = r.getInt("id", 0);
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goodsInOrder(s)) {
            if (cat > 0 && num(g, "cat_id3") != cat) continue;
            if (!str(g, "goods_name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            out.add(pick(g, "goods_id", "goods_name", "original_img", "shop_price", "market_price", "cost_price",
                    "sales_sum", "store_count", "is_virtual", "goods_attr"));
        }
        return ShopServer.page(out, r, 10);
    }

    // ---------------------------------------------------------------- flash sale

    /** 1 = ended, 2 = on sale now, 3 = not started. */
    private static int slotType(long start, long end, long now) {
        return now >= end ? 1 : now >= start ? 2 : 3;
    }

    private static long todayAt(ShopServer s, int hour) {
        return LocalDate.now(s.clock()).atTime(hour, 0).atZone(s.clock().getZone()).toEpochSecond();
    }

    /** Today's slots: {timemsg, nowtime, time:[{type,start_time,end_time,font,msg}]}. */
    private static JsonElement flashSaleTime(ShopServer s, ShopServer.Req r) {
        JsonObject flash = s.obj("flash");
        long now = s.now();
        boolean onSale = false;
        JsonArray time = new JsonArray();
        for (JsonObject slot : ShopServer.objects(flash.getAsJsonArray("slots"))) {
            long start = todayAt(s, num(slot, "hour")), end = start + num(slot, "hours") * 3600L;
            int type = slotType(start, end, now);
            onSale |= type == 2;
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            t.addProperty("start_time", String.valueOf(start));
            t.addProperty("end_time", String.valueOf(end));
            t.addProperty("font", String.format("%02d:00", num(slot, "hour")));
            t.addProperty("msg", str(flash.getAsJsonObject("msgs"), String.valueOf(type)));
            time.add(t);
        }
        JsonObject res = new JsonObject();
        res.addProperty("timemsg", str(flash, onSale ? "timemsg_on" : "timemsg_off"));
        res.addProperty("nowtime", now);
        res.add("time", time);
        return res;
    }

    /** The flash-sale row of goods_id and item_id whose slot is on sale now, or null. */
    static JsonObject flashOnSale(ShopServer s, int goodsId, int itemId) {
        JsonObject flash = s.obj("flash");
        for (JsonObject slot : ShopServer.objects(flash.getAsJsonArray("slots"))) {
            long start = todayAt(s, num(slot, "hour"));
            if (slotType(start, start + num(slot, "hours") * 3600L, s.now()) != 2) continue;
            for (JsonObject f : ShopServer.objects(flash.getAsJsonArray("goods"))) {
                if (num(f, "hour") == num(slot, "hour") && num(f, "goods_id") == goodsId && num(f, "item_id") == itemId) return f;
            }
        }
        return null;
    }

    /**
     * Goods of the slot that starts at start_time's hour of day (without start_time: the slot on
     * sale now, else the first); each carries the slot's type. Page p of pageNum (default 10).
     */
    private static JsonElement flashSaleList(ShopServer s, ShopServer.Req r) {
        List<JsonObject> slots = ShopServer.objects(s.obj("flash").getAsJsonArray("slots"));
        JsonObject slot = null;
        long start = 0;
        String given = r.get("start_time");
        if (given != null) {
            try {
                start = Long.parseLong(given.trim());
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail("参数错误");
            }
            int hour = Instant.ofEpochSecond(start).atZone(s.clock().getZone()).getHour();
            for (JsonObject o : slots) if (num(o, "hour") == hour) slot = o;
        } else {
            for (JsonObject o : slots) {
                long st = todayAt(s, num(o, "hour"));
                if (slot == null || slotType(st, st + num(o, "hours") * 3600L, s.now()) == 2) {
                    slot = o;
                    start = st;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        if (slot == null) return new JsonArray();
        int type = slotType(start, start + num(slot, "hours") * 3600L, s.now());
        for (JsonObject f : ShopServer.objects(s.obj("flash").getAsJsonArray("goods"))) {
            JsonObject g = s.find("goods", "goods_id", num(f, "goods_id"));
            if (num(f, "hour") != num(slot, "hour") || g == null) continue;
            int total = num(f, "total"), sold = num(f, "sold");
            JsonObject o = pick(g, "goods_id", "goods_name", "goods_remark", "original_img", "shop_price");
            o.addProperty("item_id", num(f, "item_id"));
            o.addProperty("price", str(f, "price"));
            o.addProperty("percent", total == 0 ? 100f : Math.round(sold * 1000f / total) / 10f);
            o.addProperty("remainder", total - sold);
            o.addProperty("type", type);
            out.add(o);
        }
        return ShopServer.page(out, r, 10);
    }
}
