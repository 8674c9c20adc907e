/*
 * Shows the bundled TERMS_OF_USE.pdf asset in one of two modes chosen by the "mypoint" extra. With
 * a non-empty value the screen is view-only: the header with its back button shows and the accept
 * button is hidden. Without it the header is hidden, and the result returned to the caller carries
 * isAccept "Yes" from the accept button or "No" from Back.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.orange.qutoneceramic.R;

public class TermConditionActivity extends BaseActivity {
    PDFView pdfView;
    ImageView termBack;
    TextView acceptTermCondition;
    RelativeLayout headerLayout;
    /**
     * An empty string means the accept flow; any non-empty value means view-only.
     */
    String mypoint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);

       try {
           // A null or empty extra leaves mypoint as "", which selects the accept flow.
           if (getIntent().getStringExtra("mypoint") != null && !getIntent().getStringExtra("mypoint").equalsIgnoreCase("")) {
               mypoint = getIntent().getStringExtra("mypoint");
           }
       }catch (Exception e){}

        termBack = findViewById(R.id.termBack);
        headerLayout = findViewById(R.id.headerLayout);
        acceptTermCondition =findViewById(R.id.acceptTermCondition);
try {
    // Visibility is set before the listeners are attached; the accept button keeps its layout
    // visibility in the accept flow.
    if (mypoint != null && !mypoint.equalsIgnoreCase("")) {
        headerLayout.setVisibility(View.VISIBLE);
        acceptTermCondition.setVisibility(View.GONE);
    }else {
        headerLayout.setVisibility(View.GONE);
    }
}catch (Exception e){}
        acceptTermCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent();
                    i.putExtra("isAccept","Yes");
                    // RESULT_OK is also used for a refusal, so the caller must check the isAccept
                    // extra, not the result code.
                    setResult(RESULT_OK, i);
                    finish();
                }catch (Exception e){

                }
            }
        });

        termBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
       pdfView= findViewById(R.id.pdfView);
        pdfView.fromAsset("TERMS_OF_USE.pdf").load();
    }
    @Override
    public void onBackPressed() {
        // In the accept flow, Back returns isAccept "No" before closing; in view-only mode it only
        // closes.
        if (mypoint == null || mypoint.equalsIgnoreCase("")) {

            try {
                Intent i = new Intent();
                i.putExtra("isAccept", "No");
                setResult(RESULT_OK, i);
                finish();
            } catch (Exception e) {

            }
        }
        // Also reached after finish in the accept flow, so the result set above is the one the
        // caller receives.
        super.onBackPressed();
    }
}
