/*
 * Shows reward categories in a horizontal list and the rewards of the chosen category in a
 * vertical list below it, and passes a tapped reward to RewardsSchemeActivity. On create,
 * getRewardsSchemesTypes fetches the categories from the server, caches each category's reward
 * JSON in DatabaseHelper under its index, adds a leading ALL entry and then selects it. clickOnBtn
 * and getAll read that cache back into arrayList and rebuild the reward list's adapter, so the
 * cache must be filled before either runs. click indexes the same arrayList, so its positions must
 * come from the adapter built over that list. updateView, redeemNow and goBack make up the redeem
 * request: fields copied from a category row are posted, and on success the screen closes a second
 * later.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.RewardListModel;
import com.orange.qutoneceramic.Model.RewardsInfoListModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.adapter.RedeemListAdapter;
import com.orange.qutoneceramic.adapter.RewardsAdapter;
import com.orange.qutoneceramic.db.DatabaseHelper;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as listener with both adapters, in onCreate and in each reward-list rebuild; they
 * call back clickOnBtn with a category position and click with a reward position.
 */
public class RewardsInformationActivity extends AppCompatActivity implements RewardsAdapter.setOnClickListener, RedeemListAdapter.setOnClickLis {

    private ImageView imgvwBack, imgvwVoucherImage;
    private TextView txtvwVoucherType, txtvwTotalPoints, txtvwRedeemPoints, txtvwDescription;
    EditText txtvwQuantityEditTxt;
    Button redeemBtn;
    RecyclerView rewardsRecycView, redeemList, redeemListNew;
    TextView stockQTYTxt, userRedeemPointsTxt, totalPricetxtView, allTxtView;
    RewardsAdapter rewardsAdapter;
    RedeemListAdapter redeemListAdapter;
    /**
     * Category rows given to RewardsAdapter and refilled in place with notifyDataSetChanged; after
     * a load, index 0 is the ALL entry and index k holds the category cached under key k-1.
     */
    ArrayList<RewardListModel> rewardListModelArrayList = new ArrayList<>();
    /**
     * Points sent with a redeem request as decimal text, e.g. 0 is sent as "0".
     */
    int REDEEM_POINT_final = 0;
    String[] voucherArray = { "Amazon Voucher", "Smart Phone", "Singapore Trip", "Automobile", "Others" };
    String[] totalPoints = { "203", "506", "809", "405", "104" };
    String[] quantity = { "10", "40", "70", "30", "50" };
    String[] description = { "Good", "Better", "Fine", "Best", "Excellent" };
    String[] redeemPoints = { "30", "60", "90", "50", "40" };
    int[] voucherImages = { R.drawable.amazon_voucher, R.drawable.smart_phone, R.drawable.singapore_trip, R.drawable.automobiles, R.drawable.others };
    LinearLayout scrollEndRewardsLayout, scrollStartRewardsLayout,alllayout;
    GeneralFunctions generalFunc;
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    int amount = 500;
    DatabaseHelper myDb;
    /**
     * Rid, Description, QTY and Reedem_points hold the reward picked by updateView; redeemNow
     * sends the first three of them.
     */
    String Rid = "";
    String Description = "";
    String QTY = "";
    String Reedem_points = "";
    String QTY_BY_API = "";
    /**
     * Rewards currently shown in the lower list; clickOnBtn and getAll replace it on each
     * selection and click indexes it, so it must match the attached adapter's positions.
     */
    ArrayList<RewardsInfoListModel> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_information);
        progressDialog = new CustomProgressDialog(getActContext());
       alllayout= findViewById(R.id.alllayout);
       allTxtView= findViewById(R.id.allTxtView);
        // Both the ALL layout and its text go through the inner click listener to getAll, so a tap
        // on either shows every category's rewards.
        alllayout.setOnClickListener(new setOnClickLis());
        allTxtView.setOnClickListener(new setOnClickLis());
        generalFunc = new GeneralFunctions(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        myDb = new DatabaseHelper(this);
        scrollEndRewardsLayout = findViewById(R.id.scrollEndRewardsLayout);
        scrollStartRewardsLayout = findViewById(R.id.scrollStartRewardsLayout);

        imgvwBack = findViewById(R.id.imgvwBack);

        rewardsRecycView = findViewById(R.id.rewardsRecycView);
        rewardsAdapter = new RewardsAdapter(getActContext(), rewardListModelArrayList);
        rewardsRecycView.setAdapter(rewardsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActContext(), LinearLayoutManager.HORIZONTAL, false);
        rewardsRecycView.setLayoutManager(linearLayoutManager);
        // Registers this activity for category taps, which arrive in clickOnBtn.
        rewardsAdapter.clickOnBtn(this);

        scrollStartRewardsLayout.setOnClickListener(new setOnClickLis());
        scrollEndRewardsLayout.setOnClickListener(new setOnClickLis());

        // Back uses a touch listener rather than a click listener, so it fires on press-down.
        imgvwBack.setOnTouchListener(new setOnTouchLis());
        redeemListNew = findViewById(R.id.redeemListnew);
        // Runs last, after the recycler views and listeners exist, because the response handler
        // fills the category adapter and then selects the ALL row.
        getRewardsSchemesTypes();
    }

    private void getRewardsSchemesTypes() {
        // A network status of "0" returns at once with no request, dialog or message, leaving both
        // lists empty.
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }
            progressDialog.show();
            // The cache and the category list are emptied before the request, so a failed or false
            // response leaves both empty instead of showing earlier rows.
            myDb.deleteAllData();
            rewardListModelArrayList.clear();
            rewardsAdapter.notifyDataSetChanged();
            Call<JsonObject> call = apiInterface.GetNewRewardlist();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        // The Gson tree is serialized back to text so GeneralFunctions can parse
                        // it as an org.json object.
                        String responseData = new Gson().toJson(response.body());
                        Log.d("rewardsresponse", "" + responseData);
                        JSONObject jsonObject = generalFunc.getJsonObject(responseData);
                        String Status = generalFunc.getJsonValue(jsonObject, "Status");
                        String msg = generalFunc.getJsonValue(jsonObject, "msg");

                            progressDialog.dismiss();
                            // Only a Status of "true", in any letter case, loads categories; any
                            // other value, including a missing Status, shows msg instead.
                            if (Status != null && Status.equalsIgnoreCase("true")) {
                                JSONArray array = generalFunc.getJsonArray("data", jsonObject);
                                progressDialog.dismiss();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = generalFunc.getJsonObject(array, i);
                                    RewardListModel rewardsModel = new RewardListModel();
                                    rewardsModel.setCategorycode(generalFunc.getJsonValue(object, "categorycode"));
                                    rewardsModel.setCatypid(generalFunc.getJsonValue(object, "Catypid"));
                                    rewardsModel.setCategoryType(generalFunc.getJsonValue(object, "categoryType"));
                                    // Rewards of each category are cached in the local database under its index
                                    JSONArray MSData = generalFunc.getJsonArray("MS_Rewards", object);
                                    // The key is the loop index as text, e.g. the third category
                                    // is stored under "2"; clickOnBtn and getAll depend on this
                                    // numbering.
                                    myDb.insertRewards("" + i, MSData.toString(), generalFunc.getJsonValue(object, "categoryType"));
                                    rewardListModelArrayList.add(rewardsModel);

                                }
                                // Leading "ALL" entry that shows the rewards of every category
                                RewardListModel rewardsModel = new RewardListModel();
                                rewardsModel.setCategorycode("");
                                rewardsModel.setCatypid("");
                                rewardsModel.setCategoryType("ALL");
                                // Inserting at 0 shifts every category up by one row, which is why
                                // clickOnBtn looks up position-1.
                                rewardListModelArrayList.add(0, rewardsModel);
                                rewardsAdapter.notifyDataSetChanged();

                                // Selects the first row through the adapter's listener, as a tap
                                // on it does, so it works whether or not the row has a view yet.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = 0;
                                        // The first row is the "ALL" entry after the insert at 0,
                                        // already the adapter's selected row.
                                        clickOnBtn(position);
                                    }
                                }, 10);
                            } else {

                                Toast.makeText(getActContext(), "" + msg, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                    } else {
                        // A null body, which Retrofit returns for a non-2xx response, gets a
                        // generic toast.
                        Toast.makeText(getActContext(), "Not redeem due to server issue", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                        // On a transport or conversion failure, the cache cleared before the
                        // request stays empty.
                        Toast.makeText(getActContext(), "Some server side issue", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                }
            });

    }

    /**
     * Builds the ALL list by reading each cached category in index order and appending its
     * rewards, each tagged with its category name, to a fresh arrayList. The loop bound is the
     * size of the category list, which includes the ALL entry, so it asks for one key more than
     * were stored; a key whose cursor has no rows is skipped. With no categories loaded, arrayList
     * becomes empty and the attached adapter is left as it was.
     */
    public void getAll(){
        arrayList = new ArrayList<>();

        if (rewardListModelArrayList.size() > 0) {
            for (int i = 0; i < rewardListModelArrayList.size(); i++) {
                Cursor res = myDb.fetchReawrdsArr("" + i);
                if (res != null && res.getCount() > 0) {
                    String stringData = "";
                    String stringName = "";
                    // If several rows share a key, only the last row's JSON (column 2) and name
                    // (column 3) are kept.
                    while (res.moveToNext()) {
                        stringData = res.getString(2);
                        stringName = res.getString(3);
                        Log.d("details_", "" + stringData);
                    }
                    JSONArray array = generalFunc.getJsonArray(stringData);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = generalFunc.getJsonObject(array, j);
                        RewardsInfoListModel rewardsInfoListModel = new RewardsInfoListModel();
                        rewardsInfoListModel.setDescription(generalFunc.getJsonValue(object, "Description"));
                        rewardsInfoListModel.setQty(generalFunc.getJsonValue(object, "Qty"));
                        rewardsInfoListModel.setParentName(stringName);
                        rewardsInfoListModel.setReedem_points(generalFunc.getJsonValue(object, "Reedem_points"));
                        rewardsInfoListModel.setRewardCatId(generalFunc.getJsonValue(object, "RewardCatId"));
                        rewardsInfoListModel.setRewardImageName(generalFunc.getJsonValue(object, "RewardImageName"));
                        rewardsInfoListModel.setRewardName(generalFunc.getJsonValue(object, "RewardName"));
                        rewardsInfoListModel.setStatus(generalFunc.getJsonValue(object, "Status"));
                        rewardsInfoListModel.setRid(generalFunc.getJsonValue(object, "Rid"));
                        arrayList.add(rewardsInfoListModel);

                    }
                }
                // Each cursor is closed whether or not it had rows.
                if (res != null) res.close();
                // The adapter is rebuilt over the growing arrayList on every pass, so after the
                // last pass it shows all categories' rewards.
                redeemListAdapter = new RedeemListAdapter(RewardsInformationActivity.this, arrayList);
                redeemListNew.setAdapter(redeemListAdapter);
                redeemListNew.setLayoutManager(new LinearLayoutManager(getActContext()));
                redeemListAdapter.click(RewardsInformationActivity.this);
            }

        }

    }

    @Override
    public void clickOnBtn(int position) {
        Log.i("position", "********" + position);
        Log.d("position","********");
        if (position == 0) {
            getAll();
        } else {
            arrayList = new ArrayList<>();


            // Position 0 is the "ALL" entry, so category rows are stored one index lower
            Cursor res = myDb.fetchReawrdsArr(""+(position-1));
            if (res != null && res.getCount() > 0) {
                String stringData = "";
                String stringName = "";
                // As in getAll, only the last matching row's JSON and name survive this loop.
                while (res.moveToNext()) {
                    stringData = res.getString(2);
                    stringName = res.getString(3);
                    Log.d("details_", "" + stringData);
                }
                JSONArray array = generalFunc.getJsonArray(stringData);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = generalFunc.getJsonObject(array, j);
                    RewardsInfoListModel rewardsInfoListModel = new RewardsInfoListModel();
                    rewardsInfoListModel.setDescription(generalFunc.getJsonValue(object, "Description"));
                    rewardsInfoListModel.setQty(generalFunc.getJsonValue(object, "Qty"));
                    rewardsInfoListModel.setParentName(stringName);
                    rewardsInfoListModel.setReedem_points(generalFunc.getJsonValue(object, "Reedem_points"));
                    rewardsInfoListModel.setRewardCatId(generalFunc.getJsonValue(object, "RewardCatId"));
                    rewardsInfoListModel.setRewardImageName(generalFunc.getJsonValue(object, "RewardImageName"));
                    rewardsInfoListModel.setRewardName(generalFunc.getJsonValue(object, "RewardName"));
                    rewardsInfoListModel.setStatus(generalFunc.getJsonValue(object, "Status"));
                    rewardsInfoListModel.setRid(generalFunc.getJsonValue(object, "Rid"));
                    arrayList.add(rewardsInfoListModel);

                }
                redeemListAdapter = new RedeemListAdapter(RewardsInformationActivity.this, arrayList);
                redeemListNew.setAdapter(redeemListAdapter);
                redeemListNew.setLayoutManager(new LinearLayoutManager(getActContext()));
                redeemListAdapter.click(RewardsInformationActivity.this);
            }
            if (res != null) res.close();
        }
    }

    @Override
    public void click(int position) {
        Log.d("getposss",position+" "+arrayList.get(position).getRewardName());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("data", arrayList.get(position));
        new StartActProcess(getActContext()).startActWithData(RewardsSchemeActivity.class, bundle);
    }

    public class setOnTouchLis implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only press-down on the back image acts; returning false leaves the touch unconsumed,
            // so other handlers on the view still run.
            if (view.getId() == R.id.imgvwBack && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onBackPressed();
            }
            return false;
        }
    }

    /**
     * Shared click handler that dispatches on view id: the two scroll layouts move the category
     * list to its ends, the ALL views call getAll, and the back image finishes with a slide
     * transition.
     */
    public class setOnClickLis implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.scrollEndRewardsLayout) {
                // size - 1 is the last category row, e.g. ALL plus four categories scrolls to
                // position 4.
                rewardsRecycView.smoothScrollToPosition(rewardListModelArrayList.size() - 1);
            } else if (id == R.id.scrollStartRewardsLayout) {
                rewardsRecycView.smoothScrollToPosition(0);
            } else if (id == R.id.alllayout) {
                getAll();
            } else if (id == R.id.allTxtView) {
                getAll();
            } else if (id == R.id.imgvwBack) {
                finish();
                // The transition override comes right after finish so it replaces the default exit
                // animation.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }



    /**
     * Copies the points, Rid, quantity and description of one category row into the fields
     * redeemNow sends. The position indexes rewardListModelArrayList, so after a load position 0
     * is the ALL row, whose reward fields getRewardsSchemesTypes never sets.
     */
    private void updateView(int position) {
        if (rewardListModelArrayList != null) {
            rewardListModelArrayList.size();
        }
        Reedem_points = rewardListModelArrayList.get(position).getReedem_points();
        Rid = rewardListModelArrayList.get(position).getRid();
        QTY = rewardListModelArrayList.get(position).getQty();
        Description = rewardListModelArrayList.get(position).getDescription();
        try {
            QTY_BY_API = rewardListModelArrayList.get(position).getQty();

        } catch (Exception e) {

        }


    }

    /**
     * Posts a redeem for the stored user id with Rid, QTY, Description and REDEEM_POINT_final. A
     * Status of "true" dismisses the dialog and closes the screen through goBack; any other Status
     * shows the server's msg only when it is non-empty. A network status of "0" returns before the
     * dialog is shown.
     */
    private void redeemNow() {
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }
        progressDialog.show();
        Log.d("getparam", generalFunc.retriveValue(GeneralFunctions.uid_) + " " + Rid + " " + QTY + " " + Description);
        Call<JsonObject> call = apiInterface.redeemNow(generalFunc.retriveValue(GeneralFunctions.uid_), Rid, QTY, Description, "" + REDEEM_POINT_final);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    String responseData = new Gson().toJson(response.body());
                    Log.d("rewardsresponse", "" + responseData);
                    JSONObject jsonObject = generalFunc.getJsonObject(responseData);
                    String Status = generalFunc.getJsonValue(jsonObject, "Status");
                    if (Status != null && Status.equalsIgnoreCase("true")) {

                        progressDialog.dismiss();
                        goBack();

                    } else {
                        if (generalFunc.getJsonValue(jsonObject, "msg") != null && !generalFunc.getJsonValue(jsonObject, "msg").equalsIgnoreCase("")) {
                            Toast.makeText(getActContext(), "" + generalFunc.getJsonValue(jsonObject, "msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActContext(), "2131558506", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActContext(), "2131558468", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Waits 1000 ms on a Handler before calling onBackPressed, so the screen closes after the
     * success callback has returned.
     */
    private void goBack() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the activity itself as the Context for the dialog, toasts, adapters and
     * GeneralFunctions.
     */
    public Context getActContext() {
        return RewardsInformationActivity.this;
    }

}
