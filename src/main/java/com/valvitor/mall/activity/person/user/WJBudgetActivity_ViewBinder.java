/*
 * Gives ButterKnife the budget screen's binder; bind builds a WJBudgetActivity_ViewBinding, which
 * assigns the screen's annotated view fields.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJBudgetActivity_ViewBinder implements ViewBinder<WJBudgetActivity> {
  @Override
  public Unbinder bind(Finder finder, WJBudgetActivity target, Object source) {
    return new WJBudgetActivity_ViewBinding<>(target, finder, source);
  }
}
