/*
 * Bottom share sheet with two targets. Each click dismisses the window; then the WeChat friend
 * button passes 0 and the moments button passes 1 to the listener. The copy-link entry of the
 * shared layout is hidden here.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.valvitor.mall.R;

/**
 * 底部分享弹窗: 0 微信好友, 1 朋友圈
 */
public class ShareBottomPowuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    private OnShareBottomItemClickListener onShareBottomItemClickListener;

    public interface OnShareBottomItemClickListener {
        void OnShareBottomItemClick(int index);
    }

    /**
     * The window is created once here and reused by each showPowuWindow toggle.
     */
    public ShareBottomPowuWindow(Activity activity, View drowView) {
        this.mActivity = activity;
        this.drowView = drowView;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_share_bottom, null, false);
        view.findViewById(R.id.tv_popuwindow_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_share_circle).setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_share_copy).setVisibility(View.GONE);
        view.findViewById(R.id.tv_popuwindow_share_cancle).setOnClickListener(this);
        popupWindow = BottomPowuWindowHelper.create(activity, view);
    }

    public void setOnShareBottomItemClickListener(OnShareBottomItemClickListener listener) {
        this.onShareBottomItemClickListener = listener;
    }

    public void showPowuWindow() {
        BottomPowuWindowHelper.toggle(popupWindow, mActivity, drowView);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so cancel and every target close the sheet even when no listener
        // is set.
        popupWindow.dismiss();
        if (onShareBottomItemClickListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_popuwindow_share_weixin) {
            onShareBottomItemClickListener.OnShareBottomItemClick(0);
        } else if (v.getId() == R.id.tv_popuwindow_share_circle) {
            onShareBottomItemClickListener.OnShareBottomItemClick(1);
        }
    }
}
