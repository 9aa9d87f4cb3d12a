/*
 * Lets a user pick a voucher report date range and shows the result in three tabs. onCreate calls
 * initializeView, which binds the views and fills both dates with today through setDefaultDate. It
 * also wires a date picker to each date field. Every confirmed pick updates one bound and its text
 * field, then setUpViewPager swaps in a new adapter whose department, client and executive
 * fragments are built with the current strFromDate and strToDate. onDestroy drops the companion
 * references only while they still point at this activity's views.
 */
package net.calrirel.timesheet.activity

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.fragment.VoucherClientWiseReportFragment
import net.calrirel.timesheet.fragment.VoucherDeptWiseReportFragment
import net.calrirel.timesheet.fragment.VoucherExecutiveWiseReportFragment

/**
 * Voucher reports for a date range (default today..today): department-, client- and
 * executive-wise tabs. The fragments read the range from the companion date fields.
 */
class VoucherReportActivity : AppCompatActivity() {

    private val TAG = "VoucherReportActivity"
    private var toolbar: Toolbar? = null
    var viewpager: ViewPager? = null
    var tabs: TabLayout? = null

    /**
     * One Calendar is shared by both pickers. Each listener writes the picked day into it, so
     * either picker opens on the last date chosen in either field.
     */
    var calendar = Calendar.getInstance()

    var myYYYYMMDD = "yyyy-MM-dd"
    /**
     * A fixed Locale.US keeps the formatted digits ASCII whatever the device locale is.
     */
    var sdfYYYYMMDD = SimpleDateFormat( myYYYYMMDD, Locale.US )
    /**
     * Both bounds are yyyy-MM-dd strings. setDefaultDate sets them before any picker can fire,
     * which is what lets the listeners use !! on them.
     */
    private var strFromDate: String? = null
    private var strToDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_report)

        initializeView()
    }

    override fun onDestroy() {
        // Another instance of this activity may have stored its own views in the shared fields
        // since. The identity check leaves those in place and clears only references to this
        // activity's views.
        if (edtTextFromDate === findViewById<View>(R.id.edtTextfromDate)) edtTextFromDate = null
        if (edtTextToDate === findViewById<View>(R.id.edtTextToDate)) edtTextToDate = null
        super.onDestroy()
    }

    private fun initializeView() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = "Voucher Reports"
        toolbar!!.setTitleTextColor(Color.WHITE)
        // These are stored in the companion fields before setDefaultDate runs, because it writes
        // the default dates through them.
        edtTextFromDate = findViewById<View>(R.id.edtTextfromDate) as EditText
        edtTextToDate = findViewById<View>(R.id.edtTextToDate) as EditText
        viewpager = findViewById<View>(R.id.viewpager) as ViewPager
        tabs = findViewById<TabLayout>(R.id.tabs)

        setDefaultDate()

        // monthOfYear is zero-based, as Calendar.MONTH is, so it goes in unchanged. Example:
        // choosing 5 March 2024 writes "2024-03-05" to the field and to strFromDate, then rebuilds
        // the tabs for that date up to strToDate.
        val dateFromSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            edtTextFromDate!!.setText(sdfYYYYMMDD.format(calendar.time))
            strFromDate = sdfYYYYMMDD.format(calendar.time)
            Log.d(TAG, "From Date : " + strFromDate)
            setUpViewPager(viewpager!!, strFromDate!!, strToDate!!)
        }

        // Mirrors the from listener but changes only the to bound, and it writes into the same
        // shared calendar.
        val dateToSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            edtTextToDate!!.setText(sdfYYYYMMDD.format(calendar.time))
            strToDate = sdfYYYYMMDD.format(calendar.time)
            Log.d(TAG, "To Date : " + strToDate)
            setUpViewPager(viewpager!!, strFromDate!!, strToDate!!)
        }

        edtTextFromDate!!.setOnClickListener {
            val datePickerDialog = DatePickerDialog(this, dateFromSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // maxDate is read at click time, so neither picker offers a day after the current
            // moment.
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            datePickerDialog.show()
        }

        edtTextToDate!!.setOnClickListener {
            val datePickerDialog = DatePickerDialog(this, dateToSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            datePickerDialog.show()
        }
    }

    private fun setDefaultDate() {
        val stillNow = Date()
        // Both bounds come from one Date, so the default range is a single day. The !! throws if
        // APIUrl.dateYMDFormatter is still null.
        strFromDate = APIUrl.dateYMDFormatter!!.format(stillNow)
        strToDate = APIUrl.dateYMDFormatter!!.format(stillNow)
        Log.d(TAG, "Default Dates " + strFromDate + " to " + strToDate)
        edtTextFromDate!!.setText(strFromDate)
        edtTextToDate!!.setText(strToDate)
        setUpViewPager(viewpager!!, strFromDate!!, strToDate!!)
    }

    /**
     * A new adapter is built on each call, so every range change hands the pager three new
     * fragments constructed with that range. The tab order follows the addFrag order.
     */
    private fun setUpViewPager(viewpager: ViewPager, strt: String, end: String) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFrag(VoucherDeptWiseReportFragment(strt, end), "Departments")
        adapter.addFrag(VoucherClientWiseReportFragment(strt, end), "Clients")
        adapter.addFrag(VoucherExecutiveWiseReportFragment(strt, end), "Executives")
        viewpager.setAdapter(adapter)
        // setupWithViewPager labels the tabs from the adapter's page titles, so it runs after
        // setAdapter.
        tabs!!.setupWithViewPager(viewpager)
    }

    /**
     * Fragments and titles live in two parallel lists that addFrag fills together, so index i of
     * one always matches index i of the other.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    companion object {
        /**
         * Shared by every instance: these hold the date fields of the most recently initialised
         * activity until its onDestroy clears them.
         */
        var edtTextFromDate: EditText? = null
        var edtTextToDate: EditText? = null
    }
}
