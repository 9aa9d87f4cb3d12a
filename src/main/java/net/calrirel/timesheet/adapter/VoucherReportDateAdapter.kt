/*
 * Shows one row per expense date, with its formatted date, paid/total voucher count and amount.
 * Tapping a row opens a nested list of that day's expense details, fetched from the server through
 * ServerDownloadData, and tapping again closes it. The row's nested RecyclerView is tagged with
 * its date when bound, and the asynchronous response checks that tag before filling the list. The
 * `user` field is refreshed from MasterLocalDao on every bind and read when the request is built,
 * so a row must be bound before its tap can fire a request.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * voucherList is indexed directly by adapter position, so its size is the row count.
 */
class VoucherReportDateAdapter(val mContext: Context, val voucherList: List<DailyExpenseDetails>) :
    RecyclerView.Adapter<VoucherReportDateAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    var user: User? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setOnVoucherDateItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * The click listener attached to itemView here is replaced by the one set in onBindViewHolder,
     * because setOnClickListener keeps only the latest listener.
     */
    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate) as TextView
        var imgWhatsApp: ImageView = itemView.findViewById(R.id.imgWhatsApp) as ImageView
        var textViewExpenseAmount: TextView =
            itemView.findViewById(R.id.textViewExpenseAmount) as TextView
        var textViewVoucherStatus: TextView =
            itemView.findViewById(R.id.textViewVoucherStatus) as TextView
        var recyclerViewDailyTasks: RecyclerView =
            itemView.findViewById(R.id.recyclerViewDailyTasks) as RecyclerView
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar) as ProgressBar

        init {
            imgWhatsApp.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_voucher_report_date_list, parent, false
        )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val voucherData = voucherList.get(position)

        // sdf1 reads the stored yyyy-MM-dd value and sdf2 prints it as short weekday, day, short
        // month name and year; sdf is not used in this method.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd")
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val sdf2 = SimpleDateFormat("E, dd MMM yyyy")

        val expDate = voucherData.expDate
        // A null expDate throws at the !! and a value not matching yyyy-MM-dd makes parse throw;
        // neither is caught here, so binding that row fails.
        val date = sdf1.parse(expDate!!)
        val formattedDate = sdf2.format(date!!)

        // The number shown is one-based, so position 0 reads "1) " before the date.
        holder.textViewDate.setText("${(position + 1)}) " + formattedDate)
        // With paidVouchers 3 and totalVouchers 5 this reads "3/5".
        holder.textViewVoucherStatus.setText("${voucherData.paidVouchers}/${voucherData.totalVouchers}")
        holder.textViewExpenseAmount.setText("₹ ${voucherData.expAmount}/-")

        // 1 means collapsed and 0 means expanded; the click lambda captures this local, so each
        // bind, including a rebind of a recycled holder, starts collapsed.
        var intFlag = 1

        val dbh = MasterLocalDao(mContext)
        user = dbh.userDetail
        // The date tag lets the response callback tell whether this holder still shows the same
        // date by the time the server answers.
        holder.recyclerViewDailyTasks.tag = "${voucherData.expDate}"

        // Toggle the day's voucher list: collapse if shown, otherwise load it from the server
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (intFlag == 0) {
                holder.recyclerViewDailyTasks.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                var expenseDate =  "${voucherData.expDate}"
                holder.recyclerViewDailyTasks.visibility = View.VISIBLE
                // Each expand issues a new request, so collapsing and reopening fetches the list
                // again instead of reusing the earlier result.
                getVochersReportByDateFromServer(
                    holder.progressBar,
                    holder.recyclerViewDailyTasks!!,
                    expenseDate)
                intFlag = 0
            }
        })


    }

    override fun getItemCount(): Int {
        return voucherList.size
    }

    /**
     * Shows the progress bar, requests the details for one date using the bound user's name and
     * APIUrl.APP_NAME, and fills the passed RecyclerView when the answer arrives; `user` must
     * already be set, or the !! throws.
     */
    private fun getVochersReportByDateFromServer(progressBar: ProgressBar, recyclerViewDailyTasks: RecyclerView, date : String) {
        progressBar.visibility = View.VISIBLE


        val serverDownloadData = ServerDownloadData(mContext)
        val call = serverDownloadData.getDailyExpenseDetailsReportByDateFromServer(user!!.userName,APIUrl.APP_NAME,date)
        call.enqueue(object : Callback<Result> {

            // Retrofit on Android delivers these callbacks on the main thread, so the views are
            // updated directly.
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                try {

                    // The progress bar is hidden first, so it also goes away when the row was
                    // recycled or the body is null.
                    progressBar.visibility = View.GONE
                    // If the holder was rebound to another date while waiting, the tag no longer
                    // matches and this response is dropped.
                    if (recyclerViewDailyTasks.tag != date) return
                    // A null body, such as on an unsuccessful HTTP status, throws here and ends in
                    // the catch below with the list left as it was.
                    if (response.body()!!.dailyExpenseByDateDetailList != null) {
                        val dailyExpenseDetailsList: List<DailyExpenseDetails> =
                            response.body()!!.dailyExpenseByDateDetailList!!
                        if (!dailyExpenseDetailsList.isEmpty()) {
                            recyclerViewDailyTasks.visibility = View.VISIBLE

                            // A new adapter is built for every response, replacing whatever the
                            // nested list showed before.
                            val adapter = VoucherReportDetailSummaryAdapter(mContext, dailyExpenseDetailsList)
                            recyclerViewDailyTasks.setHasFixedSize(true)
                            // A grid with a span count of 1 lays the details out as a single
                            // vertical column.
                            recyclerViewDailyTasks.layoutManager = GridLayoutManager(mContext,1)
                            recyclerViewDailyTasks.itemAnimator = DefaultItemAnimator()
                            recyclerViewDailyTasks.adapter = adapter
                            adapter.notifyDataSetChanged()

                        } else {
                            recyclerViewDailyTasks.visibility = View.GONE

                        }
                        Log.e("dailyExpenseDetailsList", "${response.body()!!.dailyExpenseByDateDetailList!!.size}")

                    } else {
                        recyclerViewDailyTasks.visibility = View.GONE
                        Log.e("dailyExpenseDetailsList", "${response.body()!!.dailyExpenseByDateDetailList?.size}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only the progress bar is reset on a network failure; the nested list keeps the
            // visibility set when the row was tapped.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                progressBar.visibility = View.GONE
                Log.e("dlyExpDetlsLst Error--", "${t.localizedMessage}")

            }
        })
    }

}
