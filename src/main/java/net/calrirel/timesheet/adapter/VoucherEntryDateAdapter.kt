/*
 * Lists expense entries one row per item, showing a numbered, reformatted date and a paid or
 * unpaid status. Each row also holds a nested VoucherEntryAdapter with every entry for that row's
 * date and executive. onBindViewHolder parses expDate as yyyy-MM-dd, formats it for display, and
 * sets the status. It then asks MasterLocalDao for the matching entries and attaches a new inner
 * adapter to the row's own RecyclerView. Every bind creates new formatters, a new DAO and a new
 * inner adapter, and queries the database again.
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

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutionException

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails

class VoucherEntryDateAdapter(val mContext: Context,
    val dailyExpenseDetailsArrayList: List<DailyExpenseDetails>
) :
    RecyclerView.Adapter<VoucherEntryDateAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voucher_entry_date_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * expDate must be non-null and start with text matching yyyy-MM-dd, otherwise parse throws and
     * binding fails.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dailyExpenseDetailsArrayList[position]
        val simpleDateFormatExpenseDate: DateFormat =
            SimpleDateFormat("yyyy-MM-dd")
        val simpleDateFormatDate: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        // E and MMM use the default locale's short weekday and month names.
        val simpleDateFormatUi: DateFormat = SimpleDateFormat("E, dd MMM yyyy")
        val expenseDate = simpleDateFormatExpenseDate.parse(data.expDate)
        val dateToShow = simpleDateFormatUi.format(expenseDate)
        // The number comes from position + 1, so the first row is prefixed "1) ".
        holder.textViewDate.setText((position + 1).toString() + ") " + dateToShow)
        // Only a voucherStatus of exactly 1 shows "Paid", while null, 0, 2 or any other value
        // shows "Unpaid".
        if (data.voucherStatus == null || data.voucherStatus != 1) {
            holder.textViewVoucherStatus.text = "Unpaid"
        } else {
            holder.textViewVoucherStatus.text = "Paid"
        }
        // Both expDate and executiveCd must be non-null, or !! throws a NullPointerException. The
        // query runs synchronously on the binding thread each time a row is bound or rebound while
        // scrolling.
        val voucherEntryListByDateAndEmployeeCd: List<DailyExpenseDetails> =
            getVoucherEntryListByDateAndEmployeeCd(
                data.expDate!!,
                data.executiveCd!!
            )
        // The nested list is set up again on every bind. A GridLayoutManager with a span count of
        // 1 gives a single column.
        holder.recyclerViewDailyTasks?.setHasFixedSize(true)
        holder.recyclerViewDailyTasks?.layoutManager = GridLayoutManager(mContext, 1)
        holder.recyclerViewDailyTasks?.itemAnimator = DefaultItemAnimator()
        // The new adapter replaces any inner adapter left on a recycled row.
        val voucherEntryAdapter = VoucherEntryAdapter(mContext, voucherEntryListByDateAndEmployeeCd)
        holder.recyclerViewDailyTasks?.adapter = voucherEntryAdapter
        voucherEntryAdapter.notifyDataSetChanged()
    }

    /**
     * Builds a new MasterLocalDao from the adapter's context on each call and returns its list as
     * is.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getVoucherEntryListByDateAndEmployeeCd(
        expDate: String,
        employee_Cd: Int
    ): List<DailyExpenseDetails> {
        val dao: MasterLocalDao = MasterLocalDao(mContext)
        return dao.getVoucherEntryListByDateAndEmployeeCdList(expDate, employee_Cd)
    }

    /**
     * The count is always the size of the list passed to the constructor.
     */
    override fun getItemCount(): Int {
        return dailyExpenseDetailsArrayList.size
    }

    /**
     * Looks up the date text, status text and nested list once and registers itself to receive
     * taps on the row.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewDate: TextView
        var textViewVoucherStatus: TextView
        var recyclerViewDailyTasks: RecyclerView

        init {
            textViewDate = itemView.findViewById(R.id.textViewDate)
            textViewVoucherStatus = itemView.findViewById(R.id.textViewVoucherStatus)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyVouchers)
            itemView.setOnClickListener(this)
        }

        /**
         * Taps on the date row are received here but do nothing.
         */
        override fun onClick(v: View) {}
    }
}
