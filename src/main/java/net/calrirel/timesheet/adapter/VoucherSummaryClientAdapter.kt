/*
 * Renders one row per client group for an executive, showing election name, client code with
 * party, and the total, paid and unpaid amounts. Tapping a row toggles an inner detail list. Each
 * expanding tap queries MasterLocalDao with the row's executiveCd and clientCd for the date range
 * and shows the result through VoucherSummaryDetailsAdapter. The expanded state lives only in a
 * local flag captured by the click handler, so every bind starts collapsed.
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
 * voucherList holds the grouped rows supplied by the parent adapter; the dates are forwarded to
 * each detail query.
 */
class VoucherSummaryClientAdapter(
    val mContext: Context,
    val voucherList: List<DailyExpenseDetails>,
    val strFromDate: String,
    val strToDate: String
) : RecyclerView.Adapter<VoucherSummaryClientAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewElectionName: TextView
        var textViewClientName: TextView
        var textViewTotal: TextView
        var textViewPaid: TextView
        var textViewUnpaid: TextView
        var recyclerView: RecyclerView
        override fun onClick(v: View) {}

        init {
            textViewElectionName = itemView.findViewById(R.id.textViewElectionName) as TextView
            textViewClientName = itemView.findViewById(R.id.textViewClientName) as TextView
            textViewTotal = itemView.findViewById(R.id.textViewTotal) as TextView
            textViewPaid = itemView.findViewById(R.id.textViewPaid) as TextView
            textViewUnpaid = itemView.findViewById(R.id.textViewUnpaid) as TextView
            // The detail list; it stays hidden until the row is tapped.
            recyclerView = itemView.findViewById<View>(R.id.recyclerView) as RecyclerView
            itemView.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_voucher_summary_client_list,
            parent,
            false
        )
        return MyViewHolder(v)
    }

    /**
     * Each bind creates a fresh flag and click handler for the row being shown.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 1 = details hidden (load and show on tap), 0 = details shown (hide on tap)
        var intFlag = 1
        // Resets visibility because a recycled holder may still be expanded from a previous row;
        // this matches intFlag starting at 1.
        holder.recyclerView.visibility = View.GONE
        val dailyExpenseDetails = voucherList!![position]
        // Prefixing with "" turns a null field into the text "null" instead of failing.
        holder.textViewElectionName.text = "" + dailyExpenseDetails.electionName
        holder.textViewClientName.text =
            dailyExpenseDetails.clientShortCode + " - " + dailyExpenseDetails.party
        holder.textViewTotal.text = "" + dailyExpenseDetails.expAmount
        holder.textViewPaid.text = "" + dailyExpenseDetails.paidAmount
        holder.textViewUnpaid.text = "" + dailyExpenseDetails.unpaidAmount
        if (holder.itemView != null) {
            // This listener replaces the one set in the holder's init. Trace: first tap sees 1,
            // shows and loads details, and sets 0; second tap hides and sets 1; a third tap
            // queries the DAO again.
            holder.itemView.setOnClickListener(View.OnClickListener {
                if (intFlag == 0) {
                    if (holder.recyclerView != null) {
                        holder.recyclerView.visibility = View.GONE
                    }
                    intFlag = 1
                } else if (intFlag == 1) {
                    if (holder.recyclerView != null) {
                        holder.recyclerView.visibility = View.VISIBLE
                    }
                    // Both codes are asserted non-null, so a row missing either throws on tap, not
                    // on bind.
                    val employee_Cd = dailyExpenseDetails.executiveCd!!
                    val client_Cd = dailyExpenseDetails.clientCd!!
                    val expenseList = getVoucherSumamryByEmployeeCdAndClientCd(
                        employee_Cd,
                        client_Cd,
                        strFromDate,
                        strToDate
                    )
                    if (holder.recyclerView != null) {
                        holder.recyclerView.setHasFixedSize(true)
                    }
                    if (holder.recyclerView != null) {
                        holder.recyclerView.setLayoutManager(GridLayoutManager(mContext, 1))
                    }
                    if (holder.recyclerView != null) {
                        holder.recyclerView.setItemAnimator(DefaultItemAnimator())
                    }
                    // The DAO's nullable result is asserted non-null before it reaches the details
                    // adapter.
                    val adapter = VoucherSummaryDetailsAdapter(mContext, expenseList!!)
                    if (holder.recyclerView != null) {
                        holder.recyclerView.adapter = adapter
                    }
                    adapter!!.notifyDataSetChanged()
                    // Set only after the list is filled, so a throw above leaves the row in the
                    // collapsed state.
                    intFlag = 0
                }
            })
        }
    }

    /**
     * The count follows voucherList, so the number of rows is fixed at construction.
     */
    override fun getItemCount(): Int {
        return voucherList!!.size
    }

    /**
     * Same per-call DAO pattern as the parent adapter, narrowed to a single client.
     */
    private fun getVoucherSumamryByEmployeeCdAndClientCd(
        employee_Cd: Int,
        client_Cd: Int,
        strFromDate: String,
        strToDate: String
    ): List<DailyExpenseDetails>? {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getVoucherSumamryByEmployeeCdAndClientCd(
            employee_Cd,
            client_Cd,
            strFromDate,
            strToDate
        )
    }
}
