package net.calrirel.timesheet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import net.calrirel.timesheet.activity.ProfileActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.Period

class ProfileTest : AppTest() {
    @Test
    fun profileIsShownAndAPickedPhotoIsStoredAndUploaded() {
        val a = Robolectric.buildActivity(ProfileActivity::class.java,
            VoucherKit.fromDrawer("9000000003", "user@3", R.id.action_profile)!!).setup().get()
        val age = Period.between(LocalDate.of(1993, 1, 21), LocalDate.now()).years.toString()
        assertEquals(listOf("Neha Joshi", "Software Developer", "9000000003", "neha@example.com", "21/01/1993", age, "Software", "Active"),
            listOf(R.id.textViewEmpName, R.id.textViewEmpDesignation, R.id.textViewMobileNo1, R.id.textViewEmailId, R.id.textViewBirthDate,
                R.id.textViewAge, R.id.textViewDepartment, R.id.textViewEmpStatus).map { a.findViewById<TextView>(it).text.toString() })

        a.findViewById<View>(R.id.imageButton).performClick() // the Camera / Gallery chooser
        ShadowDialog.getLatestDialog().dismiss()
        // The gallery can't run here: its result, a picked picture's content URI, goes to the result handler.
        a.onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().setData(MediaStoreStandIn.photo(a))), a.PICK_IMG_FILE_WITH_COMPRESSION)
        val path = a.shareUri!!.let { uri -> a.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) } }
        assertTrue(File(path).length() > 0)
        assertEquals(path, MasterLocalDao(a).getProfileDetails(3).profilePhoto) // stored; its upload answers on the main looper

        waitUntil { MasterLocalDao(a).getProfileDetails(3).profilePhoto!!.startsWith("http://") }
        val url = MasterLocalDao(a).getProfileDetails(3).profilePhoto!!
        assertTrue(URL(url).readBytes().contentEquals(File(path).readBytes()))
        val employees = JSONObject(VoucherKit.post("employeeMaster", "updatedDate" to "")).getJSONArray("employeeMasters")
        assertEquals(url, (0 until employees.length()).map { employees.getJSONObject(it) }.single { it.getInt("Employee_Cd") == 3 }["Profile_Photo"])
    }
}
