/*
 * Sets the activity's indicator and pager fields from source during construction and clears them
 * in unbind; unlike the coupon center binding, the pager is looked up by coupon_view_pager.
 */
package com.valvitor.mall.activity.person;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCouponListActivity_ViewBinding<T extends SPCouponListActivity> implements Unbinder {
  protected T target;

  public SPCouponListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.coupon_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Because this.target is nulled at the end of unbind, a second call reaches this check and
    // throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
