/*
 * Launches SplashActivity against a licence server started on a free port, whose URL is passed
 * through the licence.url system property. The launch must show the refusal as an alert, start no
 * further activity and leave BASE_URL unset. Before and After give each test its own server and
 * stop it afterwards.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.orange.qutoneceramic.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LicenceServer;

/** The app starts from its launcher, the licence stand-in refuses and the app goes no further. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private LicenceServer licence;

    @Before
    public void startLicenceServer() throws Exception {
        licence = LicenceServer.start(0);
        System.setProperty("licence.url", licence.url());
    }

    @After
    public void stopLicenceServer() {
        licence.stop();
    }

    @Test
    public void theRefusalIsShownAndNoScreenOpens() {
        // BASE_URL is static, so it is cleared first. A value left by another test would otherwise
        // hide whether this launch set it.
        SplashActivity.BASE_URL = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue("no alert", AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog alert = ShadowDialog.getLatestDialog();
        TextView message = alert.findViewById(android.R.id.message);
        assertEquals("No licence for code 'Velmora': this licence server grants none",
                message.getText().toString());
        // nextStarted returning null means the splash screen started no other activity.
        assertNull(AppTest.nextStarted());
        assertNull(SplashActivity.BASE_URL);
    }
}
