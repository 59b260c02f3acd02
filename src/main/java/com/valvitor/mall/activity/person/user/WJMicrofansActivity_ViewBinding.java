/*
 * Looks up the required rv_fanslist view and assigns it to the activity's rvFanslist field. unbind
 * clears both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class WJMicrofansActivity_ViewBinding<T extends WJMicrofansActivity> implements Unbinder {
  protected T target;

  public WJMicrofansActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rvFanslist = finder.findRequiredViewAsType(source, R.id.rv_fanslist, "field 'rvFanslist'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFanslist = null;

    this.target = null;
  }
}
