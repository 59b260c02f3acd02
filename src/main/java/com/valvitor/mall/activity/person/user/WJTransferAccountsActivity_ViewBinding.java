/*
 * Wires the views of a WJTransferAccountsActivity into its fields and sends clicks on four views
 * to its onClick. The constructor looks up each view in source through the Finder. It fills eleven
 * typed fields, plus llTransferAccount, which is both a field and a click target. The other three
 * click targets are held only in private fields of the binding, and unbind uses them to detach
 * their listeners. unbind must therefore come after the constructor, and it can succeed only once.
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

public class WJTransferAccountsActivity_ViewBinding<T extends WJTransferAccountsActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a later unbind checks for that null to detect
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * This field and the three below it hold the click target views so that unbind can remove the
   * listener set on each one.
   */
  private View view2131297407;

  private View view2131297768;

  private View view2131297286;

  private View view2131298495;

  public WJTransferAccountsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvServicecharge = finder.findRequiredViewAsType(source, R.id.tv_servicecharge, "field 'tvServicecharge'", TextView.class);
    target.tvTransferaccount = finder.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvTransferaccount'", TextView.class);
    target.etTransfertoaccount = finder.findRequiredViewAsType(source, R.id.et_transfer_to_account, "field 'etTransfertoaccount'", TextView.class);
    target.tvAvailableamount = finder.findRequiredViewAsType(source, R.id.tv_availableamount, "field 'tvAvailableamount'", TextView.class);
    target.etInputamount = finder.findRequiredViewAsType(source, R.id.et_input_amount, "field 'etInputamount'", EditText.class);
    target.tvAmountonaccount = finder.findRequiredViewAsType(source, R.id.tv_amountonaccount, "field 'tvAmountonaccount'", TextView.class);
    target.tvMoneyflage = finder.findRequiredViewAsType(source, R.id.tv_transfer_accounts_moneyflage, "field 'tvMoneyflage'", TextView.class);
    target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_transfer_accounts_nickname, "field 'tvNickName'", TextView.class);
    target.texianZhangHuFlag = finder.findRequiredViewAsType(source, R.id.tv_account_withdrawal_tixianzhanghu_flage, "field 'texianZhangHuFlag'", TextView.class);
    target.llShowaccount = finder.findRequiredViewAsType(source, R.id.ll_wjaccount_withdrawal_showaccount, "field 'llShowaccount'", LinearLayout.class);
    // llTransferAccount is needed twice: as a plain View for the listener and cast to LinearLayout
    // for the field. The description names both uses, so the error for a missing view mentions
    // both.
    view = finder.findRequiredView(source, R.id.ll_transfer_account, "field 'llTransferAccount' and method 'onClick'");
    target.llTransferAccount = finder.castView(view, R.id.ll_transfer_account, "field 'llTransferAccount'", LinearLayout.class);
    view2131297407 = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until the main thread
    // re-enables them, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131297768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cashaccount, "method 'onClick'");
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_transferaccounts, "method 'onClick'");
    view2131298495 = view;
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
    // A second unbind throws here with a clear message instead of failing on the view fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.tvServicecharge = null;
    target.tvTransferaccount = null;
    target.etTransfertoaccount = null;
    target.tvAvailableamount = null;
    target.etInputamount = null;
    target.tvAmountonaccount = null;
    target.tvMoneyflage = null;
    target.tvNickName = null;
    target.texianZhangHuFlag = null;
    target.llShowaccount = null;
    target.llTransferAccount = null;

    // Each anonymous listener holds target, so clearing the listeners and the held views lets the
    // activity be released once it is finished.
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297768.setOnClickListener(null);
    view2131297768 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131298495.setOnClickListener(null);
    view2131298495 = null;

    // Done last; it is the null that the guard above checks on a repeat call.
    this.target = null;
  }
}
