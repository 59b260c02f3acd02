/*
 * My-coupons screen with the same structure as the coupon center, but SPCouponPagerAdapter gets
 * three tabs, the user/getCouponList URL and a false flag. The title is set before setContentView
 * so the shared title bar is added. ButterKnife.bind runs before init so initSubViews sees the
 * bound views.
 */
package com.valvitor.mall.activity.person;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.SPCouponPagerAdapter;
import com.valvitor.mall.http.base.SPMobileHttptRequest;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.ButterKnife;

/**
 * 我的优惠券: 未使用, 已使用, 已过期(user/getCouponList, type 0/1/2)
 */
public class SPCouponListActivity extends SPBaseActivity {

    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "我的优惠券");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // Tab titles are passed in order: unused, used, expired; the adapter is not stored.
        new SPCouponPagerAdapter(this, mMagicIndicator, mViewPager, new String[]{"未使用", "已使用", "已过期"},
                SPMobileHttptRequest.getRequestUrl("api", "user", "getCouponList"), false);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
