/*
 * Full-screen focusable popup that shows a rule text centered over the anchor. setTvDescRole fills
 * the text and showPowuWindow displays it. A click on the close button or on the root view
 * dismisses it.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.StringUtils;

/**
 * 积分规则弹窗: 居中显示规则说明, 点"知道了"或外部关闭
 */
public class IntegralRulePowuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    private TextView tvDescRole;

    public IntegralRulePowuWindow(Activity activity, View drowView) {
        this.mActivity = activity;
        this.drowView = drowView;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_integral_rule, null, false);
        tvDescRole = (TextView) view.findViewById(R.id.tv_popuwindow_integral_rule_desc);
        view.findViewById(R.id.tv_popuwindow_integral_rule_close).setOnClickListener(this);
        // The root view fills the whole window, so this listener lets a tap anywhere on it close
        // the popup, just like the close button.
        view.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    /**
     * 规则说明文字
     */
    public void setTvDescRole(String desc) {
        // The text is passed through StringUtils' isEmptyValue before it is shown.
        tvDescRole.setText(StringUtils.getInstance().isEmptyValue(desc));
    }

    public void showPowuWindow() {
        // Skips showing when the popup is already visible or the activity is finishing, since the
        // window needs a live activity to attach to.
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(drowView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
