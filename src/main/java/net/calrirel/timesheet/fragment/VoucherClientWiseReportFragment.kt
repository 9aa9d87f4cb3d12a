/*
 * Shows a department-wise voucher expense report for the date range entered on the voucher report
 * screen. When the view is created, initView finds the views and loads the stored user. setData
 * then reads both dates from VoucherReportActivity's shared date fields, and
 * getClientWiseVoucherReport requests the client summary asynchronously through
 * ServerDownloadData. The Retrofit callback adds the rows into a rounded rupee total and binds
 * them to the recycler, or shows a zero total and hides the recycler when there are no rows.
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
import net.calrirel.timesheet.adapter.ClientWiseVoucherReportAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherClientWiseReportFragment(fromDate : String = "", toDate: String = "") :
    Fragment() {

    /**
     * Made visible when the request starts and hidden in both callbacks. It must be assigned
     * before getClientWiseVoucherReport runs, because it is dereferenced with !! there.
     */
    private var progressBar : ProgressBar? = null
    /**
     * Logged-in user loaded from local storage in initView; its userName is sent with the report
     * request.
     */
    private var user : User? = null

    /**
     * The trimmed dates last read by setData; these are what the request and the adapter receive.
     */
    var fromDate : String? = null
    var toDate : String? = null

    private var textViewTotalExpAmount : TextView? = null

    private var recyclerViewClients : RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_voucher_client_wise_report, container, false)
        initView(view)
        return view
    }

    /**
     * Order matters here: progressBar, user and the recycler are assigned before setData, because
     * the request path dereferences them with !!.
     */
    private fun initView(view: View?) {
        progressBar = view?.findViewById(R.id.progressBar)
        user = MasterLocalDao(activity).userDetail
        textViewTotalExpAmount = view?.findViewById(R.id.textViewTotalExpAmount)
        recyclerViewClients = view?.findViewById(R.id.recyclerViewClients)
        recyclerViewClients?.setHasFixedSize(true)
        recyclerViewClients?.layoutManager = GridLayoutManager(activity, 1)
        recyclerViewClients?.itemAnimator = DefaultItemAnimator()
        setData()
    }

    private fun setData() {
        // Reads static fields of VoucherReportActivity, so those fields must be set before this
        // fragment builds its view, otherwise the !! throws.
        fromDate = VoucherReportActivity.edtTextFromDate!!.text.toString().trim()
        toDate = VoucherReportActivity.edtTextToDate!!.text.toString().trim()
        // Both values were just assigned non-null strings, so the request always starts from here.
        fromDate?.let { toDate?.let { it1 -> getClientWiseVoucherReport(it, it1) } }
    }

    private fun getClientWiseVoucherReport(strFromDate : String,strToDate : String) {
        progressBar!!.visibility = View.VISIBLE
        val data = ServerDownloadData(context)
        // Enqueued rather than executed, so this returns at once and the result arrives later in
        // one of the two callbacks below.
        data.getVoucherSummaryByClientWiseReportFromServer(
            user!!.userName, APIUrl.APP_NAME, strFromDate,strToDate
        ).enqueue(object : Callback<Result> {
            override fun onResponse(
                call: Call<Result>,
                response: Response<Result>
            ) {
                // Any exception while handling the response is printed and swallowed, including a
                // missing body. The progress bar is hidden first, so it never stays visible, but
                // the total and list keep their previous state.
                try {
                    progressBar!!.visibility = View.GONE
                    var totalAmount = 0.0
                    if (response.body()!!.dailyVoucherSummaryClientWiseList != null) {
                        val voucherSumClntvWiseList = response.body()!!.dailyVoucherSummaryClientWiseList
                        if(voucherSumClntvWiseList!!.isNotEmpty()) {
                            for (list in voucherSumClntvWiseList) {
                                totalAmount += list.expAmount!!.toDouble()
                            }
                            // Math.rint rounds to the nearest whole value with ties going to even,
                            // and keeps a Double. So 300.75 becomes 301.0 and the label reads ₹
                            // 301.0/-, while 2.5 would give 2.0.
                            val tn = Math.rint(totalAmount)
                            textViewTotalExpAmount!!.text = "₹ $tn/-"
                            recyclerViewClients!!.visibility = View.VISIBLE
                            val adapter = ClientWiseVoucherReportAdapter(activity!!,voucherSumClntvWiseList,strFromDate,strToDate)
                            // Repeats the recycler setup from initView, then attaches a new
                            // adapter that also gets the date range.
                            recyclerViewClients?.setHasFixedSize(true)
                            recyclerViewClients?.layoutManager = GridLayoutManager(activity, 1)
                            recyclerViewClients?.itemAnimator = DefaultItemAnimator()
                            recyclerViewClients?.adapter = adapter
                            adapter.notifyDataSetChanged()
                        }else{
                            // An empty list shows a zero total and hides the recycler instead of
                            // showing an empty grid.
                            textViewTotalExpAmount!!.text = "₹ 0.0/-"
                            recyclerViewClients!!.visibility = View.GONE
                        }
                        Log.e("voucherSumClntvWiseList", voucherSumClntvWiseList.size.toString())
                    } else {
                        textViewTotalExpAmount!!.text = "₹ 0.0/-"
                        recyclerViewClients!!.visibility = View.GONE
                        val voucherSumClntvWiseList = response.body()!!.dailyVoucherSummaryClientWiseList
                        Log.e("voucherSumClntvWiseList", voucherSumClntvWiseList!!.size.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // On a network or conversion failure, only the progress bar is hidden and the
                // message is logged; the total and list are left as they were.
                progressBar!!.visibility = View.GONE
                Log.e("voucherClntList Error--", t.localizedMessage+"")
            }
        })
    }
}
