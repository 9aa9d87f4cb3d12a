/*
 * Fills the nested per-date list with one row per voucher, showing the employee name and a
 * rupee-prefixed amount. It is created fresh by
 * `ClientwiseVoucherReportDateAdapter.getVoucherDetailData` each time a date row expands.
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

class ClientwiseVoucherReportEmpAdapter(var mContext: Context, var voucherList : List<DailyExpenseDetails>) :
    RecyclerView.Adapter<ClientwiseVoucherReportEmpAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        //Inflate the layout, initialize the View Holder
        val v: View = LayoutInflater.from(mContext).inflate(R.layout.item_clientwise_voucher_report_emp, parent, false)
        val viewHolder =
            MyViewHolder(
                v
            )
        return viewHolder
    }

    override fun getItemCount() = voucherList.size

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewEmpName: TextView
        var textViewExpAmount: TextView

        init {
            textViewEmpName = itemView.findViewById(R.id.textViewEmpName)
            textViewExpAmount = itemView.findViewById(R.id.textViewExpAmount)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Entries of the nested list use the same `DailyExpenseDetails` type as the date rows.
        var voucherObj: DailyExpenseDetails = voucherList[position]

        holder.textViewEmpName.text = voucherObj.employeeName
        holder.textViewExpAmount.text = "\u20B9" + voucherObj.expAmount
    }

}
