/*
 * Answers a one-off connectivity question through the system ConnectivityManager, using the
 * context given at construction. Nothing is cached, so each call reflects the network state at
 * that moment.
 */
package net.calrirel.timesheet.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now.
 */
public class CheckConnection {

    private final Context context;

    public CheckConnection(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Having no active network gives null, which counts as not connected, just like a network
        // that exists but is not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
