/*
 * A numeric password EditText capped at six characters that calls onFinishInput when typing fills
 * the sixth digit. The input type and length filter are set in the constructor, and the check runs
 * in onTextChanged after the superclass has handled the change.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6位支付密码输入框, 输满6位时回调 onFinishInput
 */
public class InputEditViewLayout extends AppCompatEditText {

    public static final int PASSWORD_LENGTH = 6;
    private OnInputPassworEditListener onInputPassworEditListener;

    public interface OnInputPassworEditListener {
        void onFinishInput();
    }

    public InputEditViewLayout(Context context) {
        this(context, null);
    }

    public InputEditViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters from XML attributes, such as maxLength, with this single
        // cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }

    public void setOnInputPassworEditListener(OnInputPassworEditListener listener) {
        this.onInputPassworEditListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > lengthBefore fires only when text grew, so deleting a digit or replacing
        // one at full length does not fire, while pasting "123456" into an empty field does.
        if (text.length() == PASSWORD_LENGTH && lengthAfter > lengthBefore && onInputPassworEditListener != null) {
            onInputPassworEditListener.onFinishInput();
        }
    }
}
