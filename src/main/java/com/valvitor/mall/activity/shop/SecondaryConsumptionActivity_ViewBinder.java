/*
 * ButterKnife entry point for SecondaryConsumptionActivity. bind creates a
 * SecondaryConsumptionActivity_ViewBinding, which looks up the activity's views in source, and
 * returns it as the Unbinder.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecondaryConsumptionActivity_ViewBinder implements ViewBinder<SecondaryConsumptionActivity> {
  @Override
  public Unbinder bind(Finder finder, SecondaryConsumptionActivity target, Object source) {
    return new SecondaryConsumptionActivity_ViewBinding<>(target, finder, source);
  }
}
