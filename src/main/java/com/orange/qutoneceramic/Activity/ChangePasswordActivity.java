/*
 * Hosts ChangePasswordFragment as the screen's content and submits the password that the fragment
 * reports back through onFragmentInteraction. Submitting shows the shared progress dialog, then
 * sends the stored user id and the new password to the server asynchronously. Every outcome of the
 * callback ends by dismissing that dialog. A reply whose Status is "true" shows the server message
 * and, one second later, logs out, opens LoginActivity and finishes the task's activities; any
 * other outcome just shows a snackbar on mainLayout.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.fragment.ChangePasswordFragment;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordFragment.OnFragmentInteractionListener {

    EditText changePasswordEditText, reEnterPasswordEdittext;
    FragmentManager fragmentManager;
    ImageView changePassbackImgView, changePassSubmitImgView;
    RelativeLayout mainLayout;

    int isVerification = 0;
    String message = "";
    GeneralFunctions generalFunc;
    CustomProgressDialog progressDialog;

    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Built before the fragment loads, so the service exists by the time a password can be
        // submitted.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        generalFunc = new GeneralFunctions(getActContext());
        mainLayout = findViewById(R.id.mainLayout);
        progressDialog = new CustomProgressDialog(getActContext());
        loadFragment(new ChangePasswordFragment());


    }

    public Context getActContext() {
        return ChangePasswordActivity.this;
    }

    @Override
    public void onFragmentInteraction(String passowrd) {
        // Shown before the call is queued; each branch of the callback in changePassword dismisses
        // it, the success branch only after its one-second delay.
        progressDialog.show();
        changePassword(passowrd);
    }

    private void changePassword(String passowrd) {
        // The user id comes from values saved by GeneralFunctions under uid_; enqueue returns at
        // once and the reply arrives later in the Callback.
        Call<JsonObject> changePAsswordCall = apiInterface.changePassword(generalFunc.retriveValue(GeneralFunctions.uid_), passowrd);
        changePAsswordCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null) {
                    // The Gson body is turned back into a string so GeneralFunctions can rebuild
                    // it as an org.json object and read keys from it.
                    String responseStr = new Gson().toJson(response.body());
                    Log.d("registerresponse", "" + responseStr);

                    JSONObject responseObj = generalFunc.getJsonObject(responseStr);

                    String statusStr = generalFunc.getJsonValue(responseObj, "Status");

                    // A missing Status (null), or any value other than "true" in any letter case,
                    // is treated as a failed change.
                    if (statusStr != null && statusStr.equalsIgnoreCase("true")) {

                        // Prefixing with "" turns a missing msg into the text "null" rather than
                        // passing a null message to the snackbar.
                        message = "" + generalFunc.getJsonValue(responseObj, "msg");
                        Snackbar snackbar = Snackbar.make(mainLayout, "" + message, Snackbar.LENGTH_LONG);
                        snackbar.show();

                        // Log out and return to login once the message has been shown
                        new Handler().postDelayed(
                                new Runnable() {


                                    @Override
                                    public void run() {

                                        // The dialog stays up during the delay and is dismissed
                                        // only right before leaving the screen.
                                        progressDialog.dismiss();
                                        generalFunc.logoutFromApp();
                                        new StartActProcess(getActContext()).startAct(LoginActivity.class);
                                        // Finishes this activity and those below it with the same
                                        // affinity, so Back from the login screen does not return
                                        // to pages of the logged-out session.
                                        ActivityCompat.finishAffinity(ChangePasswordActivity.this);
                                    }
                                }, 1000);


                    } else {
                        progressDialog.dismiss();
                        message = "Some issue server side";
                        Snackbar snackbar = Snackbar.make(mainLayout, "" + message, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                } else {
                    // Retrofit leaves body() null for a non-2xx HTTP response, so server errors
                    // land here rather than in the Status check.
                    message = "2131558506";
                    Snackbar snackbar = Snackbar.make(mainLayout, "" + message, Snackbar.LENGTH_LONG);
                    snackbar.show();

                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers calls that got no usable response at all, such as a network
                // error or a reply that could not be converted.
                Log.d("loginresponse", "" + t.getMessage());
                progressDialog.dismiss();
                message = "2131558468";


                Snackbar snackbar = Snackbar.make(mainLayout, "" + message, Snackbar.LENGTH_LONG);
                snackbar.show();
            }


        });

    }

    public class setOnTouchLis implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Replaces whatever is in R.id.container; commit schedules the transaction rather than running
     * it immediately.
     */
    private void loadFragment(Fragment fragment) {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.container, fragment);
        mFragmentTransaction.commit();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity, so the slide-out animation applies to this
        // exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
