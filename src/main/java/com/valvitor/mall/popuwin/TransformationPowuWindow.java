/*
 * Account picker for the transfer-out side, built the same way with a TransformationAdapter that
 * shares the list whose selection flags the base class updates.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;

import com.valvitor.mall.R;
import com.valvitor.mall.adapter.TransformationAdapter;
import com.valvitor.mall.model.ExchangeBean;

import java.util.List;

/**
 * 选择转出账户
 */
public class TransformationPowuWindow extends AccountListPowuWindow<ExchangeBean.AllaccountBean> {

    public TransformationPowuWindow(Activity activity, View drowView, List<ExchangeBean.AllaccountBean> list) {
        super(activity, drowView, list, new TransformationAdapter(R.layout.item_select_account_listitem, list));
    }
}
