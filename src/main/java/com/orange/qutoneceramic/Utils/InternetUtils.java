/*
 * Reports whether the system has an active network that is connected.
 */
package com.orange.qutoneceramic.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtils {

    public static boolean isInternetIsConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When no active network exists, the result is false rather than an exception.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
