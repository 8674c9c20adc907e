/*
 * Checks sign-in through the login screen: good credentials store the user's values and yield the
 * dashboard intent, while empty fields or a wrong password leave the user signed out. Stored
 * values are read back through a fresh GeneralFunctions on the application context.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.orange.qutoneceramic.Activity.LoginActivity;
import com.orange.qutoneceramic.general.GeneralFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AuthTest {

    @Test
    public void goodCredentialsStoreTheUserAndOpenTheDashboard() {
        // signIn returns the intent the login started; its extras are compared with the stored
        // values, so both carry the same user.
        Intent dashboard = signIn("architect1", "arch123");
        GeneralFunctions stored = new GeneralFunctions(RuntimeEnvironment.getApplication());
        // The logged-in flag is stored as the string "true", and the point balance below is also
        // kept as text.
        assertEquals("true", stored.isUserLogged_In());
        assertEquals("architect1", stored.retriveValue(GeneralFunctions.USERNAME));
        assertEquals("102", stored.retriveValue(GeneralFunctions.uid_));
        assertEquals("Architect", stored.retriveValue(GeneralFunctions.CATAGORY));
        assertEquals("5000", stored.retriveValue(GeneralFunctions.Reward_points));
        assertEquals("102", dashboard.getStringExtra(GeneralFunctions.uid_));
        // These two extras are read by literal keys rather than GeneralFunctions constants.
        assertEquals("Architect", dashboard.getStringExtra("catagory"));
        assertEquals("Desai", dashboard.getStringExtra("lastName"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.usernameEdittext);
        EditText password = login.findViewById(R.id.passwordEdittext);
        // The three empty cases run in turn, and the message names what is missing: both fields,
        // the password only, then the username only.
        login.findViewById(R.id.btnLogin).performClick();
        expectSnackbar(login, "Please Enter username and password");
        user.setText("dealer1");
        login.findViewById(R.id.btnLogin).performClick();
        expectSnackbar(login, "Please Enter password");
        user.setText("");
        password.setText("dealer123");
        login.findViewById(R.id.btnLogin).performClick();
        expectSnackbar(login, "Please Enter username");
        user.setText("dealer1");
        password.setText("wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        expectSnackbar(login, "Wrong password");
        assertNoScreen();
        // After every refusal the logged-in flag is still an empty string, so no sign-in was
        // stored.
        assertEquals("", new GeneralFunctions(login).isUserLogged_In());
    }
}
