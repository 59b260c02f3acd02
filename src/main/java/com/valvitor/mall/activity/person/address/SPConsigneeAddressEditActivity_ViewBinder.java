/*
 * Creates the binding for the consignee address edit screen by passing the finder, target activity
 * and view source to the matching binding class.
 */
package com.valvitor.mall.activity.person.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPConsigneeAddressEditActivity_ViewBinder implements ViewBinder<SPConsigneeAddressEditActivity> {
  @Override
  public Unbinder bind(Finder finder, SPConsigneeAddressEditActivity target, Object source) {
    return new SPConsigneeAddressEditActivity_ViewBinding<>(target, finder, source);
  }
}
