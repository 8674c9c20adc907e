/*
 * Runs a registration screen: it gathers a user's details, checks them on the device, then sends
 * them to the server through Retrofit as seventeen plain-text request bodies. One click-listener
 * class sends each tap to a date picker, a choice dialog, the image picker, the terms screen or
 * validation. Validation shows a progress dialog and calls registerApi after a 1.5 s delay. A
 * successful reply stores the returned uid and the entered fields through GeneralFunctions, then
 * opens VerificationOTPActivity. Camera and gallery results fill base64Final, which registerApi
 * reads. The two date listeners share myCalendar, and the isDateOfBirth flag decides which text
 * view a picked date fills.
 */
package com.orange.qutoneceramic.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.loader.content.CursorLoader;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.general.GeneralFunctions;
import com.orange.qutoneceramic.general.ImageProcessor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds every form widget as a field, because the validation, request building and local-storage
 * steps all read the views' current text when they run rather than copies taken earlier.
 */
public class SignUpActivity extends BaseActivity {
    /**
     * Request code that openGallery passes to the chooser and that onActivityResult tests to route
     * the result to onSelectFromGalleryResult.
     */
    public static final int SELECT_FILE = 100;
    /**
     * Request code for the camera intent, matched in onActivityResult to route the result to
     * onCaptureImageResult.
     */
    public static final int REQUEST_CAMERA = 150;
    /**
     * Request code used by checkPermission for the storage permission and tested in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    TextView dateOfBirthEditText, aniversoryDateEditTxt;
    ImageView registerImgView;
    RelativeLayout cityLayout, stateLayout,catagoryLayout;
    /**
     * The two listeners have the same body, so which label receives the date depends on
     * isDateOfBirth, set when the picker opens, and not on which listener fires.
     */
    DatePickerDialog.OnDateSetListener date, annidate;
    GeneralFunctions generalFunctions;
    EditText usernameRegisterEdittext, passwordRegisterEdittext,cityTxtView, rePassRegisterEdittext, pincodeEdittext, addressEdittext,stateTxtView, mobileNoEdittext, emailEdittext, fullNameEdittext, companyNameEdittext, lastNameEdittext;
    LinearLayout signUpLayout;
    /**
     * Filled by getSignUpUsers from locally stored JSON; entries are appended to this shared
     * field, so each call adds the stored records again.
     */
    ArrayList<HashMap<String, String>> signUpUsersList = new ArrayList<>();
    /**
     * Base64 text of the chosen profile picture. It stays empty until an image result is encoded,
     * and registerApi sends whatever it holds, including the empty string.
     */
    String base64Final = "";
    Uri selectedImage;
    /**
     * Reset to false at the start of checkValidation and set to true by checkIfExist when any
     * stored user shares the email, username or mobile number.
     */
    boolean isMatch = false;
    ApiInterface apiInterface;
    /**
     * Message shown by the network callbacks and by checkIfExist; checkValidation declares its own
     * local message and does not touch this one.
     */
    String message = "";
    /**
     * Set by the click listener when a date picker opens; updateLabel uses it to pick the target
     * text view.
     */
    boolean isDateOfBirth = false;
    CircleImageView profilePicImgView;
    String gallaryBase64 = "";
    /**
     * Records whether the last image choice was the camera; in the shown code it is only written
     * to the log during registration.
     */
    boolean isCamera=false;
    TextView catagoryTxtview,checkTermConditionTxtView;
    CustomProgressDialog customProgressDialog;
    CheckBox chkBox;
    private Bitmap mCameraBitmap;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signup_activity);

        // Builds the Retrofit service that registerApi calls. It is created once in onCreate and
        // reused for the activity's lifetime.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        generalFunctions = new GeneralFunctions(getActContext());

        checkTermConditionTxtView = findViewById(R.id.checkTermConditionTxtView);

        chkBox=findViewById(R.id.chkBox);
        profilePicImgView = findViewById(R.id.profilePicImgView);
        // Each clickable view gets its own setOnClickLis instance. The class keeps no state, so
        // routing depends only on the clicked view's id.
        profilePicImgView.setOnClickListener(new setOnClickLis());

        customProgressDialog = new CustomProgressDialog(getActContext());

        // Starts at the current time and seeds both date pickers. It keeps the last picked date,
        // so the second picker opens on whatever the first one chose.
        myCalendar = Calendar.getInstance();

        signUpLayout = findViewById(R.id.signUpLayout);
        dateOfBirthEditText = findViewById(R.id.dateOfBirthEditText);
        aniversoryDateEditTxt = findViewById(R.id.aniversoryDateEditTxt);
        registerImgView = findViewById(R.id.registerImgView);
        dateOfBirthEditText.setOnClickListener(new setOnClickLis());
        aniversoryDateEditTxt.setOnClickListener(new setOnClickLis());
        checkTermConditionTxtView.setOnClickListener(new setOnClickLis());

        usernameRegisterEdittext = findViewById(R.id.usernameRegisterEdittext);
        passwordRegisterEdittext = findViewById(R.id.passwordRegisterEdittext);
        rePassRegisterEdittext = findViewById(R.id.rePassRegisterEdittext);
        pincodeEdittext = findViewById(R.id.pincodeEdittext);
        addressEdittext = findViewById(R.id.addressEdittext);
        mobileNoEdittext = findViewById(R.id.mobileNoEdittext);
        emailEdittext = findViewById(R.id.emailEdittext);
        lastNameEdittext = findViewById(R.id.lastNameEdittext);
        fullNameEdittext = findViewById(R.id.fullNameEdittext);
        companyNameEdittext = findViewById(R.id.companyNameEdittext);
        cityTxtView = findViewById(R.id.cityTxtView);
        catagoryTxtview = findViewById(R.id.catagoryTxtview);
        stateTxtView = findViewById(R.id.stateTxtView);


        catagoryLayout = findViewById(R.id.catagoryLayout);
        stateLayout = findViewById(R.id.stateLayout);
        cityLayout = findViewById(R.id.cityLayout);
        stateLayout.setOnClickListener(new setOnClickLis());
        cityLayout.setOnClickListener(new setOnClickLis());
        catagoryLayout.setOnClickListener(new setOnClickLis());
        registerImgView.setOnClickListener(new setOnClickLis());
        // Copies the picked year, month and day into myCalendar and then lets updateLabel format
        // it; the picker's max date keeps the choice at or before today.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                view.setMaxDate(System.currentTimeMillis());
                view.init(year, monthOfYear + 1, dayOfMonth, null);
                updateLabel();
            }

        };
        annidate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                view.setMaxDate(System.currentTimeMillis());
                view.init(year, monthOfYear + 1, dayOfMonth, null);
                updateLabel();
            }

        };
        // Collects every permission in appPermissions that is not yet granted. A single request,
        // with request code 5, is sent only if at least one of them has no rationale to show, as
        // on a first ask. Example: camera granted and both storage permissions denied with no
        // rationale gives one request for the two storage permissions. If every denied permission
        // would show a rationale, no request is made here.
        List<String> listPermissionsNeeded = new ArrayList<>();
        boolean requestNeeded = false; // one request for all, as only one can be pending
        for (String p : appPermissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    requestNeeded = true;
                }
            }
        }
        if (requestNeeded) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 5);
        }
    }

    /**
     * Static, so it is set up when the class loads, and onCreate can read it even though it is
     * declared further down.
     */
    static final String[] appPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Assigned in onCreate before any picker or listener can read it.
     */
    Calendar myCalendar;

    /**
     * Formats myCalendar as MM/dd/yyyy with Locale.US, so the digits stay ASCII whatever the
     * device language. Calendar months are zero-based but MM prints them one-based, so month index
     * 2 prints as 03.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (isDateOfBirth) {
            dateOfBirthEditText.setText(sdf.format(myCalendar.getTime()));
        } else {
            aniversoryDateEditTxt.setText(sdf.format(myCalendar.getTime()));
        }
    }

    /**
     * Offers two rows. Only the text "Camera", compared ignoring case, opens the camera; any other
     * row opens the gallery. isCamera records which path was taken.
     */
    private void chooseType() {
        final ArrayList<CharSequence> items = new ArrayList<>();
        items.add("Camera");
        items.add("Gallary");
        final CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActContext());
        alertDialogBuilder.setTitle("Choose Type");
        alertDialogBuilder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (charSequenceItems[which].toString().equalsIgnoreCase("Camera")) {
                    isCamera = true;
                    openCamera();
                } else {
                    isCamera = false;
                    openGallery();
                }
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * No output URI is supplied, so the camera app returns only a small bitmap in the "data"
     * extra, which onCaptureImageResult reads.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Shows a fixed list in a dialog; the tapped index maps straight into the same array, and that
     * row's text is written into cityTxtView.
     */
    private void selectCity() {
        final ArrayList<CharSequence> items = new ArrayList<>();
        items.add("Abrama");
        items.add("Adalaj");
        items.add("Ahmedabad");
        items.add("Ambaji");
        items.add("Ankleshwar");
        items.add("Bhuj");
        items.add("Bhavnagar");
        items.add("Bopal");
        items.add("Rajkot");
        items.add("Morbi");
        items.add("Adalaj");
        items.add("Adalaj");
        items.add("Mumbai");
        items.add("Pune");
        items.add("Kodoli");
        items.add("Lonar");
        items.add("Nagpur");
        items.add("Delhi");
        items.add("New Delhi");
        items.add("Daman");
        items.add("Diu");
        items.add("Akaltara");
        items.add("Ambikapur");
        items.add("Chandigarh");
        items.add("Amritsar");
        final CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActContext());
        alertDialogBuilder.setTitle("Select City");
        alertDialogBuilder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cityTxtView.setText(charSequenceItems[which].toString());

            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Shows a fixed list of names and writes the tapped one into stateTxtView, using the same
     * index-to-array mapping as the city dialog.
     */
    private void selectState() {
        final ArrayList<CharSequence> items = new ArrayList<>();
        items.add("Gujarat");
        items.add("Maharashtra");
        items.add("Delhi");
        items.add("Goa");
        items.add("Daman and Diu");
        items.add("Chhattisgarh");
        items.add("Chandigarh");
        items.add("Bihar");
        items.add("Assam");
        items.add("Arunachal Pradesh");
        items.add("Andhra Pradesh");
        items.add("Singapore");
        final CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActContext());
        alertDialogBuilder.setTitle("Select State");
        alertDialogBuilder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stateTxtView.setText(charSequenceItems[which].toString());
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * The chosen text is what registerApi maps to a category id, so "Dealer" must stay spelled the
     * same, ignoring case, for id 1 to be sent.
     */
    public void selectCatagory() {
        final ArrayList<CharSequence> items = new ArrayList<>();
        items.add("Dealer");
        items.add("Architect");
        final CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActContext());
        alertDialogBuilder.setTitle("Select Category");
        alertDialogBuilder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                catagoryTxtview.setText(charSequenceItems[which].toString());
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Nothing is checked unless the terms checkbox is ticked. Then fields are tested in screen
     * order and the first failing rule sets the one message shown. Only after every rule passes,
     * and the network status is not "0", does it show the progress dialog and schedule
     * registerApi.
     */
    private void checkValidation() {
        // Cleared so a duplicate result left by an earlier checkIfExist run does not carry into
        // this attempt.
        isMatch = false;
        Log.d("isMatchstatuscall00", "" + isMatch);
        if(chkBox.isChecked()) {

            boolean isCatagory = !catagoryTxtview.getText().toString().isEmpty();
            boolean isCompanyName = !companyNameEdittext.getText().toString().isEmpty();
            boolean isFirstName = !fullNameEdittext.getText().toString().isEmpty();
            boolean isLastName = !lastNameEdittext.getText().toString().isEmpty();
            boolean isDate = !dateOfBirthEditText.getText().toString().isEmpty();
            boolean isAnniDate = !aniversoryDateEditTxt.getText().toString().isEmpty();
            boolean isEmail = !emailEdittext.getText().toString().isEmpty();
            boolean isMobile = !mobileNoEdittext.getText().toString().isEmpty();
            boolean isAddress = !addressEdittext.getText().toString().isEmpty();
            boolean isCity = !cityTxtView.getText().toString().isEmpty();
            boolean isState = !stateTxtView.getText().toString().isEmpty();
            boolean isPincode = !pincodeEdittext.getText().toString().isEmpty();
            boolean isUsername = !usernameRegisterEdittext.getText().toString().isEmpty();
            boolean isPassword = !passwordRegisterEdittext.getText().toString().isEmpty();
            boolean isRePassword = !rePassRegisterEdittext.getText().toString().isEmpty();
            // Length is measured on the trimmed text and must be 6 to 12. For example, " abc12 "
            // trims to 5 characters and fails.
            boolean isPasswordValid = passwordRegisterEdittext.getText().toString().trim().length() >= 6 && passwordRegisterEdittext.getText().toString().trim().length() <= 12;
            boolean isPincodeLength = true;
            // Only the trimmed length is tested and it must be exactly 6. "38000" fails and
            // "380001" passes; the characters themselves are not checked here.
            if (pincodeEdittext.getText().toString().trim().length() > 6 || pincodeEdittext.getText().toString().trim().length() < 6) {
                isPincodeLength = false;
            }
            // Local variable that hides the field of the same name, so validation messages never
            // reach the field the callbacks use.
            String message = "";
            if (!isCatagory) {
                message = "Please select Category";
            } else if (!isCompanyName) {
                message = "Please enter CompanyName";
            } else if (!isFirstName) {
                message = "Please Enter firstName";
            } else if (!isLastName) {
                message = "Please Enter lastName";
            } else if (!isDate) {
                message = "Please select Birthdate";
            } else if (!isAnniDate) {
                message = "Please select Anniversory date";
            } else if (!isEmail) {
                message = "Please Enter email";
            } else if (!emailEdittext.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                message = "Entered Email not valid";
            }  else if (!isMobile) {
                message = "Please Enter mobile number";
            } else if (!mobileNoEdittext.getText().toString().matches("[0-9]{10}")) {
                message = "Entered Mobile-no isn't valid";
            }  else if (!isAddress) {
                message = "Please Enter Address";
            } else if (!isState) {
                message = "Please Enter State";
            } else if (!isCity) {
                message = "Please Enter City";
            } else if (!isPincode) {
                message = "Please Enter pincode";
            } else if (!isPincodeLength) {
                message = "Entered pincode isn't valid";
            } else if (!isUsername) {
                message = "Please Enter username";
            }  else if (!isPassword) {
                message = "Please Enter password";
            }  else if (!isPasswordValid) {
                message = "Password Must be between 6 to 12 character";
            } else if (!isRePassword) {
                message = "Please Enter re-password";
            }  else if (!passwordRegisterEdittext.getText().toString().equals(rePassRegisterEdittext.getText().toString())) {
                message = "Re-Entered password doesn't Match from password";
            }  else {
                message = "";
                // Only register when a network connection is available
                if (!generalFunctions.getNetworkStatus().equalsIgnoreCase("0")) {
                    customProgressDialog.show();
                    // Posted on a main-thread Handler 1500 ms later. The progress dialog shown
                    // just before is dismissed by the callbacks inside registerApi, and the
                    // request reads the fields at that later moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerApi();
                        }
                    }, 1500);
                }
            }
            // An empty message means every rule passed, so no snackbar appears. That includes the
            // case where the network status is "0" and nothing is sent.
            if (!message.equalsIgnoreCase("")) {
                Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
            }
        }
        else {
            // Shown instead of any field message whenever the checkbox is not ticked.
            Snackbar.make(signUpLayout, "You must be accept term and condition", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the stored users and flags a match when any record's email, username or mobile
     * number equals the entered value, ignoring case. With an empty store, or no match, it shows
     * the success text; on a match it sets the duplicate text. The final snackbar shows whatever
     * message holds at the end.
     */
    private void checkIfExist() {

        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The returned list is ignored; the loop below reads signUpUsersList, which getSignUpUsers
        // has just appended to.
        getSignUpUsers();
        String email = emailEdittext.getText().toString();
        String userName = usernameRegisterEdittext.getText().toString();
        String mobile = mobileNoEdittext.getText().toString();
        if (signUpUsersList.size() > 0) {
            for (int i = 0; i < signUpUsersList.size(); i++) {
                HashMap<String, String> data = signUpUsersList.get(i);
                HashMap<String, String> map = new HashMap<>();

                // Any one of the three fields matching is enough to set isMatch; a true value is
                // never reset inside the loop.
                if (data.get("email").equalsIgnoreCase(email) ||
                        data.get("username").equalsIgnoreCase(userName) ||
                        data.get("mobileNumber").equalsIgnoreCase(mobile)) {
                    isMatch = true;
                    Log.d("isMatchstatuscall", "" + isMatch);
                    Log.d("statuscall", "match");
                    map.put("catagory", "" + data.get("catagory"));
                    map.put("pincode", data.get("pincode"));
                    map.put("birthdate", data.get("birthdate"));
                    map.put("address", data.get("address"));
                    map.put("mobileNumber", data.get("mobileNumber"));
                    map.put("email", data.get("email"));
                    map.put("fullName", data.get("fullName"));
                    map.put("lastName", data.get("lastName"));
                    map.put("companyName", data.get("companyName"));
                    map.put("city", data.get("city"));
                    map.put("state", data.get("state"));
                    list.add(map);
                }
                else {
                    Log.d("statuscall", "notmatched");
                    Log.d("isMatchstatuscall", "" + isMatch);
                }
            }
            Log.d("isMatch", "" + isMatch);
            if (!isMatch) {
               message = "Register Successfull";
                customProgressDialog.dismiss();


                Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                MoveDashboardWithoutApi();
            } else {

                customProgressDialog.dismiss();
                message = "Please enter Email, Username, and MobileNumber are unique, Not allowed duplicate.";
            }
        } else {
            Log.d("matchstatus", "notmatched11");
            message = "Register Successfull";

            customProgressDialog.dismiss();
            Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
            MoveDashboardWithoutApi();

        }

        Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();

    }

    /**
     * Wraps each value as a text/plain RequestBody and sends them in one registration call. The
     * picture name is a random 1–20 number plus ".png", the country is fixed, and the category id
     * is 1 for "Dealer" and 4 for anything else. On a "true" Status it stores the uid and the form
     * values, then moves to OTP verification; every other outcome shows a message and dismisses
     * the dialog.
     */
    private void registerApi() {
        RequestBody base4jpg;
        Log.d("base64register", "" + isCamera);
        if (base64Final != null && !base64Final.equalsIgnoreCase("")) {
            Log.d("base64register", "" + selectedImage);
            Log.d("base64register", "");
        }
        Log.d("base64register", "");
        base4jpg = RequestBody.create(MediaType.parse("text/plain"), base64Final);
        // getRandomNumber(1, 20) returns 1 to 20 inclusive, so the name is something like "7.png".
        RequestBody path = RequestBody.create(MediaType.parse("text/plain"), getRandomNumber(1, 20) + ".png");
        RequestBody fname = RequestBody.create(MediaType.parse("text/plain"), fullNameEdittext.getText().toString());
        RequestBody lname = RequestBody.create(MediaType.parse("text/plain"),  lastNameEdittext.getText().toString());
        RequestBody userName = RequestBody.create(MediaType.parse("text/plain"),  usernameRegisterEdittext.getText().toString());
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"),  passwordRegisterEdittext.getText().toString());
        RequestBody cname = RequestBody.create(MediaType.parse("text/plain"), companyNameEdittext.getText().toString());
        RequestBody dob = RequestBody.create(MediaType.parse("text/plain"), dateOfBirthEditText.getText().toString());
        RequestBody anniversary = RequestBody.create(MediaType.parse("text/plain"), aniversoryDateEditTxt.getText().toString());
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), mobileNoEdittext.getText().toString());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), addressEdittext.getText().toString());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"),  cityTxtView.getText().toString());
        RequestBody state = RequestBody.create(MediaType.parse("text/plain"),  stateTxtView.getText().toString());
        RequestBody contry = RequestBody.create(MediaType.parse("text/plain"),  "india");
        String catagoryId="";
        // The comparison ignores case, and any other text, including an empty one, falls through
        // to id 4.
        if(catagoryTxtview.getText().toString().equalsIgnoreCase("Dealer")){
            catagoryId="1";
        }
        else {
            //for architect
            catagoryId="4";
        }
        RequestBody catagory = RequestBody.create(MediaType.parse("text/plain"),  catagoryId);
        RequestBody pincode = RequestBody.create(MediaType.parse("text/plain"), pincodeEdittext.getText().toString());
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), emailEdittext.getText().toString());


        // Every argument has the same RequestBody type, so the order here must match
        // ApiInterface.registration's parameter order; swapping two would still compile but send
        // values under the wrong fields.
        Call<JsonObject> call = apiInterface.registration(base4jpg,path,fname,lname,userName,password,cname, dob,anniversary,  mobile,  address, city, state, contry,  catagory,pincode,email);

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // which is why they can touch views and the dialog directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit leaves the body null for non-2xx responses or an empty reply, so this
                // branch covers server errors.
                if (response.body() != null) {
                    // Turns the Gson tree back into a string so the GeneralFunctions helpers can
                    // parse it as an org.json object.
                    String json = new Gson().toJson(response.body());
                    Log.d("registerresponse", "" + json);
                    customProgressDialog.dismiss();
                    try {
                        JSONObject obj = generalFunctions.getJsonObject(json);
                        // Status is read as a string and compared ignoring case, so both a JSON
                        // true and the text "True" count as success.
                        String status = generalFunctions.getJsonValue(obj, "Status");
                        JSONObject dataObj = generalFunctions.getObjFromObject(obj, "data");
                        if (status != null && status.equalsIgnoreCase("true")) {
                            message = "" + generalFunctions.getJsonValue(obj, "msg");
                            Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                            customProgressDialog.dismiss();
                            Log.i("userid_register", "" + generalFunctions.getJsonValue(dataObj, "uid"));
                            // The uid comes from the nested "data" object and is stored under the
                            // GeneralFunctions.uid_ key for later screens.
                            generalFunctions.storeData(GeneralFunctions.uid_, generalFunctions.getJsonValue(dataObj, "uid"));
                            generalFunctions.storeDataLocally(usernameRegisterEdittext.getText().toString(), passwordRegisterEdittext.getText().toString(),catagoryTxtview.getText().toString(),pincodeEdittext.getText().toString(),  dateOfBirthEditText.getText().toString(), addressEdittext.getText().toString(), mobileNoEdittext.getText().toString(),  emailEdittext.getText().toString(),fullNameEdittext.getText().toString(), lastNameEdittext.getText().toString(), companyNameEdittext.getText().toString(), cityTxtView.getText().toString(), stateTxtView.getText().toString());
                            // Finishing right after starting the next screen takes this form off
                            // the back stack.
                            new StartActProcess(getActContext()).startAct(VerificationOTPActivity.class);

                            Log.d("movecall", "startlogin");
                            finish();


                        } else {
                            message = "" + generalFunctions.getJsonValue(obj, "msg");
                            Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                            customProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        customProgressDialog.dismiss();
                    }
                } else {
                    message="2131558506";
                    Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("registerresponse", "" + t.getMessage());
                message="2131558468";
                Snackbar.make(signUpLayout, "" + message, Snackbar.LENGTH_LONG).show();
                customProgressDialog.dismiss();

            }
        });

    }

    /**
     * nextInt(high - low + 1) yields 0 to high - low, and adding low shifts that range. For 1 and
     * 20 that is nextInt(20), 0 to 19, giving 1 to 20. If high is less than low, the bound is not
     * positive and nextInt throws IllegalArgumentException.
     */
    private int getRandomNumber(int low, int high) {
        Random r = new Random();
        return r.nextInt(high - low + 1) + low;
    }

    private void MoveDashboardWithoutApi() {
    }

    /**
     * super finishes this screen, then the login screen is started. The slide animation is set
     * after finish so it applies to this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new StartActProcess(getActContext()).startAct(LoginActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return SignUpActivity.this;
    }

    /**
     * Routes clicks by view id. The two date pickers are handled first inside a try, and any
     * exception there ends the click silently. The remaining ids go to validation, the category
     * dialog, the image-type dialog or the terms screen.
     */
    public class setOnClickLis implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();


            try {

                if (id == R.id.dateOfBirthEditText) {
                    generalFunctions.hideKeyboard(SignUpActivity.this);
                    DatePickerDialog di = new DatePickerDialog(getActContext(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Capping the picker at the current time keeps both birth and anniversary
                    // dates out of the future.
                    di.getDatePicker().setMaxDate(System.currentTimeMillis());
                    di.show();
                    // Set after show but before the user can pick, so the flag is ready when the
                    // listener calls updateLabel.
                    isDateOfBirth = true;
                    return;
                }
                if (id == R.id.aniversoryDateEditTxt) {
                    generalFunctions.hideKeyboard(SignUpActivity.this);
                    DatePickerDialog di = new DatePickerDialog(getActContext(), annidate, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    di.getDatePicker().setMaxDate(System.currentTimeMillis());
                    di.show();
                    isDateOfBirth = false;
                    return;
                }
            } catch (Exception e) {
                return;
            }
            if (id == R.id.registerImgView) {
                // Validation runs right after the animation starts, not when it ends.
                generalFunctions.startAnimation(getActContext(), registerImgView);
                checkValidation();
            } else if (id == R.id.catagoryLayout) {
                generalFunctions.hideKeyboard(SignUpActivity.this);
                selectCatagory();
            }
            else if (id != R.id.stateLayout && id != R.id.cityLayout) {
                // State and city clicks do nothing here
                if (id == R.id.profilePicImgView) {
                    generalFunctions.hideKeyboard(SignUpActivity.this);
                    chooseType();
                } else if (id == R.id.checkTermConditionTxtView) {
                    Intent intent = new Intent(SignUpActivity.this, TermConditionActivity.class);
                    // Request code 125 is matched in onActivityResult, where the returned answer
                    // ticks or clears the terms checkbox.
                    startActivityForResult(intent,125);


                }
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * The three request codes are checked in separate if statements. The camera and gallery cases
     * show a toast when the user cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                onCaptureImageResult(data);
            } else {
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
        if (requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                // For code 125 with RESULT_OK, only an "isAccept" extra equal to "Yes", ignoring
                // case, ticks the box. A missing or different value clears it, so declining on the
                // terms screen removes earlier acceptance.
                String result=data.getStringExtra("isAccept");
                Log.d("result",""+result);
                if(result!=null&&result.equalsIgnoreCase("Yes")){
                    chkBox.setChecked(true);
                }
                else
                {
                    chkBox.setChecked(false);
                }

            }

        }
    }


    /**
     * loadInBackground is called directly, so the query runs on the calling thread. It returns the
     * DATA column of the first row for the given content URI.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * Reads the thumbnail from the "data" extra, stores its base64 text in base64Final and shows
     * it. It then writes a PNG copy to external storage and shows the picture again: as a circular
     * drawable up to KitKat, or from selectedImage on later versions.
     */
    private void onCaptureImageResult(Intent data) {
        selectedImage = data.getData();
        try {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            String encoded = encodeImage(thumbnail);
            try {
                profilePicImgView.setImageBitmap(thumbnail);


            } catch (Exception e) {
            }
            // Reached only if reading and encoding succeeded; otherwise the catch keeps the
            // previous base64Final value.
            base64Final = encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read again with a null check so the PNG copy below is skipped rather than crashing when
        // the extras are missing.
        Bitmap thumbnail = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (thumbnail != null) thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Named by the current millisecond count plus ".png", in the root of external storage.
        // Write failures are only printed.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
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

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), thumbnail);
            roundedBitmapDrawable.setCircular(true);
            profilePicImgView.setImageDrawable(roundedBitmapDrawable);
        } else {
            profilePicImgView.setImageURI(selectedImage);
        }


    }

    /**
     * Uses JPEG at quality 10, which keeps the uploaded text small at the cost of image detail.
     * Base64.DEFAULT inserts line breaks into the output, and that wrapped text is sent as is.
     */
    private String encodeImage(Bitmap thumbnail) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress and the full
     * image is kept.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Queries the file path only for the pre-KitKat display path, then decodes the full image
     * stream and encodes it. Any failure along the way, such as a null cursor, missing stream or
     * decode error, lands in the catch, shows the toast and leaves base64Final as it was if
     * encoding was not reached.
     */
    private void onSelectFromGalleryResult(Intent data) {

        try {
            selectedImage = data.getData();

            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, projection, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();


            InputStream imageStream = null;
            try {
                imageStream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            }

            Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();

            base64Final = encodeImage(selectedBitmap);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                ImageProcessor.loadImage(profilePicImgView, picturePath);
            } else {
                profilePicImgView.setImageURI(selectedImage);
            }
        } catch (Exception e) {
            Toast.makeText(getActContext(), "Image Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Android M and later it checks READ_EXTERNAL_STORAGE. If the permission is missing it
     * shows a rationale dialog or requests it directly, then returns false at once, because the
     * answer arrives later through onRequestPermissionsResult. Earlier versions grant permissions
     * at install time, so it returns true. The context must be an Activity because of the casts.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }


    /**
     * Reads the "finalData" string and parses it as a JSON array. Each object becomes a map with
     * thirteen keys and is appended to signUpUsersList, which is also the returned list. Username,
     * password and category are concatenated with "", so a null value becomes the text "null"; the
     * other keys store the raw value.
     */
    public ArrayList<HashMap<String, String>> getSignUpUsers() {

        if (generalFunctions.retriveValue("finalData") != null) {
            String json = generalFunctions.retriveValue("finalData");
            if (generalFunctions.getJsonArray(json) != null) {
                JSONArray jsonArray = generalFunctions.getJsonArray(json);
                Log.d("jsonArrayget", "" + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = generalFunctions.getJsonObject(jsonArray, i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("username", "" + generalFunctions.getJsonValue(obj, "username"));
                    map.put("password", "" + generalFunctions.getJsonValue(obj, "password"));
                    map.put("catagory", "" + generalFunctions.getJsonValue(obj, "catagory"));
                    map.put("pincode", generalFunctions.getJsonValue(obj, "pincode"));
                    map.put("birthdate", generalFunctions.getJsonValue(obj, "birthdate"));
                    map.put("address", generalFunctions.getJsonValue(obj, "address"));
                    map.put("mobileNumber", generalFunctions.getJsonValue(obj, "mobileNumber"));
                    map.put("email", generalFunctions.getJsonValue(obj, "email"));
                    map.put("fullName", generalFunctions.getJsonValue(obj, "fullName"));
                    map.put("lastName", generalFunctions.getJsonValue(obj, "lastName"));
                    map.put("companyName", generalFunctions.getJsonValue(obj, "companyName"));
                    map.put("city", generalFunctions.getJsonValue(obj, "city"));
                    map.put("state", generalFunctions.getJsonValue(obj, "state"));
                    Log.d("getregEmail", generalFunctions.getJsonValue(obj, "email") + " " + generalFunctions.getJsonValue(obj, "username"));
                    signUpUsersList.add(map);

                }
            }
            Log.d("signUpusersize", "" + signUpUsersList.size());

        }
        return signUpUsersList;
    }


    /**
     * Orders maps by their "email" entries, ignoring case; a missing email in either map throws
     * NullPointerException.
     */
    public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
        return lhs.get("email").compareToIgnoreCase(rhs.get("email"));
    }

    /**
     * True only when both maps have the same keys with equal values. Example: m1 {a=1} and m2
     * {a=1, b=2} makes m1.get("b") null, so the NullPointerException is caught and false is
     * returned. With the maps swapped, the first loop passes and the second loop finds b missing
     * from m2, which also gives false.
     */
    public boolean mapsAreEqual(HashMap<String, String> m1, HashMap<String, String> m2) {
        try {
            for (String key : m2.keySet()) {
                if (!m1.get(key).equals(m2.get(key))) {
                    return false;
                }
            }
            for (String key : m1.keySet()) {
                if (!m2.containsKey(key)) {
                    return false;
                }
            }
            return true;
        } catch (NullPointerException a) {
            return false;
        }
    }

    /**
     * Compares UTF-16 code units one position at a time and returns the first difference. For
     * "apple" and "apricot", index 2 holds 'p' (112) and 'r' (114), so the result is -2. For "app"
     * and "apple" the result is the length difference, 3 - 5 = -2. A null argument throws.
     */
    public static int stringCompare(String str1, String str2) {
        int l1 = str1.length();
        int l2 = str2.length();
        int lmin = Math.min(l1, l2);
        for (int i = 0; i < lmin; i++) {
            int str1_ch = (int) str1.charAt(i);
            int str2_ch = (int) str2.charAt(i);
            if (str1_ch != str2_ch) {
                return str1_ch - str2_ch;
            }
        }
        // One string is a prefix of the other: the shorter one sorts first
        if (l1 != l2) {
            return l1 - l2;
        } else {
            return 0;
        }
    }


}
