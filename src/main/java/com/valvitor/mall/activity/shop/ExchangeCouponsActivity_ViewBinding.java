/*
 * Connects ExchangeCouponsActivity to its layout. The constructor looks up the tip and code views
 * and stores them in the activity's fields. It also sends clicks on the back and exchange controls
 * to the activity's onClick. unbind undoes all of this. Every lookup is required, so a missing id
 * fails when binding runs rather than at first use.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class ExchangeCouponsActivity_ViewBinding<T extends ExchangeCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View rlBackView;

  private View tvExchangeView;

  public ExchangeCouponsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvExchangecoupontip = finder.findRequiredViewAsType(source, R.id.tv_exchange_coupon_tip, "field 'tvExchangecoupontip'", TextView.class);
    target.etRedeemcode = finder.findRequiredViewAsType(source, R.id.et_redeemcode, "field 'etRedeemcode'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    // The debouncing wrapper ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvExchangecoupontip = null;
    target.etRedeemcode = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;

    this.target = null;
  }
}
