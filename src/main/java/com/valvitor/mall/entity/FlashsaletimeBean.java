/*
 * Flash-sale schedule: the server's current time and a list of time slots. Each slot has a start
 * and end in seconds, a label, status text and a selection flag.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 秒杀时间段 (activity/flash_sale_time), 时间为秒
 */
public class FlashsaletimeBean {
    /**
     * Server time in seconds, on the same scale as each slot's start_time and end_time. For
     * example, end_time minus nowtime gives the seconds left.
     */
    private long nowtime;
    private List<TimeBean> time;

    public long getNowtime() {
        return nowtime;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public static class TimeBean {
        private int type;// 2: 进行中
        private long start_time;
        private long end_time;
        private String font;// 时间文字
        private String msg;// 状态文字
        /**
         * The only field with a setter; it records which slot is currently chosen.
         */
        private boolean is_select;

        public int getType() {
            return type;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getFont() {
            return font;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
