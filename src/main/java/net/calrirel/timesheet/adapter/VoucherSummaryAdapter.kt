/*
 * Shows one card per executive summary row with that row's total, paid and unpaid amounts, and
 * inside each card a nested list of the executive's vouchers grouped by client. The top-level rows
 * come in through the constructor. Each bind queries MasterLocalDao with the row's executiveCd and
 * the fixed date range. The result goes to a new VoucherSummaryClientAdapter, which receives the
 * same dates so its own per-client lookups cover the same period.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails

/**
 * strFromDate and strToDate are never parsed here; they are passed unchanged to the DAO query and
 * to the nested adapter.
 */
class VoucherSummaryAdapter(
    val mContext: Context,
    val vouchersList: List<DailyExpenseDetails>,
    val strFromDate: String,
    val strToDate: String
) : RecyclerView.Adapter<VoucherSummaryAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looks up the item views once, when the holder is created, so binds reuse the cached
     * references.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewExpAmount: TextView
        var textViewPaid: TextView
        var textViewUnpaid: TextView
        var recyclerView: RecyclerView
        override fun onClick(v: View) {
        }

        init {
            textViewExpAmount = itemView.findViewById(R.id.textViewExpAmount) as TextView
            textViewPaid = itemView.findViewById(R.id.textViewPaid) as TextView
            textViewUnpaid = itemView.findViewById(R.id.textViewUnpaid) as TextView
            // The inner list that shows the per-client breakdown for this card's executive.
            recyclerView = itemView.findViewById<View>(R.id.recyclerView) as RecyclerView
            itemView.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voucher_summary_list, parent, false)
        return MyViewHolder(v)
    }

    /**
     * Runs for every bind, including when a scrolled-off holder is recycled, so the DAO query and
     * adapter creation repeat each time a card comes into view.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dailyExpenseDetails = vouchersList[position]
        try {
            // An amount of 500 renders as "Total" on one line and " ( 500 )" on the next; the try
            // only guards these three label writes.
            holder.textViewExpAmount.text = "Total\n ( " + dailyExpenseDetails.expAmount + " )"
            holder.textViewPaid.text = "Paid\n ( " + dailyExpenseDetails.paidAmount + " )"
            holder.textViewUnpaid.text = "Unpaid\n ( " + dailyExpenseDetails.unpaidAmount + " )"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null executiveCd throws here, so the nested list is not built for that row.
        val employee_Cd = dailyExpenseDetails.executiveCd!!
        val voucherList = getVoucherSumamryByEmployeeCdAndGroupByClientCd(
            employee_Cd,
            strFromDate,
            strToDate
        )
        // A new layout manager is set on every bind, replacing the one attached when this holder
        // last showed another executive.
        if (holder.recyclerView != null) {
            holder.recyclerView.setHasFixedSize(true)
        }
        if (holder.recyclerView != null) {
            holder.recyclerView.setLayoutManager(GridLayoutManager(mContext, 1))
        }
        if (holder.recyclerView != null) {
            holder.recyclerView.setItemAnimator(DefaultItemAnimator())
        }
        // Nested list of this executive's vouchers grouped by client
        val voucherSummaryClientAdapter =
            VoucherSummaryClientAdapter(mContext, voucherList!!, strFromDate, strToDate)
        // Swapping in the new adapter makes a recycled card show the current executive's clients
        // rather than the previous row's.
        if (holder.recyclerView != null) {
            holder.recyclerView.adapter = voucherSummaryClientAdapter
        }
        voucherSummaryClientAdapter.notifyDataSetChanged()
    }

    /**
     * Opens a new MasterLocalDao per call; the nullable result is asserted non-null by the caller.
     */
    private fun getVoucherSumamryByEmployeeCdAndGroupByClientCd(
        employee_Cd: Int,
        strFromDate: String,
        strToDate: String
    ): List<DailyExpenseDetails>? {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getVoucherSumamryByEmployeeCdAndGroupByClientCd(
            employee_Cd,
            strFromDate,
            strToDate
        )
    }

    override fun getItemCount(): Int {
        return vouchersList.size
    }
}
