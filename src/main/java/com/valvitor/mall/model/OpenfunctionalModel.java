/*
 * Holds a set of switches, one per field, each stored as a String; the sample above the fields
 * shows "1" and "0", and one key with no value. The class does no conversion, so code that reads a
 * switch compares or parses the text itself. It must also allow for null when a setter was never
 * called. Each getter and setter maps one to one onto its snake_case field.
 */
package com.valvitor.mall.model;

public class OpenfunctionalModel
{
    /**
     * is_monthly_sales : 1
     * is_group_list : 1
     * is_center_account : 1
     * is_center_coupon : 1
     * is_center_customer : 1
     * is_center_exchange : 1
     * envelope_activity : 0
     * is_account_withdrawals : 0
     * is_intercurrency_conversion :
     * is_member_transfer : 0
     * is_index_classify : 1
     * is_index_seckill : 1
     * is_index_activity : 0
     */

    private String is_monthly_sales;
    private String is_group_list;
    private String is_center_account;
    private String is_center_coupon;
    private String is_center_customer;
    /**
     * Not among the sample keys above; like every field it stays null until its setter runs.
     */
    private String is_center_fans;
    private String is_center_exchange;
    private String envelope_activity;
    private String is_account_withdrawals;
    /**
     * Blank in the sample, so a test such as "1".equals(value) reads it as off there, while
     * Integer.parseInt on it would throw.
     */
    private String is_intercurrency_conversion;
    private String is_member_transfer;
    private String is_index_classify;
    private String is_index_seckill;
    private String is_index_activity;
    /**
     * Also absent from the sample above.
     */
    private String is_index_sellwell;

    /**
     * Returns the raw text as stored; "1" and "0" are the values the sample shows.
     */
    public String getIs_monthly_sales()
    {
        return is_monthly_sales;
    }

    public void setIs_monthly_sales(String is_monthly_sales)
    {
        this.is_monthly_sales = is_monthly_sales;
    }

    public String getIs_group_list()
    {
        return is_group_list;
    }

    public void setIs_group_list(String is_group_list)
    {
        this.is_group_list = is_group_list;
    }

    public String getIs_center_account()
    {
        return is_center_account;
    }

    public void setIs_center_account(String is_center_account)
    {
        this.is_center_account = is_center_account;
    }

    public String getIs_center_coupon()
    {
        return is_center_coupon;
    }

    public void setIs_center_coupon(String is_center_coupon)
    {
        this.is_center_coupon = is_center_coupon;
    }

    public String getIs_center_customer()
    {
        return is_center_customer;
    }

    public void setIs_center_customer(String is_center_customer)
    {
        this.is_center_customer = is_center_customer;
    }

    public String getIs_center_fans()
    {
        return is_center_fans;
    }

    /**
     * Stores the value as given; no setter here checks that it is "0" or "1".
     */
    public void setIs_center_fans(String is_center_fans)
    {
        this.is_center_fans = is_center_fans;
    }

    public String getIs_center_exchange()
    {
        return is_center_exchange;
    }

    public void setIs_center_exchange(String is_center_exchange)
    {
        this.is_center_exchange = is_center_exchange;
    }

    public String getEnvelope_activity()
    {
        return envelope_activity;
    }

    public void setEnvelope_activity(String envelope_activity)
    {
        this.envelope_activity = envelope_activity;
    }

    public String getIs_account_withdrawals()
    {
        return is_account_withdrawals;
    }

    public void setIs_account_withdrawals(String is_account_withdrawals)
    {
        this.is_account_withdrawals = is_account_withdrawals;
    }

    public String getIs_intercurrency_conversion()
    {
        return is_intercurrency_conversion;
    }

    public void setIs_intercurrency_conversion(String is_intercurrency_conversion)
    {
        this.is_intercurrency_conversion = is_intercurrency_conversion;
    }

    public String getIs_member_transfer()
    {
        return is_member_transfer;
    }

    public void setIs_member_transfer(String is_member_transfer)
    {
        this.is_member_transfer = is_member_transfer;
    }

    public String getIs_index_classify()
    {
        return is_index_classify;
    }

    public void setIs_index_classify(String is_index_classify)
    {
        this.is_index_classify = is_index_classify;
    }

    public String getIs_index_seckill()
    {
        return is_index_seckill;
    }

    public void setIs_index_seckill(String is_index_seckill)
    {
        this.is_index_seckill = is_index_seckill;
    }

    public String getIs_index_activity()
    {
        return is_index_activity;
    }

    public void setIs_index_activity(String is_index_activity)
    {
        this.is_index_activity = is_index_activity;
    }

    public String getIs_index_sellwell()
    {
        return is_index_sellwell;
    }

    /**
     * The last switch; adding a new one means a field plus a getter and setter, since nothing here
     * is generated.
     */
    public void setIs_index_sellwell(String is_index_sellwell)
    {
        this.is_index_sellwell = is_index_sellwell;
    }
}
