/*
 * Covers registration and its one-time code: a valid form is filled through the real dialogs and
 * submitted, and the code the service prints to standard output is captured so that verification
 * and sign-in can follow. register swaps System.out for a buffer around the submit click, then
 * pulls the uid and the code from the printed line into this test's fields, so register must run
 * before either field is read. Other tests break one form rule at a time, try a wrong code, and
 * check the camera photo and the permission request.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.orange.qutoneceramic.Activity.LoginActivity;
import com.orange.qutoneceramic.Activity.SignUpActivity;
import com.orange.qutoneceramic.Activity.VerificationOTPActivity;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign up and one-time code verification. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AuthTest {
    /**
     * Filled by register from the printed line, together with code below; both stay null until
     * register runs.
     */
    private String uid;
    private String code;

    @Test
    public void registerVerifyTheCodeThenSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's sign-up button must start SignUpActivity, and expectScreen supplies
        // its intent.
        login.findViewById(R.id.btnSignUp).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                expectScreen(SignUpActivity.class)).setup().get();
        VerificationOTPActivity verify = Robolectric.buildActivity(VerificationOTPActivity.class,
                register(signUp, "newuser")).setup().get();
        GeneralFunctions stored = new GeneralFunctions(RuntimeEnvironment.getApplication());
        assertEquals(uid, stored.retriveValue(GeneralFunctions.uid_));
        // finalData holds the form as kept for verification: it must name the user but must not
        // contain the password as typed.
        String kept = stored.retriveValue("finalData");
        assertTrue("password kept as typed", kept.contains("newuser") && !kept.contains("secret1"));

        ((EditText) verify.findViewById(R.id.otp_view)).setText(code);
        verify.findViewById(R.id.imgvwVerifyOtp).performClick();
        // A correct code returns the user to the login screen.
        expectScreen(LoginActivity.class);

        // Signing in as the new user then loads the category chosen in fill and the birth date
        // picked as year 1990, month 0, day 15, stored as 01/15/1990.
        signIn("newuser", "secret1");
        assertEquals("Architect", stored.retriveValue(GeneralFunctions.CATAGORY));
        assertEquals("01/15/1990", stored.retriveValue(GeneralFunctions.BIRTH_DATE));
    }

    @Test
    public void eachFormRuleAndATakenUserNameAreRefused() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The rules are met in order, terms first and category second, so each later check needs
        // the earlier step done.
        signUp.findViewById(R.id.registerImgView).performClick();
        expectSnackbar(signUp, "You must be accept term and condition");
        // Accepting the terms through the terms screen's result clears the first rule.
        returnResult(signUp, accept(openTerms(signUp)));
        signUp.findViewById(R.id.registerImgView).performClick();
        expectSnackbar(signUp, "Please select Category");

        // fill with an existing user name leaves a form that is valid except for that name, so
        // each refused call isolates a single rule.
        fill(signUp, "dealer1");
        // Each bad value breaks one rule: an email with no dot after the at sign, nine mobile
        // digits, a five-digit pincode and a three-character password.
        refused(signUp, R.id.emailEdittext, "new.user@example", "Entered Email not valid");
        refused(signUp, R.id.mobileNoEdittext, "900000001", "Entered Mobile-no isn't valid");
        refused(signUp, R.id.pincodeEdittext, "41100", "Entered pincode isn't valid");
        refused(signUp, R.id.passwordRegisterEdittext, "abc", "Password Must be between 6 to 12 character");
        refused(signUp, R.id.rePassRegisterEdittext, "secret2", "Re-Entered password doesn't Match from password");
        // A repeat that differs only in letter case still counts as a mismatch.
        refused(signUp, R.id.rePassRegisterEdittext, "SECRET1", "Re-Entered password doesn't Match from password");
        assertNoScreen();

        ((EditText) signUp.findViewById(R.id.emailEdittext)).setText("Asha.Rao@Mail-1.example.co.in");
        signUp.findViewById(R.id.registerImgView).performClick();
        expectSnackbar(signUp, "User name dealer1 is already taken");
        assertNoScreen();
    }

    @Test
    public void aWrongCodeShowsTheServerMessage() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        VerificationOTPActivity verify = Robolectric.buildActivity(VerificationOTPActivity.class,
                register(signUp, "newuser")).setup().get();
        ((EditText) verify.findViewById(R.id.otp_view)).setText(code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.imgvwVerifyOtp).performClick();
        expectSnackbar(verify, "Wrong one-time code");
        assertNoScreen();
    }

    /** The missing permissions are asked at once; a camera photo stays, a result without one leaves it. */
    @Test
    public void aCameraPhotoStaysOnTheForm() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals("all missing permissions asked at once", 3, shadowOf(signUp).getNextStartedActivityForResult()
                .intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length);
        ImageView photo = signUp.findViewById(R.id.profilePicImgView);
        camera(signUp, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        assertNotNull("photo not shown", photo.getDrawable());
        camera(signUp, new Intent());
        assertNotNull("photo gone", photo.getDrawable());
    }

    private static void camera(SignUpActivity signUp, Intent result) {
        signUp.findViewById(R.id.profilePicImgView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Picking item 0 of the chooser started the image-capture request, and receiveResult
        // answers the request matching that intent.
        shadowOf(signUp).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, result);
    }

    /** Fills a valid form: an architect with this user name. */
    private static void fill(SignUpActivity signUp, String userName) {
        signUp.findViewById(R.id.catagoryLayout).performClick();
        // Item 1 of the category list is the one stored as Architect, as the sign-in check after
        // registering shows.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // DatePickerDialog months start at zero, so 0 here is January.
        pickDate(signUp, R.id.dateOfBirthEditText, 1990, 0, 15);
        pickDate(signUp, R.id.aniversoryDateEditTxt, 2015, 5, 1);
        // fields and values are parallel arrays filled index by index, so both must keep the same
        // order and length.
        int[] fields = {R.id.companyNameEdittext, R.id.fullNameEdittext, R.id.lastNameEdittext,
                R.id.emailEdittext, R.id.mobileNoEdittext, R.id.addressEdittext, R.id.stateTxtView,
                R.id.cityTxtView, R.id.pincodeEdittext, R.id.usernameRegisterEdittext,
                R.id.passwordRegisterEdittext, R.id.rePassRegisterEdittext};
        String[] values = {"Nova Studio", "Asha", "Rao", "asha.rao@example.com", "9000000001",
                "3 Ring Road", "Gujarat", "Rajkot", "360001", userName, "secret1", "secret1"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) signUp.findViewById(fields[i])).setText(values[i]);
        }
    }

    private static void pickDate(SignUpActivity signUp, int field, int year, int month, int day) {
        signUp.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate only moves the picker; the positive button is what hands the date to the
        // form.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
    }

    /** One field set to a bad value is refused with the message; the field is then restored. */
    private static void refused(SignUpActivity signUp, int field, String bad, String message) {
        TextView view = signUp.findViewById(field);
        // The valid value is saved and put back afterwards, so the next refused call starts again
        // from a valid form.
        String good = view.getText().toString();
        view.setText(bad);
        signUp.findViewById(R.id.registerImgView).performClick();
        expectSnackbar(signUp, message);
        view.setText(good);
    }

    /** Accepts the terms, fills the form and registers; keeps the uid and code the stand-in printed. */
    private Intent register(SignUpActivity signUp, String userName) {
        returnResult(signUp, accept(openTerms(signUp)));
        fill(signUp, userName);
        // System.out is swapped for a buffer to catch the printed code, and the finally block
        // restores the console even if the click or expectScreen fails.
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        Intent verify;
        try {
            signUp.findViewById(R.id.registerImgView).performClick();
            verify = expectScreen(VerificationOTPActivity.class);
        } finally {
            System.setOut(console);
        }
        // its Snackbar goes before the next screen's shows, so that one waits behind none
        expectSnackbar(signUp, "Registered. Enter the one-time code sent to 9000000001");
        // The pattern takes two digit groups: for a line "OTP for uid 105: 4821", uid becomes 105
        // and code becomes 4821.
        Matcher printed = Pattern.compile("OTP for uid (\\d+): (\\d+)").matcher(sms.toString());
        // The captured output serves as the failure message, so a missing line shows what was
        // printed instead.
        assertTrue(sms.toString(), printed.find());
        uid = printed.group(1);
        code = printed.group(2);
        return verify;
    }
}
