/*
 * Runs the signed-in home screen. It reads the user category, uid and image from the launching
 * intent, builds the side-drawer menu for that category, and wires the dashboard tiles to other
 * screens. onCreate must run first, because changeTypeCatagoryWise sets the tile label that
 * onClick later reads and also sets the static categoryStr. Drawer menu taps arrive through
 * clickOnMenu once clickOnMenu(this) has registered the activity with MenuListAdapter, and they
 * are dispatched by the tapped item's title text. loginApi sends the stored credentials again,
 * saves the returned profile and restarts this activity with fresh extras.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;
import com.orange.qutoneceramic.Fragment_four;
import com.orange.qutoneceramic.Fragment_one;
import com.orange.qutoneceramic.Fragment_three;
import com.orange.qutoneceramic.Fragment_two;
import com.orange.qutoneceramic.Model.LoginModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.CustomProgressDialog;
import com.orange.qutoneceramic.Utils.Pref;
import com.orange.qutoneceramic.Utils.PrefKey;
import com.orange.qutoneceramic.adapter.MenuListAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener, MenuListAdapter.setOnClickLis {
    /**
     * Set only by changeTypeCatagoryWise, to Dealer or Architect; because it is static, it
     * outlives this instance and can be read elsewhere without an intent extra.
     */
    public static String categoryStr;
    ViewPager viewpager_one, viewpager_two, viewpager_three, viewpager_four;
    CustomPagerAdapter_one customPagerAdapterOne;
    CustomPagerAdapter_two customPagerAdapter_two;
    CustomPagerAdapter_three customPagerAdapter_three;
    CustomPagerAdapter_four customPagerAdapter_four;
    ArrayList<String> arrayList = new ArrayList<>();
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 1000000000;

    RelativeLayout layoutContactUs, layoutCatalog, layoutRewards, layoutUpdateNews;
    LinearLayout mainDashboardLayout;
    Button btnInvoice;
    CircleImageView userImg;

    TextView usernameTxtView, socialTxtView, catagoryTxtView;

    ApiInterface apiInterface;
    CustomAdapter arrayAdapter;
    String fcm_id;
    String catagory = "", message = "";

    ListView listview;

    ImageView closeDrawerImg, drawerMenuImgView;
    DrawerLayout drawermainView;
    RelativeLayout drawerRelLayout;

    RecyclerView menuRecycView;
    GeneralFunctions generalFunc;
    CustomProgressDialog customProgressDialog;

    /**
     * Each title array is paired index by index with the image array of the same role below, so
     * the two must keep equal length and order; clickOnMenu matches these exact titles, ignoring
     * case, to pick the screen.
     */
    String[] strMenuTitleDealer = {"User Profile", "Invoice History", "Change Password", "Logout"};
    String[] strMenuTitleArchitect = {"User Profile", "Points History", "Invoice History",  "Change Password", "Logout"};

    /**
     * Resource ids for the menu icons; the architect list uses the history icon for both Points
     * History and Invoice History.
     */
    int[] image_arrDealer = {R.mipmap.ic_menu_user_profile_icon, R.mipmap.ic_history_icon, R.mipmap.ic_change_password_icon, R.mipmap.ic_logout_icon};
    int[] image_arrArchitect = {R.mipmap.ic_menu_user_profile_icon, R.mipmap.ic_history_icon, R.mipmap.ic_history_icon, R.mipmap.ic_change_password_icon, R.mipmap.ic_logout_icon};

    /**
     * One map per drawer row, with keys menuTitle and menuImg; the adapter holds this same list,
     * so rows are added here and then announced with notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> menuList = new ArrayList<>();
    MenuListAdapter menuAdapter;
    /**
     * Taken from the launching intent in onCreate and passed on to InvoiceListActivity when the
     * Invoice tile is tapped.
     */
    String uid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        // GeneralFunctions takes the activity context, and it provides the stored profile fields,
        // the profile image and the logout alert used below.
        generalFunc = new GeneralFunctions(getActContext());
        generalFunc.hideKeyboard(this);
        customProgressDialog = new CustomProgressDialog(getActContext());

        mainDashboardLayout = findViewById(R.id.mainDashboardLayout);
        uid = getIntent().getStringExtra(GeneralFunctions.uid_);
        Log.d("getuiddashboard",""+uid);
        usernameTxtView = findViewById(R.id.usernameTxtView);
        closeDrawerImg = findViewById(R.id.closeDrawerImg);
        userImg = findViewById(R.id.userImg);
        drawermainView = findViewById(R.id.drawermainView);
        drawerRelLayout = findViewById(R.id.drawerRelLayout);
        drawerMenuImgView = findViewById(R.id.drawerMenuImgView);

        // Both drawer icons share the inner setOnClickLis handler, which tells them apart by view
        // id.
        closeDrawerImg.setOnClickListener(new setOnClickLis());
        drawerMenuImgView.setOnClickListener(new setOnClickLis());

        menuRecycView = findViewById(R.id.menuRecycView);
        // The adapter receives menuList while it is still empty; the list is filled after the
        // category check further down, which is why both fill methods call notifyDataSetChanged.
        menuAdapter = new MenuListAdapter(getActContext(), menuList);
        menuRecycView.setAdapter(menuAdapter);
        menuRecycView.setLayoutManager(new LinearLayoutManager(getActContext()));
        // Registers this activity as the receiver of menu taps, so the adapter's clicks arrive in
        // clickOnMenu.
        menuAdapter.clickOnMenu(this);


        viewpager_one = findViewById(R.id.viewpager_one_);
        viewpager_two = findViewById(R.id.viewpager_two_);
        viewpager_three = findViewById(R.id.viewpager_three_);
        viewpager_four = findViewById(R.id.viewpager_four_);

        layoutCatalog = findViewById(R.id.layoutCatalog);
        layoutContactUs = findViewById(R.id.layoutContactUs);
        layoutRewards = findViewById(R.id.layoutRewards);
        layoutUpdateNews = findViewById(R.id.layoutUpdateNews);
        btnInvoice = findViewById(R.id.btnInvoice);
        // All five dashboard tiles route to this activity's onClick, which switches on the view
        // id.
        layoutContactUs.setOnClickListener(this);
        layoutCatalog.setOnClickListener(this);
        btnInvoice.setOnClickListener(this);
        layoutRewards.setOnClickListener(this);
        layoutUpdateNews.setOnClickListener(this);

        //  FCM Token Get
        FirebaseApp.initializeApp(this);
        // The Firebase device token is kept in fcm_id and sent with the login request in loginApi;
        // initializeApp runs just before it.
        fcm_id = FirebaseInstanceId.getInstance().getToken();
        Log.i("FCMTOKEN:", "" + fcm_id);

        // Initilize Id
        socialTxtView = findViewById(R.id.socialTxtView);
        String resolution = getScreenResolution(getActContext());
        String actName = getIntent().getStringExtra("lastName");
        // Shows the stored full name only when one has been saved; otherwise the layout's own text
        // stays.
        if (generalFunc.retriveValue(GeneralFunctions.FULL_NAME) != null) {
            usernameTxtView.setText(generalFunc.retriveValue(GeneralFunctions.FULL_NAME));
        }
        // Reads the developer-options switch, defaulting to 0 when the setting is absent; the
        // value is only logged.
        int isEnableDeveloper = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        // The value Dealer, ignoring case, gets the four-item dealer menu, and any other category
        // string gets the five-item architect menu; the launching intent is expected to carry the
        // catagory extra.
        if (!getIntent().getStringExtra("catagory").equalsIgnoreCase("Dealer")) {
            getMenuListArchitect();
        } else {
            getMenuListDealer();
        }
        // Runs after the menu is built, so the tile label and categoryStr are set before any tile
        // tap reaches onClick.
        changeTypeCatagoryWise();

        Log.d("isEnableDeveloper", "" + isEnableDeveloper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a picture changed on another screen shows when the user
        // returns here.
        generalFunc.getProfileImage(userImg);
    }

    /**
     * Appends one map per dealer title; for example, index 1 gives menuTitle Invoice History with
     * the history icon id as a decimal string. It does not clear menuList first, so each call adds
     * another full set of rows.
     */
    private void getMenuListDealer() {
        for (int i = 0; i < strMenuTitleDealer.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("menuTitle", strMenuTitleDealer[i]);
            map.put("menuImg", "" + image_arrDealer[i]);
            menuList.add(map);
        }
        menuAdapter.notifyDataSetChanged();

    }

    /**
     * Works like the dealer fill but over the five architect titles, which add Points History at
     * index 1 and shift the later entries down one place.
     */
    private void getMenuListArchitect() {
        for (int i = 0; i < strMenuTitleArchitect.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("menuTitle", strMenuTitleArchitect[i]);
            map.put("menuImg", "" + image_arrArchitect[i]);
            menuList.add(map);
        }
        menuAdapter.notifyDataSetChanged();

    }

    @Override
    public void clickOnMenu(int position) {
        closeDrawer();
        if (menuList.get(position).get("menuTitle").equalsIgnoreCase("Logout")) {
            // Logout goes to GeneralFunctions, which shows a confirmation alert with this text.
            generalFunc.generateLogoutAlert("You want to logout from this app?");
        } else if (menuList.get(position).get("menuTitle").equalsIgnoreCase("Points History")) {
            new StartActProcess(getActContext()).startAct(RedeemHistoryActivity.class);
        } else if (menuList.get(position).get("menuTitle").equalsIgnoreCase("Invoice History")) {
            new StartActProcess(getActContext()).startAct(InvoiceDetailsListActivity.class);
        } else if (menuList.get(position).get("menuTitle").equalsIgnoreCase("Change Password")) {
            new StartActProcess(getActContext()).startAct(ChangePasswordActivity.class);
        } else if (menuList.get(position).get("menuTitle").equalsIgnoreCase("User Profile")) {
            // Only the profile screen gets extra data: the image string from this activity's own
            // intent, which the string concatenation turns into the text null when that extra is
            // absent.
            Bundle bundle=new Bundle();
            bundle.putString("image",""+getIntent().getStringExtra("image"));
            new StartActProcess(getActContext()).startActWithData(UserProfileActivity.class,bundle);
        }
    }

    /**
     * Handles the two drawer icons by view id; any other view is ignored.
     */
    public class setOnClickLis implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.closeDrawerImg) {
                drawermainView.closeDrawer(Gravity.LEFT);

            } else if (id == R.id.drawerMenuImgView) {
                openDrawer();

            }
        }
    }

    /**
     * Closes the drawer only when it is open, so a menu tap while it is already closed does
     * nothing here.
     */
    public void closeDrawer() {

        if (drawermainView.isDrawerOpen(Gravity.LEFT)) {
            drawermainView.closeDrawer(Gravity.LEFT);
        }
    }

    public void openDrawer() {
        drawermainView.openDrawer(Gravity.LEFT);
    }

    /**
     * Sets the tile label and categoryStr from the intent's catagory extra: Dealer, ignoring case,
     * gives the label Invoice and categoryStr Dealer, while any other value gives Rewards and
     * Architect. onClick later reads that label to choose the screen for the layoutRewards tile.
     */
    private void changeTypeCatagoryWise() {
        try {

            catagory = getIntent().getStringExtra("catagory");
            catagoryTxtView = findViewById(R.id.catagoryTxtView);
            if (catagory.equalsIgnoreCase("Dealer")) {
                catagoryTxtView.setText("Invoice");
                categoryStr = "Dealer";
            } else {
                catagoryTxtView.setText("Rewards");
                categoryStr = "Architect";
            }
        } catch (Exception e) {
        }
    }

    private void setUpFragment() {

        CustomPagerAdapter_one customPagerAdapterOne = new CustomPagerAdapter_one(getSupportFragmentManager());
        customPagerAdapterOne.addFragment(new Fragment_one(), "");
        customPagerAdapterOne.addFragment(new Fragment_one(), "");
        customPagerAdapterOne.addFragment(new Fragment_one(), "");

        //Fragment_two
        CustomPagerAdapter_two customPagerAdapter_two = new CustomPagerAdapter_two(getSupportFragmentManager());
        customPagerAdapter_two.addFragment(new Fragment_two(), "");
        customPagerAdapter_two.addFragment(new Fragment_two(), "");
        customPagerAdapter_two.addFragment(new Fragment_two(), "");

        //Fragment_three
        CustomPagerAdapter_three customPagerAdapter_three = new CustomPagerAdapter_three(getSupportFragmentManager());
        customPagerAdapter_three.addFragment(new Fragment_three(), "");
        customPagerAdapter_three.addFragment(new Fragment_three(), "");
        customPagerAdapter_three.addFragment(new Fragment_three(), "");

        //Fragment_four
        CustomPagerAdapter_four customPagerAdapter_four = new CustomPagerAdapter_four(getSupportFragmentManager());
        customPagerAdapter_four.addFragment(new Fragment_four(), "");
        customPagerAdapter_four.addFragment(new Fragment_four(), "");
        customPagerAdapter_four.addFragment(new Fragment_four(), "");
    }

    /**
     * Returns the default display's pixel size as a string such as {1080,1920} for a 1080 by 1920
     * screen, and logs the same two numbers.
     */
    private String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        Log.d("getresolution", width + " " + height);
        return "{" + width + "," + height + "}";
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layoutContactUs:
                startActivity(new Intent(DashBoardActivity.this, ContactUsActivity.class));
                break;
            case R.id.layoutCatalog:
                // The catalogue opens only while the start-side drawer is closed.
                if (!drawermainView.isDrawerOpen(Gravity.START)) {
                    startActivity(new Intent(DashBoardActivity.this, CatalogueActivity.class));
                }
                break;
            case R.id.btnInvoice:
                // Unlike the Invoice branch of layoutRewards below, this start passes no uid
                // extra.
                startActivity(new Intent(DashBoardActivity.this, InvoiceListActivity.class));
                break;
            case R.id.layoutRewards:
                Intent intent;
                // The label text set in changeTypeCatagoryWise decides the target: Invoice opens
                // InvoiceListActivity with the uid, and any other label opens MyPointsActivity
                // with no extras.
                if(catagoryTxtView.getText().toString().equalsIgnoreCase("Invoice")){
                   intent = new Intent(DashBoardActivity.this, InvoiceListActivity.class);
                    intent.putExtra(GeneralFunctions.uid_,uid);
                    Log.d("getuiddashpass",""+uid);
                }else {
                    intent = new Intent(DashBoardActivity.this, MyPointsActivity.class);

                }
                startActivity(intent);
                break;
            case R.id.layoutUpdateNews:
                startActivity(new Intent(DashBoardActivity.this, CommingSoonActivity.class));
                break;
        }
    }

    /**
     * Logs in with the username and password kept in Pref, plus fcm_id and the platform string
     * ANDROID, and handles the reply in Retrofit's asynchronous callback.
     */
    private void loginApi() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginModel> loginModelCall = apiInterface.login(Pref.getString(DashBoardActivity.this, PrefKey.USER_NAME), Pref.getString(DashBoardActivity.this, PrefKey.PASSWORD), fcm_id, "ANDROID");
        loginModelCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                customProgressDialog.dismiss();
                Log.d("loginresponse", "" + new Gson().toJson(response.body()));
                // Success requires a body whose status is the string true, compared ignoring case;
                // a missing body falls to the else branch and shows the generic credentials
                // message.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("true")) {
                    // Copies each login field into a bundle under the keys that onCreate and
                    // clickOnMenu read, such as catagory, image and the uid key.
                    Bundle bn = new Bundle();
                    bn.putString("username", response.body().getLoginData().getUser_Name());
                    bn.putString("catagory", response.body().getLoginData().getUTypeName());
                    bn.putString("pincode", response.body().getLoginData().getPin_Code());
                    bn.putString("birthdate", response.body().getLoginData().getDateOfBirth());
                    bn.putString("address", response.body().getLoginData().getAddress());
                    bn.putString("mobileNumber", response.body().getLoginData().getPhoneNo());
                    bn.putString("email", response.body().getLoginData().getEmail());
                    bn.putString("fullName", response.body().getLoginData().getFullName());
                    bn.putString("lastName", response.body().getLoginData().getLastName());
                    bn.putString("companyName", response.body().getLoginData().getCompanyName());
                    bn.putString("city", response.body().getLoginData().getCity());
                    bn.putString("state", response.body().getLoginData().getState());
                    bn.putString("image", response.body().getLoginData().getUserImage());
                    bn.putString(GeneralFunctions.uid_, response.body().getLoginData().getUid());
                    bn.putString("Reward_points", response.body().getLoginData().getReward_points());
                    Log.d("getuidlogin",response.body().getLoginData().getFullName()+" "+response.body().getLoginData().getLastName()+" "+response.body().getLoginData().getUserImage()+" "+response.body().getLoginData().getUid());
                    message = "" + response.body().getMsg();
                    Snackbar.make(mainDashboardLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    // Saves the same profile to local storage, which is where onCreate later reads
                    // FULL_NAME.
                    generalFunc.storeUserInfo(response.body().getLoginData().getUser_Name(),
                            true, response.body().getLoginData().getUTypeName(),
                            response.body().getLoginData().getPin_Code(),
                            response.body().getLoginData().getDateOfBirth(),
                            response.body().getLoginData().getAddress(),
                            response.body().getLoginData().getPhoneNo(),
                            response.body().getLoginData().getEmail(),
                            response.body().getLoginData().getFullName(),
                            response.body().getLoginData().getLastName(),
                            response.body().getLoginData().getCompanyName(),
                            response.body().getLoginData().getCity(),
                            response.body().getLoginData().getState(),
                            response.body().getLoginData().getUserImage(),
                            response.body().getLoginData().getUid(),
                            response.body().getLoginData().getReward_points()
                    );

                    // Starts a new DashBoardActivity with the fresh bundle and finishes this one,
                    // so the menu and labels are rebuilt from the new data.
                    new StartActProcess(getActContext()).startActWithData(DashBoardActivity.class, bn);
                    finish();
                } else {
                    if (response.body() != null) {
                        message = response.body().getMsg();
                    } else {
                        message = getString(R.string.msg_valid_username_password);
                    }
                    Snackbar.make(mainDashboardLayout, "" + message, Snackbar.LENGTH_LONG).show();
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Log.d("loginresponse", "" + t.getMessage());
                // A network failure dismisses the dialog and shows the generic something string.
                customProgressDialog.dismiss();
                message = getString(R.string.something);
                Snackbar.make(mainDashboardLayout, "" + message, Snackbar.LENGTH_LONG).show();
            }
        });

        if (!message.equalsIgnoreCase("")) {
            Log.d("messagecall", "" + message);
            Snackbar.make(mainDashboardLayout, "" + message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Supplies the activity as a Context inside callbacks and inner classes, where this would
     * refer to a different object.
     */
    public Context getActContext() {
        return DashBoardActivity.this;
    }
}
