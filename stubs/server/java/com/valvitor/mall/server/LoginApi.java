/*
 * Part of the replacement shop server (see ShopServer): the login-side endpoints. It also holds the
 * stand-in for WeChat's sign-in API (weixin(...)), a service that can't be had: it answers from the
 * WeChat users kept in the data, never from a real WeChat host.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * Login-side endpoints: SMS codes (kept in "sms_codes", printed instead of sent), password and code
 * login, registration with an invitation code (the inviter's mobile), WeChat login and binding a
 * WeChat identity ("oauth_users") to a phone. Passwords are kept as the app sends them
 * (md5WithAuthCode). Also the stand-in for WeChat's sign-in API, which can't be had: see {@link #weixin}.
 */
final class LoginApi {

    /** The scene the login, register and bind screens send with their code requests. */
    static final String LOGIN_SCENE = "6";
    /** Seconds an SMS code stays valid. */
    static final int CODE_SECONDS = 600;
    /** The message thirdLogin answers for a WeChat identity no user is bound to (the literal the app compares). */
    static final String BIND_MSG = "\u8bf7\u7ed1\u5b9a\u8d26\u53f7";

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(ShopServer s) {
        s.on("user/send_validate_code", LoginApi::sendCode);
        s.on("user/login", LoginApi::login);
        s.on("user/loginFromPhone", LoginApi::loginFromPhone);
        s.on("user/reg", LoginApi::reg);
        s.on("user/thirdLogin", LoginApi::thirdLogin);
        s.on("user/bindAccount", LoginApi::bindAccount);
    }

    /** The fields of a user row the app keeps as its login user. */
    private static JsonObject account(JsonObject user, ShopServer.Req r) {
        r.msg = "登录成功";
        return ShopServer.pick(user, "user_id", "token", "mobile", "nickname", "head_pic");
    }

    private static JsonObject userByMobile(ShopServer s, String mobile) {
        for (JsonObject u : s.list("users")) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    /** A new code for mobile and scene (replacing the one before), printed as the SMS it stands for. */
    private static JsonElement sendCode(ShopServer s, ShopServer.Req r) {
        String mobile = r.get("mobile"), scene = r.get("scene") == null ? "" : r.get("scene");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ShopServer.Fail("手机号格式错误");
        JsonObject old = code(s, mobile, scene);
        if (old != null) s.data.getAsJsonArray("sms_codes").remove(old);
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        row.addProperty("scene", scene);
        row.addProperty("expire", s.now() + CODE_SECONDS);
        s.data.getAsJsonArray("sms_codes").add(row);
        System.out.println("[sms] " + mobile + " scene " + scene + ": " + str(row, "code"));
        r.msg = "验证码已发送";
        return ShopServer.pick(row, "mobile", "expire");
    }

    private static JsonObject code(ShopServer s, String mobile, String scene) {
        for (JsonObject c : s.list("sms_codes")) {
            if (str(c, "mobile").equals(mobile) && str(c, "scene").equals(scene)) return c;
        }
        return null;
    }

    /** Checks param "code" against the login scene's code of mobile; a right one is used up. */
    private static void useCode(ShopServer s, ShopServer.Req r, String mobile) {
        JsonObject c = code(s, mobile, LOGIN_SCENE);
        if (c == null || !str(c, "code").equals(r.get("code"))) throw new ShopServer.Fail("验证码错误");
        if (c.get("expire").getAsLong() <= s.now()) throw new ShopServer.Fail("验证码已过期");
        s.data.getAsJsonArray("sms_codes").remove(c);
    }

    private static JsonElement login(ShopServer s, ShopServer.Req r) {
        JsonObject user = userByMobile(s, r.get("username"));
        if (user == null) throw new ShopServer.Fail("账号不存在");
        if (!str(user, "password").equals(r.get("password"))) throw new ShopServer.Fail("密码错误");
        return account(user, r);
    }

    private static JsonElement loginFromPhone(ShopServer s, ShopServer.Req r) {
        JsonObject user = userByMobile(s, r.get("mobile"));
        if (user == null) throw new ShopServer.Fail("该手机号未注册");
        useCode(s, r, r.get("mobile"));
        return account(user, r);
    }

    private static JsonElement reg(ShopServer s, ShopServer.Req r) {
        String mobile = r.get("mobile");
        if (userByMobile(s, mobile) != null) throw new ShopServer.Fail("该手机号已注册");
        JsonObject inviter = inviter(s, r);
        useCode(s, r, mobile);
        return account(addUser(s, mobile, r.get("password"), mobile, "", inviter), r);
    }

    /** The user whose mobile is the invitation code (param "agent"). */
    private static JsonObject inviter(ShopServer s, ShopServer.Req r) {
        JsonObject inviter = userByMobile(s, r.get("agent"));
        if (inviter == null) throw new ShopServer.Fail("邀请码不存在");
        return inviter;
    }

    /** A new user row with a new token, a zero balance in every account and its inviter (leader_id). */
    private static JsonObject addUser(ShopServer s, String mobile, String password, String nickname, String headPic, JsonObject inviter) {
        int id = 0;
        for (JsonObject u : s.list("users")) id = Math.max(id, num(u, "user_id"));
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id + 1);
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        u.addProperty("head_pic", headPic);
        u.addProperty("level", 1);
        JsonObject balances = new JsonObject();
        for (JsonObject a : s.list("accounts")) balances.addProperty(str(a, "id"), 0);
        u.add("balances", balances);
        u.addProperty("leader_id", num(inviter, "user_id"));
        u.addProperty("reg_time", s.now());
        s.data.getAsJsonArray("users").add(u);
        return u;
    }

    /** The user bound to the identity (oauth with unionid, or else openid), or null. */
    private static JsonObject bound(ShopServer s, ShopServer.Req r) {
        for (JsonObject o : s.list("oauth_users")) {
            boolean same = r.get("unionid") != null ? str(o, "unionid").equals(r.get("unionid")) : str(o, "openid").equals(r.get("openid"));
            if (same && str(o, "oauth").equals(r.get("oauth"))) return s.find("users", "user_id", num(o, "user_id"));
        }
        return null;
    }

    /** A bound identity logs its user in; an unbound one gets BIND_MSG and no result. */
    private static JsonElement thirdLogin(ShopServer s, ShopServer.Req r) {
        if (r.get("openid") == null || r.get("oauth") == null) throw new ShopServer.Fail("参数错误");
        JsonObject user = bound(s, r);
        if (user != null) return account(user, r);
        r.msg = BIND_MSG;
        return null;
    }

    /**
     * Binds the identity to the user of the verified phone, making that user (from the WeChat name
     * and picture, with the invitation code) when the phone is new; then logs in.
     */
    private static JsonElement bindAccount(ShopServer s, ShopServer.Req r) {
        if (r.get("openid") == null || r.get("oauth") == null) throw new ShopServer.Fail("参数错误");
        if (bound(s, r) != null) throw new ShopServer.Fail("该微信已绑定账号");
        String mobile = r.get("mobile");
        JsonObject user = userByMobile(s, mobile);
        JsonObject inviter = user == null ? inviter(s, r) : null;
        useCode(s, r, mobile);
        if (user == null) user = addUser(s, mobile, "", r.get("nickName"), r.get("headimgurl"), inviter);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", num(user, "user_id"));
        o.addProperty("oauth", r.get("oauth"));
        o.addProperty("openid", r.get("openid"));
        o.addProperty("unionid", r.get("unionid") == null ? "" : r.get("unionid"));
        s.data.getAsJsonArray("oauth_users").add(o);
        return account(user, r);
    }

    /**
     * Stand-in for WeChat's sign-in API (GET {weixin_api_url}/sns/...): "weixin_users" are the WeChat
     * users, each with the code its consent gave the app. oauth2/access_token turns a code (once) into
     * an access token; userinfo gives the profile for access_token and openid. Errors answer errcode
     * and errmsg as WeChat does.
     */
    static JsonObject weixin(ShopServer s, String path, Map<String, String> p) {
        JsonObject res = new JsonObject();
        for (JsonObject w : s.list("weixin_users")) {
            if (path.equals("/sns/oauth2/access_token") && p.get("code") != null && p.get("code").equals(str(w, "code"))) {
                w.remove("code");
                w.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
                res = ShopServer.pick(w, "access_token", "openid", "unionid");
                res.addProperty("expires_in", 7200);
                res.addProperty("scope", "snsapi_userinfo");
                return res;
            }
            if (path.equals("/sns/userinfo") && str(w, "access_token").equals(p.get("access_token")) && str(w, "openid").equals(p.get("openid"))) {
                res = ShopServer.pick(w, "openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid");
                res.add("privilege", new JsonArray());
                return res;
            }
        }
        res.addProperty("errcode", path.equals("/sns/userinfo") ? 40001 : 40029);
        res.addProperty("errmsg", path.equals("/sns/userinfo") ? "invalid credential" : "invalid code");
        return res;
    }
}
