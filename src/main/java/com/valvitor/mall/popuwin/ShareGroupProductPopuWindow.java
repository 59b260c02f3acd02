/*
 * Uses the same bottom share layout as ShareBottomPowuWindow but keeps the copy-link entry active.
 * Each click dismisses the sheet; then, if a listener is set, a target button sends one of the
 * STATUS constants. Cancel sends nothing.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.valvitor.mall.R;

/**
 * 拼团商品分享弹窗: 微信好友, 朋友圈, 复制链接
 */
public class ShareGroupProductPopuWindow implements View.OnClickListener {

    /**
     * These are public so callers can compare the code they receive in onGroupShareClickItem
     * against them.
     */
    public static final int STATUS0 = 0;//微信好友
    public static final int STATUS1 = 1;//朋友圈
    public static final int STATUS2 = 2;//复制链接

    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    private OnShareProductListener onShareProductListener;

    public interface OnShareProductListener {
        void onGroupShareClickItem(int position);
    }

    public ShareGroupProductPopuWindow(Activity activity, View drowView) {
        this.mActivity = activity;
        this.drowView = drowView;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_share_bottom, null, false);
        view.findViewById(R.id.tv_popuwindow_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_share_circle).setOnClickListener(this);
        // Unlike ShareBottomPowuWindow, the copy entry keeps its visibility and gets this
        // listener, which produces STATUS2.
        view.findViewById(R.id.tv_popuwindow_share_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_share_cancle).setOnClickListener(this);
        popupWindow = BottomPowuWindowHelper.create(activity, view);
    }

    public void setOnShareProductListener(OnShareProductListener listener) {
        this.onShareProductListener = listener;
    }

    public void showPowuWindow() {
        BottomPowuWindowHelper.toggle(popupWindow, mActivity, drowView);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener check means the sheet closes even without a listener.
        popupWindow.dismiss();
        if (onShareProductListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_popuwindow_share_weixin) {
            onShareProductListener.onGroupShareClickItem(STATUS0);
        } else if (v.getId() == R.id.tv_popuwindow_share_circle) {
            onShareProductListener.onGroupShareClickItem(STATUS1);
        } else if (v.getId() == R.id.tv_popuwindow_share_copy) {
            onShareProductListener.onGroupShareClickItem(STATUS2);
        }
    }
}
