/*
 * String helpers behind a lazily created shared instance: blank checks, null-to-empty display
 * values and reducing text to dash-joined digit runs.
 */
package com.valvitor.mall.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    private static StringUtils instance;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    /**
     * null, 空串或只有空白时为true
     */
    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 用于显示: null时返回空串
     */
    public String isEmptyValue(String str) {
        return str == null ? "" : str;
    }

    /**
     * 去掉文字只留数字, 数字段之间用"-"连接: "2019年05月" -> "2019-05"
     */
    public String removeFonts(String str) {
        if (str == null) {
            return null;
        }
        // Each non-digit run becomes one dash, then a leading or trailing dash is dropped:
        // "2019年05月" -> "2019-05-" -> "2019-05"; text with no digits becomes "".
        return str.replaceAll("[^0-9]+", "-").replaceAll("^-|-$", "");
    }
}
