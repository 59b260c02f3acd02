/*
 * Gives ButterKnife a binder for DeclarationformActivity that builds its view binding from the
 * given finder and source.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeclarationformActivity_ViewBinder implements ViewBinder<DeclarationformActivity> {
  @Override
  public Unbinder bind(Finder finder, DeclarationformActivity target, Object source) {
    return new DeclarationformActivity_ViewBinding<>(target, finder, source);
  }
}
