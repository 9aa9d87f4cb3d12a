/*
 * Shows a client-wise voucher expense report for the dates typed into the voucher report screen.
 * When the view is created, ininView finds the views and loads the stored user. setData then
 * copies the two dates from VoucherReportActivity and calls
 * getVoucherEntrySummaryByDepartmentWise, which enqueues the request through ServerDownloadData.
 * In the response callback, the rows are summed into a rounded rupee total and bound to a
 * department adapter, or the recycler is hidden when the list is empty.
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
import net.calrirel.timesheet.adapter.VoucherReportDeptWiseAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherDeptWiseReportFragment(fromDate: String = "", toDate: String = "") : Fragment() {

    /**
     * Made visible when the request starts and hidden in both callbacks; ininView must assign it
     * first, since it is used with !!.
     */
    private var progressBar : ProgressBar? = null
    /**
     * Stored user loaded in ininView; its userName is the first request argument.
     */
    private var user : User? = null

    /**
     * Trimmed dates copied from the activity's fields by setData and passed on to the request and
     * the adapter.
     */
    var fromDate : String? = null
    var toDate : String? = null

    private var textViewTotalExpAmount : TextView? = null
    private var recyclerViewVoucher : RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_voucher_dept_wise_report, container, false)
        ininView(view)
        return view
    }

    /**
     * Assigns progressBar, user and the recycler before calling setData, because the request
     * dereferences all of them with !!.
     */
    private fun ininView(view: View?) {
        progressBar = view?.findViewById(R.id.progressBar)
        user = MasterLocalDao(activity).userDetail
        textViewTotalExpAmount = view?.findViewById(R.id.textViewTotalExpAmount)
        recyclerViewVoucher = view?.findViewById(R.id.recyclerViewDepartments)
        recyclerViewVoucher?.setHasFixedSize(true)
        recyclerViewVoucher?.layoutManager = GridLayoutManager(activity, 1)
        recyclerViewVoucher?.itemAnimator = DefaultItemAnimator()
        setData()
    }

    /**
     * Public, so it can be called again to re-read the activity's date fields and send a new
     * request. It needs VoucherReportActivity's static date fields to be set, otherwise the !!
     * throws.
     */
    fun setData() {
        fromDate = VoucherReportActivity.edtTextFromDate!!.text.toString().trim()
        toDate = VoucherReportActivity.edtTextToDate!!.text.toString().trim()
        fromDate?.let { toDate?.let { it1 -> getVoucherEntrySummaryByDepartmentWise(it, it1) } }
    }

    private fun getVoucherEntrySummaryByDepartmentWise(strFromDate : String,strToDate : String) {
        progressBar!!.visibility = View.VISIBLE
        val data = ServerDownloadData(context)
        // Returns at once; the result is handled later by onResponse or onFailure.
        data.getVoucherSummaryByDeptWiseReportFromServer(
            user!!.userName, APIUrl.APP_NAME, strFromDate,strToDate
        ).enqueue(object : Callback<Result> {
            override fun onResponse(
                call: Call<Result>,
                response: Response<Result>
            ) {
                // Exceptions thrown while handling the response, such as a missing body, are
                // printed and swallowed after the progress bar is hidden, so the previous total
                // and list stay on screen.
                try {
                    progressBar!!.visibility = View.GONE
                    var totalAmount = 0.0
                    if (response.body()!!.dailyVoucherSummaryDeptWiseList != null) {
                        val voucherSumDeptvWiseList = response.body()!!.dailyVoucherSummaryDeptWiseList
                        if(voucherSumDeptvWiseList!!.isNotEmpty()) {
                            for (list in voucherSumDeptvWiseList) {
                                totalAmount += list.expAmount!!.toDouble()
                            }
                            // Rounds to the nearest whole Double with ties to even, so 100.1 gives
                            // 100.0 and the label reads ₹ 100.0/-.
                            val tn = Math.rint(totalAmount)
                            textViewTotalExpAmount!!.text = "₹ $tn/-"
                            recyclerViewVoucher!!.visibility = View.VISIBLE
                            val adapter = VoucherReportDeptWiseAdapter(activity!!, voucherSumDeptvWiseList, strFromDate, strToDate)
                            // Re-applies the same recycler setup as ininView, then sets a new
                            // adapter that also carries the date range.
                            recyclerViewVoucher?.setHasFixedSize(true)
                            recyclerViewVoucher?.layoutManager = GridLayoutManager(activity, 1)
                            recyclerViewVoucher?.itemAnimator = DefaultItemAnimator()
                            recyclerViewVoucher?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            // With no rows, the total is shown as zero and the recycler is hidden.
                            textViewTotalExpAmount!!.text = "₹ 0.0/-"
                            recyclerViewVoucher!!.visibility = View.GONE
                        }
                        Log.e("voucherSumDeptvWiseList", voucherSumDeptvWiseList.size.toString())
                    } else {
                        textViewTotalExpAmount!!.text = "₹ 0.0/-"
                        recyclerViewVoucher!!.visibility = View.GONE
                        val voucherSumDeptvWiseList = response.body()!!.dailyVoucherSummaryDeptWiseList
                        Log.e("voucherSumDeptvWiseList", voucherSumDeptvWiseList!!.size.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // A failed call only hides the progress bar and logs the message, so the total and
                // list are left unchanged.
                progressBar!!.visibility = View.GONE
                Log.e("voucherDeptList Error--", t.localizedMessage+"")
            }
        })
    }
}
