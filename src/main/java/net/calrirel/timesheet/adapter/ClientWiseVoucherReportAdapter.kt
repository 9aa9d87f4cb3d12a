/*
 * Shows per-client voucher totals for a date range, with each row expanding into a nested list of
 * entries fetched from the server when it is opened. Tapping a row toggles its nested
 * RecyclerView, and opening it calls getClientwiseVoucherReportByStartDateEndDate. That method
 * reads the stored user, enqueues a Retrofit request, and fills the nested list with a
 * ClientwiseVoucherReportDateAdapter when the response arrives. The nested list's tag holds the
 * bound client code, and the callback drops any response whose tag no longer matches, so a
 * recycled row does not show another client's data. The open/closed flag lives only in the click
 * closure and resets on each bind.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

class ClientWiseVoucherReportAdapter(val mContext: Context,val vouchersList: List<DailyExpenseDetails>,val strFromDate : String,val strToDate : String) :
RecyclerView.Adapter<ClientWiseVoucherReportAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_clientwise_voucher_report_adapter, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return vouchersList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 1 = details collapsed, 0 = details expanded
        var intFlag = 1
        val pos = position
        // Shadows the parameter with a 1-based number for the label, so index 0 shows "1) name".
        // pos keeps the 0-based index for list access.
        val position = position + 1
        val obj = vouchersList[pos]
        try {
            holder.textViewClientName.text = position.toString() + ")" + " " + obj.clientName
            // A null clientName throws here, and the catch then skips setting the persons and
            // amount text.
            Log.e("", obj.clientName!!)
            holder.textViewPersons.text = obj.empCount.toString()
            holder.textViewExpAmount.text = "₹" + obj.expAmount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Records which client this holder now shows. The async callback compares against this
        // tag.
        holder.recyclerView.tag = obj.clientCd
        // Resets a recycled holder so it shows collapsed with no spinner.
        holder.recyclerView.visibility = View.GONE
        holder.progressBar.visibility = View.GONE
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerView.visibility = View.VISIBLE
                // Every expand sends a new request. Nothing is cached, so collapsing and reopening
                // fetches again.
                getClientwiseVoucherReportByStartDateEndDate(strFromDate,strToDate, obj.clientCd!!,holder.progressBar,holder.recyclerView)
                intFlag = 0
            }
        }
    }

    private fun getClientwiseVoucherReportByStartDateEndDate(strFromDate: String, strToDate: String, clientCd: Int, progressBar: ProgressBar, recyclerView: RecyclerView) {
        val masterLocalDao = MasterLocalDao(mContext)
        // The !! throws if no user is stored locally.
        val userDetails: User? = masterLocalDao.userDetail
        progressBar.visibility = View.VISIBLE
        val serverDownloadData = ServerDownloadData(mContext)
        val call =
            serverDownloadData.getClientwiseVoucherReportByStartDateEndDate(userDetails!!.userName,  APIUrl.APP_NAME, strFromDate, strToDate, clientCd)
        call.enqueue(
            object : Callback<Result> {
                override fun onFailure(call: Call<Result>, t: Throwable) {
                    // On failure only the spinner is hidden. The nested list stays visible with
                    // its previous contents.
                    progressBar.visibility = View.GONE
                    Log.e("voucherClntList Error--" , "" + t.localizedMessage)
                }

                override fun onResponse(
                    call: Call<Result>, response: Response<Result>) {
                    // If the holder was rebound to another client while the request was in flight,
                    // the response is ignored. The new bind has already hidden the spinner.
                    if (recyclerView.tag != clientCd) return
                    try {
                        progressBar.visibility = View.GONE
                        // body() is null for a non-2xx response, so the !! throws and the catch
                        // swallows it. The spinner is already hidden by then.
                        if (response.body()!!.dailyVoucherSummaryClientstrtEndDateWiseList != null) {
                            if (response.body()!!.dailyVoucherSummaryClientstrtEndDateWiseList!!
                                    .isNotEmpty()) {
                                recyclerView.visibility = View.VISIBLE
                                val voucherAdapter = ClientwiseVoucherReportDateAdapter(mContext,
                                    response.body()!!.dailyVoucherSummaryClientstrtEndDateWiseList!!)
                                // Repeats the setup from the holder's init block, then attaches a
                                // new adapter for each response.
                                recyclerView.setHasFixedSize(true)
                                val layoutManager = GridLayoutManager(mContext, 1)
                                recyclerView.layoutManager = layoutManager
                                recyclerView.itemAnimator = DefaultItemAnimator()
                                recyclerView.adapter = voucherAdapter
                                voucherAdapter.notifyDataSetChanged()
                            } else {
                                // The click flag still reads expanded, so the next tap only hides
                                // the list and resets the flag. A second tap fetches again.
                                recyclerView.visibility = View.GONE
                            }
                            Log.e("voucherSumClntvWiseList" , "" + response.body()!!.dailyVoucherSummaryClientstrtEndDateWiseList!!.size)
                        } else {
                            recyclerView.visibility = View.GONE
                            Log.e("voucherSumClntvWiseList" , "" + response.body()!!.dailyVoucherSummaryClientstrtEndDateWiseList?.size)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Looks up each view once per holder. The nested list gets a one-column grid layout here, so
     * it is ready before any adapter is attached.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        lateinit var textViewClientName: TextView
        lateinit var textViewPersons: TextView
        lateinit var textViewExpAmount: TextView
        lateinit var progressBar: ProgressBar
        lateinit var recyclerView: RecyclerView

        init {
            textViewClientName = itemView.findViewById(R.id.textViewClientName)
            textViewPersons = itemView.findViewById(R.id.textViewPersons)
            textViewExpAmount = itemView.findViewById(R.id.textViewExpAmount)
            progressBar = itemView.findViewById(R.id.progressBar)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            val layoutManager = GridLayoutManager(mContext, 1)
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
        }

    }

}
