/*
 * Uses ButterKnife's Finder to fill SecondaryConsumptionActivity's rlTop, rlBack and
 * superRefreshRecyclerView from source. The constructor fails if a required id is missing from the
 * layout or has another view type. unbind sets the three fields back to null and can run only
 * once.
 */
package com.valvitor.mall.activity.shop;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SecondaryConsumptionActivity_ViewBinding<T extends SecondaryConsumptionActivity> implements Unbinder {
  protected T target;

  public SecondaryConsumptionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.superRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.fragment_childfind_superrecyclerview, "field 'superRefreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.rlBack = null;
    target.superRefreshRecyclerView = null;

    // target is cleared last, so a second unbind fails at the null check above.
    this.target = null;
  }
}
