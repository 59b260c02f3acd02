/*
 * Assigns the budget activity's seven annotated view fields from the source on construction and
 * sets them back to null on unbind. Unlike the withdrawal binding, it attaches no click listeners.
 */
package com.valvitor.mall.activity.person.user;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJBudgetActivity_ViewBinding<T extends WJBudgetActivity> implements Unbinder {
  protected T target;

  public WJBudgetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another class, so the layout must
    // contain all seven views.
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvExpenditure = finder.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'tvExpenditure'", TextView.class);
    target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvBudgetdate = finder.findRequiredViewAsType(source, R.id.tv_budget_date, "field 'tvBudgetdate'", TextView.class);
    target.tvBudgetAllaccount = finder.findRequiredViewAsType(source, R.id.tv_budget_allaccount, "field 'tvBudgetAllaccount'", TextView.class);
    target.tvBudgetclassification = finder.findRequiredViewAsType(source, R.id.tv_budget_classification, "field 'tvBudgetclassification'", TextView.class);
    target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.tvExpenditure = null;
    target.tvIncome = null;
    target.tvBudgetdate = null;
    target.tvBudgetAllaccount = null;
    target.tvBudgetclassification = null;
    target.rlBack = null;

    this.target = null;
  }
}
