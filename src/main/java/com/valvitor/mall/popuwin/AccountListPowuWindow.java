/*
 * Bottom popup that lists accounts of any AccountBean subtype. The caller passes the list and an
 * adapter built on that same list. The constructor wires them into a RecyclerView and builds the
 * window through BottomPowuWindowHelper, and showPowuWindow toggles it. A tap rewrites the
 * selection flags in the shared list so the adapter shows one selected row, then closes the window
 * and reports the position.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.R;
import com.valvitor.mall.model.AccountBean;

import java.util.List;

/**
 * 底部的账户列表: 点击的账户标为选中, 回调它的位置后关闭
 */
public class AccountListPowuWindow<T extends AccountBean> {

    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;

    public interface OnStaleyRenewItemClickListener {
        void OnPopuWinDowItemClick(int position);
    }

    /**
     * The listeners below use the popupWindow field, which is assigned at the end of this
     * constructor. This works because they only run after the window has been created and shown.
     */
    public AccountListPowuWindow(Activity activity, View drowView, final List<T> list, final BaseQuickAdapter<T, ?> adapter) {
        this.mActivity = activity;
        this.drowView = drowView;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        // The layout's add-account row is hidden, so this window only picks among existing
        // accounts.
        view.findViewById(R.id.ll_addaccount).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_accountlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Clears every flag and sets only the tapped one. For example, tapping position 2
                // of 4 leaves exactly item 2 selected. The adapter is refreshed before dismissing,
                // so the next show reflects the choice.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                // The listener is optional; without one the tap still updates the selection and
                // closes the window.
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(position);
                }
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = BottomPowuWindowHelper.create(activity, view);
    }

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener listener) {
        this.onStaleyRenewItemClickListener = listener;
    }

    public void showPowuWindow() {
        BottomPowuWindowHelper.toggle(popupWindow, mActivity, drowView);
    }
}
