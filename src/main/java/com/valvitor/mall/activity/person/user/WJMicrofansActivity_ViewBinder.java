/*
 * Builds a WJMicrofansActivity_ViewBinding for the activity and view source, and returns it as the
 * Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJMicrofansActivity_ViewBinder implements ViewBinder<WJMicrofansActivity> {
  @Override
  public Unbinder bind(Finder finder, WJMicrofansActivity target, Object source) {
    return new WJMicrofansActivity_ViewBinding<>(target, finder, source);
  }
}
