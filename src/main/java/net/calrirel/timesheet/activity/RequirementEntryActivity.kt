/*
 * Drives a form for creating or editing one requirement entry: dates, client, priority,
 * requirement and follow-up departments, requirement type, an optional task type and location, a
 * description and a remark. Every pick-list field opens the same bottom sheet and gives its
 * RecyclerView a fresh adapter, and intPopUpFlag records which adapter the search box filters.
 * Picks land in activity fields, and some are also written to SharedPreferences so that a later
 * new entry starts from them. Department ticks go through the nested CheckMultiDeptsAdapter into
 * companion lists, which the sheet's submit button turns into comma-separated codes. The submit
 * button checks the fields in a fixed order, then saveData builds a RequirementMaster and hands it
 * to SyncDataService.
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.ClientsAdapter
import net.calrirel.timesheet.adapter.DepartmentCheckedAdapter
import net.calrirel.timesheet.adapter.PriorityAdapter
import net.calrirel.timesheet.adapter.ReqTypesAdapter
import net.calrirel.timesheet.adapter.SMMTaskLocationAdapter
import net.calrirel.timesheet.adapter.SMMTaskTypeAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.Priotity
import net.calrirel.timesheet.model.RequirementMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.SMMTaskLocation
import net.calrirel.timesheet.model.SMMTaskType
import net.calrirel.timesheet.model.server.RequirementListItem
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.Validation

/**
 * Implements the click callbacks of five pick-list adapters; each adapter is given this activity
 * through its own setter right after it is built, so a callback only fires for the adapter
 * currently shown in the sheet.
 */
class RequirementEntryActivity : AppCompatActivity(),
    ClientsAdapter.ItemClickListener,
    PriorityAdapter.ItemClickListener, ReqTypesAdapter.ItemClickListener, SMMTaskTypeAdapter.ItemClickListener, SMMTaskLocationAdapter.ItemClickListener {
    /**
     * Both hold this activity itself; they are passed to the DAO, the adapters, CheckConnection
     * and SyncDataService.
     */
    private var context: Context? = this
    private var activity: Activity? = this
    private var toolbar: Toolbar? = null
    var sharedPref: SharedPreferences? = null
    private var linearEntryDate: LinearLayout? = null
    private var linearDeliveryDate: LinearLayout? = null
    private var linearClientName: LinearLayout? = null
    private var linearPriority: LinearLayout? = null
    private var linearRequirementType: LinearLayout? = null
    private var linearTaskType: LinearLayout? = null
    private var linearTaskLocation: LinearLayout? = null

    /**
     * One Calendar is shared by both date listeners; each listener copies the picked date into its
     * own view and string right away, so a later pick of the other date does not disturb the
     * earlier result.
     */
    var cal = Calendar.getInstance()
    /**
     * Selects the adapter the search box filters: 1 client, 2 priority, 3 either department list,
     * 4 requirement type, 5 task type, 6 task location.
     */
    var intPopUpFlag: Int? = 0

    private var textViewEntryDate: TextView? = null
    private var textViewDeliveryDate: TextView? = null
    private var textViewClientName: TextView? = null
    private var textViewPriority: TextView? = null
    private var textViewReqDept: TextView? = null
    private var textViewFollowUpDept: TextView? = null
    private var recyclerViewReqDept: RecyclerView? = null
    private var recyclerViewFollowUpDept: RecyclerView? = null
    private var textViewRequirementType: TextView? = null
    private var textViewTaskType: TextView? = null
    private var textViewTaskLocation: TextView? = null
    private var editTextReqDescription: EditText? = null
    private var editTextRemark: EditText? = null

    /**
     * Codes default to 0 for a new entry; in edit mode they are copied from the passed
     * RequirementListItem, and clientCd and managerCd also change when a client is picked.
     */
    var reqEntryCd: Int? = 0
    var executiveCd: Int? = 0
    var clientCd: Int? = 0
    var managerCd: Int? = 0

    /**
     * For a new entry 1 is sent unchanged; an edited entry sends the status it arrived with,
     * because nothing on this screen changes it.
     */
    var reqStatus: Int? = 1
    var reqTypeCd: Int? = 0

    /**
     * These start as empty strings rather than null because saveData unwraps them with !! when it
     * builds the record.
     */
    var reqEntryDate: String? = ""
    var strReqDesc: String? = ""
    var strRemark: String? = ""
    var strPriority: String? = ""
    var deliveryDate: String? = ""
    /**
     * Comma-separated department codes, for example "3,6"; they are set by the popup submit button
     * or copied from the edited entry, and the submit check needs at least one of the two to be
     * non-empty.
     */
    var reqDeptCds: String? = ""
    var followUpDeptCds: String? = ""

    /**
     * Non-null only when a RequirementListItem was passed in the intent; it is used for prefilling
     * and is shadowed by a local of the same name in saveData.
     */
    var reqEntry: RequirementListItem? = null

    private var btnSubmit: Button? = null

    private var editTextSearch: EditText? = null
    private var bottomSheetListPopUp: RelativeLayout? = null
    private lateinit var bottomSheetBehaviorPopUp: BottomSheetBehavior<RelativeLayout>
    private var textViewPopUpTitle: TextView? = null
    private var imgPopUpClose: ImageView? = null
    private var recyclerViewPopUp: RecyclerView? = null
    private var btnPopUpSubmit: Button? = null

    private var clientsAdapter: ClientsAdapter? = null
    private var priorityAdapter: PriorityAdapter? = null
    private var reqTypesAdapter: ReqTypesAdapter? = null
    /**
     * A single field serves both department popups; deptType, fixed when the adapter is built,
     * tells it which companion selection list to read and write.
     */
    private var checkMultiDeptsAdapter: CheckMultiDeptsAdapter? = null
    /**
     * Reassigned for whichever department list was rebuilt last, so it refers to only one of the
     * two RecyclerViews at a time.
     */
    private var departmentCheckedAdapter: DepartmentCheckedAdapter? = null

    private var smmTaskTypeAdapter: SMMTaskTypeAdapter? = null
    private var smmTaskLocationAdapter: SMMTaskLocationAdapter? = null

    private var clientMasterList: List<ClientMaster>? = null
    private var priorityList: List<Priotity>? = null
    private var deptMasterList: List<DepartmentMaster>? = null
    /**
     * Rebuilt from the DAO each time, so the checked lists shown under the fields always match the
     * codes held in reqDeptCds and followUpDeptCds.
     */
    private var reqDepartmentMasterList: MutableList<DepartmentMaster>? = null
    private var followUpDepartmentMasterList: MutableList<DepartmentMaster>? = null
    private var reqTypeMasterList: List<RequirementTypeMaster>? = null
    /**
     * Set by the last department popup opened; the popup submit button uses it to decide which
     * selection list to turn into codes, even when a different popup is open now.
     */
    private var deptType: String? = null

    /**
     * True only when the caller asked to edit; prefilling also needs reqEntry to be non-null.
     */
    private var editReqEntryFlag: Boolean = false

    private var smmTaskTypeList: List<SMMTaskType>? = null
    private var smmTaskLocationList: List<SMMTaskLocation>? = null

    // Selection state shared with CheckMultiDeptsAdapter
    companion object {
        /**
         * Held in the companion because the nested CheckMultiDeptsAdapter has no outer instance,
         * so it can only reach this view through a static reference; onDestroy clears it.
         */
        private var linearSMMTask: LinearLayout? = null
        /**
         * Department codes are kept as strings, and the adapter checks membership with "" +
         * departmentCd, so a code appears at most once as long as clicks simply toggle it.
         */
        private val reqDeptSelList: ArrayList<String> = ArrayList()
        private var followUpDeptselList: ArrayList<String> = ArrayList()
        /**
         * Compared with each ticked department's code in CheckMultiDeptsAdapter; a match turns the
         * extra task section on or off.
         */
        var smmDeptCd: Int? = 6
        /**
         * Set to "SMM_Task" when the matching department is ticked; the submit button then also
         * requires a task type.
         */
        var strSMMReqTaskFlag: String? = ""
        var strSMMReqTaskType: String? = ""
        var strSMMReqTaskLoc: String? = ""
    }

    private var Alert1: AlertDialog? = null

    /**
     * All setup, listeners included, happens in initViews once the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requirement_entry)
        initViews()
    }

    /**
     * The companion reference would outlive this activity; it is cleared only if it still points
     * at this instance's view, so a newer instance that has already stored its own view keeps it.
     */
    override fun onDestroy() {
        if (linearSMMTask === findViewById<View>(R.id.linearSMMTask)) {
            linearSMMTask = null
        }
        super.onDestroy()
    }

    /**
     * Installs the toolbar as the action bar with an up arrow, which onOptionsItemSelected handles
     * as android.R.id.home; a missing colour resource is only logged.
     */
    private fun setToolBarTitle(toolBarTitle: String) {
        try {
            toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
            setSupportActionBar(toolbar)
            // setSupportActionBar has just run, so the action bar exists here as long as the
            // layout holds a Toolbar with this id.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            toolbar?.title = toolBarTitle
            toolbar?.setTitleTextColor(resources.getColor(R.color.colorWhite))
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the views, prefills from an edited entry or from saved preferences, and attaches every
     * listener; nothing else calls it, so each listener is attached exactly once.
     */
    private fun initViews() {
        setToolBarTitle("Requirement Entry")
        // Reads the logged-in employee code; in edit mode it is later replaced by the entry's own
        // executiveCd.
        executiveCd = MasterLocalDao(context).getUserDetail().employee_Cd
        // finish() does not return from this method, so the setup below still runs before the
        // activity closes.
        if (executiveCd == 0) {
            finish()
        }
        linearEntryDate = findViewById<View>(R.id.linearEntryDate) as LinearLayout?
        linearDeliveryDate = findViewById<View>(R.id.linearDeliveryDate) as LinearLayout?
        linearClientName = findViewById<View>(R.id.linearClientName) as LinearLayout?
        linearPriority = findViewById<View>(R.id.linearPriority) as LinearLayout?
        linearRequirementType = findViewById<View>(R.id.linearRequirementType) as LinearLayout?
        linearSMMTask = findViewById<View>(R.id.linearSMMTask) as LinearLayout?
        linearTaskType = findViewById<View>(R.id.linearTaskType) as LinearLayout?
        linearTaskLocation = findViewById<View>(R.id.linearTaskLocation) as LinearLayout?

        textViewEntryDate = findViewById<View>(R.id.textViewEntryDate) as TextView?
        textViewDeliveryDate = findViewById<View>(R.id.textViewDeliveryDate) as TextView?
        textViewClientName = findViewById<View>(R.id.textViewClientName) as TextView?
        textViewPriority = findViewById<View>(R.id.textViewPriority) as TextView?
        textViewReqDept = findViewById<View>(R.id.textViewReqDept) as TextView?
        textViewFollowUpDept = findViewById<View>(R.id.textViewFollowUpDept) as TextView?
        recyclerViewReqDept = findViewById<View>(R.id.recyclerViewReqDept) as RecyclerView?
        recyclerViewFollowUpDept = findViewById<View>(R.id.recyclerViewFollowUpDept) as RecyclerView?
        textViewRequirementType =
            findViewById<View>(R.id.textViewRequirementType) as TextView?
        textViewTaskType = findViewById<View>(R.id.textViewTaskType) as TextView?
        textViewTaskLocation = findViewById<View>(R.id.textViewTaskLocation) as TextView?

        editTextReqDescription = findViewById<View>(R.id.editTextReqDescription) as EditText?
        editTextRemark = findViewById<View>(R.id.editTextRemark) as EditText?

        btnSubmit = findViewById<View>(R.id.btnSubmit) as Button?

        bottomSheetListPopUp = findViewById<View>(R.id.bottom_sheet_list_pop_up) as RelativeLayout?
        textViewPopUpTitle = findViewById<View>(R.id.textViewPopUpTitle) as TextView?
        imgPopUpClose = findViewById<View>(R.id.imgPopUpClose) as ImageView?
        editTextSearch = findViewById<View>(R.id.editTextSearch) as EditText?
        recyclerViewPopUp = findViewById<View>(R.id.recyclerViewPopUp) as RecyclerView?
        btnPopUpSubmit = findViewById<View>(R.id.btnPopUpSubmit) as Button?

        bottomSheetBehaviorPopUp = BottomSheetBehavior.from<RelativeLayout>(bottomSheetListPopUp!!)

        // The caller passes the edit flag and the entry as a Serializable extra; a missing flag
        // means a new entry.
        editReqEntryFlag = intent.getBooleanExtra("editReqEntryFlag", false)
        reqEntry = intent.getSerializableExtra("reqEntry") as RequirementListItem?
        if (editReqEntryFlag) {
            if (reqEntry != null) {
                reqEntryCd = reqEntry!!.reqEntryCd
                reqEntryDate = reqEntry!!.reqEntryDate
                strReqDesc = reqEntry!!.reqDescription
                reqTypeCd = reqEntry!!.reqTypeCd
                reqDeptCds = reqEntry!!.reqDeptCds
                followUpDeptCds = reqEntry!!.followUpDeptCds
                strPriority = reqEntry!!.priority
                deliveryDate = reqEntry!!.deliveryDate

                // Edit mode sends back the entry's own executive, client and manager codes and
                // status unless the user picks another client.
                executiveCd = reqEntry!!.executiveCd
                clientCd = reqEntry!!.clientCd
                managerCd = reqEntry!!.managerCd
                reqStatus = reqEntry!!.reqStatus
                strRemark = reqEntry!!.remark

                // Server dates come in the YMD pattern and are shown with the slash pattern, while
                // the stored strings stay in the server form; a null or unparseable date throws
                // here.
                val reqDate =
                    APIUrl.dateYMDFormatter.parse(reqEntryDate)
                val date = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
                val dateText = date.format(reqDate).toString()

                textViewEntryDate?.text = dateText

                val delDate =
                    APIUrl.dateYMDFormatter.parse(
                        deliveryDate
                    )
                val deliveryDate =
                    SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
                val deliveryDateText = deliveryDate.format(delDate).toString()

                textViewDeliveryDate?.text = deliveryDateText

                textViewClientName?.text = reqEntry!!.clientName
                textViewPriority?.text = reqEntry!!.priority
                textViewRequirementType?.text = reqEntry!!.reqType
                editTextReqDescription?.setText(reqEntry!!.reqDescription)
                editTextRemark?.setText(reqEntry!!.remark)

                // Rebuilds the follow-up department list from the stored codes, one DAO lookup per
                // code; a blank or non-numeric code throws NumberFormatException.
                if (followUpDeptCds!!.isNotEmpty()) {
                    followUpDepartmentMasterList = mutableListOf<DepartmentMaster>()
                    // With a comma the string is split, so "4,7" gives lookups for 4 and 7;
                    // otherwise the whole string is parsed as one code, so "4" gives a single
                    // lookup.
                    if (followUpDeptCds!!.contains(",")) {
                        val arrFollowUpDeptCds =
                            followUpDeptCds!!.split(",").toTypedArray()
                        for (i in arrFollowUpDeptCds.indices) {
                            val deptMasterI =
                                MasterLocalDao(context).getDepartmentByCd(
                                    arrFollowUpDeptCds[i].toInt()
                                )
                            // Copies only id, code and name into a new DepartmentMaster for the
                            // checked-list adapter.
                            val departmentMaster = DepartmentMaster(
                                deptMasterI.id,
                                deptMasterI.departmentCd,
                                deptMasterI.departmentName
                            )
                            followUpDepartmentMasterList!!.add(departmentMaster)
                        }
                    } else {
                        val deptMasterI =
                            MasterLocalDao(context).getDepartmentByCd(
                                followUpDeptCds!!.toInt()
                            )
                        val departmentMaster = DepartmentMaster(
                            deptMasterI.id,
                            deptMasterI.departmentCd,
                            deptMasterI.departmentName
                        )
                        followUpDepartmentMasterList!!.add(departmentMaster)
                    }
                    // A single-column grid, so the list of checked departments shows one per row.
                    val recyclerViewLayoutManager1 =
                        GridLayoutManager(context, 1)
                    recyclerViewFollowUpDept!!.layoutManager = recyclerViewLayoutManager1
                    // The same list is passed as both the full and the filtered data, so the
                    // adapter starts out showing every item.
                    departmentCheckedAdapter =
                        DepartmentCheckedAdapter(
                            context!!,
                            followUpDepartmentMasterList!!,
                            followUpDepartmentMasterList!!
                        )
                    recyclerViewFollowUpDept!!.adapter = departmentCheckedAdapter
                    departmentCheckedAdapter!!.notifyDataSetChanged()
                }

                // Same rebuild as the follow-up list above, this time from reqDeptCds into the
                // requirement-department RecyclerView.
                if (reqDeptCds!!.isNotEmpty()) {
                    reqDepartmentMasterList = mutableListOf<DepartmentMaster>()
                    if (reqDeptCds!!.contains(",")) {
                        val arrreqDeptCds =
                            reqDeptCds!!.split(",").toTypedArray()
                        for (i in arrreqDeptCds.indices) {
                            val deptMasterI =
                                MasterLocalDao(context).getDepartmentByCd(
                                    arrreqDeptCds[i].toInt()
                                )
                            val departmentMaster = DepartmentMaster(
                                deptMasterI.id,
                                deptMasterI.departmentCd,
                                deptMasterI.departmentName
                            )
                            reqDepartmentMasterList!!.add(departmentMaster)
                        }
                    } else {
                        val deptMasterI =
                            MasterLocalDao(context).getDepartmentByCd(reqDeptCds!!.toInt())
                        val departmentMaster =
                            DepartmentMaster(
                                deptMasterI.id,
                                deptMasterI.departmentCd,
                                deptMasterI.departmentName
                            )
                        reqDepartmentMasterList!!.add(departmentMaster)
                    }
                    val recyclerViewLayoutManager1 =
                        GridLayoutManager(context, 1)
                    recyclerViewReqDept!!.layoutManager = recyclerViewLayoutManager1
                    departmentCheckedAdapter =
                        DepartmentCheckedAdapter(
                            context!!,
                            reqDepartmentMasterList!!,
                            reqDepartmentMasterList!!
                        )
                    recyclerViewReqDept!!.adapter = departmentCheckedAdapter
                    departmentCheckedAdapter!!.notifyDataSetChanged()
                }
            }
        }

        // Writes the picked day into the shared cal; the view and reqEntryDate are then refreshed
        // from it.
        val entryDatePicker =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateReqEntryDateInView()
            }
        // Uses the same cal; updateDelDateInView reads it straight away, so the entry date's
        // earlier pick is unaffected.
        val delDatePicker =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDelDateInView()
            }


        // A new entry starts from today's date and the saved preference values; an edited one
        // keeps the values prefilled above.
        if (!editReqEntryFlag || reqEntry == null) try {
            // Only the client and priority come from preferences; the delivery date and
            // departments start empty and must be picked before submitting.
            sharedPref = getSharedPreferences(
                APIUrl.SHARED_PREF_NAME,
                Context.MODE_PRIVATE
            )
            val reqDate = Date()
            val date =
                SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
            val dateText = date.format(reqDate).toString()

            textViewEntryDate?.text = dateText

            // A new entry's date is stored in dateTimeFormatter form, while an edited one keeps
            // the YMD string it arrived with.
            reqEntryDate = APIUrl.dateTimeFormatter.format(reqDate)
            // 0 when no client was ever picked, and then the client name is "", which blocks
            // submit until a client is chosen.
            clientCd = sharedPref!!.getInt(APIUrl.SH_CLIENT_CD, 0)
            val clientName = sharedPref!!.getString(APIUrl.SH_CLIENT_NAME, "")
            // Both branches set the same text, so an empty saved name leaves the field empty.
            if (!TextUtils.isEmpty(clientName)) {
                textViewClientName?.text = clientName
            } else {
                textViewClientName?.text = clientName
            }
            // getString falls back to "", so strPriority stays non-null for the !! in saveData.
            strPriority = sharedPref!!.getString(APIUrl.SH_PRIORITY, "")
            if (!TextUtils.isEmpty(strPriority)) {
                textViewPriority?.text = strPriority
            } else {
                textViewPriority?.text = strPriority
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dialog always opens on today, not on the date already shown.
        linearEntryDate?.setOnClickListener {
            val calendar = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                this, entryDatePicker, calendar.get(Calendar.YEAR), calendar.get(
                    Calendar.MONTH
                ), calendar.get(Calendar.DAY_OF_MONTH)
            )
            // No entry date later than now can be picked.
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            datePickerDialog.show()
        }
        linearDeliveryDate?.setOnClickListener {
            val calendar = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                this, delDatePicker, calendar.get(Calendar.YEAR), calendar.get(
                    Calendar.MONTH
                ), calendar.get(Calendar.DAY_OF_MONTH)
            )
            // No delivery date earlier than now can be picked.
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
            datePickerDialog.show()
        }

        // Dragging snaps the sheet back to expanded, so the user cannot swipe it closed; it closes
        // through the close icon, the back key, a pick or the submit button.
        bottomSheetBehaviorPopUp.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Each open reloads the clients from the DAO and builds a new adapter, so the filter
        // always starts unfiltered.
        linearClientName?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            // Set before the adapter exists; the search watcher reads it to pick the adapter to
            // filter.
            intPopUpFlag = 1

            textViewPopUpTitle!!.text = "Select Client"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            clientMasterList = MasterLocalDao(context).getAllClientNameList()
            clientsAdapter =
                ClientsAdapter(context!!, clientMasterList!!, clientMasterList!!)
            recyclerViewPopUp!!.adapter = clientsAdapter
            // Registers this activity so onClientItemClick handles a tap in this list.
            clientsAdapter!!.setOnClientItemClick(this)
            clientsAdapter!!.notifyDataSetChanged()
        }

        linearPriority?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 2
            textViewPopUpTitle!!.text = "Select Priority"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            // mutableListOf gives an ArrayList, so the cast below holds; one Priotity is built per
            // string in APIUrl.priorityArray.
            priorityList = mutableListOf<Priotity>()
            for (priotityStr in APIUrl.priorityArray) {
                val priotity = Priotity()
                priotity.strPriotity = priotityStr
                (priorityList as ArrayList<Priotity>).add(priotity)
            }
            priorityAdapter =
                PriorityAdapter(context!!, priorityList!!, priorityList!!)
            recyclerViewPopUp!!.adapter = priorityAdapter
            priorityAdapter!!.setOnPriotityItemClick(this)
            priorityAdapter!!.notifyDataSetChanged()
        }

        // Ticks shown in the list come from the companion selection lists, so earlier picks remain
        // checked when the popup is reopened.
        textViewReqDept?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 3
            textViewPopUpTitle!!.text = "Select Departments"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            deptMasterList = MasterLocalDao(context).getAllDepartmentNameList()
            // Chooses the requirement selection list for both the adapter's ticks and the popup
            // submit button.
            deptType = "Requirement"
            checkMultiDeptsAdapter =
                CheckMultiDeptsAdapter(context!!, deptType!!, deptMasterList!!, deptMasterList!!)
            recyclerViewPopUp!!.adapter = checkMultiDeptsAdapter
            checkMultiDeptsAdapter!!.notifyDataSetChanged()
        }
        textViewFollowUpDept?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            // Both department popups share flag 3 because both use the checkMultiDeptsAdapter
            // field.
            intPopUpFlag = 3
            textViewPopUpTitle!!.text = "Select Departments"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            deptMasterList = MasterLocalDao(context).getAllDepartmentNameList()
            deptType = "FollowUp"
            checkMultiDeptsAdapter =
                CheckMultiDeptsAdapter(context!!, deptType!!, deptMasterList!!, deptMasterList!!)
            recyclerViewPopUp!!.adapter = checkMultiDeptsAdapter
            checkMultiDeptsAdapter!!.notifyDataSetChanged()
        }

        // The icon brings a hidden sheet back to expanded and otherwise collapses it.
        imgPopUpClose?.setOnClickListener {
            if (bottomSheetBehaviorPopUp.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Turns the ticked codes of the list named by deptType into a comma string and a rebuilt
        // checked-list view; with deptType still null, nothing but the collapse happens.
        btnPopUpSubmit?.setOnClickListener {
            if (deptType == "Requirement") {
                // An empty selection keeps the earlier reqDeptCds and only shows a toast.
                if (reqDeptSelList.size > 0) {
                    reqDepartmentMasterList = mutableListOf<DepartmentMaster>()
                    val reqDeptStringBuilderData = StringBuilder()
                    reqDeptStringBuilderData.append("")
                    // Codes are used in the order they were ticked, so ticking 6 then 3 gives
                    // "6,3".
                    for (reqDeptCd in reqDeptSelList) {
                        val departmentMaster =
                            MasterLocalDao(context).getDepartmentByCd(
                                reqDeptCd.toInt()
                            )
                        val departmentMasterData = DepartmentMaster(
                            departmentMaster.id,
                            departmentMaster.departmentCd,
                            departmentMaster.departmentName
                        )
                        reqDepartmentMasterList!!.add(departmentMasterData)
                        reqDeptStringBuilderData.append("$reqDeptCd,")
                    }
                    // The loop leaves a trailing comma, for example "3,6,"; dropping the last
                    // character gives "3,6". The size check above guarantees at least one code, so
                    // the string is never empty here.
                    reqDeptCds = reqDeptStringBuilderData.toString()
                    if (reqDeptCds!!.isNotEmpty()) {
                        reqDeptCds =
                            reqDeptCds!!.substring(0, reqDeptCds!!.length - 1)
                    }
                    // Logs the final code string at error level under the tag "Req Dept".
                    Log.e("Req Dept", reqDeptCds!!.toString())

                    val recyclerViewLayoutManager1 =
                        GridLayoutManager(context, 1)
                    recyclerViewReqDept!!.layoutManager = recyclerViewLayoutManager1
                    departmentCheckedAdapter =
                        DepartmentCheckedAdapter(
                            context!!,
                            reqDepartmentMasterList!!,
                            reqDepartmentMasterList!!
                        )
                    recyclerViewReqDept!!.adapter = departmentCheckedAdapter
                    departmentCheckedAdapter!!.notifyDataSetChanged()
                } else {
                    // The toast only warns; the sheet still collapses below.
                    Toast.makeText(
                        context,
                        "Please select at least one department for Requirement Type",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (deptType == "FollowUp") {
                // Same conversion for follow-up departments, reading followUpDeptselList and
                // writing followUpDeptCds.
                if (followUpDeptselList.size > 0) {
                    followUpDepartmentMasterList = mutableListOf<DepartmentMaster>()
                    val flwDeptStringBuilderData = StringBuilder()
                    flwDeptStringBuilderData.append("")
                    for (flwDeptCd in followUpDeptselList) {
                        val departmentMaster =
                            MasterLocalDao(context).getDepartmentByCd(
                                flwDeptCd.toInt()
                            )
                        val departmentMasterData = DepartmentMaster(
                            departmentMaster.id,
                            departmentMaster.departmentCd,
                            departmentMaster.departmentName
                        )
                        followUpDepartmentMasterList!!.add(departmentMasterData)
                        flwDeptStringBuilderData.append("$flwDeptCd,")
                    }
                    // For a selection of 2 and 5 this is "2,5," before the trim and "2,5" after
                    // it.
                    followUpDeptCds = flwDeptStringBuilderData.toString()
                    if (followUpDeptCds!!.isNotEmpty()) {
                        followUpDeptCds =
                            followUpDeptCds!!.substring(
                                0,
                                followUpDeptCds!!.length - 1
                            )
                    }
                    Log.e("FlW Dept", followUpDeptCds!!.toString())

                    val recyclerViewLayoutManager1 =
                        GridLayoutManager(context, 1)
                    recyclerViewFollowUpDept!!.layoutManager = recyclerViewLayoutManager1
                    departmentCheckedAdapter =
                        DepartmentCheckedAdapter(
                            context!!,
                            followUpDepartmentMasterList!!,
                            followUpDepartmentMasterList!!
                        )
                    recyclerViewFollowUpDept!!.adapter = departmentCheckedAdapter
                    departmentCheckedAdapter!!.notifyDataSetChanged()
                } else {
                    Toast.makeText(
                        context,
                        "Please select at least one department for FollowUp Type",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Runs on every press, whether or not the selection was accepted.
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // The requirement types come from the DAO; a pick sets both the shown name and reqTypeCd.
        linearRequirementType?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 4
            textViewPopUpTitle!!.text = "Select Requirement Type"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            reqTypeMasterList = MasterLocalDao(context).getAllRequirementTypeList()
            reqTypesAdapter =
                ReqTypesAdapter(context!!, reqTypeMasterList!!, reqTypeMasterList!!)
            recyclerViewPopUp!!.adapter = reqTypesAdapter
            reqTypesAdapter!!.setOnReqTypeItemClick(this)
            reqTypesAdapter!!.notifyDataSetChanged()
        }

        // The sheet offers the task types in APIUrl.smmTaskTypeArray; the choice decides whether
        // the location row is shown.
        linearTaskType?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 5
            textViewPopUpTitle!!.text = "Select Task Type"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            // As with priorities, mutableListOf yields an ArrayList, so the cast below holds.
            smmTaskTypeList = mutableListOf<SMMTaskType>()
            for (smmTaskTypeStr in APIUrl.smmTaskTypeArray) {
                val smmTaskType = SMMTaskType()
                smmTaskType.strTaskType = smmTaskTypeStr
                (smmTaskTypeList as ArrayList<SMMTaskType>).add(smmTaskType)
            }
            smmTaskTypeAdapter =
                SMMTaskTypeAdapter(context!!, smmTaskTypeList!!, smmTaskTypeList!!)
            recyclerViewPopUp!!.adapter = smmTaskTypeAdapter
            smmTaskTypeAdapter!!.setOnSMMTaskTypeItemClick(this)
            smmTaskTypeAdapter!!.notifyDataSetChanged()
        }

        // Only reachable once the location row is visible, which onSMMTaskTypeItemClick allows for
        // the "Byte Shoot" type.
        linearTaskLocation?.setOnClickListener {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_EXPANDED
            intPopUpFlag = 6
            textViewPopUpTitle!!.text = "Select Task Location"
            val recyclerViewLayoutManager1 = GridLayoutManager(context, 1)
            recyclerViewPopUp!!.layoutManager = recyclerViewLayoutManager1
            smmTaskLocationList = mutableListOf<SMMTaskLocation>()
            for (smmTaskLocStr in APIUrl.smmTaskLocArray) {
                val smmTaskLoc = SMMTaskLocation()
                smmTaskLoc.strTaskLoc = smmTaskLocStr
                (smmTaskLocationList as ArrayList<SMMTaskLocation>).add(smmTaskLoc)
            }
            smmTaskLocationAdapter =
                SMMTaskLocationAdapter(context!!, smmTaskLocationList!!, smmTaskLocationList!!)
            recyclerViewPopUp!!.adapter = smmTaskLocationAdapter
            smmTaskLocationAdapter!!.setOnSMMTaskLocationItemClick(this)
            smmTaskLocationAdapter!!.notifyDataSetChanged()
        }

        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one message per press.
        btnSubmit?.setOnClickListener {
            // when runs only the first true branch; for example, with an empty delivery date and
            // no client, only the delivery-date toast is shown.
            when {
                textViewEntryDate?.text!!.isEmpty() -> {
                    Toast.makeText(context, "Please Select Entry Date", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                textViewDeliveryDate?.text!!.isEmpty() -> {
                    Toast.makeText(context,
                        "Please Select Delivery / Completion Date",
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                textViewClientName?.text!!.isEmpty() -> {
                    Toast.makeText(context, "Please Select Client", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                textViewPriority?.text!!.isEmpty() -> {
                    Toast.makeText(context, "Please Select Priority for Requirement ", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Passes when either list has codes, so requirement departments alone, or
                // follow-up departments alone, are enough.
                reqDeptCds!!.isEmpty() && followUpDeptCds!!.isEmpty() -> {
                    Toast.makeText(context,
                        "Please Select Departments at Requirement and Followup Level",
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                textViewRequirementType?.text!!.isEmpty() -> {
                    Toast.makeText(context, "Please Select Requirement Type", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Extra rules apply only while the matching department is ticked in the requirement
            // popup.
            if (strSMMReqTaskFlag!! == "SMM_Task") {
                if (strSMMReqTaskType!!.isEmpty()) {
                    Toast.makeText(context, "Please Select Task Type", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            if (strSMMReqTaskFlag!! == "SMM_Task") {
                // Only the "Byte Shoot" type also needs a location; other types submit without
                // one.
                if (strSMMReqTaskType!! == "Byte Shoot") {
                    if (strSMMReqTaskLoc!!.isEmpty()) {
                        Toast.makeText(context, "Please Select Task Location", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }


            // The description is checked last, so it is reported only after every pick-list check
            // has passed.
            val strDesc = editTextReqDescription?.text!!
            if (strDesc.isEmpty()) {
                Toast.makeText(context, "Enter the Description", Toast.LENGTH_SHORT).show()
            } else {
                saveData()
            }
        }


        // The one search box serves every popup; intPopUpFlag sends each change to the adapter
        // currently in the sheet.
        editTextSearch!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
                // Filters with the text as it was before the change; the filter runs
                // asynchronously and a newer request replaces one still pending, so the
                // onTextChanged call decides what is shown.
                when (intPopUpFlag) {
                    1 -> clientsAdapter!!.filter.filter(s)
                    2 -> priorityAdapter!!.filter.filter(s)
                    3 -> checkMultiDeptsAdapter!!.filter.filter(s)
                    4 -> reqTypesAdapter!!.filter.filter(s)
                    5 -> smmTaskTypeAdapter!!.filter.filter(s)
                    6 -> smmTaskLocationAdapter!!.filter.filter(s)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Filters with the new text; with no popup opened yet the flag is 0 and nothing is
                // filtered.
                when (intPopUpFlag) {
                    1 -> clientsAdapter!!.filter.filter(s)
                    2 -> priorityAdapter!!.filter.filter(s)
                    3 -> checkMultiDeptsAdapter!!.filter.filter(s)
                    4 -> reqTypesAdapter!!.filter.filter(s)
                    5 -> smmTaskTypeAdapter!!.filter.filter(s)
                    6 -> smmTaskLocationAdapter!!.filter.filter(s)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * This builds the record from the current fields and the SMM companion values, then leaves the
     * screen. When the network check fails it only shows a toast and stays on the screen, and the
     * record is not handed to SyncDataService.
     */
    private fun saveData() { //save data to service server
        // Both texts are trimmed before saving, so surrounding spaces are not sent.
        strReqDesc = editTextReqDescription!!.text.toString().trim()
        strRemark = editTextRemark!!.text.toString().trim()
        val currentUserName =
            MasterLocalDao(context).getUserDetail().userName

        // "Y" and the current user name plus system time go into every record built here, together
        // with the three companion task values as they stand now.
        val reqEntry = RequirementMaster(
            reqEntryCd!!, reqEntryDate!!, strReqDesc!!, reqTypeCd, reqDeptCds!!,
            followUpDeptCds!!, strPriority!!, deliveryDate!!, executiveCd!!,
            clientCd, managerCd, reqStatus, strRemark!!, "Y",
            currentUserName!!, Validation().systemDateTime, strSMMReqTaskFlag!!, strSMMReqTaskType!!, strSMMReqTaskLoc!!)

        // The record is only handed over when CheckConnection reports a network.
        if (CheckConnection(context).isNetworkConnected) {
            SyncDataService(context,
                activity!!,
                false,
                currentUserName,
                APIUrl.APP_NAME).syncRequirementEntry(reqEntry)
        } else {
            Toast.makeText(context, "No Internet Connection!!", Toast.LENGTH_LONG).show()
            return
        }

        // After handing the record over, the screen opens the requirement list and finishes,
        // without waiting for the sync to complete.
        val intent = Intent(context!!, RequirementListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Shows the picked entry date, keeps it in dateTimeFormatter form for saving, and also stores
     * it in preferences.
     */
    private fun updateReqEntryDateInView() {
        val date = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
        val dateText = date.format(cal.time).toString()
        textViewEntryDate?.text = dateText
        // The shown text and the saved string come from the same cal, so both always describe the
        // same day.
        reqEntryDate = APIUrl.dateTimeFormatter.format(cal.time)
        Log.d("ReqEntryActivity", "reqEntryDate $reqEntryDate")
        sharedPref = getSharedPreferences(
            APIUrl.SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        )
        val editor = sharedPref!!.edit()
        // apply writes asynchronously; this screen does not read the value back.
        editor.putString(APIUrl.SH_REQ_ENTRY_DATE, reqEntryDate)
        editor.apply()
    }

    /**
     * Unlike the entry date, the delivery date is kept in YMD form and not written to preferences.
     */
    private fun updateDelDateInView() {
        val date = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
        val dateText = date.format(cal.time).toString()
        textViewDeliveryDate?.text = dateText
        deliveryDate = APIUrl.dateYMDFormatter.format(cal.time)
        Log.d("ReqEntryActivity", "deliveryDate $deliveryDate")
    }

    /**
     * Handles a tap in the client list, sets the client and its manager, and remembers both in
     * preferences for the next new entry.
     */
    override fun onClientItemClick(position: Int) {
        // Position refers to the filtered list the adapter is showing, so the filtered list is
        // read back before indexing.
        clientMasterList = clientsAdapter!!.filterSearchPosition()

        val clientMaster = clientMasterList!![position]
        // The field shows the short code and the name, for example "AB - Some Client", while
        // preferences store only the name.
        textViewClientName!!.text = "${clientMaster.clientShortCode} - ${clientMaster.clientName}"
        clientCd = clientMaster.clientCd

        // The full client record supplies managerCd; a null manager code throws at the !! below.
        val clientMasterObj =
            MasterLocalDao(context).getAllClientMasterByCd(clientCd!!)

        managerCd = clientMasterObj.managerCd!!

        // Manager code 0 skips the lookup, so a null manager name is stored.
        val managerDetail: EmployeeMaster? = if (managerCd == 0) {
            null
        } else {
            MasterLocalDao(context).getEmployeeMasterNameByCd(
                managerCd!!)
        }

        sharedPref = getSharedPreferences(
            APIUrl.SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        )
        val editor = sharedPref!!.edit()
        // These keys are read back in initViews for a new entry: client code and name are shown
        // there, and manager values are only stored.
        editor.putInt(APIUrl.SH_CLIENT_CD, clientCd!!)
        editor.putString(APIUrl.SH_CLIENT_NAME, clientMasterObj.clientName)
        editor.putInt(APIUrl.SH_MANAGER_CD, managerCd!!)
        editor.putString(APIUrl.SH_MANAGER_NAME, managerDetail?.employeeName)
        editor.apply()

        // Clearing the search box runs the watcher, so the current adapter is filtered with "" and
        // shows its full list again.
        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Same flow as the client pick: read the filtered list, index by position, show the value and
     * store it in preferences.
     */
    override fun onPriotityItemClick(position: Int) {
        priorityList = priorityAdapter!!.filterSearchPosition()

        val priotity = priorityList!![position]

        textViewPriority!!.text = "" + priotity.strPriotity
        strPriority = priotity.strPriotity

        sharedPref = getSharedPreferences(
            APIUrl.SHARED_PREF_NAME,
            Context.MODE_PRIVATE
        )
        val editor = sharedPref!!.edit()
        editor.putString(APIUrl.SH_PRIORITY, strPriority)
        editor.apply()

        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Sets the type name and code without writing preferences, so a new entry never starts with a
     * type.
     */
    override fun onReqTypeItemClick(position: Int) {
        reqTypeMasterList = reqTypesAdapter!!.filterSearchPosition()

        val reqTypeMaster = reqTypeMasterList!![position]

        textViewRequirementType!!.text = "" + reqTypeMaster.reqType
        reqTypeCd = reqTypeMaster.reqTypeCd

        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Sets the task type; leaving "Byte Shoot" clears the location so that an earlier choice is
     * not sent with another type.
     */
    override fun onSMMTaskTypeItemClick(position: Int) {
        smmTaskTypeList = smmTaskTypeAdapter!!.filterSearchPosition()

        val smmTaskType = smmTaskTypeList!![position]

        textViewTaskType!!.text = "" + smmTaskType.strTaskType
        strSMMReqTaskType = smmTaskType.strTaskType

        if (strSMMReqTaskType == "Byte Shoot") {
            linearTaskLocation!!.visibility = View.VISIBLE
        } else {
            strSMMReqTaskLoc = ""
            textViewTaskLocation!!.text = ""
            // INVISIBLE keeps the row's space in the layout while hiding it.
            linearTaskLocation!!.visibility = View.INVISIBLE
        }


        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Sets the location that the submit check requires for "Byte Shoot".
     */
    override fun onSMMTaskLocationItemClick(position: Int) {
        smmTaskLocationList = smmTaskLocationAdapter!!.filterSearchPosition()

        val smmTaskLocation = smmTaskLocationList!![position]

        textViewTaskLocation!!.text = "" + smmTaskLocation.strTaskLoc
        strSMMReqTaskLoc = smmTaskLocation.strTaskLoc

        editTextSearch!!.setText("")
        bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The first back press collapses an open sheet; only a collapsed sheet lets back leave the
     * screen.
     */
    override fun onBackPressed() {
        if (bottomSheetBehaviorPopUp.state == BottomSheetBehavior.STATE_COLLAPSED) {
            super.onBackPressed()
        } else {
            bottomSheetBehaviorPopUp.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The toolbar up arrow only finishes this screen; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            try {
                finish()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Lists every department with a checkbox and records ticks in the companion list chosen by
     * deptType; it is nested rather than inner, which is why the shared state sits in the
     * companion.
     */
    class CheckMultiDeptsAdapter(
        val context: Context, val deptType: String, var departments: List<DepartmentMaster>,
        var departmentsFiltered: List<DepartmentMaster>
    ) :
        RecyclerView.Adapter<CheckMultiDeptsAdapter.ViewHolder>(), Filterable {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_check_multi_depts_list, parent, false)
            return ViewHolder(v)
        }

        /**
         * Binds one row from the filtered list, so positions match what is on screen after a
         * search.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val department = departmentsFiltered[position]

            // The tick is derived from the selection list on every bind, so recycled rows show the
            // right state and ticks survive filtering and reopening.
            if (deptType == "Requirement") {
              holder.chkSel.isChecked = reqDeptSelList.size > 0 && reqDeptSelList.contains("" + department.departmentCd)
            } else if (deptType == "FollowUp") {
                holder.chkSel.isChecked = followUpDeptselList.size > 0 && followUpDeptselList.contains("" + department.departmentCd)
            }

            try {
                holder.textViewTitle.text = "" + department.departmentName
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Click rather than change listeners, so setting isChecked while binding never alters
            // the selection lists.
            holder.chkSel.setOnClickListener {
                if (deptType == "Requirement") {
                    if ((holder.chkSel.isChecked)) {
                        reqDeptSelList.add("" + department.departmentCd)
                        // Ticking the department whose code equals smmDeptCd turns the flag on and
                        // shows the task section.
                        if (department.departmentCd == smmDeptCd) {
                            strSMMReqTaskFlag = "SMM_Task"
                            linearSMMTask!!.visibility = View.VISIBLE
                        }
                    } else {
                        // Unticking it clears the flag, task type and location and hides the
                        // section, so none of them are sent.
                        if (department.departmentCd == smmDeptCd) {
                            strSMMReqTaskFlag = ""
                            strSMMReqTaskType = ""
                            strSMMReqTaskLoc = ""
                            linearSMMTask!!.visibility = View.GONE
                        }
                        // remove drops one matching string, which is the only copy while clicks
                        // just toggle it.
                        reqDeptSelList.remove("" + department.departmentCd)
                    }
                } else if (deptType == "FollowUp") {
                    // Follow-up ticks only change their list; they never affect the task section.
                    if ((holder.chkSel.isChecked)) {
                        followUpDeptselList.add("" + department.departmentCd)
                    } else {
                        followUpDeptselList.remove("" + department.departmentCd)
                    }
                }
            }
        }

        /**
         * Counts the filtered list, which equals the full list until a search narrows it.
         */
        override fun getItemCount(): Int {
            return departmentsFiltered.size
        }

        /**
         * Inner so that it shares the adapter's type; it only caches the checkbox and the title
         * view.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var chkSel: CheckBox = itemView.findViewById(R.id.chkSel)
            var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)

        }

        /**
         * Matching ignores case: the query "acc" keeps a row named "Accounts" because "accounts"
         * contains "acc".
         */
        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val charString = charSequence.toString().lowercase(Locale.getDefault())
                    val resultList: List<DepartmentMaster>
                    // An empty query returns the original list object itself, not a copy.
                    if (charString.isEmpty()) {
                        resultList = departments
                    } else {
                        val filteredList: MutableList<DepartmentMaster> = mutableListOf()
                        for (row in departments) {
                            // A row matches when the lowercased query is a substring of its
                            // lowercased name. A null departmentName throws here.
                            if (row.departmentName!!.lowercase(Locale.getDefault()).contains(charString)) {
                                filteredList.add(row)
                            }
                        }
                        resultList = filteredList
                    }
                    val filterResults = FilterResults()
                    filterResults.values = resultList
                    return filterResults
                }

                /**
                 * Runs on the main thread after the filtering, replacing the filtered list and
                 * redrawing the rows.
                 */
                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    departmentsFiltered = filterResults.values as MutableList<DepartmentMaster>
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Returns the list currently shown, matching the positions of the visible rows.
         */
        fun filterSearchPosition(): List<DepartmentMaster>? {
            return departmentsFiltered
        }
    }


}
