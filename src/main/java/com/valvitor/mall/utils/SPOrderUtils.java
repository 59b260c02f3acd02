/*
 * Holds the order-list status filter as an enum whose codes are sent as a request parameter.
 */
package com.valvitor.mall.utils;

/**
 * 订单相关常量
 */
public class SPOrderUtils {

    /**
     * 订单列表的状态筛选(订单列表的"orderStatus"参数): 全部, 待支付, 待发货, 待收货, 已完成
     */
    public enum OrderStatus {
        /**
         * value(), not ordinal(), supplies the code; reordering the constants would change
         * ordinal() but not these codes.
         */
        all(0), waitPay(1), waitSend(2), waitReceive(3), finish(4);

        private final int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
