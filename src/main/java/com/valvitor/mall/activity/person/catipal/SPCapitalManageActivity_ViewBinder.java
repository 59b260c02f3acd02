/*
 * Creates the binding for the capital management screen by passing the finder, target activity and
 * view source to the matching binding class.
 */
package com.valvitor.mall.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPCapitalManageActivity_ViewBinder implements ViewBinder<SPCapitalManageActivity> {
  @Override
  public Unbinder bind(Finder finder, SPCapitalManageActivity target, Object source) {
    return new SPCapitalManageActivity_ViewBinding<>(target, finder, source);
  }
}
