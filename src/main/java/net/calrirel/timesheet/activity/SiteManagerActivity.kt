/*
 * Shows survey vouchers for a site manager, filtered by a date range and a chosen client, using a
 * Retrofit backend. onCreate binds the views, and initializeView1 sets the default last-seven-day
 * range, the date pickers, the toolbar search and the voucher list adapter. Tapping the site label
 * calls dropDown1, which fetches the clients for the current range; setPopUpList then shows them
 * in a searchable dialog. Picking one calls onSearchItemClick, which stores the client code and
 * runs showvoucherlistList to refill the list the adapter shares. Both requests read strFromDate1
 * and strToDate1, so the dates must be set before either call.
 */
package net.calrirel.timesheet.activity

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.APIService.RetrofitClient
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.AllPopUpSearchAdapter
import net.calrirel.timesheet.adapter.SiteManagerAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.AllSearchPopupMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.sitemanager.sitename.ClientForSurveyVouchers
import net.calrirel.timesheet.model.sitemanager.sitename.SiteManagerSurveyResponse
import net.calrirel.timesheet.model.sitemanager.voucherlist.SiteManagerVoucherStatusResponse
import net.calrirel.timesheet.model.sitemanager.voucherlist.SurveyVoucherByClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the popup search adapter, so rows tapped in the client dialog
 * come back through onSearchItemClick.
 */
class SiteManagerActivity : AppCompatActivity(), AllPopUpSearchAdapter.ItemClickListener {
    lateinit var nodatafound: TextView
    lateinit var sitename: TextView
    /**
     * Date range strings sent to both requests; setDefaultDate fills them, and the picker
     * listeners overwrite them.
     */
    private var strFromDate1: String? = null
    private var strToDate1: String? = null
    lateinit var edtTextFromDate1: EditText
    lateinit var edtTextToDate1: EditText
    lateinit var recview: RecyclerView
    /**
     * Handed to the adapter by reference; only surveyvoucherlistfilter is changed here, in place,
     * so notifyDataSetChanged sees the new rows.
     */
    var surveylist = ArrayList<SurveyVoucherByClient>()
    var surveyvoucherlistfilter = ArrayList<SurveyVoucherByClient>()
    private val TAG = "SiteManagerActivity"
    /**
     * One calendar shared by both date pickers, so each picker opens on whatever date was last
     * chosen in either one.
     */
    var calendar = Calendar.getInstance()
    var myDDMMYYYY = "dd/MM/yyyy"
    var myYYYYMMDD = "yyyy-MM-dd"
    var sdfDDMMYYYY = SimpleDateFormat(myDDMMYYYY, Locale.US)
    var sdfYYYYMMDD = SimpleDateFormat(myYYYYMMDD, Locale.US)
    var textView: TextView? = null
    lateinit var progress: ProgressDialog

    lateinit var imgSearch: ImageView
    lateinit var editSearch: EditText
    var close: ImageView? = null
    lateinit var toolbarSearch1: LinearLayout
    lateinit var toolbar: LinearLayout
    private var Alert1: AlertDialog? = null
    private var textAreaSearch: EditText? = null
    /**
     * The label is prefilled from taskEntryData only when this equals flagEdit.
     */
    var intentFlagEdit: Int? = null
    val flagEdit = 1
    var taskEntryData: ProjectAssigningScreen? = null
    var clientCategory: String? = null
    var viewpager: ViewPager? = null
    var tabs: TabLayout? = null
    lateinit var adapter1: SiteManagerAdapter
    var mAppBarLayout: AppBarLayout? = null
    var context: Context? = this
    var alrttitl: TextView? = null
    /**
     * Tags each popup entry; onSearchItemClick acts only on entries tagged 1, which
     * setPopUpList(1) produces.
     */
    var flag: Int? = 0
    var popUpSearchRecyclerView: RecyclerView? = null
    /**
     * Client code of the selected popup entry, sent to the voucher status request.
     */
    var cliendcd = 0
    var allPopUpSearchAdapter: AllPopUpSearchAdapter? = null
    private var allSearchPopupMasterList: MutableList<AllSearchPopupMaster>? = null
    private var clientForSurveyVouchers: List<ClientForSurveyVouchers>? = null
    /**
     * Every view must be bound before initializeView1 runs, because that method attaches listeners
     * to them and dereferences them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_site_manager)
        textView = findViewById(R.id.textview)
        nodatafound = findViewById(R.id.error)
        edtTextFromDate1 = findViewById(R.id.edtTextfromDate1)
        edtTextToDate1 = findViewById(R.id.edtTextToDate1)
        recview = findViewById(R.id.recViewsitemanager)
        sitename = findViewById(R.id.category1)
        imgSearch = findViewById(R.id.imgSearch)
        editSearch = findViewById(R.id.edtSearch)
        close = findViewById(R.id.close)
        toolbarSearch1 = findViewById(R.id.toolbarSearch)
        toolbar = findViewById(R.id.toolbar)
        viewpager = findViewById(R.id.viewpager)
        tabs = findViewById(R.id.tabs)
        progress = ProgressDialog(this)

        initializeView1()

        // taskEntryData must be non-null whenever the edit flag is 1, or the !! throws here.
        if (intentFlagEdit != null && intentFlagEdit == flagEdit) {
            sitename!!.text = taskEntryData!!.clientCategory
        }


    }

    /**
     * Wires the UI in order: title, search toolbar toggles, search filtering, default dates, date
     * pickers, site label click and finally the list adapter.
     */
    private fun initializeView1() {
        textView!!.setText(R.string.title_activity_voucher_status1)
        textView!!.setTextColor(Color.WHITE)
        imgSearch.setOnClickListener {
            toolbarSearch1.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
        }
        close!!.setOnClickListener {
            toolbarSearch1.visibility = View.GONE
            toolbar.visibility = View.VISIBLE
        }

        // Each edit runs the adapter filter twice, once in onTextChanged and once in
        // afterTextChanged, with the same text.
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter1.getFilter().filter(s)
            }

            override fun afterTextChanged(s: Editable) {
                adapter1.getFilter().filter(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        // Fills both range strings. The next line writes the same from date again, and the line
        // after replaces the shown to date with today in yyyy-MM-dd, while strToDate1 keeps the
        // dateYMDFormatter string.
        setDefaultDate()
        edtTextFromDate1.setText(strFromDate1)
        edtTextToDate1.setText(sdfYYYYMMDD.format(calendar.time))
        // Writes the picked day into the shared calendar and stores it as yyyy-MM-dd. The list is
        // not reloaded until a client is picked again.
        val fromDate =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                strFromDate1 = sdfYYYYMMDD.format(calendar.time)
                edtTextFromDate1.setText(sdfYYYYMMDD.format(calendar.time))
                Log.d(TAG, "From Date : $strFromDate1")
            }
        val ToDate =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                edtTextToDate1.setText(sdfYYYYMMDD.format(calendar.time))
                strToDate1 = sdfYYYYMMDD.format(calendar.time)
                Log.d(TAG, "To Date : $strToDate1")
            }
        // The picker's maximum is set to the current moment, so no day after today can be picked.
        // Nothing checks that the from date is before the to date.
        edtTextFromDate1.setOnClickListener {
            val fromDatePicker = DatePickerDialog(
                this@SiteManagerActivity, fromDate, calendar
                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            // No dates after today
            val max = Calendar.getInstance()
            fromDatePicker.datePicker.maxDate = max.timeInMillis
            fromDatePicker.show()
        }
        edtTextToDate1.setOnClickListener {
            val fromDatePicker = DatePickerDialog(
                this@SiteManagerActivity, ToDate, calendar
                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            // No dates after today
            val max = Calendar.getInstance()
            fromDatePicker.datePicker.maxDate = max.timeInMillis
            fromDatePicker.show()
        }
        // Opening the client list needs the date range, since dropDown1 queries clients for
        // strFromDate1 to strToDate1.
        sitename!!.setOnClickListener{
        dropDown1()
        }
        // Both branches set the same text, so a null clientCategory simply leaves the label empty.
        if (!(clientCategory == null || TextUtils.isEmpty(clientCategory))) {
            sitename!!.text = clientCategory
        } else {
            sitename!!.text = clientCategory
        }
        val mLayoutManager = LinearLayoutManager(this@SiteManagerActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter keeps references to both lists. That is why showvoucherlistList clears and
        // adds to surveyvoucherlistfilter instead of assigning a new list.
        adapter1 = SiteManagerAdapter(this@SiteManagerActivity, this@SiteManagerActivity, surveylist, surveyvoucherlistfilter)
        recview.setLayoutManager(mLayoutManager)
        recview.setAdapter(adapter1)
        adapter1.notifyDataSetChanged()
    }

    /**
     * Uses a local Calendar, so the shared field stays on today. For example, a run on the 10th of
     * a month gives a from date of the 3rd and a to date of the 10th.
     */
    private fun setDefaultDate() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -7) // Last 7 days
        val oldDate = calendar.time as Date
        strFromDate1 = APIUrl.dateYMDFormatter!!.format(oldDate)
        Log.d(TAG, "Default From Date$strFromDate1")
        edtTextFromDate1!!.setText(APIUrl.dateYMDFormatter!!.format(oldDate))

        val currentDate = Date()
        strToDate1 = APIUrl.dateYMDFormatter!!.format(currentDate)
        Log.d(TAG, "Default To Date$strToDate1")
        edtTextToDate1!!.setText(APIUrl.dateYMDFormatter!!.format(currentDate))
    }



    /**
     * Needs a stored user, because userProfile!! throws if the DAO has none. The progress dialog
     * is dismissed in both callbacks.
     */
    fun dropDown1() {
        val masterLocalDao = MasterLocalDao(this)
        val userProfile: User? = masterLocalDao.userDetail
        progress!!.show()
        RetrofitClient.instance
            .getSurveywiseforsitwmanagervoucher(
                userProfile!!.userName,
                APIUrl.APP_NAME,
                strFromDate1!!,
                strToDate1!!
            ).enqueue(object : Callback<SiteManagerSurveyResponse?> {
                // Retrofit on Android runs these callbacks on the main thread, so they can touch
                // views and show toasts directly.
                override fun onResponse(
                    call: Call<SiteManagerSurveyResponse?>,
                    response: Response<SiteManagerSurveyResponse?>
                ) {
                    progress!!.dismiss()
                    if (response.isSuccessful) {
                        val responseUserData = response.body()
                        // A successful response replaces the whole client list; setPopUpList(1)
                        // then tags every entry as a client choice.
                        clientForSurveyVouchers =
                            responseUserData?.clientListForSurveyVouchers as ArrayList<ClientForSurveyVouchers>
                        setPopUpList(1)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "Failed to fetch dropdown !",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<SiteManagerSurveyResponse?>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        "Failed to fetch dropdown !$t", Toast.LENGTH_SHORT
                    ).show()
                    progress!!.dismiss()
                }
            })
    }
    /**
     * Every call builds a fresh entry list and a new dialog. Each entry holds the client code, the
     * client name and intFlag.
     */
    private fun setPopUpList(intFlag: Int) {

        flag = intFlag
        allSearchPopupMasterList = ArrayList<AllSearchPopupMaster>()
        if (clientForSurveyVouchers!!.size > 0) {
            for (i in clientForSurveyVouchers!!.indices) {
                val categoryMaster = AllSearchPopupMaster(
                    clientForSurveyVouchers!![i].Client_Cd,
                    clientForSurveyVouchers!![i].ClientName,
                    flag!!
                )
                Log.e("ClientCategory" + i, clientForSurveyVouchers!![i].ClientCategory.toString())
                allSearchPopupMasterList!!.add(categoryMaster)
            }
        }
        // Inflated with a null parent, because the dialog supplies its own container once setView
        // attaches the layout.
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.popup_search, null)
        val alertDialog =
            AlertDialog.Builder(context!!)
        alertDialog.setView(layout)
        Alert1 = alertDialog.create()
        if (Alert1 != null) {
            // The dialog is shown before its views are looked up, since AlertDialog.findViewById
            // finds the content only after the dialog has been created and shown.
            Alert1!!.show()
        }
        if (Alert1 != null) {
            Alert1!!.setCancelable(true)
        }
        textAreaSearch = Alert1?.findViewById<EditText>(R.id.editTextSearch)
        popUpSearchRecyclerView = Alert1?.findViewById(R.id.recyclerView)
        // Reassigns the shared close field to the dialog's close button. The toolbar close
        // listener was attached earlier, so it keeps working.
        close = Alert1?.findViewById(R.id.closeButton)
        alrttitl = Alert1?.findViewById(R.id.alert_title)
        if (alrttitl != null) {
            alrttitl!!.text = "Select Category"
        }
        if (close != null) {
            close!!.setOnClickListener(View.OnClickListener {
                if (Alert1 != null) {
                    Alert1!!.dismiss()
                }
            })
        }
        if (textAreaSearch != null) {
            textAreaSearch!!.hint = "Search Category"
        }
        // A grid with one column, which lays the entries out as a single vertical list.
        val mLayoutManager = GridLayoutManager(context, 1)
        popUpSearchRecyclerView!!.layoutManager = mLayoutManager
        allPopUpSearchAdapter =
            AllPopUpSearchAdapter(
                context!!,
                allSearchPopupMasterList as ArrayList<AllSearchPopupMaster>
            )
        popUpSearchRecyclerView!!.adapter = allPopUpSearchAdapter
        allPopUpSearchAdapter!!.setOnSearchItemClick(this)
        allPopUpSearchAdapter!!.notifyDataSetChanged()
        // Both branches filter with the trimmed text, so clearing the box runs the filter with an
        // empty string.
        textAreaSearch!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val newtext: String = textAreaSearch!!.text.toString().trim()
                if (newtext.length > 0) {
                    allPopUpSearchAdapter!!.getFilter().filter(newtext)
                } else {
                    allPopUpSearchAdapter!!.getFilter().filter(newtext)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The position indexes the adapter's filtered rows, so the list is first replaced by them. For
     * example, if a search leaves 2 of 5 clients, position 1 is the second visible client, not the
     * second fetched one.
     */
    override fun onSearchItemClick(position: Int) {
        allSearchPopupMasterList = allPopUpSearchAdapter!!.filterSearchPosition().toMutableList()
        val allSearchPopupMaster = allSearchPopupMasterList!![position]
        // Only flag-1 entries set the client. The dialog is dismissed whatever the flag.
        if (allSearchPopupMaster.flag == 1) {
            clientCategory = allSearchPopupMaster.elementName
            sitename!!.text = allSearchPopupMaster.elementName
            cliendcd = allSearchPopupMaster.cd
            showvoucherlistList()
        }
        if (Alert1 != null) {
            Alert1!!.dismiss()
        }
    }

    /**
     * Clears the shared list and refreshes first, so rows from the previous client vanish while
     * the request runs.
     */
    private fun showvoucherlistList() {
        val masterLocalDao = MasterLocalDao(this)
        val user = masterLocalDao.userDetail
        surveyvoucherlistfilter.clear()
        adapter1.notifyDataSetChanged()
        progress.show()
        Log.d("devtag", "showvoucherlistList: username :" + user!!.userName)
        Log.d("devtag", "showvoucherlistList: APP_NAME :" + APIUrl.APP_NAME)
        Log.d("devtag", "showvoucherlistList: strFromDate1 :" + strFromDate1)
        Log.d("devtag", "showvoucherlistList: strToDate1 :" + strToDate1)
        Log.d("devtag", "showvoucherlistList: cliendcd :" + cliendcd)

        // Sends the user name, app name, current range and the selected client code.
        RetrofitClient.instance.
        getvoucherstatusforsitemanager(user.userName, APIUrl.APP_NAME, strFromDate1, strToDate1,
            cliendcd).enqueue(object : Callback<SiteManagerVoucherStatusResponse>{
            /**
             * Invoked for a received HTTP response.
             *
             *
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
             * Call [Response.isSuccessful] to determine if the response indicates success.
             */
            override fun onResponse(
                call: Call<SiteManagerVoucherStatusResponse>,
                response: Response<SiteManagerVoucherStatusResponse>
            ) {
                progress.dismiss()
                Log.d("devtag", "onResponse: "+response.isSuccessful)
                if (response.isSuccessful){
                    // Appends to the list already cleared above. A successful response must carry
                    // a body, because body()!! throws otherwise.
                    surveyvoucherlistfilter.addAll(response.body()!!.surveyVoucherListByClient as ArrayList<SurveyVoucherByClient>)
                    adapter1.notifyDataSetChanged()
                } else {
                    Toast.makeText(this@SiteManagerActivity,
                        "SomeThing Went Wrong"+response.body(),Toast.LENGTH_SHORT).show()
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             */
            override fun onFailure(call: Call<SiteManagerVoucherStatusResponse>, t: Throwable) {
                // A network failure only logs the error and hides the progress dialog, leaving the
                // list empty.
                Log.d("devtag", "onFailure: "+t)
                progress.dismiss()
            }
        })

    }

}
