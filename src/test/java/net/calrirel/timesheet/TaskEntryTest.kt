/*
 * Exercises TaskEntryActivity, the form where a signed-in employee records time against a
 * category, client, project and task. Helpers open the form (optionally picking a date), choose
 * items in its search popups, type hours, minutes and a description, and submit. Results are read
 * from toasts, error dialogs or the local MasterLocalDao store, whose sync queue empties once
 * entries are uploaded. Tests cover the saved-and-uploaded path with navigation to the tasks tab,
 * pick order and range checks, the 8-hour daily cap while offline, and today's limit, which
 * follows the clock. clockAt steers that clock by changing the default time zone, which
 * restoreZone puts back after every test.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.fragment.TasksFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Job 6: entering a task in TaskEntryActivity, and the hour rules it checks before saving. */
class TaskEntryTest : AppTest() {
    /**
     * JUnit builds one instance per test, so this captures the zone in force before each test for
     * restoreZone to reinstate.
     */
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun RecyclerView.rows(): List<View> {
        // Measuring and laying out at 1000 by 20000 px binds every row, so each position has a
        // view holder. A row beyond that height would be null and fail the !!.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 20000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A bare Activity serves only as the Context for signIn and for the DAO queries.
     */
    private fun signedIn(mobile: String, password: String): Context =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { signIn(it, mobile, password) }

    /** Opens the form, picking [date] in its date picker when given. */
    private fun form(date: LocalDate? = null): TaskEntryActivity {
        val form = Robolectric.buildActivity(TaskEntryActivity::class.java).setup().get()
        if (date != null) {
            form.findViewById<View>(R.id.textViewEntryDate).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months are zero-based, hence monthValue - 1; the positive button
            // commits the date to the form.
            picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        return form
    }

    /** Taps a picker field and the row named [item] in its popup_search list, after typing [search] there. */
    private fun pick(form: Activity, field: Int, item: String, search: String = "") {
        form.findViewById<View>(field).performClick()
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        // Setting the search, even to empty, and idling lets the popup's filter run before its
        // rows are read. Every kind of item is matched by the text in the row's
        // textViewProjectName.
        popup.findViewById<EditText>(R.id.editTextSearch)!!.setText(search)
        idle()
        popup.findViewById<RecyclerView>(R.id.recyclerView)!!.rows()
            .first { it.findViewById<TextView>(R.id.textViewProjectName).text == item }.performClick()
        // Idling again lets the form apply the pick, such as filling the manager name after a
        // client is chosen.
        idle()
    }

    /** Types the time and description and taps Submit. */
    private fun submit(form: Activity, hours: String, minutes: String, description: String = "work") {
        form.findViewById<EditText>(R.id.editTextTaskHours).setText(hours)
        form.findViewById<EditText>(R.id.editTextTaskMins).setText(minutes)
        form.findViewById<EditText>(R.id.editTextDescription).setText(description)
        form.findViewById<View>(R.id.btnsubmit).performClick()
        // Idling runs what the submit posted to the main looper, so toasts, dialogs and the
        // finishing state are ready to assert.
        idle()
    }

    private fun errorMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun entries(context: Context, date: LocalDate, client: Int, project: Int) =
        MasterLocalDao(context).getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(date.toString(), 3, client, project)

    @Test
    fun entersATaskSavesAndUploadsItThenOpensTheTasksTab() {
        val context = signedIn("9000000003", "user@3")
        val date = LocalDate.now().minusDays(3)
        val form = form(date)
        assertEquals("Neha Joshi", form.text(R.id.textViewEmployeeName))
        assertEquals("Software", form.text(R.id.textViewDepartment))
        pick(form, R.id.textViewClientCategory, "Corporate")
        pick(form, R.id.textViewClientName, "Northwind Traders - NWT")
        // The manager name comes from the chosen client, not from a pick.
        assertEquals("Ravi Kulkarni", form.text(R.id.textViewManagerName))
        // Typing "bill" filters the project popup before the row is tapped.
        pick(form, R.id.textViewProjectName, "Billing App", search = "bill")
        pick(form, R.id.textViewTaskName, "Testing")
        submit(form, "2", "5", "release checks")

        // Saved locally, then uploaded: the stand-in's key replaces the pending mark.
        waitUntil { MasterLocalDao(context).getProjectAssigningScreenRecordsForSync().isEmpty() && entries(context, date, 2, 3).isNotEmpty() }
        val saved = entries(context, date, 2, 3).single()
        // Hours and minutes are stored as one h.mm string, minutes padded to two digits: 2 and 5
        // give 2.05.
        assertEquals(listOf("2.05", "Testing", "release checks"), listOf(saved.hours, saved.taskName, saved.remark))
        // A positive projectAssignCd shows the row now holds the key from the upload instead of
        // the pending value.
        assertTrue(saved.projectAssignCd > 0)

        val next = shadowOf(form).nextStartedActivity
        // The form starts MainActivity with TabNumber 1. Building MainActivity from that same
        // intent shows TasksFragment in the frame.
        assertEquals(1, next.getIntExtra("TabNumber", 0))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertTrue(main.fragmentManager.findFragmentById(R.id.fragment_frame) is TasksFragment)
    }

    @Test
    fun theFormNeedsItsPicksAndHoursUpTo8AndMinutesUnder60() {
        signedIn("9000000003", "user@3")
        val form = form()
        // Choosing a client before a category, or a task before a project, is refused by toast, so
        // picks must go in order.
        form.findViewById<View>(R.id.textViewClientName).performClick()
        assertEquals("Please select Category First!!", ShadowToast.getTextOfLatestToast())
        pick(form, R.id.textViewClientCategory, "Corporate")
        form.findViewById<View>(R.id.textViewTaskName).performClick()
        assertEquals("Please select Project first!!", ShadowToast.getTextOfLatestToast())
        pick(form, R.id.textViewClientName, "Northwind Traders - NWT")
        pick(form, R.id.textViewProjectName, "Inventory Portal")
        submit(form, "1", "0")
        assertEquals("Please Select Task", ShadowToast.getTextOfLatestToast())
        pick(form, R.id.textViewTaskName, "Coding")

        // Each triple is one refused input: 9 hours exceeds 8, 60 minutes is not below 60, blank
        // fields give no time, and 00/00 is zero time. Each refusal is reported in an error
        // dialog.
        for ((hours, minutes, message) in listOf(
            Triple("9", "0", "The Hours should not be greater than 8"),
            Triple("1", "60", "The Minute should not be greater or equal to 60."),
            Triple("", "", "Please enter Hours or Minute"),
            Triple("00", "00", "Please enter Minute at least"))) {
            submit(form, hours, minutes)
            assertEquals(message, errorMessage())
        }
        // After all refusals the form is still open and nothing has been queued for sync.
        assertFalse(form.isFinishing)
        assertTrue(MasterLocalDao(form).getProjectAssigningScreenRecordsForSync().isEmpty())
    }

    @Test
    fun aDayTakesAtMost8HoursEvenOffline() {
        val context = signedIn("9000000003", "user@3")
        // A null active network makes the form report no connection on submit.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val date = LocalDate.now().minusDays(5)
        val first = form(date)
        pick(first, R.id.textViewClientCategory, "Internal")
        pick(first, R.id.textViewClientName, "Head Office - HO")
        pick(first, R.id.textViewProjectName, "Office Administration")
        pick(first, R.id.textViewTaskName, "Code Review")
        // Offline, the entry is still saved: the form toasts, finishes and leaves one record
        // queued for sync.
        submit(first, "7", "0")
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast())
        assertTrue(first.isFinishing)
        waitUntil { MasterLocalDao(context).getProjectAssigningScreenRecordsForSync().size == 1 }

        // The form reopens on the remembered date, client and project.
        val second = form()
        // Opened without a date, the second form restores the earlier date, client and project and
        // reports 7 of 8 hours used.
        assertEquals("You have entered 7 Hrs/8 Hrs", second.text(R.id.textViewMessage))
        assertEquals("Office Administration", second.text(R.id.textViewProjectName))
        pick(second, R.id.textViewTaskName, "Code Review")
        submit(second, "1", "30")
        // 1 h 30 would bring the day to 8 h 30, so it is refused with the 1 hour still left.
        // Exactly 1 hour makes 8 and is saved.
        assertEquals("You can add 1 Hrs Only!!", ShadowToast.getTextOfLatestToast())
        assertFalse(second.isFinishing)
        submit(second, "1", "0")
        assertTrue(second.isFinishing)
        waitUntil { MasterLocalDao(context).getProjectAssigningScreenRecordsForSync().size == 2 }
        // Both rows are stored locally, in entry order, although neither was uploaded.
        assertEquals(listOf("7.00", "1.00"), entries(context, date, 1, 1).map { it.hours })
    }

    /** Puts the wall clock at [hour]:[minute] (and 30 s) today by choosing the default time zone, which the form reads. */
    private fun clockAt(hour: Int, minute: Int) {
        // Example: at 14:00:00 UTC this is 50,400,000. clockAt(8, 0) then sets an offset of
        // 28,800,000 + 30,000 - 50,400,000 = -21,570,000 ms, so local time reads 08:00:30. The
        // clock keeps running in real time, and the 30 s margin holds the target minute while the
        // test runs.
        val sinceUtcMidnight = (System.currentTimeMillis() % 86_400_000).toInt()
        // The ID keeps java.time on UTC, whose date is the same as this zone's.
        TimeZone.setDefault(SimpleTimeZone((hour * 60 + minute) * 60_000 + 30_000 - sinceUtcMidnight, "UTC"))
    }

    @Test
    fun todayTakesOnlyTheMinutesWorkedSince0930LessLunch() {
        signedIn("9000000004", "site@4")
        // Each call opens a new form dated today, since no date is given, with every pick made.
        fun todaysForm() = form().also {
            pick(it, R.id.textViewClientCategory, "Government")
            pick(it, R.id.textViewClientName, "City Water Board - CWB")
            pick(it, R.id.textViewProjectName, "Pipeline Survey")
            pick(it, R.id.textViewTaskName, "Site Visit")
        }
        // At 08:00 office hours have not begun, so any entry is refused and the form stays open.
        clockAt(8, 0)
        val early = todaysForm()
        submit(early, "0", "30")
        assertEquals("You can add Tasks before Office Hours!!", ShadowToast.getTextOfLatestToast())
        assertFalse(early.isFinishing)

        // At 11:00, 90 minutes have passed since 09:30: 2 hours is refused, while 1 h 30 is
        // accepted, toasted and closes the form.
        clockAt(11, 0)
        val morning = todaysForm()
        submit(morning, "2", "0")
        assertEquals("You can not add more than 1 Hrs 30 min !!", ShadowToast.getTextOfLatestToast())
        submit(morning, "1", "30")
        assertEquals("You have added 1 Hrs 30 min!!", ShadowToast.getTextOfLatestToast())
        assertTrue(morning.isFinishing)

        // In the lunch hour only the part taken so far comes off; after it, the whole hour.
        clockAt(13, 30)
        // At 13:30 the cap is 2 hours. That is 240 minutes since 09:30, less the 90 already
        // entered, less 30 minutes of lunch taken, which fits a lunch hour starting at 13:00; so 2
        // h 1 is refused.
        val lunch = todaysForm()
        submit(lunch, "2", "1")
        assertEquals("You can not add more than 2 Hrs !!", ShadowToast.getTextOfLatestToast())
        // The clock moves without reopening the form, so the cap is worked out at submit time. At
        // 15:00 it is 330 - 90 - 60 = 180 minutes: 3 h 1 is refused, and 3 h is accepted, bringing
        // the day to 4 h 30.
        clockAt(15, 0)
        submit(lunch, "3", "1")
        assertEquals("You can not add more than 3 Hrs !!", ShadowToast.getTextOfLatestToast())
        submit(lunch, "3", "0")
        assertEquals("You have added 4 Hrs 30 min!!", ShadowToast.getTextOfLatestToast())
        assertTrue(lunch.isFinishing)
    }
}
