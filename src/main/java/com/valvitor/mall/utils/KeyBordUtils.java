/*
 * Hides the soft keyboard for a given EditText through a lazily created shared instance.
 * getInstance builds it on the first call without locking, and hideSoftKeyboard asks the input
 * method service to hide input using the field's window token.
 */
package com.valvitor.mall.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyBordUtils {

    public static KeyBordUtils keyBordUtils;

    public static KeyBordUtils getInstance() {
        if (keyBordUtils == null) {
            keyBordUtils = new KeyBordUtils();
        }
        return keyBordUtils;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
