/*
 * Builds and submits a task assignment for the requirement whose code was saved in shared
 * preferences, after showing that requirement's details fetched from the server. The user picks a
 * date, priority, task type and assignees through one bottom sheet; intPopUpFlag switches its
 * title, list and search filter. The two nested adapters record employee or department ticks in
 * companion-object lists, and the sheet's submit button turns those lists into the assignee codes.
 * The main submit button folds days, hours and minutes into one hours string, checks the form in a
 * fixed order, and only then calls saveData. saveData packs the fields into a TaskAssignMaster,
 * passes it to SyncDataService when a network is present, and returns to MainActivity.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.DepartmentCheckedAdapter
import net.calrirel.timesheet.adapter.EmployeeCheckedAdapter
import net.calrirel.timesheet.adapter.PriorityAdapter
import net.calrirel.timesheet.adapter.TaskTypesAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.Priotity
import net.calrirel.timesheet.model.TaskAssignMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.RequirementDetail
import net.calrirel.timesheet.model.server.RequirementDetailRes
import net.calrirel.timesheet.service.ServerResponseService
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for both the priority and the task-type adapters, so picking a row in
 * the shared bottom sheet calls back into onPriotityItemClick or onTaskTypeItemClick here.
 */
class TaskAssignEntryActivity : AppCompatActivity(), PriorityAdapter.ItemClickListener, TaskTypesAdapter.ItemClickListener {

    /**
     * Held as nullable copies of the activity itself so the listeners and adapters below can pass
     * a Context or Activity without qualifying this.
     */
    private var context: Context? = this
    private var activity: Activity? = this
    private var toolbar: Toolbar? = null
    private var imgPhoto: CircleImageView? = null
    private var textViewExecutiveName: TextView? = null
    private var textViewEntryDate: TextView? = null
    private var textViewClientName: TextView? = null
    private var textViewReqPriority: TextView? = null
    private var textViewReqType: TextView? = null
    private var textViewReqDesc: TextView? = null
    private var textViewAssignDate: TextView? = null
    private var textViewPriority: TextView? = null
    var sharedPref: SharedPreferences? = null
    var cal = Calendar.getInstance()
    /**
     * Tells which list the bottom sheet is showing: 1 priority, 2 task type, 3 employees, 4
     * departments. The search box's TextWatcher reads it to pick the adapter whose filter gets the
     * typed text. It keeps the last value after the sheet closes.
     */
    var intPopUpFlag: Int? = 0

    /**
     * taskAssignCd and taskCompleted are only set here, so every entry built by saveData carries 0
     * for both.
     */
    var taskAssignCd: Int? = 0
    var reqEntryCd: Int? = 0
    var executiveCd: Int? = 0
    var departmentCd: Int? = 0
    var officeTaskCd: Int? = 0
    var taskCompleted: Int? = 0
    var taskAssignEditFlag: Int? = 0
    /**
     * Date in APIUrl.dateTimeFormatter form that goes into the saved entry. It is separate from
     * the slash-formatted text shown in textViewAssignDate.
     */
    private var taskAssignDate: String = ""
    private var strPriority: String? = ""
    private var taskAssignType: String? = ""
    var toExecutiveCd: Int? = 0
    /**
     * Comma-joined employee codes for a Group assignment, for example "12,15,20". It is filled
     * only by the popup submit button.
     */
    private var toExecutiveCds: String? = ""
    var toDepartmentCd: Int? = 0
    private var taskAssignDesc: String = ""
    private var strRemark: String = ""
    /**
     * A new entry always starts with status code 1.
     */
    private var taskAssignStatusCd: Int? = 1
    private var taskAssignStatus: String = "Assigned"
    /**
     * Total effort as "hours.minutes", built by the submit button, for example "19.05".
     */
    private var hours: String? = ""

    private var textViewTaskType: TextView? = null
    private var textViewTaskAssignTo: TextView? = null
    private var textViewTaskAssignDept: TextView? = null
    private var recyclerViewEmp: RecyclerView? = null
    private var recyclerViewDept: RecyclerView? = null
    private var editTextTaskAssignDescription: EditText? = null
    private var editTextTaskDays: EditText? = null
    private var editTextTaskHours: EditText? = null
    private var editTextTaskMins: EditText? = null
    private var editTextRemark: EditText? = null
    private var linearAssignDate: LinearLayout? = null
    private var linearPriority: LinearLayout? = null
    private var linearTaskType: LinearLayout? = null
    private var linearExecutive: LinearLayout? = null
    private var linearDepartment: LinearLayout? = null
    private var radioTaskEditYes: RadioButton? = null
    private var radioTaskEditNo: RadioButton? = null
    private var radioIndividual: RadioButton? = null
    private var radioGroup: RadioButton? = null
    private var radioDepartment: RadioButton? = null
    private var btnSubmit: Button? = null

    private lateinit var bottomSheetBehaviorPopUp: BottomSheetBehavior<RelativeLayout>
    private var bottomSheetListPopUp: RelativeLayout? = null
    private var textViewPopUpTitle: TextView? = null
    private var imgPopUpClose: ImageView? = null
    private var editTextSearch: EditText? = null
    private var recyclerViewPopUp: RecyclerView? = null
    private var btnPopUpSubmit: Button? = null

    private var priorityAdapter: PriorityAdapter? = null
    private var priorityList: List<Priotity>? = null

    private var taskTypesAdapter: TaskTypesAdapter? = null
    private var taskTypeList: List<OfficeTaskMaster>? = null

    /**
     * Recreated each time its list is opened; the selections themselves live in empSelList, so
     * earlier ticks survive a reopen.
     */
    private var checkMultiEmpsAdapter: CheckMultiEmpsAdapter? = null
    private var empMasterList: List<EmployeeMaster>? = null

    private var checkMultiDeptsAdapter: CheckMultiDeptsAdapter? = null
    private var deptMasterList: List<DepartmentMaster>? = null

    private var cardViewReq: CardView? = null

    private var user: User? = null
    private var employeeCheckedAdapter: EmployeeCheckedAdapter? = null
    /**
     * Employees resolved from empSelList when the popup is submitted. They are shown read-only
     * under the assign-to field through employeeCheckedAdapter.
     */
    private var empSelectedMasterList: MutableList<EmployeeMaster>? = null

    private var departmentCheckedAdapter: DepartmentCheckedAdapter? = null
    private var deptSelectedMasterList: MutableList<DepartmentMaster>? = null

    companion object {
        /**
         * These selections live in the companion object so the nested adapters can read and change
         * them. Being static, they are shared by every instance of this screen, so they are
         * cleared when the screen is created and on a mode switch. Codes are kept as strings, so
         * employee 12 is stored as "12".
         */
        private var empSelList: ArrayList<String> = ArrayList()
        private val deptSelList: ArrayList<String> = ArrayList()
        /**
         * Code of the employee ticked first in Individual mode; tempdept does the same for the
         * department list. A later click on a different row is refused while one selection is
         * held.
         */
        private var tempemp: Int? = 0
        private var tempdept: Int? = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_assign_entry)

        // The static selection lists may still hold codes from an earlier visit to this screen, so
        // they are emptied before any adapter reads them.
        empSelList.clear()
        deptSelList.clear()
        initViews()
    }

    /**
     * Back first closes an open bottom sheet. The activity only leaves once the sheet is already
     * collapsed.
     */
    override fun onBackPressed() {
        if (bottomSheetBehaviorPopUp.state == BottomSheetBehavior.STATE_COLLAPSED) {
            super.onBackPressed()
        } else {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Reads the requirement and user codes, binds every view, wires all listeners, and starts the
     * server request for the requirement details. It runs once, from onCreate.
     */
    private fun initViews() {

        setToolBarTitle("Task Assign Entry")
        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, 0)

        // A requirement code of 0 means none was chosen, so the user is sent back to the
        // requirement list.
        reqEntryCd = sharedPref!!.getInt(APIUrl.SH_REQ_ENTRY_CD, 0)
        if (reqEntryCd == 0) {
            goToReqListActivity()
        }

        // The logged-in employee becomes the assigner, and their department is looked up from the
        // local employee master.
        executiveCd = MasterLocalDao(context).userDetail.employee_Cd
        if (executiveCd == 0) {
            finish()
        }
        departmentCd = MasterLocalDao(context).getEmployeeMasterNameByCd(executiveCd!!).departmentCd!!

        cardViewReq = findViewById(R.id.cardViewReq)
        imgPhoto = findViewById(R.id.imgPhoto)
        textViewExecutiveName = findViewById(R.id.textViewExecutiveName)
        textViewEntryDate = findViewById(R.id.textViewEntryDate)
        textViewClientName = findViewById(R.id.textViewClientName)
        textViewReqPriority = findViewById(R.id.textViewReqPriority)
        textViewReqType = findViewById(R.id.textViewReqType)
        textViewReqDesc = findViewById(R.id.textViewReqDesc)
        textViewAssignDate = findViewById(R.id.textViewAssignDate)
        textViewPriority = findViewById(R.id.textViewPriority)
        textViewTaskType = findViewById(R.id.textViewTaskType)
        textViewTaskAssignTo = findViewById(R.id.textViewTaskAssignTo)
        textViewTaskAssignDept = findViewById(R.id.textViewTaskAssignDept)
        recyclerViewEmp = findViewById(R.id.recyclerViewEmp)
        recyclerViewDept = findViewById(R.id.recyclerViewDept)
        editTextTaskAssignDescription = findViewById(R.id.editTextTaskAssignDescription)
        editTextTaskDays = findViewById(R.id.editTextTaskDays)
        editTextTaskHours = findViewById(R.id.editTextTaskHours)
        editTextTaskMins = findViewById(R.id.editTextTaskMins)
        editTextRemark = findViewById(R.id.editTextRemark)
        btnSubmit = findViewById(R.id.btnSubmit)
        radioTaskEditYes = findViewById(R.id.radioTaskEditYes)
        radioTaskEditNo = findViewById(R.id.radioTaskEditNo)
        radioIndividual = findViewById(R.id.radioIndividual)
        radioGroup = findViewById(R.id.radioGroup)
        radioDepartment = findViewById(R.id.radioDepartment)

        linearAssignDate = findViewById(R.id.linearAssignDate)
        linearPriority = findViewById(R.id.linearPriority)
        linearTaskType = findViewById(R.id.linearTaskType)
        linearExecutive = findViewById(R.id.linearExecutive)
        linearDepartment = findViewById(R.id.linearDepartment)
        bottomSheetListPopUp = findViewById(R.id.bottom_sheet_list_pop_up)


        textViewPopUpTitle = findViewById(R.id.textViewPopUpTitle)
        imgPopUpClose = findViewById(R.id.imgPopUpClose)
        editTextSearch = findViewById(R.id.editTextSearch)
        recyclerViewPopUp = findViewById(R.id.recyclerViewPopUp)
        btnPopUpSubmit = findViewById(R.id.btnPopUpSubmit)

        // The priority, task-type, employee and department pickers all reuse this one sheet. Its
        // state is also what onBackPressed checks.
        bottomSheetBehaviorPopUp = BottomSheetBehavior.from<RelativeLayout>(bottomSheetListPopUp!!)

        // The assign date defaults to now. It is shown in slash day-month-year form, and
        // taskAssignDate holds the same moment in the save format.
        val assignDate: Date = Date()
        var assignDateFormat = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)

        textViewAssignDate?.text = assignDateFormat.format(assignDate).toString()

        taskAssignDate = APIUrl.dateTimeFormatter.format(assignDate)
        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, 0)
        // The priority last chosen, which onPriotityItemClick stores under SH_PRIORITY, is read
        // back so the field starts filled. When nothing is stored, the field starts empty.
        strPriority = sharedPref!!.getString(APIUrl.SH_PRIORITY, "")

        if (!TextUtils.isEmpty(strPriority)) {
            textViewPriority?.text = strPriority
        }else{
            textViewPriority?.text = strPriority
        }

        val datePickerOnDataSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // Only the date fields of cal change; its time of day stays at the moment cal was
                // created. updateAssignDateInView then formats cal for both display and saving.
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DATE, dayOfMonth)

                updateAssignDateInView()
            }

        // The picker always opens on today's date, not on a date chosen earlier.
        linearAssignDate?.setOnClickListener {
            val today = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                this,
                datePickerOnDataSetListener,
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)
            )
            // Setting minDate to the current time blocks days before today, so the assign date
            // can't be in the past.
            datePickerDialog.datePicker.minDate = today.getTimeInMillis()
            datePickerDialog.show()
        }

        // Opens the sheet as a single-column list of priorities built from APIUrl.priorityArray
        // each time. Row clicks arrive at onPriotityItemClick.
        linearPriority?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 1
            textViewPopUpTitle!!.text = "Select Priority"
            val gridLayoutManager = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = gridLayoutManager

            priorityList = ArrayList()

            val arryPriority: Array<String> = APIUrl.priorityArray
            for (i in arryPriority.indices) {
                val priotity = Priotity()
                priotity.strPriotity = arryPriority[i]
                (priorityList as ArrayList<Priotity>).add(priotity)
            }

            // The same list is passed as both the full and the filtered list, so the adapter
            // starts with every priority shown.
            priorityAdapter = PriorityAdapter(context!!, priorityList!!, priorityList!!)
            recyclerViewPopUp!!.adapter = priorityAdapter

            priorityAdapter!!.setOnPriotityItemClick(this)
            priorityAdapter!!.notifyDataSetChanged()
        }

        // Opens the sheet with the office task types from the local master. Row clicks arrive at
        // onTaskTypeItemClick, which stores officeTaskCd.
        linearTaskType?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 2
            textViewPopUpTitle!!.text = "Select Task Type"
            val gridLayoutManager = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = gridLayoutManager

            taskTypeList = MasterLocalDao(context).allOfficeTaskNameList

            taskTypesAdapter = TaskTypesAdapter(context!!, taskTypeList!!, taskTypeList!!)
            recyclerViewPopUp!!.adapter = taskTypesAdapter

            taskTypesAdapter!!.setOnTaskTypeItemClick(this)
            taskTypesAdapter!!.notifyDataSetChanged()
        }

        // taskAssignEditFlag goes into the entry as 1 for Yes and 0 for No, and it starts at 0.
        radioTaskEditYes?.setOnClickListener {
            taskAssignEditFlag = 1
        }

        radioTaskEditNo?.setOnClickListener {
            taskAssignEditFlag = 0
        }

        // Individual is the starting mode, so the employee section shows and the department
        // section is hidden until a radio button changes it.
        taskAssignType = "Individual"
        linearExecutive!!.visibility = View.VISIBLE
        linearDepartment!!.visibility = View.GONE

        // Switching mode drops any employee ticks and hides the chosen-employee list, so picks
        // made under Group can't carry into the one-employee Individual rules.
        radioIndividual?.setOnClickListener {
            if(empSelList.isNotEmpty()) {
                empSelList.clear()
                recyclerViewEmp!!.visibility = View.GONE
            }

            toExecutiveCd = 0
            taskAssignType = "Individual"
            linearExecutive!!.visibility = View.VISIBLE
            linearDepartment!!.visibility = View.GONE
        }

        // Group mode uses the same employee section but lets several employees be ticked. Earlier
        // ticks are cleared and the joined code string is reset.
        radioGroup?.setOnClickListener {
            if(empSelList.isNotEmpty()) {
                empSelList.clear()
                recyclerViewEmp!!.visibility = View.GONE
            }

            toExecutiveCds = ""
            taskAssignType = "Group"
            linearExecutive!!.visibility = View.VISIBLE
            linearDepartment!!.visibility = View.GONE
        }

        // Department mode swaps the employee section for the department section and drops any held
        // department tick.
        radioDepartment?.setOnClickListener {
            if(deptSelList.isNotEmpty()){
                deptSelList.clear()
            }

            taskAssignType = "Department"
            linearExecutive!!.visibility = View.GONE
            linearDepartment!!.visibility = View.VISIBLE
        }

        // The adapter receives the current taskAssignType, which decides whether its checkboxes
        // allow one employee or many. Change the mode before opening this list.
        textViewTaskAssignTo?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 3
            textViewPopUpTitle!!.text = "Select Employee"
            val gridLayoutManager = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = gridLayoutManager

            empMasterList = MasterLocalDao(context).allEmployeeList

            checkMultiEmpsAdapter = CheckMultiEmpsAdapter(context!!, taskAssignType, empMasterList!!, empMasterList!!)
            recyclerViewPopUp!!.adapter = checkMultiEmpsAdapter
            checkMultiEmpsAdapter!!.notifyDataSetChanged()
        }

        // Opens the department list. Its adapter lets only one department be ticked at a time,
        // through deptSelList and tempdept.
        textViewTaskAssignDept?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 4
            textViewPopUpTitle!!.text = "Select Departments"
            val gridLayoutManager = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = gridLayoutManager

            deptMasterList = MasterLocalDao(context).allDepartmentNameList

            checkMultiDeptsAdapter = CheckMultiDeptsAdapter(context!!, deptMasterList!!, deptMasterList!!)
            recyclerViewPopUp!!.adapter = checkMultiDeptsAdapter
            checkMultiDeptsAdapter!!.notifyDataSetChanged()
        }

        // Turns the ticked codes into assignee fields for the current mode and always collapses
        // the sheet at the end. Individual needs exactly one code, Group needs two or more, and
        // Department needs at least one. Any other count clears the matching field and shows a
        // toast.
        btnPopUpSubmit?.setOnClickListener {

            if(taskAssignType == "Individual") {

                // Two or more ticks, which Individual mode's adapter normally blocks, fall to the
                // else branch just like none.
                if(empSelList.size == 1) {

                    empSelectedMasterList = ArrayList()

                    // The full employee row is read from the local master by code, and only id,
                    // code and name are copied into the list shown on screen.
                    for (empCd in empSelList) {

                        val objEmployeeMaster = MasterLocalDao(context).getEmployeeMasterNameByCd(empCd.toInt())
                        val employeeMaster: EmployeeMaster = EmployeeMaster(
                            objEmployeeMaster.id,
                            objEmployeeMaster.employeeCd,
                            objEmployeeMaster.employeeName
                        )

                        empSelectedMasterList!!.add(employeeMaster)
                        toExecutiveCd = employeeMaster.employeeCd
                        Log.e("ToEmp", toExecutiveCds!!.toString())
                    }

                    val gridLayoutManager = GridLayoutManager(context, 1)
                    recyclerViewEmp!!.visibility = View.VISIBLE
                    recyclerViewEmp!!.layoutManager = gridLayoutManager
                    employeeCheckedAdapter =
                        EmployeeCheckedAdapter(context!!, empSelectedMasterList!!, empSelectedMasterList!!)
                    recyclerViewEmp!!.adapter = employeeCheckedAdapter
                    employeeCheckedAdapter!!.notifyDataSetChanged()
                }else{
                    toExecutiveCd = 0
                    recyclerViewEmp!!.visibility = View.GONE
                    employeeCheckedAdapter?.notifyDataSetChanged()
                    Toast.makeText(context, "Please select Employee for Assigning Task", Toast.LENGTH_LONG).show()
                }
            }

            if(taskAssignType == "Group") {

                // A single tick is not a group. For example, one ticked employee leaves
                // toExecutiveCds empty, and the submit checks reject the form.
                if(empSelList.size > 1) {

                    empSelectedMasterList = ArrayList()

                    // Codes are appended with a trailing comma each and trimmed below. For
                    // example, ticks "12", "15" and "20" build "12,15,20," and then become
                    // "12,15,20".
                    var strEmpCds = StringBuilder()
                    strEmpCds.append("")

                    for (empCd in empSelList) {

                        val objEmployeeMaster = MasterLocalDao(context).getEmployeeMasterNameByCd(empCd.toInt())
                        val employeeMaster: EmployeeMaster = EmployeeMaster(
                            objEmployeeMaster.id,
                            objEmployeeMaster.employeeCd,
                            objEmployeeMaster.employeeName
                        )

                        empSelectedMasterList!!.add(employeeMaster)
                        strEmpCds.append(empCd+",")

                    }

                    toExecutiveCds = strEmpCds.toString()
                    // Drop the trailing comma
                    if (toExecutiveCds!!.isNotEmpty()){
                        // After the size check above the string holds at least one code, so
                        // dropping the last character removes only the final comma.
                        toExecutiveCds = toExecutiveCds!!.substring(0, toExecutiveCds!!.length - 1)
                    }

                    Log.e("ToEmp", toExecutiveCds!!.toString())

                    val gridLayoutManager = GridLayoutManager(context, 1)
                    recyclerViewEmp!!.visibility = View.VISIBLE
                    recyclerViewEmp!!.layoutManager = gridLayoutManager
                    employeeCheckedAdapter =
                        EmployeeCheckedAdapter(context!!, empSelectedMasterList!!, empSelectedMasterList!!)
                    recyclerViewEmp!!.adapter = employeeCheckedAdapter
                    employeeCheckedAdapter!!.notifyDataSetChanged()
                }else{
                    toExecutiveCds = ""
                    recyclerViewEmp!!.visibility = View.GONE
                    Toast.makeText(context, "Please select multiple Employee in group for Assigning Task", Toast.LENGTH_LONG).show()
                }

            }

            if(taskAssignType.equals("Department")) {

                // When more than one code is present, toDepartmentCd ends as the last one in the
                // loop. The department adapter keeps the list to one code.
                if(deptSelList.size > 0) {

                    deptSelectedMasterList = ArrayList()

                    for (deptCd in deptSelList) {

                        val objDeptMaster = MasterLocalDao(context).getDepartmentByCd(deptCd.toInt())
                        val departmentMaster: DepartmentMaster = DepartmentMaster(
                            objDeptMaster.id,
                            objDeptMaster.departmentCd,
                            objDeptMaster.departmentName
                        )

                        deptSelectedMasterList!!.add(departmentMaster)
                        toDepartmentCd = departmentMaster.departmentCd
                        Log.e("ToDept", departmentMaster.departmentName!!.toString())
                    }

                    val gridLayoutManager = GridLayoutManager(context, 1)
                    recyclerViewDept!!.visibility = View.VISIBLE
                    recyclerViewDept!!.layoutManager = gridLayoutManager
                    departmentCheckedAdapter =
                        DepartmentCheckedAdapter(context!!, deptSelectedMasterList!!, deptSelectedMasterList!!)
                    recyclerViewDept!!.adapter = departmentCheckedAdapter
                    departmentCheckedAdapter!!.notifyDataSetChanged()
                }else{
                    departmentCheckedAdapter?.notifyDataSetChanged()
                    recyclerViewDept!!.visibility = View.GONE
                    toDepartmentCd = 0
                    Toast.makeText(context, "Please select one department for Assigning Task", Toast.LENGTH_LONG).show()
                }
            }

            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // The requirement details load from the server while the rest of the form is already
        // usable. setReqData fills the card when the reply arrives.
        setReqDetailByCdData()

        // Collects the effort fields, runs the checks in order, and saves only when every check
        // passes. The first failing check shows its toast and stops.
        btnSubmit?.setOnClickListener {

            // Days are turned into hours at 8 hours per day, and the product replaces the days
            // text. For example, days "2" becomes "16". Empty, zero or non-numeric days count as
            // 0.
            var taskAssignDays = editTextTaskDays?.text.toString().trim()
            if (TextUtils.isEmpty(taskAssignDays) || taskAssignDays.equals("0")) {
                taskAssignDays = "0"
            }

            // Each day counts as 8 working hours
            var daysToHours: Int = 0
            if (taskAssignDays.isNotEmpty() && taskAssignDays != "0") {
                daysToHours = (taskAssignDays.toIntOrNull() ?: 0) * 8
            }

            if (daysToHours != 0) {
                taskAssignDays = "" + daysToHours
            }

            // Hours are added to the converted days. For example, days "2" and hours "3" give
            // totalHrs 19. Text that isn't a whole number adds 0.
            var taskAssignHours = editTextTaskHours?.text.toString().trim()
            if (TextUtils.isEmpty(taskAssignHours)) {
                taskAssignHours = "0"
            }
            var totalHrs = (taskAssignDays.toIntOrNull() ?: 0) + (taskAssignHours.toIntOrNull() ?: 0)

            // Minutes are padded to two digits after the dot. For example, with totalHrs 19,
            // minutes "5" gives "19.05" and "45" gives "19.45".
            var taskAssignMins = editTextTaskMins?.text.toString().trim()
            if (TextUtils.isEmpty(taskAssignMins)) {
                taskAssignMins = "0"
            }
            // The minutes go after the dot as two digits, so the part after the dot is minutes, not
            // a decimal fraction of an hour.
            hours = totalHrs.toString() + "." + taskAssignMins.padStart(2, '0')
            Log.e("TotalHours", hours!!.toString())

            // The assign date is filled in initViews, so this check only fails if that text was
            // cleared. Task type and, unless stored earlier, priority start empty.
            if (textViewAssignDate?.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Assign Date", Toast.LENGTH_SHORT).show()
            } else if (textViewTaskType?.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Task Type", Toast.LENGTH_SHORT).show()
            } else if (textViewPriority?.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Priority for Task ", Toast.LENGTH_SHORT).show()
            } else if (taskAssignType!!.equals("Individual") && toExecutiveCd == 0) {
                Toast.makeText(
                    context, "Please Select Employee to whom the Task is going to be assigned",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (taskAssignType!!.equals("Group") && toExecutiveCds!!.isEmpty()) {
                Toast.makeText(
                    context,
                    "Please Select Employees to whom the Task is going to be assigned",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (taskAssignType!!.equals("Department") && toDepartmentCd == 0) {
                Toast.makeText(
                    context,
                    "Please Select Department for Assigning the Task",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (editTextTaskAssignDescription?.text!!.isEmpty()) {
                Toast.makeText(context, "Enter the Task Assign Description", Toast.LENGTH_SHORT)
                    .show()
            } else if (editTextTaskDays?.text!!.toString().trim().length > 3) {
                Toast.makeText(context, "Enter the days correctly!", Toast.LENGTH_SHORT).show()
            } else if (taskAssignHours.isNotEmpty() && taskAssignHours.toDouble() > 8) {
                Toast.makeText(
                    context,
                    "The Hours should not be greater than 8",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (taskAssignMins.isNotEmpty() && taskAssignMins.toDouble() >= 60) {
                Toast.makeText(
                    context,
                    "The Minute should not be greater or equal to 60.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                saveData()
            }
        }

        // Sends the search text to the filter of whichever adapter intPopUpFlag names.
        // beforeTextChanged passes the text as it was before the edit, and onTextChanged passes
        // the new text.
        editTextSearch!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int, count: Int, after: Int
            ) {
                when (intPopUpFlag) {
                    1 -> priorityAdapter!!.filter.filter(s)
                    2 -> taskTypesAdapter!!.filter.filter(s)
                    3 -> checkMultiEmpsAdapter!!.filter.filter(s)
                    4 -> checkMultiDeptsAdapter!!.filter.filter(s)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when (intPopUpFlag) {
                    1 -> priorityAdapter!!.filter.filter(s)
                    2 -> taskTypesAdapter!!.filter.filter(s)
                    3 -> checkMultiEmpsAdapter!!.filter.filter(s)
                    4 -> checkMultiDeptsAdapter!!.filter.filter(s)
                }
            }
        })
    }

    /**
     * Reads the description and remark, builds the entry from the fields set above, and sends it
     * only when a network is present. In either case the user is then taken to MainActivity.
     */
    private fun saveData() {

        taskAssignDesc = editTextTaskAssignDescription!!.text.toString().trim()
        strRemark = editTextRemark!!.text.toString().trim()

        var userName = MasterLocalDao(context).userDetail.userName
        var updateDateTime = Validation().systemDateTime
        // The arguments are positional, so their order must match the TaskAssignMaster
        // constructor. The literal "Y" and the user name and timestamp go into the last three
        // slots.
        val objTaskAssignMaster: TaskAssignMaster =
            TaskAssignMaster(
                taskAssignCd,
                reqEntryCd,
                taskAssignDate,
                officeTaskCd,
                taskAssignType,
                toExecutiveCd,
                toExecutiveCds,
                toDepartmentCd,
                taskAssignDesc,
                strPriority,
                executiveCd,
                taskCompleted,
                taskAssignEditFlag,
                taskAssignStatusCd,
                hours,
                strRemark,
                "Y",
                userName,
                updateDateTime
            )

        // With no connection, only a toast is shown, and the entry built above is not passed to
        // SyncDataService.
        if (CheckConnection(context).isNetworkConnected) {
            SyncDataService(
                context,
                activity!!,
                false,
                userName,
                APIUrl.APP_NAME
            ).syncTaskAssignEntry(objTaskAssignMaster)
        } else {
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_LONG).show()
        }

        // CLEAR_TASK together with NEW_TASK starts MainActivity as the only screen in a fresh
        // task, so Back from it does not return here.
        val intent = Intent(context!!, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Installs the toolbar as the action bar with an up arrow. onOptionsItemSelected handles that
     * arrow as android.R.id.home. A missing color resource is caught and printed.
     */
    private fun setToolBarTitle(toolBarTitle: String?) {
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            if (toolbar != null) {
                toolbar?.setTitle(toolBarTitle)
            }
            if (toolbar != null) {
                toolbar?.setTitleTextColor(resources.getColor(R.color.colorWhite))
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The up arrow just closes this screen and returns true to mark the event handled. Other items
     * go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            try {
                finish()
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the requirement list and closes this screen. It is used when no requirement code is
     * stored and when the server returns no detail.
     */
    private fun goToReqListActivity() {
        val intent = Intent(activity!!, RequirementListActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Fills the requirement card from the server detail, or hides the whole card when the detail
     * is null. Each text field is shown only when its value is non-empty. The entry date sits in
     * its own try, so a bad date can't stop the other fields.
     */
    private fun setReqData(objRequirementDetail: RequirementDetail?) {
        if (objRequirementDetail != null) {
            cardViewReq!!.visibility = View.VISIBLE
            try {
                // The photo is loaded only from a non-empty, valid URL, and the logo is shown
                // otherwise. Both Glide caches are skipped, so each load fetches the image again.
                if (objRequirementDetail.profilePhoto != null &&
                    !TextUtils.isEmpty(objRequirementDetail.profilePhoto)) {
                    var imgURL = objRequirementDetail.profilePhoto
                    if (URLUtil.isValidUrl(imgURL)) {
                        Glide.with(context!!).load(imgURL)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).into(imgPhoto!!)
                    } else {
                        imgPhoto?.setImageResource(R.drawable.logo)
                    }
                } else {
                    imgPhoto?.setImageResource(R.drawable.logo)
                }

                if (!TextUtils.isEmpty(objRequirementDetail.employeeName)) {
                    textViewExecutiveName!!.visibility = View.VISIBLE
                    textViewExecutiveName!!.text = "" + objRequirementDetail.employeeName
                } else {
                    textViewExecutiveName!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(objRequirementDetail.clientName)) {
                    textViewClientName!!.visibility = View.VISIBLE
                    textViewClientName!!.text = "" + objRequirementDetail.clientName
                } else {
                    textViewClientName!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(objRequirementDetail.priority)) {
                    textViewReqPriority!!.visibility = View.VISIBLE
                    textViewReqPriority!!.text = "" + objRequirementDetail.priority
                } else {
                    textViewReqPriority!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(objRequirementDetail.reqType)) {
                    textViewReqType!!.visibility = View.VISIBLE
                    textViewReqType!!.text = "" + objRequirementDetail.reqType
                } else {
                    textViewReqType!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(objRequirementDetail.reqDescription)) {
                    textViewReqDesc!!.visibility = View.VISIBLE
                    textViewReqDesc!!.text = "" + objRequirementDetail.reqDescription
                } else {
                    textViewReqDesc!!.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val dateFormatter: SimpleDateFormat =
                    SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
                if (!TextUtils.isEmpty(objRequirementDetail.reqEntryDate)) {
                    textViewEntryDate!!.visibility = View.VISIBLE
                    val reqEntryDate: String =
                        "${objRequirementDetail.reqEntryDate}"
                    // The server date is parsed with the year-month-day formatter and shown in
                    // slash day-month-year form. A parse failure is printed and leaves the entry
                    // date text unset.
                    textViewEntryDate!!.text = dateFormatter.format(
                        APIUrl.dateYMDFormatter.parse(
                            reqEntryDate
                        )
                    )
                } else {
                    textViewEntryDate!!.visibility = View.GONE
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            cardViewReq!!.visibility = View.GONE
        }
    }

    /**
     * Requests the detail of reqEntryCd using the logged-in user's name and type. The reply
     * arrives asynchronously through the callback below.
     */
    private fun setReqDetailByCdData() {
        user = MasterLocalDao(context).userDetail
        val call: Call<RequirementDetailRes> = ServerResponseService(context)
            .getRequirementDetailByCdFromServer(
                user!!.userName,
                APIUrl.APP_NAME,
                user!!.userType!!,
                reqEntryCd!!
            )

        call.enqueue(object : Callback<RequirementDetailRes> {
            override fun onResponse(
                call: Call<RequirementDetailRes>,
                response: Response<RequirementDetailRes>
            ) {
                try {
                    // A reply without a detail sends the user back to the requirement list. A
                    // missing body throws inside the try and is only printed.
                    if (response.body()!!.requirementDetail != null) {
                        val objRequirementDetail: RequirementDetail =
                            response.body()!!.requirementDetail!!
                        setReqData(objRequirementDetail)
                    } else {
                        goToReqListActivity()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Network or conversion failures are only logged, and the screen stays open without
            // requirement details.
            override fun onFailure(call: Call<RequirementDetailRes>, t: Throwable) {
                Log.e("ReqDetail Error--", t.localizedMessage + "")
            }
        })
    }

    /**
     * Called by the date picker after cal is updated. It shows the date in slash form, keeps the
     * save-format copy in taskAssignDate, and stores that copy in preferences under
     * SH_TASK_ASSIGN_DATE.
     */
    private fun updateAssignDateInView() {
        val myFormatView = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
        val assignDate: String = myFormatView.format(cal.getTime()).toString()
        textViewAssignDate?.text = assignDate

        taskAssignDate = APIUrl.dateTimeFormatter.format(cal.getTime())

        Log.d("TaskAssignEntryActivity", "assignDate " + taskAssignDate)
        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref!!.edit()
        editor.putString(APIUrl.SH_TASK_ASSIGN_DATE, taskAssignDate)
        editor.apply()
    }

    /**
     * The position refers to the filtered rows on screen, so the item is taken from the adapter's
     * current filtered list, not from the full priority list.
     */
    override fun onPriotityItemClick(position: Int) {

        priorityList = priorityAdapter!!.filterSearchPosition()
        val objPriority: Priotity = priorityList!![position]
        textViewPriority!!.text = "" + objPriority.strPriotity
        strPriority = objPriority.strPriotity

        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref!!.edit()
        // The chosen priority is stored so the next visit starts with it filled in (see
        // initViews).
        editor.putString(APIUrl.SH_PRIORITY, strPriority)
        editor.apply()

        // Clearing the search text fires the TextWatcher with empty text, which resets the filter
        // to the full list before the sheet collapses.
        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Same position rule as onPriotityItemClick. The chosen type's name is shown, and its code
     * goes into officeTaskCd for saveData.
     */
    override fun onTaskTypeItemClick(position: Int) {

        taskTypeList = taskTypesAdapter!!.filterSearchPosition()
        val objTaskType: OfficeTaskMaster = taskTypeList!![position]
        textViewTaskType!!.text = "" + objTaskType.taskName
        officeTaskCd = objTaskType.officeTaskCd

        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Lists employees with checkboxes and reads and changes the shared empSelList. empType fixes
     * the mode when the adapter is built: Individual allows one tick and Group allows many.
     */
    class CheckMultiEmpsAdapter(
        context: Context,
        empType: String?,
        emps: List<EmployeeMaster>,
        empsFiltered: List<EmployeeMaster>
    ) :
        RecyclerView.Adapter<CheckMultiEmpsAdapter.ViewHolder>(), Filterable {

        /**
         * empsFiltered is the list on screen; emps is the full list that every search starts from.
         */
        var empsFiltered: List<EmployeeMaster>
        var emps: List<EmployeeMaster>
        val context: Context
        val empType: String?

        override fun getFilter(): Filter {
            // An empty search brings back the full list. Otherwise it keeps employees whose name
            // or department name contains the text, ignoring case, so "acc" matches a department
            // named "Accounts".
            return object : Filter() {
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val search_text = charSequence.toString().lowercase(Locale.getDefault())
                    val resultList: List<EmployeeMaster>
                    if (search_text.isEmpty()) {
                        resultList = emps
                    } else {
                        val filteredList: MutableList<EmployeeMaster> = mutableListOf()
                        for (objEmp in emps) {
                            if (objEmp.employeeName!!.lowercase(Locale.getDefault()).contains(search_text)
                                || objEmp.departmentName!!.lowercase(Locale.getDefault()).contains(search_text)
                            ) {
                                filteredList.add(objEmp)
                            }
                        }

                        resultList = filteredList
                    }
                    val filterResults = FilterResults()
                    filterResults.values = resultList
                    return filterResults
                }

                /**
                 * Swaps in the result and redraws, so getItemCount and onBindViewHolder then work
                 * on the filtered rows.
                 */
                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    empsFiltered = filterResults.values as MutableList<EmployeeMaster>
                    notifyDataSetChanged()
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_check_multi_depts_list, parent, false)

            return ViewHolder(itemView)
        }

        /**
         * Rows are recycled, so the checkbox state is worked out again from empSelList on every
         * bind, and the click listener is replaced to refer to this row's employee.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val objEmp = empsFiltered[position]

            // Codes are compared as strings, matching how they are added, so employee 12 is
            // checked when empSelList holds "12".
            if (empType == "Individual") {
                holder.chkSel.isChecked = empSelList.size > 0 && empSelList.contains("" + objEmp.employeeCd)
            } else if(empType == "Group") {
                holder.chkSel.isChecked = empSelList.size > 0 && empSelList.contains("" + objEmp.employeeCd)
            }

            try {
                holder.textViewTitle.text = objEmp.employeeName + "\n" + objEmp.departmentName
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            if (holder.chkSel != null) {
                // In Individual mode a tick is taken only while nothing is held. Clicking a
                // different employee while one is held shows a toast and unticks the row. Clicking
                // the held employee again removes it, freeing the slot.
                holder.chkSel?.setOnClickListener {

                    if (empType == "Individual") {

                        // Only one employee may be selected in individual mode
                        if (empSelList.size == 0) {

                            // The box has already toggled when the click listener runs, so
                            // isChecked is the new state. Checked adds the code and records it in
                            // tempemp.
                            if (holder.chkSel.isChecked) {
                                empSelList.add("" + objEmp.employeeCd)
                                tempemp = objEmp.employeeCd
                            } else {
                                empSelList.remove("" + objEmp.employeeCd)
                            }

                        } else {

                            if (empSelList.size >= 1) {

                                // tempemp is compared with this row. For example, with 12 held,
                                // clicking 15 is refused, while clicking 12 removes "12".
                                if (tempemp != objEmp.employeeCd) {
                                    Toast.makeText(context, "Only One Employee to be selected", Toast.LENGTH_LONG).show()
                                    holder.chkSel.isChecked = false
                                } else {
                                    empSelList.remove("" + objEmp.employeeCd)
                                }
                            }
                        }

                    }else if(empType == "Group") {
                        // Group mode follows the box as-is: a tick adds the code and an untick
                        // removes it. tempemp is not touched.
                        if (holder.chkSel.isChecked){
                            empSelList.add("" + objEmp.employeeCd)
                        } else {
                            empSelList.remove("" + objEmp.employeeCd)
                        }
                    }
                }
            }

        }

        /**
         * Counts the filtered list, so a search shrinks the rows shown.
         */
        override fun getItemCount(): Int {
            return empsFiltered.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var chkSel: CheckBox = itemView.findViewById(R.id.chkSel)
            var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        }

        /**
         * Gives the list now on screen, so a row position maps to the right employee after a
         * search.
         */
        fun filterSearchPosition(): List<EmployeeMaster> {
            return empsFiltered
        }

        /**
         * The activity passes the same list as both emps and empsFiltered, so every employee shows
         * until a search runs.
         */
        init {
            this.context = context
            this.empType = empType
            this.emps = emps
            this.empsFiltered = empsFiltered
        }
    }

    /**
     * Lists departments with checkboxes and allows one ticked department, kept in the shared
     * deptSelList. tempdept records which department holds the slot.
     */
    class CheckMultiDeptsAdapter(context: Context, departments: List<DepartmentMaster>, departmentsFiltered: List<DepartmentMaster>) :
        RecyclerView.Adapter<CheckMultiDeptsAdapter.ViewHolder>(), Filterable {

        var departments: List<DepartmentMaster>
        var departmentsFiltered: List<DepartmentMaster>
        val context: Context

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * An empty search shows every department. Otherwise it keeps names containing the
                 * text, ignoring case.
                 */
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val search_text = charSequence.toString().lowercase(Locale.getDefault())
                    val resultList: List<DepartmentMaster>
                    if (search_text.isEmpty()) {
                        resultList = departments
                    } else {
                        val filteredList: MutableList<DepartmentMaster> = mutableListOf()
                        for (objDept in departments) {
                            if (objDept.departmentName!!.lowercase(Locale.getDefault()).contains(search_text)) {
                                filteredList.add(objDept)
                            }
                        }

                        resultList = filteredList
                    }
                    val filterResults: FilterResults = FilterResults()
                    filterResults.values = resultList
                    return filterResults
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    departmentsFiltered = filterResults.values as MutableList<DepartmentMaster>
                    notifyDataSetChanged()
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_check_multi_depts_list, parent, false)

            return ViewHolder(itemView)
        }

        /**
         * The tick state comes from deptSelList again on every bind, since recycled rows would
         * otherwise keep another department's state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val objDept = departmentsFiltered[position]

            holder.chkSel.isChecked = deptSelList.size > 0 && deptSelList.contains("" + objDept.departmentCd)

            try {
                holder.textViewTitle.text = "" + objDept.departmentName
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            if (holder.chkSel != null) {
                holder.chkSel?.setOnClickListener {

                    // Only one department may be selected
                    if (deptSelList.size == 0) {

                        // When nothing is held, a tick adds the department's code and records it
                        // in tempdept.
                        if (holder.chkSel.isChecked) {
                            deptSelList.add("" + objDept.departmentCd)
                            tempdept = objDept.departmentCd
                        } else {
                            deptSelList.remove("" + objDept.departmentCd)
                        }

                    } else {

                        if (deptSelList.size >= 1) {

                            // While one department is held, clicking another is refused and its
                            // box unticked. Clicking the held one again removes it, so a different
                            // department can then be chosen.
                            if (tempdept != objDept.departmentCd) {
                                Toast.makeText(context, "Only One Department to be selected", Toast.LENGTH_LONG).show()
                                holder.chkSel.isChecked = false
                            } else {
                                deptSelList.remove("" + objDept.departmentCd)
                            }
                        }
                    }
                }
            }

        }

        override fun getItemCount(): Int {
            return departmentsFiltered.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var chkSel: CheckBox = itemView.findViewById(R.id.chkSel)
            var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        }

        /**
         * Gives the departments now on screen after any search.
         */
        fun filterSearchPosition(): List<DepartmentMaster> {
            return departmentsFiltered
        }

        /**
         * Both lists start as the same list passed in by the activity, so the full set shows
         * before any search.
         */
        init {
            this.context = context
            this.departments = departments
            this.departmentsFiltered = departmentsFiltered
        }
    }
}
