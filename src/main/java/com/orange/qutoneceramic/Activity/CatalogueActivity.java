/*
 * Shows a vertical list of brochures requested from onCreate. onCreate wires the back arrow, binds
 * CatalogueAdapter to catalogueList and then calls loadCatalogueList. That method returns early
 * when GeneralFunctions reports no network; otherwise it shows the progress dialog and queues the
 * request through Retrofit. The callback closes the dialog, then either appends the parsed rows to
 * the shared list and refreshes the adapter, or shows a toast. Both the back arrow and system back
 * leave with a slide animation.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.CatalogueListModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.adapter.CatalogueAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the brochures fetched from the server, each with its name and picture.
 */
public class CatalogueActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView catalogueRecycView;
    CatalogueAdapter catalogueAdapter;
    /**
     * The adapter holds this same list object, so rows added here show once notifyDataSetChanged
     * runs.
     */
    ArrayList<CatalogueListModel> catalogueList = new ArrayList<>();
    GeneralFunctions generalFunc;
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    private ImageView backImgView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);
        generalFunc = new GeneralFunctions(getActContext());
        progressDialog = new CustomProgressDialog(getActContext());
        // Built from the Retrofit instance current at this moment; if SplashActivity.BASE_URL
        // changes later, this object keeps the old base URL.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        backImgView = findViewById(R.id.backImgView);
        backImgView.setOnClickListener(this);
        catalogueRecycView = findViewById(R.id.catalogueRecycView);
        // The adapter is attached before the load starts so the callback's notifyDataSetChanged
        // has a list to refresh.
        catalogueAdapter = new CatalogueAdapter(getActContext(), catalogueList);
        catalogueRecycView.setAdapter(catalogueAdapter);
        catalogueRecycView.setLayoutManager(new LinearLayoutManager(getActContext()));
        loadCatalogueList();
    }

    public void loadCatalogueList() {
        // When getNetworkStatus returns "0" in any case, nothing is requested and no message or
        // dialog appears.
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }
        // Shown before enqueue, and each callback dismisses it first, so it closes on every
        // outcome.
        progressDialog.show();
        apiInterface.getCatalogueList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // Retrofit leaves body null for unsuccessful HTTP responses, which take the
                // no-data toast below.
                if (response.body() != null) {
                    // The Gson tree is turned back into text and reparsed as an org.json object so
                    // the GeneralFunctions readers can use it.
                    JSONObject responseObj = generalFunc.getJsonObject(new Gson().toJson(response.body()));
                    String Status = generalFunc.getJsonValue(responseObj, "Status");
                    String msg = generalFunc.getJsonValue(responseObj, "msg");
                    // Only "true", ignoring case, counts as success; a null or any other Status
                    // shows the server msg, and a null msg prints as "null".
                    if (Status != null && Status.equalsIgnoreCase("true")) {
                        JSONArray arr = generalFunc.getJsonArray("data", responseObj);
                        // The list is not cleared first, so each successful call appends its rows
                        // after any already present.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = generalFunc.getJsonObject(arr, i);
                            CatalogueListModel catalogueListModel = new CatalogueListModel();
                            catalogueListModel.setBrid(generalFunc.getJsonValue(obj, "brid"));
                            catalogueListModel.setBroucherName(generalFunc.getJsonValue(obj, "BroucherName"));
                            catalogueListModel.setBroucherImageName(generalFunc.getJsonValue(obj, "BroucherImageName"));
                            catalogueList.add(catalogueListModel);
                        }
                        catalogueAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActContext(), R.string.no_data_retrieved, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on network errors or when the body can't be converted, not on HTTP error
                // codes.
                progressDialog.dismiss();
                Toast.makeText(getActContext(), R.string.Something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgView:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the finishing transition slides in from the left.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Returns the activity itself, used as the context for dialogs, toasts and the adapter.
     */
    public Context getActContext() {
        return CatalogueActivity.this;
    }
}
