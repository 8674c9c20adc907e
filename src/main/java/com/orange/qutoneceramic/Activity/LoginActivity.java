/*
 * Runs the login screen: the login button checks that both fields are filled and that the network
 * status is not "0", then shows a progress dialog. After a 1.5 s delay it saves the entered
 * credentials to Pref and sends them, with the FCM token and "ANDROID", to the login endpoint
 * through Retrofit. A response whose body status is "true" has its user data copied into a Bundle
 * and into GeneralFunctions.storeUserInfo, then DashBoardActivity opens and this screen finishes;
 * every other outcome shows a Snackbar. A separate path, checkfunction with getSignUpUsers,
 * matches the entered pair against sign-up users kept as a JSON array under "finalData". The
 * progress dialog and the message field are shared by the validation step, the delayed runnables
 * and the network callback.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.LoginModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.Utils.Pref;
import com.orange.qutoneceramic.Utils.PrefKey;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btnSignUp;
    private TextView btnLogin;
    GeneralFunctions generalFunctions;
    EditText usernameEdittext, passwordEdittext;
    RelativeLayout mainLoginLayout;
    /**
     * Filled by getSignUpUsers, which appends to it on each call and never clears it, so a second
     * call adds every stored user again.
     */
    ArrayList<HashMap<String, String>> signUpUsersList = new ArrayList<>();
    /**
     * Holds copies of stored users whose username and hashed password equal the entered pair; only
     * the first entry feeds the Bundle in checkfunction.
     */
    ArrayList<HashMap<String, String>> matchedArrList = new ArrayList<>();
    /**
     * Written by validation, by checkfunction and by the login callback; checkfunction shows a
     * Snackbar only when it is non-empty.
     */
    String message = "";
    boolean isMatch = false;
    ApiInterface apiInterface;
    CustomProgressDialog customProgressDialog;

    /**
     * Read once in onCreate and sent unchanged with every login request from this screen.
     */
    String fcm_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        generalFunctions = new GeneralFunctions(getActContext());

        Log.d("finalListretrive", "" + generalFunctions.retriveValue("finalData"));
        customProgressDialog = new CustomProgressDialog(getActContext());
        mainLoginLayout = findViewById(R.id.mainLoginLayout);
        usernameEdittext = findViewById(R.id.usernameEdittext);
        passwordEdittext = findViewById(R.id.passwordEdittext);
        btnLogin = findViewById(R.id.btnLogin);
        btnSignUp = findViewById(R.id.btnSignUp);
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);

        Log.d("getimagesrc", "" + generalFunctions.retriveValue(GeneralFunctions.USERNAME));
        // The default Firebase app must exist before FirebaseInstanceId.getInstance() is called on
        // the next line.
        FirebaseApp.initializeApp(this);
        fcm_id = FirebaseInstanceId.getInstance().getToken();

        Log.i("FCMTOKEN:", "" + fcm_id);


    }

    // Matches the entered credentials against the locally stored sign-up users
    private void checkfunction() {

        try {
            // Loads the stored users synchronously, so signUpUsersList is ready before the delayed
            // comparison below runs.
            getSignUpUsers();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String username = usernameEdittext.getText().toString();
                    String password = passwordEdittext.getText().toString();

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("username", username);
                    // Stored passwords are compared in hashed form, so the entered password is
                    // hashed together with the username before the comparison.
                    hashMap.put("password", GeneralFunctions.hashPassword(username, password));
                    if (signUpUsersList.size() > 0) {
                        for (int i = 0; i < signUpUsersList.size(); i++) {
                            HashMap<String, String> signupHashmap = signUpUsersList.get(i);
                            // Builds a map with only the username and password keys, so it lines
                            // up key for key with the entered map.
                            HashMap<String, String> storedUser = new HashMap<>();
                            storedUser.put("username", signupHashmap.get("username"));
                            storedUser.put("password", signupHashmap.get("password"));

                            Log.d("checkdatacall", "" + storedUser + " " + hashMap + " " + signupHashmap.get("email"));
                            // HashMap.equals needs the same keys with equal values, so
                            // {username=a, password=H} matches only a stored user with username a
                            // and hash H. Duplicate stored users each add a copy to
                            // matchedArrList.
                            if (storedUser.equals(hashMap)) {
                                isMatch = true;
                                Log.d("statuscall", "match");
                                // The profile fields are added only after the match, so they have
                                // no effect on the equality test above.
                                storedUser.put("catagory", "" + signupHashmap.get("catagory"));
                                storedUser.put("pincode", signupHashmap.get("pincode"));
                                storedUser.put("birthdate", signupHashmap.get("birthdate"));
                                storedUser.put("address", signupHashmap.get("address"));
                                storedUser.put("mobileNumber", signupHashmap.get("mobileNumber"));
                                storedUser.put("email", signupHashmap.get("email"));
                                storedUser.put("fullName", signupHashmap.get("fullName"));
                                storedUser.put("lastName", signupHashmap.get("lastName"));
                                storedUser.put("companyName", signupHashmap.get("companyName"));
                                storedUser.put("city", signupHashmap.get("city"));
                                storedUser.put("state", signupHashmap.get("state"));

                                matchedArrList.add(storedUser);
                            } else {
                                isMatch = false;
                                Log.d("statuscall", "notmatched");
                            }
                        }

                        // Any match counts as success; with several matches only index 0 is used.
                        if (matchedArrList.size() > 0) {
                            Log.d("statuscalllist", "" + matchedArrList.toString());
                            customProgressDialog.dismiss();
                            message = "Login Successfull";
                            Bundle bundle = new Bundle();
                            bundle.putString("username", matchedArrList.get(0).get("username"));
                            bundle.putString("password", matchedArrList.get(0).get("password"));
                            bundle.putString("catagory", matchedArrList.get(0).get("catagory"));
                            bundle.putString("pincode", matchedArrList.get(0).get("pincode"));
                            bundle.putString("birthdate", matchedArrList.get(0).get("birthdate"));
                            bundle.putString("address", matchedArrList.get(0).get("address"));
                            bundle.putString("mobileNumber", matchedArrList.get(0).get("mobileNumber"));
                            bundle.putString("email", matchedArrList.get(0).get("email"));
                            bundle.putString("fullName", matchedArrList.get(0).get("fullName"));
                            bundle.putString("lastName", matchedArrList.get(0).get("lastName"));
                            bundle.putString("companyName", matchedArrList.get(0).get("companyName"));
                            bundle.putString("city", matchedArrList.get(0).get("city"));
                            bundle.putString("state", matchedArrList.get(0).get("state"));

                        } else {
                            customProgressDialog.dismiss();
                            message = "Your entered credential is invalid, try again";
                        }
                    } else {
                        customProgressDialog.dismiss();
                        message = "Your entered credential is invalid, try again";
                    }
                    // Each branch above sets a non-empty message, so this Snackbar appears after
                    // every delayed check.
                    if (!message.equalsIgnoreCase("")) {
                        Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    }

                }
            }, 1500);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Sign-up opens the registration screen; login goes through validation before any network
        // work.
        switch (view.getId()) {
            case R.id.btnSignUp:
                new StartActProcess(getActContext()).startAct(SignUpActivity.class);
                break;
            case R.id.btnLogin:
                checkValidation();

                break;
        }
    }

    private void checkValidation() {
        // Only emptiness is tested, without trimming, so a field holding just a space counts as
        // filled in.
        boolean isusername = !usernameEdittext.getText().toString().isEmpty();
        boolean ispassword = !passwordEdittext.getText().toString().isEmpty();

        // Both fields are tested first so the user gets one combined prompt instead of only the
        // password prompt.
        if (!ispassword && !isusername) {
            message = "Please Enter username and password";
            Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();
        } else if (!ispassword) {
            message = "Please Enter password";
            Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();
        } else if (!isusername) {
            message = "Please Enter username";
            Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();
        } else {

            // Cleared so that an earlier validation prompt does not carry into the login flow.
            message = "";

            try {


                // When getNetworkStatus returns "0" the method returns silently: no dialog, no
                // Snackbar and no request.
                if (generalFunctions.getNetworkStatus().equalsIgnoreCase("0")) {
                    return;
                } else {
                    customProgressDialog.show();
                }
                // The progress dialog stays open through this 1500 ms delay; the login callback is
                // what dismisses it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        message = "";

                        // The text is read again at this point, so edits made during the delay are
                        // the values saved and sent.
                        Pref.setString(LoginActivity.this, PrefKey.USER_NAME, usernameEdittext.getText().toString());
                        Pref.setString(LoginActivity.this, PrefKey.PASSWORD, passwordEdittext.getText().toString());

                        loginApi();


                    }
                }, 1500);
            } catch (Exception e) {

            }
        }
    }

    private void loginApi() {
        // A new ApiInterface is created for each login attempt from the shared ApiClient.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        Log.i("username", "" + usernameEdittext.getText().toString());
        Log.i("password", "***");
        Log.i("FCM", "" + fcm_id);
        Log.i("deviceType", "Android");

        // Arguments are username, plain password, FCM token and the fixed device type "ANDROID".
        Call<LoginModel> call = apiInterface.login(
                usernameEdittext.getText().toString(),
                passwordEdittext.getText().toString(),
                fcm_id,
                "ANDROID"
        );
        Log.e("mytag", "request:::" + call.request());
        // enqueue runs the request asynchronously; Retrofit on Android delivers both callbacks on
        // the main thread, so views can be touched directly inside them.
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {



                // The body is serialized back to JSON only for the log below; decisions use
                // response.body() directly.
                String responseStr = new Gson().toJson(response.body());

                JSONObject responseObj = generalFunctions.getJsonObject(responseStr);

                customProgressDialog.dismiss();
                Log.e("mytag", "resoonse:::: " + response);

                // Any non-2xx HTTP code is turned into the string "false" and shows the
                // access-rights message, whatever the body holds.
                String loginstatus = String.valueOf(response.isSuccessful());
                if (loginstatus.equalsIgnoreCase("false")) {
                    Snackbar.make(mainLoginLayout, "Your Request is under process. You have no access rights yet.", Snackbar.LENGTH_LONG).show();

                } else {
                    Log.d("mytag", "response" + responseObj);
                    Log.d("loginstatus", "" + loginstatus);

                    // A null body or any status other than "true" (case-insensitive) falls through
                    // to the error branch.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("true")) {

                        // The keys here are the ones DashBoardActivity receives through
                        // startActWithData below.
                        Bundle bundle = new Bundle();
                        bundle.putString("username", response.body().getLoginData().getUser_Name());
                        bundle.putString("catagory", response.body().getLoginData().getUTypeName());
                        bundle.putString("pincode", response.body().getLoginData().getPin_Code());
                        bundle.putString("birthdate", response.body().getLoginData().getDateOfBirth());
                        bundle.putString("address", response.body().getLoginData().getAddress());
                        bundle.putString("mobileNumber", response.body().getLoginData().getPhoneNo());
                        bundle.putString("email", response.body().getLoginData().getEmail());
                        bundle.putString("fullName", response.body().getLoginData().getFullName());
                        bundle.putString("lastName", response.body().getLoginData().getLastName());
                        bundle.putString("companyName", response.body().getLoginData().getCompanyName());
                        bundle.putString("city", response.body().getLoginData().getCity());
                        bundle.putString("state", response.body().getLoginData().getState());
                        bundle.putString("image", response.body().getLoginData().getUserImage());
                        bundle.putString(GeneralFunctions.uid_, response.body().getLoginData().getUid());
                        bundle.putString("Reward_points", response.body().getLoginData().getReward_points());

                        Log.d("getuidlogin", "" + response.body().getLoginData().getFullName() + " " + response.body().getLoginData().getLastName() + " " + response.body().getLoginData().getUserImage() + " " + response.body().getLoginData().getUid());


                        message = "" + response.body().getMsg();
                        Log.e("mytag", " message*****::" + message);
                        Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();

                        // Stores the same profile values through GeneralFunctions, with true as
                        // the second argument, before the dashboard opens.
                        generalFunctions.storeUserInfo(response.body().getLoginData().getUser_Name(), true,
                                response.body().getLoginData().getUTypeName(), response.body().getLoginData().getPin_Code(), response.body().getLoginData().getDateOfBirth(), response.body().getLoginData().getAddress(),
                                response.body().getLoginData().getPhoneNo(), response.body().getLoginData().getEmail(), response.body().getLoginData().getFullName(),
                                response.body().getLoginData().getLastName(), response.body().getLoginData().getCompanyName(), response.body().getLoginData().getCity(),
                                response.body().getLoginData().getState(), response.body().getLoginData().getUserImage(), response.body().getLoginData().getUid(), response.body().getLoginData().getReward_points());

                        new StartActProcess(getActContext()).startActWithData(DashBoardActivity.class, bundle);

                        // Finishing removes the login screen from the back stack, so Back on the
                        // dashboard does not return here.
                        finish();

                    } else {
                        // With a 2xx code but no body, a fixed numeric string is shown in place of
                        // a server message.
                        if (response.body() != null) {

                            message = response.body().getMsg();
                            Log.e("mytag", "in if message::" + message);
                        } else {
                            message = "2131558506";
                            Log.e("mytag", "in else message::" + message);
                        }
                        Snackbar.make(mainLoginLayout, "" + message, Snackbar.LENGTH_LONG).show();
                        customProgressDialog.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // onFailure covers transport or conversion errors; the dialog is closed and a
                // fixed string is shown.
                Log.e("loginresponse", "" + t.getMessage());
                customProgressDialog.dismiss();
                message = "2131558468";
                Snackbar.make(mainLoginLayout, "2131558468", Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads the JSON array stored under "finalData" and turns each element into a 13-key map. Each
     * map is appended to signUpUsersList, and that same list is returned. When nothing is stored,
     * or the value does not parse as an array, the list is returned unchanged.
     */
    public ArrayList<HashMap<String, String>> getSignUpUsers() {

        if (generalFunctions.retriveValue("finalData") != null) {
            String finalData = generalFunctions.retriveValue("finalData");

            if (generalFunctions.getJsonArray(finalData) != null) {
                JSONArray jsonArray = generalFunctions.getJsonArray(finalData);
                Log.d("jsonArrayget", "" + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = generalFunctions.getJsonObject(jsonArray, i);
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Only the first three keys are concatenated with "", so a null from
                    // getJsonValue becomes the text "null" there; the other keys keep whatever
                    // getJsonValue returns.
                    hashMap.put("username", "" + generalFunctions.getJsonValue(jsonObject, "username"));
                    hashMap.put("password", "" + generalFunctions.getJsonValue(jsonObject, "password"));
                    hashMap.put("catagory", "" + generalFunctions.getJsonValue(jsonObject, "catagory"));
                    hashMap.put("pincode", generalFunctions.getJsonValue(jsonObject, "pincode"));
                    hashMap.put("birthdate", generalFunctions.getJsonValue(jsonObject, "birthdate"));
                    hashMap.put("address", generalFunctions.getJsonValue(jsonObject, "address"));
                    hashMap.put("mobileNumber", generalFunctions.getJsonValue(jsonObject, "mobileNumber"));
                    hashMap.put("email", generalFunctions.getJsonValue(jsonObject, "email"));
                    hashMap.put("fullName", generalFunctions.getJsonValue(jsonObject, "fullName"));
                    hashMap.put("lastName", generalFunctions.getJsonValue(jsonObject, "lastName"));
                    hashMap.put("companyName", generalFunctions.getJsonValue(jsonObject, "companyName"));
                    hashMap.put("city", generalFunctions.getJsonValue(jsonObject, "city"));
                    hashMap.put("state", generalFunctions.getJsonValue(jsonObject, "state"));

                    signUpUsersList.add(hashMap);
                }

            }
            Log.d("signUpusersize", "" + signUpUsersList.size());
        }


        return signUpUsersList;
    }

    /**
     * Returns this activity as the Context passed to helpers, dialogs and StartActProcess.
     */
    public Context getActContext() {
        return LoginActivity.this;
    }
}
