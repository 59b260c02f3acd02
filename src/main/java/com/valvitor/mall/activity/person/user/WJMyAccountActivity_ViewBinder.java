/*
 * Creates a WJMyAccountActivity_ViewBinding for the target, and that object does all the view
 * lookups and click wiring for the activity.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJMyAccountActivity_ViewBinder implements ViewBinder<WJMyAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, WJMyAccountActivity target, Object source) {
    return new WJMyAccountActivity_ViewBinding<>(target, finder, source);
  }
}
