/*
 * Lists five fixed settings labels in a vertical RecyclerView and reacts to taps on them. The
 * adapter receives settingsList directly and reports taps back through clickOnOption, which
 * matches the label at that position against the constants. Logout asks for confirmation through
 * GeneralFunctions and history invoice opens InvoiceListActivity; the other labels have no action
 * here. The back arrow and the system back both close the screen with a slide animation.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.adapter.SettingsAdapter;
import com.orange.qutoneceramic.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsAdapter.setOnClickLis {
    ImageView backImgView;
    RecyclerView settingsRecycView;
    SettingsAdapter settingsAdapter;
    GeneralFunctions generalFunc;
    List<String> settingsArr = new ArrayList<>();
    /**
     * These strings are both the labels handed to the adapter and the keys clickOnOption compares
     * against, so renaming one changes what is shown and what is matched together.
     */
    public static final String user_profile = "user profile";
    public static final String history_rewards = "history rewards";
    public static final String history_invoice = "history invoice";
    public static final String change_password = "change password";
    public static final String logout = "logout";

    /**
     * Array order sets display order and so the position each tap reports; clickOnOption indexes
     * this array directly with that position.
     */
    public String[] settingsList = new String[]{user_profile, history_rewards, history_invoice, change_password, logout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        generalFunc = new GeneralFunctions(getActContext());
        backImgView = findViewById(R.id.backImgView);
        backImgView.setOnClickListener(new setOnClickLis());
        settingsRecycView = findViewById(R.id.settingsRecycView);
        settingsAdapter = new SettingsAdapter(getActContext(), settingsList);
        settingsRecycView.setAdapter(settingsAdapter);
        settingsRecycView.setLayoutManager(new LinearLayoutManager(getActContext()));
        settingsAdapter.clickOnOption(SettingsActivity.this);

        getSettingsList();
    }

    /**
     * Only tells the adapter to redraw; the items come from the fixed settingsList, not from a
     * fetch.
     */
    private void getSettingsList() {
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide animation applies to the exit that super.onBackPressed
        // starts.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return SettingsActivity.this;
    }

    public class setOnClickLis implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.backImgView) {
                // Routes through onBackPressed so the arrow gets the same exit animation as the
                // system back.
                onBackPressed();
            }
        }
    }

    @Override
    public void clickOnOption(int position) {

        // options are shown from settingsList, so the tapped position refers to it
        if (settingsList[position].equalsIgnoreCase(logout)) {
            generalFunc.generateLogoutAlert("You want to logout from this app?");
        } else if (settingsList[position].equalsIgnoreCase(history_invoice)) {
            new StartActProcess(getActContext()).startAct(InvoiceListActivity.class);
        }
    }
}
