package com.orange.qutoneceramic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.orange.qutoneceramic.Activity.DashBoardActivity;
import com.orange.qutoneceramic.Activity.LoginActivity;
import com.orange.qutoneceramic.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Base of the tests that run behind the licence check: a fresh web service stand-in per test,
 * with SplashActivity.BASE_URL pointed at it, as the splash would after a granted licence.
 */
public abstract class AppTest {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start(0);
        SplashActivity.BASE_URL = api.baseUrl();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new NamedNetworks());
    }

    /**
     * A device names its networks ("WIFI", "MOBILE"), which GeneralFunctions.getNetworkStatus
     * reads; Robolectric's default networks have no name, so each screen's are named as it starts.
     */
    static class NamedNetworks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo info : manager.getAllNetworkInfo()) {
                ReflectionHelpers.setField(info, "mTypeName",
                        info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
        }

        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper, moving its clock with real time, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > deadline) return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity and checks its class. */
    public static Intent expectStarted(Class<? extends Activity> cls) {
        Intent[] seen = new Intent[1];
        assertTrue("no activity started", waitUntil(() -> (seen[0] = nextStarted()) != null));
        org.junit.Assert.assertEquals(cls.getName(), seen[0].getComponent().getClassName());
        return seen[0];
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in through LoginActivity; returns the intent that opens the dashboard. */
    public static Intent signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEdittext)).setText(userName);
        ((EditText) login.findViewById(R.id.passwordEdittext)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return expectStarted(DashBoardActivity.class);
    }
}
