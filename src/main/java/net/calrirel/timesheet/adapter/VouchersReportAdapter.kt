/*
 * Binds voucher rows with a numbered, reformatted date, the employee, the category, a rupee
 * amount, an optional description and a coloured status label. Each bind reparses the expDate
 * string and fills its views from that DailyExpenseDetails alone. The rows have no click handling
 * and no nested lists.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.DailyExpenseDetails

/**
 * Lists the paid or unpaid vouchers of the Voucher Status tabs: date, employee, category, amount,
 * description and status. A status of 0 is unpaid, any other value paid.
 */
class VouchersReportAdapter(val mContext: Context, val vouchersList: List<DailyExpenseDetails>) :
    RecyclerView.Adapter<VouchersReportAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var textViewEmpName: TextView = itemView.findViewById(R.id.textViewEmpName)
        var textViewExpCatName: TextView = itemView.findViewById(R.id.textViewExpCatName)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)
        var textViewVoucherStatus: TextView = itemView.findViewById(R.id.textViewVoucherStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_vouchers_report, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return vouchersList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val voucher = vouchersList[position]
        // A date that is not yyyy-MM-dd is shown as it came.
        var strDate = "" + voucher.expDate
        try {
            // Example: "2024-03-05" becomes "Tue, 05 Mar 2024". Both formats use the device
            // default locale, so day and month names follow it. A null or unparsable date ends in
            // the catch.
            val date = SimpleDateFormat("yyyy-MM-dd").parse(voucher.expDate)
            strDate = SimpleDateFormat("E, dd MMM yyyy").format(date!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Numbering starts at 1 from the adapter position.
        holder.textViewDate.text = (position + 1).toString() + ") " + strDate
        holder.textViewEmpName.text = voucher.employeeName
        holder.textViewExpCatName.text = voucher.expCatName
        holder.textViewExpAmount.text = "\u20B9" + voucher.expAmount
        // The description is shown only when non-empty. Visibility is set on both branches because
        // a recycled holder may carry the other state.
        if (!TextUtils.isEmpty(voucher.description)) {
            holder.textViewDescription.visibility = View.VISIBLE
            holder.textViewDescription.text = voucher.description
        } else {
            holder.textViewDescription.visibility = View.GONE
        }
        if (voucher.voucherStatus == 0) {
            holder.textViewVoucherStatus.text = "Unpaid"
            // The single-argument Resources.getColor resolves the colour without a theme.
            holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorRed))
        } else {
            holder.textViewVoucherStatus.text = "Paid"
            holder.textViewVoucherStatus.setTextColor(mContext.resources.getColor(R.color.colorGreen))
        }
    }
}
