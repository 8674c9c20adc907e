/*
 * Android helpers built around one Context, covering several areas. JSON and XML-wrapped JSON
 * parsing that returns null or an empty string instead of throwing. Date arithmetic on dd/MM/yyyy,
 * dd-MM-yyyy and HH:mm strings. Keyboard, animation and dialog helpers, plus connectivity checks.
 * Every SharedPreferences read and write goes to the private file named by MY_PREFS_NAME, which
 * holds profile fields, a login flag kept as the text "true" or "false", Gson-serialized product
 * lists, and a JSON array of locally saved users under "finalData". storeDataLocally calls
 * getStoredData to reload that array into temporaralyList before appending, then rewrites the
 * whole array. Methods that show dialogs or cast the context need the constructor to receive an
 * Activity.
 */
package com.orange.qutoneceramic.general;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orange.qutoneceramic.Activity.LoginActivity;
import com.orange.qutoneceramic.Activity.StartActProcess;
import com.orange.qutoneceramic.Model.Feed;
import com.orange.qutoneceramic.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import static android.content.Context.MODE_PRIVATE;

/**
 * Stateless apart from the stored context and the scratch list, so each instance reads and writes
 * the same preference file as any other.
 */
public class GeneralFunctions {
    /**
     * Name of the preference file; the other string constants below are keys inside it, and
     * renaming any of them orphans values already saved under the old key.
     */
    public static String MY_PREFS_NAME = "MY_PREFS_NAME";
    public static String ISUserLoggedIn = "isUserLoggedIn";
    public static String USERNAME = "USERNAME";
    public static String PASSWORD = "PASSWORD";
    public static String CATAGORY = "CATAGORY";
    public static String PINCODE = "PINCODE";
    public static String BIRTH_DATE = "BIRTH_DATE";
    public static String ADDRESS = "ADDRESS";
    public static String MOBILE_NUMBER = "MOBILE_NUMBER";
    public static String EMAIL = "EMAIL";
    public static String FULL_NAME = "FULL_NAME";
    public static String LAST_NAME = "LAST_NAME";
    public static String COMPANY_NAME = "COMPANY_NAME";
    public static String CITY = "CITY";
    public static String STATE = "STATE";
    public static String PIdList = "PIdList";
    public static String PSizeList = "PSizeList";
    public static String PAmountList = "PAmountList";
    public static String PQTYList = "PQTYList";
    public static String profile_image = "profile_image";
    public static String uid_ = "uid_";
    public static String Reward_points = "Reward_points";
    /**
     * Holds the same key text as profile_image, so both address one stored value.
     */
    public static final String PROFILE_IMAGE = "profile_image";

    /**
     * Used for preferences, system services, assets and dialogs; logoutFromApp casts it to
     * Activity, so those callers must pass an Activity.
     */
    public Context context;
    /**
     * Scratch copy of the locally saved users, cleared and refilled by getStoredData and extended
     * by storeDataLocally; it lives per instance, so two instances hold separate copies.
     */
    ArrayList<HashMap<String, String>> temporaralyList = new ArrayList<>();

    /**
     * Keeps the given context as is; every later call depends on it.
     */
    public GeneralFunctions(Context context) {
        this.context = context;
    }

    /**
     * Any exception, including malformed text or null input, is swallowed and yields null, so
     * callers must null-check.
     */
    public JSONObject getJsonObject(String str) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Returns null when the key is missing or its value is not a JSON object, instead of throwing.
     */
    public JSONObject getObjFromObject(JSONObject jobj, String key) {
        JSONObject object = null;
        try {
            object = jobj.getJSONObject(key);
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * Same null-on-failure rule as getJsonObject(String); an empty string also yields null, which
     * getStoredData relies on when nothing is stored yet.
     */
    public JSONArray getJsonArray(String str) {
        JSONArray array = null;
        try {
            array = new JSONArray(str);
        } catch (Exception e) {

        }

        return array;
    }

    /**
     * Returns null when jobj lacks the key or the value is not an array.
     */
    public JSONArray getJsonArrFromJsonObject(JSONObject jsonObject, String skey) {
        JSONArray array = null;
        try {
            array = jsonObject.getJSONArray(skey);
        } catch (Exception e) {

        }
        return array;
    }

    /**
     * Returns null for an index out of range or an element that is not an object.
     */
    public JSONObject getJsonObject(JSONArray jsonArray, int position) {
        JSONObject jsonObject = null;
        try {
            jsonObject = jsonArray.getJSONObject(position);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Returns "" in three cases: the key is missing, the value is empty, or it reads as the word
     * null in any case. So {"a":null} and {"a":"NULL"} both give "", while {"a":"x"} gives "x".
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        String str = "";
        try {
            // getString converts non-string values to text, so a number 5 comes back as "5".
            if (jsonObject.getString(key) != null && !jsonObject.getString(key).equalsIgnoreCase("") && !jsonObject.getString(key).equalsIgnoreCase("null")) {

                str = jsonObject.getString(key);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Same result as getJsonArrFromJsonObject with the arguments in the opposite order: key first,
     * then the object.
     */
    public JSONArray getJsonArray(String key, JSONObject from) {
        JSONArray jsonArray = null;
        try {
            jsonArray = from.getJSONArray(key);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    /**
     * The first argument must be a decimal count of epoch milliseconds, or Long.parseLong throws;
     * the result uses the device's time zone and the given DateFormat pattern.
     */
    public String convertDate(String date_milliseconds, String date_format) {
        return DateFormat.format(date_format, Long.parseLong(date_milliseconds)).toString();
    }

    /**
     * Returns null when READ_PHONE_STATE has not been granted, so callers must handle null.
     */
    public String getDeviceNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked before getDeviceId because that call throws without it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return telephonyManager.getDeviceId();
    }

    /**
     * Parses the input as XML, takes the root element's full text content and parses that text as
     * a Gson JsonObject. Returns null for null input, unparsable XML, empty text or a JSON syntax
     * error.
     */
    public JsonObject getJsonObjectFromXML(String string) {
        JsonObject jsonObj = null;
        Document doc = null;
        String jsonString = "";
        if (string != null) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so no external entities get resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the parser does not support this feature
            }
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(string));
                doc = db.parse(is);
            } catch (Exception e) {
                e.printStackTrace();
                return jsonObj;
            }
            // normalize merges adjacent text nodes, so the JSON text is read as one string even if
            // the parser split it.
            doc.getDocumentElement().normalize();
            // getTextContent concatenates text from every descendant, so nested elements
            // contribute their text in document order.
            jsonString = doc.getDocumentElement().getTextContent();
            System.out.println(jsonString);

            // An empty root text skips the JSON parse and leaves the result null.
            if (!jsonString.equalsIgnoreCase("")) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(jsonString);
                    jsonObj = jsonElement.getAsJsonObject();
                } catch (JsonSyntaxException e) {

                }
            }
        }

        return jsonObj;
    }

    /**
     * Writes every profile field and the login flag in one editor, so one commit stores them
     * together.
     */
    public void storeUserInfo(String username, boolean isUserLoggedIn, String catagory, String pincode, String birthdate, String address, String mobileNumber, String email, String fullName, String lastName,
                              String companyName, String city, String state,String profile_image,String uid_,
                              String Reward_points) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(USERNAME, username);
        editor.putString(CATAGORY, catagory);
        editor.putString(PINCODE, pincode);
        editor.putString(BIRTH_DATE, birthdate);
        editor.putString(ADDRESS, address);
        editor.putString(MOBILE_NUMBER, mobileNumber);
        editor.putString(EMAIL, email);
        editor.putString(FULL_NAME, fullName);
        editor.putString(LAST_NAME, lastName);
        editor.putString(COMPANY_NAME, companyName);
        editor.putString(CITY, city);
        editor.putString(STATE, state);
        editor.putString(GeneralFunctions.profile_image, profile_image);
        editor.putString(GeneralFunctions.uid_, uid_);
        editor.putString(GeneralFunctions.Reward_points, Reward_points);

        // The flag is stored as text, "true" or "false", which is what isUserLogged_In returns.
        editor.putString(ISUserLoggedIn, "" + isUserLoggedIn);
        // commit writes synchronously before returning, so a read right after sees the new values.
        editor.commit();
    }

    /**
     * Removes only the user name, password, category and login flag keys; the other profile fields
     * and product lists stay stored.
     */
    public void logout() {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        sharedPreferences.remove(USERNAME);
        sharedPreferences.remove(PASSWORD);
        sharedPreferences.remove(CATAGORY);
        sharedPreferences.remove(ISUserLoggedIn);
        sharedPreferences.commit();
    }

    /**
     * Returns "true", "false" or "" when nothing was ever stored; callers compare the text, not a
     * boolean.
     */
    public String isUserLogged_In() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return sharedPreferences.getString(ISUserLoggedIn, "");
    }

    /**
     * Both arguments are used as preference keys to remove, not as values to match.
     */
    public void removeUserInfo(String username, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.remove(username);
        editor.remove(password);
        editor.commit();
    }

    /**
     * Like getJsonObjectFromXML but returns text: the compact form of a JSON object, the raw root
     * text when it is not valid JSON, or "" for null input or empty text.
     */
    public String getStrObjectFromXML(String string) {
        String jsonString = "";
        Document doc = null;
        if (string != null) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so no external entities get resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the parser does not support this feature
            }
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(string));
                doc = db.parse(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
            doc.getDocumentElement().normalize();
            jsonString = doc.getDocumentElement().getTextContent();
            System.out.println(jsonString);
        }

        // A JSON syntax error is not an error here; the unparsed text is returned as is.
        if (!jsonString.equalsIgnoreCase("")) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(jsonString);
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                return jsonObj.toString();
            } catch (JsonSyntaxException e) {
                return jsonString;
            }
        }

        return jsonString;
    }

    /**
     * Writes one string and commits it synchronously; retriveValue reads it back.
     */
    public void storeData(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The list is serialized as a JSON array of string maps under "productList"; getProductList
     * reverses this.
     */
    public void storeProductList(ArrayList<HashMap<String, String>> productList) {
        String arrListStr = new Gson().toJson(productList);
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("productList", arrListStr);
        editor.commit();
    }

    /**
     * The four lists are serialized separately but committed together, so they change as a set;
     * deleteAllProductArr removes the same four keys.
     */
    public void storeAllProductInfo(ArrayList<String> pidList, ArrayList<String> PSizeList, ArrayList<String> PAmountList, ArrayList<String> PQTYList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        String strPidList = new Gson().toJson(pidList);
        String strPSizeList = new Gson().toJson(PSizeList);
        String strPAmountList = new Gson().toJson(PAmountList);
        String strPQTYList = new Gson().toJson(PQTYList);
        editor.putString(GeneralFunctions.PIdList, strPidList);
        editor.putString(GeneralFunctions.PSizeList, strPSizeList);
        editor.putString(GeneralFunctions.PAmountList, strPAmountList);
        editor.putString(GeneralFunctions.PQTYList, strPQTYList);
        editor.commit();

    }

    /**
     * Clears only the four per-field product lists, not the "productList" entry.
     */
    public void deleteAllProductArr() {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        sharedPreferences.remove(PIdList);
        sharedPreferences.remove(PSizeList);
        sharedPreferences.remove(PAmountList);
        sharedPreferences.remove(PQTYList);
        sharedPreferences.commit();
    }

    /**
     * Clears only the "productList" entry written by storeProductList.
     */
    public void deleteAllProduct() {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        sharedPreferences.remove("productList");
        sharedPreferences.commit();
    }

    /**
     * When nothing is stored the default "" reaches Gson, which returns null for an empty
     * document, so callers get null rather than an empty list.
     */
    public ArrayList<HashMap<String, String>> getProductList() {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String jsonString = prefs.getString("productList", "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds HashMaps of
        // strings instead of untyped maps.
        java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        return new Gson().fromJson(jsonString, type);
    }

    /**
     * Reads one of the Gson-serialized string lists, normally by one of the PIdList, PSizeList,
     * PAmountList or PQTYList keys; a missing key yields null, as in getProductList.
     */
    public ArrayList<String> getSpacificProduct(String key) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String jsonString = prefs.getString(key, "");

        java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public void storeArrList(String key, ArrayList<?> arrList) {

        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

    }


    /**
     * Returns "" for a missing key, so a null check alone never detects absence.
     */
    public String retriveValue(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Lets a ListView inside a scrolling parent scroll by itself: while a finger is down,
     * ancestors are told not to intercept the gesture.
     */
    public void scrollWithNotTouchOutSide(ListView view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow ScrollView to intercept touch events.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // requestDisallowInterceptTouchEvent travels up through every ancestor, so
                        // any enclosing scroll container stops stealing the drag.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the ancestors may intercept again, so the outer container
                        // scrolls normally on later gestures.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                // Returning true marks the event consumed, which stops the framework from calling
                // onTouchEvent itself; that is why the listener forwards the event by hand first.
                return true;
            }
        });
    }

    /**
     * Returns one map per calendar day, with key "dateInfo" in dd/MM/yyyy, from the start date to
     * the end date inclusive. If either string fails to parse, or the end is before the start, the
     * list is empty. A start with an end two days later gives three entries.
     */
    public ArrayList<HashMap<String, String>> getDatesBetween(String mfromdate, String mtodate) {
        Log.d("noOfDates==", mfromdate + " " + mtodate);
        ArrayList<HashMap<String, String>> dateList = new ArrayList<>();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate = null;
        try {
            startDate = dateFormatter.parse(mfromdate);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateList;
        }

        Date endDate = null;
        try {
            endDate = dateFormatter.parse(mtodate);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateList;
        }

        Calendar nextDay = Calendar.getInstance(); // steps a calendar day, not a fixed 24 h, so a daylight saving change skips or repeats no date
        long endTime =endDate.getTime() ;
        long curTime = startDate.getTime();
        // The comparison is inclusive, so equal start and end dates give exactly one entry.
        while (curTime <= endTime) {
            String datestr=dateFormatter.format(new Date(curTime));
            HashMap<String, String> hash = new HashMap<>();
            hash.put("dateInfo", datestr);
            dateList.add(hash);
            nextDay.setTimeInMillis(curTime);
            nextDay.add(Calendar.DATE, 1);
            curTime = nextDay.getTimeInMillis();
        }
        return dateList;
    }

    /**
     * Parses both dd/MM/yyyy strings and returns whole days from start to end, negative when end
     * is earlier. It returns 0 when either string fails to parse.
     */
    public static long getDaysBetweenDates(String start, String end) {
        final String OLD_FORMAT = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);

        Date d1 = null;
        Date d2 = null;

        long diff = 0;

        try {
            d1 = sdf.parse(start);
            d2 = sdf.parse(end);
            // Both dates parse to local midnight, so the millisecond gap is a multiple of a day
            // except across a daylight saving change.
            diff = getUnitBetweenDates(d1, d2, TimeUnit.DAYS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff;
    }

    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        long timeDiff = endDate.getTime() - startDate.getTime();
        // TimeUnit.convert truncates toward zero: a 36-hour gap gives 1 and a gap of -36 hours
        // gives -1.
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }

    /**
     * Installs a permit-all StrictMode policy on the calling thread only, which lets that thread
     * do disk and network I/O. On every current device the version check passes, so it returns
     * true.
     */
    public boolean checkCurSDKWithStrickMode() {
        boolean flag = false;
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            flag = true;
        }

        return flag;
    }

    /**
     * Hides the keyboard and drops focus from the field when the input method is active, then
     * focuses the field again and sets the window's input mode to keep the keyboard hidden.
     */
    public void clearFocusView(EditText editText, Activity mActivity) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isAcceptingText is true only while some view is attached to the input method, so
            // nothing is hidden when no keyboard session exists.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
                editText.clearFocus();
                editText.setSelected(false);
            }
        }
        catch (NullPointerException e) {
            // getCurrentFocus can be null, and the NullPointerException from it is logged here
            // instead of escaping.
            Log.e("Exception", e.getMessage() + ">>");
        }
        // The field gets focus back, but SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard from
        // opening on that focus.
        if (editText.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void removeData(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Formats today in dd-MM-yyyy with the device time zone; this is the format getPrePostDate and
     * getToDate parse.
     */
    public String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(c);
    }

    /**
     * 12-hour clock with seconds and an AM/PM marker whose text depends on the default locale.
     */
    public String getCur_DT_Time_Without_24Format() {
        Date now = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("hh:mm:ss a");
        String strDate = sdfDate.format(now);
        System.out.println("Current time of the day using Date - 12 hour format: " + strDate);
        return strDate;
    }

    /**
     * Works whether or not a view has focus; with none, a new unattached View supplies the token
     * so getWindowToken is not called on null.
     */
    public void hideKeyboard(Activity mActivity) {
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = mActivity.getCurrentFocus();
        if (v == null)
            v = new View(mActivity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Moves a dd-MM-yyyy date one day back when param is "pre" in any case, and one day forward
     * for any other value. It returns "" on a parse failure.
     */
    public String getPrePostDate(String currentDate, String param) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String convertedDate = "";
        try {
            Date date = sdf.parse(currentDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add rolls month and year: the last day of a month plus one becomes the
            // first of the next, and the first of January minus one becomes the last day of
            // December.
            if (param.equalsIgnoreCase("pre")) {
                c.add(Calendar.DATE, -1);
            } else {
                c.add(Calendar.DATE, 1);
            }
            convertedDate = sdf.format(c.getTime());
            Log.d("getpredate", "" + convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Adds tillDate days to a dd-MM-yyyy date, going back when tillDate is negative, and returns
     * the result in the same format; "" on a parse failure.
     */
    public String getToDate(String fromDate, int tillDate) {
        Log.d("DatebeforeAddition: ", fromDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(fromDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        c.add(Calendar.DATE, tillDate);  // number of days to add
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        fromDate = sdf.format(c.getTime());

        Log.d("Date___", fromDate);
        return fromDate;
    }

    /**
     * Subtracts timeGap minutes from an HH:mm time and returns HH:mm; "" when parsing fails.
     */
    public String substractTime(int timeGap, String startTime) {
        String mtime = "";
        try {

            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // Only hour and minute are parsed, so the result wraps across midnight: "00:10" minus
            // 20 gives "23:50".
            Date d = df.parse(startTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, -timeGap);
            mtime = df.format(cal.getTime());
            Log.d("strLongcall", "" + mtime);
        } catch (Exception ex) {
        }
        return mtime;
    }

    /**
     * Reparses yourDate with currentPattern and reformats it with requiredPattern. For example,
     * "25/12/2000" with "dd/MM/yyyy" to "yyyy-MM-dd" gives "2000-12-25". Returns "" when the date
     * does not match the first pattern.
     */
    public String changeDateFormat(String currentPattern, String requiredPattern, String yourDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(currentPattern);
        Date date = null;
        try {
            date = sdf.parse(yourDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        sdf = new SimpleDateFormat(requiredPattern);
        return sdf.format(date);
    }

    /**
     * Plays the bounce animation resource on the view with the interpolator below swapped in, so
     * the resource sets the motion and the interpolator sets its timing.
     */
    public void startAnimation(Context mcontext, View imageview) {
        Animation myAnim = AnimationUtils.loadAnimation(mcontext, R.anim.bounce);

        // Use bounce interpolator with amplitude 0.1 and frequency 10
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        myAnim.setInterpolator(interpolator);
        imageview.startAnimation(myAnim);
    }

    /**
     * The name is given without extension and ".json" is appended; the static overload below takes
     * the full file name instead.
     */
    public String loadJSONFromAsset(String mjsonFile) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(mjsonFile + ".json");
            // The whole asset is read into a buffer sized by available(), which holds the full
            // length for an asset stream; null is returned on any IOException.
            int size = is.available();
            byte[] buffer = new byte[size];
            Log.d("bytelength", "" + buffer.length);
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Shows or hides contentView with an animated transition on mainLayout, and shows mView2 only
     * when contentView is hidden.
     */
    public void toggle(final View contentView, final boolean expand, LinearLayout mainLayout, ImageView mView2) {
        // mView2 changes before the transition starts, so on expand it is not animated; on
        // collapse it is hidden here and shown again below, and the transition animates it back
        // in.
        if (!expand) {
            mView2.setVisibility(View.GONE);
        } else {
            mView2.setVisibility(View.VISIBLE);
        }


        Transition transition = null;
        // android.transition needs KitKat or later, so older devices change visibility without
        // animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            transition = new CircularRevealTransition();
            transition.setDuration(700);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // beginDelayedTransition records the current state, and the visibility changes that
            // follow are animated over 700 ms.
            TransitionManager.beginDelayedTransition(mainLayout, transition);
        }

        if (!expand) {
            contentView.setVisibility(View.GONE);
            mView2.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The form in which storeDataLocally keeps a password: a PBKDF2 hash salted with the user name,
     * Base64, so no password is stored as typed. The same user name and password give the same value.
     */
    public static String hashPassword(String username, String password) {
        try {
            // 10,000 rounds give a 256-bit key; the salt is the user name with a fixed prefix, so
            // different users with one password get different hashes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("user:" + username).getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // 256 bits is 32 bytes, which NO_WRAP Base64 turns into 44 characters with no line
            // breaks.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // Encoding and algorithm failures are rethrown unchecked, so a caller never gets a
            // null hash.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds one user record to the "finalData" array. Each call appends, so saving the same user
     * name twice leaves two records.
     */
    public void storeDataLocally(String username, String password, String catagory, String pincode, String
            birthdate, String address, String mobileNumber, String email, String fullName, String lastName,
                                 String companyName, String city, String state) {
        // Must run first: it clears temporaralyList and refills it from storage, so the rewrite
        // below keeps earlier records and drops stale ones.
        getStoredData();

        HashMap<String, String> hash = new HashMap<>();
        hash.put("username", username);
        hash.put("password", hashPassword(username, password));
        hash.put("catagory", catagory);
        hash.put("pincode", pincode);
        hash.put("birthdate", birthdate);
        hash.put("address", address);
        hash.put("mobileNumber", mobileNumber);
        hash.put("email", email);
        hash.put("fullName", fullName);
        hash.put("lastName", lastName);
        hash.put("companyName", companyName);
        hash.put("city", city);
        hash.put("state", state);
        // The new record goes at the end, after every stored record.
        temporaralyList.add(hash);
        // A copy of the list is built, and the JSON array is made from that copy.
        ArrayList<HashMap<String, String>> finalList = new ArrayList<>();
        for (int m = 0; m < temporaralyList.size(); m++) {
            finalList.add(temporaralyList.get(m));
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int k = 0; k < finalList.size(); k++) {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("username", finalList.get(k).get("username"));
                    jobj.put("lastName", finalList.get(k).get("lastName"));
                    jobj.put("password", finalList.get(k).get("password"));
                    jobj.put("catagory", finalList.get(k).get("catagory"));
                    jobj.put("pincode", finalList.get(k).get("pincode"));
                    jobj.put("birthdate", finalList.get(k).get("birthdate"));
                    jobj.put("address", finalList.get(k).get("address"));
                    jobj.put("mobileNumber", finalList.get(k).get("mobileNumber"));
                    jobj.put("email", finalList.get(k).get("email"));
                    jobj.put("fullName", finalList.get(k).get("fullName"));
                    jobj.put("lastName", finalList.get(k).get("lastName"));
                    jobj.put("companyName", finalList.get(k).get("companyName"));
                    jobj.put("city", finalList.get(k).get("city"));
                    jobj.put("state", finalList.get(k).get("state"));
                    jsonArray.put(jobj);
                } catch (Exception e) {
                }
            }
            // The full array replaces the previous value, so storage holds old records plus the
            // new one.
            storeData("finalData", jsonArray.toString());
        } catch (Exception e) {

        }
    }


    /**
     * Fills temporaralyList from the "finalData" JSON array, one map per element, with "" for
     * missing or null fields. With nothing stored, retriveValue gives "", getJsonArray gives null,
     * and the list stays empty.
     */
    private void getStoredData() {
        temporaralyList.clear();
        try {
            if (retriveValue("finalData") != null) {
                String storedInfo = retriveValue("finalData");
                if (getJsonArray(storedInfo) != null) {
                    JSONArray jsonArray = getJsonArray(storedInfo);
                    Log.d("jsonArrayget", "" + jsonArray.length());
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jobj = getJsonObject(jsonArray, k);

                        HashMap<String, String> hash = new HashMap<>();
                        hash.put("username", getJsonValue(jobj, "username"));
                        hash.put("password", getJsonValue(jobj, "password"));
                        hash.put("catagory", getJsonValue(jobj, "catagory"));
                        hash.put("pincode", getJsonValue(jobj, "pincode"));
                        hash.put("birthdate", getJsonValue(jobj, "birthdate"));
                        hash.put("address", getJsonValue(jobj, "address"));
                        hash.put("mobileNumber", getJsonValue(jobj, "mobileNumber"));
                        hash.put("email", getJsonValue(jobj, "email"));
                        hash.put("fullName", getJsonValue(jobj, "fullName"));
                        hash.put("lastName", getJsonValue(jobj, "lastName"));
                        hash.put("companyName", getJsonValue(jobj, "companyName"));
                        hash.put("city", getJsonValue(jobj, "city"));
                        hash.put("state", getJsonValue(jobj, "state"));
                        temporaralyList.add(hash);
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the login keys, then closes this activity and the activities below it in its task,
     * then asks StartActProcess to open LoginActivity; the context must be an Activity.
     */
    public void logoutFromApp() {
        logout();
        ActivityCompat.finishAffinity((Activity) context);
        new StartActProcess(context).startAct(LoginActivity.class);
    }

    /**
     * Asks before logging out; only Ok calls logoutFromApp.
     */
    public void generateLogoutAlert(String msg) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setMessage(msg);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                logoutFromApp();
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so Back or a tap outside cannot dismiss it; the user must press a
        // button.
        adb.setCancelable(false);
        adb.show();
    }

    /**
     * Reads the profile_image value and hands it to Glide; any exception inside is swallowed, so a
     * bad value leaves the view unchanged.
     */
    public void getProfileImage(CircleImageView civ_profileImage) {
       try {
           Log.d("getprofile",""+retriveValue(GeneralFunctions.profile_image));
           if (retriveValue(GeneralFunctions.profile_image) != null) {
               Log.d("getprofile1111",""+retriveValue(GeneralFunctions.profile_image));
               // Glide loads the stored string into the view asynchronously, so the image may
               // appear after this method returns.
               Glide.with(context).load(retriveValue(GeneralFunctions.profile_image)).into(civ_profileImage);

               byte[] imageAsBytes = Base64.decode(retriveValue(GeneralFunctions.profile_image), Base64.DEFAULT);
               Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageAsBytes));
               RoundedBitmapDrawable drawableRounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);

               drawableRounded.setCircular(true);
           }

       }catch (Exception e)
       {

       }

    }

    /**
     * Returns a Glide target that shows the loaded bitmap with rounded corners; cornerRadius is in
     * pixels, not dp.
     */
    public static BitmapImageViewTarget getRoundedImageTarget(@NonNull Context context, @NonNull ImageView imageView, final float cornerRadius) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius applies to all four corners.
                rounded.setCornerRadius(cornerRadius);
                imageView.setImageDrawable(rounded);
            }
        };
    }
    /**
     * Builds Feed objects from the asset array in "expand.json". It returns null on any failure,
     * including a missing asset or a malformed element.
     */
    public static ArrayList<Feed> loadFeeds(Context context) {
        try {
            Gson gson = new GsonBuilder()
                    .create();
            // The static loader takes the full file name, so the extension is part of the
            // argument.
            JSONArray array = new JSONArray(loadJSONFromAsset(context,"expand.json"));

            ArrayList<Feed> mfeeds = new ArrayList<>();
            for (int ii=0; ii<array.length(); ii++) {
                // getString returns an object element's JSON text, which Gson then maps onto Feed.
                mfeeds.add(gson.fromJson(array.getString(ii), Feed.class));
            }
            return mfeeds;
        } catch (Exception e) {
            Log.d("tags", "seedGames parseException " + e);
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reads a whole asset as UTF-8 text from its exact file name; null when it cannot be opened or
     * read.
     */
    public static String loadJSONFromAsset(Context context, String mjsonFile) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(mjsonFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    public void getMessage(){
    }
    private static final String PRIMARY_CHANNEL_ID = "primary_notification_channel";
    /**
     * Reads the file in chunks and returns its Base64 text with the encoder's default line breaks;
     * "" when the file is missing or unreadable.
     */
    public String convertFileToBase64(File mfile) {
        String strEncoded = "";
        InputStream inputStream = null;
        String filePath = mfile.getAbsolutePath();

        try {
            inputStream = new FileInputStream(filePath);//You can get an inputStream using any IO API
            // 10,240-byte chunks keep memory flat for the file bytes; only the encoded text grows
            // in memory.
            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream b64os = new Base64OutputStream(output, Base64.DEFAULT);
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                b64os.write(buffer, 0, bytesRead);
            }
            // Closing the Base64 stream writes its last partial group and padding; reading the
            // output before this would cut off the final characters.
            b64os.close();
            inputStream.close();
            strEncoded = output.toString();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strEncoded;

    }


    /**
     * True when any network is active, even one without working internet access;
     * isNetworkAvailable adds a real request for that case.
     */
    public boolean isNetworkConnected(Context mcontext) {
        ConnectivityManager cm =
                (ConnectivityManager)mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }
    /**
     * Confirms real access by requesting a fixed HTTP endpoint that answers 204 with an empty
     * body. It shows a toast and returns false when no network is active or the request fails. The
     * request blocks the calling thread, so on the main thread it needs the permissive StrictMode
     * policy set elsewhere in this class.
     */
    public boolean isNetworkAvailable(Context mcontext) {
        if (isNetworkConnected(mcontext)) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204").openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                // Only the connect timeout is 1.5 s; this caps how long an unreachable server can
                // stall the check.
                urlc.setConnectTimeout(1500);
                urlc.connect();
                // A captive portal or proxy usually replies with a page, not an empty 204, so
                // checking both code and length marks such a network as unavailable.
                boolean reached = (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT &&
                        urlc.getContentLength() == 0);
                urlc.disconnect();
                return reached;
            } catch (IOException e) {
                Log.e("Internet Utils", "Error checking internet connection", e);
                Toast.makeText(mcontext,"Error checking internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mcontext,"No internet available", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Returns "1" when a Wi-Fi or mobile network is connected, and otherwise shows an alert and
     * returns "0"; other network types never count.
     */
    public String getNetworkStatus() {
        String conn = "0";
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET

        NetworkInfo[] allNetworkInfo = connec.getAllNetworkInfo();
        // The loop does not stop at the first match, but any connected Wi-Fi or mobile entry
        // leaves the result "1".
        for (NetworkInfo networkInfo: allNetworkInfo) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    conn = "1";
                }
            } else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    conn = "1";
                }
            }
        }
        // Building the dialog can fail, for example with a non-Activity context; the exception is
        // swallowed and "0" is still returned.
        if (conn.equalsIgnoreCase("0")) {
            try {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("No Internet Available");
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.show();
            } catch (Exception e) {

            }
        }
        return conn;
    }
    /**
     * Downloads an image, recompresses it as a low-quality JPEG and returns its Base64 text; "" on
     * any failure, including a response that is not a decodable image.
     */
    public String convertUrlToBase64(String url) {
        URL newurl;
        Bitmap mIcon_val = null;
        String source_64 ="";
        try {

            // The permit-all policy lets this download run on the main thread; it stays on the
            // calling thread after the method returns.
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            newurl = new URL(url);
            InputStream imageStream = newurl.openConnection().getInputStream();
            mIcon_val = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            ByteArrayOutputStream baos = new  ByteArrayOutputStream();
            // Quality 10 on the 0–100 scale gives a much smaller result at a visible loss of
            // detail.
            mIcon_val.compress(Bitmap.CompressFormat.JPEG, 10, baos);
            byte [] b=baos.toByteArray();
            source_64 = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source_64;
    }

    /**
     * When the model already starts with the manufacturer, the name is not repeated: manufacturer
     * "acme" with model "acme X1" gives "Acme X1", and with model "X1" gives "Acme X1" as well.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a manufacturer that differs only in case from the
        // model's prefix still gets prepended.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of every whitespace-separated word
    private String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        // A non-letter does not use up the capital, so the first letter of each word is raised
        // even after digits: "5x phone" becomes "5X Phone". Other characters are left unchanged.
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }

    /**
     * Shows a one-button message dialog; a null msg is shown as the text "null".
     */
    public void showAlert(String msg) {
        // The AndroidX builder needs a context with an AppCompat theme.
        androidx.appcompat.app.AlertDialog.Builder adb = new  androidx.appcompat.app.AlertDialog.Builder(context);
        adb.setMessage(""+msg);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.show();

    }
}
