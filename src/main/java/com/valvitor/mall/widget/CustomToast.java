/*
 * Shows a short, centered toast whose custom view holds an icon and a text, through a lazily
 * created shared instance.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitor.mall.R;

/**
 * 带图标的居中提示
 */
public class CustomToast {

    private static CustomToast customToast;

    public static CustomToast getToast() {
        if (customToast == null) {
            customToast = new CustomToast();
        }
        return customToast;
    }

    public void ToastShow(Context context, String text, int drawableRes) {
        // Inflated with a null parent, so the layout params on the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        ((ImageView) view.findViewById(R.id.iv_toast_custom)).setImageResource(drawableRes);
        ((TextView) view.findViewById(R.id.tv_toast_custom)).setText(text);
        // The toast is created with the application context, while the view was inflated from the
        // passed context and so uses that context's theme.
        Toast toast = new Toast(context.getApplicationContext());
        // Gravity CENTER with zero offsets centers it; each call creates a new Toast, so rapid
        // calls queue up one after another.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
