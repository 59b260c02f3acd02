/*
 * Lets ButterKnife bind a WJTransformationActivity by creating a
 * WJTransformationActivity_ViewBinding, which does the lookups and serves as the returned
 * Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJTransformationActivity_ViewBinder implements ViewBinder<WJTransformationActivity> {
  @Override
  public Unbinder bind(Finder finder, WJTransformationActivity target, Object source) {
    return new WJTransformationActivity_ViewBinding<>(target, finder, source);
  }
}
