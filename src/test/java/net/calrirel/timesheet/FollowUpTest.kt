package net.calrirel.timesheet

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.ReqTaskFollowUpDetailActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.model.TaskAssignFollowUpDetail
import net.calrirel.timesheet.utility.Validation
import net.calrirel.timesheet.ReqKit.awaitRow
import net.calrirel.timesheet.ReqKit.click
import net.calrirel.timesheet.ReqKit.listed
import net.calrirel.timesheet.ReqKit.next
import net.calrirel.timesheet.ReqKit.openFollowUp
import net.calrirel.timesheet.ReqKit.pick
import net.calrirel.timesheet.ReqKit.rowWith
import net.calrirel.timesheet.ReqKit.signedInManager
import net.calrirel.timesheet.ReqKit.summary
import net.calrirel.timesheet.ReqKit.tab
import net.calrirel.timesheet.ReqKit.tasksOf
import net.calrirel.timesheet.ReqKit.textOf
import net.calrirel.timesheet.ReqKit.texts
import net.calrirel.timesheet.ReqKit.type
import net.calrirel.timesheet.ReqKit.unique
import net.calrirel.timesheet.ReqKit.uploadRequirement
import net.calrirel.timesheet.ReqKit.uploadTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FollowUpTest : AppTest() {

    /**
     * True when any text gathered from this view contains the string as a substring, not only an
     * exact match.
     */
    private fun View.shows(text: String) = texts().any { text in it }

    /** The follow-up screen of a new requirement of the signed-in manager with [tasks] assigned to himself. */
    private fun Activity.followUpScreen(reqDesc: String, vararg tasks: String): ReqTaskFollowUpDetailActivity {
        val req = uploadRequirement(reqDesc, 2)
        for (task in tasks) uploadTask(req.reqEntryCd!!, task, toEmp = 2)
        // Waiting until the title shows the requirement ensures the screen has loaded before the
        // caller touches it.
        return openFollowUp(reqDesc).also { a -> waitUntil { a.textOf(R.id.textViewReqDesc) == reqDesc } }
    }

    private fun ReqTaskFollowUpDetailActivity.pickTask(task: String) {
        click(R.id.imgTaskAssignList)
        // Opens the task popup and clicks the row showing this task once the list contains it.
        findViewById<RecyclerView>(R.id.recyclerViewPopUp).awaitRow(task).performClick()
    }

    /**
     * A blank string leaves its field empty. The returned toast is the latest one shown, so it can
     * come from an earlier call if this click raised none.
     */
    private fun ReqTaskFollowUpDetailActivity.send(days: String, hours: String, mins: String, desc: String): String? {
        type(R.id.editTextTaskDays, days); type(R.id.editTextTaskHours, hours); type(R.id.editTextTaskMins, mins)
        type(R.id.editTextDescription, desc)
        click(R.id.imgSend)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aFollowUpWithStatusAndTimeIsAddedToATaskAndListed() {
        val home = signedInManager()
        val reqDesc = unique("Server migration")
        val task = unique("Move the database")
        val screen = home.followUpScreen(reqDesc, task)
        screen.findViewById<RecyclerView>(R.id.recyclerViewReqTaskFollowUp).awaitRow(task)
        screen.pickTask(task)
        assertEquals(task, screen.textOf(R.id.textViewTaskAssignDesc))
        screen.click(R.id.imgTaskStatus); screen.pick("In Progress")
        assertEquals("In Progress", screen.textOf(R.id.textViewTaskAssignStatus))
        val desc = unique("Schema copied")
        // Saved below as 10.15, which matches one day counted as 8 hours plus the 2 h entered, in
        // hours.minutes form with 15 minutes.
        screen.send("1", "2", "15", desc)

        val reqCd = home.listed(reqDesc)!!.reqEntryCd!!
        // The upload completes asynchronously, so the test polls the server-side list until the
        // follow-up appears.
        waitUntil { home.tasksOf(reqCd).single().taskFollowUpDetailList!!.isNotEmpty() }
        val saved = home.tasksOf(reqCd).single().taskFollowUpDetailList!!.single()
        assertEquals(desc, saved.taskFollowUpDesc)
        assertEquals("10.15", saved.hours)
        assertEquals("In Progress", saved.taskAssignStatus)
        // The activity started by sending is a new follow-up screen. Its task row holds the new
        // entry in a nested list.
        val row = screen.next(ReqTaskFollowUpDetailActivity::class.java)
            .findViewById<RecyclerView>(R.id.recyclerViewReqTaskFollowUp).awaitRow(task)
        row.findViewById<RecyclerView>(R.id.recyclerView).awaitRow(desc)
    }

    @Test
    fun aSingleDigitMinuteIsSavedAsTwoDigits() {
        val home = signedInManager()
        val reqDesc = unique("Printer setup")
        val task = unique("Install drivers")
        val screen = home.followUpScreen(reqDesc, task)
        screen.pickTask(task)
        screen.click(R.id.imgTaskStatus); screen.pick("In Progress")
        // Blank days, 1 hour and 5 minutes. The minute part is padded, giving 1.05 rather than
        // 1.5.
        screen.send("", "1", "5", unique("Drivers in"))
        val reqCd = home.listed(reqDesc)!!.reqEntryCd!!
        waitUntil { home.tasksOf(reqCd).single().taskFollowUpDetailList!!.isNotEmpty() }
        assertEquals("1.05", home.tasksOf(reqCd).single().taskFollowUpDetailList!!.single().hours)
    }

    @Test
    fun aFollowUpNeedsTaskStatusTimeAndDescription() {
        val home = signedInManager()
        val task = unique("Check backups")
        val screen = home.followUpScreen(unique("Backup policy"), task)
        // The checks fire in a fixed order, and each following call corrects only the field that
        // made the previous one fail.
        assertEquals("Please Select Task Assigned!!", screen.send("", "1", "", "Done"))
        screen.pickTask(task)
        assertEquals("Please Select Task Status!!", screen.send("", "1", "", "Done"))
        screen.click(R.id.imgTaskStatus); screen.pick("Completed")
        assertEquals("Please enter time taken!!", screen.send("", "", "", "Done"))
        assertEquals("Enter the days correctly!", screen.send("100", "1", "", "Done"))
        // 9 hours exceeds the 8-hour limit. On the next line, 60 minutes already equals an hour
        // and is rejected too.
        assertEquals("The Hours should not be greater than 8", screen.send("", "9", "", "Done"))
        assertEquals("The Minute should not be greater or equal to 60.", screen.send("", "1", "60", "Done"))
        // A single space counts as no description.
        assertEquals("Please enter Follow Up Description!!", screen.send("", "1", "", " "))
        // None of the failed sends moved on to another screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aTaskPickedByLongPressTakesTheFollowUp() {
        val home = signedInManager()
        val first = unique("First task")
        val second = unique("Second task")
        val screen = home.followUpScreen(unique("Two tasks"), first, second)
        screen.pickTask(first)
        // A long press replaces the task chosen earlier through the popup.
        screen.findViewById<RecyclerView>(R.id.recyclerViewReqTaskFollowUp).awaitRow(second).performLongClick()
        assertEquals(second, screen.textOf(R.id.textViewTaskAssignDesc))
        screen.click(R.id.imgTaskStatus); screen.pick("Completed")
        screen.send("", "1", "", unique("Second one done"))
        waitUntil { home.summary("Self").first { it.taskAssignDesc == second }.taskAssignStatus == "Completed" }
        // Only the long-pressed task changes status; the task picked first through the popup keeps
        // its Assigned status.
        assertEquals("Assigned", home.summary("Self").first { it.taskAssignDesc == first }.taskAssignStatus)
    }

    @Test
    fun homeTabSummarisesAssignedTasksByFilterAndOpensARequirement() {
        val home = signedInManager()
        val reqDesc = unique("Office network")
        val req = home.uploadRequirement(reqDesc, 2)
        val self = unique("Mine")
        val group = unique("For a group")
        val dept = unique("For accounts")
        home.uploadTask(req.reqEntryCd!!, self, toEmp = 2)
        // The group task names employees 3 and 4, and the department task names department 4, so
        // each filter has a task of its own.
        home.uploadTask(req.reqEntryCd!!, group, "Group", toEmps = "3,4")
        home.uploadTask(req.reqEntryCd!!, dept, "Department", toDept = 4)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().tab(R.id.navigation_home)
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewTaskAssigned)
        // Each radio must show its own task and exactly one of the three. The individual filter
        // shows the self task again.
        for ((radio, shown) in listOf(R.id.radioSelf to self, R.id.radioGroup to group, R.id.radioDepartment to dept, R.id.radioIndividual to self)) {
            main.click(radio)
            // Retried until the requirement's row shows the expected task and none of the other
            // two.
            waitUntil { list.rowWith(reqDesc)?.let { row -> row.shows(shown) && listOf(self, group, dept).count { row.shows(it) } == 1 } == true }
        }
        assertTrue(list.rowWith(reqDesc)!!.shows("Ravi Kulkarni"))
        list.rowWith(reqDesc)!!.performClick()
        val detail = main.next(ReqTaskFollowUpDetailActivity::class.java)
        waitUntil { detail.textOf(R.id.textViewReqDesc) == reqDesc }
    }

    @Test
    fun homeTabOfAUserOffersOnlySelfAndDepartment() {
        // A plain user's sign-in, without the manager helper.
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000003", "user@3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().tab(R.id.navigation_home)
        // Visibility in the order self, individual, group, department: only self and department
        // are offered.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.radioSelf, R.id.radioIndividual, R.id.radioGroup, R.id.radioDepartment).map { main.findViewById<View>(it).visibility })
    }

    @Test
    fun followUpTabListsTheLatestFollowUpAndOpensItsRequirement() {
        val home = signedInManager()
        val reqDesc = unique("Annual audit")
        val req = home.uploadRequirement(reqDesc, 2)
        val task = home.uploadTask(req.reqEntryCd!!, unique("Ledger check"), toEmp = 2)
        // The stored user supplies the user name recorded on each follow-up.
        val user = MasterLocalDao(home).getUserDetail()
        val latest = unique("Ledgers balanced")
        // Two follow-ups are posted in turn, each awaited before the next, so the second is the
        // latest one.
        for (desc in listOf(unique("Ledgers pulled"), latest)) {
            val now = Validation().systemDateTime
            ServerUploadDao(home).uploadTaskAssignFollowUpEntryToServerDb(TaskAssignFollowUpDetail(0, 0, 2, now, desc, "", 2, "1.0", 0,
                "Y", user.userName, now, task.taskAssignCd, task.taskAssignDesc))
            waitUntil { home.tasksOf(req.reqEntryCd!!).single().taskFollowUpDetailList!!.any { it.taskFollowUpDesc == desc } }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().tab(R.id.navigation_follow_up)
        val row = main.findViewById<RecyclerView>(R.id.recyclerViewTaskFollowUp).awaitRow(reqDesc)
        // The texts are the failure message. The row must show the client and requirement together
        // and only the latest follow-up's description.
        assertTrue(row.texts().toString(), row.texts().containsAll(listOf("City Water Board - $reqDesc", latest, "2", "In Progress")))
        row.performClick()
        val detail = main.next(ReqTaskFollowUpDetailActivity::class.java)
        waitUntil { detail.textOf(R.id.textViewReqDesc) == reqDesc }
    }
}
