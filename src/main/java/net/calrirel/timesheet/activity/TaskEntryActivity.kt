/*
 * Lets an employee add or edit one timesheet task entry for a date. The employee picks category,
 * client, project and task from pop-up search lists and types hours and minutes. onCreate runs
 * initializeView, which sets up views, the entry date, click handlers and the submit checks, and
 * that in turn calls setUserData, which loads the employee, department and last picks from
 * SharedPreferences; in edit mode onCreate then overwrites those fields with the entry passed in
 * the intent. The fields clientCd, projectCd, managerCd, officeTaskCd and entryDate are the shared
 * state: onSearchItemClick sets them and writes most of them back to preferences so the next entry
 * starts from them. On submit the minutes are checked against a 480-minute day and, for today's
 * date, against time elapsed since 9:30 minus lunch; saveData then writes the record locally,
 * syncs when online and returns to MainActivity, while a background task fetches the last known
 * location stored with it.
 */
package net.calrirel.timesheet.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.AllPopUpSearchAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.AllSearchPopupMaster
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.GpsEnableCheck
import net.calrirel.timesheet.utility.RuntimePermissions
import net.calrirel.timesheet.utility.Validation

class TaskEntryActivity : AppCompatActivity(), AllPopUpSearchAdapter.ItemClickListener {

    /**
     * Adapter for the pop-up list now open; setPopUpList replaces it on every opening, and
     * onSearchItemClick reads its filtered rows to resolve a tapped position.
     */
    var allPopUpSearchAdapter: AllPopUpSearchAdapter? = null
    private var editTextTaskHours: EditText? = null
    private var editTextTaskMins: EditText? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var gpsEnableCheck: GpsEnableCheck? = null
    var employeeName: String? = null
    var popUpSearchRecyclerView: RecyclerView? = null
    var intFlagOnEditHoursChange: Int = 0
    /**
     * Hours and minutes the edited entry held when the screen opened, parsed in onCreate; the
     * update check uses them to take the entry's old time out of the day total.
     */
    var editHoursValue: Int = 0
    var editMinutesValue: Int = 0
    var intTotalHours: Int = 0
    /**
     * Day totals for entryDate and the employee, reloaded by setHoursLeft; the submit checks read
     * sumHours and sumMinutes from it, so setHoursLeft must have run for the current date before a
     * submit.
     */
    var taskData: ProjectAssigningScreen? = null
    var clientCategory: String? = null
    /**
     * Codes of the current picks; 0 means nothing chosen, and the task pop-up is refused while
     * projectCd is 0.
     */
    var clientCd: Int = 0
    var projectCd: Int = 0
    /**
     * Sent as the record's sync id in saveData; stays 0 for a new entry and holds the edited
     * entry's id in edit mode.
     */
    var projectAssignID: Int = 0
    var employee_Cd: Int = 0
    var department_Cd: Int = 0
    var departName: String? = null
    /**
     * Department of the picked project, stored in preferences beside the project code; the
     * employee's own department_Cd is the one used for the task list and the saved record.
     */
    var popupDepartmentCd: Int = 0
    var managerCd: Int = 0
    var officeTaskCd: Int = 0
    private var context: Context? = this
    var sharedPref: SharedPreferences? = null
    /**
     * Entry passed in the "EditTaskEntry" extra; its fields are only read when intentFlagEdit
     * equals flagEdit.
     */
    var taskEntryData: ProjectAssigningScreen? = null

    /**
     * The open pop-up search dialog, closed by its close button or after a pick in
     * onSearchItemClick.
     */
    private var Alert1: AlertDialog? = null
    var alrttitl: TextView? = null
    var close: ImageView? = null

    private var allSearchPopupMasterList: MutableList<AllSearchPopupMaster>? = null
    private var clientCategoryList: List<ClientMaster>? = null
    private var clientMasterList: List<ClientMaster>? = null
    private var employeeMasterList: List<EmployeeMaster>? = null
    private var officeTaskMasterList: List<OfficeTaskMaster>? = null
    private var projectMasterList: List<ProjectMaster>? = null
    private var activity: Activity? = this
    var projectAssignCD: Int = 0
    /**
     * Kind of list the pop-up shows: 1 project, 2 task, 3 employee, 4 client, 5 client category;
     * each row carries it too, so onSearchItemClick knows which fields a tap sets.
     */
    var flag: Int? = 0
    /**
     * Value of the FlagEdit extra, defaultValue (0) when absent; equal to flagEdit means the
     * screen edits an existing entry instead of adding one.
     */
    var intentFlagEdit: Int? = null
    /**
     * Date last chosen in the picker; it starts at the current moment and nothing else sets it, so
     * the picker first opens on today even when another date is shown.
     */
    var cal = Calendar.getInstance()
    var totalHours: Double = 8.0
    /**
     * Both default to a single space for a new entry and take the edited entry's values in edit
     * mode; saveData sends them as they are.
     */
    var perDayExpense: String = " "
    /**
     * Entry date in yyyy-MM-dd form, the key for the day totals and the date saved; set in
     * initializeView, by the picker and by the edit block in onCreate.
     */
    var entryDate: String = ""
    var dailyWatch: String = " "
    var userName: String = ""
    var defaultValue: Int = 0
        private set

    private var textViewMessage: TextView? = null
    private var textViewClientCategory: TextView? = null
    private var textViewClientName: TextView? = null
    private var textViewProjectName: TextView? = null
    private var textViewEntryDate: TextView? = null
    private var textViewManagerName: TextView? = null
    private var textViewEmployeeName: TextView? = null
    private var textViewDepartment: TextView? = null
    private var textViewTaskName: TextView? = null
    private var editTextDescription: EditText? = null
    private var textAreaSearch: EditText? = null
    private var linearEntry: LinearLayout? = null
    private var toolbar: Toolbar? = null
    private var btnsubmit: Button? = null

    /**
     * Date patterns: yyyy-MM-dd is the stored form of entryDate, and the two long forms are used
     * for the date label.
     */
    val myFormat = "dd/MM/yyyy"
    val myYYYYMMDD = "yyyy-MM-dd"
    val myFormatDisplay = "E, dd MMMM yyyy"
    val myFormatDisplay2 = "MMMM dd, yyyy"
    /**
     * Value of the FlagEdit extra that switches the screen to editing an existing entry.
     */
    val flagEdit: Int = 1

    private val TAG = "TaskActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_entry)
        // Permissions and GPS are requested before the views exist; neither waits for the user's
        // answer.
        val runtimePermissions = RuntimePermissions(activity!!)
        runtimePermissions.checkAndRequestPermissions()

        gpsEnableCheck = GpsEnableCheck(context!!)
        if (!gpsEnableCheck!!.isGpsEnabled()) {
            gpsEnableCheck!!.turnOnGps()
        }

        // initializeView must run first: it reads the intent into taskEntryData and
        // intentFlagEdit, which the block below needs, and setUserData inside it loads preference
        // picks that this block then replaces.
        initializeView()
        if (intentFlagEdit != null && intentFlagEdit == flagEdit) {
            // The stored assignDate is yyyy-MM-dd; here the label uses "E, dd MMMM yyyy" in the
            // default locale, a different form from the "MMMM dd, yyyy" that initializeView sets.
            val date1: Date = SimpleDateFormat(myYYYYMMDD).parse(taskEntryData?.assignDate!!)!!

            val sdf = SimpleDateFormat(myFormatDisplay)
            val output = sdf.format(date1)

            textViewEntryDate!!.text = output
            clientCategory = taskEntryData!!.clientCategory
            textViewClientCategory!!.text = clientCategory
            textViewClientName!!.text = (taskEntryData!!.clientName).toString() + " - " + taskEntryData!!.clientShortCode
            textViewProjectName!!.text = taskEntryData!!.projectName
            textViewManagerName!!.text = taskEntryData!!.managerName
            textViewTaskName!!.text = taskEntryData!!.taskName
            editTextDescription?.setText(taskEntryData!!.remark)

            // Stored hours are "H.M" text. Worked: "2.5" splits into "2" and "5", a one-digit
            // minute part gets a trailing 0 and shows as "50"; "2.05" gives "05", parsed to 5 and
            // shown as "05". Without a dot the whole string is hours and minutes stay 0.
            if (taskEntryData!!.hours!!.contains(".")){
                val s: List<String> = taskEntryData!!.hours!!.split(".")
                Log.e("Lent", s.size.toString())
                Log.e("Hour", s.get(0))
                Log.e("Min", s.get(1))
                var editHours = s.get(0)
                var editMinutes = s.get(1)
                editHoursValue = editHours!!.toInt()
                editTextTaskHours?.setText(editHours)

                val formatter = DecimalFormat("00")
                // An empty part after the dot, as in "3.", becomes 0 minutes.
                if (TextUtils.isEmpty(editMinutes)){
                    editMinutes = "0"
                }else{
                    if (editMinutes!!.length == 1){
                        editMinutes += "0"
                    }
                }
                editMinutes = formatter.format(editMinutes!!.toInt())
                editMinutesValue = editMinutes!!.toInt()
                editTextTaskMins?.setText(editMinutes)
            }else{
                editHoursValue = taskEntryData!!.hours!!.toInt()
                editTextTaskHours?.setText(taskEntryData!!.hours)
            }

            // Codes copied from the entry replace the ones setUserData read from preferences, so
            // the save targets the same assignment, project, task and client.
            projectAssignID = taskEntryData!!.id!!.toInt()
            projectCd = taskEntryData!!.projectCd!!.toInt()
            managerCd = taskEntryData!!.managerCd!!.toInt()
            officeTaskCd = taskEntryData!!.officeTaskCd!!.toInt()
            dailyWatch = taskEntryData!!.dailyWatch!!
            perDayExpense = taskEntryData!!.perDayExpense!!
            projectAssignCD = taskEntryData!!.projectAssignCd!!.toInt()
            clientCd = taskEntryData!!.clientCd!!.toInt()
            // entryDate becomes the entry's own date and setHoursLeft reloads that day's totals;
            // the update check later compares entryDate with assignDate to see whether the date
            // was changed.
            entryDate = taskEntryData?.assignDate!!.toString()
            setHoursLeft()
            Log.d(".TaskEntryActivity", "projectCd " + projectCd)
            Log.d(".TaskEntryActivity", "managerCd " + managerCd)
            Log.d(".TaskEntryActivity", "officeTaskCd " + officeTaskCd)
            Log.d(".TaskEntryActivity", "projectAssignCD " + projectAssignCD)
            Log.d(".TaskEntryActivity", "clientCd " + clientCd)
            Log.d(".TaskEntryActivity", "entryDate " + entryDate)
        }

        // The location fetch starts last; its result arrives later through a success listener, so
        // longitude and latitude may still be unset when saveData runs.
        val getLocation = GetLocation()
        getLocation.execute()
    }


    /**
     * Reads the intent, binds views, picks the entry date, wires the date picker and pop-up
     * openers, loads user data and installs the submit handler that holds all entry checks.
     */
    @SuppressLint("SetTextI18n")
    private fun initializeView() {

        try {
            // Both extras are read before the title is set: FlagEdit equal to flagEdit gives the
            // edit title, any other value the add title.
            taskEntryData = intent.getSerializableExtra("EditTaskEntry") as ProjectAssigningScreen?
            intentFlagEdit = intent.getIntExtra("FlagEdit", (defaultValue))
            Log.d("Flag", "Flag" + intentFlagEdit + defaultValue)
            if (intentFlagEdit == null || intentFlagEdit != (flagEdit)) {
                var toolBarTitle = resources.getString(R.string.title_activity_task_entry)
                setToolBarTitle(toolBarTitle)
            } else {
                var toolBarTitle = resources.getString(R.string.title_activity_task_entry_edit)
                setToolBarTitle(toolBarTitle)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        textViewMessage = findViewById(R.id.textViewMessage)
        textViewClientCategory = findViewById(R.id.textViewClientCategory)
        textViewClientName = findViewById(R.id.textViewClientName)
        textViewProjectName = findViewById(R.id.textViewProjectName)
        textViewEntryDate = findViewById(R.id.textViewEntryDate)
        textViewEmployeeName = findViewById(R.id.textViewEmployeeName)
        textViewDepartment = findViewById(R.id.textViewDepartment)
        textViewManagerName = findViewById(R.id.textViewManagerName)
        textViewTaskName = findViewById(R.id.textViewTaskName)
        editTextDescription = findViewById(R.id.editTextDescription)
        editTextTaskHours = findViewById(R.id.editTextTaskHours)
        editTextTaskMins = findViewById(R.id.editTextTaskMins)
        btnsubmit = findViewById(R.id.btnsubmit)
        linearEntry = findViewById(R.id.linearEntry)

        val date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        // A saved date younger than 7 days is reused; one 7 or more days old is replaced by today,
        // which is written back; with none saved, today is used without saving. Example: a date
        // saved 10 days ago gives days = 10, so today is shown.
        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val prefDate = sharedPref!!.getString(APIUrl.SH_ENTRY_DATE, "")
        if (!TextUtils.isEmpty(prefDate)) {
            val stopDate = Date()
            val date1: Date = SimpleDateFormat(myYYYYMMDD).parse(prefDate!!)!!

            var diff = stopDate.time - date1.time
            // Days are whole 24-hour blocks from midnight of the saved date to now, truncated, so
            // 6 days and 23 hours counts as 6.
            val days: Int = (diff / (60 * 60 * 24 * 1000)).toInt()

            Log.e("DateDiff", "" + days)

            if (days >= 7) {
                val sdfDisplay = SimpleDateFormat(myFormatDisplay2, Locale.US)
                val outputDisplay = sdfDisplay.format(stopDate)
                textViewEntryDate?.setText(outputDisplay.toString())
                val sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
                val outputYYYYMMDD = sdfYYYYMMDD.format(stopDate)
                entryDate = outputYYYYMMDD.toString()
                sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                val editor = sharedPref!!.edit()
                editor.putString(APIUrl.SH_ENTRY_DATE, entryDate)
                editor.apply()

            } else {
                val sdfDisplay = SimpleDateFormat(myFormatDisplay2, Locale.US)
                val outputDisplay = sdfDisplay.format(date1)
                textViewEntryDate?.setText(outputDisplay.toString())
                val sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
                val outputYYYYMMDD = sdfYYYYMMDD.format(date1)
                entryDate = outputYYYYMMDD.toString()
            }
        } else {
            val currentDate = Date()

            val sdfDisplay = SimpleDateFormat(myFormatDisplay2, Locale.US)
            val outputDisplay = sdfDisplay.format(currentDate.time)
            textViewEntryDate?.setText(outputDisplay.toString())

            val sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
            val outputYYYYMMDD = sdfYYYYMMDD.format(currentDate.time)
            entryDate = outputYYYYMMDD

        }

        // Picker bounds: the latest day is today and the earliest is counted back from the current
        // moment, 30 days on Mondays and 29 otherwise.
        textViewEntryDate?.setOnClickListener(View.OnClickListener {

            var dpd = DatePickerDialog(
                this,
                date,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            val c7 = Calendar.getInstance()
            val today = Calendar.getInstance()
            SimpleDateFormat("E, dd MMM yyyy")
            // The day name comes from the device's default locale, so the Monday match only hits
            // where that locale writes it as "Monday".
            val weeks = SimpleDateFormat("EEEE").format(today.time)
            Log.e("Time2Day", weeks)

            // Entries can go back 30 days on Mondays, 29 days otherwise
            if (weeks == "Monday")
                c7.add(Calendar.DAY_OF_MONTH, -30)
            else
                c7.add(Calendar.DAY_OF_MONTH, -29)

            val resultdate1 = c7.time
            dpd.datePicker.minDate = resultdate1.time
            dpd.datePicker.maxDate = today.timeInMillis

            Log.e("Time1", c7.time.toString())
            Log.e("Time2", today.time.toString())

            dpd.show()
        })

        // The category pop-up is always allowed; client and project lists need a category first,
        // and the task list needs a picked project.
        textViewClientCategory?.setOnClickListener(View.OnClickListener {
            setPopUpList(5)
        })

        textViewClientName?.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(clientCategory)) {
                Toast.makeText(context, "Please select Category First!!", Toast.LENGTH_LONG).show()
            } else {
                setPopUpList(4)
            }
        })

        textViewProjectName?.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(clientCategory)) {
                Toast.makeText(context, "Please select Category first!!", Toast.LENGTH_LONG).show()
            } else {
                setPopUpList(1)
            }
        })

        textViewTaskName?.setOnClickListener(View.OnClickListener {
            if (projectCd == 0) {
                Toast.makeText(context, "Please select Project first!!", Toast.LENGTH_LONG).show()
            } else {
                setPopUpList(2)
            }
        })

        // Manager and department labels have empty click handlers, so they can't be changed here;
        // the manager is set by a client pick.
        textViewManagerName?.setOnClickListener(View.OnClickListener {

        })

        textViewDepartment?.setOnClickListener(View.OnClickListener {

        })

        // setUserData fills the employee, department and last picks and loads the day totals, so
        // it must come after entryDate is chosen above.
        setUserData()

        btnsubmit?.setOnClickListener {

            // Blank hour or minute fields count as "0", so the checks and sums below always see
            // numbers.
            var hours = editTextTaskHours?.getText().toString().trim()
            if (TextUtils.isEmpty(hours)) {
                hours = "0"
            }
            var min = editTextTaskMins?.getText().toString().trim()
            if (TextUtils.isEmpty(min)) {
                min = "0"
            }

            val newTaskHours: String = hours + "." + min

            // Checks run in order and stop at the first that fails; only when all pass does the
            // else branch compute minutes and decide whether to save.
            when {
                textViewEntryDate?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show()
                }
                textViewClientCategory?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show()
                }
                textViewClientName?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Client", Toast.LENGTH_SHORT).show()
                }
                textViewProjectName?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Project", Toast.LENGTH_SHORT).show()
                }
                textViewEmployeeName?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Employee ", Toast.LENGTH_SHORT).show()
                }
                textViewDepartment?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Department", Toast.LENGTH_SHORT).show()
                }
                textViewTaskName?.getText()!!.length == 0 -> {
                    Toast.makeText(context, "Please Select Task", Toast.LENGTH_SHORT).show()
                }
                editTextDescription?.text!!.length == 0 -> {
                    Toast.makeText(context, "Enter the Description", Toast.LENGTH_SHORT).show()
                }
                // This text match only catches plain "0" in both fields; inputs like "00" go on to
                // the numeric zero check further down.
                hours == "0" && min == "0" -> {
                    val emptyInputMessage = "Please enter Hours or Minute"
                    setErrorMessage("Error", emptyInputMessage)
                }

                newTaskHours.length == 0 -> {
                    val emptyInputMessage = "Please enter Hours or Minute"
                    setErrorMessage("Error", emptyInputMessage)
                }
                // Only the hour field is capped at 8 here; 8 hours with minutes passes and is
                // caught by the 480-minute day cap below, e.g. 8 h 30 m = 510.
                hours.toDouble() > 8 -> {
                    val emptyInputMessage = "The Hours should not be greater than 8"
                    setErrorMessage("Error", emptyInputMessage)
                }
                min.toDouble() >= 60 -> {
                    val emptyInputMessage = "The Minute should not be greater or equal to 60."
                    setErrorMessage("Error", emptyInputMessage)
                }
                hours.toInt() == 0 && min.toInt() == 0 -> {
                    val emptyInputMessage = "Please enter Minute at least"
                    setErrorMessage("Error", emptyInputMessage)
                }
                else -> {

                    try {

                        // savingMin is the new time in minutes: 2 hours and 15 minutes gives 2 ×
                        // 60 + 15 = 135.
                        var savingMin = hours.toInt().times(60)
                        val formatterr = DecimalFormat("00")
                        val minF = formatterr.format(min.toInt())

                        savingMin += minF.toInt()

                        Log.e("Saving Min", savingMin.toString())

                        // Day totals come from taskData as setHoursLeft last loaded it for
                        // entryDate.
                        val alreadyHours: Int = if (taskData!!.sumHours!! == null)  (0) else taskData!!.sumHours!!.toInt()
                        val alreadyMin: Int = if (taskData!!.sumMinutes!! == null)  (0) else taskData!!.sumMinutes!!.toInt()
                        // This total for the entry date already includes the entry being edited
                        // if its date is unchanged. The update branch then subtracts that entry's
                        // own minutes back out.
                        val alreadyMinutes = alreadyHours + alreadyMin

                        Log.e("Already Min", alreadyMinutes.toString())

                        // allTotalMin is what the day would hold after saving, e.g. 300 already
                        // plus 135 new = 435.
                        val allTotalMin = savingMin + alreadyMinutes

                        if (intentFlagEdit == null || intentFlagEdit != flagEdit) { //ADD NEW

                            // Day cap of 480 minutes. Example: 420 already and 90 new gives 510,
                            // so the toast offers 480 − 420 = 60 minutes.
                            if (allTotalMin > 480){

                                val leftMinutes = 480 - (alreadyMinutes)
                                Log.e("Left Min", leftMinutes.toString())

                                val s = Validation.convertTotalMinutesInHoursAndMinutes(leftMinutes)
                                Toast.makeText(context, "You can add $s Only!!", Toast.LENGTH_LONG).show()
                            }else{
                                val currentDate = Date()

                                // currentDates is today in yyyy-MM-dd so it can be compared as
                                // text with entryDate; the date from Validation is only parsed and
                                // logged.
                                val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                val date1: Date = df.parse(Validation().currentDate)!!
                                val todayDate = df.format(date1)
                                val currentDates = df.format(currentDate)

                                Log.e("NewCurrentDateTime",currentDate.toString())
                                Log.e("NewTodayDateTime",date1.toString())

                                Log.e("NewCurrentDate",currentDates.toString())
                                Log.e("NewTodayDate",todayDate.toString())


                                // An entry for today is also limited to the time worked so far;
                                // entries for earlier dates save once they fit in 480 minutes.
                                if (currentDates == entryDate){
                                    // cal7 is today at 9:30, the start of the working day; cal1
                                    // and cal2 bound the lunch hour from 13:00 to 14:00.
                                    val cal7 = Calendar.getInstance()
                                    cal7[Calendar.HOUR_OF_DAY] = 9
                                    cal7[Calendar.MINUTE] = 30
                                    cal7[Calendar.SECOND] = 0
                                    cal7[Calendar.MILLISECOND] = 0
                                    val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
                                    val startTime24hrs: String = simpleDateFormat.format(cal7.time)
                                    val currentTime24hrs: String = simpleDateFormat.format(currentDate)

                                    Log.e("NewStartTime",startTime24hrs)
                                    Log.e("NewCurrentTime",currentTime24hrs)

                                    val cal1 = Calendar.getInstance()
                                    cal1[Calendar.HOUR_OF_DAY] = 13
                                    cal1[Calendar.MINUTE] = 0
                                    cal1[Calendar.SECOND] = 0
                                    cal1[Calendar.MILLISECOND] = 0

                                    val cal2 = Calendar.getInstance()
                                    cal2[Calendar.HOUR_OF_DAY] = 14
                                    cal2[Calendar.MINUTE] = 0
                                    cal2[Calendar.SECOND] = 0
                                    cal2[Calendar.MILLISECOND] = 0

                                    val lunchStartTime = cal1.time
                                    val lunchEndTime = cal2.time

                                    Log.e("LongCurrentTime",currentDate.time.toString())
                                    Log.e("LongStartTime",cal7.time.time.toString())

                                    Log.e("LongLunchStartTime",cal1.time.time.toString())
                                    Log.e("LongLunchEndTime",cal2.time.time.toString())

                                    // Time since 9:30 in milliseconds, turned below into whole
                                    // minutes: at 13:20 it is 13,800 s, which gives 3 h 50 m = 230
                                    // minutes.
                                    var difference = currentDate.time.minus(cal7.time.time)
                                    Log.e("DifffLong",(difference/1000).toString())
                                    var breakTimeOnly = 0L

                                        difference /= 1000
                                        difference = difference % 86400
                                        val hours = difference / 3600
                                        val minutes = difference % 3600 / 60
                                        difference = hours * 60 + minutes
                                        Log.e("DiffMin",difference.toString())

                                        Log.e("DiffHours",Validation.convertTotalMinutesInHoursAndMinutes(difference.toInt()))

                                        // During lunch only the part already passed is taken off:
                                        // at 13:20 the break is 20, so 230 becomes 210. From 14:00
                                        // on the full 60 is taken off; before 13:00 nothing.
                                        if (currentDate.time >= lunchStartTime.time && currentDate.time <= lunchEndTime.time){
                                            // Lunch time : 1.00 pm to 2.00 pm

                                            var differenceLunch = currentDate.time.minus(lunchStartTime.time)
                                            differenceLunch /= 1000
                                            differenceLunch %= 86400
                                            val hours = differenceLunch / 3600
                                            val minutes = differenceLunch % 3600 / 60
                                            breakTimeOnly = hours * 60 + minutes
                                            Log.e("BreakMin",breakTimeOnly.toString())
                                        }else{
                                            if (currentDate.time >= lunchStartTime.time){
                                                breakTimeOnly = 60
                                            }
                                        }

                                        difference -= breakTimeOnly

                                        // Before 9:30 the elapsed time is negative and no entry
                                        // for today can be saved.
                                        if(cal7.time.time > currentDate.time){
                                            Toast.makeText(context, "You can add Tasks before Office Hours!!", Toast.LENGTH_LONG).show()
                                        }else {
                                            // Example at 15:00: 330 − 60 = 270 minutes allowed.
                                            // With 200 already, 135 new makes 335 > 270 and the
                                            // toast offers 270 − 200 = 70 minutes; 60 new makes
                                            // 260 and saves.
                                            if (allTotalMin > difference.toInt()) {
                                                Log.e("AlreadyMin", alreadyMinutes.toString())
                                                val leftMinutes = Validation.convertTotalMinutesInHoursAndMinutes((difference.toInt()) - (alreadyMinutes))
                                                Toast.makeText(context, "You can not add more than $leftMinutes !!", Toast.LENGTH_LONG).show()
                                            } else {
                                                val s = Validation.convertTotalMinutesInHoursAndMinutes((allTotalMin))
                                                Toast.makeText(context, "You have added $s" + "!!", Toast.LENGTH_LONG).show()
                                                saveData()
                                            }
                                        }
                                }else {
                                    saveData()
                                }
                            }

                        } else {  //UPDATE OLD

                            // These are the minutes the entry held before editing, taken from the
                            // parsed stored hours in onCreate. Moved to another date, it holds none
                            // of that day's total.
                            val currentMinutes = if (entryDate == taskEntryData?.assignDate) editHoursValue.times(60) + editMinutesValue else 0
                            // upDateSpecial is the day total with the entry's old time swapped for
                            // the new: 300 already, including an old 60, with 120 new gives 300 +
                            // 120 − 60 = 360.
                            val upDateSpecial = allTotalMin - currentMinutes

                            // Room for this entry is the free part of the 480-minute day plus its
                            // own old minutes: 480 − 300 + 60 = 240, so 120 passes and 250 is
                            // refused.
                            var totalWorkingMinutes = 480 - (alreadyMinutes)
                            val minWithUpdated = totalWorkingMinutes.plus(currentMinutes)

                            if (savingMin > minWithUpdated) { //Validation exceed working hours
                                val stringWorkingMin = Validation.convertTotalMinutesInHoursAndMinutes((minWithUpdated))
                                Toast.makeText(context, "You can add or update $stringWorkingMin Only!!", Toast.LENGTH_LONG).show()
                            } else {

                                Log.e("EditCurrentDateTime",Date().toString())
                                val currentDate = Date()

                                val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                val date1: Date = df.parse(Validation().currentDate)!!
                                val todayDate = df.format(date1)
                                val currentDates = df.format(currentDate)

                                Log.e("EditCurrentDateTime",currentDate.toString())
                                Log.e("EditTodayDateTime",date1.toString())

                                Log.e("EditCurrentDate",currentDates.toString())
                                Log.e("EditTodayDate",todayDate.toString())


                                // Same elapsed-time check as for new entries on today's date, but
                                // applied to upDateSpecial.
                                if (currentDates == entryDate){
                                    val cal7 = Calendar.getInstance()
                                    cal7[Calendar.HOUR_OF_DAY] = 9
                                    cal7[Calendar.MINUTE] = 30
                                    cal7[Calendar.SECOND] = 0
                                    cal7[Calendar.MILLISECOND] = 0
                                    val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
                                    val startTime24hrs: String = simpleDateFormat.format(cal7.time)
                                    val currentTime24hrs: String = simpleDateFormat.format(currentDate)

                                    Log.e("EditStartTime",startTime24hrs)
                                    Log.e("EditCurrentTime",currentTime24hrs)

                                    val cal1 = Calendar.getInstance()
                                    cal1[Calendar.HOUR_OF_DAY] = 13
                                    cal1[Calendar.MINUTE] = 0
                                    cal1[Calendar.SECOND] = 0
                                    cal1[Calendar.MILLISECOND] = 0

                                    val cal2 = Calendar.getInstance()
                                    cal2[Calendar.HOUR_OF_DAY] = 14
                                    cal2[Calendar.MINUTE] = 0
                                    cal2[Calendar.SECOND] = 0
                                    cal2[Calendar.MILLISECOND] = 0

                                    val lunchStartTime = cal1.time
                                    val lunchEndTime = cal2.time

                                    Log.e("LongCurrentTime",currentDate.time.toString())
                                    Log.e("LongStartTime",cal7.time.time.toString())

                                    Log.e("LongLunchStartTime",cal1.time.time.toString())
                                    Log.e("LongLunchEndTime",cal2.time.time.toString())

                                    var difference = currentDate.time.minus(cal7.time.time)
                                    Log.e("DifffLong",(difference/1000).toString())
                                    var breakTimeOnly = 0L

                                        difference /= 1000
                                        difference = difference % 86400
                                        val hours = difference / 3600
                                        val minutes = difference % 3600 / 60
                                        difference = hours * 60 + minutes
                                        Log.e("DiffMin",difference.toString())

                                        Log.e("DiffHours",Validation.convertTotalMinutesInHoursAndMinutes(difference.toInt()))

                                        if (currentDate.time >= lunchStartTime.time && currentDate.time <= lunchEndTime.time){
                                            // Lunch time : 1.00 pm to 2.00 pm

                                            var differenceLunch = currentDate.time.minus(lunchStartTime.time)
                                            differenceLunch /= 1000
                                            differenceLunch %= 86400
                                            val hours = differenceLunch / 3600
                                            val minutes = differenceLunch % 3600 / 60
                                            breakTimeOnly = hours * 60 + minutes
                                            Log.e("BreakMin",breakTimeOnly.toString())
                                        }else{
                                            if (currentDate.time >= lunchStartTime.time){
                                                breakTimeOnly = 60
                                                Log.e("DifferenceAnyWayMin",breakTimeOnly.toString())
                                            }
                                        }

                                        difference -= breakTimeOnly

                                        if(cal7.time.time > currentDate.time){
                                            Toast.makeText(context, "You can add or update Tasks before Office Hours!!", Toast.LENGTH_LONG).show()
                                        }else{
                                            // Example at 15:00 with 270 allowed: 360 > 270, so the
                                            // message offers 270 − (300 − 60) = 30 minutes.
                                            if (upDateSpecial > difference.toInt()) {
                                                Log.e("AlreadYMin", upDateSpecial.toString())
                                                val leftMinutes = Validation.convertTotalMinutesInHoursAndMinutes((difference.toInt()) - (alreadyMinutes - currentMinutes))
                                                Toast.makeText(context, "You can not update more than $leftMinutes !!", Toast.LENGTH_LONG).show()
                                            } else {
                                                saveData()
                                            }
                                        }

                                }else{
                                    // An edit on any other date saves right after the 480-minute
                                    // check.
                                    saveData()
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception thrown during the calculation above ends here after
                        // printing; no message is shown.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow; onOptionsItemSelected handles the
     * up press by finishing.
     */
    private fun setToolBarTitle(toolBarTitle: String) {
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            toolbar?.title = toolBarTitle
            toolbar?.setTitleTextColor(resources.getColor(R.color.colorWhite))
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Loads the signed-in employee and department, then restores the last category, client,
     * project and manager picks from preferences and shows the day total for entryDate.
     */
    @SuppressLint("SetTextI18n")
    private fun setUserData() {

        // Each MasterLocalDao call builds a new DAO over this context; an employee code of 0 means
        // no user, and the activity is asked to close.
        employee_Cd = MasterLocalDao(context).getUserDetail().employee_Cd
        if(employee_Cd == 0)
            finish()
        var employee = MasterLocalDao(context).getEmployeeMasterNameByCd(employee_Cd)

        employeeName = employee.employeeName
        // department_Cd is what the task pop-up filters by and what saveData stores.
        department_Cd = employee.departmentCd!!
        departName = MasterLocalDao(context).getDepartmentByCd(department_Cd).departmentName
        textViewDepartment?.setText(departName)

        textViewEmployeeName?.setText(employeeName)

        try {
            sharedPref = this.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)

            // Picks remembered from earlier entries are restored; empty strings leave the labels
            // blank and missing codes read as 0.
            clientCategory = sharedPref!!.getString(APIUrl.SH_CLIENT_CATEGORY, "")

            if (!TextUtils.isEmpty(clientCategory)) {
                textViewClientCategory?.setText(clientCategory)
            } else
                textViewClientCategory?.setText(clientCategory)


            clientCd = sharedPref!!.getInt(APIUrl.SH_CLIENT_CD, 0)
            val clientName = sharedPref!!.getString(APIUrl.SH_CLIENT_NAME, "")

            if (!TextUtils.isEmpty(clientName)) {
                textViewClientName?.setText(clientName)
            } else
                textViewClientName?.setText(clientName)

            projectCd = sharedPref!!.getInt(APIUrl.SH_PROJECT_CD, 0)
            // A remembered project marked inactive (active 0) is removed from preferences, so the
            // project name read below comes back empty and the label stays blank.
            val masterCheck = MasterLocalDao(context!!).getAllProjectNameByCd(projectCd)
            val projectActive = masterCheck?.active
            if (projectActive != null && projectActive == 0){
                val editor = sharedPref!!.edit()
                editor.putInt(APIUrl.SH_PROJECT_CD, 0)
                editor.putInt(APIUrl.SH_DEPARTMENT_CD, 0)
                editor.putString(APIUrl.SH_PROJECT_NAME, "")
                editor.apply()
            }

            popupDepartmentCd  = sharedPref!!.getInt(APIUrl.SH_DEPARTMENT_CD, 0)
            var projectName = sharedPref!!.getString(APIUrl.SH_PROJECT_NAME, "")
            if (!TextUtils.isEmpty(projectName)) {
                textViewProjectName?.setText(projectName)
            } else
                textViewProjectName?.setText(projectName)


            // The manager label is only set when a name is stored.
            managerCd = sharedPref!!.getInt(APIUrl.SH_MANAGER_CD, 0)
            var managerName = sharedPref!!.getString(APIUrl.SH_MANAGER_NAME, "")
            if (!TextUtils.isEmpty(managerName)) {
                textViewManagerName?.setText(managerName)
            }

            // Uses the entryDate chosen earlier in initializeView.
            setHoursLeft()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reloads the day totals into taskData and adds the two sums as one minute count, e.g. 90 and
     * 30 give 120, shown through Validation out of 8 hours; green when anything is entered, red at
     * 0.
     */
    @SuppressLint("SetTextI18n")
    private fun setHoursLeft() {
        taskData = MasterLocalDao(activity).getTaskEntryTotalHoursByDateAndEmployeeCd(entryDate, employee_Cd)
        val totalSumHours: Int = Integer.parseInt(taskData!!.sumHours!!) + Integer.parseInt(taskData!!.sumMinutes!!)
        val currentHrs = Validation.convertTotalMinutesInHoursAndMinutes(totalSumHours)

                if (totalSumHours > 0) {
                    textViewMessage?.setText("You have entered $currentHrs/8 Hrs")
                    textViewMessage?.setTextColor(resources.getColor(R.color.colorGreen))
                } else {
                    textViewMessage?.setText("You have entered $currentHrs/8 Hrs")
                    textViewMessage?.setTextColor(resources.getColor(R.color.colorRed))
                }
    }

    /**
     * Builds the row list for the chosen kind from the local database, opens a search dialog over
     * it and hooks the search box to the adapter filter.
     */
    @SuppressLint("SetTextI18n")
    private fun setPopUpList(intFlag: Int) {

        flag = intFlag
        // The list is rebuilt on each opening, so it reflects the current category, department and
        // database contents.
        allSearchPopupMasterList = ArrayList()
        var masterAllSearchPopup: AllSearchPopupMaster

        if (flag != null && flag == 1) {
            projectMasterList = MasterLocalDao(context).getAllProjectByClientCategoryList(clientCategory!!)
            if (projectMasterList!!.size > 0) {

                for (i in projectMasterList!!.indices) {
                    val masterProjectMaster = projectMasterList!![i]
                    masterAllSearchPopup = AllSearchPopupMaster(masterProjectMaster.projectCd, masterProjectMaster.projectName, flag!!)
                    Log.e("ProjectName$i", masterProjectMaster.projectName.toString())
                    allSearchPopupMasterList!!.add(masterAllSearchPopup)
                }
            }
        } else if (flag != null && flag == 2) {
            officeTaskMasterList = MasterLocalDao(context).getAllOfficeTaskNameByDepartmentCdList(department_Cd)
            if (officeTaskMasterList!!.size > 0) {
                for (i in officeTaskMasterList!!.indices) {
                    val masterOfficeTaskMaster = officeTaskMasterList!![i]
                    masterAllSearchPopup = AllSearchPopupMaster(masterOfficeTaskMaster.officeTaskCd, masterOfficeTaskMaster.taskName, flag!!)
                    Log.e("OfficeTask$i", masterOfficeTaskMaster.taskName.toString())
                    allSearchPopupMasterList!!.add(masterAllSearchPopup)
                }
            }
        } else if (flag != null && flag == 3) {
            employeeMasterList = MasterLocalDao(context).getAllEmployeeList()
            if (employeeMasterList!!.size > 0) {
                for (i in employeeMasterList!!.indices) {
                    val masterEmployeeMaster = employeeMasterList!![i]
                    masterAllSearchPopup = AllSearchPopupMaster(masterEmployeeMaster.employeeCd, masterEmployeeMaster.employeeName, flag!!)
                    Log.e("Employee$i", masterEmployeeMaster.employeeName.toString())
                    allSearchPopupMasterList!!.add(masterAllSearchPopup)
                }
            }
        } else if (flag != null && flag == 4) {
            // All clients are loaded and only those whose category equals clientCategory become
            // rows, each shown as name and short code.
            clientMasterList = MasterLocalDao(context).getAllClientNameList()
            if (clientMasterList!!.size > 0) {
                for (i in clientMasterList!!.indices) {
                    val masterClientMaster = clientMasterList!![i]
                    if (masterClientMaster.clientCategory == clientCategory) {
                        masterAllSearchPopup = AllSearchPopupMaster(masterClientMaster.clientCd, masterClientMaster.clientName + " - " + masterClientMaster.clientShortCode, flag!!)
                        Log.e("ClientName$i", masterClientMaster.clientName + " - " + masterClientMaster.clientShortCode)
                        allSearchPopupMasterList!!.add(masterAllSearchPopup)
                    }
                }
            }
        } else if (flag != null && flag == 5) {

            // Category rows carry only the name and the flag; onSearchItemClick reads the name.
            clientCategoryList = MasterLocalDao(context).getAllClientCategoryList()
            if (clientCategoryList!!.size > 0) {
                for (i in clientCategoryList!!.indices) {
                    val masterClientMaster = clientCategoryList!![i]

                    masterAllSearchPopup = AllSearchPopupMaster(masterClientMaster.clientCategory, flag!!)
                    Log.e("ClientCategory$i", masterClientMaster.clientCategory.toString())
                    allSearchPopupMasterList!!.add(masterAllSearchPopup)


                }
            }
        }

        // The popup_search layout is inflated and the dialog shown; it can be cancelled by back or
        // outside taps.
        val inflater = LayoutInflater.from(context)
        val view2 = inflater.inflate(R.layout.popup_search, null)
        val builder = AlertDialog.Builder(context!!)
        builder.setView(view2)
        Alert1 = builder.create()
        Alert1?.show()
        Alert1?.setCancelable(true)

        // The views are fetched from the dialog after show(), once its content view is installed.
        textAreaSearch = Alert1?.findViewById<View>(R.id.editTextSearch) as EditText?
        popUpSearchRecyclerView = Alert1?.findViewById<View>(R.id.recyclerView) as RecyclerView?
        close = Alert1?.findViewById<View>(R.id.closeButton) as ImageView?
        alrttitl = Alert1?.findViewById<View>(R.id.alert_title) as TextView?

        if (flag != null && flag == 1) {
            alrttitl?.setText("Select Project ")
        } else if (flag != null && flag == 2) {
            alrttitl?.setText("Select Task ")
        } else if (flag != null && flag == 3) {
            alrttitl?.setText("Select Manager")
        } else if (flag != null && flag == 4) {
            alrttitl?.setText("Select Client")
        } else if (flag != null && flag == 5) {
            alrttitl?.setText("Select Category")
        }

        close?.setOnClickListener { Alert1?.dismiss() }

        if (textAreaSearch != null) {
            if (flag != null && flag == 1) {
                textAreaSearch?.hint = "Search Project "
            } else if (flag != null && flag == 2) {
                textAreaSearch?.hint = "Search Task "
            } else if (flag != null && flag == 3) {
                textAreaSearch?.hint = "Search Manager"
            } else if (flag != null && flag == 4) {
                textAreaSearch?.hint = "Search Client"
            } else if (flag != null && flag == 5) {
                textAreaSearch?.hint = "Search Category"
            }
        }

        val gridLayoutManager = GridLayoutManager(context, 1)
        popUpSearchRecyclerView!!.layoutManager = gridLayoutManager
        // The adapter gets the row list and this activity as its click listener, which calls
        // onSearchItemClick.
        allPopUpSearchAdapter = AllPopUpSearchAdapter(context!!, allSearchPopupMasterList as ArrayList<AllSearchPopupMaster>)
        popUpSearchRecyclerView!!.adapter = allPopUpSearchAdapter
        allPopUpSearchAdapter!!.setOnSearchItemClick(this)
        allPopUpSearchAdapter!!.notifyDataSetChanged()

        textAreaSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Each edit passes the trimmed text, empty included, to the adapter's filter.
            override fun afterTextChanged(s: Editable) {

                val text = textAreaSearch!!.text.toString().trim()
                if (text.isNotEmpty()) {
                    allPopUpSearchAdapter!!.filter.filter(text)
                } else {
                    allPopUpSearchAdapter!!.filter.filter(text)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updateDateInView() {

        // Called by the picker after cal is set: updates the label and entryDate, saves the date
        // so the next opening within 7 days reuses it, and reloads the day totals.
        val sdfDisplay = SimpleDateFormat(myFormatDisplay2, Locale.US)
        val sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
        var currentDate = sdfDisplay.format(cal.time).toString()
        textViewEntryDate?.setText(currentDate)
        currentDate = sdfYYYYMMDD.format(cal.time)
        entryDate = currentDate
        Log.d(".TaskEntryActivity", "entryDate " + entryDate)

        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref!!.edit()
        editor.putString(APIUrl.SH_ENTRY_DATE, entryDate)
        editor.apply()
        setHoursLeft()
    }

    /**
     * Blanks the date, project, task, department, employee, description and hour fields; minutes,
     * category and client stay as they are.
     */
    private fun clearText() {
        textViewEntryDate?.setText("")
        textViewProjectName?.setText("")
        textViewTaskName?.setText("")
        textViewDepartment?.setText("")
        textViewEmployeeName?.setText("")
        editTextDescription?.setText("")
        editTextTaskHours?.setText("")
    }

    /**
     * Builds one record from the current picks, fields and location, writes it to the local
     * database, syncs when online and returns to the main screen.
     */
    private fun saveData() {

        val syncID: Int = projectAssignID
        val projectAssignCD: Int = this.projectAssignCD
        val projectCode: Int = projectCd
        val clientCode: Int = clientCd
        val managerCode: Int = managerCd
        val projectName = textViewProjectName?.getText().toString()
        val officeCode: Int = officeTaskCd
        val taskName = textViewTaskName?.getText().toString()
        val entryDt: String = entryDate
        val description = editTextDescription?.getText().toString()

        var hour = editTextTaskHours?.getText().toString().trim()
        var min = editTextTaskMins?.getText().toString().trim()

        val formatter = DecimalFormat("00")
        if (TextUtils.isEmpty(hour)){
            hour = "0"
        }
        if (TextUtils.isEmpty(min)){
            min = "0"
        }
        min = formatter.format(min.toInt())
        // Hours go through toInt and minutes are padded to two digits: "03" and "5" give "3.05",
        // the "H.MM" form onCreate parses back in edit mode.
        val totalHours =  hour.toInt().toString() + "." + min

        Log.e("Hoursss", totalHours.toString())

        val watchDaily: String = dailyWatch
        val employeeCode: Int = employee_Cd
        val employeeName = this.employeeName
        val perDayExpense: String = this.perDayExpense
        val department_cd: Int = department_Cd
        val userName = MasterLocalDao(context).getUserDetail().userName

        val systemDateTime = Validation().systemDateTime
        // A null longitude or latitude becomes an empty string before the record is built.
        if (longitude.equals(null))
            longitude = ""
        if (latitude.equals(null))
            latitude = ""
        // A non-empty longitude is also stored on the user's record together with the latitude.
        if (longitude != null) {
            if (!TextUtils.isEmpty(longitude)) {
                val userDao = MasterLocalDao(context).getUserDetail()
                val userId = userDao.userId
                MasterLocalDao(context).updateUserLocation(userId, longitude!!, latitude!!)
            }
        } else {
            val getLocation = GetLocation()
            getLocation.execute()
        }

        val projectAssignMaster = ProjectAssigningScreen(syncID, projectAssignCD, totalHours, entryDt, watchDaily, userName, "Y",
        systemDateTime, projectCode, projectName, employeeCode, employeeName, department_cd, perDayExpense, description, officeCode,
        clientCode, managerCode, longitude, latitude)

        // The local save comes first, so the record is kept while offline; the sync only runs when
        // a network is connected.
        MasterLocalDao(context).addProject_AssignToLocalDb(projectAssignMaster)

        if (CheckConnection(context).isNetworkConnected) {
            SyncDataService(context, activity!!, false, userName, APIUrl.APP_NAME).syncTaskEntry()
        }else {
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_LONG).show()
        }

        // Whether or not the sync ran, the main screen opens on tab 1 and this task's activities
        // are cleared.
        goToMainActivity()
    }

    private fun goToMainActivity() {
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes MainActivity the only activity left in the task.
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        mainActivityIntent.putExtra("TabNumber", 1)
        startActivity(mainActivityIntent)
        finish()

    }

    /**
     * Tapped positions refer to the filtered rows, so those rows are fetched from the adapter
     * first. Each kind updates its field and label and clears the picks that depend on it.
     */
    override fun onSearchItemClick(position: Int) {

        allSearchPopupMasterList = allPopUpSearchAdapter!!.filterSearchPosition().toMutableList()
        val searchInsideMaster = allSearchPopupMasterList!![position]
        if (searchInsideMaster.flag == 1) {
            projectCd = searchInsideMaster.cd
            textViewProjectName?.text = searchInsideMaster.elementName

            val masterProject = MasterLocalDao(context).getAllProjectNameByCd(projectCd)

            // The project's department is saved beside the project code and name, so setUserData
            // can restore them next time.
            popupDepartmentCd = masterProject!!.departmentCd!!
            sharedPref = this@TaskEntryActivity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(APIUrl.SH_PROJECT_CD, projectCd)
            editor.putInt(APIUrl.SH_DEPARTMENT_CD, popupDepartmentCd)
            editor.putString(APIUrl.SH_PROJECT_NAME, searchInsideMaster.elementName)
            editor.apply()

        } else if (searchInsideMaster.flag == 2) {
            // Task picks are not stored in preferences, so each new entry has to pick its task
            // again.
            officeTaskCd = searchInsideMaster.cd
            textViewTaskName?.text = searchInsideMaster.elementName

        } else if (searchInsideMaster.flag == 3) {
            managerCd = searchInsideMaster.cd
            textViewManagerName?.text = searchInsideMaster.elementName

            sharedPref = this@TaskEntryActivity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(APIUrl.SH_MANAGER_CD, managerCd)
            editor.putString(APIUrl.SH_MANAGER_NAME, searchInsideMaster.elementName)
            editor.apply()

        } else if (searchInsideMaster.flag == 4) {

            clientCd = searchInsideMaster.cd
            textViewClientName?.text = searchInsideMaster.elementName

            // A client pick sets the manager from the client record; with manager code 0 the label
            // keeps its old text while an empty name is saved. The project is cleared, since it
            // belonged to the earlier client.
            val masterClient = MasterLocalDao(context).getAllClientMasterByCd(clientCd)
            managerCd = masterClient.managerCd!!
            var empMaster: EmployeeMaster? = null
            if (managerCd != 0){
                empMaster = MasterLocalDao(context).getEmployeeMasterNameByCd(managerCd)
                textViewManagerName?.text = empMaster.employeeName
            }

            projectCd = 0
            textViewProjectName?.text = ""

            sharedPref = this@TaskEntryActivity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(APIUrl.SH_PROJECT_CD, projectCd)
            editor.putString(APIUrl.SH_PROJECT_NAME, "")
            editor.putInt(APIUrl.SH_CLIENT_CD, clientCd)
            editor.putString(APIUrl.SH_CLIENT_NAME, searchInsideMaster.elementName)
            editor.putInt(APIUrl.SH_MANAGER_CD, managerCd)
            editor.putString(APIUrl.SH_MANAGER_NAME, empMaster?.employeeName ?: "")
            editor.apply()

        } else if (searchInsideMaster.flag == 5) {

            // A category pick resets client, project, manager and task, in the fields, the labels
            // and preferences, since all of them depend on the category.
            clientCategory = searchInsideMaster.elementName
            textViewClientCategory?.setText(searchInsideMaster.elementName)

            projectCd = 0
            clientCd = 0
            managerCd = 0
            officeTaskCd = 0

            textViewProjectName?.text = ""
            textViewClientName?.text = ""
            textViewManagerName?.text = ""
            textViewTaskName?.text = ""

            sharedPref = this@TaskEntryActivity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putString(APIUrl.SH_CLIENT_CATEGORY, searchInsideMaster.elementName)
            editor.putInt(APIUrl.SH_PROJECT_CD, projectCd)
            editor.putString(APIUrl.SH_PROJECT_NAME, "")
            editor.putInt(APIUrl.SH_CLIENT_CD, clientCd)
            editor.putString(APIUrl.SH_CLIENT_NAME, "")
            editor.putInt(APIUrl.SH_MANAGER_CD, managerCd)
            editor.putString(APIUrl.SH_MANAGER_NAME, "")
            editor.apply()
        }

        // The dialog closes after any pick.
        Alert1?.dismiss()
    }

    /**
     * Coordinates as text, set by the location listener in getDeviceLocation and read by saveData.
     */
    var longitude: String? = null
    var latitude: String? = null

    /**
     * Runs getDeviceLocation off the main thread; onPostExecute does nothing further.
     */
    inner class GetLocation : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg voids: Void): Void? {

            try {
                getDeviceLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)

        }
    }


    /**
     * Asks the fused provider for the last known location; the success listener runs later. A null
     * location throws at the !! and is caught, leaving the coordinates unchanged. The Geocoder
     * result is only logged, and an empty result or null field throws there after the coordinates
     * are already set.
     */
    private fun getDeviceLocation() {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
            Log.d("Location", fusedLocationClient.lastLocation.toString())
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                try {
                    longitude = location!!.longitude.toString()
                    latitude = location.latitude.toString()

                    Log.d("Location", location.latitude.toString())
                    Log.d("Location", location.longitude.toString())

                    val geocoder = Geocoder(context, Locale.getDefault())
                    val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    val address = addresses[0].getAddressLine(0)
                    val city = addresses[0].locality
                    val state = addresses[0].adminArea
                    val country = addresses[0].countryName
                    val postalCode = addresses[0].postalCode
                    val featureName = addresses[0].featureName

                    Log.d("Address", address)
                    Log.d("Address", city)
                    Log.d("Address", state)
                    Log.d("Address", country)
                    Log.d("Address", postalCode)
                    Log.d("Address", featureName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates the shared main menu with voucher status, sync and logout items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        val item = menu?.findItem(R.id.action_voucher_status)
        // The voucher status item shows only for Admin, Manager and Director user types; each
        // checkUserType call reads the user record again.
        if (checkUserType().contentEquals("Admin") || checkUserType().contentEquals("Manager") || checkUserType().contentEquals("Director")) {
            item?.setVisible(true)
        } else {
            item?.setVisible(false)
        }
        return true
    }

    /**
     * Up finishes this screen; sync and logout need a network and show a toast without one.
     * Exceptions are printed and the call falls back to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        try
        {
            when (id) {
                android.R.id.home -> {
                    finish()
                    return true
                }
                R.id.action_voucher_status -> {
                    val taskActivityIntent = Intent(context, VoucherStatusActivity::class.java)
                    taskActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(taskActivityIntent)
                    return true
                }
                R.id.action_sync -> {
                    val cd = CheckConnection(context)
                    if (cd.isNetworkConnected) {
                        startSyncService()
                    } else
                        Toast.makeText(context, "Please check your Internet Connection!!", Toast.LENGTH_LONG).show()
                    return true
                }
                R.id.action_logout -> {
                    val cd = CheckConnection(context)
                    if (cd.isNetworkConnected) {
                        setLogOutMessage("Logout", "Do you want to Logout?")
                    } else
                        Toast.makeText(context, "Please connect to Internet!", Toast.LENGTH_SHORT).show()
                    return true
                }

                else -> return super.onOptionsItemSelected(item)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the stored user's type; a null type throws at the !!.
     */
    fun checkUserType(): String {
        val masterLocal = MasterLocalDao(context)
        val get = masterLocal.getUserDetail()
        val userType = get.userType
        Log.d(TAG, "User Type : " + userType)
        return userType!!
    }

    /**
     * Builds a SyncDataService bound to this activity and calls onStartCommand on that instance
     * directly, so the sync runs through that object rather than through startService.
     */
    private fun startSyncService() {
        val com1 = this@TaskEntryActivity
        val userName = MasterLocalDao(com1).getUserDetail().userName
        val syncService = SyncDataService(com1, this@TaskEntryActivity, false, userName, APIUrl.APP_NAME)
        val syncServiceIntent = Intent(com1, SyncDataService::class.java)
        syncService.onStartCommand(syncServiceIntent, 0, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Shows a dialog that can only be closed with its Ok button; the submit checks use it for hour
     * and minute errors.
     */
    fun setErrorMessage(title: String, message: String) {
        try {
            val alertDialogBuilder = AlertDialog.Builder(context!!)
            alertDialogBuilder.setTitle(title)
            alertDialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Ok")
                    { dialog, _ ->
                        dialog.dismiss()
                    }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * On Yes: sets the user's installation flag to 0 with the app version name and time, sends a
     * user-detail sync, waits 1.5 s on the click's thread, then, if the local logout succeeds,
     * closes every activity of this task.
     */
    fun setLogOutMessage(title: String, message: String) {
        try {
            val alertDialogBuilder = AlertDialog.Builder(context!!)
            alertDialogBuilder.setTitle(title)
            alertDialogBuilder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Yes") {
                        dialog, _ ->
                        dialog.dismiss()
                        val get = MasterLocalDao(context).getUserDetail()
                        val userId = get.userId
                        val user = get
                        val pInfo = context!!.packageManager
                                .getPackageInfo(context!!.packageName, 0)
                        val updatedDate = Validation().systemDateTime
                        MasterLocalDao(context).updateUserInstallationFlagAndAppVersion(userId, 0,
                                pInfo.versionName, updatedDate)
                        SyncDataService(context, activity!!, false, user.userName, APIUrl.APP_NAME).syncUserDetail()

                        SystemClock.sleep(1500)
                        if (MasterLocalDao(context!!).logOutUser()) {
                            Toast.makeText(context, "Logout!", Toast.LENGTH_SHORT).show()
                            finishAffinity()
                        }
                    }
                    .setNegativeButton("No") {
                        dialog, _ ->
                    dialog.dismiss()
                    }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
