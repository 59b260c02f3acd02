/*
 * Finds the two views the activity marks with BindView and stores them in its fields; unbind
 * clears them and the target, so a second unbind throws.
 */
package com.valvitor.mall.activity.shop;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class DeclarationformActivity_ViewBinding<T extends DeclarationformActivity> implements Unbinder {
  protected T target;

  public DeclarationformActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error that findRequiredViewAsType raises when a view
    // is missing.
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.superRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.fragment_childfind_superrecyclerview, "field 'superRefreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.superRefreshRecyclerView = null;

    this.target = null;
  }
}
