/*
 * Logs the result of a Retrofit upload of a requirement entry to the server database. A reply logs
 * the Result message and a failed call logs the throwable's text.
 */
package net.calrirel.timesheet.dao

import android.util.Log
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadRequirementEntryToServerDbCallback : Callback<Result> {
    override fun onResponse(call: Call<Result>, response: Response<Result>) {
        try{
            val post = response.body()
            Log.d("Req Entry S--", post!!.message.toString())
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Result>, t: Throwable) {
        // If localizedMessage is null, toString() turns it into the text "null", so this line
        // always logs something.
        Log.e("Req EntryError--", t.localizedMessage.toString() + "")
    }
}
