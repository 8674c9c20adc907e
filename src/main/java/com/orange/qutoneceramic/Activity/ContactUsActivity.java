/*
 * Shows the contact menu and sends each tapped row to the matching office screen through a single
 * click-listener class. The corporate and regional rows both open CorporateOfficeAddressActivity,
 * the single-office map. The experience row opens CorporateOfficeListActivity, the list and map of
 * all locations. Leaving this screen, by Back or by the back image, always reopens the dashboard.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.orange.qutoneceramic.R;

public class ContactUsActivity extends BaseActivity {

    private TextView officetxtview;
    LinearLayout corporateOfficeLayout,regionalofficeLayout,experienceofficeLayout,salesLayout;

    private ImageView backImgView;
    private TextView centertxtview;



    private TextView salestxtview;
    private ImageView imgvwHome;

    private TextView txtvwCorporateOffice;

    RelativeLayout officearea;
    RelativeLayout centerview;





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus_activity);

        corporateOfficeLayout = findViewById(R.id.corporateOfficeLayout);
        regionalofficeLayout = findViewById(R.id.regionalofficeLayout);
        experienceofficeLayout = findViewById(R.id.experienceofficeLayout);
        salesLayout = findViewById(R.id.salesLayout);
        backImgView = findViewById(R.id.backImgView);

        // Each view gets its own setOnClickLis instance; the instances hold no state, so the view
        // id alone picks the action.
        backImgView.setOnClickListener(new setOnClickLis());
        corporateOfficeLayout.setOnClickListener(new setOnClickLis());
        regionalofficeLayout.setOnClickListener(new setOnClickLis());
        experienceofficeLayout.setOnClickListener(new setOnClickLis());
        salesLayout.setOnClickListener(new setOnClickLis());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun finishing this activity, and the dashboard is
        // started afterwards so Back always lands on a fresh DashBoardActivity.
        new StartActProcess(getActContext()).startAct(DashBoardActivity.class);
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public Context getActContext() {
        return ContactUsActivity.this;
    }

    public class setOnClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Switching on the view id ties this listener to the ids in contactus_activity; a view
            // registered with an id not listed here does nothing.
            switch (v.getId()) {

                case R.id.corporateOfficeLayout:

                    new StartActProcess(getActContext()).startAct(CorporateOfficeAddressActivity.class);

                    break;
                case R.id.regionalofficeLayout:

                    new StartActProcess(getActContext()).startAct(CorporateOfficeAddressActivity.class);
                    break;
                case R.id.experienceofficeLayout:

                    new StartActProcess(getActContext()).startAct(CorporateOfficeListActivity.class);
                    break;
                case R.id.salesLayout:
                    break;
                 case R.id.backImgView:
                    onBackPressed();
                    break;
            }
        }

    }
}
