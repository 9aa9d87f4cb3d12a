/*
 * Builds the home screen: it reads the stored user, shows today's date, wires the filter radios
 * and menu taps, and asks the server for a requirement-wise summary of tasks assigned under the
 * chosen filter column. The request is asynchronous, and TaskAssignedListCallback puts the
 * returned list into the RecyclerView through a new adapter. Tapping a row opens the follow-up
 * detail screen and stores that row's requirement entry code in shared preferences. initializeView
 * must set user, empCd and filterColumn before setTaskAssignedListData reads them.
 * taskAssignedReqSummaryList is replaced both by server responses and by item taps.
 */
package net.calrirel.timesheet.fragment

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.ReqTaskFollowUpDetailActivity
import net.calrirel.timesheet.activity.ReqTaskFollowUpReportActivity
import net.calrirel.timesheet.activity.RequirementListActivity
import net.calrirel.timesheet.adapter.TaskAssignedReqWiseSummaryListAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListItem
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListRes
import net.calrirel.timesheet.service.ServerResponseService
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment: Fragment() {

    var tabs: TabLayout? = null
    var viewpager: ViewPager? = null
    var toDate: Date? = null
    var fromDate: Date? = null
    private var textViewDate: TextView? = null
    /**
     * Shared by the callback: onResponse sets it from the server body, and a row tap replaces it
     * with the adapter's filterSearchPosition result before indexing.
     */
    private var taskAssignedReqSummaryList: List<TaskAssignedReqSummaryListItem>? = null
    var user: User? = null
    var userLoggedLin: User? = null
    var sharedPref: SharedPreferences? = null
    private var textViewEmployeeName: TextView? = null
    private var imgPhoto: CircleImageView? = null
    private var textViewMobileNo1: TextView? = null
    private var textViewAppVersion: TextView? = null
    private var imgLocation: ImageView? = null
    private var textViewLocation: TextView? = null
    private var textViewTaskStatusPopUpMenu: TextView? = null
    private var textViewRequirementMenu: TextView? = null
    private var radioSelf: RadioButton? = null
    private var radioIndividual: RadioButton? = null
    private var radioGroup: RadioButton? = null
    private var radioDepartment: RadioButton? = null
    private var imgReqType: ImageView? = null
    private var strFromDate: String? = null
    private var strToDate: String? = null
    /**
     * Set from the stored user's employee_Cd in initializeView and stays 0 until then.
     * setTaskAssignedListData uses it to look up the department and sends it to the server.
     */
    var empCd: Int = 0
    /**
     * Holds whichever of the four detail column names was last chosen, and this value is sent with
     * the summary request.
     */
    var filterColumn: String? = null
    private var calendarTaskAssigned: CalendarView? = null
    private var recyclerViewTask: RecyclerView? = null
    private var recyclerViewVoucher: RecyclerView? = null
    private var recyclerViewTaskAssigned: RecyclerView? = null
    private var editTextFromDate: EditText? = null
    private var editTextToDate: EditText? = null
    private var linearVoucherRecycler: LinearLayout? = null
    private var linearTaskRecycler: LinearLayout? = null
    private var linearTaskBox: LinearLayout? = null
    private var textViewMessage: TextView? = null

    private var taskAssignedReqWiseSummaryListAdapter: TaskAssignedReqWiseSummaryListAdapter? = null

    /**
     * It is an instance method, so it needs an existing fragment to call. It returns a separate
     * new fragment, not this one.
     */
    fun newInstance(): HomeFragment {
        return HomeFragment()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call the framework would not call onCreateOptionsMenu, and
        // home_fragment_menu would not be shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {

        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // setData dereferences textViewDate with !!, so initializeView must find it first.
        // initializeView also sends the first list request.
        initializeView(view)
        setData()

        return view
    }

    /**
     * Parses the string from Validation().currentDate with dateYMDFormatter and reformats it with
     * the day-and-date display pattern. A ParseException is only printed and leaves the label
     * unchanged. Other exceptions are not caught here.
     */
    private fun setData() {
        try {
            val sdf: SimpleDateFormat
            val currentDate = Validation().currentDate

            sdf = SimpleDateFormat(APIUrl.dateBigWithDayFormatDisplay, Locale.US)
            textViewDate!!.text = sdf.format(APIUrl.dateYMDFormatter.parse(currentDate))

        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * Looks up the employee's department in the local master data, then enqueues the request. The
     * result arrives later on a new TaskAssignedListCallback. user and filterColumn must be
     * non-null, and departmentCd must exist, or the !! calls throw. The two string arguments are
     * fixed values.
     */
    private fun setTaskAssignedListData(filterColumn: String?) {
        val empDetail = MasterLocalDao(activity as Context).getEmployeeMasterNameByCd(empCd)
        val departmentCd = empDetail.departmentCd!!
        val serverService = ServerResponseService(activity as Context)
        serverService.getTaskAssignedSummaryFromServer(user!!.userName,
            APIUrl.APP_NAME, user!!.userType!!, "Zero", departmentCd, empCd, filterColumn!!, "All" ).enqueue(TaskAssignedListCallback())
    }

    // Fills the assigned-task list and opens the follow-up detail for a tapped requirement.
    inner class TaskAssignedListCallback:Callback<TaskAssignedReqSummaryListRes>,
    TaskAssignedReqWiseSummaryListAdapter.ItemClickListener {

        /**
         * Only a non-null list changes the screen. If the list is null, only "0" is logged and the
         * rows already shown stay. A null body or any other exception is printed and swallowed.
         */
        override fun onResponse(call: Call<TaskAssignedReqSummaryListRes>,
                                response: Response<TaskAssignedReqSummaryListRes>) {
            try {
                if (response.body()!!.taskAssignedReqSummaryList != null) {
                    taskAssignedReqSummaryList = response.body()!!.taskAssignedReqSummaryList!! as List<TaskAssignedReqSummaryListItem>

                    // Each step checks for null on its own. The adapter assignment below uses !!,
                    // so a missing view ends in the catch.
                    if (recyclerViewTaskAssigned != null) {
                        recyclerViewTaskAssigned!!.visibility = View.VISIBLE
                    }
                    if (recyclerViewTaskAssigned != null) {
                        recyclerViewTaskAssigned!!.setHasFixedSize(true)
                    }

                    if (recyclerViewTaskAssigned != null) {
                        recyclerViewTaskAssigned!!.layoutManager = GridLayoutManager(activity as Context, 1)
                    }

                    if (recyclerViewTaskAssigned != null) {
                        recyclerViewTaskAssigned!!.itemAnimator = DefaultItemAnimator()
                    }
                    // A fresh adapter is built on every response, and the same list is passed for
                    // both constructor arguments. This replaces the previous adapter and its click
                    // registration.
                    taskAssignedReqWiseSummaryListAdapter = TaskAssignedReqWiseSummaryListAdapter(activity!!,
                        taskAssignedReqSummaryList!!, taskAssignedReqSummaryList!!)
                    recyclerViewTaskAssigned!!.adapter = taskAssignedReqWiseSummaryListAdapter
                    // Registered after the adapter exists because the click handler reads
                    // taskAssignedReqWiseSummaryListAdapter through !!.
                    taskAssignedReqWiseSummaryListAdapter!!.setOnTaskAssignedReqSummaryListItemClick(this)
                    taskAssignedReqWiseSummaryListAdapter!!.notifyDataSetChanged()

                    Log.e("TaskAssListSize", response.body()!!.taskAssignedReqSummaryList!!.size.toString())
                } else {
                    Log.e("TaskAssListSize", "0")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only logs the error, so the list from the previous response stays on screen.
         */
        override fun onFailure(call: Call<TaskAssignedReqSummaryListRes>, t: Throwable) {
            Log.e("TaskAssList Error--", t.localizedMessage + "")
        }

        /**
         * position is resolved against the list that filterSearchPosition returns, not the last
         * server response. For example, if that list holds 3 items, position 2 picks its third
         * item. That item's reqEntryCd must be non-null.
         */
        override fun onTaskAssignedReqSummaryListItemClick(position: Int) {
            taskAssignedReqSummaryList  = taskAssignedReqWiseSummaryListAdapter!!.filterSearchPosition()
            val item = taskAssignedReqSummaryList!![position]

            val intentReqList = Intent(activity!!, ReqTaskFollowUpDetailActivity::class.java)
            intentReqList.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity!!.startActivity(intentReqList)

            // Runs after startActivity. apply() updates the in-memory preferences at once and
            // writes to disk in the background.
            sharedPref = activity!!.getSharedPreferences(
                APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref!!.edit()
            editor.putInt(APIUrl.SH_REQ_ENTRY_CD, item.reqEntryCd!!)
            editor.apply()
        }
    }

    /**
     * Loads the user from local storage, finds the views, and adjusts the radios by user type. It
     * then sends the first request for the first checked radio, and no request is sent if none is
     * checked. Any exception is printed, and setup stops there, so later listeners are not
     * attached.
     */
    private fun initializeView(view: View?) {
        try {
            val localService = MasterLocalDao(activity as Context)
            user = localService.getUserDetail()
            empCd = user!!.employee_Cd
            textViewDate = view?.findViewById(R.id.textViewDate)
            textViewTaskStatusPopUpMenu = view?.findViewById(R.id.textViewTaskStatusPopUpMenu)
            textViewRequirementMenu = view?.findViewById(R.id.textViewRequirementMenu)
            radioSelf = view?.findViewById(R.id.radioSelf)
            radioIndividual = view?.findViewById(R.id.radioIndividual)
            radioGroup = view?.findViewById(R.id.radioGroup)
            radioDepartment = view?.findViewById(R.id.radioDepartment)
            imgReqType = view?.findViewById(R.id.imgReqType)
            recyclerViewTaskAssigned = view?.findViewById(R.id.recyclerViewTaskAssigned)

            // The comparison is case-sensitive, and a null userType does not match. Only
            // Individual and Group are hidden, so Department stays visible for "User".
            if(user!!.userType.equals("User")){
                radioSelf!!.isChecked = true
                radioIndividual!!.visibility = View.GONE
                radioGroup!!.visibility = View.GONE
            }

            // The else-if order means only the first checked radio, in Self, Individual, Group,
            // Department order, decides the first request.
            if(radioSelf!!.isChecked){
                filterColumn = "SelfReqDetail"
                setTaskAssignedListData(filterColumn)
            }else if(radioIndividual!!.isChecked){
                filterColumn = "IndividualReqDetail"
                setTaskAssignedListData(filterColumn)
            }else if(radioGroup!!.isChecked){
                filterColumn = "GroupReqDetail"
                setTaskAssignedListData(filterColumn)
            }else if(radioDepartment!!.isChecked){
                filterColumn = "DepartmentReqDetail"
                setTaskAssignedListData(filterColumn)
            }
            textViewTaskStatusPopUpMenu?.setOnClickListener { view ->
                showTaskStatusPopup(view)
            }
            // Only starts RequirementListActivity and changes no state in this fragment.
            textViewRequirementMenu?.setOnClickListener { view ->
                val intentReqList = Intent(activity!!, RequirementListActivity::class.java)
                intentReqList.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity!!.startActivity(intentReqList)
            }
            imgReqType?.setOnClickListener { view->
                val intentReqFollowUpReport = Intent(activity!!, ReqTaskFollowUpReportActivity::class.java)
                intentReqFollowUpReport.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity!!.startActivity(intentReqFollowUpReport)
            }
            // Each tap sends a new request with that radio's column, even when the same radio is
            // tapped again.
            radioSelf?.setOnClickListener{
                filterColumn = "SelfReqDetail"
                setTaskAssignedListData(filterColumn)
            }
            radioIndividual?.setOnClickListener{
                filterColumn = "IndividualReqDetail"
                setTaskAssignedListData(filterColumn)
            }
            radioGroup?.setOnClickListener{
                filterColumn = "GroupReqDetail"
                setTaskAssignedListData(filterColumn)
            }
            radioDepartment?.setOnClickListener{
                filterColumn = "DepartmentReqDetail"
                setTaskAssignedListData(filterColumn)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The chosen item only changes the label's text. It sends no request and does not filter the
     * list. The listener returns true, which marks the click as handled.
     */
    private fun showTaskStatusPopup(view: View) {
        val popup = PopupMenu(activity as Context, view)
        popup.inflate(R.menu.task_status_menu)
        popup.setOnMenuItemClickListener { item ->
            when (item!!.itemId) {
                R.id.action_done -> textViewTaskStatusPopUpMenu!!.text = "Completed"
                R.id.action_wip -> textViewTaskStatusPopUpMenu!!.text = "Progress"
                R.id.action_pending -> textViewTaskStatusPopUpMenu!!.text = "Pending"
                }
            true
            }
        popup.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home_fragment_menu, menu)
    }

    /**
     * Reads the user again from local storage instead of using the cached user field. It throws if
     * userType is null.
     */
    fun checkUserType():String {
        val localService = MasterLocalDao(activity!!)
        val userType: String? = localService.getUserDetail().userType
        Log.d("User Type : ",""+userType )
        return userType!!
    }

    /**
     * Returning false for every item leaves each selection unhandled here, so other handlers can
     * process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return false
    }
}
