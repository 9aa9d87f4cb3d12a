/*
 * Shows the signed-in user's task entry summaries for a date range in a one-column list. It has
 * two date fields that open pickers, and buttons that open task entry or reports. When the view is
 * built, the range defaults to the 30 days ending today, and each later pick rewrites the matching
 * field and reloads the list. Both pickers write into one shared calendar, and the range is kept
 * both as Dates and as yyyy-MM-dd strings, the strings being what the query and adapter receive.
 * User type and employee code are re-read from the local master DAO on every use.
 */
package net.calrirel.timesheet.fragment

import android.app.DatePickerDialog
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.activity.TaskReportsActivity
import net.calrirel.timesheet.adapter.TaskEntryDetailSummaryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TasksFragment : Fragment() {

    private var recyclerViewTask: RecyclerView? = null
    private var textViewAdd: TextView? = null
    private var textViewReport: TextView? = null
    private var editTextFromDate: EditText? = null
    private var editTextToDate: EditText? = null

    /**
     * Midnight-based ends of the current range; both must be set before either picker updates,
     * since the comparisons force-unwrap them.
     */
    var fromDate: Date? = null
    var toDate: Date? = null
    /**
     * The same range as yyyy-MM-dd text, passed to the summary query and the adapter.
     */
    private var strFromDate: String? = null
    private var strToDate: String? = null
    /**
     * Refreshed from the stored user detail on each list load.
     */
    var employee_Cd: Int = 0

    /**
     * Shared by both picker listeners; it starts at now, and each pick moves it, so the next
     * picker of either kind opens on the last chosen day.
     */
    var calendar = Calendar.getInstance()
    var myYYYYMMDD = "yyyy-MM-dd"
    var myDDMMYYYY = "dd/MM/yyyy"

    /**
     * yyyy-MM-dd is the form used for queries and comparisons; dd/MM/yyyy is only what the edit
     * texts show.
     */
    var sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
    var sdfDDMMYYYY = SimpleDateFormat(myDDMMYYYY, Locale.US)

    fun newInstance(): TasksFragment = TasksFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.fragment_tasks, container, false)
        initializeView(view)
        return view
    }

    /**
     * Wires views and listeners, sets the default range, then does the first list load, which
     * needs strFromDate and strToDate already set.
     */
    private fun initializeView(view: View?) {
        recyclerViewTask = view?.findViewById(R.id.recyclerViewTask)
        textViewAdd = view?.findViewById(R.id.textViewAdd)
        textViewReport = view?.findViewById(R.id.textViewReports)
        editTextFromDate = view?.findViewById(R.id.editTextFromDate)
        editTextToDate = view?.findViewById(R.id.editTextToDate)

        recyclerViewTask?.setHasFixedSize(true)
        recyclerViewTask?.layoutManager = GridLayoutManager(activity, 1)
        recyclerViewTask?.itemAnimator = DefaultItemAnimator()

        textViewReport?.setOnClickListener {
            // Only Director, Manager and Admin users open reports; for anyone else the tap does
            // nothing. Each checkUserType call re-reads the user detail.
            if (!(checkUserType() == "Director" || checkUserType() == "Manager" || checkUserType() == "Admin")) {
                return@setOnClickListener
            }
            val intent = Intent(activity, TaskReportsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        textViewAdd?.setOnClickListener { view ->
            goToTaskEntryActivity()
        }

        // The label follows the same role test as the click handler above.
        if (checkUserType() == "Director" || checkUserType() == "Manager" || checkUserType() == "Admin") {
            textViewReport!!.text = "Reports"
        } else {
            textViewReport!!.text = "Tasks"
        }

        val df: SimpleDateFormat = SimpleDateFormat("E, dd MMM yyyy")
        val c: String = Validation().currentDate
        // Parsing throws ParseException unless currentDate returns text in yyyy-MM-dd form.
        toDate = sdfYYYYMMDD.parse(c)
        val formattedDate: String = df.format(toDate)

        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so a run at 14:30 gives
        // a fromDate at midnight 30 days earlier, comparable with the midnight toDate.
        val c1 = Calendar.getInstance()
        c1.add(Calendar.DAY_OF_MONTH, -30)  /*minus days*/
        val currentDateLess30Days: Date = c1.time
        var toDateStr = sdfYYYYMMDD.format(toDate)
        val currentDateLess30DaysStr = sdfYYYYMMDD.format(currentDateLess30Days)

        fromDate = sdfYYYYMMDD.parse(currentDateLess30DaysStr)

        editTextFromDate?.setText(sdfDDMMYYYY.format(currentDateLess30Days))
        editTextToDate?.setText(sdfDDMMYYYY.format(toDate))

        strFromDate = currentDateLess30DaysStr
        strToDate = toDateStr

        val dateFrom = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateFromDateInView()
            }
        }

        val dateTo = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateToDateInView()
            }
        }

        editTextFromDate?.setOnClickListener {
            val datePickerDialog = DatePickerDialog(activity, dateFrom,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
            val mCurrentDate = Calendar.getInstance()
            // Caps the picker at the current moment, so neither end of the range can be a future
            // day.
            datePickerDialog.datePicker.maxDate = mCurrentDate.timeInMillis
            datePickerDialog.show()
        }

        editTextToDate?.setOnClickListener {
            val datePickerDialog = DatePickerDialog(activity, dateTo,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
            val mCurrentDate = Calendar.getInstance()
            datePickerDialog.datePicker.maxDate = mCurrentDate.timeInMillis
            datePickerDialog.show()
        }
        getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
    }

    /**
     * Reads the day from the shared calendar, so it must run only after the listener has set year,
     * month and day. The toast appears only when From is after To; the list is reloaded with the
     * current strings in all three outcomes.
     */
    private fun updateFromDateInView() {
        editTextFromDate?.setText(sdfDDMMYYYY.format(calendar.getTime()))
        strFromDate = sdfYYYYMMDD.format(calendar.getTime())
        fromDate = sdfYYYYMMDD.parse(strFromDate)
        if (fromDate!!.compareTo(toDate!!) > 0) { // from bigger than to
            Toast.makeText(activity, "Opps!! From Date is bigger than To Date", Toast.LENGTH_LONG).show()
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        } else if (fromDate!!.compareTo(toDate!!) < 0) { // from lesser than to
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        } else {
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        }
    }

    /**
     * Mirror of updateFromDateInView for the To end; it compares against the fromDate left by
     * initializeView or by the last From pick.
     */
    private fun updateToDateInView() {
        editTextToDate?.setText(sdfDDMMYYYY.format(calendar.getTime()))
        strToDate = sdfYYYYMMDD.format(calendar.getTime())
        toDate = sdfYYYYMMDD.parse(strToDate)
        if (fromDate!!.compareTo(toDate!!) > 0) { // from bigger than to
            Toast.makeText(activity, "Opps!! From Date is bigger than To Date", Toast.LENGTH_LONG).show()
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        } else if (fromDate!!.compareTo(toDate!!) < 0) { // from lesser than to
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        } else {
            getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
        }
    }

    private fun goToTaskEntryActivity() {
        val intent = Intent(activity, TaskEntryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Returns the stored user type text; the force-unwrap throws if the stored detail has no type.
     */
    fun checkUserType(): String {
        val userDao: MasterLocalDao = MasterLocalDao(activity)
        val userDetail = userDao.getUserDetail()
        val userType = userDetail.userType
        Log.d("userType", "User Type : " + userType)
        return userType!!
    }

    /**
     * Builds a fresh adapter for each range rather than updating the old one; the force-unwraps
     * throw if the DAO returns a null list or either bound is null.
     */
    private fun getTaskEntrySummaryByEmployeeCd(strFromDate: String?, strToDate: String?) {
        val userDao = MasterLocalDao(activity)
        val userDetail = userDao.userDetail
        employee_Cd = userDetail.employee_Cd

        val daoProjectAssigning = MasterLocalDao(activity)
        val taskEntryDetailList: List<ProjectAssigningScreen>? = daoProjectAssigning.getTaskEntrySummaryByResourceCdList(employee_Cd, strFromDate, strToDate)

        val adapter = TaskEntryDetailSummaryAdapter(activity!!, taskEntryDetailList!!, strFromDate!!, strToDate!!)
        recyclerViewTask?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

}
