/*
 * Looks up the views of the address edit screen by id when it is constructed and stores them in
 * the activity's fields. Clicks on the region text and the submit button go to the activity's
 * onViewClick. Those two clickable views are also kept in private fields so that unbind can detach
 * their listeners. unbind may succeed only once, and after it the activity's bound fields are
 * null.
 */
package com.valvitor.mall.activity.person.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.SwitchButton;

public class SPConsigneeAddressEditActivity_ViewBinding<T extends SPConsigneeAddressEditActivity>
    implements Unbinder {
  protected T target;

  /**
   * These two View fields are held only so that unbind can remove the click listeners it attached.
   */
  private View regionView;

  private View submitBtnView;

  public SPConsigneeAddressEditActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.consigneeEdtv = finder.findRequiredViewAsType(source, R.id.consignee_name_edtv, "field 'consigneeEdtv'", EditText.class);
    target.mobileEdtv = finder.findRequiredViewAsType(source, R.id.consignee_mobile_edtv, "field 'mobileEdtv'", EditText.class);
    // The region view is looked up once as a plain View and then cast, because it serves both as a
    // TextView field and as a click source.
    view = finder.findRequiredView(source, R.id.consignee_region_txtv, "field 'regionTxtv' and method 'onViewClick'");
    target.regionTxtv = finder.castView(view, R.id.consignee_region_txtv, "field 'regionTxtv'", TextView.class);
    regionView = view;
    // DebouncingOnClickListener calls doClick for a tap and filters out rapid repeat taps before
    // they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.addressEdtv = finder.findRequiredViewAsType(source, R.id.consignee_address_edtv, "field 'addressEdtv'", EditText.class);
    target.setDefaultSwitch = finder.findRequiredViewAsType(source, R.id.set_default_switch, "field 'setDefaultSwitch'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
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
    // A second unbind finds target already null and throws, rather than failing later on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consigneeEdtv = null;
    target.mobileEdtv = null;
    target.regionTxtv = null;
    target.addressEdtv = null;
    target.setDefaultSwitch = null;
    target.submitBtn = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    regionView.setOnClickListener(null);
    regionView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
