/*
 * Shows a bottom popup for typing a payment password, with a cancel icon and a forgot-password
 * link. The InputEditViewLayout calls back onFinishInput, which hands the typed text to
 * OnInputPaasworPopuWindowInputFinish. The popup stays open, so callers use getPopupWindow to
 * dismiss it or getInputEditViewLayout to work with the input. Unlike the other bottom popups, it
 * has no touch-to-dismiss handler on its root view.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.SPPayPwdActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.widget.InputEditViewLayout;

public class InputPasswordPopuWindow implements View.OnClickListener, InputEditViewLayout.OnInputPassworEditListener {

    private OnInputPaasworPopuWindowInputFinish onInputPaasworPopuWindowInputFinish;
    private PopupWindow popupWindow;
    private InputEditViewLayout inputEditViewLayout;
    private Context mContext;
    private View drowView;
    private LinearLayout llPasswordParent;

    public interface OnInputPaasworPopuWindowInputFinish {
        public void onFinishInput(String password);
    }

    public void setOnInputPaasworPopuWindowInputFinish(OnInputPaasworPopuWindowInputFinish onInputPaasworPopuWindowInputFinish) {
        this.onInputPaasworPopuWindowInputFinish = onInputPaasworPopuWindowInputFinish;
    }


    public InputPasswordPopuWindow(Context context, View drowView) {
        this.mContext = context;
        this.drowView = drowView;
        init();
    }

    /**
     * Exposed so callers can reach the container of the password area.
     */
    public LinearLayout getLlPasswordParent() {
        return llPasswordParent;
    }

    private void init() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_input_password, null);
        ImageView ivCancle = (ImageView) view.findViewById(R.id.iv_popuwindow_input_password_cancle);
        inputEditViewLayout = (InputEditViewLayout) view.findViewById(R.id.popuwindow_input_password_inputditviewlayout);
        TextView tvForgetPassword = (TextView) view.findViewById(R.id.tv_popuwindow_input_password_forgetpassword);
        llPasswordParent = (LinearLayout) view.findViewById(R.id.ll_popuwindow_input_password_parent);
        tvForgetPassword.setOnClickListener(this);
        // This class receives the layout's finish callback, which leads to onFinishInput below.
        inputEditViewLayout.setOnInputPassworEditListener(this);
        ivCancle.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreentUtil.getInstance().getPhoneHeight(mContext), true);
        // Lets the soft keyboard open for the input field, and ADJUST_RESIZE resizes the popup
        // around the keyboard so the field is not covered.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Above Lollipop, clipping is off so the popup may draw past the screen edges.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setClippingEnabled(false);
        }

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    /**
     * A call while the popup is showing dismisses it; otherwise it is shown at the bottom, raised
     * by the navigation bar's height when there is one.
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

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onFinishInput() {
        if (onInputPaasworPopuWindowInputFinish != null) {
            onInputPaasworPopuWindowInputFinish.onFinishInput(inputEditViewLayout.getText().toString());
        }
    }

    public InputEditViewLayout getInputEditViewLayout() {
        return inputEditViewLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel only dismisses; the listener hears nothing.
            case R.id.iv_popuwindow_input_password_cancle:
                popupWindow.dismiss();
                break;
            case R.id.tv_popuwindow_input_password_forgetpassword:
                // Opens SPPayPwdActivity with the login user's mobile under the extra key "value";
                // the popup stays open.
                Intent intent = new Intent(mContext, SPPayPwdActivity.class);
                intent.putExtra("value", SPMobileApplication.getInstance().getLoginUser().getMobile());
                mContext.startActivity(intent);
                break;
        }
    }
}
