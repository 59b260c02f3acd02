/*
 * Connects the three annotated view fields of SPPayCompletedActivity to the views with matching
 * ids in the source, and sets them back to null on unbind.
 */
package com.valvitor.mall.activity.common;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPPayCompletedActivity_ViewBinding<T extends SPPayCompletedActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when a view with that id is absent or has a different type, so
   * the layout must contain all three.
   */
  public SPPayCompletedActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.checkOrder = finder.findRequiredViewAsType(source, R.id.check_order_btn, "field 'checkOrder'", Button.class);
    target.payMoneyText = finder.findRequiredViewAsType(source, R.id.pay_money_txtv, "field 'payMoneyText'", TextView.class);
    target.payTradeNoText = finder.findRequiredViewAsType(source, R.id.pay_trade_no_txtv, "field 'payTradeNoText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkOrder = null;
    target.payMoneyText = null;
    target.payTradeNoText = null;

    this.target = null;
  }
}
