/*
 * Assigns the activity's indicator and pager fields by looking up views in source during
 * construction, and nulls them and its own target reference in unbind, so each binding can be
 * unbound only once.
 */
package com.valvitor.mall.activity.person;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCouponCenterActivity_ViewBinding<T extends SPCouponCenterActivity> implements Unbinder {
  protected T target;

  public SPCouponCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type makes ButterKnife fail
    // here, and the error names the quoted field.
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.coupon_center_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
