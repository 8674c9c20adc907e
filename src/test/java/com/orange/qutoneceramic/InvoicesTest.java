/*
 * Drives the invoice screens as a user would and compares what they show with the JSON that
 * standin fetches straight from the server at api.baseUrl(). A test signs in, clicks through
 * dashboard, menu or upload screen, then checks RecyclerView rows, the product table, dialogs and
 * toasts. Server answers arrive asynchronously, so the helpers wait with waitUntil, and settle
 * waits for the progress dialog to close. The server's data is shared between steps and an upload
 * changes it: the new invoice is read back as the first of uid 101's list. Each test works as
 * dealer1 (uid 101) or architect1 (uid 102), and history signs in again on every call.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orange.qutoneceramic.Activity.*;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dealer's invoices, uploading an invoice and the invoice history; expectations read from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest extends AppTest {

    @Test
    public void dealerSeesInvoicesAndTheProductsOfTheTappedOne() throws Exception {
        // The rewards layout leads to the invoice list, whose cards must equal uid 101's invoice
        // numbers in order, with the header on the first invoice.
        dashboard("dealer1", "dealer123").findViewById(R.id.layoutRewards).performClick();
        InvoiceListActivity screen = invoiceList();
        JsonArray invoices = standin("api/Invoice/GetInvoicelist", "User_id", "101").getAsJsonArray("data");
        RecyclerView cards = screen.findViewById(R.id.invoiceDetailRecycView);
        assertEquals(column(invoices, "invoiceNo"), rows(cards, R.id.invoiceNoTxtView));
        assertShows(screen, invoices.get(0));

        // The last card is tapped so that the header and table visibly change away from the first
        // invoice.
        tap(cards, invoices.size() - 1, R.id.roundedImg);
        assertShows(screen, invoices.get(invoices.size() - 1));

        screen.findViewById(R.id.addInvoiceBtn).performClick();
        expectStarted(UploadInvoiceActivity.class);
    }

    /** The dashboard's "Invoice" button passes no uid: the list is the signed-in user's. */
    @Test
    public void withoutUidInTheIntentTheSignedInUsersInvoicesAreListed() throws Exception {
        // The dashboard button reaches the same list for dealer1 as the rewards layout does.
        dashboard("dealer1", "dealer123").findViewById(R.id.btnInvoice).performClick();
        assertEquals(column(standin("api/Invoice/GetInvoicelist", "User_id", "101").getAsJsonArray("data"), "invoiceNo"),
                rows(invoiceList().findViewById(R.id.invoiceDetailRecycView), R.id.invoiceNoTxtView));

        dashboard("architect1", "arch123").findViewById(R.id.btnInvoice).performClick();
        // This uses open and not invoiceList, because invoiceList waits for product rows that an
        // empty list never draws.
        InvoiceListActivity architect = open(InvoiceListActivity.class);
        // For uid 102 the server answers Status "false". The screen turns that into a toast and an
        // empty adapter.
        assertEquals("false", standin("api/Invoice/GetInvoicelist", "User_id", "102").get("Status").getAsString());
        assertEquals("No Invoice available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) architect.findViewById(R.id.invoiceDetailRecycView)).getAdapter().getItemCount());
    }

    @Test
    public void dealerUploadsAnInvoiceThatIsThenListed() throws Exception {
        signIn("dealer1", "dealer123");
        // The screen is built directly after signIn, so it runs for dealer1 without an intent from
        // another screen.
        UploadInvoiceActivity screen = Robolectric.buildActivity(UploadInvoiceActivity.class).setup().get();
        JsonObject line = addLine(screen);
        // a copy of the line, taken after another product was picked, keeps the line's product
        JsonArray products = standin("api/ProductMaster/productlist").getAsJsonArray("data");
        // Product 0 is picked after the line exists. The saved products below are still product 1,
        // so the pick must not reach the line.
        choose(screen, R.id.productTxtView, str(products.get(0), "Product_Name"));
        RecyclerView lines = screen.findViewById(R.id.invoiceRecycView);
        tap(lines, 0, R.id.invoiceItemLayout);
        screen.findViewById(R.id.addInvoiveBtnUploadPage).performClick();
        // Two lines are expected: the first and the one added from it.
        assertTrue(waitUntil(() -> lines.getAdapter().getItemCount() == 2));
        JsonObject architect = standin("api/UserMaster/searchArchitech", "MobileNo", "9876543210").getAsJsonObject("data");
        type(screen, R.id.txtvwArcitectMobileNumber, "9876543210");
        // The UID label is awaited because the lookup answers asynchronously. The name is checked
        // only after that.
        assertTrue(waitUntil(() -> text(screen, R.id.txtvwArchitectUID).equals(str(architect, "uid"))));
        assertEquals(str(architect, "User_Name"), text(screen, R.id.txtvwArchitectName));
        type(screen, R.id.invoiceNumberEditTxt, "INV-2001");
        type(screen, R.id.invoiceTotalEditTxt, "420");
        type(screen, R.id.gstEditTxt, "76");
        // Months count from 0, so 11 is December and the saved invoicedate is 2026-12-31.
        pickDate(screen, R.id.txtvwInvoiceDate, 2026, 11, 31);

        screen.findViewById(R.id.uploadTxt).performClick();
        // Upload opens a list dialog, and Gallery starts a picker for a result.
        assertTrue(chooseItem("Gallery"));
        File picture = new File(screen.getCacheDir(), "invoice.png");
        // A real 40x30 PNG is written to the cache dir so the screen has a file to read. Its bytes
        // are kept to prove later that the file was not altered.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] original = Files.readAllBytes(picture.toPath());
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery request is answered with RESULT_OK and the file's Uri, as a picker would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // This view sends the picture. Success shows only as a toast, so the toast is awaited.
        screen.findViewById(R.id.downloadImgView).performClick();
        assertTrue(waitUntil(() -> "Photo Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast())));

        screen.findViewById(R.id.submitInvoiceView).performClick();
        assertEquals("Successfully submited Invoice", answerAlert());
        assertArrayEquals("the picked picture was changed", original, Files.readAllBytes(picture.toPath()));
        // The new invoice is expected first in uid 101's list.
        JsonObject saved = standin("api/Invoice/GetInvoicelist", "User_id", "101").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonElement product = saved.getAsJsonArray("Txn_Invoiceproducts").get(0);
        assertEquals(Collections.nCopies(2, str(products.get(1), "Product_Name")), column(saved.getAsJsonArray("Txn_Invoiceproducts"), "Productname"));
        // One string checks the header fields together with the first product's size from addLine
        // and its quantity of 12.
        assertEquals("INV-2001 2026-12-31 " + str(architect, "uid") + " " + str(line, "Psize") + " 12",
                str(saved, "invoiceNo") + " " + str(saved, "invoicedate") + " " + str(saved, "Architect")
                        + " " + str(product, "psize") + " " + str(product, "qty"));
        // Submitting also started the invoice list, which invoiceList opens. That list's header
        // and table must show the new invoice.
        assertShows(invoiceList(), saved);
    }

    @Test
    public void aMissingLineOrPictureOrAnUnknownArchitectIsRefused() throws Exception {
        signIn("dealer1", "dealer123");
        UploadInvoiceActivity screen = Robolectric.buildActivity(UploadInvoiceActivity.class).setup().get();
        // With no lines, the empty text shows and the list is GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noinvoiceTxtView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.invoiceRecycView).getVisibility());
        // Add with empty fields only toasts. Submit with no lines raises an alert.
        screen.findViewById(R.id.addInvoiveBtnUploadPage).performClick();
        assertEquals("Please fill in the product details", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.submitInvoiceView).performClick();
        assertEquals("Please add product", answerAlert());

        type(screen, R.id.txtvwArcitectMobileNumber, "9000000000");
        // An unknown number raises an alert carrying the server's own msg for that number.
        assertEquals(str(standin("api/UserMaster/searchArchitech", "MobileNo", "9000000000"), "msg"), answerAlert());

        addLine(screen);
        screen.findViewById(R.id.submitInvoiceView).performClick();
        assertEquals("Please add invoice image", answerAlert());
        // A refused submit saves nothing, so uid 101 still has its 3 invoices.
        assertEquals(3, standin("api/Invoice/GetInvoicelist", "User_id", "101").getAsJsonArray("data").size());

        // a camera opened and cancelled attaches no picture either
        ResolveInfo camera = new ResolveInfo();
        // A resolver entry makes an app that answers ACTION_IMAGE_CAPTURE exist on the device.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.findViewById(R.id.uploadTxt).performClick();
        assertTrue(chooseItem("Camera"));
        // RESULT_CANCELED with null data must leave the screen without a picture.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.submitInvoiceView).performClick();
        assertEquals("Please add invoice image", answerAlert());

        // offline, a typed number only says so: no progress dialog stays
        for (NetworkInfo info : screen.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // Every network is set DISCONNECTED, so ConnectivityManager reports no connection.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        type(screen, R.id.txtvwArcitectMobileNumber, "9876543210");
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Available", ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        offline.dismiss();
        // After the message is dismissed, no shown dialog may still be showing, so no progress
        // dialog was left open.
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }

    @Test
    public void historyListsTheRangeFiltersByStatusAndSearches() throws Exception {
        // history leaves the screen on 1 Nov to 31 Dec 2026.
        InvoiceDetailsListActivity screen = history("dealer1", "dealer123");
        RecyclerView list = screen.findViewById(R.id.recyclerViewInvoiceDetailList);
        // inRange sends the labels' own text as fromdate and todate, so the expected rows cover
        // the same range the screen loaded.
        JsonArray invoices = inRange(screen, "Invoicedetails", "101");
        assertEquals(column(invoices, "invoiceNo"), rows(list, R.id.txtvwInvoiceNumber));
        assertEquals(column(invoices, "InvStatus"), rows(list, R.id.txtvwInvoiceApprovedStatus));

        chooseStatus(screen, "Rejected");
        int rejected = column(invoices, "InvStatus").indexOf("Rejected");
        // The Rejected filter must leave exactly the number of the first Rejected invoice in
        // range.
        assertEquals(Collections.singletonList(str(invoices.get(rejected), "invoiceNo")), rows(list, R.id.txtvwInvoiceNumber));

        chooseStatus(screen, "All");
        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("1003", false);
        // setQuery without submit filters as typed, and "1003" must match only INV-1003.
        assertTrue(waitUntil(() -> rows(list, R.id.txtvwInvoiceNumber).equals(Collections.singletonList("INV-1003"))));
        chooseStatus(screen, "Rejected"); // the search stays applied to the reloaded rows
        // INV-1003 is not Rejected, so the search that is kept leaves no row.
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("no such invoice", false);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 0));
        // A search that matches nothing also toasts "Not Found".
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        InvoiceDetailsListActivity ofArchitect = history("architect1", "arch123");
        RecyclerView archList = ofArchitect.findViewById(R.id.recyclerViewInvoiceDetailList);
        // The architect's history uses its own endpoint and shows each invoice's dealer name.
        JsonArray architects = inRange(ofArchitect, "InvoicedetailsArchitect", "102");
        assertEquals(column(architects, "invoiceNo"), rows(archList, R.id.txtvwInvoiceNumber));
        assertEquals(column(architects, "DelarName"), rows(archList, R.id.txtvwDealerName));
        SearchView byDealer = ofArchitect.findViewById(R.id.searchView);
        byDealer.setQuery("INV-1001", false);
        // The search matches invoice numbers.
        assertTrue(waitUntil(() -> archList.getAdapter().getItemCount() == 1));
        byDealer.setQuery("rahul", false); // the dealer's first name
        // The dealer-name query must match every row of the range.
        assertTrue(waitUntil(() -> archList.getAdapter().getItemCount() == architects.size()));
    }

    /** A new date reloads with the status still chosen; when no invoice in range has it, the empty text shows. */
    @Test
    public void aNewDateReloadsKeepingTheStatus() throws Exception {
        InvoiceDetailsListActivity screen = history("dealer1", "dealer123");
        RecyclerView list = screen.findViewById(R.id.recyclerViewInvoiceDetailList);
        chooseStatus(screen, "Rejected");
        // In the full range, exactly one invoice is Rejected.
        assertEquals(1, list.getAdapter().getItemCount());
        // Month 10 is November, so the range ends on 30 Nov and the screen reloads.
        pickDate(screen, R.id.toDate, 2026, 10, 30);
        settle();
        JsonArray invoices = inRange(screen, "Invoicedetails", "101");
        // The new range has invoices but none Rejected. The empty result can only come from the
        // status that was kept.
        assertTrue(invoices.size() > 0 && !column(invoices, "InvStatus").contains("Rejected"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noInvoiceDetailTxt).getVisibility());
        // When empty, the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    /** A reload that fails takes the rows of the last load off the screen (dealer's and architect's endpoint). */
    @Test
    public void aFailedReloadLeavesNoStaleRows() throws Exception {
        // The same failure is checked for each user, because dealer and architect load from
        // different endpoints.
        for (String[] user : new String[][] {{"dealer1", "dealer123"}, {"architect1", "arch123"}}) {
            InvoiceDetailsListActivity screen = history(user[0], user[1]);
            RecyclerView list = screen.findViewById(R.id.recyclerViewInvoiceDetailList);
            // getChildCount counts laid-out rows, which is what a user sees.
            assertTrue(list.getChildCount() > 0);
            // With the server stopped, the reload started by the date pick fails.
            api.stop();
            pickDate(screen, R.id.toDate, 2026, 10, 30);
            assertTrue("stale rows", waitUntil(() -> list.getChildCount() == 0));
            // The server is restarted before the next user signs in.
            startApi();
        }
    }

    /** On a French device the date fields open their pickers and keep the English months the server reads. */
    @Test
    @Config(qualifiers = "fr")
    public void datesWorkOnADeviceInAnotherLanguage() throws Exception {
        InvoiceDetailsListActivity history = history("dealer1", "dealer123");
        // history itself asserts English labels such as "01 Nov 2026" under the fr locale. Those
        // labels are what the reload sends.
        assertEquals(column(inRange(history, "Invoicedetails", "101"), "invoiceNo"),
                rows(history.findViewById(R.id.recyclerViewInvoiceDetailList), R.id.txtvwInvoiceNumber));
        UploadInvoiceActivity upload = Robolectric.buildActivity(UploadInvoiceActivity.class).setup().get();
        pickDate(upload, R.id.txtvwInvoiceDate, 2026, 11, 31);
        // The upload date label also shows "Dec" and not the French month name.
        assertEquals("31 Dec 2026", text(upload, R.id.txtvwInvoiceDate));
    }

    private static DashBoardActivity dashboard(String user, String password) {
        // The intent from signIn is handed to the dashboard as it starts.
        return Robolectric.buildActivity(DashBoardActivity.class, signIn(user, password)).setup().get();
    }

    /** Starts the screen the app just asked for and waits for its first load. */
    private static <T extends Activity> T open(Class<T> screen) {
        // expectStarted gives the intent the app started, so the screen sees its extras. settle
        // waits out the first load's progress dialog.
        T started = Robolectric.buildActivity(screen, expectStarted(screen)).setup().get();
        settle();
        return started;
    }

    /** The invoice list just started, once its first invoice's products show. */
    private static InvoiceListActivity invoiceList() {
        InvoiceListActivity screen = open(InvoiceListActivity.class);
        // Product rows are drawn after the list arrives, so their appearance marks the first load
        // as done.
        assertTrue("no products", waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.dataLayout)).getChildCount() > 0));
        return screen;
    }

    /** The header and product table show this invoice of the stand-in's GetInvoicelist. */
    private static void assertShows(Activity screen, JsonElement invoice) {
        // The header must show the invoice's number and architect name.
        assertEquals(str(invoice, "invoiceNo"), text(screen, R.id.txtvwInvoiceNumber));
        assertEquals(str(invoice, "ArchitectName"), text(screen, R.id.txtvwArchitectName));
        List<String> lines = new ArrayList<>();
        for (JsonElement p : invoice.getAsJsonObject().getAsJsonArray("Txn_Invoiceproducts")) {
            // Each product becomes "name|size|qty|amount", matched against each table row's
            // TextViews joined the same way. A missing, extra or reordered cell or row fails the
            // check.
            lines.add(str(p, "Productname") + "|" + str(p, "psize") + "|" + str(p, "qty") + "|" + str(p, "pamount"));
        }
        ViewGroup table = screen.findViewById(R.id.dataLayout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup cells = (ViewGroup) table.getChildAt(i);
            List<String> cell = new ArrayList<>();
            for (int c = 0; c < cells.getChildCount(); c++) {
                cell.add(((TextView) cells.getChildAt(c)).getText().toString());
            }
            shown.add(String.join("|", cell));
        }
        assertEquals(lines, shown);
    }

    /** Adds a line of 12 of the stand-in's second product in its second size; returns that size. */
    private JsonObject addLine(UploadInvoiceActivity screen) throws Exception {
        // This uses product index 1 and its size index 1 as productdetailsbyId lists them. The
        // amount typed below is that size's Pamount.
        JsonElement product = standin("api/ProductMaster/productlist").getAsJsonArray("data").get(1);
        JsonObject size = standin("api/ProductMaster/productdetailsbyId", "Pid", str(product, "Pid"))
                .getAsJsonArray("data").get(1).getAsJsonObject();
        choose(screen, R.id.productTxtView, str(product, "Product_Name"));
        choose(screen, R.id.nameTxtView, str(size, "Psize"));
        type(screen, R.id.qtyEdittext, "12");
        type(screen, R.id.amountEditext, str(size, "Pamount"));
        screen.findViewById(R.id.addInvoiveBtnUploadPage).performClick();
        RecyclerView lines = screen.findViewById(R.id.invoiceRecycView);
        // Exactly one line is expected, so addLine must run on a screen that has no lines yet.
        assertTrue("no line added", waitUntil(() -> lines.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(Collections.singletonList(str(product, "Product_Name")), rows(lines, R.id.productNameTxtView));
        return size;
    }

    /** Touches a field and picks the item in the dialog it opens (again while that list loads). */
    private static void choose(Activity screen, int fieldId, String item) {
        // The touch-and-pick is retried as a whole. While the list loads, the item may be missing,
        // and chooseItem then dismisses the dialog so the next touch opens a fresh one.
        assertTrue("no " + item + " to choose", waitUntil(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            // The field is driven by an ACTION_DOWN touch event, not a click.
            screen.findViewById(fieldId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // A new AlertDialog is required, not the one left by the previous try.
            assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog));
            return chooseItem(item);
        }));
    }

    /**
     * setText notifies any TextWatcher on the field, so work that typing triggers, such as the
     * architect lookup, runs.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Signs in, taps the dashboard menu's "Invoice History" and picks 1 Nov to 31 Dec 2026. */
    private static InvoiceDetailsListActivity history(String user, String password) {
        DashBoardActivity dash = dashboard(user, password);
        dash.findViewById(R.id.drawerMenuImgView).performClick();
        RecyclerView menu = dash.findViewById(R.id.menuRecycView);
        // The menu row is found by its text, not by its position.
        tap(menu, rows(menu, R.id.menuTxtView).indexOf("Invoice History"), R.id.menuLayout);
        InvoiceDetailsListActivity screen = open(InvoiceDetailsListActivity.class);
        // Months count from 0: 10 is November and 11 is December. Each pick reloads, so settle
        // waits before the next one.
        pickDate(screen, R.id.fromDate, 2026, 10, 1);
        settle();
        pickDate(screen, R.id.toDate, 2026, 11, 31);
        settle();
        assertEquals("01 Nov 2026|31 Dec 2026", text(screen, R.id.fromDate) + "|" + text(screen, R.id.toDate));
        return screen;
    }

    /** The stand-in's invoices for this uid between the screen's two date labels. */
    private JsonArray inRange(Activity screen, String endpoint, String uid) throws Exception {
        // The label text is passed unchanged as the query values.
        return standin("api/Invoice/" + endpoint, "User_id", uid,
                "fromdate", text(screen, R.id.fromDate), "todate", text(screen, R.id.toDate)).getAsJsonArray("data");
    }

    private static void chooseStatus(Activity screen, String status) {
        // The status field opens a list dialog, and the chosen status reloads the rows, so settle
        // follows.
        screen.findViewById(R.id.selectStatusTxtView).performClick();
        assertTrue(chooseItem(status));
        settle();
    }

    /** The stand-in's own answer to a GET (query: name, value, ...), not through the app. */
    private JsonObject standin(String path, String... query) throws Exception {
        // Arguments are read in pairs: standin(p, "User_id", "101") asks for p?User_id=101. An odd
        // count runs past the array's end.
        StringBuilder url = new StringBuilder(api.baseUrl() + path);
        for (int i = 0; i < query.length; i += 2) {
            // Values are URL-encoded, so "01 Nov 2026" is sent as 01+Nov+2026.
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
        }
        // The answer is read over a plain URL connection, outside the app. It must be a JSON
        // object, since getAsJsonObject throws for an array.
        try (InputStreamReader in = new InputStreamReader(new URL(url.toString()).openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static String str(JsonElement row, String key) {
        // A missing key makes get return null, so the call fails with an exception rather than
        // returning a value.
        return row.getAsJsonObject().get(key).getAsString();
    }

    private static List<String> column(JsonArray rows, String key) {
        List<String> values = new ArrayList<>();
        rows.forEach(row -> values.add(str(row, key)));
        return values;
    }

    /** One text of every row the list's adapter holds (bound afresh, laid out or not). */
    private static List<String> rows(RecyclerView list, int textId) {
        // Each position is bound into a fresh holder instead of reading laid-out children. Rows
        // scrolled off or not yet laid out are therefore counted too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the view (by id) of a laid-out row, as a finger does. */
    private static void tap(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the tap waits
        // for it.
        assertTrue(waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Picks the item in the list dialog on screen, or closes it and says false. */
    private static boolean chooseItem(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched by toString. performItemClick needs a view, so one is made from
            // the adapter, and it returns whether a listener handled the click.
            if (item.equals(list.getItemAtPosition(i).toString())) {
                return list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Dismissing the dialog lets a retry in choose tell the next dialog from this one.
        dialog.dismiss();
        return false;
    }

    /** Waits for an alert, taps its Ok and returns its message. */
    private static String answerAlert() {
        Dialog[] shown = {null};
        // The one-element array lets the lambda keep the dialog it saw. That dialog must be an
        // AlertDialog that is showing.
        assertTrue("no alert", waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && shown[0].isShowing()));
        String message = ((TextView) shown[0].findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) shown[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Waits until the latest dialog (the progress dialog) is gone: the request is answered. */
    private static void settle() {
        // A null latest dialog counts as settled, as when nothing was ever shown.
        assertTrue("still loading", waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Taps a date label and picks a day (month from 0) in the picker it opens, as a user does. */
    private static void pickDate(FragmentActivity screen, int labelId, int year, int month, int day) {
        FragmentManager fragments = screen.getSupportFragmentManager();
        screen.findViewById(labelId).performClick();
        // The picker is found by its fragment tag once the click has shown it.
        assertTrue("no date picker", waitUntil(() -> fragments.findFragmentByTag("Datepickerdialog") != null));
        DatePickerDialog picker = (DatePickerDialog) fragments.findFragmentByTag("Datepickerdialog");
        // onDayOfMonthSelected sets the day as a tap in the calendar would, and OK confirms it.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        // Waiting for the fragment to go keeps the next step from touching the screen while the
        // picker is still up.
        assertTrue(waitUntil(() -> fragments.findFragmentByTag("Datepickerdialog") == null));
    }
}
