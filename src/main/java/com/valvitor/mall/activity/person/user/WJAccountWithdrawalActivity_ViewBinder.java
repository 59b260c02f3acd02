/*
 * Gives ButterKnife the binder for the withdrawal screen: bind builds the binding object that
 * wires up its views and returns it as the Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJAccountWithdrawalActivity_ViewBinder implements ViewBinder<WJAccountWithdrawalActivity> {
  @Override
  public Unbinder bind(Finder finder, WJAccountWithdrawalActivity target, Object source) {
    return new WJAccountWithdrawalActivity_ViewBinding<>(target, finder, source);
  }
}
