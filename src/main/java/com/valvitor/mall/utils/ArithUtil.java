package com.valvitor.mall.utils;

import java.math.BigDecimal;

/**
 * 精确的数值运算
 */
public class ArithUtil {

    private static ArithUtil instance;

    public static ArithUtil getInstance() {
        if (instance == null) {
            instance = new ArithUtil();
        }
        return instance;
    }

    /**
     * 两个整数字符串相减(a - b)
     */
    public long sub(String a, String b) {
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).longValue();
    }
}
