/*
 * Looks up the two required views by id and assigns them to the activity's recyclerView and rlBack
 * fields. unbind sets both fields to null and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.valvitor.mall.activity.shop;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class RushtoBuyActivity_ViewBinding<T extends RushtoBuyActivity> implements Unbinder {
  protected T target;

  public RushtoBuyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field for the error that findRequiredViewAsType raises when the id is
    // missing or the view has another type.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_childfind_superrecyclerview, "field 'recyclerView'", SuperRefreshRecyclerView.class);
    target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rlBack = null;

    this.target = null;
  }
}
