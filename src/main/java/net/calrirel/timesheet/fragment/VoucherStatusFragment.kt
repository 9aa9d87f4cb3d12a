/*
 * Fetches an expense voucher report for a date range and shows it as a rounded rupee total plus a
 * one-column list. When the view is created, the dates are read from the hosting activity's date
 * fields and the user from the local DAO. The flag then picks which layout section is visible and
 * which request starts. Each request hides the progress bar when it finishes, then fills the total
 * and the adapter, or shows a zero total and hides the list when the list comes back null or
 * empty.
 */
package net.calrirel.timesheet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.VoucherStatusActivity
import net.calrirel.timesheet.adapter.VoucherReportDateAdapter
import net.calrirel.timesheet.adapter.VouchersReportAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows a voucher report for a date range; flag selects the summary ("A"/"AB") or the paid/unpaid
 * list ("P"/"U"). The flag is kept in the fragment's arguments, so a recreated fragment keeps it;
 * the other constructor arguments are held only in fields.
 */
class VoucherStatusFragment : Fragment {
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var textViewTotalExpAmount: TextView? = null
    private var linearSummary: LinearLayout? = null
    private var linearVoucherStatus: LinearLayout? = null
    private val TAG = "VoucherStatusFragment"
    /**
     * Stored in the arguments Bundle rather than a field. The setter replaces the whole Bundle
     * with one that holds only this key. AndroidX rejects setArguments once the fragment's state
     * is saved, so set it only before the fragment is added.
     */
    var flag: String?
        get() = arguments?.getString("flag")
        set(value) { arguments = Bundle().apply { putString("flag", value) } }
    var fromDate: String? = null
    var toDate: String? = null
    /**
     * Filled in onCreateView from the activity's date edit texts; these, not fromDate/toDate, are
     * the dates initialize sends to the server.
     */
    var strFromDate: String? = null
    var strToDate: String? = null
    var client_cd: Int? = null
    private var user: User? = null

    /**
     * The framework recreates fragments through this constructor. Only flag survives, because it
     * comes back from the restored arguments; every other field stays null.
     */
    constructor() {}
    constructor(flag: String, fromDate: String, toDate: String) {
        this.flag = flag
        this.fromDate = fromDate
        this.toDate = toDate
    }

    constructor(flag: String, fromDate: String, toDate: String, clientcd: Int) {
        this.flag = flag
        this.fromDate = fromDate
        this.toDate = toDate
        client_cd = clientcd
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_voucher_status, container, false)
        // Reads static views on VoucherStatusActivity, so that activity must have set them before
        // this fragment's view is built, or the !! throws.
        strFromDate = VoucherStatusActivity.edtTextFromDate!!.text.toString().trim()
        strToDate = VoucherStatusActivity.edtTextToDate!!.text.toString().trim()
        initialize(view)
        return view
    }

    fun initialize(view: View) {
        progressBar = view.findViewById(R.id.progressBar)
        textViewTotalExpAmount = view.findViewById(R.id.textViewTotalExpAmount)
        linearSummary = view.findViewById(R.id.linearSummary)
        linearVoucherStatus = view.findViewById(R.id.linearVoucherStatus)
        recyclerView = view.findViewById(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
        }
        if (recyclerView != null) {
            recyclerView!!.setLayoutManager(GridLayoutManager(activity, 1))
        }
        if (recyclerView != null) {
            recyclerView!!.setItemAnimator(DefaultItemAnimator())
        }
        // user must be loaded before the flag branches below, because both request methods
        // dereference user!!.userName.
        val masterLocalDao = MasterLocalDao(activity)
        user = masterLocalDao.userDetail

        // "A" shows the summary, "P"/"U" show paid/unpaid vouchers
        if (flag!!.contentEquals("A")) {
            // "AB" shows the same summary section but starts no request, so its total and list
            // stay as the layout defines them.
            setVoucherSummaryReportAdminAPI(strFromDate!!, strToDate!!)
            if (linearSummary != null) {
                linearSummary!!.visibility = View.VISIBLE
            }
            if (linearVoucherStatus != null) {
                linearVoucherStatus!!.visibility = View.GONE
            }
        }
        if (flag!!.contentEquals("AB")) {
            if (linearSummary != null) {
                linearSummary!!.visibility = View.VISIBLE
            }
            if (linearVoucherStatus != null) {
                linearVoucherStatus!!.visibility = View.GONE
            }
        }
        if (flag!!.contentEquals("P")) {
            setVoucherReportFromServer(flag!!, strFromDate!!, strToDate!!)
            if (linearSummary != null) {
                linearSummary!!.visibility = View.GONE
            }
            if (linearVoucherStatus != null) {
                linearVoucherStatus!!.visibility = View.VISIBLE
            }
        }
        if (flag!!.contentEquals("U")) {
            setVoucherReportFromServer(flag!!, strFromDate!!, strToDate!!)
            if (linearSummary != null) {
                linearSummary!!.visibility = View.GONE
            }
            if (linearVoucherStatus != null) {
                linearVoucherStatus!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the progress bar and queues an asynchronous call. On Android, Retrofit delivers the
     * callback on the main thread, so the callback can touch the views directly.
     */
    fun setVoucherSummaryReportAdminAPI(fromDate: String, toDate: String) {
        progressBar!!.visibility = View.VISIBLE
        val callExpType = ServerDownloadData(context).getDailyExpenseDetailsReportFromServer(user!!.userName, APIUrl.APP_NAME, fromDate, toDate)
        callExpType.enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                try {
                    // Hidden first so the spinner goes away even if a later line throws inside
                    // this try. A null body (for example, a non-2xx response) makes the next line
                    // throw, and the catch below swallows it.
                    progressBar!!.visibility = View.GONE
                    if (response.body()!!.dailyExpenseDetailList != null && !response.body()!!.dailyExpenseDetailList!!.isEmpty()) {
                        var totalExpense = 0.0
                        for (details in response.body()!!.dailyExpenseDetailList!!) {
                            totalExpense += details.expAmount!!.toDouble()
                        }
                        // Math.rint rounds to the nearest whole number, with halves going to the
                        // even neighbour. For example, 120.4 + 79.8 = 200.2 becomes 200.0 and
                        // shows as "₹ 200.0/-", while 2.5 becomes 2.0.
                        totalExpense = Math.rint(totalExpense)
                        textViewTotalExpAmount!!.text = "₹ $totalExpense/-"
                        recyclerView!!.visibility = View.VISIBLE
                        // activity!! throws if the fragment was detached before the response
                        // arrived; the catch then ends the callback with the list unchanged.
                        val voucherReportDateAdapter = VoucherReportDateAdapter(activity!!, response.body()!!.dailyExpenseDetailList!!)
                        if (recyclerView != null) {
                            recyclerView!!.setHasFixedSize(true)
                        }
                        if (recyclerView != null) {
                            recyclerView!!.setLayoutManager(GridLayoutManager(activity, 1))
                        }
                        if (recyclerView != null) {
                            recyclerView!!.setItemAnimator(DefaultItemAnimator())
                        }
                        recyclerView!!.setAdapter(voucherReportDateAdapter)
                        voucherReportDateAdapter.notifyDataSetChanged()
                    } else {
                        textViewTotalExpAmount!!.text = "₹ 0.0/-"
                        recyclerView!!.visibility = View.GONE
                    }
                    // Runs after the views are updated, so a null list (the else path) throws here
                    // only after the zero total is already shown.
                    Log.e("dailyExpenseDetailsList", response.body()!!.dailyExpenseDetailList!!.size.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On network or conversion failure, only the spinner is hidden; the total text and
            // list keep whatever they showed before.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                progressBar!!.visibility = View.GONE
                Log.e("dlyExpDetlsLst Error--", t.localizedMessage + "")
            }
        })
    }

    fun setVoucherReportFromServer(flag: String, fromDate: String, toDate: String) {
        progressBar!!.visibility = View.VISIBLE
        // The flag is sent to the server, so "P" and "U" choose paid or unpaid vouchers there, and
        // the response comes back in dailyExpensePaidUnpaidDetailList.
        val callExpType = ServerDownloadData(context).getPaidUnpaidDailyExpenseDetailsReportFromServer(user!!.userName, APIUrl.APP_NAME, flag, fromDate, toDate)
        callExpType.enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                try {
                    progressBar!!.visibility = View.GONE
                    if (response.body()!!.dailyExpensePaidUnpaidDetailList != null && !response.body()!!.dailyExpensePaidUnpaidDetailList!!.isEmpty()) {
                        recyclerView!!.visibility = View.VISIBLE
                        var totalExpense = 0.0
                        for (details in response.body()!!.dailyExpensePaidUnpaidDetailList!!) {
                            // Any null or non-numeric amount throws, which abandons the loop and
                            // leaves the total text and list as they were.
                            totalExpense += details.expAmount!!.toDouble()
                        }
                        totalExpense = Math.rint(totalExpense)
                        textViewTotalExpAmount!!.text = "₹ $totalExpense/-"
                        // Uses context!! where the summary method uses activity!!; either throws
                        // once the fragment is detached.
                        val voucherReportAdapter = VouchersReportAdapter(context!!, response.body()!!.dailyExpensePaidUnpaidDetailList!!)
                        if (recyclerView != null) {
                            recyclerView!!.setHasFixedSize(true)
                        }
                        if (recyclerView != null) {
                            recyclerView!!.setLayoutManager(GridLayoutManager(activity, 1))
                        }
                        if (recyclerView != null) {
                            recyclerView!!.setItemAnimator(DefaultItemAnimator())
                        }
                        if (recyclerView != null) {
                            recyclerView!!.setAdapter(voucherReportAdapter)
                        }
                        voucherReportAdapter.notifyDataSetChanged()
                    } else {
                        textViewTotalExpAmount!!.text = "₹ 0.0/-"
                        recyclerView!!.visibility = View.GONE
                    }
                    // As in the summary callback, this runs after the UI is set, and it throws
                    // when the list is null.
                    Log.e("dailyExpenseDetailsList", response.body()!!.dailyExpensePaidUnpaidDetailList!!.size.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same handling as the summary request: hide the spinner and log the message.
            // Appending "" keeps a null message from being passed as null.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                progressBar!!.visibility = View.GONE
                Log.e("dlyExpDetlsLst Error--", t.localizedMessage + "")
            }
        })
    }
}
