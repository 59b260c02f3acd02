/*
 * Coupon center screen with a title bar and a single tab. All the work goes to
 * SPCouponPagerAdapter, which receives the indicator, the pager, the tab title and the
 * Coupon/couponCenter URL with a true flag. ButterKnife.bind runs before init so anything it binds
 * is in place when initSubViews builds the adapter.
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
 * 领券中心: 可以领取的优惠券(Coupon/couponCenter, type 0), 点击领取
 */
public class SPCouponCenterActivity extends SPBaseActivity {

    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "领券中心");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // The adapter instance is not stored; this screen keeps no reference to it.
        new SPCouponPagerAdapter(this, mMagicIndicator, mViewPager, new String[]{"全部优惠券"},
                SPMobileHttptRequest.getRequestUrl("api", "Coupon", "couponCenter"), true);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
