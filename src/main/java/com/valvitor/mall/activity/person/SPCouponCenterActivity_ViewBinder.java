/*
 * Gives ButterKnife a factory for this activity: each bind call builds a new binding that fills
 * the activity's view fields from source.
 */
package com.valvitor.mall.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCouponCenterActivity_ViewBinder implements ViewBinder<SPCouponCenterActivity> {
  @Override public Unbinder bind(Finder finder, SPCouponCenterActivity target, Object source) {
    return new SPCouponCenterActivity_ViewBinding<>(target, finder, source);
  }
}
