/*
 * Checks the task reports against entries an employee saves and uploads. One helper writes
 * ProjectAssigningScreen rows into the local store, runs the task-entry sync and logs out. Another
 * signs in a director, opens TaskReportsActivity from the navigation drawer and sets both ends of
 * the date range to the same day. The screen has three tabs (department, client and status), each
 * a chain of nested lists that expand on tap. page and list wait for those lists and lay them out
 * so their rows can be read. The last test checks that an employee cannot reach the reports while
 * a manager can.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.navigation.NavigationView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.TaskReportsActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.Validation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Job 10: task reports from the stand-in's sums over entries the app uploaded, and the role gate to them. */
class TaskReportsTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows of the list [id] in this view, once its adapter has some. */
    private fun View.list(id: Int): List<View> {
        val list = findViewById<RecyclerView>(id)
        // The wait covers data that arrives after the call. Measuring and laying out at 1000 by
        // 20000 px then gives every position a bound holder, so the !! holds.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        // Nested lists reuse the same ids, so calling this on a row finds that row's own child
        // list.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun signedIn(mobile: String, password: String): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { signIn(it, mobile, password) }

    /** Neha saves her [tasks] for [date] as the task form does and uploads them; then she logs out. */
    private fun nehaEnters(date: LocalDate, vararg tasks: ProjectAssigningScreen) {
        val device = signedIn("9000000003", "user@3")
        // Each task is stamped with the given date before it is added; apply changes the passed
        // object and returns it.
        for (task in tasks) MasterLocalDao(device).addProject_AssignToLocalDb(task.apply { assignDate = date.toString() })
        // The sync is run directly, and the wait for an empty queue confirms every entry was
        // uploaded before logout.
        SyncDataService(device, device, false, "neha", APIUrl.APP_NAME).syncTaskEntry()
        waitUntil { MasterLocalDao(device).getProjectAssigningScreenRecordsForSync().isEmpty() }
        // logOutUser must report success, because directorsReports signs in again on the same
        // local store.
        assertTrue(MasterLocalDao(device).logOutUser())
    }

    /**
     * Builds an entry from the given hours (as h.mm), client, project, project name, task code and
     * remark. The other values are fixed for the signed-in employee, stamped with the current
     * system date-time.
     */
    private fun task(hours: String, client: Int, project: Int, projectName: String, task: Int, remark: String) = ProjectAssigningScreen(
        0, 0, hours, "", "", "neha", "Y", Validation().systemDateTime, project, projectName, 3, "Neha Joshi", 2, "", remark, task, client, 2, "", "")

    /** The director opens Task Summary from the drawer and picks [date] as both ends of the range. */
    private fun directorsReports(date: LocalDate): TaskReportsActivity {
        signedIn("9000000001", "director@1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clearing started activities first means the next one read can only come from the drawer
        // action.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.action_task_summary, 0)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TaskReportsActivity::class.java.name, opened.component!!.className)
        val reports = Robolectric.buildActivity(TaskReportsActivity::class.java, opened).setup().get()
        // Both date fields are set to the same day, so every report covers that single day; the
        // picker takes months zero-based.
        for (field in listOf(R.id.edtTextfromDate, R.id.edtTextToDate)) {
            reports.findViewById<View>(field).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        return reports
    }

    /** Taps the tab [index] and returns its page once the pager has laid it out. */
    private fun page(reports: TaskReportsActivity, index: Int): View {
        // Idling 100 ms before and after the tab select lets the pager settle and create the
        // page's fragment.
        val frame = Duration.ofMillis(100)
        shadowOf(Looper.getMainLooper()).idleFor(frame)
        reports.findViewById<TabLayout>(R.id.tabs).getTabAt(index)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(frame)
        // The page is found by its fragment class, not by its position in the fragment manager.
        return reports.supportFragmentManager.fragments.first { it.javaClass == pages[index] }.requireView()
    }

    /**
     * The order matches the tabs: department, client, status. The classes sit in two packages and
     * are loaded by name.
     */
    private val pages = listOf("activity.TaskDeptWiseReportFragment", "fragment.TaskClientWiseReportFragment", "fragment.TaskStatusReportFragment")
        .map { Class.forName("net.calrirel.timesheet.$it") }

    @Test
    fun drillsDownByDepartmentAndByClient() {
        val date = LocalDate.now().minusDays(9)
        // Hours are h.mm, so 2.00 + 1.30 + 0.45 is 2 h + 1 h 30 + 45 min = 4 h 15, the department
        // total below. Two of the entries share client 2.
        nehaEnters(date, task("2.00", 2, 2, "Inventory Portal", 2, "api work"), task("1.30", 2, 3, "Billing App", 3, "test plan"),
            task("0.45", 1, 1, "Office Administration", 8, "status mail"))
        val reports = directorsReports(date)

        // Department → date → employee → client → project → tasks.
        val department = page(reports, 0).list(R.id.recyclerViewDepartments).single()
        // The row shows one department, one day, one person and the day's 4 h 15 total.
        assertEquals(listOf("1) Software", "1", "1", "4 Hrs 15 min"),
            listOf(R.id.textViewDepartmentName, R.id.textViewDays, R.id.textViewPersons, R.id.textViewHours).map { department.text(it) })
        department.performClick()
        val day = department.list(R.id.recyclerView).single()
        assertEquals("1) " + date.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.getDefault())), day.text(R.id.textViewDateName))
        val employee = day.list(R.id.recyclerView).single()
        assertEquals(listOf("1. Neha Joshi", "4 Hrs 15 min"), listOf(employee.text(R.id.textViewExecutiveName), employee.text(R.id.textViewHour)))
        employee.performClick()
        // The client rows split the total: client 1 holds the 45-minute entry, and client 2 holds
        // the 2 h and 1 h 30 entries, 3 h 30.
        val clients = employee.list(R.id.recyclerViewDailyTasks)
        assertEquals(listOf("Head Office - HO", "Northwind Traders - NWT"), clients.map { it.text(R.id.textViewClientName) })
        assertEquals(listOf("0 Hrs 45 min", "3 Hrs 30 min"), clients.map { it.text(R.id.textViewHours) })
        val projects = clients[1].list(R.id.recyclerViewDailyTasks)
        assertEquals(listOf("Inventory Portal", "Billing App"), projects.map { it.text(R.id.textViewProjectName) })
        // The second project's single task shows 1 h 30, with the singular Hr, and the remark
        // typed on the entry.
        val tasks = projects[1].list(R.id.recyclerViewDailyTasks).single()
        assertEquals(listOf("1) Testing", "1 Hr 30 min", "test plan"),
            listOf(R.id.textViewTaskName, R.id.textViewHours, R.id.textViewDescription).map { tasks.text(it) })

        // Client → date → employee → project → tasks.
        val client = page(reports, 1).list(R.id.recyclerViewClients).first { it.text(R.id.textViewClientName) == "2) Northwind Traders" }
        assertEquals(listOf("1", "3 Hrs 30 min"), listOf(client.text(R.id.textViewPersons), client.text(R.id.textViewHours)))
        client.performClick()
        val clientDay = client.list(R.id.recyclerView).single()
        clientDay.performClick()
        val worker = clientDay.list(R.id.recyclerView).single()
        assertEquals(listOf("1. Neha Joshi", "3 Hrs 30 min"), listOf(worker.text(R.id.textViewEmpName), worker.text(R.id.textViewHours)))
        worker.performClick()
        val project = worker.list(R.id.recyclerView).first()
        // The first project is the 2.00 entry, shown as 2 Hrs, and its one task is Coding.
        assertEquals(listOf("Inventory Portal", "2 Hrs"), listOf(project.text(R.id.textViewProjectName), project.text(R.id.textViewHours)))
        assertEquals("1) Coding", project.list(R.id.recyclerView).single().text(R.id.textViewTaskName))
    }

    @Test
    fun taskStatusListsWhoHasNotEnteredTheDayWithCallSmsAndWhatsApp() {
        val date = LocalDate.now().minusDays(11)
        // A single 3-hour entry counts this employee as having entered the day.
        nehaEnters(date, task("3.00", 2, 2, "Inventory Portal", 2, "api work"))
        val reports = directorsReports(date)

        val day = page(reports, 2).list(R.id.recyclerView).single()
        day.performClick()
        val missing = day.list(R.id.recyclerView)
        // Names are read without their leading number.
        val names = missing.map { it.text(R.id.textViewEmpName).substringAfter(") ") }
        // The list holds those with no entry that day: the manager is listed and the employee who
        // entered is not.
        assertTrue("Ravi Kulkarni" in names)
        assertFalse("Neha Joshi" in names)
        assertFalse("Kiran More" in names) // not active
        val ravi = missing[names.indexOf("Ravi Kulkarni")]
        assertEquals("(9000000002)", ravi.text(R.id.textViewMobileNo))

        val shown = date.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.getDefault()))
        // The reminder names the person and the displayed date; the SMS carries it unchanged in
        // sms_body.
        val english = "Ravi Kulkarni, Please enter the task for $shown in TimeSheet App."
        ravi.findViewById<View>(R.id.imgCall).performClick()
        // Each icon starts its own intent, read off in turn: a dial of the mobile number, an SMS
        // to it, then a web link.
        var sent = shadowOf(reports).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:9000000002", sent.action to sent.dataString)
        ravi.findViewById<View>(R.id.imgMessage).performClick()
        sent = shadowOf(reports).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "smsto:9000000002", sent.action to sent.dataString)
        assertEquals(english, sent.getStringExtra("sms_body"))
        ravi.findViewById<View>(R.id.imgWhatsApp).performClick()
        sent = shadowOf(reports).nextStartedActivity
        // The link puts the number after a 91 prefix. Its text is the English reminder, a blank
        // line and a second message, all URI-encoded.
        assertEquals("https://api.whatsapp.com/send?phone=919000000002&text=" + Uri.encode(english + "\n\nRavi Kulkarni, कृपया आपली $shown या तारखेची कामाची नोंद TimeSheet App मध्ये भरा."),
            sent.dataString)
    }

    @Test
    fun onlyDirectorManagerOrAdminReachTheReports() {
        val device = signedIn("9000000003", "user@3")
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.navigation_tasks).performClick()
        idle()
        // For an employee the label reads Tasks. Neither tapping it nor the drawer's Task Summary
        // starts anything, since the started list was cleared beforehand.
        assertEquals("Tasks", main.findViewById<TextView>(R.id.textViewReports).text.toString())
        main.findViewById<View>(R.id.textViewReports).performClick()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.action_task_summary, 0)
        assertNull(shadowOf(main).nextStartedActivity)

        assertTrue(MasterLocalDao(device).logOutUser())
        // The same device context is signed in again as the manager after the employee's logout.
        signIn(device, "9000000002", "manager@2")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_tasks).performClick()
        idle()
        assertEquals("Reports", main.findViewById<TextView>(R.id.textViewReports).text.toString())
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.textViewReports).performClick()
        // For a manager the label reads Reports, and tapping it opens TaskReportsActivity.
        assertEquals(TaskReportsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
