/*
 * Creates the binding that fills RushtoBuyActivity's annotated view fields from the given source
 * through the Finder, and returns it as its Unbinder.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RushtoBuyActivity_ViewBinder implements ViewBinder<RushtoBuyActivity> {
  @Override
  public Unbinder bind(Finder finder, RushtoBuyActivity target, Object source) {
    return new RushtoBuyActivity_ViewBinding<>(target, finder, source);
  }
}
