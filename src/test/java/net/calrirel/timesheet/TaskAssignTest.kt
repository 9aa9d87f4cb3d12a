/*
 * Drives the task-assignment screens under Robolectric. A signed-in manager uploads a requirement
 * through ReqKit helpers and reaches TaskAssignEntryActivity from that requirement's follow-up
 * menu. The tests fill the form, then poll the home screen's summary until the saved tasks appear.
 * Descriptions come from unique, so rows left by other tests never satisfy the waitUntil
 * predicates. Refusals are read from the latest toast, so each message check must come right after
 * the tap that raised it. The last test reaches TaskAssignListActivity from the same menu and
 * marks an uploaded task completed.
 */
package net.calrirel.timesheet

import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.RequirementListActivity
import net.calrirel.timesheet.activity.TaskAssignEntryActivity
import net.calrirel.timesheet.activity.TaskAssignListActivity
import net.calrirel.timesheet.ReqKit.answer
import net.calrirel.timesheet.ReqKit.awaitRow
import net.calrirel.timesheet.ReqKit.click
import net.calrirel.timesheet.ReqKit.next
import net.calrirel.timesheet.ReqKit.openFollowUp
import net.calrirel.timesheet.ReqKit.pick
import net.calrirel.timesheet.ReqKit.row
import net.calrirel.timesheet.ReqKit.rowWith
import net.calrirel.timesheet.ReqKit.signedInManager
import net.calrirel.timesheet.ReqKit.startedName
import net.calrirel.timesheet.ReqKit.summary
import net.calrirel.timesheet.ReqKit.tasksOf
import net.calrirel.timesheet.ReqKit.textOf
import net.calrirel.timesheet.ReqKit.texts
import net.calrirel.timesheet.ReqKit.tick
import net.calrirel.timesheet.ReqKit.type
import net.calrirel.timesheet.ReqKit.unique
import net.calrirel.timesheet.ReqKit.uploadRequirement
import net.calrirel.timesheet.ReqKit.uploadTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class TaskAssignTest : AppTest() {

    /** The task-assign screen of the requirement showing [reqDesc], reached through its follow-up screen's menu. */
    private fun openAssign(reqDesc: String): TaskAssignEntryActivity {
        val followUp = openFollowUp(reqDesc)
        shadowOf(followUp).clickMenuItem(R.id.action_task_assign_entry)
        // The wait holds until the entry screen shows this requirement's description, so callers
        // never type into a form whose requirement is not yet loaded.
        return followUp.next(TaskAssignEntryActivity::class.java).also { a -> waitUntil { a.textOf(R.id.textViewReqDesc) == reqDesc } }
    }

    private fun TaskAssignEntryActivity.fill(desc: String) {
        // Every caller gets a valid priority, type, description and 2 hours, so any toast that
        // follows comes from the assignment fields the test sets afterwards.
        click(R.id.linearPriority); pick("Medium")
        click(R.id.linearTaskType); pick("Coding")
        type(R.id.editTextTaskAssignDescription, desc)
        type(R.id.editTextTaskHours, "2")
    }

    /**
     * Returns the checkbox in the popup row showing the given text; the !! fails the test at once
     * if no such row exists.
     */
    private fun TaskAssignEntryActivity.box(text: String) =
        findViewById<RecyclerView>(R.id.recyclerViewPopUp).rowWith(text)!!.findViewById<CheckBox>(R.id.chkSel)

    @Test
    fun aTaskOfARequirementIsAssignedToAPerson() {
        val home = signedInManager()
        val reqDesc = unique("Payroll module")
        val req = home.uploadRequirement(reqDesc, 2)
        val assign = openAssign(reqDesc)
        val desc = unique("Build the salary slip")
        assign.fill(desc)
        assign.type(R.id.editTextTaskDays, "1")
        assign.type(R.id.editTextTaskMins, "30")
        assign.click(R.id.radioIndividual)
        assign.click(R.id.textViewTaskAssignTo); assign.type(R.id.editTextSearch, "Neha")
        // The search narrows the popup to one row; waiting for itemCount == 1 keeps tick from
        // acting on the unfiltered list.
        waitUntil { assign.findViewById<RecyclerView>(R.id.recyclerViewPopUp).adapter!!.itemCount == 1 }
        assign.tick("Neha Joshi"); assign.click(R.id.btnPopUpSubmit)
        // Submitting the popup copies the choice into the screen's own employee list, whose first
        // row must hold only the chosen name.
        assertEquals(listOf("Neha Joshi"), assign.findViewById<RecyclerView>(R.id.recyclerViewEmp).row(0).texts())
        assign.click(R.id.btnSubmit)
        // A successful submit leaves for MainActivity; a refused one would only raise a toast.
        assertEquals(MainActivity::class.java.name, startedName(assign))

        // The saved task is not visible at once, so the test polls the Individual summary until
        // its unique description appears. It then checks that row's requirement code and the
        // employee, type and priority chosen on the form.
        waitUntil { home.summary("Individual").any { it.taskAssignDesc == desc } }
        val task = home.summary("Individual").first { it.taskAssignDesc == desc }
        assertEquals(req.reqEntryCd, task.reqEntryCd)
        assertEquals("Neha Joshi", task.toEmployeeName)
        assertEquals("Coding", task.taskType)
        assertEquals("Medium", task.priority)
    }

    @Test
    fun assignModesTakeOneEmployeeSeveralEmployeesOrOneDepartment() {
        val home = signedInManager()
        val reqDesc = unique("Site audit")
        home.uploadRequirement(reqDesc, 2)

        // Individual: a second employee is refused, and without one the task is not saved.
        var assign = openAssign(reqDesc)
        assign.fill(unique("Nobody yet"))
        assign.click(R.id.radioIndividual)
        assign.click(R.id.btnSubmit)
        // In Individual mode with no employee chosen, submit is refused and the screen stays open.
        assertEquals("Please Select Employee to whom the Task is going to be assigned", ShadowToast.getTextOfLatestToast())
        assign.click(R.id.textViewTaskAssignTo); assign.tick("Neha Joshi"); assign.tick("Sunil Patil")
        // A second tick in Individual mode is rejected with this toast and its box stays
        // unchecked.
        assertEquals("Only One Employee to be selected", ShadowToast.getTextOfLatestToast())
        assertFalse(assign.box("Sunil Patil").isChecked)

        // Group: one employee is not a group; two are.
        assign.click(R.id.radioGroup)
        // After switching to Group, a popup submit with one employee is refused. The form submit
        // then gives the plural message, so the single pick was not kept as a group.
        assign.click(R.id.textViewTaskAssignTo); assign.tick("Neha Joshi"); assign.click(R.id.btnPopUpSubmit)
        assertEquals("Please select multiple Employee in group for Assigning Task", ShadowToast.getTextOfLatestToast())
        assign.click(R.id.btnSubmit)
        assertEquals("Please Select Employees to whom the Task is going to be assigned", ShadowToast.getTextOfLatestToast())
        // Ticking a second person and submitting the popup makes a valid group, as the later check
        // for both names confirms.
        assign.click(R.id.textViewTaskAssignTo); assign.tick("Sunil Patil"); assign.click(R.id.btnPopUpSubmit)
        // With a valid group, 9 hours hits the same 8-hour ceiling; 8 is accepted.
        assign.type(R.id.editTextTaskHours, "9")
        assign.click(R.id.btnSubmit)
        assertEquals("The Hours should not be greater than 8", ShadowToast.getTextOfLatestToast())
        assign.type(R.id.editTextTaskHours, "8")
        val group = unique("Group task")
        assign.type(R.id.editTextTaskAssignDescription, group)
        assign.click(R.id.btnSubmit)
        // A group assignment saves one row per member, hence the wait for exactly two rows with
        // this description.
        waitUntil { home.summary("Group").count { it.taskAssignDesc == group } == 2 }
        assertEquals(setOf("Neha Joshi", "Sunil Patil"), home.summary("Group").filter { it.taskAssignDesc == group }.map { it.toEmployeeName }.toSet())

        // Department: one department only; its people get the task.
        assign = openAssign(reqDesc)
        val dept = unique("Department task")
        assign.fill(dept)
        assign.click(R.id.radioDepartment)
        assign.click(R.id.btnSubmit)
        assertEquals("Please Select Department for Assigning the Task", ShadowToast.getTextOfLatestToast())
        // Only one department may be ticked; the second tick raises this toast.
        assign.click(R.id.textViewTaskAssignDept); assign.tick("Accounts"); assign.tick("Software")
        assertEquals("Only One Department to be selected", ShadowToast.getTextOfLatestToast())
        assign.click(R.id.btnPopUpSubmit)
        assign.click(R.id.btnSubmit)
        waitUntil { home.summary("Department").any { it.taskAssignDesc == dept } }
        // The task is saved once per person in the chosen department, which here yields one row
        // naming one employee.
        assertEquals(listOf("Meera Shah"), home.summary("Department").filter { it.taskAssignDesc == dept }.map { it.toEmployeeName })
    }

    @Test
    fun withoutARequirementTheUserIsSentToTheList() {
        signedInManager()
        // Built with no intent extras, the screen has no requirement to assign against, so it
        // starts the requirement list and finishes itself.
        val assign = Robolectric.buildActivity(TaskAssignEntryActivity::class.java).setup().get()
        assertEquals(RequirementListActivity::class.java.name, startedName(assign))
        assertTrue(assign.isFinishing)
    }

    @Test
    fun tasksAssignedByMeAreListedAndOneIsMarkedCompleted() {
        val home = signedInManager()
        val reqDesc = unique("Vendor onboarding")
        val req = home.uploadRequirement(reqDesc, 2)
        val desc = unique("Collect vendor documents")
        // The task is uploaded directly, not through the entry screen, and starts as work in
        // progress.
        val task = home.uploadTask(req.reqEntryCd!!, desc, toEmp = 3)
        val followUp = openFollowUp(reqDesc)
        shadowOf(followUp).clickMenuItem(R.id.action_task_assign_list)
        val list = followUp.next(TaskAssignListActivity::class.java)

        // The list nests rows: each requirement row holds its own RecyclerView, under the same id,
        // listing its tasks. awaitRow finds the matching row by text at each level.
        fun TaskAssignListActivity.taskRow() = findViewById<RecyclerView>(R.id.recyclerViewTaskAssignList).awaitRow(reqDesc)
            .findViewById<RecyclerView>(R.id.recyclerViewTaskAssignList).awaitRow(desc)
        // Icons are compared by the drawable resource id that Robolectric recorded when the
        // drawable was created.
        fun TaskAssignListActivity.icon() = shadowOf(taskRow().findViewById<ImageView>(R.id.imgTaskStatus).drawable).createdFromResId
        assertEquals(R.drawable.ic_task_wip_24dp, list.icon())
        list.taskRow().performClick()
        // Tapping the row asks for confirmation of completion; answer yields that dialog's
        // message, and the app then returns to MainActivity.
        assertEquals("Do you want to complete the Assigned Task!!", answer())
        assertEquals(MainActivity::class.java.name, startedName(list))
        // Completion is checked first on the stored task itself. Only then is a fresh list
        // activity built, and its icon must switch to the completed drawable.
        waitUntil { home.tasksOf(req.reqEntryCd!!).first { it.taskAssignCd == task.taskAssignCd }.completed == 1 }
        val again = Robolectric.buildActivity(TaskAssignListActivity::class.java).setup().get()
        waitUntil { again.icon() == R.drawable.ic_task_completed_24dp }
    }
}
