/*
 * Binds the activity's progress web view and save button from source by id, and in unbind nulls
 * both fields and the target, so a repeated unbind throws.
 */
package com.valvitor.mall.activity.person;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.ProgressWebView;

public class SPMerchantsSettledActivity_ViewBinding<T extends SPMerchantsSettledActivity> implements Unbinder {
  protected T target;

  public SPMerchantsSettledActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required: a missing id or a view that is not the stated class fails at once
    // and names the quoted field.
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.btnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.btnSave = null;

    this.target = null;
  }
}
