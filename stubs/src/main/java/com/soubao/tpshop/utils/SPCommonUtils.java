/* Stand-in for SPCommonUtils of the utility package com.soubao.tpshop.utils, which no registry serves:
 * fills a goods thumbnail address template; the host is the app's configured server (server_url). */
package com.soubao.tpshop.utils;

import com.valvitor.mall.http.base.SPMobileHttptRequest;

/**
 * 通用方法
 */
public class SPCommonUtils {

    /**
     * 商品缩略图地址: 按模板(宽, 高, 商品id)生成, 主机换成当前的服务器地址(server_url)
     */
    public static String getThumbnail(String template, int width, int height, Object goodsId) {
        String url = String.format(template, width, height, goodsId);
        return SPMobileHttptRequest.getServerUrl() + url.substring(url.indexOf("/index.php"));
    }
}
