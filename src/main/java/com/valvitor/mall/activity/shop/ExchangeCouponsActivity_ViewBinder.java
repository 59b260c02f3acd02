/*
 * Called by ButterKnife to bind an ExchangeCouponsActivity; it hands target, finder and source to
 * a new ExchangeCouponsActivity_ViewBinding and returns that as the Unbinder.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeCouponsActivity_ViewBinder implements ViewBinder<ExchangeCouponsActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeCouponsActivity target, Object source) {
    return new ExchangeCouponsActivity_ViewBinding<>(target, finder, source);
  }
}
