/*
 * Binds the recycler view and empty view of the address list screen into the activity when it is
 * constructed. Taps on the add-address button are debounced and sent to onViewClick. unbind clears
 * those fields, detaches the listener and throws if it is called again.
 */
package com.valvitor.mall.activity.person.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPConsigneeAddressListActivity_ViewBinding<T extends SPConsigneeAddressListActivity>
    implements Unbinder {
  protected T target;

  private View addAddressBtnView;

  public SPConsigneeAddressListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.refreshRecyclerView = finder.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    // The empty view is bound as a plain View, so no type cast is checked for it.
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_lstv, "field 'mEmptyView'");
    // The add-address button has no field on the activity, so only its listener is attached here.
    // The view is kept only so that unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.add_address_btn, "method 'onViewClick'");
    addAddressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are gone, so a repeated call throws instead of
    // dereferencing the nulled button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.mEmptyView = null;

    addAddressBtnView.setOnClickListener(null);
    addAddressBtnView = null;

    this.target = null;
  }
}
