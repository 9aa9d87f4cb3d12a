package net.calrirel.timesheet

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.calrirel.timesheet.activity.LoginActivity
import net.calrirel.timesheet.activity.VerifyOtpActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginTest : AppTest() {
    private fun accept(activity: LoginActivity, label: Int) {
        activity.findViewById<TextView>(label).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginStoresTheUserAndGoesOnToOtp() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        accept(activity, R.id.termsandcondition)
        accept(activity, R.id.privacyPolicy)
        activity.findViewById<EditText>(R.id.edMobile).setText("9000000003")
        activity.findViewById<EditText>(R.id.edPassword).setText("user@3")
        activity.findViewById<Button>(R.id.btnLogin).performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text == "Ok" }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Success", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("9000000003", MasterLocalDao(activity).getUserDetail().mobileNo)
        assertEquals(VerifyOtpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
