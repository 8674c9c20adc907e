/*
 * Shows a searchable list of invoices fetched from the server for a date range and a chosen
 * status. onCreate sets the two date fields to 15 days before and 30 days after today, sets the
 * status label to All and makes a first request. Picking a status in the dialog, or a date in the
 * picker, sends the request again. Each request goes to one of two endpoints, chosen by whether
 * DashBoardActivity.categoryStr equals "Architect". Both callbacks refill the list handed to the
 * adapter, keeping only rows whose InvStatus matches the label, whose text, always "Status : "
 * plus an option, is the filter state. The search box narrows the loaded rows through the
 * adapter's filter without a new request.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Model.InvoiceDetailModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.Utils.SimpleDividerItemDecoration;
import com.orange.qutoneceramic.adapter.InvoiceDetailsAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener for both date fields, the back image and the date picker, so
 * onClick dispatches on the view id and onDateSet on flagDate.
 */
public class InvoiceDetailsListActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    RecyclerView recyclerViewInvoiceDetailList;
    /**
     * Rows on screen. After onCreate hands this object to the adapter, it is only cleared and
     * refilled, never replaced, by both request methods.
     */
    ArrayList<InvoiceDetailModel> invoiceDetailList = new ArrayList<InvoiceDetailModel>();
    ArrayList<InvoiceDetailModel> invoiceDetailListArchitect = new ArrayList<InvoiceDetailModel>();
    private static String[] dateTime = {"01/04/2019", "02/04/2019", "03/04/2019",
            "04/04/2019", "05/04/2019", "06/04/2019",
            "07/04/2019", "08/04/2019",
            "09/04/2017", "10/04/2018"};
    private static String[] inTime = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private static String[] outTime = {"1111", "2222", "3333", "4444", "5555", "6666", "7777", "8888", "9999", "10000"};
    private static String[] p_days = {"Yes", "No", "On Hold",
            "No", "Yes", "On Hold",
            "Yes", "Yes",
            "No", "On Hold"};


    TextView toDate, fromDate,noInvoiceDetailTxt;


    ImageView imgvwBack;

    InvoiceDetailsAdapter mAdapter;

    GeneralFunctions generalFunc;
     CustomProgressDialog progressDialog;
     ApiInterface apiInterface;
    /**
     * Which field a picked date goes to: 1 for the from date, 2 for the to date. onDateSet treats
     * any value other than 1 as the to date.
     */
    int flagDate = 0;
    /**
     * Created in onCreate with the pattern dd MMM yyyy and English month names, and reused by
     * onDateSet. Picked dates thus get the same text that FromDate and ToDate parse back and that
     * is sent to the server.
     */
    DateFormat ToDateFormat;
    SearchView searchView;
    /**
     * Its text, such as "Status : Rejected", is the current status filter. onDateSet passes it
     * unchanged to the request methods.
     */
    TextView selectStatusTxtView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_list_activity);
        selectStatusTxtView = findViewById(R.id.selectStatusTxtView);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The dialog is shown at the start of each request and dismissed on every callback path.
        progressDialog = new CustomProgressDialog(getActContext());
        generalFunc = new GeneralFunctions(getActContext());

        // Lets the window shrink when the keyboard opens, for example while typing in the search
        // box.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        noInvoiceDetailTxt = findViewById(R.id.noInvoiceDetailTxt);
        recyclerViewInvoiceDetailList = findViewById(R.id.recyclerViewInvoiceDetailList);
        imgvwBack = findViewById(R.id.imgvwBack);

        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);



        recyclerViewInvoiceDetailList.setHasFixedSize(false);
        recyclerViewInvoiceDetailList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewInvoiceDetailList.addItemDecoration(new SimpleDividerItemDecoration(this));

        searchView = (SearchView)  findViewById(R.id.searchView);

        selectStatusTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are rebuilt on each tap. The same text is shown in the dialog and
                // compared with each row's InvStatus, so renaming a label changes which rows
                // match. Only "All" is treated specially.
                ArrayList<String> statusOptions = new ArrayList<>();

                    statusOptions.add("All");
                    statusOptions.add("Accepted");
                    statusOptions.add("Rejected");
                    statusOptions.add("On Hold");

                final CharSequence[] charSequenceItems = statusOptions.toArray(new CharSequence[statusOptions.size()]);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                builder.setTitle("Select Status");


                builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String status_str = charSequenceItems[which].toString();
                        // The label is set before the request, so a later date change reuses this
                        // choice.
                        selectStatusTxtView.setText("Status : "+charSequenceItems[which].toString());
                        // All four branches do the same thing: send "Status : " plus the picked
                        // option to the endpoint for the user's category.
                        if (status_str != null && status_str.equalsIgnoreCase("Accepted")) {
                            if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
                                getInvoiceDetailListArchitect("Status : "+status_str);
                            }else {
                                getInvoiceDetailList("Status : "+status_str);
                            }


                        } else if (status_str != null && status_str.equalsIgnoreCase("Rejected")) {
                            if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
                                getInvoiceDetailListArchitect("Status : "+status_str);
                            }else {
                                getInvoiceDetailList("Status : "+status_str);
                            }

                        } else if (status_str != null && status_str.equalsIgnoreCase("On Hold")) {
                            if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
                                getInvoiceDetailListArchitect("Status : "+status_str);
                            }else {
                                getInvoiceDetailList("Status : "+status_str);
                            }

                        }else if (status_str != null && status_str.equalsIgnoreCase("All")) {
                            if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
                                getInvoiceDetailListArchitect("Status : "+status_str);
                            }else {
                                getInvoiceDetailList("Status : "+status_str);
                            }

                        }
                    }
                });
                builder.show();

            }
        });
        // The hint is wrapped in an HTML font tag so it shows in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search Here..." + "</font>"));


        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);

        imgvwBack.setOnClickListener(this);


        // Default range runs from 15 days before today to 30 days after today, both as dd MMM yyyy
        // text. This text is what the requests send and what the pickers parse.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date fifteenDaysAgo = subtractDays(new Date(), 15);
        String output = dateFormat.format(fifteenDaysAgo);
        fromDate.setText(output);

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls into the next month or year as needed, so adding 30 days late in a
        // month lands in the following month.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        Date date = calendar.getTime();
        ToDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        toDate.setText(ToDateFormat.format(date));

        // The lists are created again before the adapter is built. From here on invoiceDetailList
        // must keep its identity, since it is the object given to the adapter.
        invoiceDetailList = new ArrayList<InvoiceDetailModel>();
        invoiceDetailListArchitect = new ArrayList<InvoiceDetailModel>();
        mAdapter = new InvoiceDetailsAdapter(invoiceDetailList, this);
        recyclerViewInvoiceDetailList.setAdapter(mAdapter);
        // The label matches the "Status : All" filter sent next, so later date changes keep
        // showing every status.
        selectStatusTxtView.setText("Status : All");
        if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
            getInvoiceDetailListArchitect("Status : All");
        }else {
            getInvoiceDetailList("Status : All");
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters only the rows already loaded, with no request. Returning false leaves
                // the SearchView to run its own handling too.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

    }


    /**
     * Fetches invoices from the architect endpoint using the stored uid and the current text of
     * both date fields, then keeps the rows whose status matches strstatus. strstatus must look
     * like "Status : X". "Status : All" keeps every row; otherwise the match ignores case, so
     * "Status : On Hold" keeps a row with InvStatus "on hold" and drops one with "Accepted". A "0"
     * from getNetworkStatus returns before the list is cleared or the dialog shown, so the
     * previous rows stay on screen.
     */
    private void getInvoiceDetailListArchitect(final String strstatus) {

        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }


        ArrayList<InvoiceDetailModel> arrayListArc = new ArrayList<InvoiceDetailModel>();
        // The list is emptied, and the adapter told, before the request is sent, so until the
        // response arrives it holds nothing.
        invoiceDetailList.clear();
        mAdapter.notifyDataSetChanged();
        progressDialog.show();
        // Retrofit runs this asynchronously and, on Android, delivers the callback on the main
        // thread, which is why views are changed directly inside it. The date texts are read now,
        // so edits made meanwhile don't affect this call.
        apiInterface.InvoicedetailsArchitect(generalFunc.retriveValue(GeneralFunctions.uid_),fromDate.getText().toString(),toDate.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    // The Gson JsonObject is written back to a string and parsed again as an
                    // org.json object, so the GeneralFunctions helpers can read it.
                    String responseString = new Gson().toJson(response.body());
                    Log.d("InvoiceArchitectrespnse", "" + responseString);
                    JSONObject responseObj = generalFunc.getJsonObject(responseString);
                    Log.d("mainstr", "" + responseObj.toString());


                    String Status = generalFunc.getJsonValue(responseObj, "Status");




                    // Only a "Status" value equal to "true", in any case, counts as success. Any
                    // other value, or none, shows the empty state.
                    if (Status != null && Status.equalsIgnoreCase("true")) {
                        noInvoiceDetailTxt.setVisibility(View.GONE);

                            JSONArray jsonArray = generalFunc.getJsonArray("data", responseObj);
                            for (int t = 0; t < jsonArray.length(); t++) {
                                JSONObject obj = generalFunc.getJsonObject(jsonArray, t);

                                // Fields are read by the keys exactly as spelled here, including
                                // InvioceTotal and ArchitechNo. DelarName is read only on this
                                // architect path.
                                InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
                                invoiceDetailModel.setInvoiceNo(generalFunc.getJsonValue(obj,"invoiceNo"));
                                invoiceDetailModel.setInvAmt(generalFunc.getJsonValue(obj,"InvioceTotal"));
                                invoiceDetailModel.setInvoicedate(generalFunc.getJsonValue(obj,"invoicedate"));
                                invoiceDetailModel.setInvStatus(generalFunc.getJsonValue(obj,"InvStatus"));
                                invoiceDetailModel.setArchitectNo(generalFunc.getJsonValue(obj,"ArchitechNo"));
                                invoiceDetailModel.setPoints(generalFunc.getJsonValue(obj,"totalpoints"));
                                invoiceDetailModel.setDelarName(generalFunc.getJsonValue(obj,"DelarName"));
                                arrayListArc.add(invoiceDetailModel);
                                Log.i("strstatus","====="+strstatus);
                                // For "Status : All" every row is kept. Otherwise the row's
                                // InvStatus gets the same "Status : " prefix and is compared, so
                                // the label format must stay in step with this prefix.
                                if (strstatus.equalsIgnoreCase("Status : All")){
                                    Log.i("architectstatus","*****"+generalFunc.getJsonValue(obj,"InvStatus") );
                                    invoiceDetailList.add(invoiceDetailModel);
                                    Log.i("invoiceDetailListArch","//////"+invoiceDetailList.size() );
                                }else {
                                    Log.i("invoiceDetailListArch","//////"+invoiceDetailList.size() );
                                    if (strstatus.equalsIgnoreCase("Status : "+generalFunc.getJsonValue(obj,"InvStatus"))){
                                        Log.i("invoiceDetailListArch","*****"+invoiceDetailList.size() );
                                        invoiceDetailList.add(invoiceDetailModel);
                                    }
                                }

                            }

                        progressDialog.dismiss();
                       // The adapter is notified, and the search text applied again, only when
                       // rows were added. With none, the list is hidden and the empty-state text
                       // shown instead.
                       if (invoiceDetailList.size() > 0) {
                            recyclerViewInvoiceDetailList.setVisibility(View.VISIBLE);
                            noInvoiceDetailTxt.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.getFilter().filter(searchView.getQuery());
                        } else {
                            recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                            noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The server replied but not with success: the list is hidden and the
                        // empty text shown, with no toast.
                        recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                        noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No body, as Retrofit gives for an HTTP error status: the list is hidden, the
                    // empty text shown and a toast raised.
                    recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                    noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                    Toast.makeText(getActContext(), R.string.Something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("loginresponse", "" + t.getMessage());
                Toast.makeText(getActContext(), R.string.Something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
                noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Same flow, filter and visibility handling as getInvoiceDetailListArchitect, but it calls the
     * Invoicedetails endpoint and does not read DelarName from the rows.
     */
    private void getInvoiceDetailList(final String strstatus) {

        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            return;
        }



        // The list is emptied, and the adapter told, before the request is sent, so until the
        // response arrives it holds nothing.
        invoiceDetailList.clear();
        mAdapter.notifyDataSetChanged();
        progressDialog.show();
        apiInterface.Invoicedetails(generalFunc.retriveValue(GeneralFunctions.uid_),fromDate.getText().toString(),toDate.getText().toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    String responseString = new Gson().toJson(response.body());
                    Log.d("rewardsresponse", "" + responseString);
                    JSONObject responseObj = generalFunc.getJsonObject(responseString);
                    Log.d("mainstr", "" + responseObj.toString());


                    String Status = generalFunc.getJsonValue(responseObj, "Status");




                    if (Status != null && Status.equalsIgnoreCase("true")) {
                        noInvoiceDetailTxt.setVisibility(View.GONE);
                        {
                            // Rows are read in server order, and the filter keeps that order among
                            // the rows it keeps.
                            JSONArray jsonArray = generalFunc.getJsonArray("data", responseObj);
                            for (int t = 0; t < jsonArray.length(); t++) {
                                JSONObject obj = generalFunc.getJsonObject(jsonArray, t);
                                InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
                                invoiceDetailModel.setInvoiceNo(generalFunc.getJsonValue(obj,"invoiceNo"));
                                invoiceDetailModel.setInvAmt(generalFunc.getJsonValue(obj,"InvioceTotal"));
                                invoiceDetailModel.setInvoicedate(generalFunc.getJsonValue(obj,"invoicedate"));

                                invoiceDetailModel.setInvStatus(generalFunc.getJsonValue(obj,"InvStatus"));
                                invoiceDetailModel.setArchitectNo(generalFunc.getJsonValue(obj,"ArchitechNo"));
                                invoiceDetailModel.setPoints(generalFunc.getJsonValue(obj,"totalpoints"));

                                if (strstatus.equalsIgnoreCase("Status : All")){
                                    Log.i("architectstatus","*****"+generalFunc.getJsonValue(obj,"InvStatus") );
                                    invoiceDetailList.add(invoiceDetailModel);
                                    Log.i("invoiceDetailListArch","//////"+invoiceDetailList.size() );
                                }else {
                                    Log.i("invoiceDetailListArch","//////"+invoiceDetailList.size() );
                                    // Same prefix comparison as the architect path: selecting
                                    // "Accepted" sends "Status : Accepted", which matches a row
                                    // whose InvStatus is "ACCEPTED".
                                    if (strstatus.equalsIgnoreCase("Status : "+generalFunc.getJsonValue(obj,"InvStatus"))){
                                        Log.i("invoiceDetailListArch","*****"+invoiceDetailList.size() );
                                        invoiceDetailList.add(invoiceDetailModel);
                                    }
                                }
                             }
                        }
                        progressDialog.dismiss();
                            // The adapter is notified, and the search text applied again, only
                            // when rows were added. With none, the list is hidden and the
                            // empty-state text shown instead.
                            if (invoiceDetailList.size() > 0) {
                                recyclerViewInvoiceDetailList.setVisibility(View.VISIBLE);
                                noInvoiceDetailTxt.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.getFilter().filter(searchView.getQuery());
                            } else {
                                recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                                noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                            }

                    } else {
                        recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                        noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No body: the list is hidden, the empty text shown and a toast raised, as on
                    // the architect path.
                    recyclerViewInvoiceDetailList.setVisibility(View.INVISIBLE);
                    noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                    Toast.makeText(getActContext(), R.string.Something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("loginresponse", "" + t.getMessage());
                Toast.makeText(getActContext(), R.string.Something_went_wrong_try_again, Toast.LENGTH_SHORT).show();
                noInvoiceDetailTxt.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Converts a timestamp in the form yyyy-MM-dd'T'HH:mm:ss.SSS into MM/dd/yyyy hh:mm, using the
     * device's default locale for both. hh is the 12-hour clock with no AM/PM marker, so 14:05
     * comes out as 02:05.
     */
    public  String getDate(String dateTime) {
        String strDate = "";
        Date date = null;
        try {

            date = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(dateTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm");
        strDate = formatter.format(date);
        Log.d("s2222 ", "" + strDate);

        return strDate;

    }

    /**
     * Moves the date back by adding the negated count, so days 15 gives add(DATE, -15). The
     * calendar handles crossing a month or year boundary, and a negative days moves forward. Uses
     * the default time zone and keeps the time of day.
     */
    public Date subtractDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, (days * -1));
        return cal.getTime();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three views that onCreate gave this listener.
        switch (v.getId()){
            case R.id.fromDate:
                flagDate = 1;
                FromDate();
                break;

            case R.id.toDate:
                // onCreate always fills the from date, so this only blocks the to-date picker if
                // that text has been emptied.
                if (fromDate.getText().toString().isEmpty()) {
                    Toast.makeText(getActContext(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else {
                    flagDate = 2;
                    ToDate();
                }
                break;

            case R.id.imgvwBack:
                InvoiceDetailsListActivity.this.finish();
                // Called right after finish, this sets the slide animation used when leaving this
                // screen.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                break;
        }
    }

    /**
     * Opens the picker at the date currently in fromDate. If that text does not parse as dd MMM
     * yyyy with English month names, the ParseException is caught and no picker appears.
     */
    public void FromDate() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        try {
            Date date = simpleDateFormat.parse(fromDate.getText().toString());
            now.setTime(date);

            // Calendar.MONTH is zero-based. The picker returns the month on the same basis, and
            // onDateSet writes it straight back into Calendar.MONTH.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    InvoiceDetailsListActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
            dpd.setTitle("From Date");

            //Highlight an array of days

            Calendar today = Calendar.getInstance();
            // Today and the days one week before and after it are highlighted in the picker.
            Calendar weekBefore = Calendar.getInstance();
            weekBefore.add(Calendar.WEEK_OF_MONTH, -1);
            Calendar weekAfter = Calendar.getInstance();
            weekAfter.add(Calendar.WEEK_OF_MONTH, 1);

            Calendar[] days = {today, weekBefore, weekAfter};
            dpd.setHighlightedDays(days);

            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like FromDate, but starts from toDate's text and titles the dialog To Date.
     */
    public void ToDate() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        try {
            Date date = simpleDateFormat.parse(toDate.getText().toString());
            now.setTime(date);

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    InvoiceDetailsListActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
            dpd.setTitle("To Date");

            //Highlight an array of days

            Calendar today = Calendar.getInstance();
            // Today and the days one week before and after it are highlighted in the picker.
            Calendar weekBefore = Calendar.getInstance();
            weekBefore.add(Calendar.WEEK_OF_MONTH, -1);
            Calendar weekAfter = Calendar.getInstance();
            weekAfter.add(Calendar.WEEK_OF_MONTH, 1);

            Calendar[] days = {today, weekBefore, weekAfter};
            dpd.setHighlightedDays(days);

            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the picked date into the field chosen by flagDate, then reloads with the new range
     * and the current status label. Each pick thus sends one request.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now and replaces the month, year and day. The time of day remains, but the
        // dd MMM yyyy format drops it. For example, monthOfYear 0 gives January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Uses the same pattern that FromDate and ToDate parse, so the field can be reopened in
        // the picker.
        String date = ToDateFormat.format(calendar.getTime());
        if (flagDate == 1)
            fromDate.setText(date);
        else
            toDate.setText(date);

        Log.i("status","*********"+selectStatusTxtView.getText().toString());
        Log.i("category","*********"+DashBoardActivity.categoryStr);
        // The category is read again on each pick, so the endpoint follows
        // DashBoardActivity.categoryStr at that moment.
        if (DashBoardActivity.categoryStr.equalsIgnoreCase("Architect")){
            getInvoiceDetailListArchitect(selectStatusTxtView.getText().toString());
        }else {
            getInvoiceDetailList(selectStatusTxtView.getText().toString());
        }

    }

    /**
     * Returns the activity itself, used as the Context for dialogs, toasts and helpers.
     */
    public Context getActContext() {
        return InvoiceDetailsListActivity.this;
    }

}
