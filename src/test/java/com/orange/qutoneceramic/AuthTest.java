package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.qutoneceramic.Activity.SignUpActivity;
import com.orange.qutoneceramic.Activity.TermConditionActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the sign-in, sign-up and terms tests. */
abstract class AuthTest extends AppTest {

    /**
     * Robolectric keeps material's SnackbarManager singleton from test to test, with the last
     * Snackbar of the previous test still "current": each test starts without it.
     */
    @Before
    public void forgetSnackbars() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AuthTest.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /**
     * Waits until the activity shows a Snackbar with this text, then until it has gone: the
     * SnackbarManager holds a Snackbar that waits behind another only weakly, so a GC could drop it.
     */
    static void expectSnackbar(Activity activity, String text) {
        List<String> shown = new ArrayList<>();
        View window = activity.getWindow().getDecorView();
        boolean found = waitUntil(() -> {
            shown.clear();
            snackbars(window, shown);
            return shown.contains(text);
        });
        assertTrue("no Snackbar \"" + text + "\" in " + shown, found);
        assertTrue("Snackbar stays", waitUntil(() -> {
            shown.clear();
            snackbars(window, shown);
            return shown.isEmpty();
        }));
    }

    private static void snackbars(View view, List<String> shown) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                snackbars(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The next started screen, passing over intents without a component (permission requests). */
    static Intent expectScreen(Class<? extends Activity> cls) {
        Intent[] seen = new Intent[1];
        assertTrue("no screen started", waitUntil(() -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null) seen[0] = next;
            return seen[0] != null;
        }));
        assertEquals(cls.getName(), seen[0].getComponent().getClassName());
        return seen[0];
    }

    /** Checks that no screen was started (permission requests aside). */
    static void assertNoScreen() {
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNull("started " + next, next.getComponent());
        }
    }

    /** Taps the terms line of the sign-up form and opens the terms screen it asks for. */
    static TermConditionActivity openTerms(SignUpActivity signUp) {
        signUp.findViewById(R.id.checkTermConditionTxtView).performClick();
        Intent intent = expectScreen(TermConditionActivity.class);
        return Robolectric.buildActivity(TermConditionActivity.class, intent).setup().get();
    }

    /** Taps accept on the terms screen. */
    static TermConditionActivity accept(TermConditionActivity terms) {
        terms.findViewById(R.id.acceptTermCondition).performClick();
        return terms;
    }

    /** Hands the terms screen's result back to the sign-up form, as Android does when it closes. */
    static void returnResult(SignUpActivity signUp, TermConditionActivity terms) {
        assertTrue(terms.isFinishing());
        shadowOf(signUp).receiveResult(terms.getIntent(), shadowOf(terms).getResultCode(),
                shadowOf(terms).getResultIntent());
    }
}
