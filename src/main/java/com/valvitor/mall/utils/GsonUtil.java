/*
 * Static Gson helpers that share one Gson instance for objects and arrays and turn any parse error
 * into a null result.
 */
package com.valvitor.mall.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 对象 -> 实体, 解析失败返回 null
     */
    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json 数组 -> 实体列表, 不是数组或解析失败返回 null
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            // JSON that is not an array throws here and ends in the catch, so it gives null just
            // like malformed JSON.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                // Each element is converted separately with the given class, so every entry has
                // that type.
                list.add(gson.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
