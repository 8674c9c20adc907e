/*
 * Shows the signed-in user's reward redemption history in a vertical list, with the stored
 * reward-point balance in a header. onCreate wires the list to an adapter over redeemList, then
 * starts an asynchronous request keyed by the stored uid. The Retrofit callback turns each entry
 * of the response's "data" array into a RedeemHistoryModel and refreshes the adapter. On an empty
 * or failed response, the no-data text is used instead. The list is saved to and restored from the
 * instance-state bundle, so rows can outlive a configuration change.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.RedeemHistoryModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.adapter.RedeemAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemHistoryActivity extends BaseActivity implements View.OnClickListener, RedeemAdapter.setOnClickLis {
    public static final String jsonFilename = "redeemhistory";

    RecyclerView redeemHistoryRecycView;
    RedeemAdapter redeemAdapter;
    /**
     * Backing list for the adapter; every mutation below is followed by notifyDataSetChanged so
     * the view catches up.
     */
    ArrayList<RedeemHistoryModel> redeemList = new ArrayList<>();
    GeneralFunctions generalFunc;
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    private ImageView imgvwBack;
    private TextView txtvwCurrentBal;

    //nodata
    TextView nodataTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_history_activity);
        Log.d("historymethod", "create");
        nodataTxt = findViewById(R.id.nodataTxt);
        // The dialog, helper and API client must exist before loadRedeemHistoryList runs at the
        // end of this method, because that method and its callback use all three.
        progressDialog = new CustomProgressDialog(getActContext());
        generalFunc = new GeneralFunctions(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        redeemHistoryRecycView = findViewById(R.id.redeemHistoryRecycView);
        imgvwBack = findViewById(R.id.backImgView);
        txtvwCurrentBal = findViewById(R.id.txtvwCurrentBal);
        imgvwBack.setOnClickListener(this);
        redeemAdapter = new RedeemAdapter(getActContext(), redeemList);
        redeemHistoryRecycView.setAdapter(redeemAdapter);
        redeemHistoryRecycView.setItemAnimator(new DefaultItemAnimator());
        redeemHistoryRecycView.addItemDecoration(new DividerItemDecoration(getActContext(), DividerItemDecoration.VERTICAL));
        redeemHistoryRecycView.setLayoutManager(new LinearLayoutManager(getActContext()));
        // Registers this activity as the row-click receiver; clicks land in clickOnHistory.
        redeemAdapter.clickOnHistory(this);
        txtvwCurrentBal.setText("Current Bal: " + generalFunc.retriveValue(GeneralFunctions.Reward_points));
        loadRedeemHistoryList();
    }

    /**
     * Shows the progress dialog for the life of the request, and every finished path in the
     * callback dismisses it again.
     */
    public void loadRedeemHistoryList() {
        // A status of "0" returns before the dialog opens, so no request is sent and the list and
        // no-data text are left as they are.
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }
        try {
            progressDialog.show();
            Log.d("uidget", "" + generalFunc.retriveValue(GeneralFunctions.uid_));
            // enqueue returns at once; onResponse or onFailure runs later on the main thread, so
            // the list is only touched there.
            apiInterface.getredeemHistory(generalFunc.retriveValue(GeneralFunctions.uid_)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        // The Gson body is written back to a string so it can be re-read as an
                        // org.json object through the GeneralFunctions helpers.
                        String responseStr = gson.toJson(response.body());
                        Log.d("rewardsresponse", "" + responseStr);
                        JSONObject responseObj = generalFunc.getJsonObject(responseStr);
                        Log.d("mainstr", "" + responseObj.toString());
                        String Status = generalFunc.getJsonValue(responseObj, "Status");
                        String message = generalFunc.getJsonValue(responseObj, "msg");
                        // Only a Status of "true", in any letter case, fills the list; a missing
                        // or other status shows the no-data text instead.
                        if (Status != null && Status.equalsIgnoreCase("true")) {
                            JSONArray arr = generalFunc.getJsonArray("data", responseObj);
                            Log.d("mainstrArr", "" + arr.toString());
                            // The response replaces the listed rows, restored ones included.
                            redeemList.clear();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject historyItemObj = generalFunc.getJsonObject(arr, i);
                                RedeemHistoryModel historyModel = new RedeemHistoryModel();
                                historyModel.setRedeemPoints(generalFunc.getJsonValue(historyItemObj, "Redeempoints"));
                                String createdOnDate = generalFunc.getJsonValue(historyItemObj, "createdon");
                                // Parses the server timestamp, which has a 'T' between the date
                                // and the time.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                long date = 0;
                                try {
                                    // On a ParseException, date stays 0, which is the epoch
                                    // instant, and that instant is then formatted in the device's
                                    // time zone.
                                    date = simpleDateFormat.parse(createdOnDate).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Reorders the parsed date into day-month-year and drops the time
                                // of day.
                                String formatedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date);
                                historyModel.setDate(formatedDate);
                                historyModel.setCompanyName(generalFunc.getJsonValue(historyItemObj, "CompanyName"));
                                historyModel.setInvoiceNo(generalFunc.getJsonValue(historyItemObj, "InvoiceNo"));
                                historyModel.setStatus(generalFunc.getJsonValue(historyItemObj, "RewardStatus"));

                                redeemList.add(historyModel);

                            }
                            redeemAdapter.notifyDataSetChanged();
                            nodataTxt.setVisibility(View.GONE);
                        } else {
                            nodataTxt.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // string resource id
                        nodataTxt.setText(2131558506);
                    }
                    progressDialog.dismiss();
                }

                // Runs on network or conversion failure, so the no-data message is both set and
                // made visible.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    nodataTxt.setText(2131558506);
                    progressDialog.dismiss();
                    nodataTxt.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            nodataTxt.setText(2131558506);
            nodataTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so it is the one case handled.
        switch (view.getId()) {
            case R.id.backImgView:
                onBackPressed();
                break;
        }
    }

    @Override
    public void clickOnHistory(int position) {
        Log.d("clickPosition", "" + position);
    }

    /**
     * Returns the activity itself, which is used wherever a Context is needed for views, the
     * dialog and the helpers.
     */
    public Context getActContext() {
        return RedeemHistoryActivity.this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The putParcelableArrayList call requires RedeemHistoryModel to be Parcelable; the rows
        // are kept under the key "data".
        outState.putParcelableArrayList("data", redeemList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Appends rather than replaces, onto whatever redeemList holds at this point.
        redeemList.addAll(savedInstanceState.getParcelableArrayList("data"));
        redeemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        // The lifecycle overrides from here on only log their stage under the tag "historymethod"
        // after calling super.
        super.onStart();
        Log.d("historymethod", "start");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("historymethod", "resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("historymethod", "pause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("historymethod", "stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("historymethod", "destroy");
    }
}
