/*
 * A title-less dialog built from a layout with a title, a body and two text buttons; setters fill
 * in the texts, and one click handler serves both buttons. With a listener set, the listener gets
 * 0 for the left button and 1 for the right, and the dialog stays open until the caller dismisses
 * it. With no listener, either button just dismisses.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * 标题, 内容和左右两个按钮的对话框. 左按钮回调 0(取消), 右按钮回调 1
 */
public class CommonTwoButtonDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvContent, btLeft, btRight;
    private OnCommonButtonClickListener onCommonButtonClickListener;

    public interface OnCommonButtonClickListener {
        void onCommonButtonStatus(int status);
    }

    public CommonTwoButtonDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_two_button);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_common_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_common_content);
        btLeft = (TextView) findViewById(R.id.tv_dialog_common_left);
        btRight = (TextView) findViewById(R.id.tv_dialog_common_right);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    public void setOnCommonButtonClickListener(OnCommonButtonClickListener listener) {
        this.onCommonButtonClickListener = listener;
    }

    public void setBtLeftText(String text) {
        btLeft.setText(text);
    }

    public void setBtRightText(String text) {
        btRight.setText(text);
    }

    public void setTvTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTvContentText(String text) {
        tvContent.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (onCommonButtonClickListener != null) {
            // Any view other than btLeft counts as the right button, since only the two buttons
            // use this handler.
            onCommonButtonClickListener.onCommonButtonStatus(v == btLeft ? 0 : 1);
        } else {
            dismiss();
        }
    }
}
