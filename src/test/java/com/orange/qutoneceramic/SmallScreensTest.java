/*
 * Robolectric tests that build each screen through its full setup lifecycle, tap views by id and
 * check what follows. The coming-soon back arrow finishes its screen. The settings list shows five
 * titled rows: tapping user profile starts nothing, history invoice starts InvoiceListActivity,
 * and logout raises a confirmation alert. Three DashboardActivityNew tiles each start their own
 * screen, and DashBrdActivity only has to come up without finishing. Each tap is followed by its
 * AppTest check before the next tap.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Coming soon, settings, DashboardActivityNew and DashBrdActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void comingSoonBackCloses() {
        CommingSoonActivity soon = Robolectric.buildActivity(CommingSoonActivity.class).setup().get();
        soon.findViewById(R.id.backImgViewcommingsoon).performClick();
        assertTrue(soon.isFinishing());
    }

    @Test
    public void settingsRowsAct() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.settingsRecycView);
        // Runs the work queued on the main looper so the list's rows are laid out before they are
        // counted; the count sizes the titles array, so with no rows the title check fails.
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = new String[rows.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.settingsOptionTxtView)).getText().toString();
        }
        assertEquals(Arrays.asList("user profile", "history rewards", "history invoice", "change password", "logout"), Arrays.asList(titles));

        // Positions follow the titles checked above: 0 is user profile, 2 is history invoice and 4
        // is logout; rows 1 and 3 are not tapped.
        row(rows, 0).performClick();
        assertNull("the user profile row starts nothing", AppTest.nextStarted());
        row(rows, 2).performClick();
        AppTest.expectStarted(InvoiceListActivity.class);
        row(rows, 4).performClick();
        assertEquals("You want to logout from this app?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void otherDashboards() {
        DashboardActivityNew dash = Robolectric.buildActivity(DashboardActivityNew.class).setup().get();
        dash.findViewById(R.id.layoutMyAccount).performClick();
        AppTest.expectStarted(UserProfileActivity.class);
        dash.findViewById(R.id.layoutContactUs).performClick();
        AppTest.expectStarted(ContactUsActivity.class);
        dash.findViewById(R.id.layoutCatalog).performClick();
        AppTest.expectStarted(CatalogueActivity.class);

        DashBrdActivity brd = Robolectric.buildActivity(DashBrdActivity.class).setup().get();
        assertFalse(brd.isFinishing());
    }

    /**
     * The index is the row's place among the list's laid-out children, which here is all five rows
     * in title order.
     */
    private static View row(RecyclerView rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.settingsAdapterLayout);
    }
}
