/*
 * Shows a static placeholder screen whose only control, the back image, closes it through the
 * ordinary back handling.
 */
package com.orange.qutoneceramic.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.qutoneceramic.R;

public class CommingSoonActivity extends AppCompatActivity {

    ImageView backImgViewcommingsoon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comming_soon);

        backImgViewcommingsoon = findViewById(R.id.backImgViewcommingsoon);

        backImgViewcommingsoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the image and the system Back key end the screen
                // the same way.
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
