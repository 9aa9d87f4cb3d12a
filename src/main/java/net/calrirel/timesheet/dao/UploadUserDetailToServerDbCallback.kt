/*
 * Logs the result of a Retrofit upload of user details to the server database. The Result message
 * is logged on a reply and the failure text on a network error.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadUserDetailToServerDbCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try{
            val post = response.body()
            // Any exception here, such as a missing body, is caught and printed rather than logged
            // under this tag.
            Log.d("User Detail S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        Log.e("User Detail Error--", t.localizedMessage.toString() + "")
    }
}
