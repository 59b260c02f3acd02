/*
 * Holds one recommended product record: id and category as int, name, prices, image path and
 * remark as String, and pv as double. Prices stay text as in the sample, such as "397.80", so any
 * arithmetic on them needs parsing by the caller.
 */
package com.valvitor.mall.model;

public class RecommendModel
{
    /**
     * goods_id : 1
     * goods_name : 雅格品冠砖 YGJ3940(F)
     * shop_price : 397.80
     * cost_price : 0.00
     * cat_id3 : 2
     * pv : 0.9936
     * goods_remark : 商品描述
     */

    private int goods_id;
    private String goods_name;
    /**
     * Both prices keep their decimal text, e.g. "0.00"; a zero cost price is that string, not the
     * number 0.
     */
    private String shop_price;
    private String cost_price;
    private int cat_id3;
    /**
     * The sample value 0.9936 needs the double; an int fed through setPv(int) is widened, 1
     * becoming 1.0.
     */
    private double pv;
    /**
     * original_img, ispv_diplay and market_price do not appear in the sample above.
     */
    private String original_img;
    private String goods_remark;
    private int ispv_diplay;
    private String market_price;

    public String getMarket_price()
    {
        return market_price;
    }

    public void setMarket_price(String market_price)
    {
        this.market_price = market_price;
    }

    public int getIspv_diplay()
    {
        return ispv_diplay;
    }

    public void setIspv_diplay(int ispv_diplay)
    {
        this.ispv_diplay = ispv_diplay;
    }

    public int getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(int goods_id)
    {
        this.goods_id = goods_id;
    }

    public String getGoods_name()
    {
        return goods_name;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public String getShop_price()
    {
        return shop_price;
    }

    public void setShop_price(String shop_price)
    {
        this.shop_price = shop_price;
    }

    public String getCost_price()
    {
        return cost_price;
    }

    public void setCost_price(String cost_price)
    {
        this.cost_price = cost_price;
    }

    public int getCat_id3()
    {
        return cat_id3;
    }

    public void setCat_id3(int cat_id3)
    {
        this.cat_id3 = cat_id3;
    }

    public double getPv()
    {
        return pv;
    }

    public void setPv(double pv)
    {
        this.pv = pv;
    }
    /**
     * Calling setPv(2) picks this overload and stores 2.0, so getPv returns a double whichever
     * setter was used.
     */
    public void setPv(int pv)
    {
        this.pv = pv;
    }

    public String getOriginal_img()
    {
        return original_img;
    }

    public void setOriginal_img(String original_img)
    {
        this.original_img = original_img;
    }

    public String getGoods_remark()
    {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark)
    {
        this.goods_remark = goods_remark;
    }
}
