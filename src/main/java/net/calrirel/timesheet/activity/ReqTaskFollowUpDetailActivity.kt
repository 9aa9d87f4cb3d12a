/*
 * Shows one requirement, whose code is read from shared preferences, together with its task
 * follow-up list, and lets the user post a new follow-up against a task. On start the requirement
 * detail is fetched from the server, and the follow-up list is requested only inside that
 * response, so both are bound to views from Retrofit callbacks. One bottom sheet is reused for
 * three pickers: tasks assigned to self, tasks assigned to the department, and task status.
 * intPopUpFlag tells the search box which of these adapters to filter. Picks and typed time are
 * kept in fields, checked by the send handler, packed into a TaskAssignFollowUpDetail and passed
 * to SyncDataService, after which the screen relaunches itself.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.ReqTaskAssignListAdapter
import net.calrirel.timesheet.adapter.TaskAssignStatusAdapter
import net.calrirel.timesheet.adapter.TaskAssignedListAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.TaskAssignFollowUpDetail
import net.calrirel.timesheet.model.TaskAssignStatusMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListItem
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListRes
import net.calrirel.timesheet.model.server.RequirementDetail
import net.calrirel.timesheet.model.server.RequirementDetailRes
import net.calrirel.timesheet.model.server.TaskAssignedListItem
import net.calrirel.timesheet.model.server.TaskAssignedListRes
import net.calrirel.timesheet.service.ServerResponseService
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements TaskAssignStatusAdapter.ItemClickListener so that the status picker's adapter can
 * call back into onTaskAssignStatusItemClick on this activity.
 */
class ReqTaskFollowUpDetailActivity : AppCompatActivity(), TaskAssignStatusAdapter.ItemClickListener {

    /**
     * Both context and activity refer to this instance. The DAOs and most services get context,
     * while SyncDataService and the follow-up list adapter get activity.
     */
    private var context: Context = this
    private var activity: Activity = this
    var sharedPref: SharedPreferences? = null
    /**
     * Requirement code read in initializeView. A value of 0 means none is stored, and the user is
     * sent back to the requirement list.
     */
    private var reqEntryCd: Int? = 0
    private var toolbar: Toolbar? = null
    private var cardViewReq: CardView? = null
    private var recyclerViewReqTaskFollowUp: RecyclerView? = null

    private var imgPhoto: CircleImageView? = null
    private var textViewExecutiveName: TextView? = null
    private var textViewEntryDate: TextView? = null
    private var textViewClientName: TextView? = null
    private var textViewPriority: TextView? = null
    private var textViewReqType: TextView? = null
    private var textViewReqDesc: TextView? = null

    private lateinit var bottomSheetBehaviorPopUp: BottomSheetBehavior<RelativeLayout>
    private var imgTaskAssignList: ImageView? = null
    private var imgTaskStatus: ImageView? = null
    private var imgAttach: ImageView? = null
    private var imgSend: ImageView? = null
    private var bottomSheetListPopUp: RelativeLayout? = null
    private var textViewPopUpTitle: TextView? = null
    private var imgPopUpClose: ImageView? = null
    private var editTextSearch: EditText? = null
    private var recyclerViewPopUp: RecyclerView? = null
    private var radioReportType: RadioGroup? = null
    private var radioSelf: RadioButton? = null
    private var radioDepartment: RadioButton? = null
    private var btnPopUpSubmit: Button? = null

    private var editTextTaskDays: EditText? = null
    private var editTextTaskHours: EditText? = null
    private var editTextTaskMins: EditText? = null
    private var editTextDescription: EditText? = null
    private var textViewTaskAssignDesc: TextView? = null
    private var textViewTaskAssignStatus: TextView? = null

    /**
     * The selection codes start at 0. The send check reads a taskAssignStatusCd of 0 as "no status
     * picked". taskAssignDetailCd is set back to 0 when a task is picked from the follow-up list.
     */
    private var taskAssignFollowUpCd: Int? =0
    private var taskAssignDetailCd: Int? =0
    private var taskAssignStatusCd: Int? =0
    private var taskFollowUpDate: String = ""
    private var taskFollowUpDesc: String = ""
    /**
     * files and editFlag go into every follow-up with these starting values, because no code here
     * assigns them again.
     */
    private var files: String = ""
    private var empCd: Int? = 0
    private var editFlag: Int? = 0
    /**
     * Time taken as "hours.minutes" text. It is rebuilt on every tap of the send button.
     */
    private var hours: String = ""
    private var taskAssignCd: Int? = 0
    /**
     * This field, not the local of the same name in the send handler, is what gets passed into
     * TaskAssignFollowUpDetail. The picker click handlers set it.
     */
    private var taskAssignDesc: String? = ""

    private var user: User? = null
    private var reqTaskFollowUpDetailList: List<ReqTaskFollowUpDetailListItem>? = null
    private var reqTaskAssignListAdapter: ReqTaskAssignListAdapter? = null

    private var taskAssignedList: List<TaskAssignedListItem>? = null
    private var taskAssignedListAdapter: TaskAssignedListAdapter? = null
    /**
     * Picker mode: 1 is the self task list, 2 is the status list and 3 is the department task
     * list. It stays 0 until a picker opens, and while it is 0 typing in the search box filters
     * nothing.
     */
    private var intPopUpFlag: Int? = 0

    private var taskAssignStatusList: List<TaskAssignStatusMaster>? = null
    private var taskAssignStatusAdapter: TaskAssignStatusAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_req_task_follow_up_detail)

        initializeView()
    }

    private fun initializeView() {

        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // The code comes from shared preferences rather than the intent. Because of that, the
        // relaunch after sending, whose intent carries no extras, still reopens the same
        // requirement.
        reqEntryCd = sharedPref!!.getInt(APIUrl.SH_REQ_ENTRY_CD, 0)
        if (reqEntryCd == 0) {
            // finish() only schedules the close, so initializeView returns here.
            goToReqListActivity()
            return
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        title = this.resources.getString(R.string.title_activity_req_task_followup_detail)
        toolbar!!.setTitleTextColor(Color.WHITE)

        cardViewReq = findViewById(R.id.cardViewReq)
        imgPhoto = findViewById(R.id.imgPhoto)
        textViewExecutiveName = findViewById(R.id.textViewExecutiveName)
        textViewEntryDate = findViewById(R.id.textViewEntryDate)
        textViewClientName = findViewById(R.id.textViewClientName)
        textViewPriority = findViewById(R.id.textViewPriority)
        textViewReqType = findViewById(R.id.textViewReqType)
        textViewReqDesc = findViewById(R.id.textViewReqDesc)
        recyclerViewReqTaskFollowUp = findViewById(R.id.recyclerViewReqTaskFollowUp)

        editTextTaskDays = findViewById(R.id.editTextTaskDays)
        editTextTaskHours = findViewById(R.id.editTextTaskHours)
        editTextTaskMins = findViewById(R.id.editTextTaskMins)
        editTextDescription = findViewById(R.id.editTextDescription)
        textViewTaskAssignDesc = findViewById(R.id.textViewTaskAssignDesc)
        textViewTaskAssignStatus = findViewById(R.id.textViewTaskAssignStatus)
        imgTaskAssignList = findViewById(R.id.imgTaskAssignList)
        imgTaskStatus = findViewById(R.id.imgTaskStatus)
        imgAttach = findViewById(R.id.imgAttach)
        imgSend = findViewById(R.id.imgSend)

        bottomSheetListPopUp = findViewById(R.id.bottom_sheet_list_pop_up)
        textViewPopUpTitle = findViewById(R.id.textViewPopUpTitle)
        imgPopUpClose = findViewById(R.id.imgPopUpClose)
        editTextSearch = findViewById(R.id.editTextSearch)
        radioReportType = findViewById(R.id.radioReportType)
        radioSelf = findViewById(R.id.radioSelf)
        radioDepartment = findViewById(R.id.radioDepartment)
        recyclerViewPopUp = findViewById(R.id.recyclerViewPopUp)
        btnPopUpSubmit = findViewById(R.id.btnPopUpSubmit)

        // BottomSheetBehavior.from throws unless the view's layout params carry a bottom sheet
        // behavior, which in practice means a child of a CoordinatorLayout.
        bottomSheetBehaviorPopUp = BottomSheetBehavior.from(bottomSheetListPopUp!!)

        // The request is only queued here. Retrofit delivers its callback later on the main
        // thread, so the listeners below are attached before any result is bound.
        setReqDetailByCdData()

        // Opening the task picker always loads the Self list, whichever radio button was checked
        // last. The list arrives asynchronously, so the sheet shows its previous adapter until the
        // response replaces it.
        imgTaskAssignList?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 1
            radioReportType!!.visibility = View.VISIBLE
            textViewPopUpTitle!!.text = "Select Task"
            setTaskAssignedListData("Self")
            btnPopUpSubmit!!.visibility = View.GONE
        }

        // The Self and Department handlers differ only in the flag they set (1 or 3) and the
        // filter column they send to the server.
        radioSelf?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 1
            radioReportType!!.visibility = View.VISIBLE
            textViewPopUpTitle!!.text = "Select Task"
            setTaskAssignedListData("Self")
            btnPopUpSubmit!!.visibility = View.GONE
        }

        radioDepartment?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 3
            radioReportType!!.visibility = View.VISIBLE
            textViewPopUpTitle!!.text = "Select Task"
            setTaskAssignedListData("Department")
            btnPopUpSubmit!!.visibility = View.GONE
        }

        // Status choices come from the local database in one synchronous call, so this picker
        // fills at once without a network request. The same list is passed as both adapter
        // arguments.
        imgTaskStatus?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 2
            radioReportType!!.visibility = View.GONE
            textViewPopUpTitle!!.text = "Select Task Status"

            val gridLayoutManager = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = gridLayoutManager
            taskAssignStatusList = MasterLocalDao(context).allTaskAssignStatusList
            taskAssignStatusAdapter =
                TaskAssignStatusAdapter(context, taskAssignStatusList!!, taskAssignStatusList!!)
            recyclerViewPopUp!!.adapter = taskAssignStatusAdapter
            // Registering the activity as the click target sends each status pick to
            // onTaskAssignStatusItemClick.
            taskAssignStatusAdapter!!.setOnTaskAssignStatusItemClick(this@ReqTaskFollowUpDetailActivity)
            taskAssignStatusAdapter!!.notifyDataSetChanged()

            btnPopUpSubmit!!.visibility = View.GONE
        }

        // Closing only collapses the sheet. Any task or status already picked stays in its field.
        imgPopUpClose?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // Builds the hours text first, then runs the checks in order. The first check that fails
        // shows a toast and nothing is sent.
        imgSend?.setOnClickListener {

            // One working day counts as 8 hours
            val strEdtTaskDays = editTextTaskDays?.text.toString().trim()
            var taskTotalHours: Int = 0
            // An empty or "0" day count leaves the total at 0. Otherwise the count is multiplied
            // by 8, so "2" gives 16.
            if (!TextUtils.isEmpty(strEdtTaskDays) && strEdtTaskDays != "0") {
                taskTotalHours = strEdtTaskDays.toInt() * 8
            }
            var taskInHours: String = "0"
            if (taskTotalHours != 0)
                taskInHours = "" + taskTotalHours

            var taskInMin: String = "0"
            var taskInHours1 = editTextTaskHours?.text.toString().trim()
            if (TextUtils.isEmpty(taskInHours1)) {
                taskInHours1 = "0"
            }
            // Adds the day-derived hours to the hours box. For example, days "1" and hours "3"
            // give 8 + 3 = 11.
            val totalHour = taskInHours.toInt() + taskInHours1.toInt()
            var taskInMin1 = editTextTaskMins?.text.toString().trim()
            if (!TextUtils.isEmpty(taskInMin1)) {
                // A single-digit minute value is padded: "5" becomes "05". "0" is kept as is, and
                // "30" is left unchanged.
                taskInMin = if (taskInMin1 == "0") taskInMin1 else taskInMin1.padStart(2, '0')
            }
            // The minutes text is appended after a dot as two digits, not as a fraction of an
            // hour. For example, 1 day, 3 hours and 30 minutes gives 8 + 3 = 11 and then "11.30",
            // while 2 days with no hours and 5 minutes gives "16.05".
            hours = "$totalHour" + "." + taskInMin
            Log.e("TotalHours", hours)

            taskFollowUpDate = Validation().systemDateTime
            taskFollowUpDesc = editTextDescription?.text.toString().trim()
            // This local shadows the field of the same name. It is used only for the empty check
            // below.
            val taskAssignDesc = textViewTaskAssignDesc!!.text.toString()

            // The checks run in a fixed order: task picked, status picked, time entered, days
            // length, hours limit, minutes limit, then description.
            if (taskAssignDesc.trim().isEmpty()) {
                Toast.makeText(context, "Please Select Task Assigned!!", Toast.LENGTH_SHORT).show()

            } else if (taskAssignStatusCd == 0) {
                Toast.makeText(context, "Please Select Task Status!!", Toast.LENGTH_SHORT).show()

            } else if (hours.trim() == "0.0") {
                Toast.makeText(context, "Please enter time taken!!", Toast.LENGTH_SHORT).show()

            } else if (editTextTaskDays!!.text.toString().trim().length > 2) {
                Toast.makeText(context, "Enter the days correctly!", Toast.LENGTH_SHORT).show()

            } else if (!TextUtils.isEmpty(taskInHours1) && taskInHours1.toDouble() > 8) {
                Toast.makeText(context, "The Hours should not be greater than 8", Toast.LENGTH_SHORT).show()

            } else if (!TextUtils.isEmpty(taskInMin1) && taskInMin1.toDouble() >= 60) {
                Toast.makeText(context, "The Minute should not be greater or equal to 60.", Toast.LENGTH_SHORT).show()

            } else if (TextUtils.isEmpty(taskFollowUpDesc)) {
                Toast.makeText(context, "Please enter Follow Up Description!!", Toast.LENGTH_SHORT).show()

            } else {
                // Reads the user name from the local user record, the same record
                // setReqDetailByCdData reads on start.
                val usrName = MasterLocalDao(context).userDetail.userName
                val clientSystemDateTime: String = Validation().systemDateTime

                // Arguments are positional, so their order must match the TaskAssignFollowUpDetail
                // constructor. "Y" is passed as a fixed value.
                val taskAssignFollowUp = TaskAssignFollowUpDetail(
                    taskAssignFollowUpCd, taskAssignDetailCd, taskAssignStatusCd,
                    taskFollowUpDate,
                    taskFollowUpDesc, files, empCd, hours, editFlag, "Y", usrName, clientSystemDateTime,
                    taskAssignCd, this.taskAssignDesc
                )

                // The sync call is not awaited. When online, the screen is relaunched right after
                // it, whether or not the request succeeded.
                if (CheckConnection(context).isNetworkConnected) {
                    SyncDataService(
                        context,
                        activity,
                        false,
                        usrName,
                        APIUrl.APP_NAME
                    ).syncTaskAssignFollowUpEntry(taskAssignFollowUp)
                    // The online path restarts this screen. The new instance starts with every
                    // selection and typed value back at its default.
                    val i = Intent(context, ReqTaskFollowUpDetailActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                    finish()
                } else {
                    // When offline nothing is stored, and the typed values and picks stay on
                    // screen so the user can send again.
                    Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Routes each keystroke to the adapter of the open picker, chosen by intPopUpFlag.
        editTextSearch!!.addTextChangedListener(object : TextWatcher {
            // beforeTextChanged receives the text as it was before the edit. onTextChanged then
            // filters again with the new text, so the new text is the last filter request for each
            // edit.
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                when (intPopUpFlag) {
                    1 -> taskAssignedListAdapter?.filter?.filter(p0)
                    // Non-null here because flag 2 is set only in the status handler, which
                    // creates this adapter in the same click.
                    2 -> taskAssignStatusAdapter!!.filter.filter(p0)
                    3 -> taskAssignedListAdapter?.filter?.filter(p0)
                }
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                when (intPopUpFlag) {
                    1 -> taskAssignedListAdapter?.filter?.filter(p0)
                    2 -> taskAssignStatusAdapter!!.filter.filter(p0)
                    3 -> taskAssignedListAdapter?.filter?.filter(p0)
                }
            }

            override fun afterTextChanged(p0: Editable) {

            }

        })

    }

    /**
     * Binds the requirement card. A null detail hides the whole card.
     */
    private fun setReqData(requirementDetail: RequirementDetail?) {
        if (requirementDetail != null) {
            cardViewReq!!.visibility = View.VISIBLE

            try {
                // The photo is loaded through Glide only for a valid URL, with disk and memory
                // caching both off, so a changed image at the same URL is fetched again. A blank
                // or invalid value shows the app logo instead.
                if (requirementDetail.profilePhoto != null && !TextUtils.isEmpty(requirementDetail.profilePhoto)) {
                    if (URLUtil.isValidUrl(requirementDetail.profilePhoto)) {
                        val requestOptions = Glide.with(context).load(requirementDetail.profilePhoto)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        requestOptions.into(imgPhoto!!)
                    } else {
                        imgPhoto?.setImageResource(R.drawable.logo)
                    }
                } else {
                    imgPhoto?.setImageResource(R.drawable.logo)
                }

                // Each text view is shown only when its field is non-empty and is otherwise set to
                // GONE, so an empty field leaves no blank row.
                if (!TextUtils.isEmpty(requirementDetail.employeeName)) {
                    textViewExecutiveName!!.visibility = View.VISIBLE
                    textViewExecutiveName!!.text = "" + requirementDetail.employeeName
                } else {
                    textViewExecutiveName!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(requirementDetail.clientName)) {
                    textViewClientName!!.visibility = View.VISIBLE
                    textViewClientName!!.text = "" + requirementDetail.clientName
                } else {
                    textViewClientName!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(requirementDetail.priority)) {
                    textViewPriority!!.visibility = View.VISIBLE
                    textViewPriority!!.text = "" + requirementDetail.priority
                } else {
                    textViewPriority!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(requirementDetail.reqType)) {
                    textViewReqType!!.visibility = View.VISIBLE
                    textViewReqType!!.text = "" + requirementDetail.reqType
                } else {
                    textViewReqType!!.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(requirementDetail.reqDescription)) {
                    textViewReqDesc!!.visibility = View.VISIBLE
                    textViewReqDesc!!.text = "" + requirementDetail.reqDescription
                } else {
                    textViewReqDesc!!.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The entry date is parsed with APIUrl.dateYMDFormatter and formatted again with
                // the APIUrl.dateSalashDMYFormatter pattern in the US locale.
                val sdf1: SimpleDateFormat = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)

                if (!TextUtils.isEmpty(requirementDetail.reqEntryDate)) {
                    textViewEntryDate!!.visibility = View.VISIBLE
                    textViewEntryDate!!.text =
                        sdf1.format(APIUrl.dateYMDFormatter.parse(requirementDetail.reqEntryDate.toString()))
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
     * Loads the requirement for reqEntryCd. On success it goes on to load the follow-up list, so
     * the list is never requested without a detail.
     */
    private fun setReqDetailByCdData() {
        user = MasterLocalDao(context).userDetail
        // The employee code comes from the locally stored user. It is also used later to look up
        // the department for the task picker.
        empCd = user!!.employee_Cd
        // finish() does not stop this method, so it returns before the request is sent.
        if (empCd == 0) {
            finish()
            return
        }

        ServerResponseService(context).getRequirementDetailByCdFromServer(
            user!!.userName,
            APIUrl.APP_NAME,
            user!!.userType!!,
            reqEntryCd!!
        ).enqueue(object : Callback<RequirementDetailRes> {
            override fun onResponse(
                call: Call<RequirementDetailRes>,
                response: Response<RequirementDetailRes>
            ) {
                try {
                    // A response without a body shows a message and leaves the card and list
                    // untouched.
                    if (response.body() == null) {
                        Toast.makeText(context, "Unable to load requirement detail!!", Toast.LENGTH_SHORT).show()
                    } else if (response.body()!!.requirementDetail != null) {
                        setReqData(response.body()!!.requirementDetail)
                        setReqTaskFollowUpListData(reqEntryCd!!)
                    } else {
                        // A body that has no requirement detail sends the user back to the
                        // requirement list.
                        goToReqListActivity()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A failed request is only logged. The card keeps its layout state and no follow-up
            // list is requested.
            override fun onFailure(call: Call<RequirementDetailRes>, t: Throwable) {
                Log.e("ReqDetail Error--", t.localizedMessage + "")
            }
        })
    }

    /**
     * Fetches the follow-up rows for a requirement and binds them to the main list.
     */
    private fun setReqTaskFollowUpListData(reqEntryCd: Int) {
        ServerResponseService(activity).getReqTaskFollowUpListFromServer(
            user!!.userName,
            APIUrl.APP_NAME,
            user!!.userType!!,
            reqEntryCd,
            "ZERO",
            "TaskAssignMaster"
        ).enqueue(object : Callback<ReqTaskFollowUpDetailListRes>, ReqTaskAssignListAdapter.ItemClickListener {
            override fun onResponse(
                call: Call<ReqTaskFollowUpDetailListRes>,
                response: Response<ReqTaskFollowUpDetailListRes>
            ) {
                try {
                    // When the list is absent, the else branch hides the view and logs no size.
                    if (response.body()!!.reqTaskFollowUpDetailList != null) {
                        reqTaskFollowUpDetailList = response.body()!!.reqTaskFollowUpDetailList
                        recyclerViewReqTaskFollowUp?.visibility = View.VISIBLE
                        recyclerViewReqTaskFollowUp?.setHasFixedSize(true)
                        recyclerViewReqTaskFollowUp?.layoutManager = GridLayoutManager(activity, 1)
                        recyclerViewReqTaskFollowUp?.itemAnimator = DefaultItemAnimator()
                        // Every response builds a new adapter and replaces the previous one. The
                        // same list is passed as both arguments.
                        reqTaskAssignListAdapter =
                            ReqTaskAssignListAdapter(activity, reqTaskFollowUpDetailList!!, reqTaskFollowUpDetailList!!)
                        recyclerViewReqTaskFollowUp!!.adapter = reqTaskAssignListAdapter
                        reqTaskAssignListAdapter!!.setOnReqTaskAssignListItemClick(this)
                        reqTaskAssignListAdapter!!.notifyDataSetChanged()

                        Log.e("ReqTaskFollListSize", response.body()!!.reqTaskFollowUpDetailList!!.size.toString())
                    } else {
                        recyclerViewReqTaskFollowUp?.visibility = View.GONE

                        Log.e("ReqTaskFollListSize", response.body()!!.reqTaskFollowUpDetailList?.size.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ReqTaskFollowUpDetailListRes>, t: Throwable) {
                Log.e("ReqTaskFollListError", t.localizedMessage + "")
            }

            // This click indexes reqTaskFollowUpDetailList directly, with no filtered lookup. It
            // sets taskAssignCd and taskAssignDesc; the detail code of an earlier pick is dropped,
            // so the follow-up goes to this task (0 lets the server find the assignment).
            override fun onReqTaskAssignListItemClick(p: Int) {
                val myReqTaskAssignItem = reqTaskFollowUpDetailList!![p]
                textViewTaskAssignDesc!!.visibility = View.VISIBLE
                textViewTaskAssignDesc!!.text = "" + myReqTaskAssignItem.taskAssignDesc

                taskAssignDetailCd = 0
                taskAssignCd = myReqTaskAssignItem.taskAssignCd
                taskAssignDesc = myReqTaskAssignItem.taskAssignDesc
            }
        })
    }

    /**
     * Fetches the tasks for the picker sheet. filterColumn is "Self" or "Department", taken from
     * the handler that opened the sheet.
     */
    private fun setTaskAssignedListData(filterColumn: String) {
        ServerResponseService(context).getTaskAssignedDetailFromServer(
            user!!.userName,
            APIUrl.APP_NAME,
            user!!.userType!!,
            "" + reqEntryCd!!,
            MasterLocalDao(context).getEmployeeMasterNameByCd(empCd!!).departmentCd!!.toInt(),
            empCd!!.toInt(),
            filterColumn,
            "All"
        ).enqueue(object : Callback<TaskAssignedListRes>, TaskAssignedListAdapter.ItemClickListener {
            override fun onResponse(
                call: Call<TaskAssignedListRes>,
                response: Response<TaskAssignedListRes>
            ) {
                try {
                    // When the list is absent, the popup recycler keeps whatever adapter it had
                    // before, which may be the status adapter.
                    if (response.body()!!.taskAssignedList != null) {
                        taskAssignedList = response.body()!!.taskAssignedList
                        recyclerViewPopUp?.visibility = View.VISIBLE
                        recyclerViewPopUp?.setHasFixedSize(true)
                        recyclerViewPopUp?.layoutManager = GridLayoutManager(context, 1)
                        recyclerViewPopUp?.itemAnimator = DefaultItemAnimator()
                        taskAssignedListAdapter = TaskAssignedListAdapter(context, taskAssignedList!!, taskAssignedList!!)
                        recyclerViewPopUp!!.adapter = taskAssignedListAdapter
                        taskAssignedListAdapter!!.setOnTaskAssignedListItemClick(this)
                        taskAssignedListAdapter!!.notifyDataSetChanged()

                        Log.e("TaskAssListSize", response.body()!!.taskAssignedList!!.size.toString())
                    } else {

                        Log.e("TaskAssListSize", response.body()!!.taskAssignedList?.size.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<TaskAssignedListRes>, t: Throwable) {
                Log.e("TaskAssList Error--", t.localizedMessage + "")
            }

            // filterSearchPosition supplies the list as it currently appears after search
            // filtering, so p indexes what the user saw. That list replaces the taskAssignedList
            // field.
            override fun onTaskAssignedListItemClick(p: Int) {
                taskAssignedList = taskAssignedListAdapter!!.filterSearchPosition()
                val myTaskAssignedItem = taskAssignedList!![p]

                textViewTaskAssignDesc!!.visibility = View.VISIBLE
                textViewTaskAssignDesc!!.text = "" + myTaskAssignedItem.taskAssignDesc

                taskAssignDesc = myTaskAssignedItem.taskAssignDesc
                // Unlike a pick from the follow-up list, this pick sets the detail code as well as
                // the task code.
                taskAssignDetailCd = myTaskAssignedItem.taskAssignDetailCd
                taskAssignCd = myTaskAssignedItem.taskAssignCd

                // Clearing the search box fires the watcher, which filters the open adapter with
                // the empty text before the sheet collapses.
                editTextSearch!!.setText("")
                bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
    }

    /**
     * Used when no requirement code is stored and when the server returns no detail. This screen
     * is finished in both cases.
     */
    private fun goToReqListActivity() {
        val i = Intent(activity, RequirementListActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        finish()
    }

    /**
     * Inflates task_assign_menu, which holds the entry and list actions handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_assign_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        try {
            // The up arrow only finishes this screen. The other two actions open a new screen and
            // leave this one in place.
            if (id == android.R.id.home) {
                finish()
                return true

            } else if (id == R.id.action_task_assign_entry) {
                val i = Intent(context, TaskAssignEntryActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
                return true
            } else if (id == R.id.action_task_assign_list) {
                val i = Intent(context, TaskAssignListActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
                return true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * p is taken against the filtered list from filterSearchPosition, which also replaces
     * taskAssignStatusList. Picking a status sets taskAssignStatusCd, which the send check
     * requires to be non-zero.
     */
    override fun onTaskAssignStatusItemClick(p: Int) {
        taskAssignStatusList = taskAssignStatusAdapter!!.filterSearchPosition()
        val myTaskAssignStatusItem = taskAssignStatusList!![p]

        textViewTaskAssignStatus!!.visibility = View.VISIBLE
        textViewTaskAssignStatus!!.text = "" + myTaskAssignStatusItem.taskAssignStatus
        taskAssignStatusCd = myTaskAssignStatusItem.taskAssignStatusCd

        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Back first collapses the sheet from any other state, so a second press is needed to leave
     * the screen.
     */
    override fun onBackPressed() {
        if (bottomSheetBehaviorPopUp.state == BottomSheetBehavior.STATE_COLLAPSED) {
            super.onBackPressed()
        } else
            bottomSheetBehaviorPopUp.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
