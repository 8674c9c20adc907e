/*
 * Reads and writes strings in one private SharedPreferences file named by PREF_NAME.
 */
package com.orange.qutoneceramic.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private static final String PREF_NAME = "QutonePref";

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk in the background; the new value can be read from memory at once.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
