/*
 * Tests ProfileActivity end to end: the fields it shows for an account, then a photo picked from a
 * gallery that is copied locally, stored in the profile table and uploaded. allow() answers the
 * activity's last permission request the way recent Android decides it, based on what the manifest
 * requests. A gallery activity is registered so that the pick intent resolves, and the picked
 * image comes from MediaStoreStandIn.photo. After the result, the test waits for the stored local
 * path to become an http URL, then compares the served bytes and the server's employee master row.
 */
package net.calrirel.timesheet

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import net.calrirel.timesheet.activity.ProfileActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.Period

class ProfileTest : AppTest() {
    /** Taps Allow on the app's last permission request as Android 13+ answers it: a permission the manifest doesn't
     * request for this SDK, or READ_EXTERNAL_STORAGE for an app that targets 33 or more, is denied without asking. */
    private fun allow(a: Activity) {
        // lastRequestedPermission holds the request code and permission names of the activity's
        // newest requestPermissions call.
        val request = shadowOf(a).lastRequestedPermission
        val info = a.packageManager.getPackageInfo(a.packageName, PackageManager.GET_PERMISSIONS)
        val results = request.requestedPermissions.map {
            val granted = it in info.requestedPermissions.orEmpty() &&
                !(it == Manifest.permission.READ_EXTERNAL_STORAGE && info.applicationInfo!!.targetSdkVersion >= 33)
            // Granting on the shadow application before the callback lets the activity's own
            // permission checks see the grant.
            if (granted) shadowOf(a.application).grantPermissions(it)
            if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // Results are passed in the same order as the requested names, as the framework delivers
        // them.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
    }

    @Test
    fun profileIsShownAndAPickedPhotoIsStoredAndUploaded() {
        // VoucherKit.fromDrawer supplies the intent the drawer's profile item starts for account
        // 9000000003.
        val a = Robolectric.buildActivity(ProfileActivity::class.java,
            VoucherKit.fromDrawer("9000000003", "user@3", R.id.action_profile)!!).setup().get()
        // Age is the whole number of years from the birth date to today, so the expected value
        // changes with the run date.
        val age = Period.between(LocalDate.of(1993, 1, 21), LocalDate.now()).years.toString()
        assertEquals(listOf("Neha Joshi", "Software Developer", "9000000003", "neha@example.com", "21/01/1993", age, "Software", "Active"),
            listOf(R.id.textViewEmpName, R.id.textViewEmpDesignation, R.id.textViewMobileNo1, R.id.textViewEmailId, R.id.textViewBirthDate,
                R.id.textViewAge, R.id.textViewDepartment, R.id.textViewEmpStatus).map { a.findViewById<TextView>(it).text.toString() })

        // A gallery app is installed; the chooser's Gallery asks for the photo permission, and the user allows it.
        val gallery = ComponentName("gallery", "gallery.Pick")
        shadowOf(a.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(a.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        a.findViewById<View>(R.id.imageButton).performClick() // the Camera / Gallery chooser
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.apply { performItemClick(getChildAt(1), 1, 1) }
        allow(a)
        val pick = shadowOf(a).nextStartedActivityForResult.intent // the newest start: the gallery
        assertEquals(Intent.ACTION_PICK to "image/*", pick.action to pick.type)
        // receiveResult hands the activity the gallery's answer, which carries the photo's content
        // URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(MediaStoreStandIn.photo(a)))
        // shareUri is the URI the activity keeps for its local copy; its _data column gives the
        // file's path.
        val path = a.shareUri!!.let { uri -> a.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) } }
        assertTrue(File(path).length() > 0)
        assertEquals(path, MasterLocalDao(a).getProfileDetails(3).profilePhoto) // stored; its upload answers on the main looper

        // When its answer arrives, the upload replaces the stored local path with a URL.
        waitUntil { MasterLocalDao(a).getProfileDetails(3).profilePhoto!!.startsWith("http://") }
        val url = MasterLocalDao(a).getProfileDetails(3).profilePhoto!!
        // The bytes served at that URL must equal the local file.
        assertTrue(URL(url).readBytes().contentEquals(File(path).readBytes()))
        val employees = JSONObject(VoucherKit.post("employeeMaster", "updatedDate" to "")).getJSONArray("employeeMasters")
        // The server's employee master row with code 3 must carry the same URL.
        assertEquals(url, (0 until employees.length()).map { employees.getJSONObject(it) }.single { it.getInt("Employee_Cd") == 3 }["Profile_Photo"])
    }
}
