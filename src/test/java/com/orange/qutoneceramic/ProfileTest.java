/*
 * Drives the dashboard, profile and change-password screens under Robolectric, signing in seeded
 * accounts and checking that edits reach the service and come back when a screen is reopened.
 * fromMenu finds a drawer row by its label and builds whatever screen the click started, so each
 * test reopens the profile through the same dashboard rather than building the profile directly.
 * Photo tests hand a result intent back to the profile as if the camera or gallery had answered,
 * then read the centre pixel of the reopened image to tell which picture was stored. Password
 * tests read toasts and the login Snackbar to learn which input was refused.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.ChangePasswordActivity;
import com.orange.qutoneceramic.Activity.DashBoardActivity;
import com.orange.qutoneceramic.Activity.LoginActivity;
import com.orange.qutoneceramic.Activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Profile view and edit, and change password: both opened from the dashboard's drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** Taps the dashboard's menu row with this title and starts the screen it opens. */
    static <T extends Activity> T fromMenu(DashBoardActivity dashboard, String title, Class<T> screen) {
        // The drawer list may have no rows right after setup, so the rows are waited for before
        // scanning; a list that never fills fails here instead of silently clicking nothing.
        RecyclerView menu = dashboard.findViewById(R.id.menuRecycView);
        assertTrue(waitUntil(() -> menu.getChildCount() > 0));
        // Every row whose label matches is clicked, not only the first; with no match this loop
        // starts no screen at all.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // The label is read from the row's text view, but the click goes to menuLayout, the
            // view the test relies on to start the screen.
            if (title.equals(((TextView) row.findViewById(R.id.menuTxtView)).getText().toString())) {
                row.findViewById(R.id.menuLayout).performClick();
            }
        }
        // Building the screen from the intent the click started lets the new activity read the
        // same extras, and setup carries it through create, start and resume.
        return Robolectric.buildActivity(screen, expectStarted(screen)).setup().get();
    }

    /**
     * Builds the dashboard from the intent signIn returned, so it starts with the extras the login
     * screen put on that intent.
     */
    static DashBoardActivity dashboard(Intent signedIn) {
        return Robolectric.buildActivity(DashBoardActivity.class, signedIn).setup().get();
    }

    @Test
    public void editedProfileIsSentStoredAndShownInItsPlaces() {
        DashBoardActivity dashboard = dashboard(signIn("dealer1", "dealer123"));
        UserProfileActivity profile = fromMenu(dashboard, "User Profile", UserProfileActivity.class);
        // The seeded dealer's stored values show in read mode before any edit is made.
        assertEquals("Rahul", text(profile, R.id.firstNameTxtView));
        assertEquals("Pune", text(profile, R.id.cityTxtView));
        assertEquals("411001", text(profile, R.id.pincodeTxtView));
        assertEquals("Dealer", text(profile, R.id.categoryTxtView));
        // Asking for permissions starts an activity for result whose name array lists them; three
        // names in one request show they were asked together and not one at a time.
        String[] asked = shadowOf(profile).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals("all missing permissions asked at once", 3, asked.length);

        // The edit icon switches to edit mode, and the edit fields start filled with the stored
        // values, as the last-name check shows.
        profile.findViewById(R.id.editProfileImgView).performClick();
        assertEquals("Sharma", ((EditText) profile.findViewById(R.id.lastNameEditText)).getText().toString());
        ((EditText) profile.findViewById(R.id.cityEditText)).setText("Panaji");
        ((EditText) profile.findViewById(R.id.stateEditText)).setText("Goa");
        ((EditText) profile.findViewById(R.id.pincodeEditText)).setText("403001");
        ((EditText) profile.findViewById(R.id.emailEditText)).setText("rahul@sharmatiles.example.com");
        // The test takes the screen finishing as the sign that the save went through, and
        // waitUntil gives the request time to answer.
        profile.findViewById(R.id.saveBtn).performClick();
        assertTrue("profile not saved", waitUntil(profile::isFinishing));

        // A second profile opened from the same dashboard is a new activity, so the new values
        // must have been read back rather than kept in the closed screen's views; the untouched
        // first name checks that unedited fields survive the save.
        UserProfileActivity reopened = fromMenu(dashboard, "User Profile", UserProfileActivity.class);
        assertEquals("Panaji", text(reopened, R.id.cityTxtView));
        assertEquals("Goa", text(reopened, R.id.stateTxtView));
        assertEquals("403001", text(reopened, R.id.pincodeTxtView));
        assertEquals("rahul@sharmatiles.example.com", text(reopened, R.id.emailTxtView));
        assertEquals("Rahul", text(reopened, R.id.firstNameTxtView));
    }

    /** Opens the profile from the menu in edit mode and picks the photo source in this row (0 camera, 1 gallery). */
    static UserProfileActivity editPhoto(DashBoardActivity dashboard, int source) {
        UserProfileActivity profile = fromMenu(dashboard, "User Profile", UserProfileActivity.class);
        profile.findViewById(R.id.editProfileImgView).performClick();
        // In edit mode, tapping the photo opens the source chooser dialog that the caller's row
        // index picks from.
        profile.findViewById(R.id.profileuserPicImgView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        return profile;
    }

    /** The colour at the centre of the bitmap the view shows, once it shows one. */
    static int shownColour(ImageView view) {
        // The picture may be set after the screen appears, so the drawable is waited for, and a
        // drawable that is not a BitmapDrawable does not count.
        assertTrue("no picture shown", waitUntil(() -> view.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Sampling the centre avoids edges that a scaled or rounded image may blend; for an
        // unscaled 60 by 60 bitmap that is pixel (30, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A camera photo saved with the profile shows again, and a reward's picture shows, both served by the stand-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPhotoAndRewardPicturesLoadFromTheService() {
        DashBoardActivity dashboard = dashboard(signIn("architect1", "arch123"));
        UserProfileActivity profile = editPhoto(dashboard, 0);
        // The test runs in native graphics mode, so eraseColor and getPixel act on real pixel
        // data; a solid red photo lets the reopened image be recognised by its colour alone.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera request is answered with a bitmap under the data extra, and receiveResult
        // matches the answer to the request through the intent that was started.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ((EditText) profile.findViewById(R.id.firstNameEditText)).setText("Priyanka");
        // The first name is changed as well, so the save carries a text edit together with the
        // photo.
        profile.findViewById(R.id.saveBtn).performClick();
        assertTrue("profile not saved", waitUntil(profile::isFinishing));

        UserProfileActivity reopened = fromMenu(dashboard, "User Profile", UserProfileActivity.class);
        assertEquals("Priyanka", text(reopened, R.id.firstNameTxtView));
        int centre = shownColour(reopened.findViewById(R.id.profileuserPicImgView));
        // Thresholds rather than exact red allow for small changes the stored picture may undergo;
        // the centre must still be mostly red.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);

        // The rewards helpers run from the same dashboard; the balance must still read 5000
        // because this test redeems nothing.
        RecyclerView rewards = RewardsTest.catalogue(RewardsTest.myPoints(dashboard, "5000")).findViewById(R.id.redeemListnew);
        assertTrue(waitUntil(() -> rewards.getChildCount() > 0));
        // The first reward's picture must come through as exactly this colour, which shows its
        // image was loaded rather than left blank.
        assertEquals(Color.rgb(255, 153, 0), shownColour(rewards.getChildAt(0).findViewById(R.id.imgView)));
    }

    /** A gallery photo whose provider gives no file path is still taken and saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPhotoWithoutFilePathIsSaved() {
        DashBoardActivity dashboard = dashboard(signIn("dealer1", "dealer123"));
        UserProfileActivity profile = editPhoto(dashboard, 1);
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so any change in colour can only come from how the profile handles the
        // picture.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A content URI with no file behind it, so the profile can only get the image by opening a
        // stream through the content resolver.
        Uri picked = Uri.parse("content://gallery/picked/1");
        // The supplier makes a new stream each time it is called, so the image can be opened more
        // than once.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The gallery answer carries only the URI as its data, with no file path.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        profile.findViewById(R.id.saveBtn).performClick();
        assertTrue("profile not saved", waitUntil(profile::isFinishing));

        int centre = shownColour(fromMenu(dashboard, "User Profile", UserProfileActivity.class).findViewById(R.id.profileuserPicImgView));
        // Mostly blue at the centre shows the picked image, not some earlier one, was stored and
        // served back.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60 && Color.green(centre) < 60);
    }

    @Test
    public void newPasswordLogsOutAndReplacesTheOldOne() {
        ChangePasswordActivity change = fromMenu(dashboard(signIn("architect1", "arch123")),
                "Change Password", ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.changePasswordEditText)).setText("newArch456");
        ((EditText) change.findViewById(R.id.reEnterPasswordEdittext)).setText("newArch456");
        // Matching passwords log the user out: a LoginActivity is started and the change screen
        // finishes.
        change.findViewById(R.id.changePasswordSubmitBtn).performClick();
        expectStarted(LoginActivity.class);
        assertTrue(change.isFinishing());
        // Both started intents are drained, so the later assertNull sees only what the login
        // attempt itself starts.
        while (nextStarted() != null) {
            // logoutFromApp and the screen itself each start LoginActivity
        }

        // A fresh login screen, built without an intent, as it would be after logout.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEdittext)).setText("architect1");
        ((EditText) login.findViewById(R.id.passwordEdittext)).setText("arch123");
        login.findViewById(R.id.btnLogin).performClick();
        // The old password must now be refused with this Snackbar text, and no screen may be
        // started.
        assertTrue("old password not refused", waitUntil(() -> snackbar(login).equals("Wrong password")));
        assertNull(nextStarted());
        // Signing in with the new password completes the check that the service now holds it.
        signIn("architect1", "newArch456");
    }

    /**
     * Returns an empty string while no Snackbar is shown, so waitUntil can compare with equals
     * without a null check.
     */
    static String snackbar(Activity screen) {
        TextView view = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void emptyOrUnequalPasswordsAreRefusedAndNothingIsSent() {
        ChangePasswordActivity change = fromMenu(dashboard(signIn("dealer1", "dealer123")),
                "Change Password", ChangePasswordActivity.class);
        EditText password = change.findViewById(R.id.changePasswordEditText);
        EditText again = change.findViewById(R.id.reEnterPasswordEdittext);
        // The expected message is chosen per pair: {"secret1", ""} and {"", "secret1"} have an
        // empty side and expect the new-password prompt, while {"secret1", "secret2"} expects the
        // mismatch.
        String[][] refused = {{"secret1", ""}, {"", "secret1"}, {"secret1", "secret2"}};
        for (String[] pair : refused) {
            password.setText(pair[0]);
            again.setText(pair[1]);
            change.findViewById(R.id.changePasswordSubmitBtn).performClick();
            assertEquals(pair[0].isEmpty() || pair[1].isEmpty() ? "Please enter new password" : "Password does not match",
                    ShadowToast.getTextOfLatestToast());
        }
        // None of the refused pairs may close the screen.
        assertFalse(change.isFinishing());
        // Signing in with the old password afterwards shows that nothing changed on the service.
        signIn("dealer1", "dealer123");
    }
}
