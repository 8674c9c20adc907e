/*
 * Collects one invoice on screen and sends it as a single multipart upload. The invoice carries a
 * number, GST, a total and a date, plus an architect found by a ten-digit mobile number or picked
 * from a fixed list, product lines built from server product and size pickers, and a picture from
 * the camera or the gallery. Each added line goes into productList and four parallel id, size,
 * amount and quantity lists, which addValue hands to generalFunc; submit reads its arrays back
 * from generalFunc.getSpacificProduct, not from these fields. The picture's path lives in
 * imagePath, set by createImageFile, the gallery result or the camera result, and submit sends a
 * downsampled cache copy of it. onCreate clears the stored lines, wires the views and starts the
 * catalogue request, and a successful submit clears the stored lines again and leaves through
 * onBackPressed.
 */
package com.orange.qutoneceramic.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.adapter.InvoiceAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;
import com.orange.qutoneceramic.general.ImageProcessor;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadInvoiceActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, InvoiceAdapter.setOnClickProduct {
    /**
     * Read only by updateLabel; FromDate and onDateSet each build their own Calendar instead of
     * using this one.
     */
    Calendar myCalendar;
    TextView txtvwInvoiceDate, submitInvoiceView, noinvoiceTxtView, uploadTxt;
    private TextView architechTxtView;
    LinearLayout addInvoiveBtn, dataLayoutArea, uploadLayout;
    ImageView addimg, downloadImgView, backImgview, scrollEndImgView, scrollStartImgView;
    EditText invoiceNumberEdTxt, invoiceTotalEditTxt, gstEditTxt, invoiceNumberEditTxt, descriptionEdttxt;
    /**
     * Created in onCreate; onDateSet formats every picked date with it, in the same dd MMM yyyy
     * English pattern that FromDate parses back when the picker is opened again.
     */
    DateFormat ToDateFormat;
    private static final String IMAGE_DIRECTORY = "/androidCamera";
    private CircleImageView mImageView;
    private Bitmap mImageBitmap, mCameraBitmap;
    private String imageFileBase;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    RecyclerView invoiceRecycView;
    InvoiceAdapter invoiceAdapter;
    /**
     * Added invoice lines, keyed productname, pid, psize, pamount, qty and point. serverProductList
     * below holds the server catalogue instead.
     */
    ArrayList<HashMap<String, String>> productList = new ArrayList<>();
    /**
     * Size labels for openSizeDialog. getSizes clears it before each request and refills it in the
     * same loop as its local sizeList, so a dialog position indexes both lists.
     */
    ArrayList<String> sizeStrList = new ArrayList<>();

    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;

    File cameraFile;
    /**
     * Parallel to arrayArchitectUID and arrayArchitectMbNumber below and to the two labels built
     * in the architect case of onClick: one dialog position picks the same entry in all of them,
     * so their lengths and order must stay matched.
     */
    String[] arrayArchitectName = {"Mr.Sample Architect", "Demo Interiors"};
    /**
     * selectedProduct holds the Pid of the product chosen in the product dialog, or copied back by
     * clickOnProduct. addProductLine stores it as the line's pid, and getSizes sends it to ask the
     * server for that product's sizes.
     */
    String selectedProduct, selectedSize;
    /**
     * Only incremented, once per line added in addProductLine.
     */
    int clickAddCount = 0;
    private String mCurrentPhotoPath;
    /**
     * Position last chosen in the architect dialog; it is stored and not read again.
     */
    int architectId = 0;
    /**
     * Path of the invoice picture. An empty string means no picture; submit refuses to send
     * without one.
     */
    String imagePath = "";
    boolean isValidate = false;
    ProgressBar addInvoiceProgress;
    /**
     * Base64 text of the last gallery picture, written by onSelectFromGalleryResult through
     * encodeImage.
     */
    String base64Final;
    EditText amountEditext, pointsEdittext;
    TextView productTxtView, sizeTxtView;
    /**
     * Filled only by getProductList. The final modifier fixes the list object, not its contents,
     * so entries can still be appended.
     */
    final ArrayList<HashMap<String, String>> serverProductList = new ArrayList<>();
    final ArrayList<String> productStrList = new ArrayList<>();
    String[] arrayArchitectUID = {"A203", "A506"};
    /**
     * Each number here has ten digits, so writing one into the mobile field also satisfies the
     * lookup watcher set up in onCreate.
     */
    String[] arrayArchitectMbNumber = {"5550100001", "5550100002"};

    EditText qtyEdittext, txtvwArcitectMobileNumber;
    private TextView txtvwArchitectUID, txtvwArchitectName;
    ProgressBar uploadFileProgress;
    /**
     * Created in onCreate before every other use; it supplies network status, the stored uid, JSON
     * helpers and the stored product lines.
     */
    GeneralFunctions generalFunc;
    DatePickerDialog.OnDateSetListener date;

    ApiInterface apiInterface;
    /**
     * One dialog shared by the add-line, architect, size and submit paths; each of those ends
     * every branch by dismissing it.
     */
    CustomProgressDialog progressDialog;

    /**
     * Order matters here: generalFunc must exist before the stored lines are cleared, the adapter
     * must be bound to productList before checkForInvoiceList may swap both, and the date text
     * must be in the dd MMM yyyy pattern before FromDate can parse it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_invoice);
        progressDialog = new CustomProgressDialog(getActContext());
        generalFunc = new GeneralFunctions(getActContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        uploadTxt = findViewById(R.id.uploadTxt);
        uploadLayout = findViewById(R.id.uploadLayout);
        invoiceTotalEditTxt = findViewById(R.id.invoiceTotalEditTxt);
        gstEditTxt = findViewById(R.id.gstEditTxt);
        invoiceNumberEditTxt = findViewById(R.id.invoiceNumberEditTxt);
        invoiceNumberEdTxt = findViewById(R.id.invoiceNumberEdTxt);
        uploadTxt.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        // Runs before checkForInvoiceList, which reads generalFunc.getProductList; the same pair
        // of calls runs again after a successful upload.
        generalFunc.deleteAllProduct();
        generalFunc.deleteAllProductArr();
        // The device name is built only for the log line below.
        String devicename = generalFunc.getDeviceName() + " " + Build.VERSION.RELEASE;
        Log.d("devicename",devicename);

        backImgview = findViewById(R.id.backImgview);
        backImgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        myCalendar = Calendar.getInstance();
        txtvwInvoiceDate = findViewById(R.id.txtvwInvoiceDate);
        submitInvoiceView = findViewById(R.id.submitInvoiceView);
        noinvoiceTxtView = findViewById(R.id.noinvoiceTxtView);
        scrollEndImgView = findViewById(R.id.scrollEndImgView);
        scrollEndLayout = findViewById(R.id.scrollEndLayout);
        scrollStartImgView = findViewById(R.id.scrollStartImgView);
        scrollStartLayout = findViewById(R.id.scrollStartLayout);
        uploadFileProgress = findViewById(R.id.uploadFileProgress);
        addInvoiceProgress = findViewById(R.id.addInvoiceProgress);
        architechTxtView = findViewById(R.id.architechTxtView);
        addInvoiveBtn = findViewById(R.id.addInvoiveBtnUploadPage);
        addimg = findViewById(R.id.addimg);
        downloadImgView = findViewById(R.id.downloadImgView);
        dataLayoutArea = findViewById(R.id.dataLayoutArea);
        mImageView = findViewById(R.id.cameraImgView);
        productTxtView = findViewById(R.id.productTxtView);
        sizeTxtView = findViewById(R.id.nameTxtView);
        // Each view gets its own setOnTouchLis; its onTouch tells them apart by view id and opens
        // the product or size picker.
        productTxtView.setOnTouchListener(new setOnTouchLis());
        sizeTxtView.setOnTouchListener(new setOnTouchLis());
        qtyEdittext = findViewById(R.id.qtyEdittext);
        amountEditext = findViewById(R.id.amountEditext);
        pointsEdittext = findViewById(R.id.pointsEdittext);
        descriptionEdttxt = findViewById(R.id.edttxtDesc);
        invoiceRecycView = findViewById(R.id.invoiceRecycView);
        txtvwArcitectMobileNumber = findViewById(R.id.txtvwArcitectMobileNumber);
        txtvwArchitectUID = findViewById(R.id.txtvwArchitectUID);
        txtvwArchitectName = findViewById(R.id.txtvwArchitectName);
        txtvwInvoiceDate.setOnClickListener(this);
        submitInvoiceView.setOnClickListener(this);
        scrollStartLayout.setOnClickListener(this);
        scrollEndImgView.setOnClickListener(this);
        scrollEndLayout.setOnClickListener(this);
        scrollStartImgView.setOnClickListener(this);
        architechTxtView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        addInvoiveBtn.setOnClickListener(this);
        addimg.setOnClickListener(this);
        downloadImgView.setOnClickListener(this);
        addInvoiceProgress.setOnClickListener(this);
        // The adapter shares the productList object, so rows appended by addValue appear after
        // notifyDataSetChanged. clickOnProduct(this) routes row taps back to this activity's
        // clickOnProduct.
        invoiceAdapter = new InvoiceAdapter(getActContext(), productList);
        invoiceRecycView.setAdapter(invoiceAdapter);
        // Rows scroll sideways; the scroll start and end buttons in onClick jump to position 0 or
        // to the last row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActContext(), LinearLayoutManager.HORIZONTAL, false);
        invoiceRecycView.setLayoutManager(linearLayoutManager);
        invoiceAdapter.clickOnProduct(this);

        // Asks for the permissions once at startup; openCamera and openGallery start their intents
        // without checking them again.
        checkPermission();

        // invoiceNumberEdTxt only mirrors invoiceNumberEditTxt through the watcher below and
        // cannot be edited; submit reads invoiceNumberEditTxt.
        invoiceNumberEdTxt.setEnabled(false);

        invoiceNumberEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invoiceNumberEdTxt.setText(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Placeholder camera icon with side padding; the photo button's delayed task in onClick
        // restores the same padding and icon.
        mImageView.setPadding(7, 0, 7, 0);
        mImageView.setImageResource(R.mipmap.ic_camera_icon);
        uploadFileProgress.setVisibility(View.GONE);
        // Today's date in the same "dd MMM yyyy" pattern, with English month names, that FromDate
        // parses and onDateSet writes.
        final DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        ToDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date date = new Date();

        productTxtView.setText("");
        sizeTxtView.setText("");
        qtyEdittext.setText("");
        amountEditext.setText("");
        pointsEdittext.setText("");
        txtvwInvoiceDate.setText(dateFormat.format(date));


        // Shows the empty-list text unless generalFunc still holds stored lines, in which case the
        // stored list is shown instead.
        checkForInvoiceList();

        // Typing exactly ten digits fires a lookup, and so does picking an architect from the
        // dialog, since that writes a ten-digit number. Shorter or longer text, or any non-digit,
        // does nothing.
        txtvwArcitectMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s != null && s.length() != 0) {
                        // look up the architect once a full 10-digit mobile number is entered
                        if (s.toString().matches("[0-9]{10}")) {
                            // Shown here and dismissed by searchArchitech (at once when offline)
                            // or its callbacks.
                            progressDialog.show();
                            searchArchitech(s.toString());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs last. Until its response arrives, the product dialog lists nothing, because
        // productStrList starts empty.
        getProductList();


    }


    public void disableClick() {

    }


    public void enableClick() {
    }

    /**
     * The runtime request APIs exist only from API 23, hence the SDK checks. The request uses code
     * 11, for which onRequestPermissionsResult has no case, so the answer is not acted on there.
     */
    private void getPermissionToReadUserContacts() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        }
    }


    /**
     * Writes a downsized JPEG at quality 100 of the picture at file to the app's cache, leaving
     * file itself as it is. Returns the copy, or null if any step throws.
     */
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are decoded, and outWidth and outHeight report the full
            // size of the picture.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while both sides, halved once more, stay at least 75. Example: 4000 by
            // 3000 passes at 1, 2, 4, 8 and 16 and stops at 32, where 4000/32/2 is 62, so the
            // decode comes out about 125 by 94.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The first stream was read to the end by the bounds pass, so the file is opened again
            // for the real decode.
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // The copy is written to the app's own cache; the user's picture is not overwritten.
            File copy = new File(getCacheDir(), "invoice_upload.jpg");
            // The file name is fixed, so each call replaces the copy written by the previous call.
            FileOutputStream outputStream = new FileOutputStream(copy);

            // A failed decode leaves selectedBitmap null; compress then throws, and the catch
            // returns null.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max - min, and
     * min is added. With 1 and 30 that is 1 to 30; max below min makes nextInt throw.
     */
    private int getRandomNumber(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Offline, returns at once and leaves serverProductList and productStrList unchanged.
     */
    private void getProductList() {

        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {

            return;
        }
        // The uid stored under GeneralFunctions.uid_ selects the catalogue. Retrofit runs the
        // callback on the main thread, so the lists and views can be changed there.
        apiInterface.getProductList(generalFunc.retriveValue(GeneralFunctions.uid_)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null) {
                    String str = new Gson().toJson(response.body());
                    Log.d("getsearchlist", "" + str);
                    progressDialog.dismiss();

                    JSONObject object = generalFunc.getJsonObject(str);
                    JSONArray dataArr = generalFunc.getJsonArray("data", object);
                    // The lists are only appended to, never cleared, so a second call would list
                    // each product twice; onCreate calls this once.
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject dataObj = generalFunc.getJsonObject(dataArr, i);
                        HashMap<String, String> tableData = new HashMap<>();
                        tableData.put("Pid", "" + generalFunc.getJsonValue(dataObj, "Pid"));
                        tableData.put("Product_Name", "" + generalFunc.getJsonValue(dataObj, "Product_Name"));
                        // serverProductList and productStrList grow in step, one entry per data item,
                        // so a position picked from the names also indexes the Pid.
                        serverProductList.add(tableData);
                        productStrList.add(generalFunc.getJsonValue(dataObj, "Product_Name"));
                    }


                } else {
                    Toast.makeText(getActContext(), "Product List Not get from server", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("getsearchlist", "" + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fills txtvwArchitectUID and txtvwArchitectName from the reply's data object when Status is
     * "true" in any letter case. Any other Status, or none, shows msg in a dialog and leaves the
     * fields unchanged; a missing msg shows as the text null.
     */
    private void searchArchitech(String mobileNumber) {

        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
            progressDialog.dismiss();

            return;
        }
        // The progress dialog was shown by the caller in the watcher; every branch below ends in
        // dismiss.
        apiInterface.searchArchitech(mobileNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    if (response.body() != null) {
                        String str = new Gson().toJson(response.body());
                        Log.d("getsearchlist", "" + str);
                        progressDialog.dismiss();

                        JSONObject object = generalFunc.getJsonObject(str);
                        String status = generalFunc.getJsonValue(object, "Status");
                        String msg = generalFunc.getJsonValue(object, "msg");

                        if (status == null || !status.equalsIgnoreCase("true")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                            builder.setMessage(msg + "");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            JSONObject dataObj = generalFunc.getObjFromObject(object, "data");
                            String uid = generalFunc.getJsonValue(dataObj, "uid");
                            txtvwArchitectUID.setText(uid);
                            txtvwArchitectName.setText(generalFunc.getJsonValue(dataObj, "User_Name"));
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                        builder.setMessage(R.string.search_mobile_number_turn_msg);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("getsearchlist", "" + t.getMessage());
                Toast.makeText(getActContext(), R.string.search_mobile_number_turn_msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Writes myCalendar's date as MM/dd/yyyy; FromDate parses only the dd MMM yyyy pattern, so
     * text in this form would not open the picker.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txtvwInvoiceDate.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Chooses the view by the size of generalFunc.getProductList(): null or empty shows
     * noinvoiceTxtView, otherwise the stored list replaces productList and gets a fresh adapter.
     * After the swap, addValue appends to the stored list object. Exceptions are dropped and leave
     * the views as they were.
     */
    public void checkForInvoiceList() {
        try {
            if (generalFunc.getProductList() == null || generalFunc.getProductList().size() == 0) {
                noinvoiceTxtView.setVisibility(View.VISIBLE);
                invoiceRecycView.setVisibility(View.GONE);

            } else if (generalFunc.getProductList() != null && generalFunc.getProductList().size() > 0) {
                noinvoiceTxtView.setVisibility(View.GONE);
                productList = generalFunc.getProductList();
                invoiceAdapter = new InvoiceAdapter(getActContext(), productList);
                invoiceRecycView.setAdapter(invoiceAdapter);
                invoiceRecycView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Only the product name is required; size, quantity, amount and points may be empty strings.
     * The field values are read when the 1500 ms delay ends, not when the button is pressed, so
     * edits made during the delay go into the line.
     */
    public void addProductLine() {

        if (productTxtView.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please fill in the product details", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();

            // new Handler() binds to the current thread's looper, the main one here, so the
            // Runnable runs on the UI thread and may touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addValue(productTxtView.getText().toString(), selectedProduct, sizeTxtView.getText().toString(), qtyEdittext.getText().toString(),
                            amountEditext.getText().toString(), pointsEdittext.getText().toString());

                    productTxtView.setText("");

                    sizeTxtView.setText("");
                    qtyEdittext.setText("");
                    amountEditext.setText("");
                    pointsEdittext.setText("");
                    progressDialog.dismiss();
                    clickAddCount++;
                }
            }, 1500);
        }

    }

    /**
     * Parameter order is name, pid, size, quantity, amount, points, and addProductLine passes its
     * fields in that order. The line is kept in two shapes: a map in productList for the adapter,
     * and one entry in each of pidArr, pamountArr, qtyArr and psizeArr, so index i in the four
     * lists is line i.
     */
    public void addValue(String productname, String pid, String psize, String qty, String pamount, String point) {
        Log.d("getarrsize", "" + productList.size());
        HashMap<String, String> tableData = new HashMap<>();
        tableData.put("productname", productname);
        tableData.put("pid", pid);
        tableData.put("psize", psize);
        tableData.put("pamount", pamount);
        tableData.put("qty", qty);
        tableData.put("point", point);
        productList.add(tableData);
        pidArr.add(pid);
        pamountArr.add(pamount);
        qtyArr.add(qty);
        psizeArr.add(psize);
        invoiceAdapter.notifyDataSetChanged();
        noinvoiceTxtView.setVisibility(View.GONE);
        invoiceRecycView.setVisibility(View.VISIBLE);
        // The arrays go to storeAllProductInfo in the order pid, size, amount, quantity, which
        // differs from the order they are appended above.
        generalFunc.storeAllProductInfo(pidArr, psizeArr, pamountArr, qtyArr);

        generalFunc.storeProductList(productList);
    }

    /**
     * Parallel lists with one entry per added line, written only by addValue; submit builds its
     * arrays from generalFunc.getSpacificProduct instead.
     */
    ArrayList<String> pidArr = new ArrayList<>();
    ArrayList<String> psizeArr = new ArrayList<>();
    ArrayList<String> pamountArr = new ArrayList<>();
    ArrayList<String> qtyArr = new ArrayList<>();
    ArrayList<String> descArr = new ArrayList<>();

    /**
     * Scales to maxSize on one side by the aspect ratio. Example: 1200 by 800 with maxSize 600
     * gives ratio 1.5, so 600 by 400; 800 by 1200 gives ratio 0.67, still above zero, so the width
     * is set to 600 and the height to 900.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 0) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static final int REQUEST_CAMERA = 1025;

    private void openCamera() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Uri uriSavedImage;

            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());
            String timeStamp = timeStampFormat.format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";

            uriSavedImage = Uri.parse("file:///sdcard/" + imageFileName + ".jpg");
            Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            startActivityForResult(imageIntent, REQUEST_CAMERA);
        } else {

            Intent i = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // A null resolveActivity means no app can handle the capture intent; then nothing
            // starts and no file is made.
            if (i.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go

                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority, package name plus ".provider", must equal the one the
                    // FileProvider is registered under, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uriForFile = FileProvider.getUriForFile(UploadInvoiceActivity.this, getPackageName() + ".provider", photoFile);

                    // These lines only log. KB and MB use integer division, so 1500 bytes logs 1
                    // KB and 0 MB.
                    File file=new File(uriForFile.getLastPathSegment());
                    long length = file.length();
                    Log.i("size_bytes", "****"  + length);

                    long size_kb= length/1024;
                    Log.i("size_kb", "******"  + size_kb);

                    long size_mb= size_kb/1024;
                    Log.i("size_mb", "*****"  + Long.toString(size_mb));
                    Log.i("size_mb", "*****"  + file.length());



                    // EXTRA_OUTPUT makes the camera write the full-size picture to that URI;
                    // onCaptureImageResult then reads it back through imagePath.
                    i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uriForFile);
                    startActivityForResult(i, REQUEST_CAMERA);
                }
            }
        }
    }

    /**
     * Returns raw pixel bytes with no image header: the buffer holds getByteCount bytes, for
     * example 40000 for a 100 by 100 ARGB_8888 bitmap. rewind resets the position after the copy,
     * and array returns the whole backing array.
     */
    public static byte[] convertBitmapToByteArrayUncompressed(Bitmap bitmap) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byteBuffer.rewind();
        return byteBuffer.array();
    }

    /**
     * createTempFile puts random digits between prefix and suffix and creates the empty file, so
     * two calls within the same second still get different names. If getExternalFilesDir returns
     * null, createTempFile falls back to the default temporary directory. imagePath is set here,
     * before the camera runs.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imagePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Routes taps by view id: three ids open chooseType, two add a line, four scroll the list, one
     * opens the date picker, one opens the architect list, one handles the photo button and one
     * submits. addInvoiceProgress is registered too but matches no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addimg:
                addProductLine();
                break;
            case R.id.addInvoiveBtnUploadPage:
                addProductLine();
                break;
            // Local labels, two entries. The dialog position i also indexes arrayArchitectName,
            // arrayArchitectUID and arrayArchitectMbNumber. Setting the mobile number fires the
            // ten-digit watcher, so searchArchitech may then replace the UID and name with the
            // server's values.
            case R.id.architechTxtView:

                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("Sample Architect");
                arrayList.add("Demo Interiors");
                final CharSequence[] charSequenceItems = arrayList.toArray(new CharSequence[arrayList.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                builder.setTitle("Select Architect");
                builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        architectId = i;
                        architechTxtView.setText(charSequenceItems[i].toString());
                        txtvwArchitectName.setText(arrayArchitectName[i]);
                        txtvwArchitectUID.setText(arrayArchitectUID[i]);
                        txtvwArcitectMobileNumber.setText(arrayArchitectMbNumber[i]);
                    }
                });
                builder.show();
                break;
            case R.id.cameraImgView:
                generalFunc.hideKeyboard(UploadInvoiceActivity.this);
                chooseType();
                break;
            // Makes no request. After 3.5 s only the preview is reset; imagePath and mCameraBitmap
            // keep their values, so submit still sends the picture.
            case R.id.downloadImgView:
                if (mCameraBitmap == null) {

                    Toast.makeText(this, "Please attach the invoice image", Toast.LENGTH_SHORT).show();

                } else {
                    uploadFileProgress.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActContext(), "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
                            mImageView.setPadding(7, 0, 7, 0);
                            mImageView.setImageResource(R.mipmap.ic_camera_icon);
                            uploadFileProgress.setVisibility(View.GONE);

                        }
                    }, 3500);


                }
                break;
            case R.id.scrollEndImgView:
                invoiceRecycView.scrollToPosition(productList.size() - 1);
                break;
            case R.id.scrollEndLayout:
                invoiceRecycView.scrollToPosition(productList.size() - 1);
                break;
            case R.id.scrollStartImgView:
                invoiceRecycView.scrollToPosition(0);
                break;
            case R.id.scrollStartLayout:
                invoiceRecycView.scrollToPosition(0);
                break;
            // Checks run in this order: stored product arrays non-empty, imagePath non-empty, the
            // six text fields non-empty, then network status. Each failing check shows a message
            // and dismisses the progress dialog shown at the start, except the network check,
            // which returns without a message.
            case R.id.submitInvoiceView:

                progressDialog.show();

                boolean statusInvoiceNo = invoiceNumberEditTxt.getText().toString().isEmpty();
                boolean statusGst = gstEditTxt.getText().toString().isEmpty();
                boolean statusInvoiceTotal = invoiceTotalEditTxt.getText().toString().isEmpty();
                boolean statusArcitectMobNo = txtvwArcitectMobileNumber.getText().toString().isEmpty();
                boolean statusArchitectUid = txtvwArchitectUID.getText().toString().isEmpty();
                boolean statusArchitectName = txtvwArchitectName.getText().toString().isEmpty();

                // The four arrays are serialised with Gson and parsed back into JSONArray, then
                // sent as their JSON array text in separate parts.
                String s_pId = new Gson().toJson(generalFunc.getSpacificProduct(GeneralFunctions.PIdList));
                String s_psize = new Gson().toJson(generalFunc.getSpacificProduct(GeneralFunctions.PSizeList));
                String s_pamount = new Gson().toJson(generalFunc.getSpacificProduct(GeneralFunctions.PAmountList));
                String s_qty = new Gson().toJson(generalFunc.getSpacificProduct(GeneralFunctions.PQTYList));
                JSONArray pIdArr = generalFunc.getJsonArray(s_pId);
                JSONArray psizeJsonArr = generalFunc.getJsonArray(s_psize);
                JSONArray pamountJsonArr = generalFunc.getJsonArray(s_pamount);
                JSONArray qtyArray = generalFunc.getJsonArray(s_qty);

                Log.d("statusget", "" + pIdArr);
                Log.d("statusget", "" + psizeJsonArr);
                Log.d("statusget", "" + pamountJsonArr);
                Log.d("statusget", "" + qtyArray);

                // The image part is built before any check, so even a submit that later fails
                // validation writes the cache copy.
                MultipartBody.Part imagePart;
                try {

                    if (imagePath != null && !imagePath.equalsIgnoreCase("")) {

                        // saveBitmapToFile writes a downsampled JPEG copy of the picture to the
                        // cache for upload. If it returns null, the NullPointerException from
                        // getPath lands in the outer catch and imagePart becomes null.
                        File file = saveBitmapToFile(new File(imagePath));
                        Log.d("filepathegt", file.getPath() + "");
                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The part's file name is a random number from 1 to 30 with no extension.
                        imagePart = MultipartBody.Part.createFormData("file", getRandomNumber(1, 30) + "", imageBody);
                        try {
                            Log.i("body", imagePart.toString() + "");
                        } catch (NullPointerException ex) {

                        }
                    } else {
                        imagePart = null;
                    }
                } catch (NullPointerException ex) {
                    imagePart = null;
                }


                if (pIdArr != null || psizeJsonArr != null || pamountJsonArr != null || qtyArray != null) {
                    if (pIdArr.length() > 0 && psizeJsonArr.length() > 0 && pamountJsonArr.length() > 0 && qtyArray.length() > 0) {

                        if (imagePath != null && imagePath.length() > 0) {


                            if (statusInvoiceNo || statusGst
                                    || statusInvoiceTotal
                                    || statusArcitectMobNo
                                    || statusArchitectUid
                                    || statusArchitectName) {
                                Toast.makeText(this, "Please fill detail", Toast.LENGTH_SHORT).show();
                                enableClick();
                                progressDialog.dismiss();
                            } else {
                                if (imagePath == null && imagePath.equalsIgnoreCase("")) {
                                    Toast.makeText(getActContext(), "Please upload invoice image", Toast.LENGTH_SHORT).show();
                                } else {
                                    // jsonObject is only logged. The request is built from the
                                    // RequestBody parts below, which carry the same values except
                                    // totalpoints and InvoiceImageName, and the total is rounded
                                    // there.
                                    JSONObject jsonObject = new JSONObject();
                                    try {

                                        new Gson().toJson(generalFunc.getProductList());
                                        jsonObject.put("Dealer", generalFunc.retriveValue(GeneralFunctions.uid_));
                                        jsonObject.put("Architect", txtvwArchitectUID.getText().toString());
                                        jsonObject.put("totalpoints", invoiceTotalEditTxt.getText().toString());
                                        jsonObject.put("invoiceNo", invoiceNumberEditTxt.getText().toString() + "");
                                        jsonObject.put("invoicedate", txtvwInvoiceDate.getText().toString() + "");
                                        jsonObject.put("InvioceTotal", invoiceTotalEditTxt.getText().toString() + "");
                                        jsonObject.put("InvoiceImageName", generalFunc.getCur_DT_Time_Without_24Format() + ".png");
                                        jsonObject.put("gst", gstEditTxt.getText().toString());

                                        jsonObject.put("pid", pIdArr + "");
                                        jsonObject.put("qty", qtyArray + "");
                                        jsonObject.put("pamount", pamountJsonArr + "");
                                        jsonObject.put("psize", psizeJsonArr + "");

                                        Log.d("jsonStringg", jsonObject + "");

                                        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {
                                            enableClick();
                                            progressDialog.dismiss();
                                            return;
                                        }
                                        final RequestBody dealerUID = RequestBody.create(MediaType.parse("text/plain"), generalFunc.retriveValue(GeneralFunctions.uid_));
                                        final RequestBody architectUID = RequestBody.create(MediaType.parse("text/plain"), txtvwArchitectUID.getText().toString());
                                        // The description part is always empty; the text typed in
                                        // descriptionEdttxt goes in desc_remark.
                                        final RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "");
                                        final RequestBody invoiceNo = RequestBody.create(MediaType.parse("text/plain"), invoiceNumberEditTxt.getText().toString());
                                        final RequestBody invoiceDate = RequestBody.create(MediaType.parse("text/plain"), txtvwInvoiceDate.getText().toString());
                                        final RequestBody desc_remark = RequestBody.create(MediaType.parse("text/plain"), descriptionEdttxt.getText().toString());

                                        // Example: "1234.5" is sent as 1235 and "99.4" as 99. Text
                                        // that does not parse, such as "1,234", leaves 0 and sends
                                        // 0.
                                        float invoiceTotal_ = 0;
                                        try {
                                            invoiceTotal_ = Float.parseFloat(invoiceTotalEditTxt.getText().toString());

                                        } catch (Exception e) {

                                        }
                                        Log.d("invoiceTotal_", Math.round(invoiceTotal_) + "");
                                        final RequestBody invoiceTotal = RequestBody.create(MediaType.parse("text/plain"), "" + Math.round(invoiceTotal_));
                                        final RequestBody gst = RequestBody.create(MediaType.parse("text/plain"), gstEditTxt.getText().toString());
                                        final RequestBody pIDS = RequestBody.create(MediaType.parse("text/plain"), pIdArr + "");
                                        final RequestBody pqtyArray = RequestBody.create(MediaType.parse("text/plain"), qtyArray + "");
                                        final RequestBody ppamountArr = RequestBody.create(MediaType.parse("text/plain"), pamountJsonArr + "");
                                        final RequestBody ppsizeArr = RequestBody.create(MediaType.parse("text/plain"), psizeJsonArr + "");
                                        // imgName uses its own random draw, separate from the
                                        // image part's file name, so the two numbers need not
                                        // match.
                                        final RequestBody imgName = RequestBody.create(MediaType.parse("text/plain"), getRandomNumber(1, 30) + ".png");

                                        // The arguments are positional, so their order must match
                                        // the parameters of ApiInterface.uploadInvoicefile.
                                        apiInterface.uploadInvoicefile(dealerUID, architectUID, imagePart, description
                                                , invoiceNo, invoiceDate, invoiceTotal, gst, pIDS, pqtyArray, ppamountArr, ppsizeArr, desc_remark, imgName).enqueue(new Callback<JsonObject>() {
                                            @Override
                                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                                if (response.body() != null) {

                                                    String str = new Gson().toJson(response.body());
                                                    Log.d("getuploadlist", str + "");

                                                    JSONObject object = generalFunc.getJsonObject(str);
                                                    String status = generalFunc.getJsonValue(object, "Status");
                                                    String msg = generalFunc.getJsonValue(object, "msg");


                                                    // A missing Status, or anything other than "true",
                                                    // counts as a refusal and shows msg.
                                                    if (status == null || !status.equalsIgnoreCase("true")) {
                                                        enableClick();

                                                        showAlert("Not submited Invoice due to " + msg);
                                                        progressDialog.dismiss();

                                                    } else {

                                                        JSONArray dataArr = generalFunc.getJsonArray("data", object);
                                                        Log.d("sizeStrList====", sizeStrList.size() + "");
                                                        // On success the stored lines are cleared first; Ok
                                                        // then leaves through onBackPressed, which opens
                                                        // InvoiceListActivity.
                                                        generalFunc.deleteAllProduct();
                                                        generalFunc.deleteAllProductArr();
                                                        progressDialog.dismiss();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                                                        builder.setMessage("Successfully submited Invoice");
                                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                dialogInterface.dismiss();
                                                                onBackPressed();
                                                            }
                                                        });
                                                        builder.show();
                                                    }


                                                } else {
                                                    enableClick();
                                                    showAlert("Server connection lost.Please try again");
                                                    progressDialog.dismiss();

                                                }
                                                progressDialog.dismiss();

                                            }

                                            @Override
                                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                                Log.d("getuploadlist==", "" + t.getMessage());
                                                Toast.makeText(getActContext(), "Some error occure", Toast.LENGTH_SHORT).show();
                                                enableClick();
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                            }
                                        });


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        enableClick();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        } else {
                            showAlert("Please add invoice image");

                            enableClick();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {

                        showAlert("Please add product");
                        enableClick();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }


                } else {
                    showAlert("Please add product");
                    enableClick();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                break;
            case R.id.txtvwInvoiceDate:
                FromDate();
                break;
            case R.id.uploadLayout:
                generalFunc.hideKeyboard(UploadInvoiceActivity.this);
                chooseType();
                break;
            case R.id.uploadTxt:
                generalFunc.hideKeyboard(UploadInvoiceActivity.this);
                chooseType();
                break;
        }
    }

    public void showAlert(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
        builder.setMessage(s + "");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * The choice is made by label text, so renaming "Camera" would send that item to openGallery.
     */
    private void chooseType() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Camera");
        arrayList.add("Gallery");
        final CharSequence[] charSequenceItems = arrayList.toArray(new CharSequence[arrayList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
        builder.setTitle("Choose Type");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selevtedItem = charSequenceItems[i].toString();
                if (selevtedItem.equalsIgnoreCase("Camera")) {
                    openCamera();
                } else {
                    openGallery();
                }
            }
        });
        builder.show();
    }


    /**
     * The pick result comes back under SELECT_FILE and is read by onSelectFromGalleryResult.
     */
    private void openGallery() {
        Intent intentPick = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );
        intentPick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intentPick, SELECT_FILE);
    }



    /**
     * Opens the picker at the date currently shown, parsed with the dd MMM yyyy English pattern.
     * Text in any other pattern throws ParseException, which is printed, and no picker opens.
     * Today and the days one week before and after are highlighted. The pick returns in onDateSet,
     * since this activity is the listener.
     */
    public void FromDate() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        try {
            Date dStartDate = formatter.parse(txtvwInvoiceDate.getText().toString());
            now.setTime(dStartDate);

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
            dpd.setTitle("From Date");

            Calendar weekOne = Calendar.getInstance();
            Calendar current = Calendar.getInstance();
            weekOne.add(Calendar.WEEK_OF_MONTH, -1);
            Calendar weekTwo = Calendar.getInstance();
            weekTwo.add(Calendar.WEEK_OF_MONTH, 1);

            Calendar[] days = {current, weekOne, weekTwo};
            dpd.setHighlightedDays(days);
            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts from now and sets month, year and day before anything is computed, so the fields are
     * resolved together at getTime. If today is the 31st and the pick is the 15th of a 30-day
     * month, no rollover occurs. monthOfYear is zero-based, like Calendar.MONTH.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String finalDate = ToDateFormat.format(calendar.getTime());
        txtvwInvoiceDate.setText(finalDate);


    }


    public static final int SELECT_FILE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CAMERA and SELECT_FILE must stay distinct, since each result is routed by its
        // code. A cancelled capture also drops the path of the empty file createImageFile made for
        // it; a cancelled pick only shows a toast.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                onCaptureImageResult(data);
            } else {
                imagePath = "";
                Toast.makeText(getActContext(), "Image Not Captured", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == SELECT_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                onSelectFromGalleryResult(data);
            } else {
                Toast.makeText(getActContext(), "Image Not Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Content URI of the last gallery pick.
     */
    Uri selectedImage;
    byte[] finalByteArr;
    String[] appPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Compresses to JPEG at quality 100 in memory, then encodes with Base64.DEFAULT, which wraps
     * the text into lines of 76 characters.
     */
    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }


    public static final int REQUEST_PERMISSION = 200;
    public static final int REQUEST_PERMISSION_camera = 201;
    byte[] imageByte;

    /**
     * Reads the picked image three ways: raw bytes into finalByteArr, and the MediaStore DATA path
     * (the URI's own path when no provider answers) into imagePath, which submit uploads. It also
     * decodes a bitmap into mCameraBitmap and Base64-encodes it into base64Final. Any exception
     * ends the method with the "Image Not Selected" toast, and fields set before it keep their
     * values.
     */
    private void onSelectFromGalleryResult(Intent data) {

        try {

            // A null intent makes this throw, and the catch shows the toast.
            selectedImage = data.getData();
            Log.d("getfilepath", "" + selectedImage.getPath());
            File file = new File(selectedImage.getPath());

            long length = file.length();
            InputStream byteStream = getContentResolver().openInputStream(data.getData());
            finalByteArr = getBytes(byteStream);
            Log.d("filepabyte", "" + getBytes(byteStream).length + " " + finalByteArr.toString() + " " + finalByteArr.length);
            byteStream.close();
            imagePath = getRealPathFromURI(selectedImage);
            Log.d("gallaryimagePath", imagePath + "");


            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If openInputStream failed, inputStream stays null; decodeStream(null) returns null
            // without throwing, and close on the null stream then throws into the outer catch.
            Bitmap pickedBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            mCameraBitmap = pickedBitmap;
            base64Final = encodeImage(pickedBitmap);

            Log.d("base64Finalgallary", imagePath + "");

            Log.d("base64Finalgallary===", android.os.Build.VERSION.SDK_INT + "");

            Log.d("base64Finalgallary===", "");

            // At API 19 and below the preview is loaded from the file path; above that it is
            // loaded from the content URI.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                ImageProcessor.loadImage(mImageView, imagePath);
            } else {
                mImageView.setImageURI(selectedImage);
            }
            Log.d("imagepathlog", imagePath);


        }catch (Exception exception)
        {
            Toast.makeText(getActContext(), "Image Not Selected", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fits the picture at the path behind imageUri into at most 612 by 816, turns it by its EXIF
     * orientation, writes it as JPEG at quality 80 to a new file from getFilename, and returns
     * that file's path.
     */
    public String compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, options.outWidth and outHeight hold the decoded size. The ratios
        // map it onto the target, the matrix scales about the centre, and the bitmap is drawn
        // centred, so it fills the target.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientations ROTATE_90, ROTATE_180 and ROTATE_270 need 90, 180 and 270 degree
            // clockwise turns. Other values, including the mirrored ones and a missing tag read as
            // UNDEFINED, leave the bitmap as is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // With a 90 or 270 degree matrix, createBitmap swaps width and height, so a 612 by 459
            // image becomes 459 by 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // Each call gets a new name from the current milliseconds, under MyFolder/Images on
        // external storage.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }

    /**
     * Creates MyFolder/Images on first use. Two calls in the same millisecond return the same
     * name.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * A null cursor falls back to the URI's own path. An empty cursor, or one without the DATA
     * column, for which getColumnIndex gives -1, makes getString throw.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * The first step takes the smaller of the rounded height and width ratios; the loop then
     * raises the sample until the sampled pixel count is at most twice the requested count.
     * Example: 3264 by 2448 against 612 by 459 gives round(5.33) = 5 for both. 7990272 / 25 =
     * 319611 is under 612 * 459 * 2 = 561816, so 5 is returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          take the smaller of the height and width ratios as the sample size.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;

//      when two images are displayed on the same screen by sharing the remaining memory of the total memory.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * For newer APIs the picture is already in the file at imagePath. For API 19 and below only
     * the thumbnail bitmap in the "data" extra is shown. Either way mCameraBitmap is decoded from
     * imagePath.
     */
    private void onCaptureImageResult(Intent data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The destination name comes from the current milliseconds, under the external storage
        // root.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".png");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // At API 19 and below imagePath is rebuilt from the current minute under the external
        // storage root, and the "data" extra supplies a thumbnail that is shown as a circle.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (data != null) {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());
                String timeStamp = timeStampFormat.format(new Date());
                String imageFileName = "IMG_" + timeStamp + "_";
                File imageFile = new File(Environment.getExternalStorageDirectory().getPath(), imageFileName + ".jpg");

                Uri uriSavedImage = Uri.fromFile(imageFile);
                imagePath = uriSavedImage.getPath();

                Bitmap photo = (Bitmap) data.getExtras()
                        .get("data");
                File file=new File(uriSavedImage.getPath());
                long length = file.length();
                Log.i("size_bytes", "****"  + length);

                long size_kb= length/1024;
                Log.i("size_kb", "******"  + size_kb);

                long size_mb= size_kb/1024;
                Log.i("size_mb", "*****"  + Long.toString(size_mb));

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(this.getResources(),
                        photo);
                roundedBitmapDrawable.setCircular(true);


                Log.d("imagePath", imagePath + " " + imageFile.getPath());
                mImageView.setImageDrawable(roundedBitmapDrawable);

            }
        } else {
            Log.d("imagePathelse", imagePath + "");
            // Uri.parse of a plain path gives a URI whose getPath is that same path, so file
            // points at the captured picture.
            Uri uriSavedImage = Uri.parse(imagePath);
            File file=new File(uriSavedImage.getPath());
            long length = file.length();
            Log.i("size_bytes", "****"  + length);

            long size_kb= length/1024;
            Log.i("size_kb", "******"  + size_kb);

            long size_mb= size_kb/1024;
            Log.i("size_mb", "*****"  + Long.toString(size_mb));
            Log.i("size_mb", "*****"  + size_mb);



            mImageView.setImageURI(Uri.parse(imagePath));
        }
        // decodeFile returns null when nothing decodable is at imagePath; mCameraBitmap is then
        // null, and the photo button asks for an image again.
        mCameraBitmap = BitmapFactory.decodeFile(imagePath);

    }

    /**
     * insertImage returns null when the insert fails, and Uri.parse then throws
     * NullPointerException.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void captureImage2() {
        try {
            Intent takePictureIn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = createImageFile4();
            if (photoFile != null) {
                Log.i("cameracall", photoFile.getAbsolutePath());
                takePictureIn.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIn, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            generalFunc.showAlert("Camera is not available");
        }
    }

    /**
     * Returns null only when the photo directory under the public Pictures folder is missing and
     * cannot be made. Names are unique to the second.
     */
    private File createImageFile4() {
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "photo");
        if (!photoDir.exists() && !photoDir.mkdirs()) {
            return null;
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            return new File(photoDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
    }


    /**
     * Scales to exactly 512 by 512 whatever the aspect ratio: 1024 by 768 has its width halved and
     * its height cut to two thirds. The file is named by the current milliseconds, registered with
     * the media scanner, and its path becomes imagePath.
     */
    private String saveImage(Bitmap myBitmap) {
        Bitmap bitmapImg = Bitmap.createScaledBitmap(myBitmap, 512, 512, true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(myBitmap.getWidth()*myBitmap.getHeight());
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        File f = null;
        try {
            f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();

            FileOutputStream fo = new FileOutputStream(f);

            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            imagePath = f.getAbsolutePath();
            Log.d("TAGG", "File Saved::---&gt;" + f.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return f.getAbsolutePath();

    }

    /**
     * After the default back handling, it always opens InvoiceListActivity, finishes this screen
     * and sets the slide animation. Ok on the success dialog leaves through here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new StartActProcess(getActContext()).startAct(InvoiceListActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return UploadInvoiceActivity.this;
    }

    /**
     * Copies a chosen row, and its product's Pid, back into the entry fields. Adding again appends
     * a new row through addValue; the chosen row is left as it is.
     */
    @Override
    public void clickOnProduct(int position) {

        Log.d("", "" + productList.get(position).get(""));

        productTxtView.setText("" + productList.get(position).get("productname"));
        selectedProduct = productList.get(position).get("pid");
        sizeTxtView.setText("" + productList.get(position).get("psize"));
        qtyEdittext.setText("" + productList.get(position).get("qty"));
        amountEditext.setText("" + productList.get(position).get("pamount"));
        pointsEdittext.setText("" + productList.get(position).get("point"));


    }

    /**
     * Opens pickers on touch rather than on click. The product case clears the size first, because
     * sizes are fetched per product; the size case asks getSizes for the sizes of selectedProduct.
     */
    public class setOnTouchLis implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.productTxtView:
                    sizeTxtView.setText("");
                    final CharSequence[] charSequenceItems = productStrList.toArray(new CharSequence[productStrList.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
                    builder.setTitle("Select Product Name");
                    builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // i is a position in productStrList. It finds the right Pid in
                            // serverProductList only because getProductList appends to both lists
                            // together.
                            productTxtView.setText(serverProductList.get(i).get("Product_Name"));
                            selectedProduct = serverProductList.get(i).get("Pid");
                        }
                    });
                    builder.show();
                    break;
                case R.id.nameTxtView:
                    getSizes();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs.
            return false;
        }
    }

    /**
     * When getNetworkStatus returns "0", it returns before the progress dialog shows, and no size
     * list opens. Otherwise the sizes for the stored uid and selectedProduct fill a local list and
     * sizeStrList in step, and openSizeDialog shows them even when none came back.
     */
    private void getSizes() {
        if (generalFunc.getNetworkStatus().equalsIgnoreCase("0")) {

            return;
        }
        progressDialog.show();
        final ArrayList<HashMap<String, String>> sizeList = new ArrayList<>();
        sizeStrList.clear();
        apiInterface.getProductSize(generalFunc.retriveValue(GeneralFunctions.uid_), selectedProduct).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String str = new Gson().toJson(response.body());
                Log.d("getsearchlist", "" + str);

                JSONObject object = generalFunc.getJsonObject(str);
                JSONArray dataArr = generalFunc.getJsonArray("data", object);
                // A reply without a data array leaves both lists empty, and the dialog opens with
                // no items.
                if (dataArr != null) {
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject dataObj = generalFunc.getJsonObject(dataArr, i);
                        HashMap<String, String> tableData = new HashMap<>();
                        tableData.put("Pid", "" + generalFunc.getJsonValue(dataObj, "Pid"));
                        tableData.put("Psize", "" + generalFunc.getJsonValue(dataObj, "Psize"));
                        tableData.put("Pamount", "" + generalFunc.getJsonValue(dataObj, "Pamount"));
                        sizeList.add(tableData);
                        sizeStrList.add(generalFunc.getJsonValue(dataObj, "Psize"));
                        Log.d("sizeStrList", sizeStrList.size() + "");

                    }
                }
                Log.d("sizeStrList====", sizeStrList.size() + "");

                progressDialog.dismiss();
                openSizeDialog(sizeList);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("getsearchlist", "" + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Position i in sizeStrList also indexes sizeList, since getSizes appends to both in one loop;
     * only Psize is copied into sizeTxtView.
     */
    private void openSizeDialog(final ArrayList<HashMap<String, String>> sizeList) {
        Log.d("sizeStrListttt", sizeStrList.size() + "");
        final CharSequence[] charSequenceItems = sizeStrList.toArray(new CharSequence[sizeStrList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
        builder.setTitle("Select Product Size");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                sizeTxtView.setText(sizeList.get(i).get("Psize"));

            }
        });
        builder.show();

    }

    /**
     * The same lookup as the String overload, taking a Uri, and it closes the cursor before
     * returning.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String pathSt = cursor.getString(idx);
            cursor.close();
            return pathSt;
        }

    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. The caller owns the stream and
     * closes it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Two queries. The first row's first column is cut after its last colon to get an image id, so
     * "image:42" gives "42". That id is then looked up by _ID in MediaStore images, and its DATA
     * path is returned.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();

        String imageId = cursor.getString(0);

        imageId = imageId.substring(imageId.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{imageId}, null);
        cursor.moveToFirst();

        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }


    LinearLayout scrollStartLayout, scrollEndLayout;


    public void uploadFile(String imagePath) {

    }


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is nonzero once any of the
     * five is denied; two denials give -2. Only camera, contacts and storage are requested. The
     * rationale dialog appears only when the system says one is due for those three, and Cancel
     * closes it without asking.
     */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(getActContext(),
                Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(getActContext(),
                Manifest.permission.READ_CONTACTS)
                + ContextCompat.checkSelfPermission(getActContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(getActContext(),
                Manifest.permission.READ_PHONE_STATE)
                + ContextCompat.checkSelfPermission(getActContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ActivityCompat
                                        .requestPermissions(
                                                UploadInvoiceActivity.this,
                                                new String[]{
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.READ_CONTACTS,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                MY_PERMISSIONS_REQUEST_CODE);
                            }
                        });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                MY_PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * The answers are read by position: 0 camera, 1 contacts, 2 storage. That matches the order of
     * both request arrays in checkPermission, so changing either order means changing this one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean READ_CONTACTS = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGEPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
    }
}
