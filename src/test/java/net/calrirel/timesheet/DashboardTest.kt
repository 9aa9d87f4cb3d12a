package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate

/** Job 4: the home tab (MainHomeFragment) from the local database the sign-in download fills. */
class DashboardTest : AppTest() {
    /**
     * Entries are dated relative to the day the test runs, so they line up with the tab's own
     * notion of today and its default range.
     */
    private val today = LocalDate.now()

    /** Rows entered elsewhere (another device), stored by the stand-in and downloaded at sign-in. */
    private fun onServer(path: String, vararg fields: Pair<String, Any>) {
        val c = URL("http://${StandIn.address}/TimeSheet/api/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // Each value is sent as its URL-encoded string form, so a LocalDate argument travels as an
        // ISO date such as 2024-05-06.
        c.outputStream.write(fields.joinToString("&") { "${it.first}=" + URLEncoder.encode("${it.second}", "UTF-8") }.toByteArray())
        check(c.inputStream.reader().readText().contains("\"error\": false"))
    }

    /**
     * Hours use the hours.minutes form: 1.30 means 1 h 30 min, not 1.3 h, as the totals asserted
     * below show.
     */
    private fun task(date: LocalDate, emp: Int, hours: String, client: Int, project: Int) = onServer("saveTaskEntry",
        "assignDate" to date, "resourceCd" to emp, "hours" to hours, "clientCd" to client, "projectCd" to project,
        "officeTaskCd" to 2, "remark" to "dashboard $hours")

    private fun home(mobile: String, password: String): Activity {
        // The bare activity serves only as a context for the sign-in. MainActivity is built
        // afterwards so it reads data that is already downloaded, and idling the main looper lets
        // the work it posted finish before the assertions.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), mobile, password)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun RecyclerView.rows(): List<View> {
        // The list is measured and laid out on a large fixed canvas so every adapter position gets
        // a view holder. Rows that were never laid out would make findViewHolderForAdapterPosition
        // return null.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 20000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsProfileTodaysHoursAndSummariesForTheRange() {
        // Two tasks for employee 2: 1.30 today and 2.15 three days ago. Together they give 2 days
        // and 1 h 30 + 2 h 15 = 3 h 45 in the range.
        task(today, 2, "1.30", 2, 2)
        task(today.minusDays(3), 2, "2.15", 1, 1)
        // Two vouchers dated two days back: 250 with status 1 and 100 with status 0. The summary
        // shows them as paid and unpaid, totalling 350.
        for ((amount, status) in listOf("250" to 1, "100" to 0))
            onServer("saveVoucherEntry", "expDate" to today.minusDays(2), "executiveCd" to 2, "expAmount" to amount,
                "voucherStatus" to status, "clientCd" to 2, "expCatCd" to 1, "managerCd" to 2)
        val home = home("9000000002", "manager@2")

        assertEquals("Hi, Ravi Kulkarni", home.window.decorView.text(R.id.textViewEmployeeName))
        assertEquals("9000000002", home.window.decorView.text(R.id.textViewMobileNo1))
        val message = home.findViewById<TextView>(R.id.textViewMessage)
        // Only today's 1.30 entry counts here, measured against the 8-hour day. Green marks that
        // something was entered.
        assertEquals("You have entered 1 Hrs 30 min/8 Hrs", message.text.toString())
        assertEquals(ContextCompat.getColor(home, R.color.colorGreen), message.currentTextColor)

        val tasks = home.findViewById<RecyclerView>(R.id.recyclerViewTask).rows()
        assertEquals("Days\n( 2 )", tasks[0].text(R.id.textViewDays))
        assertEquals("Hrs\n( 3 Hrs 45 min )", tasks[0].text(R.id.textViewHours))
        assertEquals(2, tasks[0].findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val vouchers = home.findViewById<RecyclerView>(R.id.recyclerViewVoucher).rows()
        assertEquals("Total\n ( 350 )", vouchers[0].text(R.id.textViewExpAmount))
        assertEquals("Paid\n ( 250 )", vouchers[0].text(R.id.textViewPaid))
        assertEquals("Unpaid\n ( 100 )", vouchers[0].text(R.id.textViewUnpaid))

        // A from-date of yesterday leaves only today's task and no voucher.
        home.findViewById<View>(R.id.editTextFromDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val yesterday = today.minusDays(1)
        // DatePickerDialog months are zero-based, so monthValue is reduced by one.
        picker.updateDate(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // From yesterday onward only today's 1.30 task remains, and the task three days back drops
        // out.
        assertEquals("Hrs\n( 1 Hrs 30 min )", home.findViewById<RecyclerView>(R.id.recyclerViewTask).rows()[0].text(R.id.textViewHours))
        // Both vouchers fall two days back, before the new from-date, so the voucher section is
        // hidden rather than shown empty.
        assertEquals(View.GONE, home.findViewById<View>(R.id.linearVoucherRecycler).visibility)
    }

    @Test
    fun nothingEnteredTodayShowsTheRedReminder() {
        // Nothing is posted for this account first, so the message falls back to the reminder.
        val home = home("9000000001", "director@1")
        val message = home.findViewById<TextView>(R.id.textViewMessage)
        assertEquals("You have not given your today's Task!!", message.text.toString())
        assertEquals(ContextCompat.getColor(home, R.color.colorRed), message.currentTextColor)
    }
}
