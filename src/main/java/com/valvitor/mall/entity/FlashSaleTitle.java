package com.valvitor.mall.entity;

/**
 * 秒杀时间段 (activity/flash_sale_time 的 time 数组元素)。
 * start_time/end_time 为秒级时间戳字符串；type 1 已结束，2 抢购中，3 即将开始。
 * position 和 click 由客户端设置。
 */
public class FlashSaleTitle {
    private String font;// 时间段，如 "08:00"
    private String msg;// 状态文字
    private int type;// 状态
    private String start_time;// 开始时间
    private String end_time;// 结束时间
    private int position;// 在 ViewPager 中的页码
    private boolean click;// 是否选中

    public String getFont() {
        return font;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
