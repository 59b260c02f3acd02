/*
 * Trims trailing fractional zeros and a dangling dot from a numeric string for display.
 */
package com.valvitor.mall.utils;

/**
 * 价格文字格式化
 */
public class PriceTextFormatUtil {

    /**
     * 去掉小数末尾的0和小数点："12.50" → "12.5"，"3.00" → "3"；null → ""。
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        // indexOf > 0 needs a dot after at least one character, so "100" keeps its zeros and ".50"
        // is left unchanged.
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }
}
