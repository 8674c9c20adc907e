/*
 * Callback that receives the entered OTP text once input is complete.
 */
package com.orange.qutoneceramic.OTPView;

public interface OnOtpCompletionListener {
    public void onOtpCompleted(String otp);
}
