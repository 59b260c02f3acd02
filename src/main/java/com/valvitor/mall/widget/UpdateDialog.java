/*
 * Builds the version-update prompt: a title-less dialog inflated from dialog_update, with a
 * message and two buttons. Builder collects the message and the two click listeners. create()
 * wires each button to a wrapper that reads the Builder's listener field at click time. Neither
 * button dismisses the dialog itself; that is left to the supplied listeners.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * 版本更新对话框: 更新说明, "以后再说"和"立即更新"
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * Several dialogs created from one Builder share its listener fields, because every wrapper
     * reads them from the Builder.
     */
    public static class Builder {
        private Context context;
        private String message;
        private View.OnClickListener cancelOnClickListener;
        private View.OnClickListener downloadOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelOnClickListener(View.OnClickListener listener) {
            this.cancelOnClickListener = listener;
            return this;
        }

        public Builder setDownloadOnClickListener(View.OnClickListener listener) {
            this.downloadOnClickListener = listener;
            return this;
        }

        /**
         * 按钮点击时才读取监听, 所以监听可以在create之后设置
         */
        public UpdateDialog create() {
            UpdateDialog dialog = new UpdateDialog(context);
            // The no-title feature has to be requested before setContentView; Android rejects the
            // request once content has been added.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update);
            ((TextView) dialog.findViewById(R.id.tv_dialog_update_message)).setText(message);
            dialog.findViewById(R.id.tv_dialog_update_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a cancel listener, the button does nothing and the dialog stays
                    // open.
                    if (cancelOnClickListener != null) {
                        cancelOnClickListener.onClick(v);
                    }
                }
            });
            dialog.findViewById(R.id.tv_dialog_update_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same late lookup applies here: a download listener set on the Builder
                    // after create() still takes effect.
                    if (downloadOnClickListener != null) {
                        downloadOnClickListener.onClick(v);
                    }
                }
            });
            return dialog;
        }
    }
}
