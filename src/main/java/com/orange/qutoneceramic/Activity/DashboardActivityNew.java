/*
 * A simpler dashboard built on the plain platform Activity class. It inflates the same
 * dashboard_activity layout as DashBoardActivity and routes three tiles to its own onClick. Each
 * tap starts one screen, chosen by view id, with no extras, so UserProfileActivity opens here
 * without the image value that DashBoardActivity passes.
 */
package com.orange.qutoneceramic.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.orange.qutoneceramic.R;

public class DashboardActivityNew extends Activity implements View.OnClickListener {

    private RelativeLayout layoutCatalog, layoutContactUs, layoutMyAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);

        // findViewById works only after setContentView, and each of these ids must exist in
        // dashboard_activity.
        layoutMyAccount = findViewById(R.id.layoutMyAccount);
        layoutContactUs = findViewById(R.id.layoutContactUs);
        layoutCatalog = findViewById(R.id.layoutCatalog);

        layoutMyAccount.setOnClickListener(this);
        layoutContactUs.setOnClickListener(this);
        layoutCatalog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutMyAccount:
                startActivity(new Intent(DashboardActivityNew.this, UserProfileActivity.class));
                break;
            case R.id.layoutContactUs:
                startActivity(new Intent(DashboardActivityNew.this, ContactUsActivity.class));
                break;
            case R.id.layoutCatalog:
                startActivity(new Intent(DashboardActivityNew.this, CatalogueActivity.class));
                break;
        }
    }
}
