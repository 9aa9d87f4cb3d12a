/*
 * Logs the result of a Retrofit upload of the user's FCM token id to the server database. A reply
 * logs the Result message and a failed request logs the throwable's text.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadUserFCMTokenIdToServerDbCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try {
            val post = response.body()
            Log.d("User FCMTokenId S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        // A null localizedMessage still logs, as the text "null" produced by toString() on a
        // nullable value.
        Log.e("User FCMTokenId Error--", t.localizedMessage.toString() + "")
    }
}
