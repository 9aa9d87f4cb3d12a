/*
 * Shows a splash screen and, after a 2000 ms delay, opens the login screen when no user is stored
 * locally, or the main screen when one is. For a stored user it first runs a sync, sends the
 * Firebase instance token to the server, and asks the server for the latest release. If the
 * server's version code is higher than the installed one, a non-cancelable dialog pointing to the
 * store listing is shown and no navigation is scheduled. Every other outcome of that request,
 * including network failure and exceptions in the callback, sets isLogin and posts the same
 * delayed runnable, which onDestroy cancels.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.service.SyncDataService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Built during construction on the main thread, so posted runnables run there; every
     * delayed-navigation path uses this one handler so onDestroy can cancel it with a single call.
     */
    private val mHideHandler = Handler()

    var sharedPref: SharedPreferences? = null
    /**
     * Both point at this instance and are never reassigned here, which is what the later non-null
     * assertions rely on.
     */
    var context : Context? = this
    var activity: Activity? = this

    /**
     * Read by mSplashRunnable only when it fires, so each path sets it before posting.
     */
    private var isLogin: Boolean = false
    private var currentAppversion: String? = null
    private var currentAppVersionCode = 0
    private var updatedAppVersionCode = 0
    private var updatedAppversion: String? = null

    /**
     * Picks the destination from isLogin at the moment the delay ends.
     */
    private val mSplashRunnable = Runnable {
        if (!isLogin) {
            showLoginActivity()
        } else {
            showMainActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)


        try {
            // Runs whether or not a user is stored; it only syncs when the stored user name is
            // non-empty and swallows its own exceptions.
            startSyncService()
            val masterLocalDao = MasterLocalDao(context)
            // A non-empty local user list is the only test for a signed-in start.
            if (!masterLocalDao.users.isEmpty()) {
                // Asynchronous and independent of navigation; the token upload may finish after
                // this activity is gone.
                getFirebaseTokenId()
                isLogin = true
                // Both branches wait AUTO_HIDE_DELAY_MILLIS (2000 ms) so the splash layout is
                // visible before navigating; a signed-in start first checks the server version.
                getAppDetails()
            } else {
                isLogin = false
                mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        // Removes a pending navigation so it cannot start another activity after this one is
        // destroyed.
        mHideHandler.removeCallbacks(mSplashRunnable)
        super.onDestroy()
    }
    private fun showLoginActivity() {
        try {
            val intent = Intent(this, LoginActivity::class.java)
            // Clearing the task leaves the splash screen out of the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun showMainActivity() {
        try {
            val masterLocalDao = MasterLocalDao(context)
            // Only an active value of exactly 0 blocks entry; the toast is shown and
            // finishAffinity closes every activity in this task instead of navigating.
            if(masterLocalDao.userDetail.active==0){
                Toast.makeText(context,"Opps!! You are not Active Employee!",Toast.LENGTH_LONG).show()
                ActivityCompat.finishAffinity(activity!!)

            }else {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun startSyncService() {
        try {
            val masterLocalDao = MasterLocalDao(this)
            val userName =   masterLocalDao.userDetail.userName
            if (!TextUtils.isEmpty(userName)) {
                val intent = Intent(context, SyncDataService::class.java)
                // onStartCommand is called as a plain method on a directly constructed object, so
                // it runs on this thread rather than through the service lifecycle.
                SyncDataService(context, this, false, userName, APIUrl.APP_NAME).onStartCommand(intent, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Returns true only when the server version code is strictly greater; a failed package lookup
     * leaves the result false.
     */
    private fun isAppUpdated(updatedAppversionName : String,updatedAppVersionCode: Int): Boolean {
        var isUpdated = false
        try {
            val manager = this.context!!.packageManager
            val info = manager.getPackageInfo(this.context!!.packageName, 0)
            if (info != null) {
                currentAppversion = info.versionName
                currentAppVersionCode = info.versionCode
                Log.d("Updated App Vrsn Code:", "" + updatedAppVersionCode)
                Log.d("Updated App Version :", "" + updatedAppversionName)

                Log.d("Current App Vrsn Code :", "" + currentAppVersionCode)
                Log.d("Current App Version :", "" + currentAppversion)
                Log.d("App packageName :", "" + info.packageName)
                // Only codes are compared; names are just logged. Server 12 against installed 11
                // gives true, while 11 against 11 or 10 against 11 gives false.
                if (updatedAppVersionCode > currentAppVersionCode) {
                    isUpdated = true
                }

            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return isUpdated
    }
    fun getAppDetails() {
        val masterLocalDao = MasterLocalDao(context)
        val userDetail = masterLocalDao.userDetail
        val serverDownloadData = ServerDownloadData(context)
        // The user name and id come from the same stored user detail; the result arrives in a
        // callback, not as a return value.
        serverDownloadData.getAppVersionDetailData(userDetail.userName, APIUrl.APP_NAME, userDetail.userId)
                .enqueue(object : Callback<Result> {
                    override fun onResponse(call: Call<Result>, response: Response<Result>) {
                        try {
                            // A null body or null error flag throws here; the catch below logs it
                            // and still proceeds as signed in.
                            if (!response.body()!!.error!!) {
                                Log.d("AppDetail S--", "" + response.body()!!.message)
                                val appReleaseInfo = response.body()!!.appReleaseInfo
                                if (appReleaseInfo != null) {
                                    updatedAppversion = appReleaseInfo.versionName
                                    updatedAppVersionCode = appReleaseInfo.versionCode
                                    val isAppUpdated = isAppUpdated(updatedAppversion!!, updatedAppVersionCode)
                                    if (isAppUpdated) {
                                        // No runnable is posted on this branch, so the user stays
                                        // on the splash screen with only the store dialog.
                                        showPopUpForAppDownloadFromPlayStore(resources.getString(R.string.app_name), "Upgrade to New Version : " + updatedAppversion)
                                    } else {
                                        isLogin = true
                                        mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
                                    }
                                } else {
                                    isLogin = true
                                    mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
                                }

                            } else {
                                Log.d("AppDetail F--", "" + response.body()!!.message)
                                isLogin = true
                                mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
                            }


                        } catch (e: Exception) {
                            e.printStackTrace()
                            isLogin = true
                            mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
                        }

                    }

                    override fun onFailure(call: Call<Result>, t: Throwable) {
                        Log.e("AppDetail Error--", "" + t.localizedMessage)
                        isLogin = true
                        mHideHandler.postDelayed(mSplashRunnable, AUTO_HIDE_DELAY_MILLIS.toLong())
                    }
                })
    }
    /**
     * The dialog can only be closed through its button, which opens the store and schedules no
     * navigation.
     */
    private fun showPopUpForAppDownloadFromPlayStore(title: String, message: String) {
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false).setPositiveButton("Ok") { dialog, id ->
                dialog.dismiss()
                val appPackageName = this.packageName
                try {
                    // Tries the store app's market scheme first and falls back to the web listing
                    // when no activity handles it.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private fun getFirebaseTokenId() {
        // Read before the asynchronous call and captured by the listener, so the uploaded id
        // matches the user at call time.
        val masterLocalDao = MasterLocalDao(this)
        val userDetail = masterLocalDao.userDetail

        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w("FirebaseToken", "getInstanceId failed", task.exception)
                        return@OnCompleteListener
                    }

                    // Get new Instance ID token
                    val token = task.result?.token

                    Log.e("token", "" + token)

                    val user = User(userDetail.userId, token)
                    // A new SyncDataService is built just to send the user id and token pair to
                    // the server.
                    SyncDataService(context, activity!!, false, userDetail.userName, APIUrl.APP_NAME).syncUserFCMTokenId(user)
                })

    }
    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status is logged and gives false.
     */
    private fun checkGooglePlayServices(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            Log.e("GooglePlaySer", "Error")
            return false
        } else {
            Log.i("GooglePlaySer", "Google play services updated")
            return true
        }
    }
    companion object {
        /**
         * Delay in milliseconds, converted to Long wherever it is posted.
         */
        private val AUTO_HIDE_DELAY_MILLIS = 2000
    }
}
