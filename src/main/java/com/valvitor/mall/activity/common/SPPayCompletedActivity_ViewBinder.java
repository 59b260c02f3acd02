/*
 * Gives ButterKnife a binder for SPPayCompletedActivity that returns a
 * SPPayCompletedActivity_ViewBinding, which looks up and later clears its views.
 */
package com.valvitor.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPPayCompletedActivity_ViewBinder implements ViewBinder<SPPayCompletedActivity> {
  @Override
  public Unbinder bind(Finder finder, SPPayCompletedActivity target, Object source) {
    return new SPPayCompletedActivity_ViewBinding<>(target, finder, source);
  }
}
