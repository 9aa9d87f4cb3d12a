/*
 * Logs the result of a Retrofit upload of a task assignment entry to the server database. It
 * writes the Result message on a reply and the throwable's text when the call fails.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadTaskAssignEntryToServerDbCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            val post = response.body()
            Log.d("TaskAssign Entry S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        // onFailure covers only transport or conversion failures. Replies with HTTP error codes go
        // to onResponse.
        Log.e("TaskAssign EntryError--", t.localizedMessage.toString() + "")
    }
}
