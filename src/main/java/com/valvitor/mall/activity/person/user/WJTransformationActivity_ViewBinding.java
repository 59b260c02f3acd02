/*
 * Binds ten view fields of WJTransformationActivity from source. It sends clicks on rl_back,
 * ll_transferaccount, ll_transfertoaccount and tv_interturn to its onClick, the same ids the
 * activity lists in @OnClick. None of the four click views is stored in an activity field. The
 * binding keeps private references to them so that unbind can remove their listeners. After
 * unbind, the activity's view fields are null until it is bound again.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class WJTransformationActivity_ViewBinding<T extends WJTransformationActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the three below hold the click targets for the sole purpose of clearing their
   * listeners in unbind.
   */
  private View view2131297768;

  private View view2131297408;

  private View view2131297410;

  private View view2131298309;

  public WJTransformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // llWjtransformation is the anchor view that the activity passes to both account popups.
    target.llWjtransformation = finder.findRequiredViewAsType(source, R.id.ll_wjtransformation, "field 'llWjtransformation'", LinearLayout.class);
    target.tvServicecharge = finder.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServicecharge'", TextView.class);
    target.tvTransferaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvTransferaccount'", TextView.class);
    target.tvTransfertoaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_to_account, "field 'tvTransfertoaccount'", TextView.class);
    target.tvProportion = finder.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.etInputamount = finder.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputamount'", EditText.class);
    target.tvAmountonaccount = finder.findRequiredViewAsType(source, R.id.tv_amountonaccount, "field 'tvAmountonaccount'", TextView.class);
    target.tvAccountwithdrawalmoney = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_money, "field 'tvAccountwithdrawalmoney'", TextView.class);
    target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_wjtransformation_moneyflage, "field 'tvMoneyflage'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297768 = view;
    // Debounced, so a rapid double tap on a click target calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transferaccount, "method 'onClick'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transfertoaccount, "method 'onClick'");
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_interturn, "method 'onClick'");
    view2131298309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call is rejected here before any cleared reference could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.llWjtransformation = null;
    target.tvServicecharge = null;
    target.tvTransferaccount = null;
    target.tvTransfertoaccount = null;
    target.tvProportion = null;
    target.etInputamount = null;
    target.tvAmountonaccount = null;
    target.tvAccountwithdrawalmoney = null;
    target.tvMoneyflage = null;

    // The listeners capture target, so detaching them releases the activity.
    view2131297768.setOnClickListener(null);
    view2131297768 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131298309.setOnClickListener(null);
    view2131298309 = null;

    // Nulled last so that the guard above catches any further unbind.
    this.target = null;
  }
}
