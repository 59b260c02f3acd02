/*
 * Holds app-wide settings as public static fields that are not final, so other code can read or
 * reassign them.
 */
package com.valvitor.mall.common;

/**
 * 常量
 */
public class SPMobileConstants {
    /** 微信开放平台的AppID和AppSecret, 由发布时的配置填写 */
    public static String pluginWeixinAppid = "";
    public static String pluginWeixinSecret = "";
}
