/*
 * Reports whether the app has no foreground process. It takes the process list from the
 * ActivityManager and checks each foreground entry's package list against this app's package name.
 */
package net.calrirel.timesheet.utility

import android.app.ActivityManager
import android.content.Context

class CheckAppStatus {

    companion object {
        /**
         * True unless a foreground process of this device runs this app's package.
         */
        fun isAppIsInBackground(context: Context): Boolean {
            var isInBackground = true
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // When the system gives no process list, the method returns true, so the app counts as
            // in the background.
            val runningProcesses = am.runningAppProcesses ?: return isInBackground
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // The scan continues after a match, but later matches can only set the same
                    // false value, so the order of the processes does not change the result.
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
            return isInBackground
        }
    }
}
