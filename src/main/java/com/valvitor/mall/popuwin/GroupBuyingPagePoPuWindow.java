/*
 * Shows a bottom popup with a title and a wheel of group-buying levels, and reports the chosen
 * level's index when the confirm button is tapped. The constructor builds the popup and the wheel
 * listener. setGroupBuyingModelList fills the wheel, setTitleText sets the title, and
 * showPowuWindow toggles the popup. The wheel listener keeps clickIndex in step with the wheel,
 * and onClick passes it to OnChoseWheelListener.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.GroupBuyingModel;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingPagePoPuWindow implements View.OnClickListener {

    private OnChoseWheelListener onChoseWheelListener;
    private PopupWindow popupWindow;
    private TextView tvTitle;
    private WheelView wheelView;
    /**
     * A local copy of the levels, filled only from a non-empty list.
     */
    private List<GroupBuyingModel> groupBuyingModels = new ArrayList<>();
    private Context mContext;
    private View drowView;
    /**
     * Starts at 0, so confirming without scrolling reports the first level. A new list starts at
     * its first level again.
     */
    private int clickIndex = 0;

    public GroupBuyingPagePoPuWindow(Context context, View drowView) {
        this.mContext = context;
        this.drowView = drowView;
        init();
    }

    public interface OnChoseWheelListener {
        public void onChoseIndex(int index);
    }

    public void setOnChoseWheelListener(OnChoseWheelListener onChoseWheelListener) {
        this.onChoseWheelListener = onChoseWheelListener;
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_group_buying_page_popuwindow, null, false);
        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_cancle).setOnClickListener(this);
        view.findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tv_item_group_buying_page_popuwindow_shengji_title);
        wheelView = (WheelView) view.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);

        // Fills the screen width and phone height; focusable so it takes input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreentUtil.getInstance().getPhoneHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }
        // Touches that reach the root view itself dismiss the popup; false lets the event
        // continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
        // Runs when the wheel reports a selection; for example, selectedIndex 3 becomes level
        // index 1.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // the wheel index includes the offset of 2
                clickIndex = selectedIndex - 2;
            }
        });
    }

    /**
     * A null or empty list is ignored, so the wheel keeps its previous levels; otherwise the
     * levels are replaced, not appended.
     */
    public void setGroupBuyingModelList(List<GroupBuyingModel> groupBuyingModelList) {
        if (groupBuyingModelList != null) {
            if (groupBuyingModelList.size() > 0) {
                groupBuyingModels.clear();
                groupBuyingModels.addAll(groupBuyingModelList);
                initWheelViewData();
            }
        }
    }

    private void initWheelViewData() {
        // This offset of 2 must match the 2 subtracted in the wheel listener; changing one alone
        // shifts every reported index.
        wheelView.setOffset(2);
        // Clears rows left from an earlier list before the new items are added.
        wheelView.getViews().removeAllViews();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < groupBuyingModels.size(); i++) {
            // Each row shows the level name and its requirement, separated by eight spaces.
            items.add(groupBuyingModels.get(i).getLevel_name() + "        " + groupBuyingModels.get(i).getLevel_need());
        }
        wheelView.setItems(items);
        clickIndex = 0;
    }

    public void setTitleText(String title) {
        if (tvTitle != null) {
            tvTitle.setText(StringUtils.getInstance().isEmptyValue(title));
        }
    }

    /**
     * A call while the popup is showing dismisses it; otherwise it is shown at the bottom, raised
     * above a navigation bar when there is one.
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
        // Only the confirm button reports; the cancel button matches no case and just dismisses,
        // leaving the listener uncalled.
        switch (view.getId()) {
            case R.id.fl_item_group_buying_page_popuwindow_queding:
                if (onChoseWheelListener != null) {
                    onChoseWheelListener.onChoseIndex(clickIndex);
                }
                break;
        }
        popupWindow.dismiss();
    }
}
