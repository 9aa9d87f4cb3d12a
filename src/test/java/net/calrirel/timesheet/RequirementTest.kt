package net.calrirel.timesheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.ReqTaskFollowUpDetailActivity
import net.calrirel.timesheet.activity.RequirementEntryActivity
import net.calrirel.timesheet.activity.RequirementListActivity
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.model.RequirementMaster
import net.calrirel.timesheet.model.TaskAssignMaster
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListItem
import net.calrirel.timesheet.model.server.TaskAssignedReqDetailListItem
import net.calrirel.timesheet.model.server.RequirementListItem
import net.calrirel.timesheet.service.ServerResponseService
import net.calrirel.timesheet.utility.Validation
import net.calrirel.timesheet.ReqKit.answer
import net.calrirel.timesheet.ReqKit.awaitRow
import net.calrirel.timesheet.ReqKit.click
import net.calrirel.timesheet.ReqKit.daysFromToday
import net.calrirel.timesheet.ReqKit.dmy
import net.calrirel.timesheet.ReqKit.enter
import net.calrirel.timesheet.ReqKit.listed
import net.calrirel.timesheet.ReqKit.newRequirement
import net.calrirel.timesheet.ReqKit.next
import net.calrirel.timesheet.ReqKit.pick
import net.calrirel.timesheet.ReqKit.pickDate
import net.calrirel.timesheet.ReqKit.row
import net.calrirel.timesheet.ReqKit.rowWith
import net.calrirel.timesheet.ReqKit.signedInManager
import net.calrirel.timesheet.ReqKit.tab
import net.calrirel.timesheet.ReqKit.textOf
import net.calrirel.timesheet.ReqKit.texts
import net.calrirel.timesheet.ReqKit.type
import net.calrirel.timesheet.ReqKit.unique
import net.calrirel.timesheet.ReqKit.uploadRequirement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Helpers the requirement, task-assign and follow-up tests share: driving the screens and reading the stand-in through the app's own calls. */
object ReqKit {
    /** A started activity of the given class, built from the intent the app sent. */
    fun <T : Activity> Activity.next(type: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lays the list out with row [pos] in view and returns that row. */
    fun RecyclerView.row(pos: Int): View {
        scrollToPosition(pos)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The texts of the visible views in this view. */
    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The row of this list that shows [text], or null. */
    fun RecyclerView.rowWith(text: String): View? =
        (0 until (adapter?.itemCount ?: 0)).asSequence().map { row(it) }.firstOrNull { r -> r.texts().any { text in it } }

    /** Waits for the list to show [text] and returns that row. */
    fun RecyclerView.awaitRow(text: String): View {
        waitUntil { rowWith(text) != null }
        return rowWith(text)!!
    }

    /** Taps the bottom-sheet row that shows [text]. */
    fun Activity.pick(text: String) = findViewById<RecyclerView>(R.id.recyclerViewPopUp).rowWith(text)!!.performClick()

    /** Ticks the bottom-sheet check box of the row that shows [text], unless it is ticked already. */
    fun Activity.tick(text: String) {
        val box = findViewById<RecyclerView>(R.id.recyclerViewPopUp).rowWith(text)!!.findViewById<CheckBox>(R.id.chkSel)
        if (!box.isChecked) box.performClick()
    }

    /** The screen's own view of this id, not one in a list row that uses the same id. */
    fun View.own(id: Int): View? = if (this.id == id) this else if (this is ViewGroup && this !is RecyclerView)
        (0 until childCount).firstNotNullOfOrNull { getChildAt(it).own(id) } else null
    fun Activity.own(id: Int): View = window.decorView.own(id)!!
    fun Activity.click(id: Int) = own(id).performClick()
    fun Activity.type(id: Int, text: String) = (own(id) as EditText).setText(text)
    fun Activity.textOf(id: Int) = (own(id) as TextView).text.toString()

    /** The latest AlertDialog: its message, after which [button] is pressed (none when 0). */
    fun answer(button: Int = DialogInterface.BUTTON_POSITIVE): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        if (button != 0) dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    fun daysFromToday(days: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
    fun dmy(c: Calendar): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.time)

    /** Opens the date picker behind [id] and sets the date [days] from today. */
    fun Activity.pickDate(id: Int, days: Int) {
        click(id)
        val c = daysFromToday(days)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A signed-in manager (Ravi, employee 2, department Software) on a started screen. */
    fun signedInManager(): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { signIn(it, "9000000002", "manager@2") }

    /** Fills RequirementEntryActivity as the user does and submits it. */
    fun RequirementEntryActivity.enter(desc: String, client: String = "Northwind", priority: String = "High", entryDaysAgo: Int = 0) {
        if (entryDaysAgo > 0) pickDate(R.id.linearEntryDate, -entryDaysAgo)
        pickDate(R.id.linearDeliveryDate, 10)
        click(R.id.linearClientName); pick(client)
        click(R.id.linearPriority); pick(priority)
        click(R.id.textViewReqDept); tick("Software"); click(R.id.btnPopUpSubmit)
        click(R.id.textViewFollowUpDept); tick("Field Survey"); click(R.id.btnPopUpSubmit)
        click(R.id.linearRequirementType); pick("New Feature")
        type(R.id.editTextReqDescription, desc)
        click(R.id.btnSubmit)
    }

    /** The requirement of this description as the stand-in lists it to the signed-in user (read through the app's own call). */
    fun Context.listed(desc: String, status: Int = 1): RequirementListItem? {
        val user = MasterLocalDao(this).getUserDetail()
        val dept = MasterLocalDao(this).getEmployeeMasterNameByCd(user.employee_Cd).departmentCd
        return ServerResponseService(this).getRequirementListDetailFromServer(user.userName, APIUrl.APP_NAME, user.userType!!, "$dept", status, "All", "All")
            .execute().body()!!.requirementList!!.firstOrNull { it.reqDescription == desc }
    }

    /** A new requirement entered through RequirementEntryActivity by the signed-in user, once the stand-in holds it. */
    fun Activity.newRequirement(desc: String, client: String = "Northwind", priority: String = "High", entryDaysAgo: Int = 0): RequirementListItem {
        Robolectric.buildActivity(RequirementEntryActivity::class.java).setup().get().enter(desc, client, priority, entryDaysAgo)
        waitUntil { listed(desc) != null }
        return listed(desc)!!
    }

    /** A requirement of [executiveCd] for the Software department, sent through the app's upload call, once the stand-in holds it. */
    fun Context.uploadRequirement(desc: String, executiveCd: Int): RequirementListItem {
        val now = Validation().systemDateTime
        ServerUploadDao(this).uploadRequirementEntryToServerDb(RequirementMaster(0, now, desc, 2, "2", "", "Low",
            Validation().currentDate, executiveCd, 3, 4, 1, "", "Y", "test", now, "", "", ""))
        waitUntil { listed(desc) != null }
        return listed(desc)!!
    }

    /** The tasks of requirement [reqCd] with their follow-ups, as the stand-in gives them (the app's own call). */
    fun Context.tasksOf(reqCd: Int): List<ReqTaskFollowUpDetailListItem> {
        val user = MasterLocalDao(this).getUserDetail()
        return ServerResponseService(this).getReqTaskFollowUpListFromServer(user.userName, APIUrl.APP_NAME, user.userType!!, reqCd, "ZERO", "TaskAssignMaster")
            .execute().body()!!.reqTaskFollowUpDetailList!!
    }

    /** The task rows the stand-in summarises for the signed-in user under a Home filter (Self, Individual, Group, Department). */
    fun Context.summary(filter: String): List<TaskAssignedReqDetailListItem> {
        val user = MasterLocalDao(this).getUserDetail()
        val dept = MasterLocalDao(this).getEmployeeMasterNameByCd(user.employee_Cd).departmentCd!!
        return ServerResponseService(this).getTaskAssignedSummaryFromServer(user.userName, APIUrl.APP_NAME, user.userType!!, "Zero", dept, user.employee_Cd, filter + "ReqDetail", "All")
            .execute().body()!!.taskAssignedReqSummaryList!!.flatMap { it!!.taskAssignedReqDetailList!!.filterNotNull() }
    }

    /** A task of requirement [reqCd] assigned by the signed-in user through the app's upload call, once the stand-in holds it. */
    fun Context.uploadTask(reqCd: Int, desc: String, type: String = "Individual", toEmp: Int = 0, toEmps: String = "", toDept: Int = 0): ReqTaskFollowUpDetailListItem {
        val user = MasterLocalDao(this).getUserDetail()
        val now = Validation().systemDateTime
        ServerUploadDao(this).uploadTaskAssignEntryToServerDb(TaskAssignMaster(0, reqCd, now, 2, type, toEmp, toEmps, toDept, desc, "High",
            user.employee_Cd, 0, 0, 1, "2.0", "", "Y", user.userName, now))
        waitUntil { tasksOf(reqCd).any { it.taskAssignDesc == desc } }
        return tasksOf(reqCd).first { it.taskAssignDesc == desc }
    }

    /** The follow-up screen of the requirement showing [desc], reached as the user does: its row in the requirement list. */
    fun openFollowUp(desc: String): ReqTaskFollowUpDetailActivity {
        val list = Robolectric.buildActivity(RequirementListActivity::class.java).setup().get()
        list.findViewById<RecyclerView>(R.id.recyclerViewReqList).awaitRow(desc).performClick()
        return list.next(ReqTaskFollowUpDetailActivity::class.java)
    }

    /** The main screen on the bottom item [item]. */
    fun MainActivity.tab(item: Int): MainActivity = apply {
        findViewById<BottomNavigationView>(R.id.navigation_bottom).selectedItemId = item
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun startedName(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    fun unique(what: String) = "$what ${System.nanoTime()}"
}

class RequirementTest : AppTest() {

    private fun RequirementListActivity.list() = findViewById<RecyclerView>(R.id.recyclerViewReqList)

    /** Opens the status menu of the row showing [desc] and picks [item]. */
    private fun RequirementListActivity.statusMenu(desc: String, item: Int) {
        list().awaitRow(desc).findViewById<View>(R.id.textViewReqStatusPopUpMenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    @Test
    fun newRequirementIsSavedAndListed() {
        val home = signedInManager()
        val desc = unique("Stock report export")
        val entry = Robolectric.buildActivity(RequirementEntryActivity::class.java).setup().get()
        entry.enter(desc, client = "Northwind", priority = "Medium", entryDaysAgo = 2)
        waitUntil { home.listed(desc) != null }
        val saved = home.listed(desc)!!
        assertEquals(2, saved.executiveCd)
        assertEquals("2", saved.reqDeptCds)
        assertEquals("3", saved.followUpDeptCds)
        val row = entry.next(RequirementListActivity::class.java).list().awaitRow(desc).texts()
        assertTrue(row.toString(), row.containsAll(listOf("Northwind Traders", "Medium", "New Feature",
            dmy(daysFromToday(-2)) + " - " + dmy(daysFromToday(10)))))
    }

    @Test
    fun aRequirementsEntryDateLeavesTheTaskEntryDateAlone() {
        signedInManager()
        Robolectric.buildActivity(RequirementEntryActivity::class.java).setup().get().pickDate(R.id.linearEntryDate, -3)
        val taskEntry = Robolectric.buildActivity(TaskEntryActivity::class.java).setup().get()
        assertEquals(SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(Date()), taskEntry.textOf(R.id.textViewEntryDate))
    }

    @Test
    fun requirementsAreListedByStatusSearchedAndClosedByTheirExecutive() {
        val home = signedInManager()
        val desc = unique("Barcode labels")
        home.newRequirement(desc)
        home.uploadRequirement(unique("Other requirement"), 2)
        // The requirement list is reached from the main screen's Home tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().tab(R.id.navigation_home)
        main.click(R.id.textViewRequirementMenu)
        val list = main.next(RequirementListActivity::class.java)
        list.list().awaitRow(desc)
        val search = list.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery(desc.uppercase(), false)
        waitUntil { list.list().adapter!!.itemCount == 1 }
        assertTrue(list.list().row(0).texts().contains(desc))

        list.statusMenu(desc, R.id.action_req_close)
        assertEquals("Do you want to Close the Requirement?", answer())
        waitUntil { home.listed(desc, 2) != null }
        assertNull(home.listed(desc, 1))
        val reopened = list.next(RequirementListActivity::class.java)
        reopened.click(R.id.radioClosed)
        reopened.list().awaitRow(desc)
        reopened.click(R.id.radioOpen)
        waitUntil { reopened.list().rowWith(desc) == null }
    }

    @Test
    fun onlyTheExecutiveChangesStatusOrEditsAndNoChangesNothing() {
        val home = signedInManager()
        val others = unique("Directors requirement")
        val own = unique("Own requirement")
        home.uploadRequirement(others, 1)
        home.uploadRequirement(own, 2)
        val list = Robolectric.buildActivity(RequirementListActivity::class.java).setup().get()
        for (item in listOf(R.id.action_req_close, R.id.action_req_edit)) {
            list.statusMenu(others, item)
            assertEquals("You do not have the access!!", answer())
        }
        assertNull(shadowOf(list).nextStartedActivity)

        list.statusMenu(own, R.id.action_req_open)
        assertEquals("The Requirement is already Open. Please click on another options", answer())
        list.statusMenu(own, R.id.action_req_cancel)
        assertEquals("Do you want to Cancel the Requirement?", answer(DialogInterface.BUTTON_NEGATIVE))
        list.statusMenu(own, R.id.action_req_cancel)
        assertEquals("Do you want to Cancel the Requirement?", answer(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(home.listed(own) != null)
    }

    @Test
    fun editingKeepsTheEntryDateClientAndPriority() {
        val home = signedInManager()
        val desc = unique("Water meter survey")
        val record = home.newRequirement(desc, client = "City Water", priority = "Low", entryDaysAgo = 3)
        // Another entry started and left: its picks become the remembered client and priority.
        Robolectric.buildActivity(RequirementEntryActivity::class.java).setup().get().apply {
            click(R.id.linearClientName); pick("Northwind")
            click(R.id.linearPriority); pick("High")
        }
        val list = Robolectric.buildActivity(RequirementListActivity::class.java).setup().get()
        list.statusMenu(desc, R.id.action_req_edit)
        val edit = list.next(RequirementEntryActivity::class.java)
        assertEquals(dmy(daysFromToday(-3)), edit.textOf(R.id.textViewEntryDate))
        assertEquals(dmy(daysFromToday(10)), edit.textOf(R.id.textViewDeliveryDate))
        assertEquals("City Water Board", edit.textOf(R.id.textViewClientName))
        assertEquals("Low", edit.textOf(R.id.textViewPriority))
        assertEquals(desc, edit.textOf(R.id.editTextReqDescription))

        val changed = unique("Water meter survey, phase 2")
        edit.type(R.id.editTextReqDescription, changed)
        edit.click(R.id.btnSubmit)
        waitUntil { home.listed(changed) != null }
        val saved = home.listed(changed)!!
        assertEquals(record.reqEntryCd, saved.reqEntryCd)
        assertEquals(record.reqEntryDate, saved.reqEntryDate)
        assertEquals(3, saved.clientCd)
        assertEquals("Low", saved.priority)
        assertNull(home.listed(desc))
    }
}
