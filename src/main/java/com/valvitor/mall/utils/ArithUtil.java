/*
 * Exact decimal helpers on numeric strings, built on BigDecimal and reached through a lazily
 * created shared instance.
 */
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
        // Both inputs are trimmed, and longValue drops any fraction. For example, "10" minus "3"
        // gives 7.
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).longValue();
    }

    /**
     * 扣除手续费后的金额: 金额和手续费(money * rate)都四舍五入到分
     */
    public String afterFee(String money, String rate) {
        BigDecimal amount = new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A null or blank rate counts as 0. For example, money "100" with rate "0.006" gives
        // amount 100.00, fee 0.60 and result "99.40".
        BigDecimal fee = amount.multiply(new BigDecimal(rate == null || rate.trim().isEmpty() ? "0" : rate.trim())).setScale(2, BigDecimal.ROUND_HALF_UP);
        return amount.subtract(fee).toPlainString();
    }
}
