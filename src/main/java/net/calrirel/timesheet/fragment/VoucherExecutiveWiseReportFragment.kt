/*
 * Fragment that shows, for the date range typed into VoucherReportActivity's from and to fields,
 * the total voucher expense and a list of per-executive summaries. When the view is created,
 * initView finds the views, sets up the RecyclerView, loads the stored user from MasterLocalDao
 * and calls setData. setData reads the dates and starts an asynchronous Retrofit request through
 * ServerDownloadData. The callback adds up every entry's expAmount, rounds the sum and shows it,
 * then binds the list to VoucherExecutiveWiseSummaryAdapter, or shows a zero total and hides the
 * list. The callback uses the view fields set in initView, so the request must only start after
 * they are assigned.
 */
package net.calrirel.timesheet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.VoucherReportActivity
import net.calrirel.timesheet.adapter.VoucherExecutiveWiseSummaryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherExecutiveWiseReportFragment(fromDate: String = "", toDate: String = "") : Fragment() {
    private var progressBar: ProgressBar? = null
    private var recyclerViewVoucher: RecyclerView? = null
    private var textViewTotal: TextView? = null
    /**
     * Read once in initView; its userName is sent with every request, so the request needs
     * initView to have set it first.
     */
    private var user: User? = null
    private var textViewTotalExpAmount: TextView? = null
    /**
     * Overwritten by setData with the trimmed text of the activity's date fields before each
     * request.
     */
    var fromDate: String? = null
    var toDate: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each new view runs initView, which starts a fresh request, so recreating the view fetches
     * the report again.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_voucher_executive_wise_report, container, false)
        initView(rootView)

        return rootView
    }

    private fun initView(rootView: View?) {
        textViewTotal =
            rootView?.findViewById(R.id.textViewTotal)
        progressBar = rootView?.findViewById(R.id.progressBar)
        textViewTotalExpAmount =
            rootView?.findViewById(R.id.textViewTotalExpAmount)
        recyclerViewVoucher =
            rootView?.findViewById(R.id.recyclerViewExecutives)
        recyclerViewVoucher?.setHasFixedSize(true)
        // A span count of 1 lays the items out as a single-column list.
        recyclerViewVoucher?.setLayoutManager(GridLayoutManager(activity, 1))
        recyclerViewVoucher?.setItemAnimator(
            DefaultItemAnimator()
        )
        val masterLocalDao = MasterLocalDao(activity)
        // Must run before setData, because the request reads user!!.userName and would throw
        // without it.
        user = masterLocalDao.userDetail
        setData()
    }

    private fun setData() {
        // Reads static EditText references held by VoucherReportActivity; the !! throws if that
        // activity has not assigned them.
        fromDate = VoucherReportActivity.edtTextFromDate!!.text.toString().trim()
        toDate = VoucherReportActivity.edtTextToDate!!.text.toString().trim()
        if (fromDate != null && toDate != null) {
            getVoucherReportsSummaryByExecutiveCdWise(fromDate!!, toDate!!)
        }
    }

    private fun getVoucherReportsSummaryByExecutiveCdWise(
        strFromDate: String,
        strToDate: String
    ) {
        // Stays visible until onResponse or onFailure hides it.
        progressBar!!.visibility = View.VISIBLE
        val serverDownloadData = ServerDownloadData(context)
        val voucherSummaryCall = serverDownloadData.getVoucherSummaryByExecutiveWiseReportFromServer(
            user!!.userName, APIUrl.APP_NAME,
            strFromDate, strToDate
        )
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can change views directly.
        voucherSummaryCall.enqueue(object : Callback<Result> {
            override fun onResponse(
                call: Call<Result>,
                response: Response<Result>
            ) {
                // Any exception in this handler, such as a null body or a null amount, is caught,
                // printed, and the total and list are cleared. The progress bar is hidden first, so it never stays visible
                // after a response.
                try {
                    progressBar!!.visibility = View.GONE
                    var Amount = 0.0
                    if (response.body()!!.dailyVoucherSummaryExctvWiseList != null) {
                        val voucherSumExctvWiseList: List<DailyExpenseDetails> =
                            response.body()!!.dailyVoucherSummaryExctvWiseList!!
                        if (!voucherSumExctvWiseList.isEmpty()) {
                            for (expenseDetails in voucherSumExctvWiseList) {
                                // A null amount, or one that cannot be converted, throws here and
                                // skips the rest of the block, so the catch below clears the total
                                // text and list.
                                Amount += expenseDetails.expAmount!!.toDouble()
                            }
                            // Math.rint rounds to the nearest whole number, with ties going to the
                            // even one: a sum of 1250.5 becomes 1250.0 and 1251.5 becomes 1252.0.
                            // The value is still a Double, so the text reads "₹ 1250.0/-".
                            Amount = Math.rint(Amount)
                            textViewTotalExpAmount!!.text = "₹ $Amount/-"
                            recyclerViewVoucher!!.visibility = View.VISIBLE
                            val exctvDailyExpenseAdapter: VoucherExecutiveWiseSummaryAdapter =
                                VoucherExecutiveWiseSummaryAdapter(
                                    activity!!,
                                    voucherSumExctvWiseList,
                                    strFromDate,
                                    strToDate
                                )
                            // These repeat the settings from initView. Each response attaches a
                            // new adapter instead of updating the old one.
                            recyclerViewVoucher?.setHasFixedSize(true)
                            recyclerViewVoucher?.layoutManager =
                                GridLayoutManager(activity, 1)
                            recyclerViewVoucher?.itemAnimator = DefaultItemAnimator()
                            recyclerViewVoucher?.adapter = exctvDailyExpenseAdapter
                            exctvDailyExpenseAdapter.notifyDataSetChanged()
                        } else {
                            // An empty list from the server shows a zero total and hides the list
                            // rather than leaving older rows on screen.
                            textViewTotalExpAmount!!.text = "₹ 0.0/-"
                            recyclerViewVoucher!!.visibility = View.GONE
                        }
                        // Logs the number of returned entries at error level for debugging.
                        val voucherSumExctvWiseList1: List<DailyExpenseDetails> =
                            response.body()!!.dailyVoucherSummaryExctvWiseList!!
                        Log.e("voucherSumExctvWiseList", voucherSumExctvWiseList1.size.toString())
                    } else {
                        textViewTotalExpAmount!!.text = "₹ 0.0/-"
                        recyclerViewVoucher!!.visibility = View.GONE
                        val voucherSumExctvWiseList1: List<DailyExpenseDetails> =
                            response.body()!!.dailyVoucherSummaryExctvWiseList!!
                        Log.e("voucherSumExctvWiseList", voucherSumExctvWiseList1.size.toString())
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    textViewTotalExpAmount?.text = "₹ 0.0/-"
                    recyclerViewVoucher?.visibility = View.GONE
                }
            }

            // A network or conversion failure only hides the progress bar and logs the message, so
            // the total and the list keep whatever they showed before.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                progressBar!!.visibility = View.GONE
                Log.e("voucherExctvLst Error--", t.localizedMessage + "")
            }
        })
    }
}
