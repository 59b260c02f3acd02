/*
 * Creates the binding for the consignee address list screen by passing the finder, target activity
 * and view source to the matching binding class.
 */
package com.valvitor.mall.activity.person.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConsigneeAddressListActivity_ViewBinder implements ViewBinder<SPConsigneeAddressListActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConsigneeAddressListActivity target, Object source) {
    return new SPConsigneeAddressListActivity_ViewBinding<>(target, finder, source);
  }
}
