/*
 * Bottom wheel picker over a list of strings with a title. The constructor feeds the list to a
 * WheelView with OFFSET padding rows, and setChoiseData preselects an entry by its text. The
 * confirm button reports the wheel's index to the listener twice: once raw, and once shifted back
 * by OFFSET together with the matching item.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.WheelView;

import java.util.List;

/**
 * 底部滚轮选择(年月, 账户, 分类等). 确定时回调滚轮位置(含上方的2个空行, 即列表第i项为 i+2)
 */
public class SelectDatePowuWindow implements View.OnClickListener {

    /**
     * Number of padding rows the wheel gets. The confirm handler subtracts it to get back to the
     * list index.
     */
    private static final int OFFSET = 2;
    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    private WheelView wheelView;
    private List<String> items;
    private OnStaleyRenewItemClickListener onStaleyRenewItemClickListener;

    public interface OnStaleyRenewItemClickListener {
        void OnPopuWinDowItemClick(int position);

        void SureOnclick(String strings, int item);
    }

    public SelectDatePowuWindow(Activity activity, View drowView, List<String> items, String title) {
        this.mActivity = activity;
        this.drowView = drowView;
        this.items = items;
        View view = activity.getLayoutInflater().inflate(R.layout.item_group_buying_page_popuwindow, null, false);
        ((TextView) view.findViewById(R.id.tv_item_group_buying_page_popuwindow_shengji_title)).setText(title);
        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_cancle).setOnClickListener(this);
        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);
        wheelView.setOffset(OFFSET);
        wheelView.setItems(items);
        popupWindow = BottomPowuWindowHelper.create(activity, view);
    }

    public void setOnStaleyRenewItemClickListener(OnStaleyRenewItemClickListener listener) {
        this.onStaleyRenewItemClickListener = listener;
    }

    /**
     * 选中当前的年月
     */
    public void setChoiseData(String text) {
        // indexOf matches with equals, so unknown text leaves the wheel where it is.
        int index = items.indexOf(text);
        if (index >= 0) {
            wheelView.setSeletion(index);
        }
    }

    /**
     * 选中当前的账户
     */
    public void setChoiseBiZhong(String text) {
        // Same lookup as setChoiseData, used for account lists.
        setChoiseData(text);
    }

    public void showPowuWindow() {
        BottomPowuWindowHelper.toggle(popupWindow, mActivity, drowView);
    }

    @Override
    public void onClick(View v) {
        // Both cancel and confirm dismiss first. Only confirm with a listener set and a non-empty
        // list reports anything.
        popupWindow.dismiss();
        if (v.getId() == R.id.fl_item_group_buying_page_popuwindow_queding && onStaleyRenewItemClickListener != null && items.size() > 0) {
            int index = wheelView.getSeletedIndex();
            onStaleyRenewItemClickListener.OnPopuWinDowItemClick(index);
            // For example, wheel index 5 gives items.get(3) and 3.
            onStaleyRenewItemClickListener.SureOnclick(items.get(index - OFFSET), index - OFFSET);
        }
    }
}
