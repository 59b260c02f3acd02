package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.objects;
import static com.valvitor.mall.server.ShopServer.pick;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * The order endpoints: the order to confirm and placing it, from the cart's ticked rows or one goods
 * bought now (at its spec's, flash sale's, group's or points offer's price), the user's orders by
 * status, paying an order through the billing service, the user's group orders and the set meals.
 */
final class OrderApi {

    /**
     * The billing service that takes an order's money. It can't be had: this stand-in answers every
     * payment unpaid, so orders stay unpaid. Only a test puts another in its place.
     */
    interface Billing {
        boolean pay(JsonObject order);
    }

    static final Billing UNPAID = order -> false;
    static Billing billing = UNPAID;

    /** The statuses of the "type" filter (SPOrderUtils.OrderStatus), 0 = all. */
    private static final String[] STATUS_DESC = {"全部", "待支付", "待发货", "待收货", "已完成"};

    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.on("Order/confirm_order", OrderApi::confirm);
        s.on("Order/submit_order", OrderApi::submit);
        s.on("Order/order_list", OrderApi::orderList);
        s.on("Payment/pay", OrderApi::pay);
        s.on("Team/teamOrderList", OrderApi::teamOrderList);
        s.on("Goods/getGoodsLevel", OrderApi::goodsLevel);
    }

    /** The points offer of goods_id and item_id in the points area, or null. */
    static JsonObject integralGoods(ShopServer s, int goodsId, int itemId) {
        for (JsonObject i : s.list("integral_goods")) {
            if (num(i, "goods_id") == goodsId && num(i, "item_id") == itemId) return i;
        }
        return null;
    }

    static JsonObject spec(JsonObject goods, int itemId) {
        for (JsonObject p : objects(goods.getAsJsonObject("goods_attr").getAsJsonArray("spec_goods_price"))) {
            if (num(p, "item_id") == itemId) return p;
        }
        return null;
    }

    /** "颜色:白色 尺码:M" for the spec key "11_21". */
    static String specName(JsonObject goods, String key) {
        StringBuilder name = new StringBuilder();
        for (String id : key.split("_")) {
            for (JsonObject group : objects(goods.getAsJsonObject("goods_attr").getAsJsonArray("goods_spec_list"))) {
                for (JsonObject item : objects(group.getAsJsonArray("spec_list"))) {
                    if (str(item, "item_id").equals(id)) {
                        name.append(name.length() == 0 ? "" : " ").append(str(group, "spec_name")).append(':').append(str(item, "item"));
                    }
                }
            }
        }
        return name.toString();
    }

    /**
     * One order line {goods_id, item_id, goods_name, spec_key_name, original_img, goods_price,
     * goods_num, exchange_integral, is_virtual}; adds to takes the move of the stock it takes.
     */
    private static JsonObject line(ShopServer s, int goodsId, int itemId, int count, boolean integral, int teamId,
                                   List<Runnable> takes) {
        JsonObject g = s.find("goods", "goods_id", goodsId);
        if (g == null) throw new ShopServer.Fail("商品不存在");
        if (count < 1) throw new ShopServer.Fail("购买数量有误");
        JsonObject stock = g;
        String price = str(g, "shop_price"), specName = "";
        int points = 0;
        if (integral) {
            stock = integralGoods(s, goodsId, itemId);
            if (stock == null) throw new ShopServer.Fail("兑换商品不存在");
            price = str(stock, "shop_price");
            points = num(stock, "exchange_integral");
        } else if (g.has("goods_attr")) {
            stock = spec(g, itemId);
            if (stock == null) throw new ShopServer.Fail("请选择商品规格");
            price = str(stock, "price");
            specName = specName(g, str(stock, "key"));
        }
        JsonObject flash = integral || teamId > 0 ? null : HomeApi.flashOnSale(s, goodsId, itemId);
        if (flash != null) {
            price = str(flash, "price");
            if (count > num(flash, "total") - num(flash, "sold")) throw new ShopServer.Fail("库存不足");
            takes.add(() -> flash.addProperty("sold", num(flash, "sold") + count));
        } else {
            if (!integral && !g.has("goods_attr") && itemId != 0) throw new ShopServer.Fail("不在秒杀时间内");
            if (count > num(stock, "store_count")) throw new ShopServer.Fail("库存不足");
            JsonObject taken = stock;
            takes.add(() -> taken.addProperty("store_count", num(taken, "store_count") - count));
        }
        if (teamId > 0) {
            JsonObject team = s.find("teams", "team_id", teamId);
            if (team == null || num(team, "goods_id") != goodsId) throw new ShopServer.Fail("拼团不存在");
            price = str(team, "team_price");
        }
        JsonObject line = pick(g, "goods_id", "goods_name", "original_img");
        line.addProperty("item_id", itemId);
        line.addProperty("spec_key_name", specName);
        line.addProperty("goods_price", AccountApi.money(price).toPlainString());
        line.addProperty("goods_num", count);
        line.addProperty("exchange_integral", points);
        line.addProperty("is_virtual", num(g, "is_virtual"));
        return line;
    }

    /**
     * The order the request names, not placed yet: goods_id, item_id and goods_num (with is_integral 1
     * for a points offer, team_id for a group), else the user's ticked cart rows. {goods_list,
     * goods_price, integral (points it takes), order_amount, is_virtual (1 when all goods are),
     * team_id}; fails when the user's points fall short.
     */
    private static JsonObject order(ShopServer s, ShopServer.Req r, List<Runnable> takes) {
        JsonObject user = r.requireUser();
        boolean integral = "1".equals(r.get("is_integral"));
        int teamId = r.getInt("team_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        if (r.get("goods_id") != null) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", r.getInt("goods_id", 0));
            row.addProperty("item_id", r.getInt("item_id", 0));
            row.addProperty("goods_num", r.getInt("goods_num", 1));
            rows.add(row);
        } else {
            for (JsonObject c : AreaApi.cartRows(s, user)) if (num(c, "selected") == 1) rows.add(c);
            if (rows.isEmpty()) throw new ShopServer.Fail("请选择要结算的商品");
        }
        JsonArray lines = new JsonArray();
        BigDecimal amount = AccountApi.money("0");
        int points = 0, virtual = 1;
        for (JsonObject row : rows) {
            JsonObject line = line(s, num(row, "goods_id"), num(row, "item_id"), num(row, "goods_num"), integral, teamId, takes);
            amount = amount.add(AccountApi.money(str(line, "goods_price")).multiply(BigDecimal.valueOf(num(line, "goods_num"))));
            points += num(line, "exchange_integral") * num(line, "goods_num");
            virtual = Math.min(virtual, num(line, "is_virtual"));
            lines.add(line);
        }
        if (AccountApi.balance(user, 2).compareTo(BigDecimal.valueOf(points)) < 0) throw new ShopServer.Fail("积分不足");
        JsonObject o = new JsonObject();
        o.add("goods_list", lines);
        o.addProperty("goods_price", amount.toPlainString());
        o.addProperty("integral", points);
        o.addProperty("order_amount", amount.toPlainString());
        o.addProperty("is_virtual", virtual);
        o.addProperty("team_id", teamId);
        return o;
    }

    /** The user's address address_id, or for 0 the default one (else the first); null if none. */
    private static JsonObject address(ShopServer s, JsonObject user, int addressId) {
        JsonObject found = null;
        for (JsonObject a : s.list("addresses")) {
            if (num(a, "user_id") != num(user, "user_id")) continue;
            if (addressId > 0 ? num(a, "address_id") == addressId : found == null || num(a, "is_default") == 1) found = a;
        }
        return found;
    }

    private static JsonObject addressOf(JsonObject a) {
        JsonObject o = pick(a, "address_id", "consignee", "mobile");
        o.addProperty("address", str(a, "province") + str(a, "city") + str(a, "district") + str(a, "address"));
        return o;
    }

    /** The order to confirm plus its default address (null if the user has none). */
    private static JsonElement confirm(ShopServer s, ShopServer.Req r) {
        JsonObject o = order(s, r, new ArrayList<>());
        JsonObject a = address(s, r.user, 0);
        o.add("address", a == null ? JsonNull.INSTANCE : addressOf(a));
        return o;
    }

    /**
     * Places the order (at address_id unless all goods are virtual): takes the stock and the points,
     * empties the cart's ticked rows when it came from the cart. An order with nothing to pay is paid.
     * Answers {order_id, order_sn, order_amount, pay_status}.
     */
    private static JsonElement submit(ShopServer s, ShopServer.Req r) {
        List<Runnable> takes = new ArrayList<>();
        JsonObject o = order(s, r, takes);
        JsonObject user = r.user;
        if (num(o, "is_virtual") == 0) {
            JsonObject a = address(s, user, r.getInt("address_id", 0));
            if (a == null || r.get("address_id") == null) throw new ShopServer.Fail("请选择收货地址");
            for (Map.Entry<String, JsonElement> e : addressOf(a).entrySet()) o.add(e.getKey(), e.getValue());
        }
        int id = 0;
        for (JsonObject x : s.list("orders")) id = Math.max(id, num(x, "order_id"));
        o.addProperty("order_id", id + 1);
        o.addProperty("order_sn", DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
                .format(Instant.ofEpochSecond(s.now()).atZone(s.clock().getZone())) + String.format("%04d", id + 1));
        o.addProperty("user_id", num(user, "user_id"));
        o.addProperty("add_time", s.now());
        o.addProperty("pay_status", 0);
        o.addProperty("shipping_status", 0);
        o.addProperty("order_status", 0);
        takes.forEach(Runnable::run);
        if (num(o, "integral") > 0) {
            AccountApi.move(s, user, 2, BigDecimal.valueOf(-num(o, "integral")), "order", "积分兑换");
        }
        if (r.get("goods_id") == null) {
            for (Iterator<JsonElement> it = s.data.getAsJsonArray("carts").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (num(c, "user_id") == num(user, "user_id") && num(c, "selected") == 1) it.remove();
            }
        }
        if (AccountApi.money(str(o, "order_amount")).signum() == 0) paid(s, o);
        s.data.getAsJsonArray("orders").add(o);
        r.msg = "提交订单成功";
        return pick(o, "order_id", "order_sn", "order_amount", "pay_status");
    }

    /** Marks the order paid; a group order founds its group. */
    private static void paid(ShopServer s, JsonObject o) {
        o.addProperty("pay_status", 1);
        o.addProperty("pay_time", s.now());
        if (num(o, "team_id") > 0) {
            int id = 0;
            for (JsonObject f : s.list("team_founds")) id = Math.max(id, num(f, "found_id"));
            JsonObject found = new JsonObject();
            found.addProperty("found_id", id + 1);
            found.addProperty("team_id", num(o, "team_id"));
            found.addProperty("user_id", num(o, "user_id"));
            JsonArray members = new JsonArray();
            members.add(num(o, "user_id"));
            found.add("members", members);
            found.addProperty("add_time", s.now());
            s.data.getAsJsonArray("team_founds").add(found);
            o.addProperty("found_id", id + 1);
        }
    }

    /**
     * Pays the user's unpaid order order_sn through the billing service: {order_sn, order_amount,
     * pay_status (1 paid), found_id (the group a paid group order founded)}.
     */
    private static JsonElement pay(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser(), o = null;
        for (JsonObject x : s.list("orders")) {
            if (num(x, "user_id") == num(user, "user_id") && str(x, "order_sn").equals(r.get("order_sn"))) o = x;
        }
        if (o == null) throw new ShopServer.Fail("订单不存在");
        if (num(o, "pay_status") == 1) throw new ShopServer.Fail("订单已支付");
        if (billing.pay(o)) paid(s, o);
        r.msg = num(o, "pay_status") == 1 ? "支付成功" : "支付未完成";
        return pick(o, "order_sn", "order_amount", "pay_status", "found_id");
    }

    /** 1 待支付, 2 待发货, 3 待收货, 4 已完成. */
    private static int status(JsonObject o) {
        if (num(o, "pay_status") == 0) return 1;
        if (num(o, "shipping_status") == 0) return 2;
        return num(o, "order_status") == 0 ? 3 : 4;
    }

    /**
     * The user's orders of status "type" (0 all), virtual ones for is_virtual 1 and the others else,
     * newest first, page p of 10: [{order_id, order_sn, add_time, order_status_desc, goods_name,
     * total_amount, integral}].
     */
    private static JsonElement orderList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        int type = r.getInt("type", 0), virtual = r.getInt("is_virtual", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.list("orders")) {
            if (num(o, "user_id") != num(user, "user_id") || num(o, "is_virtual") != virtual
                    || type > 0 && status(o) != type) continue;
            JsonObject item = pick(o, "order_id", "order_sn", "add_time", "integral");
            item.addProperty("order_status_desc", STATUS_DESC[status(o)]);
            JsonArray goods = o.getAsJsonArray("goods_list");
            item.addProperty("goods_name", str(goods.get(0).getAsJsonObject(), "goods_name")
                    + (goods.size() > 1 ? " 等" + goods.size() + "件商品" : ""));
            item.add("total_amount", o.get("order_amount"));
            out.add(item);
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "order_id")).reversed());
        return ShopServer.page(out, r, 10);
    }

    /** The groups the user founded or joined, newest first, page p of 10, each as Team/teamOrderDetail answers it. */
    private static JsonElement teamOrderList(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> founds = s.list("team_founds");
        Collections.reverse(founds);
        founds.sort(Comparator.comparingLong((JsonObject f) -> f.get("add_time").getAsLong()).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject f : founds) {
            if (!f.getAsJsonArray("members").contains(new JsonPrimitive(num(user, "user_id")))) continue;
            out.add(ActivityApi.teamOrderDetail(s, new ShopServer.Req(
                    Collections.singletonMap("found_id", str(f, "found_id")), user, r.host)));
        }
        return ShopServer.page(out, r, 10);
    }

    /**
     * The set meals ("setmeals"), each a title row {type 0, title} and its goods {type 1, goods_id,
     * original_img (full address), desc, market_price, shop_price, money (what a sale earns: price less
     * cost)}, page p of pageNum (default 20).
     */
    private static JsonElement goodsLevel(ShopServer s, ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject meal : s.list("setmeals")) {
            JsonObject title = pick(meal, "title");
            title.addProperty("type", 0);
            out.add(title);
            for (JsonElement id : meal.getAsJsonArray("goods_ids")) {
                JsonObject g = s.find("goods", "goods_id", id.getAsInt());
                if (g == null) continue;
                JsonObject o = pick(g, "goods_id", "market_price", "shop_price");
                o.addProperty("type", 1);
                o.addProperty("original_img", "http://" + r.host + str(g, "original_img"));
                o.add("desc", g.get("goods_remark"));
                o.addProperty("money", AccountApi.money(str(g, "shop_price")).subtract(AccountApi.money(str(g, "cost_price"))).toPlainString());
                out.add(o);
            }
        }
        return ShopServer.page(out, r, 20);
    }
}
