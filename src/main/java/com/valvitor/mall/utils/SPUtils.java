/*
 * Shared helpers that complete relative server URLs, route a tapped advertisement to a screen by
 * its media type, map task signs to activity classes, hash passwords with a fixed suffix and
 * format second-based timestamps. adTopage is the one piece tied to live app state: for sign-type
 * ads it drives the running main activity's home fragment directly instead of starting an
 * activity. The other methods keep no state of their own.
 */
package com.valvitor.mall.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.shop.DeclarationformActivity;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.activity.shop.IrregularactivitiesActivity;
import com.valvitor.mall.activity.shop.OnlineRetailActivity;
import com.valvitor.mall.activity.shop.RushtoBuyActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.activity.shop.SecondaryConsumptionActivity;
import com.valvitor.mall.activity.shop.ShopActivity;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.model.SPHomeBanners;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class SPUtils {

    /** 广告跳转类型: 商品详情, ad_link为商品id */
    public static final int MEDIA_TYPE_GOODS = 1;
    /** 广告跳转类型: 首页入口, sign(或ad_link)为入口标识 */
    public static final int MEDIA_TYPE_SIGN = 2;
    /** 广告跳转类型: 商品分类, ad_link为分类id */
    public static final int MEDIA_TYPE_CATEGORY = 3;
    /** 广告跳转类型: 网页, ad_link为网址 */
    public static final int MEDIA_TYPE_WEB = 4;

    /**
     * 服务器返回的相对地址补全为完整地址, 已带http或https的原样返回
     */
    public static String returnHaveHttpoHttps(String url) {
        // Null, empty and absolute http(s) URLs come back unchanged, so callers can pass any
        // server field straight through.
        if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A slash is added only when missing, so "img/a.png" and "/img/a.png" both become
        // getServerUrl() + "/img/a.png".
        return SPMobileHttptRequest.getServerUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * Image URLs follow the same completion rule as any other relative address.
     */
    public static String getImageUrl(String url) {
        return returnHaveHttpoHttps(url);
    }

    /**
     * 广告(轮播图, 种草图, 活动图)按类型跳转
     */
    public static void adTopage(Activity activity, SPHomeBanners banner) {
        // Taps with no activity or no banner are ignored.
        if (activity == null || banner == null) {
            return;
        }
        String link = banner.getAdLink();
        switch (banner.getMediaType()) {
            // The goods id is passed as the raw ad link string under the "goodsID" extra.
            case MEDIA_TYPE_GOODS:
                Intent goodsIntent = new Intent(activity, SPProductDetailActivity.class);
                goodsIntent.putExtra("goodsID", link);
                activity.startActivity(goodsIntent);
                break;
            case MEDIA_TYPE_SIGN:
                // Sign ads act on the live main screen; if it or its home fragment is gone, the
                // tap does nothing.
                SPMainActivity mainActivity = SPMainActivity.getmInstance();
                if (mainActivity == null || mainActivity.getmHomeFragment() == null) {
                    return;
                }
                GoodsItemModel item = new GoodsItemModel();
                // Falls back to ad_link when sign is blank and to the ad name when the title is
                // blank; StringUtils.isEmpty also counts whitespace-only text as blank.
                item.setSign(StringUtils.getInstance().isEmpty(banner.getSign()) ? link : banner.getSign());
                item.setBgcolor(banner.getBgcolor());
                item.setName(StringUtils.getInstance().isEmpty(banner.getTitleName()) ? banner.getAdName() : banner.getTitleName());
                WJFragmentOne home = mainActivity.getmHomeFragment();
                // The item is stored on the fragment before readPower is called with its sign, so
                // it is already in place when that call runs.
                home.clickGoodsItemModel = item;
                home.readPower(item.getSign());
                break;
            case MEDIA_TYPE_CATEGORY:
                try {
                    Intent listIntent = new Intent(activity, SPProductListActivity.class);
                    // A non-numeric link such as "abc" throws NumberFormatException before
                    // startActivity, so nothing opens.
                    listIntent.putExtra("category_id", Integer.parseInt(link));
                    activity.startActivity(listIntent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case MEDIA_TYPE_WEB:
                // Blank web links are skipped; any other link goes to whichever app handles
                // ACTION_VIEW for it.
                if (!StringUtils.getInstance().isEmpty(link)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            default:
                // Unknown media types do nothing.
                break;
        }
    }

    /**
     * 赚积分任务类型(与首页入口的 sign 相同) -> 去完成任务的界面
     */
    public static Map<String, Class> initIntentClass() {
        // A new map is built on each call; the keys are the same signs that sign-type ads carry,
        // and a lookup with any other sign returns null.
        Map<String, Class> map = new HashMap<>();
        map.put("shop_area", ShopActivity.class);
        map.put("vip_area", SecondaryConsumptionActivity.class);
        map.put("report_area", DeclarationformActivity.class);
        map.put("retail_area", OnlineRetailActivity.class);
        map.put("zero_area", RushtoBuyActivity.class);
        map.put("assemble", GroupBuyingPageActivity.class);
        map.put("fullreduction", IrregularactivitiesActivity.class);
        return map;
    }

    /** 注册时密码加密用的附加码 */
    private static final String AUTH_CODE = "mall_auth";

    /**
     * 密码加密: MD5(密码 + AUTH_CODE), 32位小写
     */
    public static String md5WithAuthCode(String str) throws Exception {
        // AUTH_CODE is appended before hashing, so password "a" hashes "amall_auth" as UTF-8;
        // Exception is declared because getInstance and getBytes throw checked exceptions.
        byte[] bytes = java.security.MessageDigest.getInstance("MD5").digest((str + AUTH_CODE).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0-255 and %02x pads it, so byte -1 becomes "ff"
            // and 5 becomes "05", giving 32 characters for 16 bytes.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 服务器的秒时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getFullTimeFormPhpTime(long phpTime) {
        // Seconds are multiplied by 1000 for Date; 86400 is 1970-01-02 00:00:00 UTC, shown shifted
        // by the device's default time zone, because Locale.CHINA does not set the zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(phpTime * 1000L));
    }
}
