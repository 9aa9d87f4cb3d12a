package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.VoucherEntryActivity
import net.calrirel.timesheet.activity.VoucherReportActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.service.SyncDataService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Helpers the voucher tests share: data on the stand-in, devices, and reading what a screen shows. */
object VoucherKit {
    /** Posts form fields to a stand-in endpoint, as the app's Retrofit client does; returns the JSON reply. */
    fun post(path: String, vararg fields: Pair<String, Any>): String {
        val c = URL("http://${StandIn.address}/TimeSheet/api/$path").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { o -> o.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode("$v", "UTF-8") }.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    fun device(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun signedIn(mobile: String, password: String): Activity = device().also { signIn(it, mobile, password) }

    /** Another phone: this one's local database and preferences are gone. */
    fun newDevice(context: Context) {
        val f = TimeSheetRoomDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (f.get(null) as TimeSheetRoomDB?)?.close()
        f.set(null, null)
        context.deleteDatabase(APIUrl.LOCAL_DB_NAME)
        context.getSharedPreferences(APIUrl.SHARED_PREF_NAME, 0).edit().clear().commit()
    }

    class V(val date: String, val cat: Int, val amount: String, val desc: String, val client: Int = 2, val vehicle: Int = 0,
            val startKm: String = "", val endKm: String = "", val rate: String = "")

    /** A user signs in on a phone and saves vouchers as VoucherEntryActivity.saveData does (local row, then
     *  syncVoucherEntry); waits until the stand-in has them, then the phone is put away. */
    fun upload(mobile: String, password: String, vararg vouchers: V) {
        val a = signedIn(mobile, password)
        val user = MasterLocalDao(a).userDetail
        for (v in vouchers) MasterLocalDao(a).addDailyExpenseDetail(DailyExpenseDetails(0, 0, v.date, user.employee_Cd,
            listOf(0, 1, 2, 4, 5)[v.client], // the client's first project
            v.cat, v.amount, "", "", "", "", "Y", user.userName, "", 0, "", "", "", "", "", "", "", v.amount, v.vehicle, v.startKm,
            v.endKm, "", "", "", "", v.desc, 0, 0, 0, 0, v.rate, 0, v.client, 2))
        SyncDataService(a, a, false, user.userName, APIUrl.APP_NAME).syncVoucherEntry()
        waitUntil { MasterLocalDao(a).getDailyExpenseDetailRecordsForSync().isEmpty() }
        newDevice(a)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen the app started, past the system's permission prompts. */
    fun started(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /** Lays the screen out (so RecyclerViews bind their rows) and returns the text of every shown TextView. */
    fun texts(view: View): List<String> {
        view.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.rootView.layout(0, 0, 1080, 20000)
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The row of a list that shows [text] (a row of a nested list if it holds the text itself). */
    fun row(list: RecyclerView, text: String): View {
        texts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { r -> texts(r).any { it.contains(text) } }
    }

    fun shows(view: View, text: String) = texts(view).any { it.contains(text) }

    /** Signs in on a new phone, opens the main screen and taps a drawer item; returns the screen it starts, if any. */
    fun fromDrawer(mobile: String, password: String, item: Int): Intent? {
        signedIn(mobile, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        started(main)
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        return started(main)
    }

    /** Taps a date field and sets the day (yyyy-MM-dd) in its picker. */
    fun pickDate(a: Activity, field: Int, day: String) {
        a.findViewById<View>(field).performClick()
        val (y, m, d) = day.split("-").map { it.toInt() }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(y, m - 1, d)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** Answers Yes to the confirmation the app shows, after checking its title. */
    fun confirm(title: String) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(title, d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The stand-in's copy of an employee's voucher of a day. */
    fun onServer(day: String, employeeCd: Int, description: String): JSONObject {
        val rows = JSONObject(post("dailyExpenseDetailsReportByDateAndEmployeeCd", "date" to day, "employeeCd" to employeeCd))
            .getJSONArray("dailyExpenseByDateAndEmployeeCdDetailList")
        return (0 until rows.length()).map { rows.getJSONObject(it) }.single { it.getString("Description") == description }
    }
}

/**
 * The phone's media store (authority "media"), which Robolectric lacks: each row is a file; a query answers its
 * path (_data) and orientation 0. The camera and gallery apps can't run here: a test puts a picture in it as a
 * gallery would, and hands its content URI to the activity's result handler as the system does after a pick.
 */
class MediaStoreStandIn : ContentProvider() {
    private val dir: File = File.createTempFile("media", "").apply { delete(); mkdirs(); deleteOnExit() }
    private fun file(uri: Uri) = File(dir, uri.lastPathSegment!! + ".jpg")
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.parse("content://media/external/images/media/${dir.list()!!.size + 1}").also { file(it).createNewFile() }
    override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(projection).apply { addRow(projection!!.map { if (it == MediaStore.MediaColumns.DATA) file(uri).path else 0 }) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0

    companion object {
        /** A photo in the gallery: its content URI. */
        fun photo(context: Context): Uri {
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
            val uri = context.contentResolver.insert(MediaStore.Images.Media.getContentUri("external"), ContentValues())!!
            context.contentResolver.openOutputStream(uri)!!.use {
                Bitmap.createBitmap(1632, 1224, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            return uri
        }
    }
}

class VouchersTest : AppTest() {
    private fun vouchersTab(mobile: String, password: String): MainActivity {
        VoucherKit.signedIn(mobile, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation_bottom).selectedItemId = R.id.navigation_vouchers
        VoucherKit.idle()
        return main
    }

    @Test
    fun vouchersTabListsOwnVouchersAllPaidUnpaidAndOpensOneForEdit() {
        VoucherKit.post("saveVoucherEntry", "expDate" to "2021-01-11", "executiveCd" to 3, "expCatCd" to 2, "expAmount" to "140",
            "description" to "VT paid lunch", "voucherStatus" to 1, "projectCd" to 2, "clientCd" to 2, "managerCd" to 2)
        VoucherKit.post("saveVoucherEntry", "expDate" to "2021-01-12", "executiveCd" to 3, "expCatCd" to 4, "expAmount" to "60",
            "description" to "VT unpaid pens", "voucherStatus" to 0, "projectCd" to 2, "clientCd" to 2, "managerCd" to 2)
        val main = vouchersTab("9000000003", "user@3")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(VoucherKit.shows(list, "VT paid lunch") && VoucherKit.shows(list, "VT unpaid pens"))
        assertTrue(VoucherKit.texts(VoucherKit.row(list, "VT paid lunch")).contains("Paid"))

        main.findViewById<TextView>(R.id.textViewPaid).performClick()
        assertTrue(VoucherKit.shows(list, "VT paid lunch"))
        assertFalse(VoucherKit.shows(list, "VT unpaid pens"))

        main.findViewById<TextView>(R.id.textViewUnpaid).performClick()
        assertFalse(VoucherKit.shows(list, "VT paid lunch"))
        val row = VoucherKit.row(list, "VT unpaid pens")
        assertTrue(VoucherKit.texts(row).contains("Unpaid"))

        VoucherKit.started(main)
        row.performClick()
        val intent = VoucherKit.started(main)!!
        assertEquals(VoucherEntryActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("FlagEdit", 0))
        val edit = Robolectric.buildActivity(VoucherEntryActivity::class.java, intent).setup().get()
        assertEquals("VT unpaid pens", edit.findViewById<EditText>(R.id.editTextDescription).text.toString())
        assertEquals("60.0", edit.findViewById<EditText>(R.id.editTextExpenseAmount).text.toString())
        assertEquals("STATIONERY", edit.findViewById<TextView>(R.id.textExpense).text.toString())
    }

    @Test
    fun reportsTabOpensVoucherReportsOnlyForDirectorOrAdmin() {
        val user = vouchersTab("9000000003", "user@3")
        val label = user.findViewById<TextView>(R.id.textViewReports)
        assertEquals("Vouchers", label.text.toString())
        VoucherKit.started(user)
        label.performClick()
        assertNull(VoucherKit.started(user))

        VoucherKit.newDevice(user)
        val admin = vouchersTab("9000000005", "admin@5")
        admin.findViewById<TextView>(R.id.textViewReports).apply { assertEquals("Reports", text.toString()) }.performClick()
        assertEquals(VoucherReportActivity::class.java.name, VoucherKit.started(admin)!!.component!!.className)
    }
}
