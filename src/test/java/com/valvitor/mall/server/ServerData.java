package com.valvitor.mall.server;

import com.google.gson.JsonObject;

/** Lets a test change the replacement server's data (reset() restores the seed). */
public final class ServerData {
    public static JsonObject of(ShopServer server) {
        return server.data;
    }
}
