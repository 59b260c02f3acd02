/*
 * Connects the withdrawal activity's view fields and click handlers to views found in the source,
 * and undoes all of it on unbind. Each clickable view is kept in a field so unbind can detach its
 * listener, and nulling target marks the binding as spent.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJAccountWithdrawalActivity_ViewBinding<T extends WJAccountWithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds a view whose click listener unbind must remove.
   */
  private View view2131624382;

  private View view2131624141;

  private View view2131624388;

  private View view2131624394;

  public WJAccountWithdrawalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_wjaccount_withdrawal_moneyflage, "field 'tvMoneyflage'", TextView.class);
    target.tvServiceCharge = finder.findRequiredViewAsType(source, R.id.tv_servicecharge, "field 'tvServiceCharge'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, then cast and also
    // kept for unbinding.
    view = finder.findRequiredView(source, R.id.ll_cashaccount, "field 'llCashaccount' and method 'onClick'");
    target.llCashaccount = finder.castView(view, R.id.ll_cashaccount, "field 'llCashaccount'", LinearLayout.class);
    view2131624382 = view;
    // All four click targets forward to the same target.onClick, which tells them apart by view
    // id; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.texianZhangHuFlag = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_tixianzhanghu_flage, "field 'texianZhangHuFlag'", TextView.class);
    target.llShowaccount = finder.findRequiredViewAsType(source, R.id.ll_wjaccount_withdrawal_showaccount, "field 'llShowaccount'", LinearLayout.class);
    // rl_back has no field on the target; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accounttype, "method 'onClick'");
    view2131624388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "method 'onClick'");
    view2131624394 = view;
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
    // A second unbind stops here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.tvMoneyflage = null;
    target.tvServiceCharge = null;
    target.llCashaccount = null;
    target.texianZhangHuFlag = null;
    target.llShowaccount = null;

    // Detaching each listener drops its captured reference to the target, so the activity stays
    // unreachable through these views.
    view2131624382.setOnClickListener(null);
    view2131624382 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624388.setOnClickListener(null);
    view2131624388 = null;
    view2131624394.setOnClickListener(null);
    view2131624394 = null;

    this.target = null;
  }
}
