/*
 * Builds the signed-in employee's home screen: a greeting, profile photo, today's date, the app
 * version, a message about today's logged hours, and two lists of task entry and voucher summaries
 * for a date range. onCreateView inflates the layout and binds the views in initializeView. It
 * then sets a default range from 30 days ago to today, records the install flag and app version,
 * starts a user-detail sync, and loads both lists from MasterLocalDao. The From and To fields open
 * date pickers that share one Calendar, and each pick stores the new bound and reloads both lists.
 * strFromDate and strToDate hold the range as year-month-day text for the DAO queries, while
 * fromDate and toDate hold the same bounds as Dates for comparison.
 */
package net.calrirel.timesheet.fragment

import android.app.DatePickerDialog
import android.app.Fragment
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.TaskEntrySummaryAdapter
import net.calrirel.timesheet.adapter.VoucherSummaryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.service.SyncDataService
import net.calrirel.timesheet.utility.LocationAddress
import net.calrirel.timesheet.utility.Validation

class MainHomeFragment : Fragment() {
    var viewpager: ViewPager? = null
    var tabs: TabLayout? = null
    private var textViewMessage: TextView? = null
    private var linearTaskBox: LinearLayout? = null
    private var linearTaskRecycler: LinearLayout? = null
    private var linearVoucherRecycler: LinearLayout? = null
    private var recyclerViewTask: RecyclerView? = null
    private var recyclerViewVoucher: RecyclerView? = null

    var user: User? = null
    var userLoggedLin: User? = null

    private var imgPhoto: CircleImageView? = null
    private var textViewMobileNo1: TextView? = null
    private var textViewEmployeeName: TextView? = null
    private var textViewLocation: TextView? = null
    private var imgLocation: ImageView? = null
    var filterColumn: String? = null
    var sharedPref: SharedPreferences? = null

    private var textViewAppVersion: TextView? = null
    private var textViewDate: TextView? = null

    private var editTextFromDate: EditText? = null
    private var editTextToDate: EditText? = null

    /**
     * Range bounds as year-month-day text, passed unchanged to both summary queries and adapters.
     * onCreateView sets them first, and the picker callbacks replace them afterwards.
     */
    private var strFromDate: String? = null
    private var strToDate: String? = null
    /**
     * The same bounds parsed back into Dates. The picker callbacks dereference both with !!, so
     * onCreateView must already have set them.
     */
    var toDate: Date? = null
    var fromDate: Date? = null
    /**
     * Set from the stored user in initializeView and set again by each summary loader. It stays 0
     * if the lookup in initializeView throws. Today's total-hours query reads it.
     */
    var employee_Cd: Int = 0

    /**
     * One Calendar shared by both pickers. It starts at now, and every pick overwrites its year,
     * month and day. So either picker opens on the last date picked in either field, not on that
     * field's own value.
     */
    var calendar: Calendar? = Calendar.getInstance()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the fragment's menu is inflated.
        setHasOptionsMenu(true)
    }

    fun newInstance(): MainHomeFragment {
        return MainHomeFragment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main_home, container, false)

        // Must run before everything below, because setData, the date fields and the summary
        // loaders all write into the views it looks up.
        initializeView(view)
        setData()

        val currentDate = Validation().currentDate
        try {
            // Today's date string, parsed, becomes the range end. The local val toDate declared
            // further down shadows it, so this.toDate is used explicitly for the end bound.
            toDate = APIUrl.dateYMDFormatter.parse(currentDate)

            val packageInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            val user = MasterLocalDao(activity).userDetail
            val userId = user.userId
            val currentDateInString = Validation().systemDateTime
            // Sets the installation flag to 1 and stores the running version name with the current
            // system time for this user.
            MasterLocalDao(activity).updateUserInstallationFlagAndAppVersion(userId, 1, packageInfo.versionName, currentDateInString)

            val syncDataService = SyncDataService(activity, activity!!, false, user.userName, APIUrl.APP_NAME)
            syncDataService.syncUserDetail()

            textViewAppVersion!!.text = "Version : " + packageInfo.versionName

            // The default start is 30 calendar days before now. For example, on the 31st of a
            // 31-day month the start is the 1st of that month.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, -30)
            val toDate = cal.time

            val strToDate = APIUrl.dateYMDFormatter.format(this.toDate)

            val minusOneMonthDateInString = APIUrl.dateYMDFormatter.format(toDate)
            // Formatting and then parsing drops the time of day, so fromDate is midnight of the
            // start day. This matches toDate, which was parsed from a day-only string.
            fromDate = APIUrl.dateYMDFormatter.parse(minusOneMonthDateInString)

            // The fields show day-month-year form, while strFromDate and strToDate keep
            // year-month-day for the queries.
            editTextFromDate?.setText(APIUrl.dateDMYFormatter.format(toDate))
            editTextToDate?.setText(APIUrl.dateDMYFormatter.format(this.toDate))

            this.strFromDate = minusOneMonthDateInString
            this.strToDate = strToDate

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Writes the picked day into the shared calendar and applies it as the From bound.
        // dateSetListener1 below does the same for the To bound.
        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                calendar!!.set(Calendar.YEAR, year)
                calendar!!.set(Calendar.MONTH, monthOfYear)
                calendar!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateFromDateInView()
            }
        }

        val dateSetListener1 = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                calendar!!.set(Calendar.YEAR, year)
                calendar!!.set(Calendar.MONTH, monthOfYear)
                calendar!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateToDateInView()
            }
        }

        editTextFromDate?.setOnClickListener {
            val dp = DatePickerDialog(activity, dateSetListener,

                calendar!!.get(Calendar.YEAR),

                calendar!!.get(Calendar.MONTH),

                calendar!!.get(Calendar.DAY_OF_MONTH))

            val currentdate = Calendar.getInstance()
            // The maximum is now, so neither field can pick a future day. No minimum is set, so a
            // From date after To can still be chosen.
            dp.getDatePicker().setMaxDate(currentdate.getTimeInMillis())

            dp.show()
        }


        editTextToDate?.setOnClickListener {
            val dp = DatePickerDialog(activity, dateSetListener1,

                calendar!!.get(Calendar.YEAR),

                calendar!!.get(Calendar.MONTH),

                calendar!!.get(Calendar.DAY_OF_MONTH))

            val currentdate = Calendar.getInstance()
            dp.getDatePicker().setMaxDate(currentdate.getTimeInMillis())

            dp.show()
        }

        try {
            // Order matters: profile first, then both lists for the default range, then today's
            // total. Any exception here is logged and skips the remaining steps; for example, a
            // failed profile lookup leaves the lists and the message unset.
            getUserDetail()
            getTaskEntrySummaryByEmployeeCd(this.strFromDate, this.strToDate)
            getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)

            // Today Task Summary		=============================================

            val resource = MasterLocalDao(activity).getTaskEntryTotalHoursByDateAndEmployeeCd(currentDate, employee_Cd)
            // sumHours and sumMinutes arrive as strings and go through Integer.parseInt, so a null
            // or non-numeric value throws and the message keeps its layout text. The sum of the
            // two parsed values is handed to convertTotalMinutesInHoursAndMinutes as a minute
            // count.
            var hours = resource.sumHours
            val totalHours = Integer.parseInt(hours!!)
            hours = resource.sumMinutes
            val totalMinutes = Integer.parseInt(hours!!)
            val totalMinutesInHoursAndMinutes = totalHours + totalMinutes

            val totalMinutesInHoursAndMinutesInString = Validation.convertTotalMinutesInHoursAndMinutes(totalMinutesInHoursAndMinutes)

            // A positive total is shown in green against an 8-hour day. Zero or less shows the red
            // reminder instead.
            if (totalMinutesInHoursAndMinutes > 0) {
                textViewMessage?.text = "You have entered " + totalMinutesInHoursAndMinutesInString + "/8 Hrs"
                textViewMessage?.setTextColor(resources.getColor(R.color.colorGreen))
            } else {
                textViewMessage?.text = "You have not given your today's Task!!"
                textViewMessage?.setTextColor(resources.getColor(R.color.colorRed))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * Parses Validation's current-date string with the year-month-day formatter, then reformats it
     * with the dateBigWithDayFormatDisplay pattern in US locale for the header.
     */
    private fun setData() {
        try {
            val date1 = Validation().currentDate

            val dateFormat = SimpleDateFormat(APIUrl.dateBigWithDayFormatDisplay, Locale.US)
            textViewDate!!.text = dateFormat.format(APIUrl.dateYMDFormatter.parse(date1))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * Called after the From picker has updated calendar. Sets the field text, strFromDate and
     * fromDate, then compares fromDate with toDate. Every branch reloads both lists with the
     * stored range; the only difference is the toast when From is after To, so even a reversed
     * range is queried.
     */
    private fun updateFromDateInView() {
        try {
            editTextFromDate?.setText(APIUrl.dateDMYFormatter.format(calendar!!.time))
            strFromDate = APIUrl.dateYMDFormatter.format(calendar!!.time)
            fromDate = APIUrl.dateYMDFormatter.parse(strFromDate)
            if (fromDate!!.compareTo(toDate!!) > 0) {
                Toast.makeText(activity, "Opps!! From Date is bigger than To Date", Toast.LENGTH_LONG).show()
                getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
                getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
            } else {
                if (fromDate!!.compareTo(toDate!!) < 0) {
                    getTaskEntrySummaryByEmployeeCd(this.strFromDate, this.strToDate)
                    getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
                } else {
                    getTaskEntrySummaryByEmployeeCd(this.strFromDate, this.strToDate)
                    getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * Mirror of updateFromDateInView for the To bound. The toDate it sets is what later From picks
     * are compared against.
     */
    private fun updateToDateInView() {
        try {
            editTextToDate?.setText(APIUrl.dateDMYFormatter.format(calendar!!.time))
            strToDate = APIUrl.dateYMDFormatter.format(calendar!!.time)
            toDate = APIUrl.dateYMDFormatter.parse(strToDate)
            if (fromDate!!.compareTo(toDate!!) > 0) {
                Toast.makeText(activity, "Opps!! From Date is bigger than To Date", Toast.LENGTH_LONG).show()
                getTaskEntrySummaryByEmployeeCd(strFromDate, strToDate)
                getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
            } else {
                if (fromDate!!.compareTo(toDate!!) < 0) {
                    getTaskEntrySummaryByEmployeeCd(this.strFromDate, this.strToDate)
                    getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
                } else {
                    getTaskEntrySummaryByEmployeeCd(this.strFromDate, this.strToDate)
                    getVoucherSummaryByEmployeeCd(this.strFromDate, this.strToDate)
                }
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the stored user to set employee_Cd before any view lookup; a failure is only logged.
     * The view lookups use view?, so a null view leaves every field null.
     */
    private fun initializeView(view: View?) {
        try {
            user = MasterLocalDao(activity).userDetail

            employee_Cd = user!!.employee_Cd
        } catch (e: Exception) {
            e.printStackTrace()
        }

        imgPhoto = view?.findViewById(R.id.imgPhoto)
        imgLocation = view?.findViewById(R.id.imgLocation)
        textViewEmployeeName = view?.findViewById(R.id.textViewEmployeeName)
        textViewMobileNo1 = view?.findViewById(R.id.textViewMobileNo1)
        textViewLocation = view?.findViewById(R.id.textViewLocation)
        linearTaskBox = view?.findViewById(R.id.linearTaskBox)
        linearTaskRecycler = view?.findViewById(R.id.linearTaskRecycler)
        linearVoucherRecycler = view?.findViewById(R.id.linearVoucherRecycler)
        textViewDate = view?.findViewById(R.id.textViewDate)
        textViewAppVersion = view?.findViewById(R.id.textViewAppVersion)
        editTextFromDate = view?.findViewById(R.id.editTextFromDate)
        editTextToDate = view?.findViewById(R.id.editTextToDate)

        // Today Task Summary		============================================
        textViewMessage = view?.findViewById(R.id.textViewMessage)
        // Task Summary Details ================================================
        recyclerViewTask = view?.findViewById(R.id.recyclerViewTask)
        recyclerViewVoucher = view?.findViewById(R.id.recyclerViewVoucher)

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout on content updates.
        recyclerViewTask?.setHasFixedSize(true)

        // A one-column grid gives a single vertical list.
        recyclerViewTask?.layoutManager = GridLayoutManager(activity, 1)

        recyclerViewTask?.itemAnimator = DefaultItemAnimator()

        recyclerViewVoucher?.setHasFixedSize(true)

        recyclerViewVoucher?.layoutManager = GridLayoutManager(activity, 1)

        recyclerViewVoucher?.itemAnimator = DefaultItemAnimator()
    }


    /**
     * Combines two records. The logged-in record from userDetail supplies the employee code and
     * coordinates, and the profile from getProfileDetails supplies the photo, name and mobile
     * number. The photo is loaded with Glide only when it is a non-empty valid URL; otherwise the
     * logo is shown.
     */
    private fun getUserDetail() {
        userLoggedLin = MasterLocalDao(activity).userDetail
        user = MasterLocalDao(activity).getProfileDetails(userLoggedLin!!.employee_Cd)

        if (user!!.profilePhoto != null && !TextUtils.isEmpty(user!!.profilePhoto)) {
            if (URLUtil.isValidUrl(user!!.profilePhoto)) {
                Glide.with(activity).load(user!!.profilePhoto).into(imgPhoto!!)
            } else {
                imgPhoto?.setImageResource(R.drawable.logo)
            }
        } else {
            imgPhoto?.setImageResource(R.drawable.logo)
        }

        textViewEmployeeName?.text = "Hi, " + user!!.empName

        textViewMobileNo1?.text = user!!.mobileNo1

        // The coordinates are parsed as doubles, and non-numeric text throws to the try in
        // onCreateView. A longitude that truncates to 0, meaning anything strictly between -1 and
        // 1, skips the address lookup.
        if (!TextUtils.isEmpty(userLoggedLin!!.latitude) && !TextUtils.isEmpty(userLoggedLin!!.longitude)) {
            val latitude = java.lang.Double.parseDouble(userLoggedLin!!.latitude)
            val longitude = java.lang.Double.parseDouble(userLoggedLin!!.longitude)

            if (longitude.toInt() == 0) {
                textViewLocation!!.visibility = View.GONE
                imgLocation!!.visibility = View.GONE
            } else {
                val locationAddress = LocationAddress(activity)
                // getAddressFromLatLong turns the coordinates into an address string, and a
                // non-empty result is written into textViewLocation.
                val finalAddress = locationAddress.getAddressFromLatLong(latitude, longitude)

                if (!TextUtils.isEmpty(finalAddress)) {
                    textViewLocation!!.visibility = View.GONE
                    imgLocation!!.visibility = View.GONE
                    textViewLocation!!.text = finalAddress
                } else {
                    textViewLocation!!.visibility = View.GONE
                    imgLocation!!.visibility = View.GONE
                }
            }
        } else {
            textViewLocation!!.visibility = View.GONE
            imgLocation!!.visibility = View.GONE
        }
    }


    /**
     * Re-reads employee_Cd from the DAO on every call. The container is shown only when rows
     * exist, but the adapter is set even for an empty list, so old rows are replaced. The !! on
     * the range strings throws if either bound is null.
     */
    private fun getTaskEntrySummaryByEmployeeCd(strFromDate: String?, strToDate: String?) {
        employee_Cd = MasterLocalDao(activity).userDetail.employee_Cd

        val arrayList = MasterLocalDao(activity).getTaskEntrySummaryByResourceCdList(employee_Cd, strFromDate, strToDate)

        if (arrayList.size > 0) {
            linearTaskRecycler!!.visibility = View.VISIBLE
        } else {
            linearTaskRecycler!!.visibility = View.GONE
        }

        val adapter = TaskEntrySummaryAdapter(activity, arrayList!!, strFromDate!!, strToDate!!)
        recyclerViewTask?.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    /**
     * Same steps as the task loader, using the voucher query, container and adapter.
     */
    private fun getVoucherSummaryByEmployeeCd(strFromDate: String?, strToDate: String?) {
        employee_Cd = MasterLocalDao(activity).userDetail.employee_Cd

        val arrayList = MasterLocalDao(activity).getVoucherSummaryByResourceCdList(employee_Cd, strFromDate, strToDate)

        if (arrayList.size > 0) {
            linearVoucherRecycler!!.visibility = View.VISIBLE
        } else {
            linearVoucherRecycler!!.visibility = View.GONE
        }

        val adapter = VoucherSummaryAdapter(activity, arrayList!!, strFromDate!!, strToDate!!)
        recyclerViewVoucher?.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home_fragment_menu, menu)
    }


    /**
     * Returns the stored user's userType after logging it. The !! throws if no type is stored.
     */
    fun checkUserType(): String {
        val userDetail = MasterLocalDao(activity!!).userDetail

        val strUserType = userDetail.userType

        Log.d("User Type : ", "" + strUserType)

        return strUserType!!
    }

    /**
     * Returning false for every item lets normal menu handling continue, so the selection passes
     * on to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        item.itemId

        return false
    }
}
