/*
 * Builds a bottom popup with one text row per CommonBottomBean plus a cancel row, and reports the
 * choice through OnStaleyRenewItemClickListener. init inflates one row per bean into the container
 * and tags it with the bean's position value; showPowuWindow toggles the popup. A click on a row
 * or on cancel notifies the listener when one is set, then dismisses.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.CommonBottomBean;
import com.valvitor.mall.utils.ScreentUtil;

import java.util.List;

public class CommonBottomPowuWindow implements View.OnClickListener {

    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;
    private PopupWindow popupWindow;
    private TextView cancleTextView;
    private Context mContext;
    private View drowView;
    /**
     * Read only during construction; later changes to this list do not add or remove rows.
     */
    private List<CommonBottomBean> bottomBeanList;


    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener onStaleyRenewItemClickListener) {
        this.onStaleyRenewItemClickListener = onStaleyRenewItemClickListener;
    }

    public CommonBottomPowuWindow(Context context, View drowView, List<CommonBottomBean> bottomBeanList) {
        this.mContext = context;
        this.drowView = drowView;
        this.bottomBeanList = bottomBeanList;
        init();
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_common_bottom, null, false);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_popuwindow_common_bottom);

        // An empty list leaves only the cancel row.
        for (int i = 0; i < bottomBeanList.size(); i++) {
            CommonBottomBean bean = bottomBeanList.get(i);
            // Inflated with llContainer as the parent for layout params, but attachToRoot is
            // false, so addView below does the adding.
            View viewItem = ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_popuwindow_item_staley, llContainer, false);
            TextView tv = (TextView) viewItem.findViewById(R.id.tv_view_popuwindow_item_staley);
            tv.setText(bean.getName());
            // The listener later receives this position value, not the loop index i, so each bean
            // decides what number its row reports.
            tv.setTag(bean.getPostion());
            // All rows share this id and this handler; onClick tells them apart by the tag.
            tv.setOnClickListener(this);

            llContainer.addView(viewItem);
        }
        cancleTextView = (TextView) view.findViewById(R.id.tv_popuwindow_staley_renew_cancle);
        cancleTextView.setOnClickListener(this);

        // Covers the whole screen with the dimmed background; true makes it focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreentUtil.getInstance().getPhoneHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the root view itself dismiss the popup; returning false passes the
                // event on.
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (ScreentUtil.getInstance().checkDeviceHasNavigationBar(mContext)) {
                // Raised by the navigation bar's height so the rows are not hidden behind it.
                popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, ScreentUtil.getInstance().getVirtualBarHeight(mContext));
            } else {
                popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_popuwindow_staley_renew_cancle:
                // -1 signals cancel to the listener.
                if (onStaleyRenewItemClickListener != null) {
                    onStaleyRenewItemClickListener.OnPopuWinDowItemClick(-1);
                }
                break;

            case R.id.tv_view_popuwindow_item_staley:
                if (onStaleyRenewItemClickListener != null) {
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
