/*
 * Shows one row per daily expense record with photo, employee name and amount, and expands a row
 * on tap into a nested list of that employee's expenses for that date. Binding resets each
 * recycled holder to collapsed, loads the logged-in user from the local DB into `user`, and tags
 * the nested list with the bound record. Expanding calls the server with that user, the record's
 * date and executive code. The response is saved to the local DB, read back and shown through
 * `VouchersReportSummaryAdapter`. The tag lets callbacks that arrive after the holder was rebound
 * be dropped.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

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

class VoucherReportDetailSummaryAdapter(val mContext: Context,
                                        val voucherList: List<DailyExpenseDetails>) : RecyclerView.Adapter<VoucherReportDetailSummaryAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    /**
     * Refreshed from the local DB on every bind and read with `!!` when fetching, so a fetch needs
     * at least one bind first; clicks are only wired up in bind, which guarantees that.
     */
    var user: User? = null


    private val TAG = "VoucherReportDetail"
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var imgPhoto: ImageView = itemView.findViewById(R.id.imgPhoto)
        var textViewEmpName: TextView = itemView.findViewById(R.id.textViewEmpName)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
        var textViewExpand: TextView = itemView.findViewById(R.id.textViewExpand)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        /**
         * Per-holder expand state (0 expanded, 1 collapsed); holders are reused, so bind resets it
         * to 1 along with the arrow and list visibility.
         */
        var intFlag = 1

        init {
            // `onBindViewHolder` later replaces this listener with its own lambda, so the
            // `onClick` below does not run once a row is bound.
            itemView.setOnClickListener(this@MyViewHolder)
        }

        override fun onClick(v: View) {

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_report_detail_summary_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val voucherDetails = voucherList[position]
        user = MasterLocalDao(mContext).userDetail
        val date = voucherDetails.expDate
        Log.d(TAG, "Date" + date)
        val executiveCd = voucherDetails.executiveCd
        // The record object itself becomes the tag; the fetch captures it and its callbacks
        // compare by identity, so a reply for an item the holder no longer shows is dropped.
        holder.recyclerView.tag = voucherDetails
        // These resets undo an expanded state left over from whatever item this holder showed
        // before.
        holder.progressBar.visibility = View.GONE
        holder.intFlag = 1
        holder.recyclerView.visibility = View.GONE
        holder.textViewExpand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_theme_24dp, 0, 0, 0)

        // A null or empty photo, or one that is not a valid URL, falls back to the logo drawable;
        // only valid URLs go to Glide.
        if (voucherDetails.profilePhoto != null && !TextUtils.isEmpty(voucherDetails.profilePhoto)) {
            if (URLUtil.isValidUrl(voucherDetails.profilePhoto)) {
                Glide.with(mContext).load(voucherDetails.profilePhoto).into(holder.imgPhoto)
            } else
                holder.imgPhoto.setImageResource(R.drawable.logo)
        } else
            holder.imgPhoto.setImageResource(R.drawable.logo)

        try {
            holder.textViewEmpName.text = voucherDetails.employeeName
            // For an `expAmount` of 250 this shows "₹ 250/-".
            holder.textViewExpAmount.text = "\u20B9 " + voucherDetails.expAmount + "/-"

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Toggles the detail list below the row; intFlag 1 means collapsed
        holder.itemView.setOnClickListener {
            if (holder.intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                holder.textViewExpand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_theme_24dp, 0, 0, 0)
                holder.intFlag = 1
            } else if (holder.intFlag == 1) {
                // Every expand starts a fresh request; collapsing only hides the list and does not
                // cancel a request still in flight.
                getVochersReportByDateandEmployeeCdFromServer(holder.progressBar, holder.recyclerView, date, executiveCd)
                holder.recyclerView.visibility = View.VISIBLE
                holder.textViewExpand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up_theme_24dp, 0, 0, 0)
                holder.intFlag = 0

            }
        }
    }


    /**
     * Shows the progress bar and enqueues an async call; the callbacks fill or hide `recyclerView`
     * only if its tag is still the one captured here.
     */
    private fun getVochersReportByDateandEmployeeCdFromServer(progressBar: ProgressBar, recyclerView: RecyclerView?, date: String?, EmployeeCd: Int?) {
        progressBar.visibility = View.VISIBLE
        // Captured before the call so the callbacks can tell whether the holder was rebound
        // meanwhile.
        val requestTag = recyclerView?.tag
        val serverDownloadData = ServerDownloadData(mContext)
        val call = serverDownloadData.getDailyExpenseDetailsReportByDateAndEmployeeCdFromServer(user!!.userName, APIUrl.APP_NAME,
                date, EmployeeCd)
        call.enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                if (recyclerView?.tag !== requestTag) return
                try {
                    // Hidden first inside the try, so the spinner also goes away if a later `!!`
                    // throws (for example on a null body).
                    progressBar.visibility = View.GONE
                    if (response.body()!!.dailyExpenseByDateAndEmployeeCdDetailList != null) {
                        val dailyExpenseByDateAndEmpCdList = response.body()!!.dailyExpenseByDateAndEmployeeCdDetailList
                        if (!dailyExpenseByDateAndEmpCdList!!.isEmpty()) {
                            // The server rows are written locally and then re-read by date and
                            // code, so the nested list shows the local DB's rows rather than the
                            // response object.
                            MasterLocalDao(mContext).addDailyExpenseDetailsFromServerToLocalDb(dailyExpenseByDateAndEmpCdList)
                            val dailyExpenseLocalList = MasterLocalDao(mContext).getVoucherEntryListByDateAndEmployeeCdList(date!!, EmployeeCd!!)
                            recyclerView!!.visibility = View.VISIBLE
                            val summaryAdapter = VouchersReportSummaryAdapter(mContext, dailyExpenseLocalList!!)
                            if (recyclerView != null) {
                                recyclerView.setHasFixedSize(true)
                            }
                            if (recyclerView != null) {
                                // A grid with span 1 lays the nested rows out as a single column.
                                recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                            }
                            if (recyclerView != null) {
                                recyclerView.itemAnimator = DefaultItemAnimator()
                            }
                            recyclerView!!.adapter = summaryAdapter
                            summaryAdapter.notifyDataSetChanged()

                        } else {
                            // An empty server list hides the nested list even though the click
                            // handler made it visible.
                            recyclerView!!.visibility = View.GONE
                        }

                        val dailyExpenseListFromserivice = response.body()!!.dailyExpenseByDateAndEmployeeCdDetailList
                        Log.e("dailyExpenseEmpList", dailyExpenseListFromserivice!!.size.toString() + "")
                    } else {
                        // A null list from the server also leaves the row with no visible details.
                        recyclerView!!.visibility = View.GONE
                        val dailyExpenseListFromserivice = response.body()!!.dailyExpenseByDateAndEmployeeCdDetailList
                        Log.e("dailyExpenseEmpList", dailyExpenseListFromserivice?.size.toString() + "")
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // On failure the nested list stays visible but empty, as the click handler set it,
                // and only the spinner is hidden.
                if (recyclerView?.tag !== requestTag) return
                progressBar.visibility = View.GONE
                Log.e("dalyExpEmpList Error--", t.localizedMessage + "")
            }
        })
    }


    /**
     * One row per entry in the list passed to the constructor.
     */
    override fun getItemCount(): Int {
        return voucherList.size
    }


}
