/*
 * Static helpers over one private SharedPreferences file that holds string values; reads go
 * straight to that file's preferences each time.
 */
package com.valvitor.mall.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值数据(SharedPreferences)
 */
public class SPSaveData {

    private static final String PREFERENCES_NAME = "sp_save_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates the in-memory values immediately and writes to disk in the background,
        // without reporting a failed write.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过的键返回null
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }
}
