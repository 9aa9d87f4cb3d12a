/*
 * Lists expense entries grouped by date, each row showing the formatted date, employee count and
 * rupee amount, with a nested list of per-employee vouchers. The nested list is filled by
 * `getVoucherDetailData`, which builds a new `ClientwiseVoucherReportEmpAdapter` from the entry's
 * `voucherDetailList`. Tapping a row toggles that nested list. When the report has exactly one
 * date, its detail is expanded as soon as it binds.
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
import java.util.Date

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.User

class ClientwiseVoucherReportDateAdapter(val mContext: Context, val voucherList : List<DailyExpenseDetails>) :
    RecyclerView.Adapter<ClientwiseVoucherReportDateAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    private var user: User? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        //Inflate the layout, initialize the View Holder
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_clientwise_voucher_report_date, parent, false)
        val viewHolder =
            MyViewHolder(
                v
            )
        return viewHolder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val expObj: DailyExpenseDetails = voucherList[position]
        // Expansion state lives only in this bind, captured by the click lambda: 1 means collapsed
        // and 0 means expanded. A rebind resets it, so scrolled-back rows start collapsed.
        var intFlag = 1
        // Hiding first stops a recycled holder from keeping the previous row's expanded list.
        holder.recyclerView.visibility = View.GONE
        val int_position: Int = position + 1
        try {
            // Both formatters use the default locale. A parse failure is caught below, which
            // leaves the texts unset and attaches no click listener.
            val inSDF = SimpleDateFormat("yyyy-MM-dd")
            val outSDF = SimpleDateFormat("E, dd MMM yyyy")
            val date: Date = inSDF.parse(expObj.expDate)
            val strDate = outSDF.format(date)
            // Position 2 yields the prefix "3) ".
            holder.textViewDateName.setText("$int_position) $strDate")
            holder.textViewPersons.setText("" + expObj.empCount)
            holder.textViewExpAmount.setText("\u20B9"+ expObj.expAmount)

            // With one date, the list opens at once and the flag is set to 0, so the first tap
            // collapses it.
            if(voucherList.size == 1){
                getVoucherDetailData(expObj, holder.recyclerView)
                intFlag = 0;
            }

            // toggles the employee detail list of this date
            holder.itemView.setOnClickListener{
                if(intFlag == 0){
                        holder.recyclerView.visibility = View.GONE
                        intFlag = 1;

                }else if(intFlag == 1){
                    // Each expand rebuilds the nested adapter from scratch; collapsing only hides
                    // it.
                    holder.recyclerView.visibility = View.VISIBLE
                    getVoucherDetailData(expObj, holder.recyclerView)
                    intFlag = 0;
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null `voucherDetailList` leaves visibility as it is, so the list stays visible if the
     * caller already showed it. An empty list hides it.
     */
    private fun getVoucherDetailData(expObj: DailyExpenseDetails, recyclerView : RecyclerView) {
        val dataList = expObj.voucherDetailList
        if (dataList != null) {
            if (dataList.size > 0) {
                recyclerView.visibility = View.VISIBLE
                recyclerView.setHasFixedSize(true)
                // This replaces the single-column layout manager already set in the holder's init.
                recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                recyclerView.itemAnimator = DefaultItemAnimator();

                val adapter = ClientwiseVoucherReportEmpAdapter(mContext, dataList)
                recyclerView.adapter = adapter
                adapter.notifyDataSetChanged()
            } else {
                recyclerView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount() = voucherList.size

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewDateName: TextView
        var textViewPersons: TextView
        var textViewExpAmount: TextView
        /**
         * Each holder sets up its nested list once, with a one-column grid and the default
         * animator.
         */
        var recyclerView : RecyclerView

        init {
            textViewDateName = itemView.findViewById(R.id.textViewDateName)
            textViewPersons = itemView.findViewById(R.id.textViewPersons)
            textViewExpAmount = itemView.findViewById(R.id.textViewExpAmount)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = GridLayoutManager(mContext, 1)
            recyclerView.itemAnimator = DefaultItemAnimator()


        }
    }
}
