/*
 * Checks a one-time password for a mobile number before the user goes on to the main screen. On
 * creation it reads the mobile, employee code and app name from the intent and sends them to the
 * server. A successful reply stores the server's OTP in a field. A button tap compares the trimmed
 * input with that value. On a match it marks the mobile as verified in shared preferences, records
 * the installation flag and app version for the local user, starts a user-detail sync and opens
 * MainActivity. Until a successful reply arrives, otp is null and every entry fails.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.Validation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOtpActivity : AppCompatActivity() {

    private val TAG = MainActivity::class.java.simpleName
    var context: Context? = this
    var activity: Activity? = this
    var sharedPref: SharedPreferences? = null
    var employeeCd: Int? = 0
    var mobile: String? = null
    var appName: String? = null
    var buttonVerifyOTP: Button? = null
    var editTextOTP: EditText? = null
    /**
     * This is set only from a successful server reply on the network callback; it stays null if
     * the request fails.
     */
    var otp:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp)

        editTextOTP = findViewById(R.id.editTextOTP)
        buttonVerifyOTP = findViewById(R.id.buttonVerifyOTP)
        // A missing mobile or appName extra throws at the !! when requestOTP is called; a missing
        // employeeCd falls back to 0.
        mobile = intent.getStringExtra("mobile")
        employeeCd = intent.getIntExtra("employeeCd", 0)
        appName = intent.getStringExtra("appName")
        /** Request for OTP  */
        requestOTP(mobile!!, employeeCd!!, appName!!)

        if (buttonVerifyOTP != null) {
            buttonVerifyOTP!!.setOnClickListener {
                val enteredOTP = editTextOTP!!.text.toString()
                // Only the typed value is trimmed, and a null otp never equals a String, so
                // entries made before a reply arrives show the mismatch toast.
                if (enteredOTP.trim() == otp){
                    sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Activity.MODE_PRIVATE)
                    val editor = sharedPref!!.edit()
                    // Saves the verified state under APIUrl.SH_MOBILE_VERIFIED in the app's
                    // private preferences file.
                    editor.putBoolean(APIUrl.SH_MOBILE_VERIFIED, true)
                    editor.apply()
                    val masterLocalDao = MasterLocalDao(context)
                    val user = masterLocalDao.userDetail
                    val SQUserId = user.userId
                    val packageManager = context!!.packageManager
                    val packageInfo = packageManager.getPackageInfo(context!!.packageName, 0)
                    val now = Validation().systemDateTime
                    // Records installation flag 1 with the installed versionName and the current
                    // system time for the local user's id.
                    masterLocalDao.updateUserInstallationFlagAndAppVersion(SQUserId, 1, packageInfo.versionName!!, now)
                    SyncDataService(context, activity!!, false, user.userName, APIUrl.APP_NAME).syncUserDetail()
                    showMainActivity()
                } else {
                    Toast.makeText(context, "Opps!! OTP did not Match!!",
                            Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun requestOTP(mobile: String, employeeCd: Int, appName: String) {
        val serverDownloadData = ServerDownloadData(context)
        val requestOTPCall = serverDownloadData.requestOTP(mobile, employeeCd, appName)
        requestOTPCall.enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                try {
                    // An error value of false means success; a null body or null error throws
                    // here, and the outer catch shows the retry toast.
                    if (response.body()!!.error!!.not()) {
                        try {
                            Log.e("OTP", response.body()!!.message.toString())
                            otp = response.body()!!.otp
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("OTP Failure--", "" + response.body()!!.message)
                        Toast.makeText(context, "Unable to send OTP. Please try again.", Toast.LENGTH_LONG).show()
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    Toast.makeText(context, "Unable to send OTP. Please try again.", Toast.LENGTH_LONG).show()
                }
            }

            // On a transport failure otp stays as it was, so a new code can only come from a new
            // request.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                Log.e("OTP Error--", t.localizedMessage + "")
                Toast.makeText(context, "Unable to send OTP. Please try again.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * finish() removes this screen from the back stack, so pressing Back from MainActivity does
     * not return to OTP entry.
     */
    private fun showMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
