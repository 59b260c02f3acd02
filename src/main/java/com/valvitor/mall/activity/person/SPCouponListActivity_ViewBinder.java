/*
 * Gives ButterKnife a factory for this activity: each bind call builds a new binding that sets the
 * activity's view fields from source.
 */
package com.valvitor.mall.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCouponListActivity_ViewBinder implements ViewBinder<SPCouponListActivity> {
  @Override public Unbinder bind(Finder finder, SPCouponListActivity target, Object source) {
    return new SPCouponListActivity_ViewBinding<>(target, finder, source);
  }
}
