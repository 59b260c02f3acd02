/*
 * Lists withdrawal records by filling in the hooks of SPBaseListActivity. It gives a title, the
 * user/withdrawals_list url, DiscountRecord as the row type, and a WithdrawAdapter over the list
 * that the base class supplies.
 */
package com.valvitor.mall.activity.person.user;

import android.support.v7.widget.RecyclerView;

import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.adapter.WithdrawAdapter;
import com.valvitor.mall.entity.DiscountRecord;
import com.valvitor.mall.http.base.SPMobileHttptRequest;

import java.util.List;

/**
 * 提现记录(user/withdrawals_list)
 */
public class WithdrawRecordActivity extends SPBaseListActivity<DiscountRecord> {

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "user", "withdrawals_list");
    }

    @Override
    protected Class<DiscountRecord> getItemClass() {
        return DiscountRecord.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<DiscountRecord> list) {
        return new WithdrawAdapter(this, list);
    }
}
