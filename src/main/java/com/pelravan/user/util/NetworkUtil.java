/*
 * Reports whether the device has an active network that is connected, as ConnectivityManager sees
 * it.
 */
package com.pelravan.user.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil {

    /**
     * True when a network connection is up (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isWorked(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; so does a network that is still
        // connecting.
        return info != null && info.isConnected();
    }
}
