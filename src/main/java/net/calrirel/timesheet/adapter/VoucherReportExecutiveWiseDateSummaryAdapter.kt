/*
 * Shows one row per expense date, with the date reformatted for reading and the day's total amount
 * in rupees. Each row has a nested list of that date's voucher entries, filled by
 * VoucherReportExecutiveWiseByDateDetailAdapter. Tapping a row toggles the nested list. When the
 * list holds a single date, that row starts expanded. The expanded or collapsed state lives in a
 * local flag captured by the click lambda, so it is reset on every bind rather than kept per item.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.User

class VoucherReportExecutiveWiseDateSummaryAdapter(val mContext: Context, val tasksList: List<DailyExpenseDetails>) : RecyclerView.Adapter<VoucherReportExecutiveWiseDateSummaryAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    /**
     * This is assigned from the local DAO in each holder's init, so the value read by the most
     * recently created holder is the one kept.
     */
    private var user: User? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var progressBar: ProgressBar
        var textViewDateName: TextView
        var textViewTotalDateAmount: TextView
        var recyclerViewVouchers: RecyclerView

        init {

            progressBar = itemView.findViewById(R.id.progressBar)
            textViewDateName = itemView.findViewById(R.id.textViewDateName)
            textViewTotalDateAmount = itemView.findViewById(R.id.textViewTotalDateAmount)
            recyclerViewVouchers = itemView.findViewById(R.id.recyclerViewVouchers)
            user = MasterLocalDao(mContext).userDetail

            // click listener
            itemView.setOnClickListener(this)
        }

        // no action on click
        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_report_executive_wise_date_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // 1 = voucher details collapsed, 0 = expanded
        var intFlag = 1
        val nPosition = position + 1
        // expDate must match yyyy-MM-dd, and it is rewritten with the pattern "E, dd MMM yyyy": a
        // short day name, then the day, a short month name and a four-digit year, in the device's
        // default locale.
        val dfFrom = SimpleDateFormat("yyyy-MM-dd")
        val dfTo = SimpleDateFormat("dd/MM/yyyy")
        val sdf = SimpleDateFormat("E, dd MMM yyyy")

        val details = tasksList[position]
        try {

            // A null or badly formatted expDate throws here and goes to the catch. The date and
            // total text then keep the values from the holder's previous binding.
            val strDateFrom: Date = dfFrom.parse(details.expDate)
            val strTodayDate = sdf.format(strDateFrom)

            holder.textViewDateName.text = "$nPosition) " + strTodayDate
            holder.textViewTotalDateAmount.text = "\u20B9" + details.expAmount

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A one-date report expands straight away, so its vouchers are visible without a tap.
        if (tasksList.size == 1) {
            getVoucherDetailData(details, holder.recyclerViewVouchers)
            intFlag = 0
        } else {
            // Collapsing here also hides a nested list left open on a recycled holder.
            holder.recyclerViewVouchers.visibility = View.GONE
        }

        val view: View? = holder.itemView
        if (view != null) {
            // The listener is replaced on every bind. It captures this bind's details and intFlag,
            // so a tap always acts on the current position, starting from the state set just
            // above.
            view.setOnClickListener {
                if (intFlag == 0) {
                    if (holder.recyclerViewVouchers != null) {
                        holder.recyclerViewVouchers.visibility = View.GONE
                    }
                    intFlag = 1
                } else if (intFlag == 1) {
                    // Each expand builds and attaches a new detail adapter rather than reusing the
                    // earlier one.
                    getVoucherDetailData(details, holder.recyclerViewVouchers)
                    intFlag = 0
                }
            }
        }
    }

    /**
     * Does nothing when voucherDetailList is null, so the view keeps its current visibility. An
     * empty list hides the view. A non-empty list shows the view in a one-column grid, which lays
     * it out as a plain vertical list.
     */
    private fun getVoucherDetailData(voucher: DailyExpenseDetails, recyclerViewVouchers: RecyclerView) {
        if (voucher.voucherDetailList != null) {
            if (voucher.voucherDetailList!!.size > 0) {
                recyclerViewVouchers.visibility = View.VISIBLE
                recyclerViewVouchers.setHasFixedSize(true)
                recyclerViewVouchers.layoutManager = GridLayoutManager(mContext, 1)
                recyclerViewVouchers.itemAnimator = DefaultItemAnimator()
                val mAdapter = VoucherReportExecutiveWiseByDateDetailAdapter(mContext, voucher.voucherDetailList!!)
                recyclerViewVouchers.adapter = mAdapter
                mAdapter.notifyDataSetChanged()
            } else {
                recyclerViewVouchers.visibility = View.GONE
            }
        }
    }

    /**
     * The number of date rows equals the size of tasksList.
     */
    override fun getItemCount(): Int {
        return tasksList.size
    }
}
