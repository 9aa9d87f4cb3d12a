/*
 * Shows one numbered row per executive expense summary, with the employee name and a rupee total,
 * and lets each row open a nested list of per-date voucher summaries. onBindViewHolder fills the
 * row and installs a click toggle. The opening click calls
 * getVoucherReportSummaryByExecutiveCdAndGroupByDates, which asks the server for that executive's
 * summaries between the adapter's from and to dates; its Retrofit callback then builds a child
 * adapter for the row's nested list. Each nested list is tagged with its executive code, so a
 * reply that arrives after the holder was rebound to another executive is ignored.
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
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The two date strings are sent unchanged with every per-executive request, and tasksList supplies
 * both the rows and their executive codes.
 */
class VoucherExecutiveWiseSummaryAdapter(
    val mContext: Context,
    val tasksList: List<DailyExpenseDetails>,
    val strFromDate: String,
    val strToDate: String
) :
    RecyclerView.Adapter<VoucherExecutiveWiseSummaryAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    private var progressBar: ProgressBar? = null
    private var recyclerViewDates: RecyclerView? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * The listener set in init is replaced by the one onBindViewHolder installs on every bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewEmpName: TextView = itemView.findViewById<View>(R.id.textViewEmpName) as TextView
        var textViewTotal: TextView = itemView.findViewById<View>(R.id.textViewTotal) as TextView
        var recyclerViewDates: RecyclerView =
            itemView.findViewById<View>(R.id.recyclerViewDates) as RecyclerView
        var progressBar: ProgressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voucher_reports_executive_wise, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Numbering is one-based: position 0 shows as "1) " followed by the employee name.
        val i = position + 1
        val dailyExpenseDetails = tasksList[position]
        // The list's tag names the executive this holder now shows; replies for another are dropped.
        holder.recyclerViewDates.tag = dailyExpenseDetails.executiveCd
        holder.progressBar.visibility = View.GONE
        try {
            holder.textViewEmpName.text = i.toString() + ") " + dailyExpenseDetails.employeeName
            holder.textViewTotal.text = "₹" + dailyExpenseDetails.expAmount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var intFlag = 1 // 1: next click loads and shows the dates, 0: next click hides them
        // intFlag is a local captured by this lambda, so each bind resets the toggle and the next
        // click fetches again. Closing only hides the list, and every opening sends a new request
        // instead of reusing an earlier reply.
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                holder.recyclerViewDates.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                recyclerViewDates?.visibility = View.VISIBLE
                // executiveCd must be non-null here, or the click throws.
                getVoucherReportSummaryByExecutiveCdAndGroupByDates(
                    dailyExpenseDetails.executiveCd!!,
                    holder.progressBar,
                    holder.recyclerViewDates
                )
                intFlag = 0
            }
        }
    }

    private fun getVoucherReportSummaryByExecutiveCdAndGroupByDates(
        executiveCd: Int,
        progressBar: ProgressBar,
        recyclerViewDates: RecyclerView
    ) {
        // The user name from the stored user detail is sent with the application name, the date
        // range and the executive code.
        val userDetail = MasterLocalDao(mContext).userDetail
        progressBar.visibility = View.VISIBLE
        val serverDownloadData = ServerDownloadData(mContext)
        serverDownloadData.getVoucherReportSummaryByExecutiveCdAndGroupByDates(
            userDetail!!.userName,
            APIUrl.APP_NAME,
            strFromDate,
            strToDate,
            executiveCd
        ).enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                // The tag holds the boxed code, so != compares by value. A mismatch means the
                // holder now shows another executive.
                if (recyclerViewDates.tag != executiveCd) return
                try {
                    // The spinner is hidden before the body is read, so a null body, which throws
                    // into the catch below, still leaves no spinner.
                    progressBar.visibility = View.GONE
                    if (response.body()!!.dailyVoucherSummaryExctvSummList != null) {
                        if (!response.body()!!.dailyVoucherSummaryExctvSummList!!
                                .isEmpty()
                        ) {
                            recyclerViewDates.visibility = View.VISIBLE
                            // Each reply sets a new child adapter and a single-column layout,
                            // replacing whatever an earlier opening left in the nested list.
                            val mAdapter = VoucherReportExecutiveWiseDateSummaryAdapter(
                                mContext,
                                response.body()!!.dailyVoucherSummaryExctvSummList!!
                            )
                            recyclerViewDates.setHasFixedSize(true)
                            recyclerViewDates.layoutManager =
                                GridLayoutManager(mContext, 1)
                            recyclerViewDates.itemAnimator = DefaultItemAnimator()
                            recyclerViewDates.adapter = mAdapter
                            mAdapter.notifyDataSetChanged()
                        } else {
                            // An empty reply keeps the list hidden instead of showing it empty.
                            recyclerViewDates.visibility = View.GONE
                        }
                        Log.e(
                            "dlyExpDetlsWiseList",
                            java.lang.String.valueOf(response.body()!!.dailyVoucherSummaryExctvSummList!!.size)
                        )
                    } else {
                        recyclerViewDates.visibility = View.GONE
                        Log.e(
                            "dlyExpDetlsWiseList",
                            java.lang.String.valueOf(response.body()!!.dailyVoucherSummaryExctvSummList?.size)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // This is the same staleness check as in onResponse. On a current failure only the
                // spinner is cleared and the message logged.
                if (recyclerViewDates.tag != executiveCd) return
                progressBar.visibility = View.GONE
                Log.e("dlyExpDetlsLst Error--", t.localizedMessage + "")
            }
        })
    }

    /**
     * There is one row per summary entry.
     */
    override fun getItemCount(): Int {
        return tasksList.size
    }
}
