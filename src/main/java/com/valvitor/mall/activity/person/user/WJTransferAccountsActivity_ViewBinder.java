/*
 * ButterKnife's binder for WJTransferAccountsActivity. bind passes target, finder and source to
 * WJTransferAccountsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WJTransferAccountsActivity_ViewBinder implements ViewBinder<WJTransferAccountsActivity> {
  @Override
  public Unbinder bind(Finder finder, WJTransferAccountsActivity target, Object source) {
    return new WJTransferAccountsActivity_ViewBinding<>(target, finder, source);
  }
}
