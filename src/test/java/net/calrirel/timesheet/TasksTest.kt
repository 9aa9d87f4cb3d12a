/*
 * Drives the Tasks tab under Robolectric. task() posts entries straight to the server at
 * StandIn.address, and tasksTab() signs in so they are downloaded, then opens MainActivity's Tasks
 * tab and reads its laid-out rows. Nested lists of days, clients, projects and tasks are reached
 * by clicking a row and then calling rows() on the RecyclerView inside it, so each level needs
 * that click first. The tests also follow the WhatsApp send path through the report dialog and
 * chooser intent, the from-date filter, and the edit form's per-day hours limit. Entries must be
 * posted before tasksTab(), since sign-in is what brings them onto the device.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.adapter.TaskEntryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Job 5: the Tasks tab (TasksFragment) over the user's own entries, downloaded at sign-in. */
class TasksTest : AppTest() {
    /**
     * Set relative to the run date, so the report header's formatted date and the from-date filter
     * follow whatever day the tests run.
     */
    private val day = LocalDate.now().minusDays(4)

    /** An entry made elsewhere (another device), stored by the stand-in and downloaded at sign-in. */
    private fun task(emp: Int, date: LocalDate, hours: String, client: Int, project: Pair<Int, String>, task: Int, remark: String) {
        // Hours go as text in hours.minutes form: "0.45" counts as 45 minutes, which is why 2.00
        // plus 0.45 is later shown as 2 Hrs 45 min. The date is sent through LocalDate.toString,
        // the ISO yyyy-MM-dd form.
        val fields = listOf("assignDate" to date, "resourceCd" to emp, "hours" to hours, "clientCd" to client, "projectCd" to project.first,
            "projectName" to project.second, "officeTaskCd" to task, "remark" to remark)
        val c = URL("http://${StandIn.address}/TimeSheet/api/saveTaskEntry").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // The body is form-encoded: each value is URL-encoded as UTF-8, while the field names are
        // sent unencoded.
        c.outputStream.write(fields.joinToString("&") { "${it.first}=" + URLEncoder.encode("${it.second}", "UTF-8") }.toByteArray())
        // check throws IllegalStateException unless the reply contains the error-false pair, so a
        // refused entry stops the test before any sign-in.
        check(c.inputStream.reader().readText().contains("\"error\": false"))
    }

    private fun RecyclerView.rows(): List<View> {
        // Measuring and laying out at 1000 by 20000 pixels gives every item room to be bound, so
        // findViewHolderForAdapterPosition finds a holder for each position. A row that didn't fit
        // would give null and fail on the !!.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 20000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.list(id: Int) = findViewById<RecyclerView>(id).rows()
    /**
     * Runs the work queued on the paused main looper, such as loads posted after a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs the user in and opens the Tasks tab; returns the summary rows. */
    private fun tasksTab(mobile: String, password: String): Pair<Activity, List<View>> {
        // Signs in with a bare Activity as context; the MainActivity built next reads the entries
        // downloaded by that sign-in.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), mobile, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_tasks).performClick()
        idle()
        // Row 0 of this list is the summary, which holds the days/hours header and the nested list
        // of days.
        return main to main.findViewById<RecyclerView>(R.id.recyclerViewTask).rows()
    }

    /**
     * Expected WhatsApp text for the test day, with the date formatted in the default locale of
     * the run. The day total is 1:00 + 2:00 + 0:45 = 3 Hrs 45 min, split per client and project.
     * Tasks are numbered within their project, each with its remark on the next line.
     */
    private val report = "*${day.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.getDefault()))}\t - \t3 Hrs 45 min*\n\n" +
        "*Meera Shah* :- \n" +
        "*Head Office - HO\t-\t1 Hrs* \n*Office Administration\t-\t1 Hrs* \n1) Reporting\t-\t1 Hr 00 min\nweekly report\n\n" +
        "*Northwind Traders - NWT\t-\t2 Hrs 45 min* \n*Inventory Portal\t-\t2 Hrs 45 min* \n" +
        "1) Billing\t-\t2 Hrs 00 min\ninvoices\n\n2) Coding\t-\t45 min\nfixes\n\n"

    @Test
    fun listsOwnEntriesByDateAndClientAndSendsTheDayToWhatsApp() {
        // Three entries on the test day and one two days earlier, all for employee 5, the same
        // user who signs in below.
        task(5, day, "1.00", 1, 1 to "Office Administration", 8, "weekly report")
        task(5, day, "2.00", 2, 2 to "Inventory Portal", 7, "invoices")
        task(5, day, "0.45", 2, 2 to "Inventory Portal", 2, "fixes")
        task(5, day.minusDays(2), "3.00", 3, 4 to "Pipeline Survey", 5, "")
        val (main, summary) = tasksTab("9000000005", "admin@5")
        // Two days, and 3:45 + 3:00 = 6 Hrs 45 min in all.
        assertEquals("Days / Hours \n( 2 / 6 Hrs 45 min )", summary[0].text(R.id.textViewHours))
        val days = summary[0].list(R.id.recyclerView)
        // Newest day first: the test day's 3:45, then the older day's 3 Hrs.
        assertEquals(listOf("3 Hrs 45 min", "3 Hrs"), days.map { it.text(R.id.textViewHours) })

        // Tapping the day lists its clients, their projects and tasks.
        days[0].performClick()
        // This nested list only has rows after the click above.
        val clients = days[0].list(R.id.recyclerViewDailyTasks)
        // The second client holds 2:00 + 0:45 = 2 Hrs 45 min.
        assertEquals(listOf("Head Office - HO", "Northwind Traders - NWT"), clients.map { it.text(R.id.textViewClientName) })
        assertEquals("2 Hrs 45 min", clients[1].text(R.id.textViewTotalHours))
        val project = clients[1].list(R.id.recyclerView)[0]
        assertEquals("Inventory Portal", project.text(R.id.textViewProjectName))
        assertEquals(listOf("1) Billing", "2) Coding"), project.list(R.id.recyclerViewDailyTasks).map { it.text(R.id.textViewTaskName) })

        // The WhatsApp icon shows the day report and sends it to WhatsApp.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // With the WhatsApp package installed, the icon opens the report dialog.
        days[0].findViewById<View>(R.id.imgWhatsApp).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(report, dialog.findViewById<TextView>(R.id.textViewMessage)!!.text.toString())
        dialog.findViewById<View>(R.id.btnSend)!!.performClick()
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT; the inner
        // intent names the package and carries the text.
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp", send.`package`)
        assertEquals(report, send.getStringExtra(Intent.EXTRA_TEXT))

        // A from-date after the older day leaves only the newer one.
        main.findViewById<View>(R.id.editTextFromDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, hence monthValue − 1.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The list is rebuilt after filtering, so its rows are read again instead of reusing
        // summary.
        val after = main.findViewById<RecyclerView>(R.id.recyclerViewTask).rows()[0]
        assertEquals(listOf("3 Hrs 45 min"), after.list(R.id.recyclerView).map { it.text(R.id.textViewHours) })
    }

    @Test
    fun anEntryOpensForEditWithItsOwnCategoryAndOnlyTheTimeLeftOnAnotherDay() {
        // Two hours on the test day for client 3 and project 4, plus seven hours on the day
        // before.
        task(5, day, "2.00", 3, 4 to "Pipeline Survey", 5, "survey")
        task(5, day.minusDays(1), "7.00", 1, 1 to "Office Administration", 8, "reports")
        val (main, _) = tasksTab("9000000005", "admin@5")
        // Fetches the local entries for that date, employee 5, client 3 and project 4. sendData(0)
        // then starts TaskEntryActivity for the first of them, and the form is built from that
        // started intent.
        val entries = MasterLocalDao(main).getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(day.toString(), 5, 3, 4)
        TaskEntryAdapter(main, entries).sendData(0)
        val form = Robolectric.buildActivity(TaskEntryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The form opens on the entry's own category, and the client picker offers only that
        // category's client.
        assertEquals("Government", form.findViewById<TextView>(R.id.textViewClientCategory).text.toString())
        form.findViewById<View>(R.id.textViewClientName).performClick()
        val clients = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerView)!!.rows()
        assertEquals(listOf("City Water Board - CWB"), clients.map { it.text(R.id.textViewProjectName) })
        // Closes the picker so that the date dialog opened next is the latest one.
        ShadowDialog.getLatestDialog().dismiss()

        // Moved to the day before, which holds 7 hours: the entry's own 2 hours are not there to give back.
        form.findViewById<View>(R.id.textViewEntryDate).performClick()
        val before = day.minusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(before.year, before.monthValue - 1, before.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Asks for 2:00 on a day already holding 7 hours; the refusal says only 1 hour is left
        // there.
        form.findViewById<EditText>(R.id.editTextTaskHours).setText("2")
        form.findViewById<EditText>(R.id.editTextTaskMins).setText("0")
        form.findViewById<View>(R.id.btnsubmit).performClick()
        idle()
        assertEquals("You can add or update 1 Hrs Only!!", ShadowToast.getTextOfLatestToast())
        // After the refusal the form stays open.
        assertFalse(form.isFinishing)
    }

    @Test
    fun withoutWhatsAppTheReportGoesToWhatsAppBusinessOrTheStorePage() {
        // An entry for employee 1, who signs in next; no WhatsApp package is installed yet.
        task(1, day, "1.30", 1, 1 to "Office Administration", 1, "board meeting")
        val (main, summary) = tasksTab("9000000001", "director@1")
        // This local day shadows the class field: here it is the first day row.
        val day = summary[0].list(R.id.recyclerView)[0]
        day.findViewById<View>(R.id.imgWhatsApp).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnSend)!!.performClick()
        // With neither app installed, sending opens the store page and shows a toast.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", shadowOf(main).nextStartedActivity.dataString)
        assertEquals("Your device has not installed any WhatsApp Application", ShadowToast.getTextOfLatestToast())

        // With only the business package installed, the send intent goes to it, carrying the same
        // text the dialog shows.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp.w4b" })
        day.findViewById<View>(R.id.imgWhatsApp).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.btnSend)!!.performClick()
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.w4b", send.`package`)
        assertEquals(dialog.findViewById<TextView>(R.id.textViewMessage)!!.text.toString(), send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
