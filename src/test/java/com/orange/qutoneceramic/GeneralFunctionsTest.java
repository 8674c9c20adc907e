/*
 * Runs GeneralFunctions on the Robolectric application context and checks that bad input yields
 * null or an empty list. A truncated JSON string, a date range whose start uses another format,
 * and a phone number read without READ_PHONE_STATE all yield no value, while a well-formed range
 * still works.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.orange.qutoneceramic.general.GeneralFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared helpers' error paths: input they can't read gives no value, not a crash. */
@RunWith(RobolectricTestRunner.class)
public class GeneralFunctionsTest {

    @Test
    public void unreadableInputAndAMissingPermissionGiveNoValue() {
        GeneralFunctions functions = new GeneralFunctions(RuntimeEnvironment.getApplication());
        assertNull(functions.getJsonObjectFromXML("<string>{\"status\":true"));
        assertEquals(0, functions.getDatesBetween("2026-12-01", "03/12/2026").size());
        // The range counts both end days: 1, 2 and 3 December give 3 dates.
        assertEquals(3, functions.getDatesBetween("01/12/2026", "03/12/2026").size());
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The shadow refuses the permission, so the helper cannot read the number.
        shadowOf(phone).setReadPhoneStatePermission(false); // as a device without the permission
        assertNull(functions.getDeviceNumber());
    }
}
