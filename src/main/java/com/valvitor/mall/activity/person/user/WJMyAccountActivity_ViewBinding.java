/*
 * Wires WJMyAccountActivity's views. The constructor looks up the list and the top bar into the
 * activity's fields and gives five views a debouncing click listener that forwards each click to
 * the activity's onClick. It keeps each clicked view so that unbind can remove the listeners and
 * then clear the target; a second unbind throws.
 */
package com.valvitor.mall.activity.person.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJMyAccountActivity_ViewBinding<T extends WJMyAccountActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener; the next four fields do the same
   * for the withdrawal, transformation, transfer and detail views.
   */
  private View view2131297768;

  private View view2131297421;

  private View view2131297411;

  private View view2131297409;

  private View view2131297294;

  public WJMyAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.rvMyaccountmsg = finder.findRequiredViewAsType(source, R.id.rv_myaccountmsg, "field 'rvMyaccountmsg'", RecyclerView.class);
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297768 = view;
    // The click goes through doClick, which hands the view to onClick, where the view's id picks
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdrawal, "method 'onClick'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transformation, "method 'onClick'");
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transferaccounts, "method 'onClick'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detailed, "method 'onClick'");
    view2131297294 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMyaccountmsg = null;
    target.rlTop = null;

    // Each listener is removed before its reference is dropped, so those views no longer call into
    // the released activity.
    view2131297768.setOnClickListener(null);
    view2131297768 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;

    this.target = null;
  }
}
