/*
 * Declares a single callback that receives an ActivityResult together with an integer request
 * code.
 */
package net.calrirel.timesheet.listener

import androidx.activity.result.ActivityResult

interface OnActivityResultListener {
    fun onActivityResult(result: ActivityResult, currentRequestCode :Int)
}
