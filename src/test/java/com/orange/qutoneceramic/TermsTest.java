/*
 * Robolectric tests for the two terms screens. Each screen must show its PDF view and bundle an
 * asset that begins like a PDF. The sign-up terms must also return RESULT_OK with isAccept "Yes"
 * or "No", which SignUpActivity turns into a ticked or unticked checkbox. openTerms, accept and
 * returnResult are inherited from AuthTest. Every check made after returnResult reads the sign-up
 * screen once the result has been handed back.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.orange.qutoneceramic.Activity.RewardsTermConditionActivity;
import com.orange.qutoneceramic.Activity.SignUpActivity;
import com.orange.qutoneceramic.Activity.TermConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/** The terms screens. The PDF renderer is native and draws nothing here; the view and its asset are checked. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends AuthTest {

    @Test
    public void bothTermsShowTheirPdfAndAcceptingTicksTheSignUpBox() throws IOException {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TermConditionActivity terms = openTerms(signUp);
        assertPdf(terms, R.id.pdfView, "TERMS_OF_USE.pdf");
        assertEquals(View.GONE, terms.findViewById(R.id.headerLayout).getVisibility());
        returnResult(signUp, accept(terms));
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertEquals("Yes", shadowOf(terms).getResultIntent().getStringExtra("isAccept"));
        assertTrue(((CheckBox) signUp.findViewById(R.id.chkBox)).isChecked());

        RewardsTermConditionActivity rewards =
                Robolectric.buildActivity(RewardsTermConditionActivity.class).setup().get();
        assertPdf(rewards, R.id.pdfrewardsView, "rewards_term_condition.pdf");
        rewards.findViewById(R.id.acceptBtn).performClick();
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void backFromTheTermsReturnsNoAndUnticksTheBox() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The box is ticked first, so the back press has to clear a ticked box rather than leave
        // the default unchecked state alone.
        returnResult(signUp, accept(openTerms(signUp)));
        TermConditionActivity terms = openTerms(signUp);
        terms.onBackPressed();
        returnResult(signUp, terms);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertEquals("No", shadowOf(terms).getResultIntent().getStringExtra("isAccept"));
        assertFalse(((CheckBox) signUp.findViewById(R.id.chkBox)).isChecked());
    }

    /**
     * Because the renderer draws nothing here, the check is that the view is visible and that the
     * named asset opens and starts with the four header bytes "%PDF".
     */
    private static void assertPdf(Activity screen, int viewId, String asset) throws IOException {
        assertEquals(View.VISIBLE, screen.findViewById(viewId).getVisibility());
        byte[] head = new byte[4];
        try (InputStream in = screen.getAssets().open(asset)) {
            // A missing asset throws from open, and an asset shorter than four bytes fails this
            // count.
            assertEquals(4, in.read(head));
        }
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }
}
