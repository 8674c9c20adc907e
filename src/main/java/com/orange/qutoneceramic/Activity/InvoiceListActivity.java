/*
 * Shows a logged-in user's invoices: a horizontal card list of invoices, the header details of the
 * selected invoice, and a table of its products. On each resume the screen reloads the list from
 * the server. It rebuilds the in-memory model list, which the card adapter also displays, and a
 * local database cache of each invoice's product JSON, keyed by the invoice's list position. When
 * a card is selected, clickOnBtn reads that position back from the cache and builds one table row
 * per product. updateView fills the header fields from the model at the same index.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.InvoiceListModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.adapter.InvoiceDetailAdapter;
import com.orange.qutoneceramic.db.DatabaseHelper;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback, so a tapped card reports its position to clickOnBtn.
 */
public class InvoiceListActivity extends BaseActivity implements InvoiceDetailAdapter.setOnClickListener {
    /**
     * Local cache of product JSON. It is emptied on each reload and then holds one entry per
     * invoice, keyed by its position as a string.
     */
    DatabaseHelper myDb;
    GeneralFunctions generalFunc;
    RelativeLayout addCardView;
    RecyclerView invoiceDetailRecycView;
    InvoiceDetailAdapter invoiceDetailAdapter;
    private TextView txtvwInvoiceDate, txtvwInvoiceGST, txtvwInvoiceTotal, txtvwArchitectMobileNumber, txtvwArchitectName, txtvwArchitectUID, txtvwInvoiceNumber;
    private ImageView imgvwHome;
    private LinearLayout layout1, layout2, layout3, layout4, layout5;
    private ImageView imgvwBack;
    String[] invoiceArray = {"INVOICE 1", "INVOICE 2", "INVOICE 3", "INVOICE 4", "INVOICE 5"};
    String[] invoiceArchitectMbNum = {"0000010203", "0000040506", "0000070809", "0000030405", "0000070104"};
    String[] invoiceArchitectUID = {"010203", "040506", "070809", "030405", "070104"};
    String[] invoiceArchitectName = {"Sample Studio", "Example Works", "Alder Reed", "Placeholder Design", "Ivo Marren"};
    String[] invoiceNumber = {"203", "506", "809", "405", "104"};
    String[] invoiceDate = {"20/03/2019", "05/06/2018", "08/07/2019", "04/05/2018", "01/04/2019"};
    String[] invoiceTotal = {"20000", "50600", "80900", "40000", "10400"};
    String[] invoiceTotalGST = {"25000", "55600", "85900", "45000", "15400"};
    /**
     * This same list instance is handed to the adapter, so clearing or adding to it and then
     * calling notifyDataSetChanged is how the cards change. Its indexes must match the cache keys
     * and the positions passed to updateView.
     */
    ArrayList<InvoiceListModel> invoiceListModelArrayList = new ArrayList<>();
    ApiInterface apiInterface;
    /**
     * Holds the generated product rows; clickOnBtn empties it and refills it on each selection.
     */
    LinearLayout dataLayout;
    ProgressBar progressBar;
    View detailViewLine;
    /**
     * Shown only when the selected invoice has no product rows in the cache.
     */
    TextView noProductTxtView;
    CustomProgressDialog progressDialog;
    Button addInvoiceBtn;
    LinearLayout addInvoiceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        // Every helper and view lookup happens before the first resume, because onResume calls
        // getInvoiceDetailList, which uses all of them.
        myDb = new DatabaseHelper(this);
        progressDialog = new CustomProgressDialog(getActContext());
        generalFunc = new GeneralFunctions(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        detailViewLine = findViewById(R.id.detailViewLine);
        noProductTxtView = findViewById(R.id.noProductTxtView);
        addCardView = findViewById(R.id.addCardView);
        txtvwInvoiceGST = findViewById(R.id.txtvwInvoiceGST);
        txtvwInvoiceTotal = findViewById(R.id.txtvwInvoiceTotal);
        txtvwInvoiceDate = findViewById(R.id.txtvwInvoiceDate);
        txtvwInvoiceNumber = findViewById(R.id.txtvwInvoiceNumber);
        txtvwArchitectName = findViewById(R.id.txtvwArchitectName);
        txtvwArchitectUID = findViewById(R.id.txtvwArchitectUID);
        txtvwArchitectMobileNumber = findViewById(R.id.txtvwArchitectMobileNumber);
        imgvwBack = findViewById(R.id.imgvwBack);
        imgvwHome = findViewById(R.id.imgvwHome);
        invoiceDetailRecycView = findViewById(R.id.invoiceDetailRecycView);
        // The adapter is created over the still-empty model list; rows appear only after the
        // network reload fills it.
        invoiceDetailAdapter = new InvoiceDetailAdapter(getActContext(), invoiceListModelArrayList);
        invoiceDetailRecycView.setAdapter(invoiceDetailAdapter);
        invoiceDetailAdapter.clickOnBtn(this);
        // Cards scroll sideways; the product table for the chosen card sits in dataLayout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActContext(), LinearLayoutManager.HORIZONTAL, false);
        invoiceDetailRecycView.setLayoutManager(linearLayoutManager);
        addInvoiceBtn = findViewById(R.id.addInvoiceBtn);
        dataLayout = findViewById(R.id.dataLayout);
        progressBar = findViewById(R.id.progressBar);
        addCardView.setOnClickListener(new setOnClickLis());
        addInvoiceBtn.setOnClickListener(new setOnClickLis());
        imgvwBack.setOnClickListener(new setOnClickLis());
        imgvwHome.setOnClickListener(new setOnClickLis());
        // The product area starts hidden. It is revealed after a fixed 1.5 seconds, whether or not
        // the invoice request has returned by then.
        dataLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    /**
     * One listener class serves all four clickable views and switches on the view id. The
     * addCardView case does nothing.
     */
    public class setOnClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addCardView:
                    break;
                case R.id.imgvwHome:
                    new StartActProcess(getActContext()).startAct(InvoiceDetailsListActivity.class);
                    break;
                case R.id.imgvwBack:
                    // onBackPressed, overridden below, also opens the dashboard and applies the
                    // slide-out transition.
                    onBackPressed();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    break;
                case R.id.addInvoiceBtn:
                    // After the upload screen returns, onResume runs again and reloads the list,
                    // so a new invoice appears without extra code here.
                    new StartActProcess(getActContext()).startAct(UploadInvoiceActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and cache are refetched every time the activity comes to the foreground, not
        // only on first creation.
        getInvoiceDetailList();
        Log.d("methodcall", "onresume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("methodcall", "onstart");
    }

    /**
     * Reloads the invoice list for the uid passed in the launching intent, or for the stored uid of
     * the signed-in user when the intent has none. It rebuilds the
     * in-memory list and the product cache together, so both use the same positions.
     */
    private void getInvoiceDetailList() {
        // When the network status string is "0", the method returns before touching anything, so
        // the previous list, cache and table stay on screen.
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }
        try {
            progressDialog.show();
            // The cache and the list are both cleared before the request, so no positions from an
            // earlier load survive. If the request then fails, both stay empty.
            myDb.deleteAllData();
            invoiceListModelArrayList.clear();
            invoiceDetailAdapter.notifyDataSetChanged();
            String uid = getIntent().getStringExtra(GeneralFunctions.uid_);
            // Example: launched without the extra, or with an empty string, the uid stored by
            // GeneralFunctions is used instead.
            if (uid == null || uid.isEmpty()) uid = generalFunc.retriveValue(GeneralFunctions.uid_);
            Log.d("getuidd", "" + uid);
            apiInterface.GetInvoicelist(uid).enqueue(new Callback<JsonObject>() {
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        // The Retrofit JsonObject is serialised back to text so it can be reparsed
                        // with the org.json helpers that the rest of the class uses.
                        String responseStr = new Gson().toJson(response.body());
                        Log.d("getinvoicelist", "" + responseStr);
                        JSONObject getDataRes = generalFunc.getJsonObject(responseStr);
                        String status = generalFunc.getJsonValue(getDataRes, "Status");
                        // A missing Status, or any value other than "true" in any letter case, is
                        // treated as having no invoices. The progress dialog is dismissed on every
                        // path out of the callback.
                        if (status == null || !status.equalsIgnoreCase("true")) {
                            Toast.makeText(getActContext(), "No Invoice available", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            JSONArray data = generalFunc.getJsonArray("data", getDataRes);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jObject = generalFunc.getJsonObject(data, i);
                                InvoiceListModel model = new InvoiceListModel();
                                model.setArchitectName(generalFunc.getJsonValue(jObject, "ArchitectName"));
                                model.setArchitectUID(generalFunc.getJsonValue(jObject, "Architect"));
                                model.setGst(generalFunc.getJsonValue(jObject, "gst"));
                                model.setInvoiceNo(generalFunc.getJsonValue(jObject, "invoiceNo"));
                                model.setInvoicedate(generalFunc.getJsonValue(jObject, "invoicedate"));
                                model.setInvioceTotal(generalFunc.getJsonValue(jObject, "InvioceTotal"));
                                model.setPhoneNo(generalFunc.getJsonValue(jObject, "phoneNo"));
                                // Only the first model is marked as clicked, which lets the
                                // adapter show it as selected. Example: for three invoices the
                                // flags are true, false, false.
                                if (i == 0) {
                                    model.setClick(true);
                                } else {
                                    model.setClick(false);
                                }
                                JSONArray txn_invoiceproductsArr = generalFunc.getJsonArray("Txn_Invoiceproducts", jObject);
                                // The cache key is the loop index, so the entry for "1" belongs to
                                // the second model added below. clickOnBtn depends on this to read
                                // the right products for a card position.
                                myDb.insertData("" + i, txn_invoiceproductsArr.toString(), generalFunc.getJsonValue(jObject, "invoiceNo"));
                                // Each product overwrites the same fields on the one model, so
                                // after the loop the model holds the values of the last product.
                                // The full product list lives only in the cache.
                                for (int j = 0; j < txn_invoiceproductsArr.length(); j++) {
                                    JSONObject txn_invoiceproductsObj = generalFunc.getJsonObject(txn_invoiceproductsArr, j);
                                    model.setProductname(generalFunc.getJsonValue(txn_invoiceproductsObj, "Productname"));
                                    model.setPid(generalFunc.getJsonValue(txn_invoiceproductsObj, "pid"));
                                    model.setPsize(generalFunc.getJsonValue(txn_invoiceproductsObj, "psize"));
                                    model.setPamount(generalFunc.getJsonValue(txn_invoiceproductsObj, "pamount"));
                                    model.setQty(generalFunc.getJsonValue(txn_invoiceproductsObj, "qty"));
                                }
                                invoiceListModelArrayList.add(model);
                            }
                            // The adapter is refreshed once, after all models are added, instead
                            // of once per invoice.
                            invoiceDetailAdapter.notifyDataSetChanged();
                            // Fills the header from the first invoice before the delayed selection
                            // below builds its product table.
                            updateView(0);
                            progressDialog.dismiss();
                            // Select the first invoice once the list has been laid out; with its
                            // card not laid out (yet, or scrolled away) its table is built directly,
                            // as model 0 is already marked clicked
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    RecyclerView.ViewHolder firstHolder = invoiceDetailRecycView.findViewHolderForAdapterPosition(0);
                                    if (firstHolder == null) {
                                        clickOnBtn(0);
                                        return;
                                    }
                                    View itemView = firstHolder.itemView;
                                    View roundedImg = itemView.findViewById(R.id.roundedImg);
                                    // Selecting through the card's own click view keeps the path
                                    // the same as a real tap on the first card.
                                    roundedImg.performClick();
                                }
                            }, 10);
                        }
                    } else {
                        Toast.makeText(getActContext(), R.string.no_data_retrieved, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d("getinvoicelist", t.getMessage() + "");
                    Toast.makeText(getActContext(), "some error occure,try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void clickOnBtn(int position) {
        Log.d("clickk", "callpos");
        // Old rows are removed first, so switching cards replaces the table instead of adding to
        // it.
        dataLayout.removeAllViews();
        // Used only as a counter of products drawn, to choose which empty-state views to show.
        ArrayList<String> checkProdDataModelArrayList = new ArrayList<>();
        Cursor res = myDb.fetchData("" + position);
        if (res != null && res.getCount() > 0) {
            while (res.moveToNext()) {
                // The product JSON array is read from cursor column 2 and the invoice number from
                // column 3.
                String productsJson = res.getString(2);
                String invoiceNo = res.getString(3);
                Log.d("details_", "" + invoiceNo);
                // A parse failure ends the loop for this cursor row silently, and any product rows
                // already added stay in the table.
                try {
                    JSONArray prod_jsonArray = generalFunc.getJsonArray(productsJson);
                    Log.d("details_jsonarr", "" + prod_jsonArray);
                    for (int i = 0; i < prod_jsonArray.length(); i++) {
                        checkProdDataModelArrayList.add("" + i);
                        JSONObject jObject = generalFunc.getJsonObject(prod_jsonArray, i);
                        Log.d("getlog", "" + jObject + " " + i);
                        // Each product becomes one horizontal row of text cells, all using the
                        // same size, caps style and colour.
                        LinearLayout innerLayout = new LinearLayout(this);
                        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        innerLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        innerLayout.setLayoutParams(layoutParams);
                        TextView textViewPid = new TextView(this);
                        textViewPid.setText(invoiceNo);
                        // Every cell uses weight 1 on a full-width base, so the four cells that
                        // are added split the row width equally.
                        LinearLayout.LayoutParams layoutParamsPid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textViewPid.setTextSize(12);
                        textViewPid.setAllCaps(true);
                        textViewPid.setTextColor(getActContext().getResources().getColor(R.color.bg_color));
                        textViewPid.setGravity(Gravity.CENTER);
                        textViewPid.setLayoutParams(layoutParamsPid);
                        TextView textViewProductName = new TextView(this);
                        textViewProductName.setText(generalFunc.getJsonValue(jObject, "Productname"));
                        LinearLayout.LayoutParams layoutParamsProductName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textViewProductName.setTextSize(12);
                        textViewProductName.setAllCaps(true);
                        textViewProductName.setTextColor(getActContext().getResources().getColor(R.color.bg_color));
                        textViewProductName.setGravity(Gravity.CENTER);
                        textViewProductName.setLayoutParams(layoutParamsProductName);
                        TextView textViewSize = new TextView(this);
                        textViewSize.setText(generalFunc.getJsonValue(jObject, "psize"));
                        LinearLayout.LayoutParams layoutParamsSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textViewSize.setTextSize(12);
                        textViewSize.setAllCaps(true);
                        textViewSize.setTextColor(getActContext().getResources().getColor(R.color.bg_color));
                        textViewSize.setGravity(Gravity.CENTER);
                        textViewSize.setLayoutParams(layoutParamsSize);
                        TextView textViewAmount = new TextView(this);
                        textViewAmount.setText(generalFunc.getJsonValue(jObject, "pamount"));
                        LinearLayout.LayoutParams layoutParamsAmount = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textViewAmount.setTextSize(12);
                        textViewAmount.setAllCaps(true);
                        textViewAmount.setTextColor(getActContext().getResources().getColor(R.color.bg_color));
                        textViewAmount.setGravity(Gravity.CENTER);
                        textViewAmount.setLayoutParams(layoutParamsAmount);
                        TextView textViewQty = new TextView(this);
                        textViewQty.setText(generalFunc.getJsonValue(jObject, "qty"));
                        textViewQty.setTextSize(12);
                        textViewQty.setAllCaps(true);
                        LinearLayout.LayoutParams layoutParamsQty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        textViewQty.setTextColor(getActContext().getResources().getColor(R.color.bg_color));
                        textViewQty.setLayoutParams(layoutParamsQty);
                        textViewQty.setGravity(Gravity.CENTER);
                        // Column order is name, size, quantity, amount; the table's headings must
                        // follow this order.
                        innerLayout.addView(textViewProductName);
                        innerLayout.addView(textViewSize);
                        innerLayout.addView(textViewQty);
                        innerLayout.addView(textViewAmount);
                        dataLayout.addView(innerLayout);
                    }
                } catch (Exception e) {

                }

            }
        }
        // The cursor is closed on every path that obtained one, including when it had no rows.
        if (res != null) res.close();

        // The divider line is shown in both cases; only the no-products message depends on the
        // count.
        if (checkProdDataModelArrayList.size() > 0) {
            detailViewLine.setVisibility(View.VISIBLE);
            noProductTxtView.setVisibility(View.GONE);
        } else {
            detailViewLine.setVisibility(View.VISIBLE);
            noProductTxtView.setVisibility(View.VISIBLE);
        }
        updateView(position);
    }

    /**
     * Copies the header fields of the model at pos into the text views. It does nothing while the
     * list is empty, for example when a reload has just cleared it.
     */
    private void updateView(int pos) {
        if (invoiceListModelArrayList != null && invoiceListModelArrayList.size() > 0) {
            txtvwArchitectMobileNumber.setText(invoiceListModelArrayList.get(pos).getPhoneNo());
            txtvwArchitectUID.setText(invoiceListModelArrayList.get(pos).getArchitectUID());
            txtvwArchitectName.setText(invoiceListModelArrayList.get(pos).getArchitectName());
            txtvwInvoiceNumber.setText(invoiceListModelArrayList.get(pos).getInvoiceNo());
            String date = invoiceListModelArrayList.get(pos).getInvoicedate();
            // The server date is read as yyyy-MM-dd and shown as dd MMM yyyy. Example:
            // "2019-03-20" becomes "20 Mar 2019" in an English locale, and the month name follows
            // the device locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // If parsing fails, this stays 0, so the header shows the date of the epoch instant in
            // the device time zone.
            long date1Millisec = 0;
            try {
                Date mdate = dateFormat.parse(date);
                date1Millisec = mdate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateIninvoiceFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date1Millisec);
            txtvwInvoiceDate.setText(dateIninvoiceFormat);
            txtvwInvoiceTotal.setText(invoiceListModelArrayList.get(pos).getInvioceTotal());
            txtvwInvoiceGST.setText(invoiceListModelArrayList.get(pos).getGst());
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; the dashboard is then started explicitly, so going back
        // always lands there.
        super.onBackPressed();
        new StartActProcess(getActContext()).startAct(DashBoardActivity.class);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Returns the activity itself, so code inside the anonymous and inner classes can get a
     * Context without a qualified this.
     */
    public Context getActContext() {
        return InvoiceListActivity.this;
    }
}
