/*
 * Shows the rewards terms and conditions from a PDF bundled in the app's assets, and returns to
 * the previous screen when the accept button is tapped.
 */
package com.orange.qutoneceramic.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.orange.qutoneceramic.R;

public class RewardsTermConditionActivity extends AppCompatActivity {
    PDFView pdfrewardsView;
    Button acceptBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_term_condition);

        acceptBtn = findViewById(R.id.acceptBtn);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        pdfrewardsView = findViewById(R.id.pdfrewardsView);
        // fromAsset only sets the source; load() starts rendering it into the view.
        pdfrewardsView.fromAsset("rewards_term_condition.pdf").load();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
