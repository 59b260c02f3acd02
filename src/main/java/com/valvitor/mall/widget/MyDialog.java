/*
 * Shows a title-less dialog built from a layout resource and sends clicks on each listed child
 * view to one shared listener, passing the dialog and the clicked view so the caller can tell the
 * buttons apart by id and dismiss the dialog itself.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 用给定布局显示的对话框, clickIds 中的view点击时回调 OnCenterItemClick
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener onCenterItemClickListener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog dialog, View view);
    }

    public MyDialog(Context context, int layoutResID, int[] clickIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        for (int id : clickIds) {
            // Each id in clickIds must exist in the layout, because findViewById returns null for
            // an id it cannot find.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.onCenterItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so it can be set after construction; clicks made
        // before any listener is set are dropped.
        if (onCenterItemClickListener != null) {
            onCenterItemClickListener.OnCenterItemClick(this, view);
        }
    }
}
