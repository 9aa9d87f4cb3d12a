package net.calrirel.timesheet.utility

import android.content.Context
import android.location.Geocoder
import java.util.Locale

/**
 * Turns a latitude/longitude into the first address line the Geocoder finds, or "" when none.
 */
class LocationAddress(val context: Context) {

    fun getAddressFromLatLong(latitude: Double, longitude: Double): String {
        var strAddress = ""
        try {
            val addresses = Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                strAddress = addresses[0].getAddressLine(0) ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strAddress
    }
}
