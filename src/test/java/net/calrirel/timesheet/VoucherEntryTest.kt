/*
 * Exercises the voucher entry form. form() signs in on an activity kept in device and opens
 * VoucherEntryActivity, fill() sets category, client, project and expense type through their
 * picker dialogs, and save() taps submit. Results are checked both in the local database, through
 * MasterLocalDao on device, and on the server, through VoucherKit.post. Each test waits with
 * waitUntil, because saving and uploading finish after the click. Descriptions start with "VE" and
 * must be unique, since onServer() and the local lookups pick a single row by description; device
 * must be set before local() runs.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.DailyExpenseDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VoucherEntryTest : AppTest() {
    /**
     * Context for MasterLocalDao in local(); it is set on each sign-in.
     */
    private lateinit var device: Activity

    private fun form(): VoucherEntryActivity {
        device = VoucherKit.signedIn("9000000004", "site@4")
        return Robolectric.buildActivity(VoucherEntryActivity::class.java).setup().get()
    }

    /** Opens a picker of the form and taps the item that shows [item]. */
    private fun pick(a: Activity, id: Int, item: String) {
        a.findViewById<View>(id).performClick()
        // Taps the row showing item in the latest dialog's list, which only exists after the click
        // on the field.
        VoucherKit.row((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerView)!!, item).performClick()
    }

    private fun fill(a: VoucherEntryActivity, category: String, description: String) {
        pick(a, R.id.textViewClientCategory, "Government")
        pick(a, R.id.textViewClientName, "City Water Board - CWB")
        pick(a, R.id.textvProjectName, "Pipeline Survey")
        pick(a, R.id.textExpense, category)
        a.findViewById<EditText>(R.id.editTextDescription).setText(description)
    }

    private fun save(a: Activity) = a.findViewById<View>(R.id.vbtnsubmit).performClick()

    /**
     * Employee 4's vouchers in the local database; the "A" argument is passed as it stands.
     */
    private fun local(): List<DailyExpenseDetails> = MasterLocalDao(device).getVoucherEntryListByEmployeeCd(4, "A")

    private fun onServer(description: String): JSONObject {
        // Reads employee 4's vouchers from the server. single() fails if no row, or more than one
        // row, has this description.
        val rows = JSONObject(VoucherKit.post("dailyExpenseDetailsByEmployeeCd", "employeeCd" to 4)).getJSONArray("dailyExpenseDetails")
        return (0 until rows.length()).map { rows.getJSONObject(it) }.single { it.getString("Description") == description }
    }

    @Test
    fun travellingVoucherIsPickedSavedAndUploaded() {
        val a = form()
        fill(a, "TRAVELLING", "VE site visit by bike")
        // The form fills in the manager after the picks.
        assertEquals("Sunil Patil", a.findViewById<TextView>(R.id.textViewManagerName).text.toString())
        pick(a, R.id.textVehicleType, "Two Wheeler")
        // Choosing Two Wheeler puts 3 in the rate field.
        assertEquals("3", a.findViewById<EditText>(R.id.editTextVehicleRate).text.toString())
        pick(a, R.id.textViewPrepaidCard, "Yes")
        a.findViewById<EditText>(R.id.editText_StartKM).setText("100")
        a.findViewById<EditText>(R.id.editText_EndKM).setText("150.7")
        // amount = round(rate × round(end − start)) = round(3 × 51)
        assertEquals("51.0", a.findViewById<TextView>(R.id.textViewDistance).text.toString())
        assertEquals("153.0", a.findViewById<EditText>(R.id.editTextExpenseAmount).text.toString())
        save(a)

        // Saving opens MainActivity on tab 2 and closes the form.
        val next = VoucherKit.started(a)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("TabNumber", 0))
        assertTrue(a.isFinishing)
        // The test waits for a positive expDetCd on the local row before reading the server.
        waitUntil { local().any { it.description == "VE site visit by bike" && it.expDetCd > 0 } }
        val row = onServer("VE site visit by bike")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        // The server keeps the readings as typed, 150.7 rather than 51, together with the codes
        // behind the picked values: category 1, client 3, vehicle 1, manager 4 and prepaid card 1.
        assertEquals(listOf(today, "153.0", "100", "150.7", "3", 1, 3, 1, 4, 1), listOf(row["ExpDate"], row["ExpAmount"],
            row["StartKM"], row["EndKM"], row["VehicleRate"], row["ExpCat_Cd"], row["Client_Cd"], row["VehicleType_Cd"],
            row["Manager_Cd"], row["IsPrepaidCard"]))
    }

    @Test
    fun pickedPhotoIsStoredAndGoesUpDuringSync() {
        val a = form()
        fill(a, "STATIONERY", "VE files with photo")
        a.findViewById<EditText>(R.id.editTextExpenseAmount).setText("75")
        a.findViewById<View>(R.id.image1).performClick() // the Camera / Gallery chooser; image slot 1
        ShadowDialog.getLatestDialog().dismiss()
        // The gallery can't run here: its result, a picked picture's content URI, goes to the result handler.
        a.onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().setData(MediaStoreStandIn.photo(a))), a.PICK_IMG_FILE_WITH_COMPRESSION)
        save(a)
        waitUntil { local().any { it.description == "VE files with photo" && it.expDetCd > 0 } }
        // Before sync, image1 holds a local .jpg path.
        val path = local().single { it.description == "VE files with photo" }.image1!!
        assertTrue(path.endsWith(".jpg"))

        val main = Robolectric.buildActivity(MainActivity::class.java, VoucherKit.started(a)!!).setup().get()
        shadowOf(main).clickMenuItem(R.id.action_sync)
        // After the sync menu item, the local image1 becomes an http URL; 60 is passed in place of
        // waitUntil's default wait.
        waitUntil(60) { local().single { it.description == "VE files with photo" }.image1!!.startsWith("http://") }
        val url = local().single { it.description == "VE files with photo" }.image1!!
        assertEquals(url, onServer("VE files with photo")["Image1"])
        // The uploaded file must match the locally stored one byte for byte.
        assertTrue(URL(url).readBytes().contentEquals(java.io.File(path).readBytes()))
    }

    @Test
    fun editedVoucherReplacesTheSameRecord() {
        // Created directly on the server for employee 4, so it reaches the device through the
        // sign-in below.
        VoucherKit.post("saveVoucherEntry", "expDate" to "2021-05-03", "executiveCd" to 4, "expCatCd" to 4, "expAmount" to "40",
            "description" to "VE pens to edit", "projectCd" to 4, "clientCd" to 3, "managerCd" to 4)
        device = VoucherKit.signedIn("9000000004", "site@4")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the vouchers item lists the downloaded voucher.
        main.findViewById<BottomNavigationView>(R.id.navigation_bottom).selectedItemId = R.id.navigation_vouchers
        VoucherKit.idle()
        VoucherKit.started(main)
        VoucherKit.row(main.findViewById(R.id.recyclerView), "VE pens to edit").performClick()
        // The row click started VoucherEntryActivity, and building it from that intent opens the
        // voucher for editing.
        val a = Robolectric.buildActivity(VoucherEntryActivity::class.java, VoucherKit.started(main)!!).setup().get()
        // The server's code for the voucher before the edit.
        val cd = onServer("VE pens to edit").getInt("ExpDet_Cd")
        a.findViewById<EditText>(R.id.editTextExpenseAmount).setText("55")
        a.findViewById<EditText>(R.id.editTextDescription).setText("VE pens edited")
        save(a)
        waitUntil { VoucherKit.post("dailyExpenseDetailsByEmployeeCd", "employeeCd" to 4).contains("VE pens edited") }
        // Only one local row remains on that date, and it keeps the same code, so the edit
        // replaced the record rather than adding one.
        assertEquals(listOf(cd), local().filter { it.expDate == "2021-05-03" }.map { it.expDetCd })
        assertEquals(listOf(cd, "55", "2021-05-03"), onServer("VE pens edited").let { listOf(it["ExpDet_Cd"], it["ExpAmount"], it["ExpDate"]) })
        // The old description is gone from the server as well.
        assertFalse(VoucherKit.post("dailyExpenseDetailsByEmployeeCd", "employeeCd" to 4).contains("VE pens to edit"))
    }

    @Test
    fun secondVoucherForTheSameDateAndCategoryIsRefused() {
        // Yesterday, in the same yyyy-MM-dd form as the stored dates.
        val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time)
        for (attempt in 1..2) {
            // Only the first attempt signs in; the second form reuses that session.
            val a = if (attempt == 1) form() else Robolectric.buildActivity(VoucherEntryActivity::class.java).setup().get()
            VoucherKit.pickDate(a, R.id.textVoucherDate, yesterday)
            fill(a, "LODGING", "VE hotel night $attempt")
            a.findViewById<EditText>(R.id.editTextExpenseAmount).setText("900")
            save(a)
            // The first save closes its form; the second, with the same date and category, keeps
            // its form open.
            assertEquals(attempt == 1, a.isFinishing)
        }
        assertEquals("Sorry! You already have saved Voucher Entry for Same Expense Category!!", ShadowToast.getTextOfLatestToast())
        // LODGING has category code 3, and only the first voucher is stored for that date.
        assertEquals(listOf("VE hotel night 1"), local().filter { it.expCatCd == 3 && it.expDate == yesterday }.map { it.description })
    }

    @Test
    fun endKilometresBelowStartAreRefusedAndNotSaved() {
        val a = form()
        fill(a, "TRAVELLING", "VE wrong km")
        pick(a, R.id.textVehicleType, "Four Wheeler")
        a.findViewById<EditText>(R.id.editText_StartKM).setText("250")
        // The end reading of 200 is below the start of 250.
        a.findViewById<EditText>(R.id.editText_EndKM).setText("200")
        a.findViewById<EditText>(R.id.editTextExpenseAmount).setText("450")
        save(a)
        assertEquals("Please Correct the Kilometers", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // A blank start reading is refused too.
        a.findViewById<EditText>(R.id.editText_StartKM).setText("")
        save(a)
        assertEquals("Please Correct the Kilometers", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // Lets queued work run, so that any save still in flight would show up before the check.
        VoucherKit.idle()
        assertFalse(local().any { it.description == "VE wrong km" })
    }
}
