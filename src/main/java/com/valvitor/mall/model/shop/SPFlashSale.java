package com.valvitor.mall.model.shop;

/**
 * 首页模块中的秒杀商品(SPBlock.flashSales的元素)
 */
public class SPFlashSale {
}
