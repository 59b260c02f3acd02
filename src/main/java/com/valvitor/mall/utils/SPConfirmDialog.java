/*
 * Shows a system AlertDialog with cancel and confirm buttons; on confirm it hands the caller's
 * position back through ConfirmDialogListener, so one listener can serve many list rows.
 */
package com.valvitor.mall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框: 确定时回调 clickOk(position)
 */
public class SPConfirmDialog {

    public interface ConfirmDialogListener {
        void clickOk(int position);
    }

    /**
     * listener and position are final so the anonymous click handler can capture them; the cancel
     * button has no handler and only closes the dialog.
     */
    public static void show(Context context, String message, String title, final ConfirmDialogListener listener, final int position) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, confirm only closes the dialog.
                        if (listener != null) {
                            listener.clickOk(position);
                        }
                    }
                }).show();
    }
}
