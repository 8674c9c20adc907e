/*
 * Drives the dashboard that a real sign-in opens, once as a dealer and once as an architect. It
 * checks the greeting, the side drawer's rows and icons, which screen each tile and row starts,
 * and logout. Each test builds the dashboard from the intent signIn returns, so the dashboard sees
 * the extras login passed. settle plays the drawer's animation frames after each open or close,
 * and titles, icons and row read the menu RecyclerView's laid-out rows.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.*;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard as LoginActivity opens it, for a dealer and an architect (on a phone-sized screen that shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DashboardTest extends AppTest {

    @Test
    public void dealerDashboard() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, signIn("dealer1", "dealer123")).setup().get();
        assertEquals("Rahul", ((TextView) dash.findViewById(R.id.usernameTxtView)).getText().toString());

        DrawerLayout drawer = dash.findViewById(R.id.drawermainView);
        // Tapping the menu icon only starts the open animation, so settle must run before
        // isDrawerOpen reports true.
        dash.findViewById(R.id.drawerMenuImgView).performClick();
        settle(dash);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(Arrays.asList("User Profile", "Invoice History", "Change Password", "Logout"), titles(dash));
        assertEquals(Arrays.asList(R.mipmap.ic_menu_user_profile_icon, R.mipmap.ic_history_icon,
                R.mipmap.ic_change_password_icon, R.mipmap.ic_logout_icon), icons(dash));

        // With the drawer open, a tile tap starts nothing. The check runs straight after the tap,
        // with no wait.
        dash.findViewById(R.id.layoutCatalog).performClick();
        assertNull("catalogue opened under the open drawer", nextStarted());
        dash.findViewById(R.id.closeDrawerImg).performClick();
        settle(dash);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        dash.findViewById(R.id.layoutContactUs).performClick();
        expectStarted(ContactUsActivity.class);
        dash.findViewById(R.id.layoutCatalog).performClick();
        expectStarted(CatalogueActivity.class);
        dash.findViewById(R.id.btnInvoice).performClick();
        expectStarted(InvoiceListActivity.class);
        dash.findViewById(R.id.layoutUpdateNews).performClick();
        expectStarted(CommingSoonActivity.class);
        dash.findViewById(R.id.layoutRewards).performClick();
        // For a dealer, the rewards tile opens the invoice list and carries the user id 101 as the
        // uid_ extra.
        assertEquals("101", expectStarted(InvoiceListActivity.class).getStringExtra(GeneralFunctions.uid_));

        // Logout asks first. Confirming returns to login and clears the stored login flag to an
        // empty string.
        row(dash, "Logout").performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You want to logout from this app?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectStarted(LoginActivity.class);
        assertEquals("", new GeneralFunctions(dash).isUserLogged_In());
    }

    @Test
    public void architectMenuAndRewards() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, signIn("architect1", "arch123")).setup().get();
        dash.findViewById(R.id.drawerMenuImgView).performClick();
        settle(dash);
        // An architect gets an extra Points History row that reuses the history icon, so the
        // drawer has five rows instead of four.
        assertEquals(Arrays.asList("User Profile", "Points History", "Invoice History", "Change Password", "Logout"), titles(dash));
        assertEquals(Arrays.asList(R.mipmap.ic_menu_user_profile_icon, R.mipmap.ic_history_icon, R.mipmap.ic_history_icon,
                R.mipmap.ic_change_password_icon, R.mipmap.ic_logout_icon), icons(dash));

        row(dash, "User Profile").performClick();
        expectStarted(UserProfileActivity.class);
        row(dash, "Points History").performClick();
        expectStarted(RedeemHistoryActivity.class);
        row(dash, "Invoice History").performClick();
        expectStarted(InvoiceDetailsListActivity.class);
        row(dash, "Change Password").performClick();
        expectStarted(ChangePasswordActivity.class);
        // Each row tap also closes the drawer. Because the close is animated, the frames are
        // played before the check.
        settle(dash);
        assertFalse("a row tap closes the drawer", ((DrawerLayout) dash.findViewById(R.id.drawermainView)).isDrawerOpen(Gravity.LEFT));

        // For an architect, the same tile opens the points screen instead of the invoice list.
        dash.findViewById(R.id.layoutRewards).performClick();
        expectStarted(MyPointsActivity.class);
    }

    private static RecyclerView menu(Activity a) {
        return a.findViewById(R.id.menuRecycView);
    }

    private static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu(a).getChildCount(); i++) {
            titles.add(((TextView) menu(a).getChildAt(i).findViewById(R.id.menuTxtView)).getText().toString());
        }
        return titles;
    }

    private static List<Integer> icons(Activity a) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < menu(a).getChildCount(); i++) {
            ImageView icon = menu(a).getChildAt(i).findViewById(R.id.sideMenuImgView);
            // The shadow reports the resource id the drawable was loaded from, so icons are
            // compared as R.mipmap ids.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    private static View row(Activity a, String title) {
        // An unknown title gives index -1, getChildAt returns null, and the click fails with a
        // NullPointerException.
        return menu(a).getChildAt(titles(a).indexOf(title)).findViewById(R.id.menuLayout);
    }

    /** Nothing draws here, and the drawer slides only as it is drawn: play its frames as drawing would. */
    static void settle(Activity a) {
        DrawerLayout drawer = a.findViewById(R.id.drawermainView);
        // 100 frames of 16 ms advance 1.6 s of looper time. computeScroll after each frame moves
        // the drawer one step, as drawing would.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
