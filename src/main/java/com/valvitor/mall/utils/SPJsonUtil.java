package com.valvitor.mall.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON转实体
 */
public class SPJsonUtil {

    public static <T> T fromJsonToModel(JSONObject json, Class<T> clazz) throws Exception {
        return new Gson().fromJson(json.toString(), clazz);
    }
}
