package com.valvitor.mall.server;

import com.google.gson.JsonObject;

/** Lets a test change the replacement server's data (reset() restores the seed). */
public final class ServerData {
    public static JsonObject of(ShopServer server) {
        return server.data;
    }

    /** Puts in the server a billing service that answers every payment paid; false puts back the unpaid stand-in. */
    public static void payAll(boolean paid) {
        OrderApi.billing = paid ? order -> true : OrderApi.UNPAID;
    }

    /** Makes the server answer this "Controller/action" with a null result, as the shop's server does when no goods
     * are left; false puts back the area endpoints. */
    public static void nullResult(ShopServer server, String route, boolean on) {
        if (on) server.on(route, (s, r) -> null); else AreaApi.register(server);
    }
}
