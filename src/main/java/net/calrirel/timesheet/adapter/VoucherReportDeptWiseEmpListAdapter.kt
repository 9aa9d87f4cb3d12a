/*
 * Binds a flat list of DailyExpenseDetails into rows of employee name and amount, inflating
 * item_voucher_report_deptwise_emp from the adapter's own context. Each bind reads only the
 * employeeName and expAmount fields of its position.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.DailyExpenseDetails

/**
 * Lists the per-employee voucher amounts of one department date; rows take no clicks.
 */
class VoucherReportDeptWiseEmpListAdapter(var mContext: Context, var voucherList: List<DailyExpenseDetails>) :
    RecyclerView.Adapter<VoucherReportDeptWiseEmpListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflates from mContext rather than the parent's context, so rows take the theme of the
        // context the adapter was built with.
        val v: View = LayoutInflater.from(mContext).inflate(R.layout.item_voucher_report_deptwise_emp, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount() = voucherList.size

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewEmpName: TextView = itemView.findViewById(R.id.textViewEmpName)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val voucherObj: DailyExpenseDetails = voucherList[position]
        holder.textViewEmpName.text = voucherObj.employeeName
        holder.textViewExpAmount.text = "\u20B9" + voucherObj.expAmount
    }
}
