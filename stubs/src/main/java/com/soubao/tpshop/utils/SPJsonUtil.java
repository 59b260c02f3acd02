/* Stand-in for SPJsonUtil of the utility package com.soubao.tpshop.utils, which no registry serves:
 * turns a JSON object of the server's answers into a bean, field by field by name (Gson). */
package com.soubao.tpshop.utils;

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
