/*
 * Logs the result of a Retrofit upload of a requirement status record. A reply logs the server's
 * Result message and a network failure logs the error text.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadRequirementEntryReqStatusRecordCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try{
            // Retrofit also calls onResponse for non-2xx replies, where body() is null. The !!
            // then throws, and the catch only prints the stack trace.
            val post = response.body()
            Log.d("Req Entry S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("ReqError--", t.localizedMessage.toString() + "")
    }
}
