/*
 * Shows a full-height bottom popup listing withdrawal accounts, with a row to add a new account
 * and a cancel image. The constructor inflates the layout, wires the list adapter and click
 * handlers, and builds the PopupWindow; showPowuWindow then toggles it. Picking an account marks
 * only that bean selected in the caller's own list, passes its index to the listener and
 * dismisses. The add-account row opens WJAddAccountActivity and dismisses without calling the
 * listener.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJAddAccountActivity;
import com.valvitor.mall.adapter.SelectArrivalAccountAdapter;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class ArrivalAccountPowuWindow implements View.OnClickListener {

    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;
    private PopupWindow popupWindow;
    private ImageView cancleImageView;
    private Context mContext;
    private View drowView;
    /**
     * This is the same list object the caller passed in, so when an item click changes a bean's
     * select flag, the caller sees the choice.
     */
    private List<AccountWithDrawalBean.PayInfoBean> accountlist;
    private RecyclerView rvAccountlist;
    private LinearLayout llAddaccount;


    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }



    /**
     * The context must be an Activity, since init casts it to get a layout inflater; drowView only
     * serves as the anchor for showAtLocation.
     */
    public ArrivalAccountPowuWindow(Context context, View drowView, List<AccountWithDrawalBean.PayInfoBean> accountlist) {
        this.mContext = context;
        this.drowView = drowView;
        this.accountlist=accountlist;
        init();
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_select_account, null, false);
        rvAccountlist = (RecyclerView) view.findViewById(R.id.rv_accountlist);
        llAddaccount = (LinearLayout) view.findViewById(R.id.ll_addaccount);
        LinearLayoutManager manager=new LinearLayoutManager(view.getContext());
        final SelectArrivalAccountAdapter selectArrivalAccountAdapter=new SelectArrivalAccountAdapter(R.layout.item_select_account_listitem,accountlist);
        rvAccountlist.setLayoutManager(manager);
        rvAccountlist.setAdapter(selectArrivalAccountAdapter);
        selectArrivalAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // only the clicked account stays selected
                for (int index=0;index<accountlist.size();index++){
                    accountlist.get(index).setSelect(false);
                }
                accountlist.get(i).setSelect(true);
                // Redraws all rows so the previous choice loses its mark.
                selectArrivalAccountAdapter.notifyDataSetChanged();
                // A listener must be set before any account is tapped, as it is called here
                // without a null check.
                onStaleyRenewItemClickListener.OnPopuWinDowItemClick(i);
              popupWindow.dismiss();
            }
        });
        llAddaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mContext.startActivity(new Intent(mContext, WJAddAccountActivity.class));
             popupWindow.dismiss();
            }
        });
        cancleImageView = (ImageView) view.findViewById(R.id.iv_cancel);
        cancleImageView.setOnClickListener(this);

        // The width fills the screen and the height is the phone height, so the dimmed background
        // covers the whole display; true makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreentUtil.getInstance().getPhoneHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        // Above Lollipop, clipping is turned off so the popup may extend past the screen edges.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that reach the root view itself dismiss the popup; returning false lets
                // the event carry on.
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    /**
     * A call while the popup is showing dismisses it. With a navigation bar, the bottom offset
     * equals the bar's height, so the sheet sits above it.
     */
    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (ScreentUtil.getInstance().checkDeviceHasNavigationBar(mContext)) {
                popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, ScreentUtil.getInstance().getVirtualBarHeight(mContext));
            } else {
                popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel image has id iv_cancel, which matches neither case, so tapping it only
        // dismisses and does not call the listener.
        switch (view.getId()) {

            // -1 tells the listener that nothing was chosen.
            case R.id.tv_popuwindow_staley_renew_cancle:
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }
                break;

            case R.id.tv_view_popuwindow_item_staley:
                if (onStaleyRenewItemClickListener != null) {
                    // The tag must hold an Integer, or this cast fails.
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick((Integer) view.getTag());
                }
                break;
        }
        popupWindow.dismiss();
    }

    public interface OnStaleyRenewItemClickListener {
        public void OnPopuWinDowItemClick(int index);
    }
}
