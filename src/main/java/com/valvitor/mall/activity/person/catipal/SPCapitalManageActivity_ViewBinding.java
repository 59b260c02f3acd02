/*
 * Binds the capital management screen. Two balance text views become activity fields. Four detail
 * and history rows each get a debounced click listener that calls the activity's viewClicked with
 * the clicked view, so the receiver can tell them apart. Each row is kept in its own private field
 * so that unbind can detach it. unbind clears the fields and listeners and throws if the binding
 * was already cleared.
 */
package com.valvitor.mall.activity.person.catipal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPCapitalManageActivity_ViewBinding<T extends SPCapitalManageActivity>
    implements Unbinder {
  protected T target;

  /**
   * These four View fields exist only for unbind, because the rows have no matching fields on the
   * activity.
   */
  private View balanceDetailView;

  private View pointDetailView;

  private View rechargeHistoryView;

  private View withdrawHistoryView;

  public SPCapitalManageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.txtFrozenBalance = finder.findRequiredViewAsType(source, R.id.txt_frozen_balance, "field 'txtFrozenBalance'", TextView.class);
    target.txtBalanceValue = finder.findRequiredViewAsType(source, R.id.txt_balance_value, "field 'txtBalanceValue'", TextView.class);
    // The local view variable is reused for each row, so each lookup is saved to its own field
    // before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.capital_balance_detail, "method 'viewClicked'");
    balanceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.capital_point_detail, "method 'viewClicked'");
    pointDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.capital_recharge_history, "method 'viewClicked'");
    rechargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.capital_withdraw_history, "method 'viewClicked'");
    withdrawHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard turns a second unbind into a clear exception, where otherwise the already nulled
    // row fields would fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFrozenBalance = null;
    target.txtBalanceValue = null;

    // Clearing each listener releases the anonymous listener, which holds the activity through
    // target.
    balanceDetailView.setOnClickListener(null);
    balanceDetailView = null;

    pointDetailView.setOnClickListener(null);
    pointDetailView = null;

    rechargeHistoryView.setOnClickListener(null);
    rechargeHistoryView = null;

    withdrawHistoryView.setOnClickListener(null);
    withdrawHistoryView = null;

    this.target = null;
  }
}
