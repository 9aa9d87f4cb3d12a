/*
 * Two independent helpers share one context. isGpsEnabled asks the LocationManager about the GPS
 * provider alone. turnOnGps shows a dialog whose positive button opens the system location
 * settings. The dialog neither waits for nor reports what the user chose, so a caller has to check
 * isGpsEnabled again after returning.
 */
package net.calrirel.timesheet.utility;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Checks the GPS provider and asks the user to switch location on in the system settings.
 */
public class GpsEnableCheck {

    private final Context context;

    public GpsEnableCheck(Context context) {
        this.context = context;
    }

    public boolean isGpsEnabled() {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager reads as disabled. Network-based location is never consulted,
        // so a device using only network location still reports false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void turnOnGps() {
        // Because the dialog is not cancelable, back presses and outside touches do not close it.
        // Only the Settings and Cancel buttons do.
        new AlertDialog.Builder(context)
                .setTitle("Location")
                .setMessage("GPS is off. Please turn on Location to continue.")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
