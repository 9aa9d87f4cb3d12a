/*
 * Runs the sign-in screen: it checks the mobile number and password on the device, sends them to
 * the server through an asynchronous Retrofit call, and routes the user onward when the server
 * accepts them. The login button works only when both consent check boxes are ticked, and each box
 * becomes checked only through the Accept button of its dialog. attemptLogin validates the fields
 * and hands off to loginUser, whose callback either shows an error dialog or stores the returned
 * user and calls setSuccessMessage. That success dialog starts the sync and then, after a delay,
 * reads a shared preference flag to choose the next screen.
 */
package net.calrirel.timesheet.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import io.reactivex.disposables.CompositeDisposable

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.viewmodel.TimeSheetViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {


    private val TAG = MainActivity::class.java.simpleName
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Both context and activity point at this activity; they are the Context used for dialogs, the
     * DAOs and the sync service.
     */
    var context: Context? = this@LoginActivity
    var activity: Activity? = this@LoginActivity
    /**
     * Holds 1 while the password is masked and 0 while it is shown; the imgVisible click flips it.
     */
    var onOff = 1
    /**
     * Assigned only inside the delayed block in setSuccessMessage.
     */
    var sharedPref: SharedPreferences? = null
    lateinit var privacyPolicy: TextView
    lateinit var termsandcondition: TextView
    /**
     * Declared nullable but set in onCreate before any listener that dereferences them with !!.
     */
    var chkTermsAndCondition: CheckBox? = null
    var chkPrivacyPolicy: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // These lookups must run before the listeners below, because those listeners dereference
        // the check boxes and labels.
        chkTermsAndCondition = findViewById(R.id.chkTermsAndCondition)
        chkPrivacyPolicy = findViewById(R.id.chkPrivacyPolicy)
        termsandcondition = findViewById(R.id.termsandcondition)
        privacyPolicy = findViewById(R.id.privacyPolicy)

        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // Both boxes must be ticked; otherwise only a toast appears and no validation or
            // network call happens.
            if(chkPrivacyPolicy!!.isChecked && chkTermsAndCondition!!.isChecked)
                attemptLogin()
            else
                Toast.makeText(context,"Please Check Terms and Conditions with Privacy Policy",Toast.LENGTH_SHORT).show()
        }

        findViewById<ImageView>(R.id.imgVisible).setOnClickListener{
            // Example: the first tap with onOff = 1 shows the password as plain text and sets 0;
            // the next tap masks it again and sets 1.
            if (onOff == 1) {
                findViewById<ImageView>(R.id.imgVisible).setImageResource(R.drawable.ic_visibility_off)
                findViewById<EditText>(R.id.edPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                onOff = 0
            }else
            {
                findViewById<ImageView>(R.id.imgVisible).setImageResource(R.drawable.ic_visiblity);
                findViewById<EditText>(R.id.edPassword).setTransformationMethod(PasswordTransformationMethod.getInstance());
                onOff = 1
            }
        }

        // Tapping the label opens a non-cancelable dialog, so the user must pick Close, which
        // leaves the box as it was, or Accept, which ticks it.
        termsandcondition.setOnClickListener {

            var dialog:AlertDialog
            var builder  = AlertDialog.Builder(context!!)
            builder.setTitle("Terms & Condition")
            // The message is the plain text returned by termsandconditionpolicy, with the markup
            // removed.
            builder.setMessage(termsandconditionpolicy())

            builder.setCancelable(false)


            builder.setNegativeButton("Close",{ dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            })
            builder.setPositiveButton("Accept",{ dialogInterface: DialogInterface, i: Int ->
                chkTermsAndCondition!!.setChecked(true)
                dialogInterface.dismiss()
            })

            dialog = builder.create()
            dialog.show()


        }

        // A tap on a CheckBox toggles it before this listener runs, so the next line clears it
        // again. The box ends up checked only through Accept, and tapping a box that is already
        // checked also clears it until the terms are accepted again.
        chkTermsAndCondition!!.setOnClickListener {
            chkTermsAndCondition!!.setChecked(false);
            var dialog:AlertDialog

            var builder = AlertDialog.Builder(context!!)
            builder.setMessage(termsandconditionpolicy())

            builder.setCancelable(false)

            builder.setTitle("Terms & Condition")
            builder.setNegativeButton("Close",{ dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            })
            builder.setPositiveButton("Accept",{ dialogInterface: DialogInterface, i: Int ->
                chkTermsAndCondition!!.setChecked(true)
                dialogInterface.dismiss()
            })

            dialog = builder.create()
            dialog.show()
        }




        // This uses the same clear-then-accept pattern for the privacy box. This builder is not
        // set non-cancelable, so dismissing the dialog with back or an outside touch leaves the
        // box unchecked.
        chkPrivacyPolicy!!.setOnClickListener {
            chkPrivacyPolicy!!.setChecked(false)

            var builder = AlertDialog.Builder(this@LoginActivity)
            builder.setTitle("Privacy Policy")
            // A new WebView is built for each dialog and shows the policy page as the dialog's
            // content view.
            var wv: WebView = WebView(this@LoginActivity)
            wv.loadUrl("https://policy.example/privacy")
            wv.setWebViewClient(object : WebViewClient() {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // the dialog instead of passing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            })

            builder.setView(wv)
            builder.setNegativeButton("Close",{ dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            })
            builder.setPositiveButton("Accept",{ dialogInterface: DialogInterface, i: Int ->
                chkPrivacyPolicy!!.setChecked(true)
                dialogInterface.dismiss()
            })

            builder.show()

        }

        // Unlike the check box listener, this label listener does not clear the box first, so
        // Close keeps whatever state the box already had.
        privacyPolicy.setOnClickListener {
            var builder = AlertDialog.Builder(this@LoginActivity)
            builder.setTitle("Privacy Policy")
            var wv: WebView = WebView(this@LoginActivity)
            wv.loadUrl("https://policy.example/privacy")
            wv.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            })
            builder.setView(wv)
            builder.setNegativeButton("Close",{ dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            })
            builder.setPositiveButton("Accept",{ dialogInterface: DialogInterface, i: Int ->
                chkPrivacyPolicy!!.setChecked(true)
                dialogInterface.dismiss()
            })

            builder.show()
        }

    }

    /**
     * Builds the terms as one HTML string. Html.fromHtml turns it into styled text, and toString
     * keeps only the characters, so bold text and link targets are lost and only the text and line
     * breaks remain.
     */
    private fun termsandconditionpolicy(): String {
        var termsandconditionpolicy = ""
        termsandconditionpolicy ="<html>\n" +
                "<body>\n" +
                "<h1>Terms of Use</h1>\n" +
                "<p>\n" +
                "\n" +
                "<b>1. About the Terms of Use</b>\n" +
                "</br>\n" +
                "</br>\n" +
                "1.1    These terms of use (the \"Terms\") apply to your download, access and/or use of the mobile device applications, as further defined below) offered and featured by Sample Corp. \n"+
                "</br>You may only use the Apps in accordance with the terms and conditions hereunder.\n" +
                "</br>In these Terms, the term \"Apps\" includes, but not limited to, the Apps and any upgrades, updates, revisions, new versions or releases thereof, any content contained therein, including any concept, theme, character, text, image, graphics, artwork, sound, animation and Marks (defined below), and any related documentation, but excluding \n" +
                " and/or Third Party Sites (defined below).  \n" +
                "</br>\n" +
                "</br>\n" +
                "1.2    By downloading and/or using the Apps and/or any future updated version thereof, you agree to comply with all applicable laws and regulations regarding your use of the Apps and you signify that, effective as of the date of the download, you are entering into a binding agreement with Sample Corp.\n"+
                " and agree to be bound by these Terms and the terms of the Privacy Policy available at: <a target=\"_blank\" href=\"http://company.example/privacy.html\"><u>http://company.example/privacy.html</u></a>. \n " +
                "</br>These Terms applies to all users of the Apps.\n" +
                "</br>\n" +
                "\n" +
                "</br>\n" +
                "1.3    The Apps are intended for individuals who are the age of 13 or older, and who possess the legal capacity to enter into these Terms and to form a binding agreement under any applicable law, or have received the required consent from their legal guardian to enter into these Terms. Any download and/or use of the Apps by anyone under the age of 13 is expressly prohibited. By downloading and/or using the Apps you warrant that you are over the age of 18 or possess the appropriate legal parental or guardian consent to enter into the agreement contemplated under these Terms and comply therewith.\n" +
                "</p>\n" +
                " \n" +
                "<p>\n" +
                "<b>2. The Apps</b>\n" +
                "</br>\n" +
                "</br>\n" +
                "2.1    Please be aware that the Apps may only be available for Android operating systems. \n" +
                "</br>You will only download and use the Apps on a device running validly licensed copies of the operating systems on which the Apps are designed to operate. \n" +
                "</br>To be able to access and/or use the Apps, or any portion thereof, you must legally obtain all the applicable or required facilities, utilities, software and equipment at your sole risk and expense.\n" +
                "</br>\n" +
                "</br>\n" +
                "2.2    Note that the Apps may include local notifications that are sent to a User directly on his/her mobile device.\n"+
                " By accepting these Terms, you signify your agreement to receive such notifications. \n " +
                "</br>You can deactivate the local notifications at any time by changing the notification settings in accordance with the instructions of the operating system running on your device or changing the settings within the Apps.\n "+
                "</p>\n" +
                "\n" +
                "<p>\n" +
                "<b>3. Third Party Sites</b>\n" +
                "</br>\n" +
                "</br>\n" +
                "We do not Share any data to Third Party.\n" +
                "</p>\n" +
                "\n" +
                "<p>\n" +
                "<b>4.Privacy</b>\n" +
                "</br>\n" +
                "</br>\n" +
                "1.3    These Terms, the Privacy Policy and any other legal notices published by <b>Sample Corp.</b>\n"+
                "<br>IF YOU DO NOT AGREE TO (OR CANNOT COMPLY WITH) THE TERMS HEREOF AND/OR THE PRIVACY POLICY, THEN YOU ARE NOT PERMITTED TO DOWNLOAD, INSTALL, ACCESS AND/OR USE ANY OF THE APPS AND YOU ARE REQUIRED TO PROMPTLY ERASE ALL THE APPS FROM YOUR MOBILE OR OTHER DEVICES. \n" +
                "</br>\n" +
                "</br>\n" +
                "Personally identifiable and other information provided by you in connection with your use of the Apps may be stored on your \n"+
                "Device even if Sample Corp. does not collect such information. \n"+
                "</br>\n" +
                "It is your sole responsibility to maintain the security of your Device from unauthorized access.\n"+
                "</br> \n" +
                "Use of any personally identifiable or other information about you collected or obtained by Sample Corp. through and/or \n"+
                "in connection with the Apps, if any, is subject to the Privacy Policy, which Privacy Policy is incorporated herein by reference, and you agree that we may do so.  \n" +
                "</p>\n" +
                " \n" +
                "<b>5. Contact US</b>\n" +
                "</br>\n" +
                "</br>\n" +
                "These Terms constitute the entire agreement between the User and Timesheet all prior oral or written communications, agreements and/or understandings. \n"+
                "</br>If you have any questions, complaints or claims regarding the Apps you may contact us at: Address: Sample Corp. Example City.\n"+
                "</br>\n" +
                "<ul>\n" +
                "<li>\n" +
                "<p>By email:contact@company.example</p>\n" +
                "</li>\n" +
                "<li>\n" +
                "<p>By phone number: +00 00 00000000</p>\n" +
                "</li>\n" +
                "</ul>\n" +
                " </br> \n"+
                "Last Revised: November 23, 2022\n" +
                " </br>\n"+
                "</body>\n" +
                "</html>"

        return Html.fromHtml(termsandconditionpolicy).toString()
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    private fun attemptLogin() {

        // Earlier error markers are cleared first, so a field that is now valid does not keep a
        // stale error.
        findViewById<EditText>(R.id.edMobile).setError(null)
        findViewById<EditText>(R.id.edPassword).setError(null)

        // Store values at the time of the login attempt.
        val mobile = findViewById<EditText>(R.id.edMobile).getText().toString()
        val password = findViewById<EditText>(R.id.edPassword).getText().toString()

        var cancel = false
        var focusView: View? = null

        // Check for a valid mobile number, then for a valid password.
        if (TextUtils.isEmpty(mobile)) {
            findViewById<EditText>(R.id.edMobile).setError(getString(R.string.error_field_required))
            focusView = findViewById<EditText>(R.id.edMobile)
            cancel = true
        } else if (!isMobileValid(mobile)) {
            findViewById<EditText>(R.id.edMobile).setError(getString(R.string.error_invalid_mobile))
            focusView = findViewById<EditText>(R.id.edMobile)
            cancel = true
        } else if (TextUtils.isEmpty(password)) {
            findViewById<EditText>(R.id.edPassword).setError(getString(R.string.error_field_required))
            focusView = findViewById<EditText>(R.id.edPassword)
            cancel = true
        } else if (!isPasswordValid(password)) {
            findViewById<EditText>(R.id.edPassword).setError(getString(R.string.error_invalid_password))
            focusView = findViewById<EditText>(R.id.edPassword)
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with the error.
            focusView?.requestFocus()
        } else {
            // The bar is shown before the asynchronous call; the callback paths in loginUser hide
            // it again.
            showProgress(true)
            loginUser(mobile, password, APIUrl.APP_NAME)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return email.contains("@")
    }

    private fun isMobileValid(mobile: String): Boolean {
        // Only the length is checked, not the characters; any 10-character value passes here.
        return mobile.length == 10
    }

    private fun isPasswordValid(password: String): Boolean {
        // A one-character password such as "a" is rejected, while "ab" is accepted.
        return password.length > 1
    }

    private fun showProgress(show: Boolean) {

        // Visibility is set both before the fade and again when the fade ends, so the bar's final
        // state always matches show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The fade duration comes from the platform's short-animation setting.
            val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)


            findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (show) View.VISIBLE else View.GONE)
            findViewById<ProgressBar>(R.id.progressBar).animate()
                    .setDuration(shortAnimTime.toLong())
                    .alpha((if (show) 1 else 0).toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (show) View.VISIBLE else View.GONE)
                        }
                    })

        } else {
            findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }


    private fun loginUser(mobile: String, password: String, appName: String) {

        // The ViewModel is obtained before the call is enqueued, so the callback can insert the
        // user through it. enqueue runs the request off the main thread, and Retrofit on Android
        // delivers the callbacks on the main thread, which lets them touch views.
        val timeSheetViewModel = ViewModelProviders.of(this).get(TimeSheetViewModel::class.java)
        val call = ServerDownloadData(context).authenticateUser(mobile, password, appName)
        call.enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                try {
                    // A false error flag means the login succeeded. If the body or the flag is
                    // null, an exception is thrown into the outer catch, and that catch hides
                    // the bar and shows a failure message.
                    if(!response.body()!!.error!!) {
                        try {

                            // The button is disabled once the server accepts the login, so a
                            // second tap cannot start another login; only the inner catch below
                            // enables it again.
                            findViewById<Button>(R.id.btnLogin).isEnabled = false
                            // With a null user, nothing is stored and no dialog appears; only the
                            // progress bar is hidden after this block.
                            if (response.body()!!.user != null) {

                                //Insert User Data
                                if(!MasterLocalDao(context).getUserLoggedInDetail(response.body()!!.user!!.userId)) {
                                    timeSheetViewModel.insertUser(response.body()!!.user!!);
                                }
                                // The message and mobileNo must be non-null. If either is null,
                                // the exception lands in the inner catch, which enables the button
                                // again and shows the generic failure dialog.
                                setSuccessMessage("Success",
                                    response.body()!!.message!!,
                                    response.body()!!.user!!.mobileNo!!,
                                    response.body()!!.user!!.employee_Cd,
                                    APIUrl.APP_NAME);

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<Button>(R.id.btnLogin).isEnabled = true
                            setErrorMessage("Failure","Login failed! Please try again!!")
                        }
                        //If login successful
                        showProgress(false);
                    } else {
                        // The server's error flag was true, so its own message is shown. A null
                        // message would throw into the outer catch instead.
                        Log.d("User Login F--",""+response.body()!!.message);
                        setErrorMessage("Failure",response.body()!!.message!!);
                        findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
                    }
                }
                catch(e: Exception) {
                    e.printStackTrace()
                    findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
                    setErrorMessage("Failure","Login failed! Please try again!!")
                }
            }

            // Called when no usable response arrives. The login button was never disabled on this
            // path, so the user can retry at once.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
                Log.e("User Login Error--",""+t.localizedMessage);
                setErrorMessage("Failure","Could not connect to Server! Please try again!!");
            }
        })
    }


    /**
     * Shows a non-cancelable dialog with a single Ok button; any exception raised while building
     * or showing it is caught and printed.
     */
    fun setErrorMessage(title: String, message:String) {
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
            })

            val alert = builder.create()
            alert.show()
        }catch(e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After Ok, the steps run in order: start the sync, show the spinner, wait, then open
     * MainActivity (or VerifyOtpActivity while the mobile is not verified) and dismiss the spinner.
     */
    fun setSuccessMessage(title: String, message:String, mobile: String, employeeCd: Int, appName: String) {
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                // The sync starts synchronously inside the click handler, before the spinner is
                // built.
                startSyncService()

                Toast.makeText(context!!, "Please wait..", Toast.LENGTH_LONG).show()
                var progressDialog = ProgressDialog(context)
                progressDialog.setCancelable(false)

                progressDialog.setProgress(0)
                progressDialog.setMax(100)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setTitle("Downloading Data")
                progressDialog.setMessage("Please wait..")
                progressDialog.show()

                // The block runs on the main looper 3000 ms after Ok is tapped. The verified flag
                // is read at that moment, and a missing key counts as false, which leads to the
                // OTP screen.
                Handler(Looper.getMainLooper()).postDelayed({
                sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                if (sharedPref!!.getBoolean(APIUrl.SH_MOBILE_VERIFIED,false)) showMainActivity()
                else showVerifyOtpActivity(mobile, employeeCd, appName)
                progressDialog.dismiss()
                }, 3000)
            })

            val alert = builder.create()
            alert.show()
        } catch(e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reads the user name from local storage, which the login flow may have just filled through
     * insertUser. The service object is built directly and onStartCommand is called on it, so it
     * runs as a plain method call on this thread and is not started through startService.
     */
    private fun startSyncService() {
        val user_name = MasterLocalDao(this).getUserDetail().userName;
        // Create a new SyncDataService instance
        val syncDataService = SyncDataService(context, activity!!, true, user_name, APIUrl.APP_NAME);

        syncDataService.onStartCommand(Intent(context, SyncDataService::class.java),0,0)

    }

    /**
     * Opens a fresh copy of this screen and finishes the current one.
     */
    private fun showLoginActivity() {
        var intent:Intent = Intent(this,LoginActivity::class.java);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent)
        finish()

    }
    private fun showMainActivity() {
        var intent:Intent = Intent(this,MainActivity::class.java);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so the back button cannot
        // return to the login screen; finish also closes this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent)
        finish()

    }

    private fun showVerifyOtpActivity(mobile: String, employeeCd: Int, appName: String) {
        var intent:Intent = Intent(this,VerifyOtpActivity::class.java);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extras are stored under the keys "mobile", "employeeCd" and "appName", and
        // VerifyOtpActivity must read them under the same keys.
        intent.putExtra("mobile", mobile);
        intent.putExtra("employeeCd", employeeCd);
        intent.putExtra("appName", appName);
        startActivity(intent)

        finish()
    }

}
