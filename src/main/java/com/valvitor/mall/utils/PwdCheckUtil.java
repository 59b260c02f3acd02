/*
 * Checks a password with one regular expression, held behind a lazily created shared instance.
 */
package com.valvitor.mall.utils;

/**
 * 密码格式校验
 */
public class PwdCheckUtil {

    private static PwdCheckUtil instance;

    public static PwdCheckUtil getInstance() {
        if (instance == null) {
            instance = new PwdCheckUtil();
        }
        return instance;
    }

    /**
     * 只由数字和大小写字母组成, 并且数字和字母都有
     */
    public boolean isCotainsZN(String str) {
        // Two lookaheads demand a digit and a Latin letter, and the body allows only those, so
        // "abc123" passes while "abc_123" and "123456" fail.
        return str != null && str.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$");
    }
}
