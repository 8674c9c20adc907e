/*
 * Lets the user enter a one-time code and, when the verify image is tapped with a connection
 * available, sends it with the stored user id to the verification endpoint. If the response's
 * "Status" is "true", the server message is shown and one second later the login screen opens and
 * this one finishes. Otherwise the message is shown and the user can try again. Finishing the code
 * entry alone triggers nothing.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.OTPView.OnOtpCompletionListener;
import com.orange.qutoneceramic.OTPView.OtpView;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.AlertUtils;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.Utils.InternetUtils;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationOTPActivity extends BaseActivity implements View.OnClickListener, OnOtpCompletionListener {
    OtpView otpView;
    private ImageView imgvwVerifyOtp;
    private RelativeLayout mainOtpLayout;
    CustomProgressDialog progressDialog;
    String message = "";
    ApiInterface apiInterface;
    GeneralFunctions generalFunc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        otpView = findViewById(R.id.otp_view);
        imgvwVerifyOtp = findViewById(R.id.imgvwVerifyOtp);
        mainOtpLayout = findViewById(R.id.mainOtpLayout);
        progressDialog = new CustomProgressDialog(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        generalFunc = new GeneralFunctions(getActContext());
        Log.i("userId_otp", "***" + generalFunc.retriveValue(GeneralFunctions.uid_));
        setListeners();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgvwVerifyOtp) {
            // The connection is checked before the request is queued. Without one, only an alert
            // is shown and no call is made.
            if (InternetUtils.isInternetIsConnected(this)) {
                Log.i("userId_otp", "***" + generalFunc.retriveValue(GeneralFunctions.uid_));
                // The user id comes from stored values rather than from the intent, so it must
                // have been saved before this screen opens.
                apiOtpVerification(generalFunc.retriveValue(GeneralFunctions.uid_), otpView.getText().toString());

            } else {
                AlertUtils.showSimpleAlert(this, getResources().getString(R.string.app_name), getResources().getString(R.string.e_no_internet));

            }
        }
    }

    private void setListeners() {
        imgvwVerifyOtp.setOnClickListener(this);
        otpView.setOtpCompletionListener(this);
    }

    /**
     * Left empty, so the code is only sent when the verify image is tapped.
     */
    @Override
    public void onOtpCompleted(String otp) {

    }

    private void apiOtpVerification(String userid, String otp) {
        Log.i("userId", "****" + userid);
        // The code itself is not logged, only a placeholder.
        Log.i("otp", "****");
        apiInterface.otpVerify(userid, otp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("otpResponse",""+response.toString());
                Log.d("otpResponse",""+response.message());
                Log.d("otpResponse",""+response.isSuccessful());
                Gson gson = new Gson();
                String responseString = gson.toJson(response.body());
                Log.d("otpResponse", "" + responseString);
                JSONObject responseObj = generalFunc.getJsonObject(responseString);
                String resoponseValue = generalFunc.getJsonValue(responseObj, "Status");
                // The message is read before the branch, so the success and failure paths both
                // show the server's "msg".
                message = "" + generalFunc.getJsonValue(responseObj, "msg");
                if (resoponseValue != null && resoponseValue.equalsIgnoreCase("true")) {
                    Snackbar.make(mainOtpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    // The one-second delay leaves the Snackbar visible before the screen changes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Intent openLoginActivity = new Intent(VerificationOTPActivity.this, LoginActivity.class);
                            startActivity(openLoginActivity);
                            // Finishing removes this screen, so Back from the login screen does
                            // not return to code entry.
                            finish();
                        }
                    }, 1000);

                } else {
                    progressDialog.dismiss();
                    Snackbar.make(mainOtpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("otpResponse",""+t.getMessage());
                progressDialog.dismiss();
                // A network failure shows a fixed message string, and the error text goes only to
                // the log.
                message = "2131558468";
                Snackbar.make(mainOtpLayout, "" + message, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    public Context getActContext() {
        return VerificationOTPActivity.this;
    }
}
