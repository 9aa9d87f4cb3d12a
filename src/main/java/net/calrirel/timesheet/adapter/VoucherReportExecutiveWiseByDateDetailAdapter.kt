/*
 * Renders one row per expense entry: a numbered project name, the department, the expense
 * category, an amount in rupees coloured by voucher status, and a description and three remarks
 * that are shown only when they have text. The holder looks up its eight text views once, when it
 * is created. onBindViewHolder then fills them for each position, and getItemCount limits
 * positions to the list's size. The summary adapter builds one of these for each expanded date
 * row.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails

/**
 * tasksList is read by position on every bind, so the row count and contents follow whatever list
 * is passed in.
 */
class VoucherReportExecutiveWiseByDateDetailAdapter(val mContext: Context, val tasksList: List<DailyExpenseDetails>) : RecyclerView.Adapter<VoucherReportExecutiveWiseByDateDetailAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looking the views up here, once per inflated row, spares each bind a search of the layout.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var textViewProjectName: TextView
        var textViewDepartmentName: TextView
        var textViewExpCatName: TextView
        var textViewExpAmount: TextView
        var textViewDescription: TextView
        var textViewRemark1: TextView
        var textViewRemark2: TextView
        var textViewRemark3: TextView

        init {
            textViewProjectName = itemView.findViewById(R.id.textViewProjectName)
            textViewDepartmentName = itemView.findViewById(R.id.textViewDepartmentName)
            textViewExpCatName = itemView.findViewById(R.id.textViewExpCatName)
            textViewExpAmount = itemView.findViewById(R.id.textViewExpAmount)
            textViewDescription = itemView.findViewById(R.id.textViewDescription)
            textViewRemark1 = itemView.findViewById(R.id.textViewRemark1)
            textViewRemark2 = itemView.findViewById(R.id.textViewRemark2)
            textViewRemark3 = itemView.findViewById(R.id.textViewRemark3)

            // click listener
            itemView.setOnClickListener(this)
        }

        // no action on click
        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_report_executive_wise_date_detailed_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Every view is set on each bind, and visibility is set both ways, because a recycled holder
     * still shows the previous row's text, colour and visibility. For example, position 0 shows
     * "1. " followed by the project name.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var intFlag = 0
        val nPosition = position + 1
        val details = tasksList[position]
        try {
            holder.textViewProjectName.text = "$nPosition. ${details.projectName}"
            holder.textViewDepartmentName.text = "${details.departmentName}"
            holder.textViewExpCatName.text = "${details.expCatName}"
            val intVoucherStatus = details.voucherStatus
            // The amount is shown exactly as stored, after the rupee sign and a space; no number
            // formatting is applied.
            holder.textViewExpAmount.text = "\u20b9 " + details.expAmount
            Log.e("", "$intVoucherStatus")
            // Only a status of exactly 1 turns the amount green. A null status, or any other value
            // such as 0 or 2, turns it red.
            if (intVoucherStatus == null || intVoucherStatus != 1) {
                holder.textViewExpAmount.setTextColor(Color.RED)
            } else {
                holder.textViewExpAmount.setTextColor(Color.GREEN)
            }
            // TextUtils.isEmpty is true for both null and "". In either case the view is GONE and
            // takes no space, so the rows below it move up.
            if (!TextUtils.isEmpty(details.description)) {
                holder.textViewDescription.visibility = View.VISIBLE
                holder.textViewDescription.text = details.description
            } else {
                holder.textViewDescription.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(details.remark1)) {
                holder.textViewRemark1.visibility = View.VISIBLE
                holder.textViewRemark1.text = details.remark1
            } else {
                holder.textViewRemark1.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(details.remark2)) {
                holder.textViewRemark2.visibility = View.VISIBLE
                holder.textViewRemark2.text = details.remark2
            } else {
                holder.textViewRemark2.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(details.remark3)) {
                holder.textViewRemark3.visibility = View.VISIBLE
                holder.textViewRemark3.text = details.remark3
            } else {
                holder.textViewRemark3.visibility = View.GONE
            }
        } catch (e: Exception) {
            // If anything above throws, the views set before the failure keep their new values and
            // the rest keep the recycled row's values.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }
}
