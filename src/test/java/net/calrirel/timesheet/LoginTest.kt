/*
 * Robolectric tests of the login flow. Each test drives LoginActivity or VerifyOtpActivity through
 * their real views and dialogs, then checks the local database through MasterLocalDao, the shared
 * preferences and the next started activity. Tests that depend on the server's answer call login()
 * and then reply(): login() accepts both policy dialogs before it fills the fields and taps Login,
 * and reply() waits for the dialog that carries the result. The OTP tests sign in first, then open
 * VerifyOtpActivity with the extras LoginActivity passes and wait until its otp field is set. The
 * tests idle the main looper after clicks so that work posted to it runs before the checks.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.LoginActivity
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.VerifyOtpActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTest() {
    /** androidx keeps the first test's Application in a static view-model factory; an install has only its own. */

    private fun accept(activity: LoginActivity, label: Int) {
        // Tapping the label opens the policy dialog, and its positive button accepts the policy;
        // bothPoliciesMustBeAcceptedThroughTheirDialogs shows this ticks the box. The idle below
        // lets the click's posted work finish before login() opens the second dialog.
        activity.findViewById<TextView>(label).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the login screen, accepts both policies, types the credentials and taps Login. */
    private fun login(mobile: String, password: String): LoginActivity {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any findViewById.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        accept(activity, R.id.termsandcondition)
        accept(activity, R.id.privacyPolicy)
        activity.findViewById<EditText>(R.id.edMobile).setText(mobile)
        activity.findViewById<EditText>(R.id.edPassword).setText(password)
        // With valid fields this starts the request, whose answer arrives asynchronously; with
        // invalid ones the screen refuses locally, as fieldsAreCheckedBeforeAnyRequest checks.
        activity.findViewById<Button>(R.id.btnLogin).performClick()
        return activity
    }

    /** Waits for the reply dialog of the login request; returns it with its title. */
    private fun reply(): Pair<AlertDialog, String> {
        // The answer is asynchronous, so this polls until the latest dialog is an AlertDialog
        // whose positive button reads "Ok". The as? and ?. calls keep a missing or different
        // dialog from throwing while the test waits.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Ok" }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // AlertDialog has no getter for its title, so the title is read from appcompat's
        // alertTitle view; the !! fails the test if there is none.
        return dialog to dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    }

    @Test
    fun loginStoresTheUserAndGoesOnToOtp() {
        val activity = login("9000000003", "user@3")
        val (dialog, title) = reply()
        assertEquals("Success", title)
        // Only tapping Ok moves on. idle() runs the click, and idleFor advances the looper clock
        // three seconds so work posted with a delay up to that runs before nextStartedActivity is
        // read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // By the time the screen moves on, the signed-in user's row is stored with the number that
        // was typed.
        assertEquals("9000000003", MasterLocalDao(activity).getUserDetail().mobileNo)
        assertEquals(VerifyOtpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun verifiedMobileGoesStraightToMain() {
        // commit() writes synchronously, so the flag is in place before LoginActivity reads it.
        // The same login without the flag goes to VerifyOtpActivity, as the previous test shows.
        RuntimeEnvironment.getApplication().getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(APIUrl.SH_MOBILE_VERIFIED, true).commit()
        val activity = login("9000000001", "director@1")
        reply().first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun fieldsAreCheckedBeforeAnyRequest() {
        // More than 10 digits can't be typed (the field's maxLength), so short and empty numbers are the ones refused.
        val invalidMobile = "Enter a valid 10 digit mobile number"
        // Each row holds the mobile, the password, the field expected to show an error and that
        // error's text. Mixing types gives List<Any>, hence the casts below. For example,
        // "900000000" has nine digits, so edMobile shows invalidMobile.
        for ((mobile, password, field, error) in listOf(
            listOf("900000000", "user@3", R.id.edMobile, invalidMobile),
            listOf("", "user@3", R.id.edMobile, "This field is required"),
            listOf("9000000003", "u", R.id.edPassword, "This password is too short"),
            listOf("9000000003", "", R.id.edPassword, "This field is required"),
        )) {
            val activity = login(mobile as String, password as String)
            assertEquals(error, activity.findViewById<EditText>(field as Int).error?.toString())
            // A hidden progress bar and an empty users table show that no request was sent and
            // nothing was stored.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
            assertTrue(MasterLocalDao(activity).getUsers().isEmpty())
        }
    }

    @Test
    fun bothPoliciesMustBeAcceptedThroughTheirDialogs() {
        // accept() is not used here, so the privacy policy is never accepted.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val terms = activity.findViewById<CheckBox>(R.id.chkTermsAndCondition)
        // Ticking the box itself only opens the dialog; Close leaves it unticked.
        terms.performClick()
        assertFalse(terms.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(terms.isChecked)
        accept(activity, R.id.termsandcondition)
        assertTrue(terms.isChecked)
        activity.findViewById<EditText>(R.id.edMobile).setText("9000000003")
        activity.findViewById<EditText>(R.id.edPassword).setText("user@3")
        activity.findViewById<Button>(R.id.btnLogin).performClick()
        // With only the terms accepted, Login is refused with this toast. takeIf ignores the
        // closed policy dialog that getLatestDialog still returns, so only a new, showing dialog
        // would fail the check.
        assertEquals("Please Check Terms and Conditions with Privacy Policy", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }

    @Test
    fun wrongPasswordAndUnknownMobileAreRefusedWithTheServersMessage() {
        // Each triple holds the mobile, the password and the message the server's refusal carries:
        // a registered number with a wrong password, then a number that isn't registered.
        for ((mobile, password, message) in listOf(
            Triple("9000000003", "wrong", "Wrong password"),
            Triple("9999999999", "user@3", "This mobile number is not registered"),
        )) {
            val activity = login(mobile, password)
            val (dialog, title) = reply()
            assertEquals("Failure", title)
            assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertTrue(MasterLocalDao(activity).getUsers().isEmpty())
            // Closes this reply before the next iteration opens a fresh login screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** The OTP screen as LoginActivity starts it, for a signed-in user; waits until the stand-in's OTP has arrived. */
    private fun otpScreen(): VerifyOtpActivity {
        // The bare Activity serves only as the Context signIn needs; signing in gives the OTP
        // screen a stored user.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000004", "site@4")
        val intent = Intent().putExtra("mobile", "9000000004").putExtra("employeeCd", 4).putExtra("appName", APIUrl.APP_NAME)
        val otp = Robolectric.buildActivity(VerifyOtpActivity::class.java, intent).setup().get()
        // otp stays null until the OTP request is answered; typing before then would compare
        // against nothing.
        waitUntil { otp.otp != null }
        return otp
    }

    @Test
    fun rightOtpVerifiesTheMobileAndOpensMain() {
        val activity = otpScreen()
        // The app compares with the OTP in the stand-in's requestOTP reply, as it would with the server's.
        activity.findViewById<EditText>(R.id.editTextOTP).setText(activity.otp)
        // The checks follow the click directly, so verification, the stored flag and the start of
        // MainActivity all happen within the click.
        activity.findViewById<Button>(R.id.buttonVerifyOTP).performClick()
        assertTrue(activity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE).getBoolean(APIUrl.SH_MOBILE_VERIFIED, false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongOtpIsRefused() {
        val activity = otpScreen()
        // The typed code is chosen to differ from the received one: "0000", or "1111" when the OTP
        // happens to be "0000".
        activity.findViewById<EditText>(R.id.editTextOTP).setText(if (activity.otp == "0000") "1111" else "0000")
        activity.findViewById<Button>(R.id.buttonVerifyOTP).performClick()
        assertEquals("Opps!! OTP did not Match!!", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE).getBoolean(APIUrl.SH_MOBILE_VERIFIED, false))
        // null means the click started no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
