/*
 * Shows the signed-in user's reward point balance and links to redeem history, rewards information
 * and terms. The balance is fetched again in each onResume from the userpoints endpoint, using the
 * uid held under GeneralFunctions.uid_. On a "Status" of "true" the data.Reward_points value, or
 * "0" when it is empty, is displayed and stored under GeneralFunctions.Reward_points. Other
 * outcomes show a Toast. Back opens DashBoardActivity with a slide animation, and the inner
 * listener class handles the two terms links.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPointsActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtvwRedeemHistory;
    private ImageView imgvwHome;
    private LinearLayout redeemPoints_header;
    private LinearLayout redeemHistory;
    TextView redeemPointTxtView;
    CustomProgressDialog progressDialog;
    ImageView mypointBackImg;
    GeneralFunctions generalFunc;
    ApiInterface apiInterface;
    LinearLayout terms_conditions_apply;
    TextView termConditionTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_points_activity);

        termConditionTxt = findViewById(R.id.termConditionTxt);
        terms_conditions_apply = findViewById(R.id.terms_conditions_apply);

        // Created once here and reused by every refresh in getUserPoint.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        generalFunc = new GeneralFunctions(getActContext());
        progressDialog = new CustomProgressDialog(getActContext());
        mypointBackImg = findViewById(R.id.mypointBackImg);

        redeemPointTxtView = findViewById(R.id.redeemPointTxtView);
        txtvwRedeemHistory = findViewById(R.id.txtvwRedeemHistory);
        imgvwHome = findViewById(R.id.imgvwHome);
        redeemHistory = findViewById(R.id.redeemHistory);
        redeemPoints_header = findViewById(R.id.redeemPoints_header);
        txtvwRedeemHistory.setOnClickListener(this);
        redeemHistory.setOnClickListener(this);
        imgvwHome.setOnClickListener(this);
        redeemPoints_header.setOnClickListener(this);
        mypointBackImg.setOnClickListener(this);

        terms_conditions_apply.setOnClickListener(new setOnClickLis());
        termConditionTxt.setOnClickListener(new setOnClickLis());

    }

    /**
     * Refreshing in onResume updates the balance after returning from redeem screens as well as on
     * first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserPoint();
    }

    private void getUserPoint() {
        // When getNetworkStatus returns "0", no request is made and the previously shown value
        // stays.
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        } else {
            progressDialog.show();
        }
        // Sends the uid stored through GeneralFunctions; the points request relies on that value
        // having been saved earlier.
        Call<JsonObject> userpoints = apiInterface.userpoints(generalFunc.retriveValue(GeneralFunctions.uid_));

        userpoints.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    String responseStr = new Gson().toJson(response.body());
                    Log.d("rewardsresponse", "" + responseStr);

                    JSONObject obj_response = generalFunc.getJsonObject(responseStr);

                    // The status key is read as "Status" with a capital S, and compared without
                    // regard to case.
                    String status = generalFunc.getJsonValue(obj_response, "Status");
                    String msg = generalFunc.getJsonValue(obj_response, "msg");
                    progressDialog.dismiss();
                    if (status != null && status.equalsIgnoreCase("true")) {
                        JSONObject data = generalFunc.getObjFromObject(obj_response, "data");
                        progressDialog.dismiss();

                        String rewordsPoint = "0";
                        // An empty Reward_points shows as "0"; for example "" displays 0 while
                        // "120" displays 120. The stored copy gets the same value.
                        if (generalFunc.getJsonValue(data, "Reward_points").equalsIgnoreCase("")) {
                            rewordsPoint = "0";
                        } else {
                            rewordsPoint = generalFunc.getJsonValue(data, "Reward_points");
                        }
                        redeemPointTxtView.setText(rewordsPoint);
                        generalFunc.storeData(GeneralFunctions.Reward_points, rewordsPoint);
                    } else {
                        Toast.makeText(getActContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(getActContext(), "Not Fetch RedeemPoints due to server issue", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

                // This final dismiss runs after every branch, so the dialog closes whichever path
                // the response took.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport or conversion failures show a fixed string in a short Toast.
                Toast.makeText(getActContext(), "2131558468", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both txtvwRedeemHistory and redeemHistory open RedeemHistoryActivity, one through
        // StartActProcess and one with a plain Intent.
        switch (view.getId()) {
            case R.id.txtvwRedeemHistory:
                new StartActProcess(getActContext()).startAct(RedeemHistoryActivity.class);
                break;
            case R.id.imgvwHome:
                finish();
                break;
            case R.id.redeemHistory:
                startActivity(new Intent(MyPointsActivity.this, RedeemHistoryActivity.class));
                break;
            case R.id.redeemPoints_header:
                new StartActProcess(getActContext()).startAct(RewardsInformationActivity.class);
                break;
            case R.id.mypointBackImg:
                onBackPressed();
                break;
        }
    }

    /**
     * super.onBackPressed finishes this activity; DashBoardActivity is then started and the
     * slide-left transition is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new StartActProcess(getActContext()).startAct(DashBoardActivity.class);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return this;
    }


    /**
     * Both terms views open RewardsTermConditionActivity through StartActProcess.startAct, with no
     * extras attached.
     */
    public class setOnClickLis implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.terms_conditions_apply:
                    Bundle mypoint = new Bundle();
                    mypoint.putString("mypoint", "mypoint");
                    new StartActProcess(getActContext()).startAct(RewardsTermConditionActivity.class);
                    break;
                case R.id.termConditionTxt:
                    Bundle mypoint1 = new Bundle();
                    mypoint1.putString("mypoint", "mypoint");
                    new StartActProcess(getActContext()).startAct(RewardsTermConditionActivity.class);
                    break;
            }
        }
    }
}
