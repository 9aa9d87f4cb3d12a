/*
 * Adds runtime-permission helpers on top of AppCompatActivity. isPermissionsAllowed checks a set
 * of permissions and, if asked, requests the missing ones through requestRequiredPermissions.
 * isAllPermissionsGranted then reads the grant array that comes back in the permission callback.
 */
package net.calrirel.timesheet.activity

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

open class ParentActivity : AppCompatActivity {

    constructor() : super() {

    }

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId) {

    }

    /**
     * Returns true only when every listed permission is granted. Below API 23 (M) permissions are
     * granted at install, so the check is skipped and true is returned. When a request is
     * triggered the method still returns false, because the user's answer arrives later in the
     * callback.
     */
    fun isPermissionsAllowed(
        permissions: Array<String>,
        shouldRequestIfNotAllowed: Boolean = false,
        requestCode: Int = -1
    ): Boolean {
        val gotAllPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) permissions.all {
                ContextCompat.checkSelfPermission(
                    this,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }

        // A request needs a real code to match in the callback, so the default of -1 means no code
        // was given and makes the method throw instead of requesting.
        if (!gotAllPermission && shouldRequestIfNotAllowed) {
            if (requestCode == -1) {
                throw RuntimeException("Send request code in third parameter")
            }

            requestRequiredPermissions(permissions, requestCode)
        }

        return gotAllPermission
    }

    /**
     * For example, with CAMERA granted and storage denied, only storage is asked for.
     */
    fun requestRequiredPermissions(permissions: Array<out String>, requestCode: Int) {
        // Only ask for the permissions that are still denied
        val deniedPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_DENIED
        }.toTypedArray()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(deniedPermissions, requestCode)
        }
    }

    /**
     * An empty array, as when a request is cancelled, yields true.
     */
    fun isAllPermissionsGranted(grantResults: IntArray): Boolean=grantResults.all { it == PackageManager.PERMISSION_GRANTED }

}
