/*
 * Shows one row per expense date for a department, with its formatted date, employee count and
 * amount, each row expanding into a nested employee list. Unlike the server-backed date report,
 * the nested rows come from the voucherDetailList already held in each DailyExpenseDetails, so no
 * request is made. Each bind resets the row to collapsed, except when the list holds exactly one
 * date, and a tap then toggles between the two states.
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

import java.text.SimpleDateFormat

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails

class VoucherReportDepartmentWiseDateAdapter(val mContext: Context, val voucherList: List<DailyExpenseDetails>) :
    RecyclerView.Adapter<VoucherReportDepartmentWiseDateAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDateName: TextView = itemView.findViewById(R.id.textViewDateName) as TextView
        var textViewPersons: TextView = itemView.findViewById(R.id.textViewPersons) as TextView
        var textViewExpenseAmount: TextView =
            itemView.findViewById(R.id.textViewExpenseAmount) as TextView
        var recyclerView: RecyclerView =
            itemView.findViewById(R.id.recyclerView) as RecyclerView

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_departmentwise_voucher_report_date, parent, false
        )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val voucherData = voucherList.get(position)
        val currentPos = position + 1
        // The date parse and all three text updates share one try block, so a null or badly
        // formatted expDate skips every setText and only prints the stack trace.
        try {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("E, dd MMM yyyy")
            val date = sdf1.parse(voucherData.expDate)
            val formattedDate = sdf2.format(date)

            holder.textViewDateName.text = "$currentPos) $formattedDate"
            holder.textViewPersons.text = "${voucherData.empCount}"
            // With expAmount 250 this reads "₹250".
            holder.textViewExpenseAmount.text = "₹${voucherData.expAmount}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A single entry is shown expanded right away
        var intFlag = 1
        // Holders are recycled, so the nested list is hidden on every bind before the single-entry
        // case may open it again.
        holder.recyclerView.visibility = View.GONE
        if (voucherList.size == 1) {
            intFlag = 0
            getVoucherDetailData(voucherData, holder.recyclerView)
        }

        // Opening only rebuilds the nested list from data already in memory, so reopening a row
        // shows the same entries without waiting.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                getVoucherDetailData(voucherData, holder.recyclerView)
                intFlag = 0
            }
        })


    }

    override fun getItemCount(): Int {
        return voucherList.size
    }

    /**
     * With a null voucherDetailList nothing changes and the nested list keeps its current
     * visibility; an empty list is hidden, and a non-empty one gets a fresh adapter in a
     * one-column grid.
     */
    private fun getVoucherDetailData(voucher: DailyExpenseDetails, recyclerView: RecyclerView) {
        if (voucher.voucherDetailList != null) {

            if (voucher.voucherDetailList!!.size > 0) {
                recyclerView.visibility = View.VISIBLE
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                recyclerView.itemAnimator = DefaultItemAnimator()
                val adapter =
                    VoucherReportDeptWiseEmpListAdapter(mContext, voucher.voucherDetailList!!)
                recyclerView.adapter = adapter
                adapter.notifyDataSetChanged()
            } else {
                recyclerView.visibility = View.GONE
            }

        }
    }

}
