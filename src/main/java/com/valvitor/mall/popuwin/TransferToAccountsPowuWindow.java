/*
 * Account picker for the transfer-in side. It binds the list to a SelectTransferToAccountAdapter
 * over that same list, so the selection flags the base class sets show up in the rows.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;

import com.valvitor.mall.R;
import com.valvitor.mall.adapter.SelectTransferToAccountAdapter;
import com.valvitor.mall.model.ExchangeBean;

import java.util.List;

/**
 * 选择转入账户
 */
public class TransferToAccountsPowuWindow extends AccountListPowuWindow<ExchangeBean.AllaccountBean.ListBean> {

    public TransferToAccountsPowuWindow(Activity activity, View drowView, List<ExchangeBean.AllaccountBean.ListBean> list) {
        super(activity, drowView, list, new SelectTransferToAccountAdapter(R.layout.item_select_account_listitem, list));
    }
}
