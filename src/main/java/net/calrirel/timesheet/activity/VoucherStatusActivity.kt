/*
 * Shows voucher status in three tabs, Summary, Paid and Unpaid, and each tab is a
 * VoucherStatusFragment built from a flag and a date range. onCreate sets up the toolbar and finds
 * the two date fields, storing them in companion-level statics. It then fills a default range from
 * nine days ago to today and wires a date picker to each field. Every date pick updates
 * strFromDate or strToDate and rebuilds the whole pager adapter with the current pair. Both
 * strings must be set before setUpViewPager runs, because each call site asserts them non-null.
 */
package net.calrirel.timesheet.activity

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.fragment.VoucherStatusFragment
import net.calrirel.timesheet.model.User

class VoucherStatusActivity : AppCompatActivity() {
    private val TAG = "VoucherStatusActivity"
    var context: Context? = this
    var toolbar: Toolbar? = null
    var collapsingToolbar: CollapsingToolbarLayout? = null
    var mAppBarLayout: AppBarLayout? = null
    /**
     * Both pickers share this one Calendar, so a picker opens on the last date chosen in either
     * field rather than on its own field's date; at first that is today.
     */
    var calendar = Calendar.getInstance()
    /**
     * These are set by setDefaultDate before any pager build; the pickers overwrite them in
     * yyyy-MM-dd form.
     */
    private var strFromDate: String? = null
    private var strToDate: String? = null
    var myDDMMYYYY = "dd/MM/yyyy"
    var myYYYYMMDD = "yyyy-MM-dd"
    var sdfDDMMYYYY = SimpleDateFormat(myDDMMYYYY, Locale.US)
    var sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
    var fromDate: Date? = null
    var toDate: Date? = null
    private var user: User? = null
    var bundle = Bundle()
    var voucherStatusFragment = VoucherStatusFragment()
    var tabs: TabLayout? = null
    var viewpager: ViewPager? = null

    /**
     * These statics outlive any single activity instance, which is why onDestroy clears them only
     * when they still hold this instance's views.
     */
    companion object {
        var edtTextFromDate: EditText? = null
        var edtTextToDate: EditText? = null
        /**
         * This counter goes up once per ViewPagerAdapter created, and getItemId uses it to keep
         * page ids distinct between rebuilds.
         */
        private var adapterGeneration = 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_status)
        initializeView()

    }

    override fun onDestroy() {
        // The identity check means a newer instance that has already replaced the static reference
        // keeps its field.
        if (edtTextFromDate === findViewById<EditText>(R.id.edtTextfromDate)) edtTextFromDate = null
        if (edtTextToDate === findViewById<EditText>(R.id.edtTextToDate)) edtTextToDate = null
        super.onDestroy()
    }


    fun initializeView() {
        mAppBarLayout = findViewById(R.id.app_bar)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val pageTitle = resources.getString(R.string.title_activity_voucher_status)
        toolbar!!.setTitleTextColor(Color.WHITE)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(true)
            supportActionBar!!.title = pageTitle
        }
        // These are assigned before setDefaultDate so its null checks pass and the default dates
        // appear in the fields.
        edtTextFromDate = findViewById(R.id.edtTextfromDate)
        edtTextToDate = findViewById(R.id.edtTextToDate)
        viewpager = findViewById(R.id.viewpager)
        tabs = findViewById(R.id.tabs)
        //default data

        setDefaultDate()


        // The picked day is written into the shared calendar and shown in yyyy-MM-dd form. The
        // pager is then rebuilt from the new from date and the unchanged to date; the code does
        // not compare the two.
        val dateFromSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            edtTextFromDate!!.setText(sdfYYYYMMDD.format(calendar.time))
            strFromDate = sdfYYYYMMDD.format(calendar.time)
            Log.d(TAG, "From Date : " + strFromDate)
            setUpViewPager(viewpager!!, strFromDate!!, strToDate!!)
        }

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
            val dpd = DatePickerDialog(this, dateFromSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            val c = Calendar.getInstance()
            // Capping at the current moment stops dates after today from being chosen.
            dpd.datePicker.maxDate = c.timeInMillis
            dpd.show()
        }

        edtTextToDate!!.setOnClickListener {
            val dpd = DatePickerDialog(this, dateToSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            val c = Calendar.getInstance()
            dpd.datePicker.maxDate = c.timeInMillis
            dpd.show()
        }
        tabs!!.tabGravity = TabLayout.GRAVITY_FILL
        tabs!!.tabMode = TabLayout.MODE_FIXED
        // The first build uses the defaults from setDefaultDate.
        setUpViewPager(viewpager!!, strFromDate!!, strToDate!!)

    }

    /**
     * Each call creates a fresh adapter with fragments for flags A, P and U over the same range.
     * setupWithViewPager then rebuilds the tabs from the adapter's page titles.
     */
    fun setUpViewPager(viewPager: ViewPager, fromDate: String, toDate: String) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        Log.d(TAG, "View Pager From Date : " + fromDate)
        Log.d(TAG, "View Pager To Date : " + toDate)
        adapter.addFragment(VoucherStatusFragment("A", fromDate, toDate), "Summary", "A", fromDate, toDate)
        adapter.addFragment(VoucherStatusFragment("P", fromDate, toDate), "Paid", "P", fromDate, toDate)
        adapter.addFragment(VoucherStatusFragment("U", fromDate, toDate), "Unpaid", "U", fromDate, toDate)
        adapter.notifyDataSetChanged()
        viewPager.adapter = adapter
        tabs!!.setupWithViewPager(viewPager)
    }


    inner class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        private val mFragmentDataList = ArrayList<String>()
        /**
         * Each adapter instance captures its own generation number once, when it is created.
         */
        private val generation = ++adapterGeneration

        /**
         * FragmentPagerAdapter tags its cached fragments by item id, so new ids make a rebuilt
         * adapter add its own fragments instead of reusing old ones. With three pages, generation
         * 2 gives ids 6–8 and generation 3 gives ids 9–11.
         */
        override fun getItemId(position: Int): Long {
            return generation * mFragmentList.size + position
        }

        /**
         * The title list stays index-aligned with the fragment list. The data triple is inserted
         * at the front each time, so after three calls the last fragment's flag and dates come
         * first.
         */
        fun addFragment(fragment: Fragment, title: String, flag: String, fromDate: String, toDate: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
            mFragmentDataList.add(0, flag)
            mFragmentDataList.add(1, fromDate)
            mFragmentDataList.add(2, toDate)
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * The from date is today minus nine days and the to date is now, both formatted with
     * APIUrl.dateYMDFormatter. For example, on the 20th of a month the range starts on the 11th.
     */
    private fun setDefaultDate() {
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, -9)
        val date = c.time
        strFromDate = APIUrl.dateYMDFormatter!!.format(date)
        Log.d(TAG, "Default From Date" + strFromDate)
        if (edtTextFromDate != null) {
            edtTextFromDate?.setText(APIUrl.dateYMDFormatter!!.format(date))
        }
        val date1 = Date()
        strToDate = APIUrl.dateYMDFormatter!!.format(date1)
        Log.d(TAG, "Default To Date" + strToDate)
        if (edtTextToDate != null) {
            edtTextToDate?.setText(APIUrl.dateYMDFormatter!!.format(date1))
        }
    }
}
