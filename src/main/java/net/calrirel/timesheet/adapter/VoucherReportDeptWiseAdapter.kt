/*
 * Lists department voucher summaries for a date range, showing each row's number, name, employee
 * count and amount. Clicking a row toggles its nested list. Opening the list calls the server
 * through ServerDownloadData with the stored user name, APIUrl.APP_NAME, the range and the
 * department code. The Retrofit callback then fills the list with a
 * VoucherReportDepartmentWiseDateAdapter. Collapsing only hides the list, so each reopening makes
 * a new request.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows one row per department summary. Tapping a row loads that department's date-wise vouchers
 * for the strFromDate to strToDate range into the row's nested list.
 */
class VoucherReportDeptWiseAdapter(val mContext: Context, val vouchersList: List<DailyExpenseDetails>, val strFromDate: String, val strToDate: String) :
    RecyclerView.Adapter<VoucherReportDeptWiseAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_report_deptwise, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return vouchersList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 1 = details collapsed, 0 = details expanded
        var intFlag = 1
        val obj = vouchersList[position]
        holder.textViewDeptName.text = (position + 1).toString() + ") " + obj.departmentName
        holder.textViewPersons.text = obj.empCount.toString()
        // The rupee sign is prefixed to the amount exactly as stored, with no number formatting.
        holder.textViewExpAmount.text = "₹" + obj.expAmount
        // Every bind starts collapsed, which hides any nested list a recycled holder was showing.
        holder.recyclerView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerView.visibility = View.VISIBLE
                // The list is made visible before the request returns. The callback hides it again
                // when the response has no dates or cannot be read.
                getVoucherReportSummaryByDeptCdAndGroupByDates(strFromDate, strToDate, obj.deptCd, holder.progressBar, holder.recyclerView)
                intFlag = 0
            }
        }
    }

    /**
     * enqueue returns at once, and the response arrives later in one of the two callbacks. Those
     * callbacks change only the progressBar and recyclerView passed in.
     */
    private fun getVoucherReportSummaryByDeptCdAndGroupByDates(strFromDate: String, strToDate: String, deptCd: Int, progressBar: ProgressBar, recyclerView: RecyclerView) {
        // A stored user is required, and its userName is sent with the request.
        val userDetails: User? = MasterLocalDao(mContext).userDetail
        progressBar.visibility = View.VISIBLE
        val call = ServerDownloadData(mContext)
            .getVoucherReportSummaryByDeptCdAndGroupByDates(userDetails!!.userName, APIUrl.APP_NAME, strFromDate, strToDate, deptCd)
        call.enqueue(object : Callback<Result> {
            // On a network failure only the progress bar is hidden; the nested list stays visible
            // with whatever it already held.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                progressBar.visibility = View.GONE
                Log.e("voucherDeptDateList Error--", "" + t.localizedMessage)
            }

            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                try {
                    progressBar.visibility = View.GONE
                    // body() is null for a non-2xx response, so the !! throws and the catch hides
                    // the list.
                    val dateList = response.body()!!.dailyVoucherSummaryDeptDateWiseList
                    // A null or empty date list hides the nested view, so an expanded department
                    // without vouchers shows nothing under its row.
                    if (dateList != null && dateList.isNotEmpty()) {
                        recyclerView.visibility = View.VISIBLE
                        val voucherAdapter = VoucherReportDepartmentWiseDateAdapter(mContext, dateList)
                        recyclerView.setHasFixedSize(true)
                        recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                        recyclerView.itemAnimator = DefaultItemAnimator()
                        recyclerView.adapter = voucherAdapter
                        voucherAdapter.notifyDataSetChanged()
                    } else {
                        recyclerView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    recyclerView.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Holds the views of one department row. The progressBar and recyclerView are handed to the
     * request so that its callback updates this row.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewDeptName: TextView = itemView.findViewById(R.id.textViewDeptName)
        var textViewPersons: TextView = itemView.findViewById(R.id.textViewPersons)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }
}
