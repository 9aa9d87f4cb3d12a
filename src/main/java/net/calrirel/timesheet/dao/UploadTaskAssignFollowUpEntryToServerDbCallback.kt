/*
 * Logs the result of a Retrofit upload of a task assignment follow-up entry. The server's Result
 * message is logged on a reply, and the error text is logged when the request cannot complete.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadTaskAssignFollowUpEntryToServerDbCallback : Callback<Result> {
        override fun onResponse(call: Call<Result>, response: Response<Result>) {
            try {
                // body() is null when the HTTP status is not successful. The catch keeps that case
                // from crashing the callback thread.
                val post = response.body()
                Log.d("TaskAssignFol Entry S--", post!!.message.toString())
            }
            catch (ex : Exception){
                ex.printStackTrace()
            }
        }

        override fun onFailure(call: Call<Result>, t: Throwable) {
            Log.e("TaskAssignFolEnError--", t.localizedMessage.toString() + "")
        }
    }
