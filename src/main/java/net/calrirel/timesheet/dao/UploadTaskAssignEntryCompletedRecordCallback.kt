/*
 * Logs the result of a Retrofit upload that marks a task assignment entry as completed. Nothing is
 * retried or shown to the user, and both outcomes only write to Logcat.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadTaskAssignEntryCompletedRecordCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            // An error HTTP status leaves body() null. The !! then throws a NullPointerException,
            // which the catch below prints instead of logging.
            val post = response.body()
            Log.d("TaskAssign Entry S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("TaskAssignError--", t.localizedMessage.toString() + "")
    }
}
