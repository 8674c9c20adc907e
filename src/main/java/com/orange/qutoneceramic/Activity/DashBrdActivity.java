/*
 * Shows the activity_dash_brd layout and nothing more; it wires up no views, listeners or data.
 */
package com.orange.qutoneceramic.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.qutoneceramic.R;

public class DashBrdActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_brd);
    }
}
