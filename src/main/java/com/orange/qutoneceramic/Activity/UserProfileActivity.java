/*
 * Runs a profile screen that swaps a view-only fragment and an edit fragment in one container, and
 * tracks which one is shown in the `fragment` string. Tapping the edit icon flips that string and
 * reloads the container. Tapping the picture while editing opens a camera-or-gallery dialog, and
 * the chosen image is encoded to Base64 and kept in base64Final. When the edit fragment reports
 * its fields through onFragmentInteraction, updateProfile sends them with that image as text
 * parts, stores the returned user data and leaves the screen on success. Camera and storage
 * permissions may be requested in onCreate.
 */
package com.orange.qutoneceramic.Activity;

import android.Manifest;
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
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.fragment.EditProfileFragment;
import com.orange.qutoneceramic.fragment.UserProfileFragment;
import com.orange.qutoneceramic.general.GeneralFunctions;
import com.orange.qutoneceramic.general.ImageProcessor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the edit fragment's listener, so the form's submitted fields arrive in
 * onFragmentInteraction without the fragment knowing about the network call.
 */
public class UserProfileActivity extends BaseActivity implements EditProfileFragment.OnFragmentInteractionListener
{

    CircleImageView profilePicImgView;
    Uri selectedImage;
    /**
     * Request code that onActivityResult uses to route a gallery pick to
     * onSelectFromGalleryResult.
     */
    public static final int SELECT_FILE = 100;
    /**
     * Request code that onActivityResult uses to route a camera capture to onCaptureImageResult.
     */
    public static final int REQUEST_CAMERA = 150;
    ApiInterface apiInterface;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Checked one permission at a time in onCreate, and only the missing ones are requested.
     */
    static final String[] appPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds "user_profile" or "Edit_Profile" and is compared case-insensitively. loadFragment
     * treats any value other than "user_profile" as the edit mode, and the picture click only
     * opens the chooser in that mode.
     */
    String fragment = "user_profile";
    ImageView profileBackImgView, editProfileImgView;
    TextView profileTitleTxtView;
    FrameLayout profileheader;
    RelativeLayout userProfileLayout;
    FragmentManager fragmentManager;
    Bitmap thumbnailFinal;
    /**
     * Empty means no new picture was picked or captured during this visit, which makes
     * updateProfile fall back to the stored profile image. Each successful pick or capture
     * overwrites it.
     */
    String base64Final = "";
    String message = "";
    GeneralFunctions generalFunc;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        customProgressDialog = new CustomProgressDialog(getActContext());
        generalFunc = new GeneralFunctions(getActContext());
        profilePicImgView = findViewById(R.id.profileuserPicImgView);
        userProfileLayout = findViewById(R.id.userProfileLayout);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        profileBackImgView = findViewById(R.id.profileBackImgView);
        profileBackImgView.setOnTouchListener(new setOnTouchLis());
        profileTitleTxtView = findViewById(R.id.profileTitleTxtView);
        profileheader = findViewById(R.id.profileheader);
        editProfileImgView = findViewById(R.id.editProfileImgView);
        editProfileImgView.setOnClickListener(new setOnClickLis());
        profilePicImgView.setOnClickListener(new setOnClickLis());
        // Runs after the header views are looked up, because loadFragment changes their text and
        // visibility and would fail on unset fields.
        loadFragment(fragment);
        // Shows the stored profile image before the user picks any new one.
        generalFunc.getProfileImage(profilePicImgView);
        // Each missing permission is appended, then the whole list is requested at once, as only
        // one request can be pending. It is requested when no rationale is due for one of them.
        // For example, with CAMERA and READ both missing, CAMERA with READ is requested. Results
        // come back under request code 5.
        List<String> permissionsNeeded = new ArrayList<>();
        boolean requestNeeded = false;
        for (String permission : appPermissions) {
            int result = ContextCompat.checkSelfPermission(UserProfileActivity.this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(UserProfileActivity.this, permission)) {
                    requestNeeded = true;
                }
            }
        }
        if (requestNeeded) {
            ActivityCompat.requestPermissions(UserProfileActivity.this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 5);
        }

    }

    /**
     * Each call puts a brand-new fragment instance in the container, so the edit form starts fresh
     * every time it is opened. Nothing is added to the back stack, so Back leaves the activity
     * instead of returning to view mode.
     */
    private void loadFragment(String mode) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // In view mode the edit icon is visible. In edit mode it is hidden, so the form can only
        // be left through Back or a successful save.
        if (mode.equalsIgnoreCase("user_profile")) {
            generalFunc.hideKeyboard(UserProfileActivity.this);
            transaction.replace(R.id.profileContainer, new UserProfileFragment());
            profileheader.setVisibility(View.VISIBLE);
            editProfileImgView.setVisibility(View.VISIBLE);
            profileTitleTxtView.setText("User profile");

        } else {
            generalFunc.hideKeyboard(UserProfileActivity.this);
            profileTitleTxtView.setText("edit profile");
            transaction.replace(R.id.profileContainer, new EditProfileFragment());
            profileheader.setVisibility(View.VISIBLE);
            editProfileImgView.setVisibility(View.GONE);
        }
        // commitNow applies the replacement at once, so the new fragment is attached before this
        // method returns.
        transaction.commitNow();
    }

    /**
     * Called by the edit fragment on submit, and forwards the fields unchanged to the upload.
     */
    @Override
    public void onFragmentInteraction(String firstName, String Lastname, String address, String city, String state, String pincode, String email) {
        Log.d("getdetails", firstName + " " + Lastname + "  " + address + " " + city + " " + state + " " + pincode +" "+email);
        updateProfile(firstName, Lastname, address, city, state,pincode,email);
    }

    public class setOnTouchLis implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch event unconsumed, so other handlers on the view
            // still receive it.
            if (v.getId() == R.id.profileBackImgView) {
                onBackPressed();
            }
            return false;
        }
    }

    /**
     * One shared handler for the edit icon and the profile picture, which tells them apart by view
     * id.
     */
    public class setOnClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.editProfileImgView) {
                // Toggles between the two modes. For example, "user_profile" becomes
                // "Edit_Profile" and the edit fragment is loaded.
                if (fragment.equalsIgnoreCase("user_profile")) {
                    fragment = "Edit_Profile";
                } else {
                    fragment = "user_profile";
                }
                loadFragment(fragment);

            } else if (id == R.id.profileBackImgView) {
                onBackPressed();
            } else if (id == R.id.profileuserPicImgView) {
                // The picture can only be changed while the edit form is shown. In view mode the
                // tap does nothing.
                if (!fragment.equalsIgnoreCase("user_profile")) {
                    generalFunc.hideKeyboard(UserProfileActivity.this);
                    chooseType();
                }
            }
        }
    }

    /**
     * The choice is matched by its label, so any item other than "Camera" opens the gallery.
     */
    private void chooseType() {
        final ArrayList<String> items = new ArrayList<>();
        items.add("Camera");
        items.add("Gallary");
        CharSequence[] charSequenceItems = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActContext());
        builder.setTitle("Choose Type");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (charSequenceItems[i].toString().equalsIgnoreCase("Camera")) {
                    openCamera();
                } else {
                    openGallery();
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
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
     * The slide animation is set right after super, so it applies to the transition that closes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        Log.d("found_fragment: ", "" + fragmentManager.getBackStackEntryCount());

    }

    /**
     * The two request codes are checked independently. A cancelled result only shows a toast, so
     * base64Final and the shown picture stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                onCaptureImageResult(data);
            } else {
                Toast.makeText(getActContext(), "Image Not Captured", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                onSelectFromGalleryResult(data);
            } else {
                Toast.makeText(getActContext(), "Image Not Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reads the thumbnail from the "data" extra. If extras are missing, the encode fails inside
     * its own catch and base64Final keeps its previous value. The next read then throws into the
     * outer catch, which shows a toast, so nothing else changes.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            // Keeps whatever URI the intent carries. On API levels above 19 that URI, not the
            // bitmap, is what gets displayed below.
            selectedImage = data.getData();
            try {
                // Encodes the upload copy as JPEG at quality 10, separately from the PNG written
                // to disk below.
                base64Final = encodeImage((Bitmap) data.getExtras().get("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Lossless PNG bytes that are only used for the file saved to external storage.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            try {
                profilePicImgView.setImageBitmap(thumbnail);
            } catch (Exception e) {

            }
            // The file is named after the current time in milliseconds, so each capture makes a
            // new file and none is overwritten.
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
            // On API 19 and below the thumbnail itself is shown as a circular drawable. Newer
            // levels load the image from selectedImage.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), thumbnail);
                circularBitmapDrawable.setCircular(true);
                profilePicImgView.setImageDrawable(circularBitmapDrawable);
            } else {
                profilePicImgView.setImageURI(selectedImage);
            }


        } catch (Exception e) {
            Toast.makeText(getActContext(), "Image Not Captured", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Quality 10 trades image detail for a small request body. Base64.DEFAULT wraps its output
     * with line breaks, and those breaks are sent with the upload.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Lossless PNG counterpart of encodeImage. It is static, so it needs no activity instance.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * The DATA column supplies a file path, which only the API 19-and-below branch uses. The
     * bitmap itself is decoded from the content stream. If the provider returns no cursor, no row
     * or no DATA column, the path stays null and the bitmap is still decoded.
     */
    private void onSelectFromGalleryResult(Intent data) {
        try {
            selectedImage = data.getData();
            String[] filePath = {MediaStore.MediaColumns.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
            String selectedImagepath = null;
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(filePath[0]) >= 0) {
                    selectedImagepath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                }
                cursor.close();
            }
            InputStream imageStream = null;
            try {
                imageStream = getContentResolver().openInputStream(
                        selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If the stream could not be opened, the close call throws. If the data cannot be
            // decoded, encodeImage throws. In both cases the silent outer catch runs before
            // base64Final is assigned, so it keeps its previous value.
            Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            base64Final = encodeImage(selectedBitmap);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                ImageProcessor.loadImage(profilePicImgView, selectedImagepath);
            } else {
                profilePicImgView.setImageURI(selectedImage);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds one multipart-style request from the form fields, the stored user id and username,
     * and the image as Base64 text.
     */
    private void updateProfile(String firstName, String lastName, String address, String city, String state, String pinCode, String email) {
        // With no new image, the stored profile image URL is converted to Base64 so that an image
        // is always part of the request.
        if (base64Final != null && !base64Final.equalsIgnoreCase("")) {
            Log.d("base64register", "" + base64Final);
        } else {
            String userImageUrl = generalFunc.retriveValue(GeneralFunctions.profile_image);
            base64Final = generalFunc.convertUrlToBase64(userImageUrl);
        }
        Log.d("base64register", "");
        // Every field is sent as a text/plain part. The order of arguments to editProfile below is
        // the interface's, not the order in which these parts are created.
        RequestBody _base64Final = RequestBody.create(MediaType.parse("text/plain"), base64Final);
        // The image name is a random number from 1 to 20 plus ".png", for example "7.png", so two
        // saves can send the same name.
        RequestBody _imageName = RequestBody.create(MediaType.parse("text/plain"), getRandomNumber(1, 20) + ".png");
        RequestBody _FirstName = RequestBody.create(MediaType.parse("text/plain"), firstName);
        RequestBody _UserId = RequestBody.create(MediaType.parse("text/plain"), generalFunc.retriveValue(GeneralFunctions.uid_));
        RequestBody _lastName = RequestBody.create(MediaType.parse("text/plain"), lastName);
        RequestBody _address = RequestBody.create(MediaType.parse("text/plain"), address);
        RequestBody _pincode = RequestBody.create(MediaType.parse("text/plain"), pinCode);
        RequestBody _city = RequestBody.create(MediaType.parse("text/plain"), city);
        RequestBody _state = RequestBody.create(MediaType.parse("text/plain"), state);
        RequestBody _email = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody _userName = RequestBody.create(MediaType.parse("text/plain"), generalFunc.retriveValue(GeneralFunctions.USERNAME));


        Call<JsonObject> editcall = apiInterface.editProfile(_userName, _FirstName, _lastName, _email, _address, _city, _state, _pincode, _imageName, _UserId, _base64Final);
        // The call runs in the background, and Retrofit's Android callbacks come back on the main
        // thread, so the Snackbar and view calls in them touch the UI directly.
        editcall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, as Retrofit gives for a non-2xx status, skips parsing and shows the
                // fixed message string.
                if (response.body() != null) {
                    Gson gson = new Gson();
                    String responseString = gson.toJson(response.body());
                    Log.d("editprofileres", "" + responseString);
                    customProgressDialog.dismiss();
                    try {
                        JSONObject responseObj = generalFunc.getJsonObject(responseString);
                        String responseValue = generalFunc.getJsonValue(responseObj, "Status");
                        // Only a "Status" of "true", in any letter case, counts as success. Any
                        // other value or a missing key shows the server's "msg" instead.
                        if (responseValue != null && responseValue.equalsIgnoreCase("true")) {
                            message = "" + generalFunc.getJsonValue(responseObj, "msg");
                            Snackbar.make(userProfileLayout, "" + message, Snackbar.LENGTH_LONG).show();
                            customProgressDialog.dismiss();
                            JSONObject valuesObj = generalFunc.getObjFromObject(responseObj, "data");
                            String uid = generalFunc.getJsonValue(valuesObj, "uid");
                            String Fname = generalFunc.getJsonValue(valuesObj, "FirstName");
                            String Lname = generalFunc.getJsonValue(valuesObj, "LastName");
                            String UserImage = generalFunc.getJsonValue(valuesObj, "UserImage");
                            String email = generalFunc.getJsonValue(valuesObj, "email");
                            String Phoneno = generalFunc.getJsonValue(valuesObj, "PhoneNo");
                            String address = generalFunc.getJsonValue(valuesObj, "Address");
                            String City = generalFunc.getJsonValue(valuesObj, "City");
                            String State = generalFunc.getJsonValue(valuesObj, "State");
                            String UserType = generalFunc.getJsonValue(valuesObj, "User_Type");
                            String PinCode = generalFunc.getJsonValue(valuesObj, "Pin_Code");
                            String CompanyName = generalFunc.getJsonValue(valuesObj, "CompanyName");
                            String UserName = generalFunc.getJsonValue(valuesObj, "User_Name");
                            String DOB = generalFunc.getJsonValue(valuesObj, "DateOfBirth");
                            String AnnvrsaryDate = generalFunc.getJsonValue(valuesObj, "Anneversarydate");
                            // Category and reward points are not read from the response, so they
                            // are passed on from the currently stored values.
                            generalFunc.storeUserInfo(UserName, true, generalFunc.retriveValue(GeneralFunctions.CATAGORY), PinCode, DOB, address, Phoneno, email, Fname, Lname, CompanyName, City, State, UserImage, uid, generalFunc.retriveValue(GeneralFunctions.Reward_points));
                            // Closes the screen once the new data is stored, so the profile is not
                            // left in edit mode after a save.
                            onBackPressed();
                        } else {
                            message = "" + generalFunc.getJsonValue(responseObj, "msg");
                            Snackbar.make(userProfileLayout, "" + message, Snackbar.LENGTH_LONG).show();
                            customProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        customProgressDialog.dismiss();
                    }
                } else {
                    message = "2131558506";
                    Snackbar.make(userProfileLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("editprofileres==", "" + t.getMessage());
                // The failure is shown as a fixed message string, and the throwable's text goes
                // only to the log.
                message = "2131558468";
                Snackbar.make(userProfileLayout, "" + message, Snackbar.LENGTH_LONG).show();
                customProgressDialog.dismiss();
            }
        });
    }
    /**
     * Both bounds are inclusive. For min 1 and max 20, nextInt(20) gives 0 to 19, and adding 1
     * gives 1 to 20.
     */
    private int getRandomNumber(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
    /**
     * Gives the dialogs, toasts and helpers created here the activity as their Context.
     */
    public Context getActContext() {
        return UserProfileActivity.this;
    }
}
