/*
 * A title-less dialog showing a progress bar and a line of text, reset to zero and empty text each
 * time it is shown.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * 下载进度对话框: 进度条(0-100)和进度文字; 下载失败时可按返回键关闭
 */
public class DownCircleProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;

    public DownCircleProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_down_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_dialog_down_progress);
        tvProgress = (TextView) findViewById(R.id.tv_dialog_down_progress);
    }

    public void setProgressText(String text) {
        tvProgress.setText(text);
    }

    public void setProgress(float progress) {
        // The cast truncates, so 42.9 shows as 42; the scale depends on the bar's max as set in
        // the layout.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void show() {
        // Resetting in show() means a dialog reopened after an earlier download starts from a
        // clean state.
        progressBar.setProgress(0);
        tvProgress.setText("");
        super.show();
    }
}
