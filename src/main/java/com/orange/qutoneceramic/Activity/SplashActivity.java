/*
 * Shows the splash layout, waits a fixed delay on a background Timer, then POSTs to a licence
 * server to learn the web-service base URL before routing the user onward. A successful reply
 * stores that URL in the static BASE_URL and calls MovetoNextView. MovetoNextView opens the
 * dashboard with the saved profile values if the user is logged in, or the login screen otherwise.
 * If the server reports a false status, an alert shows its message and the splash stays open.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;
import com.orange.qutoneceramic.Model.BaseUrlModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.AlertUtils;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Wait in milliseconds between onCreate and the licence request.
     */
    private final long DELAY = 4000; // 4 sec
    private Timer splashTimer;

    /**
     * Static so other screens can read it; stays null until a licence reply with a true status
     * arrives.
     */
    public static String BASE_URL;

    GeneralFunctions generalFunctions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        generalFunctions = new GeneralFunctions(getActContext());

        StartTimer();
    }


    /**
     * The TimerTask runs on the Timer's own thread, so the request is only queued from there;
     * Volley delivers the listeners back on the main thread.
     */
    void StartTimer() {
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                apiCallServerConnection();
            }
        }, DELAY);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer means no request is sent if the activity is destroyed before the
        // delay ends.
        splashTimer.cancel();
        super.onDestroy();
    }


    /**
     * Called only after BASE_URL is set, so the next screen can build requests from it.
     */
    public void MovetoNextView() {
        Bundle bn = new Bundle();
        // The logged-in flag is stored as a string and compared case-insensitively, so "TRUE" and
        // "true" both count.
        if(generalFunctions.isUserLogged_In().equalsIgnoreCase("true")){

            // The first three values use literal keys, and the rest reuse the GeneralFunctions key
            // constants, so DashBoardActivity must read them under those same names.
            bn.putString("username",generalFunctions.retriveValue(GeneralFunctions.USERNAME));
            bn.putString("lastName",generalFunctions.retriveValue(GeneralFunctions.LAST_NAME));
            bn.putString("catagory",generalFunctions.retriveValue(GeneralFunctions.CATAGORY));
            bn.putString(GeneralFunctions.COMPANY_NAME,generalFunctions.retriveValue(GeneralFunctions.COMPANY_NAME));
            bn.putString(GeneralFunctions.ADDRESS,generalFunctions.retriveValue(GeneralFunctions.ADDRESS));
            bn.putString(GeneralFunctions.FULL_NAME,generalFunctions.retriveValue(GeneralFunctions.FULL_NAME));
            bn.putString(GeneralFunctions.EMAIL,generalFunctions.retriveValue(GeneralFunctions.EMAIL));
            bn.putString(GeneralFunctions.MOBILE_NUMBER,generalFunctions.retriveValue(GeneralFunctions.MOBILE_NUMBER));
            bn.putString(GeneralFunctions.PINCODE,generalFunctions.retriveValue(GeneralFunctions.PINCODE));
            bn.putString(GeneralFunctions.CITY,generalFunctions.retriveValue(GeneralFunctions.CITY));
            bn.putString(GeneralFunctions.STATE,generalFunctions.retriveValue(GeneralFunctions.STATE));
            bn.putString(GeneralFunctions.profile_image,generalFunctions.retriveValue(GeneralFunctions.profile_image));
            bn.putString(GeneralFunctions.uid_,generalFunctions.retriveValue(GeneralFunctions.uid_));

            Log.d("uidsplash","" + generalFunctions.retriveValue(GeneralFunctions.uid_));

            new StartActProcess(getActContext()).startActWithData(DashBoardActivity.class, bn);
            finish();
        }else {

            // Logged-out users get no extras; finish removes the splash so Back does not return to
            // it.
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }

    }




    // Fetches the web service base URL from the licence server, then moves on
    private void apiCallServerConnection() {
        // A new queue is built on every call, and this runs once per splash.
        RequestQueue requestQueue = Volley.newRequestQueue(getActContext());

        // The endpoint can be replaced through the "licence.url" system property; otherwise the
        // built-in default is used.
        StringRequest request = new StringRequest(Request.Method.POST, System.getProperty("licence.url", "http://203.0.113.10/Mobile_License/MobileLicence.asmx/ServerConnection"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null or empty body is ignored, which leaves the splash on screen with
                        // no message.
                        if (response != null && response.length() > 0) {
                            try {
                                String responseObj = null;
                                // The reply is XML wrapping a JSON string; the helper pulls that
                                // string out, and it is used only when non-empty.
                                if (!generalFunctions.getStrObjectFromXML(response).equalsIgnoreCase("")) {
                                    responseObj = generalFunctions.getStrObjectFromXML(response);
                                }
                                JSONObject obj_ =new JSONObject(responseObj);
                                // Status is read from the raw JSON before mapping to BaseUrlModel,
                                // so a false status shows "msg" without Gson parsing.
                                if (obj_.getBoolean("status")){
                                    BaseUrlModel model = new GsonBuilder().create().fromJson(responseObj, BaseUrlModel.class);
                                    // A second status check on the mapped model; only true leads
                                    // to storing the link and navigating.
                                    if (model.isStatus()){
                                        BASE_URL = model.getData().getWebService_Link();
                                        MovetoNextView();
                                    } else {
                                        AlertUtils.showSimpleAlert(SplashActivity.this,"",model.getMsg());

                                    }
                                }else {
                                    AlertUtils.showSimpleAlert(SplashActivity.this,"",obj_.getString("msg"));
                                }


                            } catch (JSONException e) {
                                // A malformed payload is only printed, and the user stays on the
                                // splash.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are only logged; no alert or navigation follows.
                Log.d("ERROR", "error => " + error.toString());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // Sent as form fields in the POST body because the request overrides getParams.
                Map<String, String> params = new HashMap();

                params.put("strCode", "Velmora");
                params.put("strType","W");

                Log.i("serverConnParams", "" + params);
                return params;
            }
        };
        // Volley may cache this response.
        request.setShouldCache(true);
        // Timeout of 60000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Returns this activity, used as the Context for helpers, the request queue and alerts.
     */
    public Context getActContext() {
        return SplashActivity.this;
    }

}
