package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * Accounts and balances: the user's accounts, the account log, conversion between own accounts
 * ("exchange_rules": from, to, ratio; "declar" names the point conversion of User/integralChange),
 * transfer to another member and withdrawal to a bank card (fee rates "transfer_fee" and
 * "withdraw_fee" of the account rows), the pay password and bank cards. Every move changes
 * users[].balances and writes a row of "account_logs".
 */
final class AccountApi {

    /** The money account (余额) shown as the capital screen's balance. */
    private static final int MONEY_ACCOUNT = 1;

    private AccountApi() {
    }

    static void register(ShopServer s) {
        s.on("user/get_account", AccountApi::accounts);
        s.on("user/account", AccountApi::capital);
        s.on("User/postIntegral", AccountApi::integral);
        s.on("User/integralChange", AccountApi::integralChange);
        s.on("user/getaccountLog", AccountApi::accountLog);
        s.on("user/exchange", AccountApi::exchangeInfo);
        s.on("user/submitonself", AccountApi::submitOnself);
        s.on("user/transfer_info", (sv, r) -> feeInfo(sv, r, "transfer_fee", "转账", "accounts"));
        s.on("user/getUserByMobile", (sv, r) -> ShopServer.pick(member(sv, r), "nickname", "head_pic"));
        s.on("user/transfer", AccountApi::transfer);
        s.on("user/withdrawals_info", AccountApi::withdrawalsInfo);
        s.on("user/withdrawals", AccountApi::withdraw);
        s.on("user/withdrawals_list", AccountApi::withdrawalsList);
        s.on("user/addBankCard", AccountApi::addBankCard);
        s.on("user/paypwd", AccountApi::payPassword);
    }

    // ---------------------------------------------------------------- money

    static BigDecimal money(String text) {
        return new BigDecimal(text.isEmpty() ? "0" : text).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal balance(JsonObject user, int accountId) {
        return money(str(user.getAsJsonObject("balances"), String.valueOf(accountId)));
    }

    /** Adds delta (negative to take) to the user's balance of the account and logs the move. */
    static void move(ShopServer s, JsonObject user, int accountId, BigDecimal delta, String typeSign, String desc) {
        user.getAsJsonObject("balances").addProperty(String.valueOf(accountId), balance(user, accountId).add(delta));
        JsonObject log = new JsonObject();
        log.addProperty("user_id", num(user, "user_id"));
        log.addProperty("account_id", accountId);
        log.addProperty("money", delta.toPlainString());
        log.addProperty("type_sign", typeSign);
        log.addProperty("desc", desc);
        log.addProperty("addtime", s.now());
        s.data.getAsJsonArray("account_logs").add(log);
    }

    /** The amount of param "money" (2 places); a missing, malformed or non-positive one fails. */
    private static BigDecimal amount(ShopServer.Req r) {
        try {
            BigDecimal m = money(r.get("money") == null ? "" : r.get("money").trim());
            if (m.signum() > 0) return m;
        } catch (NumberFormatException ignored) {
        }
        throw new ShopServer.Fail("请输入正确的金额");
    }

    /** money * rate, rounded to cents. */
    private static BigDecimal fee(BigDecimal money, JsonObject account, String rateField) {
        return money.multiply(new BigDecimal(str(account, rateField))).setScale(2, RoundingMode.HALF_UP);
    }

    private static void checkPayPassword(JsonObject user, ShopServer.Req r) {
        if (str(user, "paypwd").isEmpty()) throw new ShopServer.Fail("请先设置支付密码");
        if (!str(user, "paypwd").equals(r.get("paypwd"))) throw new ShopServer.Fail("支付密码错误");
    }

    private static void checkBalance(JsonObject user, int accountId, BigDecimal money) {
        if (balance(user, accountId).compareTo(money) < 0) throw new ShopServer.Fail("余额不足");
    }

    /** {account_id (string), name, logo, money} of an account for the user. */
    private static JsonObject account(JsonObject account, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("account_id", String.valueOf(num(account, "id")));
        o.addProperty("name", str(account, "name"));
        o.addProperty("logo", str(account, "logo"));
        o.addProperty("money", balance(user, num(account, "id")).toPlainString());
        return o;
    }

    /** The account of param account_id that has the given fee field (can be withdrawn or transferred). */
    private static JsonObject feeAccount(ShopServer s, ShopServer.Req r, String rateField, String msg) {
        JsonObject a = s.find("accounts", "id", r.getInt("account_id", 0));
        if (a == null || !a.has(rateField)) throw new ShopServer.Fail(msg);
        return a;
    }

    private static String percent(JsonObject account, String rateField) {
        return new BigDecimal(str(account, rateField)).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /** {payment_fee: fee text, <key>: accounts having the fee field, each with its fee_rate}. */
    private static JsonElement feeInfo(ShopServer s, ShopServer.Req r, String rateField, String what, String key) {
        JsonObject user = r.requireUser();
        JsonArray accounts = new JsonArray();
        StringBuilder fee = new StringBuilder();
        for (JsonObject a : s.list("accounts")) {
            if (!a.has(rateField)) continue;
            JsonObject o = account(a, user);
            o.addProperty("fee_rate", str(a, rateField));
            accounts.add(o);
            fee.append(fee.length() == 0 ? "" : ", ").append(str(a, "name")).append(what).append("手续费").append(percent(a, rateField));
        }
        JsonObject res = new JsonObject();
        res.addProperty("payment_fee", fee.toString());
        res.add(key, accounts);
        return res;
    }

    // ---------------------------------------------------------------- accounts and log

    /** [{account_id, name, balance, logo}] for every account. */
    private static JsonElement accounts(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonArray out = new JsonArray();
        for (JsonObject a : s.list("accounts")) {
            JsonObject o = account(a, user);
            o.add("balance", o.remove("money"));
            out.add(o);
        }
        return out;
    }

    /** {user_money: the money account's balance, frozen_money: withdrawals still under review}. */
    private static JsonElement capital(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        BigDecimal frozen = money("0");
        for (JsonObject w : s.list("withdrawals")) {
            if (num(w, "user_id") == num(user, "user_id") && num(w, "status") == 0) frozen = frozen.add(money(str(w, "money")));
        }
        JsonObject res = new JsonObject();
        res.addProperty("user_money", balance(user, MONEY_ACCOUNT).toPlainString());
        res.addProperty("frozen_money", frozen.toPlainString());
        return res;
    }

    /** {bdIntegral, jlIntegral, gwIntegral}: the balances of the accounts carrying those "integral" keys. */
    private static JsonElement integral(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject res = new JsonObject();
        for (JsonObject a : s.list("accounts")) {
            if (a.has("integral")) res.addProperty(str(a, "integral"), balance(user, num(a, "id")).toPlainString());
        }
        return res;
    }

    private static String format(ShopServer s, long epochSeconds, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(epochSeconds).atZone(s.clock().getZone()));
    }

    /**
     * The user's log, newest first, filtered by account_id, type_sign and date ("yyyy-MM"):
     * {list: page p of 10 [{desc, money (signed), timestamp}], income, outcome (totals of the
     * filtered rows), monarr, accountall, type (the filter choices, each led by an "all" entry)}.
     */
    private static JsonElement accountLog(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        Set<String> months = new LinkedHashSet<>();
        months.add("全部月份");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject log : s.list("account_logs")) if (num(log, "user_id") == num(user, "user_id")) mine.add(log);
        Collections.reverse(mine);
        mine.sort(Comparator.comparingLong((JsonObject l) -> l.get("addtime").getAsLong()).reversed());
        BigDecimal income = money("0"), outcome = money("0");
        for (JsonObject log : mine) {
            long time = log.get("addtime").getAsLong();
            months.add(format(s, time, "yyyy年MM月"));
            if (r.get("account_id") != null && !r.get("account_id").equals(String.valueOf(num(log, "account_id")))
                    || r.get("type_sign") != null && !r.get("type_sign").equals(str(log, "type_sign"))
                    || r.get("date") != null && !r.get("date").equals(format(s, time, "yyyy-MM"))) continue;
            BigDecimal m = money(str(log, "money"));
            if (m.signum() >= 0) income = income.add(m);
            else outcome = outcome.subtract(m);
            JsonObject o = ShopServer.pick(log, "desc");
            o.addProperty("money", (m.signum() >= 0 ? "+" : "") + m.toPlainString());
            o.addProperty("timestamp", s.formatTime(time));
            rows.add(o);
        }
        JsonArray monarr = new JsonArray(), accounts = new JsonArray(), types = new JsonArray();
        months.forEach(monarr::add);
        JsonObject all = new JsonObject();
        all.addProperty("account_id", "");
        all.addProperty("name", "全部账户");
        accounts.add(all);
        for (JsonObject a : s.list("accounts")) accounts.add(account(a, user));
        JsonObject allTypes = new JsonObject();
        allTypes.addProperty("type_sign", "");
        allTypes.addProperty("type_name", "全部分类");
        types.add(allTypes);
        s.list("account_log_types").forEach(types::add);
        JsonObject res = new JsonObject();
        res.add("list", ShopServer.page(rows, r, 10));
        res.addProperty("income", income.toPlainString());
        res.addProperty("outcome", outcome.toPlainString());
        res.add("monarr", monarr);
        res.add("accountall", accounts);
        res.add("type", types);
        return res;
    }

    // ---------------------------------------------------------------- conversion

    private static JsonObject rule(ShopServer s, String from, String to) {
        for (JsonObject rule : s.list("exchange_rules")) {
            if (String.valueOf(num(rule, "from")).equals(from) && String.valueOf(num(rule, "to")).equals(to)) return rule;
        }
        return null;
    }

    /** {payment_fee, allaccount: [account with list: [{account_id, name, logo, onselfratio "1:ratio"}]]}. */
    private static JsonElement exchangeInfo(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonArray all = new JsonArray();
        for (JsonObject a : s.list("accounts")) {
            JsonArray targets = new JsonArray();
            for (JsonObject rule : s.list("exchange_rules")) {
                if (num(rule, "from") != num(a, "id")) continue;
                JsonObject o = account(s.find("accounts", "id", num(rule, "to")), user);
                o.remove("money");
                o.addProperty("onselfratio", "1:" + str(rule, "ratio"));
                targets.add(o);
            }
            if (targets.size() == 0) continue;
            JsonObject o = account(a, user);
            o.add("list", targets);
            all.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("payment_fee", "账户转换不收取手续费");
        res.add("allaccount", all);
        return res;
    }

    /**
     * Converts moneyText of the rule's source account into its target (money * ratio), or only
     * previews it. {type, realmoney}; type 200 done (or would be), 1001 no such conversion, 1002
     * malformed amount, 1003 over the balance, 1004 no amount; r.msg tells the reason.
     */
    private static JsonObject exchange(ShopServer s, ShopServer.Req r, JsonObject user, JsonObject rule, String moneyText, boolean perform) {
        JsonObject res = new JsonObject();
        res.addProperty("realmoney", "0");
        BigDecimal m;
        try {
            m = money(moneyText == null ? "" : moneyText.trim());
        } catch (NumberFormatException e) {
            m = null;
        }
        int type = rule == null ? 1001 : m == null || m.signum() < 0 ? 1002 : m.signum() == 0 ? 1004
                : balance(user, num(rule, "from")).compareTo(m) < 0 ? 1003 : 200;
        res.addProperty("type", type);
        r.msg = type == 1001 ? "请选择转出和转入账户" : type == 1002 ? "请输入正确的金额" : type == 1003 ? "余额不足"
                : type == 1004 ? "请输入转换金额" : perform ? "转换成功" : "请求成功";
        if (type != 200) return res;
        BigDecimal real = m.multiply(new BigDecimal(str(rule, "ratio"))).setScale(2, RoundingMode.HALF_UP);
        res.addProperty("realmoney", real.toPlainString());
        if (perform) {
            String from = str(s.find("accounts", "id", num(rule, "from")), "name"), to = str(s.find("accounts", "id", num(rule, "to")), "name");
            move(s, user, num(rule, "from"), m.negate(), "exchange", "转换为" + to);
            move(s, user, num(rule, "to"), real, "exchange", "由" + from + "转换");
        }
        return res;
    }

    /** Conversion between own accounts: cutaccount_id, addaccount_id, money; act=check only previews. */
    private static JsonElement submitOnself(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        return exchange(s, r, user, rule(s, r.get("cutaccount_id"), r.get("addaccount_id")), r.get("money"), !"check".equals(r.get("act")));
    }

    /** Point conversion of kind "type" (the rule whose "declar" it is) of "num" points; a refusal fails. */
    private static JsonElement integralChange(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject rule = null;
        for (JsonObject o : s.list("exchange_rules")) if (num(o, "declar") != 0 && num(o, "declar") == r.getInt("type", 0)) rule = o;
        JsonObject res = exchange(s, r, user, rule, r.get("num"), true);
        if (num(res, "type") != 200) throw new ShopServer.Fail(r.msg);
        return res;
    }

    // ---------------------------------------------------------------- transfer

    /** The member of param "mobile", not the user. */
    private static JsonObject member(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        for (JsonObject u : s.list("users")) {
            if (!str(u, "mobile").isEmpty() && str(u, "mobile").equals(r.get("mobile"))) {
                if (u == user) throw new ShopServer.Fail("不能转账给自己");
                return u;
            }
        }
        throw new ShopServer.Fail("会员不存在");
    }

    /** Takes money from the user's account; the member gets it less the account's transfer fee. */
    private static JsonElement transfer(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject account = feeAccount(s, r, "transfer_fee", "请选择转出账户");
        JsonObject to = member(s, r);
        BigDecimal m = amount(r);
        checkPayPassword(user, r);
        int id = num(account, "id");
        checkBalance(user, id, m);
        move(s, user, id, m.negate(), "transfer", "转账给" + str(to, "nickname"));
        move(s, to, id, m.subtract(fee(m, account, "transfer_fee")), "transfer", str(user, "nickname") + "转入");
        r.msg = "转账成功";
        return null;
    }

    // ---------------------------------------------------------------- withdrawal, bank cards, pay password

    private static List<JsonObject> mine(ShopServer s, String key, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list(key)) if (num(o, "user_id") == num(user, "user_id")) l.add(o);
        return l;
    }

    /** {payment_fee, accountall: accounts that can be withdrawn, pay_info: the user's bank cards}. */
    private static JsonElement withdrawalsInfo(ShopServer s, ShopServer.Req r) {
        JsonObject res = feeInfo(s, r, "withdraw_fee", "提现", "accountall").getAsJsonObject();
        JsonArray cards = new JsonArray();
        for (JsonObject c : mine(s, "bank_cards", r.user)) {
            JsonObject o = ShopServer.pick(c, "bank_name", "bank_card", "logo");
            o.addProperty("id", String.valueOf(num(c, "id")));
            cards.add(o);
        }
        res.add("pay_info", cards);
        return res;
    }

    /** Withdraws money of account_id to the bank card pay_id; the request waits for review (status 0). */
    private static JsonElement withdraw(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject account = feeAccount(s, r, "withdraw_fee", "请选择提现账户");
        JsonObject card = null;
        for (JsonObject c : mine(s, "bank_cards", user)) if (String.valueOf(num(c, "id")).equals(r.get("pay_id"))) card = c;
        if (card == null) throw new ShopServer.Fail("请选择到账账户");
        BigDecimal m = amount(r);
        checkPayPassword(user, r);
        int id = num(account, "id");
        checkBalance(user, id, m);
        JsonObject w = new JsonObject();
        w.addProperty("id", s.list("withdrawals").size() + 1);
        w.addProperty("user_id", num(user, "user_id"));
        w.addProperty("account_id", id);
        w.addProperty("money", m.toPlainString());
        w.addProperty("fee", fee(m, account, "withdraw_fee").toPlainString());
        w.addProperty("status", 0);
        w.addProperty("create_time", s.now());
        w.addProperty("bank_name", str(card, "bank_name"));
        s.data.getAsJsonArray("withdrawals").add(w);
        move(s, user, id, m.negate(), "withdraw", "提现到" + str(card, "bank_name"));
        r.msg = "提现申请已提交";
        return null;
    }

    /** The user's withdrawals, newest first, page p of 10: [{money, status, create_time, bank_name}]. */
    private static JsonElement withdrawalsList(ShopServer s, ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : mine(s, "withdrawals", r.requireUser())) l.add(0, ShopServer.pick(w, "money", "status", "create_time", "bank_name"));
        return ShopServer.page(l, r, 10);
    }

    private static JsonElement addBankCard(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        if (r.get("bank_name") == null || r.get("bank_card") == null || r.get("realname") == null) {
            throw new ShopServer.Fail("请填写完整的银行卡信息");
        }
        JsonObject c = new JsonObject();
        int id = 0;
        for (JsonObject o : s.list("bank_cards")) id = Math.max(id, num(o, "id"));
        c.addProperty("id", id + 1);
        c.addProperty("user_id", num(user, "user_id"));
        for (String k : new String[]{"bank_name", "bank_card", "realname"}) c.addProperty(k, r.get(k).trim());
        c.addProperty("logo", "/images/logo.png");
        s.data.getAsJsonArray("bank_cards").add(c);
        r.msg = "添加成功";
        return null;
    }

    /** Sets the pay password (paypwd, as the app hashes it) with an unexpired SMS code sent to the user's mobile. */
    private static JsonElement payPassword(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonObject code = null;
        for (JsonObject c : s.list("sms_codes")) {
            if (str(c, "mobile").equals(str(user, "mobile")) && str(c, "code").equals(r.get("code"))
                    && c.get("expire").getAsLong() >= s.now()) code = c;
        }
        if (code == null) throw new ShopServer.Fail("验证码错误或已过期");
        if (r.get("paypwd") == null) throw new ShopServer.Fail("请输入支付密码");
        s.data.getAsJsonArray("sms_codes").remove(code);
        user.addProperty("paypwd", r.get("paypwd"));
        r.msg = "支付密码设置成功";
        return null;
    }
}
