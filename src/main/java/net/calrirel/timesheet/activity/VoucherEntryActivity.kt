/*
 * Creates or edits one daily expense voucher and saves it locally before handing it to a sync. The
 * user picks a date, client category, client, project, manager, prepaid card answer and expense
 * category from popup lists, enters amounts, kilometres, description and remarks, and can attach
 * up to two photos. onCreate registers the permission and result listeners and runs
 * initializeView, which reads the intent extras and reloads earlier selections from
 * SharedPreferences; in edit mode it then overwrites the form from the passed DailyExpenseDetails.
 * Every popup is built by setPopUpList and answered in onSearchItemClick, which stores the chosen
 * codes in fields and preferences. Image requests go out through initRequestCode and come back in
 * onActivityResult, which uses imageFlag to pick the slot.
 */
package net.calrirel.timesheet.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.AsyncTask
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.imageview.ShapeableImageView

import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import net.calrirel.timesheet.R
import net.calrirel.timesheet.APIService.APIUrl.Companion.APP_NAME
import net.calrirel.timesheet.APIService.APIUrl.Companion.SHARED_PREF_NAME
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_CLIENT_CATEGORY
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_CLIENT_CD
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_CLIENT_NAME
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_MANAGER_CD
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_MANAGER_NAME
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_PREPAID_CARD_USED
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_PROJECT_CD
import net.calrirel.timesheet.APIService.APIUrl.Companion.SH_PROJECT_NAME
import net.calrirel.timesheet.adapter.AllPopUpSearchAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.OnActivityResultListener
import net.calrirel.timesheet.model.AllSearchPopupMaster
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.VehicleTypeMaster
import net.calrirel.timesheet.permissionUtils.OnPermissionDeniedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionGrantedListener
import net.calrirel.timesheet.permissionUtils.OnPermissionPermanentlyDeniedListener
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.CheckConnection
import net.calrirel.timesheet.utility.GpsEnableCheck
import net.calrirel.timesheet.utility.RuntimePermissions
import net.calrirel.timesheet.utility.Validation

/**
 * Receives the shared result and permission callbacks through the listener interfaces it
 * implements, and popup item clicks through AllPopUpSearchAdapter.ItemClickListener. Its fields
 * are the working state of the form: selected codes, image paths and captured coordinates.
 */
class VoucherEntryActivity : BaseActivity(), OnActivityResultListener,
    OnPermissionPermanentlyDeniedListener, OnPermissionGrantedListener,
    OnPermissionDeniedListener,
    AllPopUpSearchAdapter.ItemClickListener {
    /**
     * Filled only when the category popup (flag 6) is built.
     */
    var clientCategoryList: List<ClientMaster>? = null
    /**
     * Entries shown in the open popup. onSearchItemClick replaces it with the adapter's filtered
     * list so that a clicked position indexes what is actually displayed.
     */
    private var allSearchPopupMasterList: MutableList<AllSearchPopupMaster>? = null
    private val TAG = "VoucherActivity"
    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerView? = null
    private var textViewVoucherDate: TextView? = null
    private var linearLayout: LinearLayout? = null
    private var linearLayoutSelectedList: LinearLayout? = null
    private var linearPrepaidCard: LinearLayout? = null
    private var voucherPhotoBitmap: Bitmap? = null
    /**
     * Storage format for entryDate and for the same-day test in saveData. myFormatDisplay2 is the
     * format shown in textViewVoucherDate for new entries and picked dates.
     */
    val myYYYYMMDD = "yyyy-MM-dd"
    val myFormatDisplay2 = "MMMM dd, yyyy"
    /**
     * Voucher id passed as the first value of the saved DailyExpenseDetails. It stays 0 for a new
     * voucher and is copied from voucherEntryData in edit mode.
     */
    var id = 0
    var department_Cd = 0
    private var textAreaSearch: EditText? = null
    var popUpSearchRecyclerView: RecyclerView? = null
    var close: ImageView? = null
    var alrttitl: TextView? = null
    /**
     * Tells which popup list is open: 1 expense category, 2 project, 3 vehicle type, 4
     * employee/manager, 5 client, 6 client category, 7 prepaid card.
     */
    var flag: Int? = 0
    var projectCd = 0
    var expcatCd: Int? = 0
    var clientCd = 0
    var managerCd = 0
    var employeeCd: Int? = 0
    var vehtypCd: Int? = 0
    var approver1: Int? = 0
    var approver2: Int? = 0
    var approver3: Int? = 0
    var voucherStatus: Int? = 0
    /**
     * 1 when the prepaid card answer is "Yes" and 0 when it is "No". initializeView resets it to 0
     * each time the screen opens.
     */
    var prepaidCardFlag = 0
    private var Alert1: AlertDialog? = null
    private var veSubmitButton: Button? = null
    var employee_Cd = 0
    var sharedPref: SharedPreferences? = null
    /**
     * A FlagEdit intent extra equal to this value selects edit mode. Any other value, including
     * the default 0, means a new voucher.
     */
    val flagEdit = 1
    private var editTextDescription: EditText? = null
    private var editTextRemark1: EditText? = null
    private var editTextRemark2: EditText? = null
    private var editTextRemark3: EditText? = null
    private var editTextExpAmount:EditText? = null
    private var editTextEndKM: EditText? = null
    private var editTextStartKM: EditText? = null
    private var editTextVehicleRate: EditText? = null
    private var textViewClientCategory: TextView? = null
    private var textViewClientName: TextView? = null
    private var textViewProjectName: TextView? = null
    private var textViewManagerName: TextView? = null
    private var textViewPrepaidCard: TextView? = null
    private var textViewExpCategory: TextView? = null
    private var textViewVehicleType: TextView? = null
    private var textViewDistance: TextView? = null
    /**
     * Voucher date kept in yyyy-MM-dd form. It is used by the duplicate check on submit and is
     * saved as the expense date.
     */
    var entryDate: String = ""
    var voucherAmnt: String = ""
    /**
     * strVoucherImage1/2 hold the path or URL of each image slot. The matching Flag fields are set
     * to "Y" only when a new image is attached in this session.
     */
    private var strVoucherImage: String? = null
    private var strVoucherImageFlag1: String? = null
    private var strVoucherImageFlag2: String? = null
    private var strVoucherImage1: String? = null
    private var strVoucherImage2: String? = null
    private var image1: ShapeableImageView? = null
    private var image2: ShapeableImageView? = null
    /**
     * Start and current coordinates as text. They stay empty until the asynchronous location
     * callback in getDeviceLocation succeeds.
     */
    var startLatitude: String = ""
    var startLongitude: String = ""
    var endLatitude: String = ""
    var endLongitude: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var prepaidCardUsed: String? = ""
    /**
     * Image slot (1 or 2) that the next camera or gallery result is written to. It is set by the
     * image click listeners.
     */
    private var imageFlag = 0
    /**
     * Read from the FlagEdit extra in initializeView, so it is not yet set when onCreate begins.
     */
    var intentFlagEdit: Int? = null
    private var linearVehicleRate: LinearLayout? = null
    private var linearExpDetail: LinearLayout? = null
    private var linearTraveling: LinearLayout? = null

    val defaultValue = 0

    var allPopUpSearchAdapter: AllPopUpSearchAdapter? = null
    var projectList: List<ProjectMaster> = ArrayList()
    var vehicleList: List<VehicleTypeMaster> = ArrayList()
    var expenseList: List<ExpenseCategoryMaster> = ArrayList()
    var employeeMasterList: List<EmployeeMaster> = ArrayList()
    var clientMasterList: List<ClientMaster>? = null
    /**
     * Date picker state. The picker opens on it, the OnDateSetListener writes into it, and
     * updateDateInView formats it.
     */
    var calendar = Calendar.getInstance()
    var clientCategory: String? = null
    var voucherEntryData: DailyExpenseDetails? = null
    var expDetCd = 0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Chooses which gallery request OnPermissionGranted starts: 1 means with compression, 2 means
     * without. alertSelectImage only ever sets 1.
     */
    var button_click_code = 0
    var employeeName: String? = null
    private var gpsEnableCheck: GpsEnableCheck? = null

    /**
     * Both hold this activity and are set when the object is constructed. They are used as Context
     * and Activity wherever an inner lambda needs the outer instance.
     */
    private var context: Context = this
    private var activity: Activity = this
    private val KK_CAMERA_REQUEST = 100
    private val KK_GALLERY_REQUEST = 101

    override fun findContentView(): Int {
        // Layout resource that the base class inflates as this screen's content.
        val view: Int? = R.layout.activity_voucher_entry
        return view!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listeners are registered before permissions are requested, so the grant and denial
        // callbacks from RuntimePermissions reach this activity.
        setOnActivityResultListener(this)
        setOnPermissionDeniedListener(this)
        setOnPermissionGrantedListener(this)
        setOnPermissionPermanentlyDeniedListener(this)
        RuntimePermissions(activity)
            .checkAndRequestPermissions()
        // When GPS is off, it asks for it to be turned on before the location fetch at the end of
        // onCreate.
        gpsEnableCheck = GpsEnableCheck(context)
        if (!gpsEnableCheck!!.isGpsEnabled) {
            gpsEnableCheck!!.turnOnGps()
        }
        // Must run before the edit block below, because it binds every view and reads
        // voucherEntryData and intentFlagEdit from the intent.
        initializeView()

        if (intentFlagEdit == flagEdit) {
            // Edit mode needs voucherEntryData. The !! here and on the code fields below throw if
            // the extra or any of those values is missing.
            id = voucherEntryData?.id!!
            // The stored yyyy-MM-dd date is shown as "E, dd MMMM yyyy" (weekday first). This
            // differs from the "MMMM dd, yyyy" used for new entries and picked dates, while
            // entryDate keeps the stored string unchanged.
            val newDate: Date =
                SimpleDateFormat("yyyy-MM-dd").parse(voucherEntryData?.expDate!!)
            val sdf3 = SimpleDateFormat("E, dd MMMM yyyy")
            val entryDate1: String = sdf3.format(newDate)
            Log.e("Assign---date", entryDate1)
            textViewVoucherDate!!.text = entryDate1
            textViewVoucherDate!!.isClickable = true
            entryDate = voucherEntryData?.expDate!!
            textViewClientCategory!!.text = voucherEntryData!!.clientCategory
            val clntName = voucherEntryData!!.clientName.toString()
            textViewClientName!!.text =
                "$clntName - ${voucherEntryData!!.clientShortCode}"
            textViewProjectName!!.text = voucherEntryData!!.projectName
            textViewManagerName!!.text = voucherEntryData!!.managerName
            // Only 1 and 0 change the label. Any other stored value keeps the "No" set in
            // initializeView, while prepaidCardFlag still takes the stored number.
            if (voucherEntryData!!.prepaidCardFlag == 1) {
                textViewPrepaidCard!!.text = "Yes"
            } else if (voucherEntryData!!.prepaidCardFlag == 0) {
                textViewPrepaidCard!!.text = "No"
            }
            prepaidCardFlag = voucherEntryData!!.prepaidCardFlag!!
            textViewExpCategory!!.text = voucherEntryData!!.expCatName

            // This comparison is case-sensitive because ignoreCase is false. For travelling
            // vouchers the kilometre section is shown; the expense detail block appears only when
            // no vehicle type was saved, and the vehicle rate row stays hidden.
            if (voucherEntryData!!.expCatName.equals("TRAVELLING", false)) {
                linearTraveling?.visibility = View.VISIBLE
                linearVehicleRate?.visibility = View.GONE
                if (TextUtils.isEmpty(voucherEntryData!!.vehicleType)) {
                    linearExpDetail?.visibility = View.VISIBLE
                } else {
                    linearExpDetail?.visibility = View.GONE
                }
            } else {
                linearTraveling?.visibility = View.GONE
            }
            textViewVehicleType!!.text = voucherEntryData!!.vehicleType
            // Setting the rate, start and end texts triggers the kilometre TextWatchers registered
            // in initializeView, which may recompute the distance and amount before the stored
            // amount is written on the next lines.
            editTextVehicleRate!!.setText(voucherEntryData!!.vehicleRate)
            editTextStartKM!!.setText(voucherEntryData!!.startKM)
            editTextEndKM!!.setText(voucherEntryData!!.endKM)
            val validation = Validation()
            // The stored amount is passed through Validation().round with 0 before display. A null
            // or non-numeric expAmount throws here.
            val totalAmnt = voucherEntryData!!.expAmount!!.toDouble()
            val roundAdded = validation.round(totalAmnt,0)
            editTextExpAmount!!.setText(roundAdded.toString())
            // Distance is shown only when both readings exist and end is greater than start. For
            // example, start 100 and end 145 give 45 before rounding; if end is less than or equal
            // to start, the distance text is left unchanged.
            if (!TextUtils.isEmpty(voucherEntryData!!.startKM)) {
                if (!TextUtils.isEmpty(voucherEntryData!!.endKM)) {
                    val startKm = voucherEntryData!!.startKM!!.toDouble()
                    val endKm = voucherEntryData!!.endKM!!.toDouble()
                    if (endKm > startKm) {
                        val distance = endKm - startKm
                        val roundAdded1 = Validation().round(distance,0)
                        textViewDistance!!.text = roundAdded1.toString()
                    }
                }
            }
            editTextDescription!!.setText(voucherEntryData!!.description)
            editTextRemark1!!.setText(voucherEntryData!!.remark1)
            editTextRemark2!!.setText(voucherEntryData!!.remark2)
            editTextRemark3!!.setText(voucherEntryData!!.remark3)
            // The selected codes, approvers and status are copied so that saveData writes them
            // back unchanged unless the user picks new values.
            voucherAmnt = voucherEntryData?.voucherAmount!!
            projectCd = voucherEntryData?.projectCd!!
            managerCd = voucherEntryData?.managerCd!!
            clientCd = voucherEntryData?.clientCd!!
            expcatCd = voucherEntryData?.expCatCd!!
            expDetCd = voucherEntryData?.expDetCd!!
            vehtypCd = voucherEntryData?.vehicleTypeCd!!
            approver1 = voucherEntryData?.approver1!!
            approver2 = voucherEntryData?.approver2!!
            approver3 = voucherEntryData?.approver3!!
            voucherStatus = voucherEntryData?.voucherStatus!!
            strVoucherImage1 = voucherEntryData!!.image1
            strVoucherImage2 = voucherEntryData!!.image2
            // Only strings that URLUtil accepts as URLs are loaded with Glide. Any other value,
            // such as a local file path, shows the camera placeholder instead. The disk and memory
            // caches are both skipped, so each load fetches the image again.
            if (strVoucherImage1 != null && !TextUtils.isEmpty(strVoucherImage1)) {
                if (URLUtil.isValidUrl(strVoucherImage1)) {
                    Glide.with(activity)
                        .load(strVoucherImage1)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(image1!!)
                } else {
                    image1?.setImageResource(R.drawable.ic_camera_black_24dp)
                }
            } else {
                image1?.setImageResource(R.drawable.ic_camera_black_24dp)
            }
            if (strVoucherImage2 != null && !TextUtils.isEmpty(strVoucherImage2)) {
                if (URLUtil.isValidUrl(strVoucherImage2)) {
                    Glide.with(activity)
                        .load(strVoucherImage2)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(image2!!)
                } else {
                    image2?.setImageResource(R.drawable.ic_camera_black_24dp)
                }
            } else {
                image2?.setImageResource(R.drawable.ic_camera_black_24dp)
            }
        }
        // The location fetch runs for new and edited vouchers alike. saveData reads the result as
        // start coordinates for new vouchers and as end coordinates for same-day edits.
        GetLocation().execute()
    }

    private fun initializeView() {
        // With no logged-in employee (code 0) the activity is finished. finish() does not return
        // early, so the rest of the setup still runs; the employee lookup and the departmentCd!!
        // below must cope with code 0.
        val userDetail = MasterLocalDao(context).userDetail
        employee_Cd = userDetail.employee_Cd
        if (employee_Cd == 0) {
            finish()
        }
        val employeeMasterNameByCd =
            MasterLocalDao(context).getEmployeeMasterNameByCd(employee_Cd)
        employeeName = employeeMasterNameByCd.employeeName
        department_Cd = employeeMasterNameByCd.departmentCd!!
        // getIntExtra never returns null and falls back to 0 when the extra is absent. The catch
        // only covers a failing cast or lookup, which leaves intentFlagEdit null and makes the !!
        // on the next call throw.
        try {
            voucherEntryData =
                intent.getSerializableExtra("EditVoucherEntry") as DailyExpenseDetails?
            intentFlagEdit = intent.getIntExtra("FlagEdit", defaultValue)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        setToolBarTitle(intentFlagEdit!!)
        textViewClientCategory = findViewById<TextView>(R.id.textViewClientCategory)
        textViewClientName = findViewById<TextView>(R.id.textViewClientName)
        textViewProjectName = findViewById<TextView>(R.id.textvProjectName)
        textViewManagerName = findViewById<TextView>(R.id.textViewManagerName)
        textViewPrepaidCard = findViewById<TextView>(R.id.textViewPrepaidCard)
        linearPrepaidCard = findViewById<LinearLayout>(R.id.linearPrepaidCard)
        textViewVoucherDate = findViewById<TextView>(R.id.textVoucherDate)
        textViewExpCategory = findViewById<TextView>(R.id.textExpense)
        editTextExpAmount = findViewById<EditText>(R.id.editTextExpenseAmount)
        textViewVehicleType = findViewById<TextView>(R.id.textVehicleType)
        editTextVehicleRate = findViewById<EditText>(R.id.editTextVehicleRate)
        editTextStartKM = findViewById<EditText>(R.id.editText_StartKM)
        image1 = findViewById<ShapeableImageView>(R.id.image1)
        editTextEndKM = findViewById<EditText>(R.id.editText_EndKM)
        textViewDistance = findViewById<TextView>(R.id.textViewDistance)
        image2 = findViewById<ShapeableImageView>(R.id.image2)
        editTextDescription = findViewById<EditText>(R.id.editTextDescription)
        editTextRemark1 = findViewById<EditText>(R.id.editTextRemark1)
        editTextRemark2 = findViewById<EditText>(R.id.editTextRemark2)
        editTextRemark3 = findViewById<EditText>(R.id.editTextRemark3)
        veSubmitButton = findViewById<Button>(R.id.vbtnsubmit)
        recyclerView = findViewById<RecyclerView>(R.id.vprojectRecycler)
        linearLayout = findViewById<LinearLayout>(R.id.vlinearEntry)
        linearExpDetail = findViewById<LinearLayout>(R.id.linearExpDetail)
        linearLayoutSelectedList = findViewById<LinearLayout>(R.id.vlinearSelectedList)
        linearTraveling = findViewById<LinearLayout>(R.id.linearTraveling)
        linearVehicleRate = findViewById<LinearLayout>(R.id.linearVehicleRate)
        prepaidCardUsed = "No"

        // A one-column GridLayoutManager lays the list out vertically, like a plain list.
        recyclerView?.setHasFixedSize(true)
        val mLayoutManager = GridLayoutManager(context, 1)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()
        linearTraveling?.visibility = View.GONE

        // Picking a date updates the shared calendar first, then updateDateInView redraws the
        // label and refreshes entryDate from it.
        val dte = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker, year: Int,
                monthOfYear: Int, dayOfMonth: Int
            ) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateInView()
            }
        }

        // New vouchers default to the current day: the label gets the display format and entryDate
        // gets the storage format.
        val c = Date()
        val sdf = SimpleDateFormat(myFormatDisplay2, Locale.US)
        textViewVoucherDate?.text = sdf.format(c.time).toString()
        val sdfDB = SimpleDateFormat(myYYYYMMDD, Locale.US)
        entryDate = sdfDB.format(c.time)
        try {
            // Restores the client category, client, project and manager that onSearchItemClick
            // saved earlier, so a new voucher starts with the previous selections. A missing code
            // reads as 0 and a missing name as an empty string.
            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            clientCategory = sharedPref!!.getString(SH_CLIENT_CATEGORY, "")
            // Both branches set the same text, so an empty stored category just leaves the label
            // blank.
            if (!TextUtils.isEmpty(clientCategory)) {
                textViewClientCategory?.text = clientCategory
            } else {
                textViewClientCategory?.text = clientCategory
            }
            clientCd = sharedPref!!.getInt(SH_CLIENT_CD, 0)
            val clientName = sharedPref!!.getString(SH_CLIENT_NAME, "")
            if (!TextUtils.isEmpty(clientName)) {
                textViewClientName?.text = clientName
            }
            projectCd = sharedPref!!.getInt(SH_PROJECT_CD, 0)
            val projectName = sharedPref!!.getString(SH_PROJECT_NAME, "")
            if (!TextUtils.isEmpty(projectName)) {
                textViewProjectName?.text = projectName
            }
            managerCd = sharedPref!!.getInt(SH_MANAGER_CD, 0)
            val managerName = sharedPref!!.getString(SH_MANAGER_NAME, "")
            if (!TextUtils.isEmpty(managerName)) {
                textViewManagerName?.text = managerName
            }
            // The prepaid answer always starts as "No" here, whatever SH_PREPAID_CARD_USED holds.
            textViewPrepaidCard?.text = "No"
            prepaidCardFlag = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The picker opens on the calendar's current value and is bounded by now. For example, on
        // a Monday the user can choose Saturday through Monday; on a Thursday, Wednesday or
        // Thursday.
        textViewVoucherDate?.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this@VoucherEntryActivity, dte, calendar
                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // Both instances start at the current time. Only today is moved back to become the
            // minimum, and cal stays at now for the maximum and the weekday test.
            val today = android.icu.util.Calendar.getInstance()
            val cal = android.icu.util.Calendar.getInstance()
            val dateFormat = SimpleDateFormat("E, dd MMM yyyy")
            // The day name is formatted with Locale.US, so the "Monday" comparison below matches
            // whatever the device language.
            val dayOfTheWeek: String = SimpleDateFormat("EEEE", Locale.US).format(cal.time)
            // The earliest selectable date is two days back on Mondays, otherwise one day back
            if (dayOfTheWeek == "Monday") {
                today.add(android.icu.util.Calendar.DATE, -2)
            } else {
                today.add(android.icu.util.Calendar.DATE, -1)
            }
            val toDate: Date = today.time
            datePickerDialog.datePicker.minDate = toDate.time

            datePickerDialog.datePicker.maxDate = cal.timeInMillis
            datePickerDialog.show()
        }

        // Each selector opens setPopUpList with its own list number; the chosen item comes back in
        // onSearchItemClick.
        textViewExpCategory?.setOnClickListener { setPopUpList(1) }

        // Projects are listed by client category (setPopUpList uses clientCategory!!), so this
        // toast guards against an empty category.
        textViewProjectName?.setOnClickListener {
            if (TextUtils.isEmpty(clientCategory)) {
                Toast.makeText(
                    context,
                    "Please select Category first!!",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                setPopUpList(2)
            }
        }
        textViewVehicleType?.setOnClickListener { setPopUpList(3) }

        textViewManagerName?.setOnClickListener {
        }
        textViewClientCategory?.setOnClickListener {  setPopUpList(6)}
        textViewPrepaidCard?.setOnClickListener {  setPopUpList(7)}

        // The client list is filtered by clientCategory, so a category must be chosen first.
        textViewClientName?.setOnClickListener {
            if (TextUtils.isEmpty(clientCategory)) {
                Toast.makeText(
                    context,
                    "Please select Category First!!",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                setPopUpList(5)
            }
        }
        // The kilometre check applies only when the category text, trimmed, is exactly
        // "TRAVELLING". A blank end reading sets the amount to "0" and passes; otherwise start
        // must be no greater than end, and equal readings are accepted. For example, start 120 and
        // end 90 shows the toast and stops the submit.
        veSubmitButton?.setOnClickListener {
            val checkExpCat = textViewExpCategory!!.text.toString()
            if (checkExpCat.trim() == "TRAVELLING") {
                val editKm = editTextEndKM?.text.toString()
                if (TextUtils.isEmpty(editKm.trim())) {
                    editTextExpAmount?.setText("0")
                } else {
                    val endKm = editTextEndKM?.text.toString().trim()
                    val startKm = editTextStartKM?.text.toString().trim()
                    // Both kilometre fields must parse as numbers here; empty or non-numeric text
                    // is reported as incorrect kilometres.
                    val startValue = startKm.toDoubleOrNull()
                    val endValue = endKm.toDoubleOrNull()
                    val computeKm = startValue == null || endValue == null || endValue < startValue
                    if (computeKm) {
                        Toast.makeText(
                            context,
                            "Please Correct the Kilometers",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }
            }
            // Fields are checked in this order and only the first empty one is reported. Remarks,
            // kilometres, vehicle and images are optional here.
            if (textViewVoucherDate!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show()
            } else if (textViewPrepaidCard!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Prepaid Card Used or Not", Toast.LENGTH_SHORT).show()
            } else if (textViewClientCategory!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Category", Toast.LENGTH_SHORT).show()
            } else if (textViewClientName!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Client", Toast.LENGTH_SHORT).show()
            }else if (textViewProjectName!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Project", Toast.LENGTH_SHORT).show()
            }else if (textViewManagerName!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Manager", Toast.LENGTH_SHORT).show()
            }else if (textViewExpCategory!!.text!!.isEmpty()) {
                Toast.makeText(context, "Please Select Expense Category", Toast.LENGTH_SHORT).show()
            } else if (editTextExpAmount!!.text!!.isEmpty()) {
                Toast.makeText(context, "Enter Expense Amount", Toast.LENGTH_SHORT).show()
            } else if (editTextDescription!!.text!!.isEmpty()) {
                Toast.makeText(context, "Enter Expense Description", Toast.LENGTH_SHORT).show()
            } else {
                // Only new vouchers are checked against existing ones with the same date, employee
                // and expense category code. Edits skip the check and overwrite through saveData.
                if (intentFlagEdit == null || intentFlagEdit != flagEdit) {
                    val categoryCd = expcatCd
                    employeeCd =
                        MasterLocalDao(context).userDetail.employee_Cd
                    val checkValue =
                        MasterLocalDao(context)
                            .checkDailyExpenseDetailByExecutiveCdAndExpDateAndExpenseCategoryCd(
                                entryDate, employee_Cd, categoryCd!!
                            )
                    // checkValue!! throws if the DAO returns null. A true result blocks saving and
                    // keeps the form as filled in.
                    if (checkValue!!) {
                        Toast.makeText(
                            this@VoucherEntryActivity,
                            "Sorry! You already have saved Voucher Entry for Same Expense Category!!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // saveData finishes the activity through goToMainActivity, so clearText
                        // only resets views that are already closing.
                        saveData()
                        clearText()
                    }
                } else {
                    saveData()
                    clearText()
                }
            }
        }

        // The rate, start and end watchers share one calculation. When all three fields are
        // non-empty and end is greater than start, distance = round(end − start) and amount =
        // round(rate × distance); both are written to the screen. For example, start 100, end 145
        // and rate 8 give distance 45 and 8 × 45 = 360 before rounding.
        editTextVehicleRate?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val vhclRate: String

                    val kmrate = editTextVehicleRate?.text.toString()
                    val strtKm = editTextStartKM?.text.toString()
                    val nedKm = editTextEndKM?.text.toString()
                    if (!TextUtils.isEmpty(kmrate)) {
                        if (!TextUtils.isEmpty(strtKm)) {
                            if (!TextUtils.isEmpty(nedKm)) {
                                val convtstrtkm = strtKm.toDouble()
                                val convtendkm = nedKm.toDouble()
                                if (convtendkm > convtstrtkm) {
                                    val vhRte = kmrate.toDouble()
                                    val distance = convtendkm - convtstrtkm
                                    val validation = Validation()
                                    val roundAdded = validation.round(distance,0)
                                    val totalAmnt = vhRte * roundAdded
                                    val roundAdded1 = validation.round(totalAmnt,0)
                                    textViewDistance!!.text = roundAdded.toString()

                                    vhclRate = roundAdded1.toString()

                                    // Writing the amount does not retrigger these calculations,
                                    // because no TextWatcher is attached to editTextExpAmount.
                                    editTextExpAmount?.setText(vhclRate)

                                }

                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Same calculation as the rate watcher, run as the start reading changes. It fires from
        // onTextChanged, which sees the new text already in the field.
        editTextStartKM?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val vhclRate: String
                    val kmrate = editTextVehicleRate?.text.toString()
                    val strtKm = editTextStartKM?.text.toString()
                    val nedKm = editTextEndKM?.text.toString()

                    if (!TextUtils.isEmpty(kmrate)) {
                        if (!TextUtils.isEmpty(strtKm)) {
                            if (!TextUtils.isEmpty(nedKm)) {
                                val convtstrtkm = strtKm.toDouble()
                                val convtendkm = nedKm.toDouble()
                                if (convtendkm > convtstrtkm) {
                                    val vhRte = kmrate.toDouble()
                                    val distance = convtendkm - convtstrtkm
                                    val validation = Validation()
                                    val roundAdded = validation.round(distance,0)
                                    val totalAmnt = vhRte * roundAdded
                                    val roundAdded2 = validation.round(totalAmnt,0)
                                    textViewDistance!!.text = roundAdded.toString()
                                    vhclRate = roundAdded2.toString()

                                    editTextExpAmount?.setText(vhclRate)

                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Same calculation again for the end reading, so the amount follows whichever of the three
        // inputs is edited.
        editTextEndKM?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val vhclRate: String
                    val kmrate = editTextVehicleRate?.text.toString()
                    val strtKm = editTextStartKM?.text.toString()
                    val nedKm = editTextEndKM?.text.toString()
                    if (!TextUtils.isEmpty(kmrate)) {
                        if (!TextUtils.isEmpty(strtKm)) {
                            if (!TextUtils.isEmpty(nedKm)) {
                                val convtstrtkm = strtKm.toDouble()
                                val convtendkm = nedKm.toDouble()
                                if (convtendkm > convtstrtkm) {
                                    val vhRte = kmrate.toDouble()
                                    val distance = convtendkm - convtstrtkm
                                    val validation = Validation()
                                    val roundAdded = validation.round(distance,0)
                                    val totalAmnt = vhRte * roundAdded
                                    val roundAdded3 = validation.round(totalAmnt,0)
                                    textViewDistance!!.text = roundAdded.toString()
                                    vhclRate = roundAdded3.toString()
                                    editTextExpAmount?.setText(vhclRate)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Tapping the amount field reruns the calculation. Whenever the three kilometre inputs are
        // complete and valid, this replaces any amount typed by hand.
        editTextExpAmount?.setOnClickListener {
            try {
                val vhclRate: String
                val kmrate = editTextVehicleRate?.text.toString()
                val strtKm = editTextStartKM?.text.toString()
                val nedKm = editTextEndKM?.text.toString()
                if (!TextUtils.isEmpty(kmrate)) {
                    if (!TextUtils.isEmpty(strtKm)) {
                        if (!TextUtils.isEmpty(nedKm)) {
                            val convtstrtkm = strtKm.toDouble()
                            val convtendkm = nedKm.toDouble()
                            if (convtendkm > convtstrtkm) {
                                val vhRte = kmrate.toDouble()
                                val distance = convtendkm - convtstrtkm
                                val validation = Validation()
                                val roundAdded = validation.round(distance,0)
                                val totalAmnt = vhRte * roundAdded
                                val roundAdded4 = validation.round(totalAmnt,0)
                                textViewDistance!!.text = roundAdded.toString()
                                vhclRate = roundAdded4.toString()
                                editTextExpAmount?.setText(vhclRate)
                            }

                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // alertSelectImage only shows the dialog and returns straight away, so imageFlag is
        // already set when the user picks Camera or Gallery. The later result then lands in the
        // right slot.
        image1?.setOnClickListener {
            try {
                alertSelectImage()
                imageFlag = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        image2?.setOnClickListener {
            try {
                alertSelectImage()
                imageFlag = 2
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The title depends on whether the voucher is being edited. A missing resource is caught,
     * leaving the default toolbar title.
     */
    private fun setToolBarTitle(intentFlagEdit: Int) {
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            if (intentFlagEdit == flagEdit) {
                toolbar?.title =
                    resources.getString(R.string.title_activity_voucher_entry_edit)
            } else {
                toolbar?.title =
                    resources.getString(R.string.title_activity_voucher_entry)
            }
            toolbar?.setTitleMargin(0, 0, 0, 0)
            toolbar?.setTitleTextColor(resources.getColor(R.color.colorWhite))
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a DailyExpenseDetails from the form and the stored codes, saves it locally, starts
     * the voucher sync and returns to the main screen. The coordinates that are saved depend on
     * the mode and the date.
     */
    private fun saveData() {
        val expCatId: String
        val projectId: String
        projectId = textViewProjectName?.text.toString()
        expCatId = textViewExpCategory?.text.toString()
        val voucherDate = entryDate
        val amount = editTextExpAmount?.text.toString()
        val editStartKm = editTextStartKM?.text.toString()
        val editEndKm = editTextEndKM?.text.toString()
        val desc = editTextDescription?.text.toString()
        val remark1 = editTextRemark1?.text.toString()
        val remark2 = editTextRemark2?.text.toString()
        val remark3 = editTextRemark3?.text.toString()
        val voucherId = id
        val voucherEntryCd = expDetCd
        // DailyExpenseDetails is built with positional arguments, so each value goes into the
        // constructor slot matching its position, whatever its local name. For example, categoryCd
        // carries projectCd and salesExecCd carries clientCd.
        val categoryCd = projectCd
        val expenseCatCd = expcatCd
        employeeCd = MasterLocalDao(context).userDetail.employee_Cd
        val executiveCd = employeeCd
        val curretntSysDate = Validation().systemDateTime
        val executiveName = MasterLocalDao(context).userDetail.userName
        val curretntSysDate1 = Validation().systemDateTime
        val strtlatitude: String
        val strtLongi: String
        val endLongi: String
        val endLati: String

        // A new voucher takes the start location fetched in onCreate, which is empty if the
        // callback has not run yet. An edit keeps the start coordinates first stored with the
        // voucher, and the !! throws if they are null.
        if (intentFlagEdit == null || intentFlagEdit != flagEdit) {
            strtlatitude = startLatitude
            strtLongi = startLongitude
        } else {
            strtLongi = voucherEntryData!!.startLongitude!!
            strtlatitude = voucherEntryData!!.startLatitude!!
        }
        // New vouchers get empty end coordinates. An edit made on the voucher's own date, compared
        // as yyyy-MM-dd strings, records the current location as the end; edits on other days keep
        // the stored end coordinates.
        if (intentFlagEdit == null || intentFlagEdit != flagEdit) {
            endLongi = ""
            endLati = ""
        } else {
            val date = Date()
            val sdfDB = SimpleDateFormat(myYYYYMMDD, Locale.US)
            val systemDate = sdfDB.format(date.time)
            if (systemDate == entryDate) {
                endLongi = endLongitude
                endLati = endLatitude
            } else {
                endLongi = voucherEntryData!!.endLongitude!!
                endLati = voucherEntryData!!.endLatitude!!
            }
        }
        // The amount field is read again into voucherAmnt, so amount and voucherAmt carry the same
        // current text.
        voucherAmnt = editTextExpAmount?.text.toString()
        val voucherAmt = voucherAmnt
        val vehicleCd = vehtypCd
        val kmImage1 = strVoucherImage1
        val kmImage1Flag = strVoucherImageFlag1
        val kmImage2 = strVoucherImage2
        val kmImage2Flag = strVoucherImageFlag2
        val appvrEmpCd1 = approver1
        val appvrEmpCd2 = approver2
        val appvrEmpCd3 = approver3
        val vchrStatus = voucherStatus
        val perKmRate = editTextVehicleRate?.text.toString()
        val salesExecCd = clientCd
        val salesExecCdManager = managerCd

        val prepaidCardFlag1 = prepaidCardFlag

        // The literals "Y", 0 and the three empty strings fill fixed positions in the constructor;
        // their order must match DailyExpenseDetails exactly.
        val dailyExpense = DailyExpenseDetails(
            voucherId,
            voucherEntryCd,
            voucherDate,
            executiveCd,
            categoryCd,
            expenseCatCd,
            amount,
            remark1,
            remark2,
            remark3,
            curretntSysDate,
            "Y",
            executiveName,
            curretntSysDate1,
            0,
            "",
            "",
            "",
            strtLongi,
            strtlatitude,
            endLongi,
            endLati,
            voucherAmt,
            vehicleCd,
            editStartKm,
            editEndKm,
            kmImage1,
            kmImage1Flag,
            kmImage2,
            kmImage2Flag,
            desc,
            appvrEmpCd1,
            appvrEmpCd2,
            appvrEmpCd3,
            vchrStatus,
            perKmRate,
            prepaidCardFlag1, salesExecCd, salesExecCdManager
        )

        // The local save happens first so the sync sees the new row. The sync is created with
        // showDialog false, and navigation follows straight away.
        MasterLocalDao(context).addDailyExpenseDetail(dailyExpense)
        SyncDataService(context, activity, false, executiveName, APP_NAME).syncVoucherEntry()
        goToMainActivity()
    }

    private fun goToMainActivity() {
        // CLEAR_TASK together with NEW_TASK clears the current task, so Back from MainActivity
        // does not return here. TabNumber 2 is passed along for MainActivity to use.
        val i = Intent(context, MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        i.putExtra("TabNumber", 2)
        startActivity(i)
        finish()
    }

    /**
     * Fills allSearchPopupMasterList for the requested list, shows it in a new dialog with a
     * search box, and records the list number in flag for the title and hint. Each call inflates a
     * fresh dialog and adapter.
     */
    private fun setPopUpList(intFlag: Int) {

        allSearchPopupMasterList = ArrayList()
        flag = intFlag
        // Expense categories come unfiltered from the local master table. An empty table still
        // opens the popup, just with no entries.
        if (flag == 1) {

            expenseList = MasterLocalDao(context).expenseCategoryMaster
            val expListLength = expenseList.size
            if (expListLength > 0) {
                for (i in 0 until expListLength) {
                    val all_search = AllSearchPopupMaster(
                        expenseList[i].expCatCd,
                        expenseList[i].expCatName,
                        flag!!
                    )
                    Log.e("Expense Name$i", expenseList[i].expCatName.toString())
                    allSearchPopupMasterList!!.add(all_search)
                }
            }
        } else if (flag == 2) {
            // clientCategory!! relies on the click listener's empty check; a null category would
            // throw here.
            projectList = MasterLocalDao(context).getAllProjectByClientCategoryList(clientCategory!!)
            val projectLength = projectList.size
            if (projectLength > 0) {
                for (i in 0 until projectLength) {
                    val all_search = AllSearchPopupMaster(
                        projectList[i].projectCd,
                        projectList[i].projectName,
                        flag!!
                    )
                    Log.e("ProjectName$i", projectList[i].projectName.toString())
                    allSearchPopupMasterList!!.add(all_search)
                }
            }
        } else if (flag == 3) {
            vehicleList = MasterLocalDao(context).getAllVehicleList()
            val vehicleLength = vehicleList.size
            if (vehicleLength > 0) {
                for (i in 0 until vehicleLength) {
                    val all_search = AllSearchPopupMaster(
                        vehicleList[i].vehicleType_Cd,
                        vehicleList[i].vehicleType,
                        flag!!
                    )
                    Log.e("Vehicle Type$i", vehicleList[i].vehicleType.toString())
                    allSearchPopupMasterList!!.add(all_search)
                }
            }
        } else if (flag == 4) {
            employeeMasterList = MasterLocalDao(context).getAllEmployeeList()
            val size = employeeMasterList.size
            if (size > 0) {
                for (i in 0 until size) {
                    val all_search = AllSearchPopupMaster(
                        employeeMasterList[i].employeeCd,
                        employeeMasterList[i].employeeName,
                        flag!!
                    )
                    Log.e("Employee$i", employeeMasterList[i].employeeName.toString())
                    allSearchPopupMasterList!!.add(all_search)
                }
            }
        } else if (flag == 5) {
            // Only clients whose category equals the current clientCategory exactly are added.
            // Each is labelled "name - shortCode", the same form edit mode uses for the client
            // label.
            clientMasterList = MasterLocalDao(context).allClientNameList
            val size = clientMasterList!!.size
            if (size > 0) {
                for (i in 0 until size) {
                    if(clientMasterList!![i].clientCategory == clientCategory)
                                        {
                    val all_search = AllSearchPopupMaster(
                        clientMasterList!![i].clientCd,
                        "${clientMasterList!![i].clientName} - ${clientMasterList!![i].clientShortCode}",
                        flag!!
                    )
                    Log.e("ClientName$i", "${clientMasterList!![i].clientName} - ${clientMasterList!![i].clientShortCode}")
                    allSearchPopupMasterList!!.add(all_search)
                        }
                }
            }
        } else if (flag == 6) {
            // Category entries use the constructor without a code, so selecting one only carries
            // the category name.
            clientCategoryList = MasterLocalDao(context).allClientCategoryList
            val size = clientCategoryList!!.size
            if (size > 0) {
                for (i in 0 until size) {
                    val all_search = AllSearchPopupMaster(
                        clientCategoryList!![i].clientCategory,
                        flag!!
                    )
                    Log.e("ClientCategory$i", clientCategoryList!![i].clientCategory.toString())
                    allSearchPopupMasterList!!.add(all_search)
                }
            }
        } else if (flag == 7) {

            // The prepaid list is fixed at two entries, "Yes" and "No". onSearchItemClick maps
            // them to flag 1 and 0.
            val all_search = AllSearchPopupMaster(
                "Yes",
                flag!!
            )
            val all_search1 = AllSearchPopupMaster(
                "No",
                flag!!
            )
            allSearchPopupMasterList!!.add(all_search)
            allSearchPopupMasterList!!.add(all_search1)
        }
        // The view is inflated without a parent and passed to the builder. Its children are looked
        // up through Alert1 after show(), when the dialog's content is in place.
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams") val v = inflater.inflate(R.layout.popup_search, null)
        val alert = AlertDialog.Builder(this)
        alert.setView(v)
        Alert1 = alert.create()
        Alert1?.show()
        Alert1?.setCancelable(true)
        textAreaSearch = Alert1?.findViewById(R.id.editTextSearch)
        popUpSearchRecyclerView = Alert1?.findViewById(R.id.recyclerView)
        close = Alert1?.findViewById(R.id.closeButton)
        alrttitl = Alert1?.findViewById(R.id.alert_title)
        if (flag == 1) {
            alrttitl?.text = "Select Expense Category"
        } else if (flag == 2) {
            alrttitl?.text = "Select Project "
        } else if (flag == 3) {
            alrttitl?.text = "Select Vehicle Type"
        } else if (flag == 4) {
            alrttitl?.text = "Select Manager "
        } else if (flag == 5) {
            alrttitl?.text = "Select Client"
        } else if (flag == 6) {
            alrttitl?.text = "Select Category"
        } else if (flag == 7) {
            alrttitl?.text = "Prepaid Card Used"
        }
        close?.setOnClickListener { Alert1?.dismiss() }
        if (textAreaSearch != null) {
            if (flag == 1) {
                textAreaSearch!!.hint = "Search Expense Category"
            } else if (flag == 2) {
                textAreaSearch!!.hint = "Search Project "
            } else if (flag == 3) {
                textAreaSearch!!.hint = "Search Vehicle Type"
            } else if (flag == 4) {
                textAreaSearch!!.hint = "Search Manager "
            } else if (flag == 5) {
                textAreaSearch!!.hint = "Search Client"
            } else if (flag == 6) {
                textAreaSearch!!.hint = "Search Category"
            } else if (flag == 7) {
                textAreaSearch!!.hint = "Search Prepaid Card Used"
            }
        }
        val mLayoutManager = GridLayoutManager(this, 1)
        popUpSearchRecyclerView!!.layoutManager = mLayoutManager
        // The cast holds because the list was created as an ArrayList at the top of this method.
        // The adapter reports clicks back to onSearchItemClick.
        allPopUpSearchAdapter = AllPopUpSearchAdapter(
            context,
            allSearchPopupMasterList as ArrayList<AllSearchPopupMaster>
        )
        popUpSearchRecyclerView!!.adapter = allPopUpSearchAdapter
        allPopUpSearchAdapter!!.setOnSearchItemClick(this)
        allPopUpSearchAdapter!!.notifyDataSetChanged()
        // Every change passes the trimmed text to the adapter's filter, including an empty string
        // when the box is cleared; both branches do the same.
        textAreaSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val searchText = textAreaSearch!!.text.toString().trim()
                if (searchText.isNotEmpty()) {
                    allPopUpSearchAdapter!!.filter.filter(searchText)
                } else {
                    allPopUpSearchAdapter!!.filter.filter(searchText)
                }
            }

        })
    }

    /**
     * Formats the shared calendar twice: "MMMM dd, yyyy" for the label and yyyy-MM-dd for
     * entryDate, both with Locale.US so month names and digits do not follow the device language.
     */
    private fun updateDateInView() {
        val myFormat = myYYYYMMDD
        val displayFormat = myFormatDisplay2
        val dff = SimpleDateFormat(myFormat, Locale.US)
        val sf = SimpleDateFormat(displayFormat, Locale.US)
        textViewVoucherDate!!.text = sf.format(calendar.time)
        entryDate = dff.format(calendar.time)
    }

    /**
     * Resets only views. Selected codes, entryDate, image paths and the client, category, manager
     * and prepaid labels are left as they are.
     */
    private fun clearText() {

        textViewVoucherDate?.setText("")
        textViewProjectName?.setText("")
        textViewExpCategory?.setText("")
        editTextDescription?.setText("")
        editTextRemark1?.setText("")
        editTextRemark2?.setText("")
        editTextRemark3?.setText("")
        editTextExpAmount?.setText("")
        textViewVehicleType?.setText("")
        editTextVehicleRate?.setText("")
        editTextStartKM?.setText("")
        image1?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_camera_black_24dp))
        editTextEndKM?.setText("")
        image2?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_camera_black_24dp))
    }

    override fun onSearchItemClick(position: Int) {
        // The adapter's filtered list replaces the popup list before indexing, so the position
        // refers to the row that was tapped even while a search filter is active.
        allSearchPopupMasterList = allPopUpSearchAdapter!!.filterSearchPosition().toMutableList()
        val all_search = allSearchPopupMasterList!![position]

        // Choosing TRAVELLING (case-sensitive match) shows the kilometre section. Any other
        // category hides it; the vehicle rate row is hidden either way.
        if (all_search.flag == 1) {
            expcatCd = all_search.cd
            textViewExpCategory?.text = all_search.elementName

                if (all_search.elementName.equals("TRAVELLING", false)) {
                    linearTraveling?.visibility = View.VISIBLE
                    linearVehicleRate?.visibility = View.GONE
                } else {
                    linearTraveling?.visibility = View.GONE
                    linearVehicleRate?.visibility = View.GONE
                }

        } else if (all_search.flag == 2) {
            // The project choice is also saved to preferences, so the next voucher opens with it
            // preselected.
            projectCd = all_search.cd
            textViewProjectName?.text = all_search.elementName
            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(SH_PROJECT_CD, projectCd)
            editor.putString(SH_PROJECT_NAME, all_search.elementName)
            editor.apply()
        } else if (all_search.flag == 3) {
            // Loads the vehicle's rate from the master table into the rate field. That triggers
            // the rate watcher, which recalculates the amount when the kilometre readings are
            // valid.
            vehtypCd = all_search.cd
            textViewVehicleType?.text = all_search.elementName
            val vehicleTypeMasterByCd =
                this.let { MasterLocalDao(it).getVehicleTypeMasterByCd(vehtypCd!!) }
            editTextVehicleRate?.setText(vehicleTypeMasterByCd.rate)
            linearExpDetail?.visibility = View.GONE
        } else if (all_search.flag == 4) {
            managerCd = all_search.cd
            textViewManagerName?.text = all_search.elementName
            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(SH_MANAGER_CD, managerCd)
            editor.putString(SH_MANAGER_NAME, all_search.elementName)
            editor.apply()
        } else if (all_search.flag == 5) {
            // A new client clears the project and takes the manager from the client's master
            // record. The local managerCd shadows the field, hence this.managerCd, and !! throws
            // when the record has no manager code.
            clientCd = all_search.cd
            textViewClientName?.text = all_search.elementName

            projectCd = 0

            textViewProjectName?.text = ""

            val managerCd = MasterLocalDao(context).getAllClientMasterByCd(clientCd).managerCd
            this.managerCd = managerCd!!
            var employeeMasterDao: EmployeeMaster? = null
            // When the client's manager code is 0, the manager label keeps its previous text while
            // code 0 and an empty name are saved.
            if(this.managerCd != 0){
             employeeMasterDao = MasterLocalDao(context).getEmployeeMasterNameByCd(
                this.managerCd
            )
            textViewManagerName?.text = employeeMasterDao.employeeName
            }
            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putInt(SH_PROJECT_CD, projectCd)
            editor.putString(SH_PROJECT_NAME, "")
            editor.putInt(SH_CLIENT_CD, clientCd)
            editor.putString(SH_CLIENT_NAME, all_search.elementName)
            editor.putInt(SH_MANAGER_CD, this.managerCd)
            editor.putString(SH_MANAGER_NAME, employeeMasterDao?.employeeName ?: "")
            editor.apply()
        } else if (all_search.flag == 6) {
            // A new category clears the client, project and manager codes and labels, both on
            // screen and in preferences, since those lists depend on the category.
            clientCategory = all_search.elementName
            textViewClientCategory?.text = all_search.elementName

            projectCd = 0
            clientCd = 0
            managerCd = 0

            textViewProjectName?.text = ""
            textViewClientName?.text = ""
            textViewManagerName?.text = ""

            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putString(SH_CLIENT_CATEGORY, all_search.elementName)
            editor.putInt(SH_PROJECT_CD, projectCd)
            editor.putString(SH_PROJECT_NAME, "")
            editor.putInt(SH_CLIENT_CD, clientCd)
            editor.putString(SH_CLIENT_NAME, "")
            editor.putInt(SH_MANAGER_CD, managerCd)
            editor.putString(SH_MANAGER_NAME, "")
            editor.apply()
        }else if (all_search.flag == 7) {
            // Only "Yes" and "No" are offered, so prepaidCardFlag always follows the choice. The
            // text is also saved under SH_PREPAID_CARD_USED.
            if(all_search.elementName == "Yes"){
                prepaidCardFlag = 1
            }else if(all_search.elementName == "No"){
                prepaidCardFlag = 0
            }
                prepaidCardUsed = all_search.elementName!!
            textViewPrepaidCard?.text = all_search.elementName

            sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref!!.edit()
            editor.putString(SH_PREPAID_CARD_USED, all_search.elementName)
            editor.apply()
        }


        // Every selection closes the popup after its values are stored.
        Alert1?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * The voucher status item is shown only to Admin, Manager and Director users. checkUserType
     * reads the user record on each comparison.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val it = menu?.findItem(R.id.action_voucher_status)
        if (it != null) {
            it.isVisible = checkUserType().contentEquals("Admin")
                    || checkUserType().contentEquals("Manager")
                    || checkUserType().contentEquals("Director")
        }
        return true
    }

    /**
     * Each handled item returns true; an exception is printed and the item is passed to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        try {
            if (id == android.R.id.home) {
                finish()
                return true
            } else if (id == R.id.action_voucher_status) {
                val intent = Intent(context, VoucherStatusActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                return true
            } else if (id == R.id.action_sync) {
                // Sync and logout are offered only with a network connection; otherwise a toast
                // explains why nothing happens.
                if (CheckConnection(context).isNetworkConnected) {
                    startSyncService()
                } else {
                    Toast.makeText(
                        context,
                        "Please check your Internet Connection!!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                return true
            } else if (id == R.id.action_logout) {
                if (CheckConnection(context).isNetworkConnected) {
                    setLogOutMessage("Logout", "Do you want to Logout?")
                } else {
                    Toast.makeText(context, "Please connect to Internet!", Toast.LENGTH_SHORT)
                        .show()
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the logged-in user's type from the local database. The !! throws when no type is
     * stored.
     */
    fun checkUserType(): String {
        val userDetail = MasterLocalDao(context).userDetail
        val userType = userDetail.userType
        Log.d(TAG, "User Type : $userType")
        return userType!!
    }

    /**
     * Builds SyncDataService like saveData does but with this as the activity, and calls its
     * onStartCommand directly with a SyncDataService intent and zero flags and start id.
     */
    private fun startSyncService() {
        val userDetail = MasterLocalDao(context).userDetail
        val executiveName = userDetail.userName
        val showDialog = false
        SyncDataService(
            context,
            this,
            showDialog,
            executiveName,
            APP_NAME
        ).onStartCommand(Intent(context, SyncDataService::class.java), 0, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }


    /**
     * Runs getDeviceLocation from an AsyncTask. The location request only registers a success
     * listener, so this task ends before any coordinates arrive.
     */
    inner class GetLocation : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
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
     * Success listeners on a Play Services Task run on the main thread by default. The coordinates
     * are assigned first, so they are kept even if the address lookup that follows fails.
     */
    private fun getDeviceLocation() {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            Log.d("Location", fusedLocationClient.lastLocation.toString())
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location ->
                    try {
                        // lastLocation can report a null location; location!! then throws and the
                        // catch leaves all coordinate fields empty.
                        startLongitude = location!!.longitude.toString()
                        startLatitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        latitude = location.latitude.toString()
                        Log.d("Location", location.latitude.toString())
                        Log.d("Location", location.longitude.toString())
                        // Reverse geocoding asks for at most one address, and the address parts
                        // are only logged. An empty result or a null part passed to Log.d throws,
                        // which the surrounding catch absorbs.
                        val geocoder = Geocoder(context, Locale.getDefault())
                        val addresses: List<Address> =
                            geocoder.getFromLocation(
                                location.latitude,
                                location.longitude,
                                1
                            )
                        val address = addresses[0].getAddressLine(0)
                        val city = addresses[0].locality
                        val state = addresses[0].adminArea
                        val country = addresses[0].countryName
                        val postalCode = addresses[0].postalCode
                        val knownName = addresses[0].featureName
                        val subLocalityName = addresses[0].subLocality

                        Log.d("Address", address)
                        Log.d("Address", city)
                        Log.d("Address", state)
                        Log.d("Address", country)
                        Log.d("Address", postalCode)
                        Log.d("Address", knownName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Offers Camera or Gallery. Camera needs a camera feature on the device and starts the scaled
     * capture; Gallery sets button_click_code to 1 and goes through checkPermissions, so the
     * picker opens from OnPermissionGranted.
     */
    fun alertSelectImage() {
        val positiveButtonClick = { dialog: DialogInterface, which: Int ->
            Toast.makeText(
                applicationContext,
                android.R.string.no,
                Toast.LENGTH_SHORT
            ).show()
        }

        val items = arrayOf(
            "Camera",
            "Gallery"
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Image from ")

        builder.setItems(
            items
        ) { dialog, which ->
            if (items[which] == "Camera") {
                val context = builder.context
                if (context.packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ) {
                    clickPhoto(REQUEST_IMAGE_CAPTURE_WITH_SCALE)
                } else {
                    val context1 = builder.context
                    Toast.makeText(
                        context1,
                        "No camera available on this device.", Toast.LENGTH_LONG
                    )
                        .show()
                }
            } else if (items[which] == "Gallery") {
                button_click_code = 1
                checkPermissions()
            }
        }

        builder.show()
    }
    /**
     * Resolves a content URI to the MediaStore DATA column of its first row. If the cursor is null
     * or empty, or the column value is null, it returns "Not found"; a null uri throws at uri!!.
     */
    fun getPath(context: Context, uri: Uri?): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var result: String? = null
        val cursor: Cursor? = context.contentResolver.query(uri!!, projection, null, null, null)
        cursor?.let {
            if (it.moveToFirst()) {
                val columnIndex: Int = it.getColumnIndexOrThrow(projection[0])
                result = it.getString(columnIndex)
            }
            it.close()
        }
        return result ?: "Not found"
    }
    /**
     * Shows a modal confirmation. On Yes, it marks the user's installation flag 0 with the current
     * app version and time, syncs the user detail, waits 1500 ms on the UI thread, then logs out
     * and closes all activities in this task.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun setLogOutMessage(title: String, message: String) {
        try {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    "Yes"
                ) { dialog, which ->
                    dialog.dismiss()
                    val userDetail = MasterLocalDao(context).userDetail
                    val userId = userDetail.userId
                    val packageManager = context.packageManager

                    // The surrounding try only covers building and showing the dialog. An
                    // exception inside this Yes handler, such as a null versionName at !!, is not
                    // caught by it.
                    val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                        context.packageName, 0)

                    val instOn = Validation().systemDateTime
                    val appVersn = packageInfo!!.versionName!!
                    MasterLocalDao(context)
                        .updateUserInstallationFlagAndAppVersion(userId, 0, appVersn, instOn)
                    val executiveName = userDetail.userName
                    val showDialog = false
                    SyncDataService(
                        context,
                        activity,
                        showDialog,
                        executiveName,
                        APP_NAME
                    ).syncUserDetail()
                    SystemClock.sleep(1500)
                    val isUserLoggedOut = MasterLocalDao(context).logOutUser()
                    // When logOutUser returns false, the dialog is already dismissed and the
                    // screen stays open with no message.
                    if (isUserLoggedOut) {
                        Toast.makeText(context, "Logout!", Toast.LENGTH_SHORT)
                            .show()
                        finishAffinity()
                    }
                }
                .setNegativeButton(
                    "No"
                ) { dialog, which -> dialog.dismiss() }
            val alert: AlertDialog = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds an ACTION_PICK intent for the MediaStore collection matching the SDK level, with an
     * image mime type. It is launched only when some activity can handle it; otherwise the call
     * does nothing.
     */
    private fun openGallery(requestCode: Int) {
        mimeType = "image/*"
        val collection = if (SDK_INT >= 29) {
            MediaStore.Video.Media.getContentUri("external")
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        try {
            val pickIntent = Intent(Intent.ACTION_PICK, collection)
            pickIntent.type = mimeType
            if (pickIntent.resolveActivity(packageManager) != null) {
                initRequestCode(pickIntent, requestCode)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Creates a file, wraps it in a FileProvider URI for the "net.calrirel.timesheet.provider"
     * authority, and launches the capture. On SDK below 30, onActivityResult treats
     * currentPhotoPath as a file path; on 30 and above it parses it as the URI string stored here.
     */
    fun clickPhoto(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // An IOException from createImageFile is shown as a toast, and photoFile is null, so
            // no capture starts.
            val photoFile: File? = try {
                createImageFile()
            } catch (e: IOException) {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
                null
            }
            photoFile?.also {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "net.calrirel.timesheet.provider",
                    it
                )
                mimeType = "image/*"
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, getNewFileName())
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, getImageDirectoryPath())
                if (SDK_INT < 30) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                } else {
                    // From Android 11 the capture is written into a MediaStore entry instead of the FileProvider file
                    val imageUri = contentResolver.insert(
                        MediaStore.Images.Media.getContentUri("external"),
                        values
                    )
                    if (imageUri != null) {
                        currentPhotoPath = imageUri.toString()
                        shareUri = imageUri
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                }
                initRequestCode(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * The request code is saved before launching because the single result launcher carries none.
     * onActivityResult routes by the value kept here.
     */
    private fun initRequestCode(takePictureIntent: Intent, requestImageCapture: Int) {
        currentRequestCode = requestImageCapture
        startActivityForResult.launch(takePictureIntent)
    }


    /**
     * Routing is by the code kept in currentRequestCode; the scaled camera capture is handled only
     * when its result is RESULT_OK.
     */
    override fun onActivityResult(result: ActivityResult, currentRequestCode: Int) {
        // Without-scale capture: below SDK 30 the image path is currentPhotoPath itself; from 30
        // the path comes from the MediaStore URI through getPath. The chosen slot then gets the
        // path and the "Y" flag before addImageInGallery.
        if (currentRequestCode == REQUEST_IMAGE_CAPTURE_WITHOUT_SCALE) {
            val filePath: String
            if (SDK_INT < 30) {
                val f = File(currentPhotoPath)
                val contentUri = FileProvider.getUriForFile(
                    this,
                    "net.calrirel.timesheet.provider", f
                )
                shareUri = contentUri
                if (imageFlag == 1) {
                    image1!!.load(currentPhotoPath)
                } else if (imageFlag == 2) {
                    image2!!.load(currentPhotoPath)
                }
                 filePath = currentPhotoPath.toString()
                Log.e("FilePathCaptureBelow11",filePath)
            }
            else{
                val uri = Uri.parse(currentPhotoPath)
               getBitmapFromContentResolver(uri)
                if (imageFlag == 1) {
                    image1!!.load(
                        currentPhotoPath
                    )
                } else if (imageFlag == 2) {
                    image2!!.load(
                        currentPhotoPath
                    )
                }
                filePath = getPath(context, shareUri!!)
                Log.e("FilePathCaptureAboveOr=11",filePath)
            }
            if (imageFlag == 1) {
                strVoucherImage1 = filePath
                strVoucherImageFlag1 = "Y"
            } else if (imageFlag == 2) {
                strVoucherImage2 = filePath
                strVoucherImageFlag2 = "Y"
            }
            addImageInGallery()


        } else if (currentRequestCode == REQUEST_IMAGE_CAPTURE_WITH_SCALE && result.resultCode == Activity.RESULT_OK) {
            // Scaled capture runs scaleImage on the file path below SDK 30 and scaleImage2 on the
            // content URI from 30. It then stores the path in the slot chosen by imageFlag, as in
            // the unscaled case.
            val filePath: String
        if (SDK_INT < 30) {
            val f = File(currentPhotoPath)
            val contentUri = FileProvider.getUriForFile(
                this, "net.calrirel.timesheet.provider", f)
            shareUri = contentUri
            scaleImage()
            if ( imageFlag == 1 ) {
                image1!!.load(currentPhotoPath)
            } else if ( imageFlag == 2 ) {
                image2!!.load(currentPhotoPath)
            }
            filePath = currentPhotoPath.toString()
            Log.e("FilePathCaptureBelow11",filePath)

        }else {
            scaleImage2()
            val uri = Uri.parse(currentPhotoPath)
            getBitmapFromContentResolver(uri)
            if ( imageFlag == 1 ) {
                image1!!.load(currentPhotoPath)
            } else if ( imageFlag == 2 ) {
                image2!!.load(currentPhotoPath)
            }
            filePath = getPath(context, shareUri!!)
            Log.e("FilePathCaptureAboveOr=11",filePath)
        }
        if (imageFlag == 1) {
            strVoucherImage1 = filePath
            strVoucherImageFlag1 = "Y"
        } else if (imageFlag == 2) {
            strVoucherImage2 = filePath
            strVoucherImageFlag2 = "Y"
        }
        addImageInGallery()

    }
        else if (currentRequestCode ==
            PICK_IMG_FILE_WITH_COMPRESSION
        ) {
            // Compressed gallery pick: the picked URI is passed to alterDocument through
            // resizeImage, loaded into the chosen slot and stored as a path resolved by getPath. A
            // result without data changes nothing.
            val intent = result.data
            intent?.data?.also { uri ->
                shareUri = uri
                resizeImage(uri )
                if ( imageFlag == 1 ) {
                    image1!!.load(shareUri.toString())
                } else if ( imageFlag == 2 ) {
                    image2!!.load(shareUri.toString())
                }
                val filePath = getPath(context, shareUri!!)
                Log.e("FilePathGallery","${getPath(context, shareUri!!)}")
                if (imageFlag == 1) {
                    strVoucherImage1 = filePath
                    strVoucherImageFlag1 = "Y"
                } else if (imageFlag == 2) {
                    strVoucherImage2 = filePath
                    strVoucherImageFlag2 = "Y"
                }
            }
        }
        else if (currentRequestCode ==
            PICK_IMG_FILE_WITHOUT_COMPRESSION
        ) {
            // Uncompressed gallery pick does the same as the compressed case but leaves the picked
            // document unchanged.
            val intent = result.data
            intent?.data?.also { uri ->
                shareUri = uri
                if ( imageFlag == 1 ) {
                    image1!!.load(shareUri.toString())
                } else if ( imageFlag == 2 ) {
                    image2!!.load(shareUri.toString())
                }
                val filePath = getPath(context, shareUri!!)
                Log.e("FilePathGallery","${getPath(context, shareUri!!)}")
                if (imageFlag == 1) {
                    strVoucherImage1 = filePath
                    strVoucherImageFlag1 = "Y"
                } else if (imageFlag == 2) {
                    strVoucherImage2 = filePath
                    strVoucherImageFlag2 = "Y"
                }
            }
        }
        else if (currentRequestCode ==
            PICK_PDF_FILE
        ) {
            // A picked PDF is opened in a viewer, with read permission granted on the URI and no
            // history entry for the viewer.
            mimeType = "application/pdf"
            val intent = result.data
            intent?.data?.also { uri ->
                shareUri = uri

                val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(shareUri, mimeType)
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(viewIntent)
            }
        }
        else if (currentRequestCode == WRITE_REQUEST_CODE ) {
            Toast.makeText(this, "Request Granted", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Gallery pick with compression hands the picked URI straight to alterDocument.
     */
    private fun resizeImage(uri: Uri) {
        alterDocument(uri)

    }

    /**
     * A denial shows the prompt with false; a permanent denial (below) shows it with true.
     */
    override fun OnPermissionDenied() {
        ShowPrompt(false)
    }

    /**
     * Called once the permissions are granted; button_click_code picks the compressed or
     * uncompressed gallery request.
     */
    override fun OnPermissionGranted() {
        if (button_click_code == 1) {
            openGallery(PICK_IMG_FILE_WITH_COMPRESSION)
        }
        else if (button_click_code == 2) {
            openGallery(PICK_IMG_FILE_WITHOUT_COMPRESSION)
        }
    }


    override fun OnPermissionPermanentlyDenied() {
        ShowPrompt(true)
    }

    /**
     * Reads only the bounds first, then decodes with a sample size of max(1, min(width/816,
     * height/612)), truncated to an integer. For example, 4000×3000 gives min(4.90, 4.90) = 4.90,
     * so 4; 640×480 gives 0.78, so 1 and full size. The decoder rounds the sample size down to a
     * power of two.
     */
    private fun scaleImage(){
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(currentPhotoPath, options)
        val inSampleSize = max(
            1.0f, min(
                options.outWidth / 816.0f,
                options.outHeight / 612.0f
            )
        )
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize.toInt()
        options.inPurgeable = true
        val bitmap: Bitmap? = BitmapFactory.decodeFile(currentPhotoPath, options)
        if (bitmap != null) {
            // The orientation is read from shareUri, with a separate reader on SDK 24 and above.
            // The scaled bitmap is shown in the current slot and then written back, through
            // saveImage below SDK 30 or creatNewImageFile from 30.
            val orientation: Int = if (SDK_INT  >= 24) {
                getOrientation2(shareUri!!)
            } else {
                getOrientation(shareUri!!)
            }
            if ( imageFlag == 1 ) {
                image1!!.setImageBitmap(bitmap)
            } else if ( imageFlag == 2 ) {
                image2!!.setImageBitmap(bitmap)
            }
            if (SDK_INT < 30) {
                saveImage(
                    bitmap,
                    orientation,
                    currentPhotoPath,
                )
            }else {
                creatNewImageFile(
                    bitmap,
                    orientation,
                    currentPhotoPath,
                )
            }
        }
    }


    /**
     * Same bounds-then-decode sampling as scaleImage, but it reads the captured content URI
     * through a file descriptor. decodeFileDescriptor leaves the descriptor's position unchanged,
     * so one descriptor serves both passes. A null stream or descriptor throws at !!.
     */
    private fun scaleImage2(){
        val inputStream: InputStream =
            contentResolver.openInputStream(shareUri!!)!!
        val parcelFileDescriptor: ParcelFileDescriptor =
            contentResolver.openFileDescriptor(shareUri!!, "r")!!
        val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        val inSampleSize = max(
            1.0f, min(
                options.outWidth / 816.0f,
                options.outHeight / 612.0f
            )
        )
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize.toInt()
        options.inPurgeable = true
        val bitmap: Bitmap? =
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        // Both handles are closed once the bitmap is decoded and before the bitmap is used, so the
        // write-back in creatNewImageFile does not reuse them.
        inputStream.close()
        parcelFileDescriptor.close()
        if (bitmap != null) {
            val orientation: Int = if (SDK_INT  >= 24) {
                getOrientation2(shareUri!!)
            } else {
                getOrientation(shareUri!!)
            }
            if ( imageFlag == 1 ) {
                image1!!.setImageBitmap(bitmap)
            } else if ( imageFlag == 2 ) {
                image2!!.setImageBitmap(bitmap)
            }
            creatNewImageFile(
                bitmap,
                orientation,
                currentPhotoPath,
            )
        }
    }

}
