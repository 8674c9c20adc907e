/*
 * Shows one reward item handed in by the launching screen, lets the user type a quantity, and
 * redeems that quantity through the rewards API. onCreate binds the views and attaches two text
 * watchers to the quantity field. It then calls updateView, which copies the item's name, points,
 * description and image onto the screen and seeds Rid, QTY and Description. Typing a quantity
 * updates QTY, the points cost REDEEM_POINT_final and a price line. The redeem button checks that
 * cost against the user's stored points and, after a confirm dialog, redeemNow posts QTY and the
 * cost to the server; on success a toast appears and the screen goes back a second later.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.orange.qutoneceramic.general.GeneralFunctions;
import com.orange.qutoneceramic.general.ImageProcessor;
import com.orange.qutoneceramic.general.RoundRectCornerImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the tap listener for both adapters: clickOnBtn receives RewardsAdapter taps and click
 * receives RedeemListAdapter taps.
 */
public class RewardsSchemeActivity extends BaseActivity implements RewardsAdapter.setOnClickListener, RedeemListAdapter.setOnClickLis {

    private ImageView imgvwBack;
    LinearLayout scrollEndRewardsLayout,scrollStartRewardsLayout;
    private TextView txtvwVoucherType,txtvwTotalPoints,txtvwDescription,txtvwRedeemPoints;
    RecyclerView rewardsRecycView;
    private ImageView imgvwVoucherImage;
    RewardsAdapter rewardsAdapter;
    TextView stockQTYTxt,detailNameTxt,termConditionTxt,userRedeemPointsTxt,totalPricetxtView;
    RoundRectCornerImageView detailImgView;
    /**
     * Backing list handed to rewardsAdapter by reference, so the adapter sees the same list and
     * needs notifyDataSetChanged after any change.
     */
    ArrayList<RewardListModel> rewardListModelArrayList = new ArrayList<>();
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Points cost of the chosen quantity, written only by the first quantity watcher; the redeem
     * button compares it with the user's points and redeemNow sends it as a string. It stays 0
     * until a quantity parses.
     */
    int REDEEM_POINT_final = 0;
    EditText txtvwQuantityEditTxt;
    RecyclerView redeemList,redeemListNew;
    RedeemListAdapter redeemListAdapter;
    Button redeemBtn;
    String[] voucherArray = {"Amazon Voucher", "Smart Phone", "Singapore Trip", "Automobile", "Others"};
    String[] totalPoints = {"203", "506", "809", "405", "104"};
    String[] quantity = {"10", "40", "70", "30", "50"};
    String[] description = {"Good", "Better", "Fine", "Best", "Excellent"};
    String[] redeemPoints = {"30", "60", "90", "50", "40"};
    int[] voucherImages = {R.drawable.amazon_voucher, R.drawable.smart_phone, R.drawable.singapore_trip , R.drawable.automobiles, R.drawable.others};

    /**
     * Fixed per-unit price used by the second quantity watcher; for example, a quantity of 2 shows
     * 1000/-.
     */
    int amount = 500;
    int position = 0;
    String Rid = "";
    String Description = "";
    /**
     * Quantity that redeemNow sends. updateView seeds it with the item's stock quantity, then the
     * first watcher overwrites it with each non-empty typed value, so after any typing it holds
     * the user's quantity rather than the stock.
     */
    String QTY = "";
    String Reedem_points = "";
    String QTY_BY_API = "";
    ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Reward item read from the "data" Parcelable extra; updateView dereferences it, so the
     * launching intent must carry it.
     */
    RewardsInfoListModel model;
    GeneralFunctions generalFunc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_scheme);

        stockQTYTxt =findViewById(R.id.stockQTYTxt);
        detailImgView =findViewById(R.id.detailImgView);
        detailNameTxt =findViewById(R.id.detailNameTxt);
        termConditionTxt =findViewById(R.id.termConditionTxt);
        userRedeemPointsTxt = findViewById(R.id.userRedeemPointsTxt);
        totalPricetxtView = findViewById(R.id.totalPricetxtView);
        progressDialog =  new CustomProgressDialog(getActContext());
        generalFunc =  new GeneralFunctions(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        /*--Btn--*/
        redeemBtn = findViewById(R.id.redeemBtn);
        redeemBtn.setOnClickListener(new setOnClickLis());

        /* get all intent extras*/
        model = getIntent().getParcelableExtra("data");

        scrollEndRewardsLayout = findViewById(R.id.scrollEndRewardsLayout);
        scrollStartRewardsLayout = findViewById(R.id.scrollStartRewardsLayout);
        txtvwVoucherType = findViewById(R.id.txtvwVoucherType);
        txtvwTotalPoints = findViewById(R.id.txtvwTotalPoints);
        txtvwQuantityEditTxt = findViewById(R.id.txtvwQuantityEditTxt);
        // Makes the field focusable on touch; returning false lets the EditText still handle the
        // touch itself, so the cursor and keyboard behave as usual.
        txtvwQuantityEditTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txtvwQuantityEditTxt.setFocusable(true);
                txtvwQuantityEditTxt.setFocusableInTouchMode(true);
                return false;
            }
        });

        /*terms & condition*/
        termConditionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new StartActProcess(getActContext()).startAct(RewardsTermConditionActivity.class);
            }
        });

        // Shows the reward points stored by GeneralFunctions under Reward_points; the redeem
        // button parses the same stored value later.
        userRedeemPointsTxt.setText("" + generalFunc.retriveValue(GeneralFunctions.Reward_points));

        txtvwQuantityEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty field leaves QTY at its last non-empty value, so clearing the box does
                // not reset the cost computed below.
                if(charSequence!=null && charSequence.length()>0){
                    QTY =  charSequence.toString();
                }

                // The cost is the quantity times the item's points shown in txtvwTotalPoints; for
                // example, 3 × 50 gives 150. If either text is not an integer, the parse throws
                // and the catch keeps the previous cost and display.
                try {
                    REDEEM_POINT_final = (Integer.parseInt(QTY)) * (Integer.parseInt(txtvwTotalPoints.getText().toString()));

                    // txtvwRedeemPoints is looked up later in onCreate; this line runs only on
                    // text changes, which come after onCreate has finished.
                    txtvwRedeemPoints.setText("" + REDEEM_POINT_final);
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        txtvwDescription = findViewById(R.id.txtvwDescription);
        txtvwRedeemPoints = findViewById(R.id.txtvwRedeemPoints);
        txtvwRedeemPoints.setText("0");
        imgvwVoucherImage = findViewById(R.id.imgvwVoucherImage);
        imgvwBack = findViewById(R.id.imgvwBack);
        rewardsRecycView = findViewById(R.id.rewardsRecycView);
        // clickOnBtn(this) below registers this activity, so RewardsAdapter taps reach clickOnBtn.
        rewardsAdapter = new RewardsAdapter(getActContext(), rewardListModelArrayList);
        rewardsRecycView.setAdapter(rewardsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActContext(), LinearLayoutManager.HORIZONTAL, false);
        rewardsRecycView.setLayoutManager(linearLayoutManager);
        rewardsAdapter.clickOnBtn(this);

        scrollStartRewardsLayout.setOnClickListener(new setOnClickLis());
        scrollEndRewardsLayout.setOnClickListener(new setOnClickLis());
        // The back arrow gets a touch listener instead of the shared click handler, so it reacts
        // on finger-down.
        imgvwBack.setOnTouchListener(new setOnTouchLis());

        // A second watcher, independent of the first, drives only the price line; both run on each
        // edit, in the order they were added.
        txtvwQuantityEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field clears the price; otherwise quantity × amount is shown with a
                // "/-" suffix, so 4 gives 2000/-. A value that does not parse as an int, such as
                // one too large, leaves the old price text in place.
                if(charSequence.toString().equalsIgnoreCase("")){
                    totalPricetxtView.setText("");
                }else {

                    try{

                        int qtyConvertToInt = Integer.parseInt(charSequence.toString());
                        totalPricetxtView.setText((qtyConvertToInt * amount)+ "/-");
                        totalPricetxtView.setTextColor(getActContext().getResources().getColor(R.color.light));

                    }catch (Exception e){

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Must run after the views above are found, because it writes into them and into the
        // fields that redeemNow sends.
        updateView();

    }

    private void getRewardsSchemesTypes(){
        if(generalFunc.getNetworkStatus().equalsIgnoreCase("0")){
            return;
        }
        progressDialog.show();
        apiInterface.getRewardList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if(response.body()!=null){

                    String responseString = new Gson().toJson(response.body());
                    Log.d("rewardsresponse",""+responseString);

                    JSONObject responseObj= generalFunc.getJsonObject(responseString);
                    String Status = generalFunc.getJsonValue(responseObj, "Status");
                    String msg = generalFunc.getJsonValue(responseObj, "msg");
                    progressDialog.dismiss();
                    if(Status!=null && Status.equalsIgnoreCase("true")){

                        JSONArray dataObject = generalFunc.getJsonArray("data",responseObj);
                        progressDialog.dismiss();
                        for(int i=0; i<dataObject.length(); i++){

                            JSONObject item= generalFunc.getJsonObject(dataObject, i);

                            RewardListModel  m = new RewardListModel();
                            m.setRid(generalFunc.getJsonValue(item,"Rid"));
                            m.setDescription(generalFunc.getJsonValue(item,"Description"));
                            m.setQty(generalFunc.getJsonValue(item,"Qty"));
                            m.setReedem_points(generalFunc.getJsonValue(item,"Reedem_points"));
                            m.setRewardCatId(generalFunc.getJsonValue(item,"RewardCatId"));
                            m.setRewardImageName(generalFunc.getJsonValue(item,"RewardImageName"));
                            m.setRewardName(generalFunc.getJsonValue(item,"RewardName"));
                            rewardListModelArrayList.add(m);

                        }

                        rewardsAdapter.notifyDataSetChanged();

                    }else {
                        Toast.makeText(getActContext(), ""+msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }else {
                    Toast.makeText(getActContext(), "Not redeem due to server issue", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActContext(), "Some server side issue", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Attached only to imgvwBack in onCreate.
     */
    public class setOnTouchLis implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int id =  view.getId();
            // This runs for every motion event of a touch; only its first (down) goes back.
            // Returning false leaves the event unconsumed.
            if (id == R.id.imgvwBack && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onBackPressed();
            }

            return false;
        }
    }

    /**
     * Shared click handler: onCreate attaches a new instance to the redeem button and to both
     * scroll arrows, and each call branches on the clicked view's id.
     */
    public class setOnClickLis implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int id =  view.getId();

            if (id == R.id.scrollEndRewardsLayout) {
                // Scrolls the horizontal reward strip to its last item.
                rewardsRecycView.smoothScrollToPosition(rewardListModelArrayList.size() - 1);

            } else if (id == R.id.scrollStartRewardsLayout) {
                rewardsRecycView.smoothScrollToPosition(0);

            } else if (id == R.id.imgvwBack) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (id == R.id.redeemBtn) {

                try {
                    // Checks run in order: empty quantity first, then non-positive quantity. A
                    // non-numeric entry throws in the inner parse, is ignored, and falls through
                    // to the points check with whatever cost the watcher last computed.
                    if (txtvwQuantityEditTxt.getText().toString().isEmpty()) {
                        generalFunc.showAlert("Please Enter QTY");
                        return;
                    }

                    try {
                        if (Integer.parseInt(txtvwQuantityEditTxt.getText().toString()) <=0) {
                            generalFunc.showAlert("QTY should not be 0");
                            return;
                        }
                    } catch (Exception e) {
                    }

                    // Parses the stored points; if that value is not an integer, the outer catch
                    // swallows the error and the tap does nothing.
                    int userpoint = Integer.parseInt(generalFunc.retriveValue(GeneralFunctions.Reward_points));
                    Log.d("userpoint", userpoint + " " + REDEEM_POINT_final);


                    // A cost equal to the balance is allowed; a balance of 100 covers a cost of
                    // 100 but not 101.
                    if (REDEEM_POINT_final > userpoint) {
                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActContext());
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("You have No Enough point for Redeem this Item");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {

                        // Confirm dialog built from alert_label_editor; only Accept calls
                        // redeemNow, and Cancel just closes it.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RewardsSchemeActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(getActContext());
                        View customDialog = inflater.inflate(R.layout.alert_label_editor, null);
                        builder.setView(customDialog);

                        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                redeemNow();
                            }
                        });

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        final android.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * RewardsAdapter callback that only logs the tapped position.
     */
    @Override
    public void clickOnBtn(int position) {
        Log.i("position","********"+position);
    }

    /**
     * Fills the detail views from model and copies Rid, QTY, Description and Reedem_points into
     * fields, so a later redeem uses this item's id and description.
     */
    private void updateView(){

        txtvwVoucherType.setText(model.getRewardName());
        txtvwTotalPoints.setText(model.getReedem_points());
        txtvwDescription.setText(model.getDescription());

        detailNameTxt.setText(model.getParentName());
        ImageProcessor.loadImage(detailImgView, model.getRewardImageName());

        Reedem_points = model.getReedem_points();
        Rid = model.getRid();
        QTY = model.getQty();
        Description = model.getDescription();

        try{
            QTY_BY_API = model.getQty();
        }catch (Exception e){

        }

    }

    /**
     * RedeemListAdapter callback that opens RewardsInformationActivity with the tapped position
     * passed as a string under "position".
     */
    @Override
    public void click(int position) {
        Bundle bndl = new Bundle();

        bndl.putString("position", ""+position);
        new StartActProcess(getActContext()).startActWithData(RewardsInformationActivity.class, bndl);
    }

    /**
     * Posts the redemption with the stored uid, Rid, QTY, Description and the cost as a string.
     * When the network status is "0" it returns silently, before the progress dialog is shown.
     */
    private void redeemNow(){
        if(generalFunc.getNetworkStatus().equalsIgnoreCase("0")){
        return;
        }
        progressDialog.show();
        Log.d("getparam",generalFunc.retriveValue(GeneralFunctions.uid_)+" "+Rid+" "+QTY+" "+Description);

       apiInterface.redeemNow(generalFunc.retriveValue(GeneralFunctions.uid_),Rid,QTY,Description,""+REDEEM_POINT_final).enqueue(new Callback<JsonObject>() {
              @Override
              public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                  if(response.body()!=null){

                      String responseString = new Gson().toJson(response.body());
                      Log.d("rewardsresponse",""+responseString);

                      JSONObject responseObj= generalFunc.getJsonObject(responseString);
                      String Status = generalFunc.getJsonValue(responseObj, "Status");
                      String msg = generalFunc.getJsonValue(responseObj, "msg");

                      // Status is read as text and compared with "true" ignoring case; any other
                      // value, or a missing one, takes the failure branch.
                      if(Status!=null && Status.equalsIgnoreCase("true")){

                          progressDialog.dismiss();

                          AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActContext());


                          // Ok on the success dialog passes the server's msg to goBack, which
                          // closes the screen.
                          alertDialog.setMessage("Successfully Redeem");

                          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog,int which) {
                                  dialog.dismiss();
                                  goBack(msg);

                              }
                          });

                          alertDialog.show();


                      }else {

                          // The server message is shown only when it is present and non-empty;
                          // otherwise the progress dialog simply closes with no feedback.
                          if(generalFunc.getJsonValue(responseObj,"msg")!=null && !generalFunc.getJsonValue(responseObj,"msg").equalsIgnoreCase("")) {
                              generalFunc.showAlert(generalFunc.getJsonValue(responseObj,"msg"));
                          }

                          progressDialog.dismiss();
                      }
                  }else {
                      progressDialog.dismiss();
                      // A response without a body, such as a non-2xx reply in Retrofit, closes
                      // progress and shows a fixed alert string.
                      generalFunc.showAlert("2131558506");
                  }

              }
              @Override
              public void onFailure(Call<JsonObject> call, Throwable t) {

                  progressDialog.dismiss();
                  // A failed call closes progress and shows a fixed alert string.
                  generalFunc.showAlert("2131558468");


              }
          });


    }

    /**
     * Shows msg as a toast, then calls onBackPressed after 1000 ms through a Handler on the
     * current thread's looper, so the screen stays up for a second first.
     */
    private void goBack(String msg){
        try{
            Toast.makeText(RewardsSchemeActivity.this, msg, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 1000);

        } catch(Exception ex) {

        }
    }

    /**
     * Returns this activity as the Context used for dialogs, adapters, helpers and toasts
     * throughout.
     */
    public Context getActContext() {
        return  RewardsSchemeActivity.this;
    }
}
