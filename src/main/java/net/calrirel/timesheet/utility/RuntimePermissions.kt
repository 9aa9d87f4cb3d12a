package net.calrirel.timesheet.utility

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import net.calrirel.timesheet.activity.BaseActivity

/**
 * Asks at once for the location, camera and photo permissions the app
 * still lacks. A BaseActivity gets the answer through its own permission listeners.
 */
class RuntimePermissions(val activity: Activity) {

    private val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    fun checkAndRequestPermissions(): Boolean {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.CAMERA)
        // The app targets SDK 32: READ_EXTERNAL_STORAGE is its photo access on every version, and
        // Android 13+ asks for the notification permission itself.
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        val listPermissionsNeeded = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true
        }
        if (activity is BaseActivity) {
            activity.requestMultiplePermissions.launch(listPermissionsNeeded.toTypedArray())
        } else {
            ActivityCompat.requestPermissions(
                activity, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS
            )
        }
        return false
    }
}
