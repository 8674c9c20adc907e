/*
 * Walks the rewards screens of the seeded architect account the way the app opens them: the
 * dashboard tile leads to My Points, then to history, the catalogue and a single reward's page,
 * each built from the intent the previous tap started. Small helpers tap a view and build the
 * screen it opens, wait for My Points to show a given balance, wait for the catalogue to fill, and
 * turn a RecyclerView into rows by binding every adapter position, so checks see each row whether
 * or not it was laid out. Tests compare row texts, dialog messages and balances, and some stop the
 * service to see how a screen copes without it.
 */
package com.orange.qutoneceramic;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.DashBoardActivity;
import com.orange.qutoneceramic.Activity.MyPointsActivity;
import com.orange.qutoneceramic.Activity.RedeemHistoryActivity;
import com.orange.qutoneceramic.Activity.RewardsInformationActivity;
import com.orange.qutoneceramic.Activity.RewardsSchemeActivity;
import com.orange.qutoneceramic.Activity.RewardsTermConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * My points, points history, the rewards catalogue and redeeming, for the seeded architect
 * (5000 points), each screen opened from the one that opens it in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends AppTest {

    /** Taps the view and starts the screen it opens. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        // The click has to start the screen before expectStarted is asked for it; the returned
        // activity is built from that intent, so its extras carry over.
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(screen, expectStarted(screen)).setup().get();
    }

    /**
     * A fresh dashboard signed in as the seeded architect, whose balance the tests expect to start
     * at 5000.
     */
    static DashBoardActivity architectDashboard() {
        return Robolectric.buildActivity(DashBoardActivity.class, signIn("architect1", "arch123")).setup().get();
    }

    /** The dashboard's rewards tile, once My Points shows the balance the stand-in holds. */
    static MyPointsActivity myPoints(DashBoardActivity dashboard, String balance) {
        MyPointsActivity points = tap(dashboard, R.id.layoutRewards, MyPointsActivity.class);
        // The balance is compared as text, so the wait ends only when the view shows exactly this
        // string; callers pass 5000 before redeeming and 3500 after.
        assertTrue("balance not " + balance, waitUntil(() -> text(points, R.id.redeemPointTxtView).equals(balance)));
        return points;
    }

    /** The catalogue from My Points, once it lists its rewards. */
    static RewardsInformationActivity catalogue(MyPointsActivity points) {
        RewardsInformationActivity info = tap(points, R.id.redeemPoints_header, RewardsInformationActivity.class);
        RecyclerView list = info.findViewById(R.id.redeemListnew);
        // Checking the adapter first avoids a null before one is set; the count check then waits
        // until it holds at least one reward.
        assertTrue("no rewards listed", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return info;
    }

    /** The rows a list's adapter shows, each made and bound by the adapter. */
    static List<View> rows(RecyclerView list) {
        // Binding by hand gives every position a view, including rows the list never laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and then bindViewHolder do per row what the list itself does, using
            // each item's own view type; the views are new and detached, so clicking them runs the
            // listeners the adapter bound.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Per row, the visible texts of these views, joined by " / ". */
    static List<String> shown(RecyclerView list, int... ids) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                TextView view = row.findViewById(id);
                // Hidden and gone views are skipped, so a row whose company and invoice views are
                // hidden joins only three texts, as in "Reward Debit / 1000 / 01-12-2026".
                if (view.getVisibility() == View.VISIBLE) texts.add(view.getText().toString());
            }
            shown.add(String.join(" / ", texts));
        }
        return shown;
    }

    static String message(Dialog dialog) {
        // Returns an empty string when there is no dialog or it has no standard message view, so
        // callers can compare with equals directly.
        TextView view = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void myPointsShowsTheBalanceAndOpensItsLinks() {
        MyPointsActivity points = myPoints(architectDashboard(), "5000");
        // Each link is checked right after its own tap, so each expectStarted call is paired with
        // exactly one click.
        points.findViewById(R.id.txtvwRedeemHistory).performClick();
        expectStarted(RedeemHistoryActivity.class);
        points.findViewById(R.id.redeemPoints_header).performClick();
        expectStarted(RewardsInformationActivity.class);
        points.findViewById(R.id.termConditionTxt).performClick();
        expectStarted(RewardsTermConditionActivity.class);
    }

    @Test
    public void historyListsTheRowsWithTheirLabels() {
        RedeemHistoryActivity history = tap(myPoints(architectDashboard(), "5000"),
                R.id.txtvwRedeemHistory, RedeemHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.redeemHistoryRecycView);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 0));
        // Only the points credit row shows a company and an invoice; the debit and reward credit
        // rows show status, points and date only.
        assertEquals(asList(
                "Reward Debit / 1000 / 01-12-2026",
                "Points Credit / 2500 / 22-11-2026 / Sharma Tile Traders / INV-1001",
                "Reward Credit / 3500 / 01-10-2026"),
                shown(list, R.id.txtvwPointsStatus, R.id.pointsTxtView, R.id.dateTxtView,
                        R.id.txtvwcompanyName, R.id.txtvwInvoiceNo));
    }

    @Test
    public void historyWithoutTheServiceShowsTheNoDataText() {
        MyPointsActivity points = myPoints(architectDashboard(), "5000");
        // My Points was opened while the service ran, so stopping it now makes only the history
        // request fail.
        api.stop();
        RedeemHistoryActivity history = tap(points, R.id.txtvwRedeemHistory, RedeemHistoryActivity.class);
        TextView noData = history.findViewById(R.id.nodataTxt);
        assertTrue(waitUntil(() -> noData.getVisibility() == View.VISIBLE));
        // With no answer, the no-data view shows the app's no_data_retrieved string.
        assertEquals(history.getString(R.string.no_data_retrieved), noData.getText().toString());
    }

    @Test
    public void historyKeepsItsRowsWhenTheScreenIsRecreated() {
        myPoints(architectDashboard(), "5000").findViewById(R.id.txtvwRedeemHistory).performClick();
        // Kept as a controller so that the same screen can be recreated later.
        ActivityController<RedeemHistoryActivity> history = Robolectric.buildActivity(RedeemHistoryActivity.class,
                expectStarted(RedeemHistoryActivity.class)).setup();
        // The list is looked up through history.get() each time because recreate replaces the
        // activity instance.
        Supplier<List<String>> rows = () -> shown(
                history.get().findViewById(R.id.redeemHistoryRecycView), R.id.pointsTxtView, R.id.dateTxtView);
        assertTrue(waitUntil(() -> rows.get().size() == 3));
        List<String> listed = rows.get();
        history.recreate(); // reloaded: the rows once each
        // Waiting until the latest dialog is no longer showing lets the reload finish before rows
        // are compared; an equal list means the rows were replaced, not appended to.
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(listed, rows.get());
        // With the service stopped a reload can only fail, so rows equal to the earlier ones must
        // come from the screen's saved state even while the no-data text is shown.
        api.stop();
        history.recreate(); // not reloaded: the restored rows
        assertTrue(waitUntil(() -> history.get().findViewById(R.id.nodataTxt).getVisibility() == View.VISIBLE));
        assertEquals(listed, rows.get());
    }

    @Test
    public void catalogueAnsweredBeforeItsRowsAreLaidOutListsItsRewards() {
        myPoints(architectDashboard(), "5000").findViewById(R.id.redeemPoints_header).performClick();
        ActivityController<RewardsInformationActivity> info = Robolectric.buildActivity(RewardsInformationActivity.class,
                expectStarted(RewardsInformationActivity.class)).create();
        RecyclerView rewards = info.get().findViewById(R.id.redeemListnew);
        assertTrue(waitUntil(() -> rewards.getAdapter() != null));
        // The rest of the lifecycle then runs, and all four rewards must still be counted.
        info.start().resume().visible();
        assertEquals(4, rewards.getAdapter().getItemCount());
    }

    @Test
    public void catalogueListsEveryRewardUnderAllAndEachCategoryItsOwn() {
        RewardsInformationActivity info = catalogue(myPoints(architectDashboard(), "5000"));
        RecyclerView categories = info.findViewById(R.id.rewardsRecycView);
        RecyclerView rewards = info.findViewById(R.id.redeemListnew);
        // The category strip starts with ALL, followed by one entry per category.
        assertEquals(asList("ALL", "Amazon Voucher", "Smart Phone", "Singapore Trip"),
                shown(categories, R.id.rewardsTxtView));
        assertEquals(asList("Amazon Voucher 500", "Amazon Voucher 1000", "Smart Phone", "Singapore Trip for Two"),
                shown(rewards, R.id.nameTxtView));

        // Rows from rows() are freshly bound, so clicking one runs the adapter's listener for that
        // position: 1 is the first real category and 3 is the third.
        rows(categories).get(1).findViewById(R.id.rewardsTxtView).performClick();
        // shown rebinds the reward list each time, so it reflects the filter just chosen.
        assertEquals(asList("Amazon Voucher 500", "Amazon Voucher 1000"), shown(rewards, R.id.nameTxtView));
        rows(categories).get(3).findViewById(R.id.rewardsTxtView).performClick();
        assertEquals(asList("Singapore Trip for Two"), shown(rewards, R.id.nameTxtView));
    }

    /** Taps the first reward under ALL (Amazon Voucher 500, 500 points each). */
    static RewardsSchemeActivity voucher(RewardsInformationActivity info) {
        // Position 0 under ALL; the click goes to redeemInfoLayout on a freshly bound row, which
        // reaches the listener for that item.
        rows(info.findViewById(R.id.redeemListnew)).get(0).findViewById(R.id.redeemInfoLayout).performClick();
        RewardsSchemeActivity scheme = Robolectric.buildActivity(RewardsSchemeActivity.class,
                expectStarted(RewardsSchemeActivity.class)).setup().get();
        assertEquals("Amazon Voucher 500", text(scheme, R.id.txtvwVoucherType));
        return scheme;
    }

    @Test
    public void redeemingSendsTheCostAndTheBalanceDrops() {
        DashBoardActivity dashboard = architectDashboard();
        RewardsSchemeActivity scheme = voucher(catalogue(myPoints(dashboard, "5000")));
        ((EditText) scheme.findViewById(R.id.txtvwQuantityEditTxt)).setText("3");
        // A quantity of 3 at 500 points each gives a cost of 1500, shown before redeeming.
        assertEquals("1500", text(scheme, R.id.txtvwRedeemPoints));
        // Redeem opens a framework confirmation dialog, while success arrives in an AppCompat
        // dialog, so the two are fetched through different shadows.
        scheme.findViewById(R.id.redeemBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> message(ShadowDialog.getLatestDialog()).equals("Successfully Redeem")));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the success dialog finishes the reward screen.
        assertTrue(waitUntil(scheme::isFinishing));
        // My Points reopened from the dashboard must show 5000 minus 1500, that is 3500, read
        // again from the service.
        myPoints(dashboard, "3500");
    }

    @Test
    public void emptyZeroAndUnaffordableQuantitiesAreRefused() {
        RewardsSchemeActivity scheme = voucher(catalogue(myPoints(architectDashboard(), "5000")));
        EditText quantity = scheme.findViewById(R.id.txtvwQuantityEditTxt);
        // In order: 11 vouchers cost 5500, above the 5000 balance, then an empty quantity, then
        // zero; each message is read from the latest dialog's standard message view.
        String[][] refused = {
                {"11", "You have No Enough point for Redeem this Item"},
                {"", "Please Enter QTY"},
                {"0", "QTY should not be 0"}};
        for (String[] entry : refused) {
            quantity.setText(entry[0]);
            scheme.findViewById(R.id.redeemBtn).performClick();
            assertEquals(entry[1], message(ShadowDialog.getLatestDialog()));
        }
        // exactly the balance is allowed: the confirmation opens
        quantity.setText("10");
        // 10 times 500 equals the 5000 balance, and the latest dialog is then the confirmation,
        // known by its Accept button, not an error.
        scheme.findViewById(R.id.redeemBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accept", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(confirm.isShowing());
    }
}
