/*
 * Gives ButterKnife a factory for this activity: each bind call builds a new binding that sets its
 * web view and save button.
 */
package com.valvitor.mall.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPMerchantsSettledActivity_ViewBinder implements ViewBinder<SPMerchantsSettledActivity> {
  @Override public Unbinder bind(Finder finder, SPMerchantsSettledActivity target, Object source) {
    return new SPMerchantsSettledActivity_ViewBinding<>(target, finder, source);
  }
}
