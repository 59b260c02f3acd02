/*
 * Parsed result of a conversion preview or submit: the credited amount as a string and an integer
 * outcome code.
 */
package com.valvitor.mall.model;

/**
 * 转换预览和提交结果(user/submitonself): 到账金额和结果类型
 */
public class TypeBean {
    private String realmoney; // 到账金额
    private int type; // 1001-1004: 不能转换的原因, 200: 成功

    public String getRealmoney() {
        return realmoney;
    }

    public int getType() {
        return type;
    }
}
