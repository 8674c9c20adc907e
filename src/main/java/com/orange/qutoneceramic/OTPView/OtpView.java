/*
 * All three constructors call init, which restricts the field to numbers and caps its length at
 * OTP_LENGTH characters. After every text change the length is checked.
 */
package com.orange.qutoneceramic.OTPView;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for a one-time code of OTP_LENGTH digits. Typing the last digit hands the whole
 * code to the OnOtpCompletionListener.
 */
public class OtpView extends AppCompatEditText {
    /**
     * Also the cap for the LengthFilter, so the text never holds more than four characters.
     */
    private static final int OTP_LENGTH = 4;
    private OnOtpCompletionListener onOtpCompletionListener;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML with this single length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }

    public void setOtpCompletionListener(OnOtpCompletionListener onOtpCompletionListener) {
        this.onOtpCompletionListener = onOtpCompletionListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Checked on every change, so the listener fires again whenever the text returns to four
        // characters, for example when the last digit is deleted and retyped; a paste or setText
        // of four digits also fires it.
        if (onOtpCompletionListener != null && text.length() == OTP_LENGTH) {
            onOtpCompletionListener.onOtpCompleted(text.toString());
        }
    }
}
