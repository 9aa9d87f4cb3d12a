/*
 * RecyclerView adapter that lists one row per client, showing its position, employee count and
 * summed time, and lets each row expand into a nested list of date-wise entries fetched from the
 * server. Binding fills the row and collapses it, and a tap toggles the nested list, starting a
 * fresh Retrofit request on every expand. Each response builds a new
 * TaskClientWiseSummaryDateAdapter for that row's nested RecyclerView. Because holders are
 * recycled, the nested RecyclerView's tag records which task the pending request belongs to, and
 * callbacks for any other task are ignored. When the list holds exactly one client, its details
 * load straight away during binding.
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

import java.util.concurrent.ExecutionException

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskClientWiseSummaryAdapter(
    val mContext: Context,
    val taskList: List<ProjectAssigningScreen>,
    val strFromDate: String,
    val strToDate: String
) : RecyclerView.Adapter<TaskClientWiseSummaryAdapter.MyViewHolder>() {

    private val TAG = "ClientWiseSumAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_client_wise_task_reports, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val task: ProjectAssigningScreen = taskList[position]
        // 1 = details collapsed, 0 = details expanded
        var intFlag = 1

        holder.textViewClientName.setText((position + 1).toString() + ") " + task.clientName)
        holder.textViewPersons.setText("" + task.empCount)
        // Both values are added as plain ints before formatting, e.g. sumHours 120 and sumMinutes
        // 30 give 150. A null in either throws here.
        val intHoursInMinutes = (task.sumHours!!.toInt()).plus(task.sumMinutes!!.toInt())
        val strHoursInMinutes: String = Validation.convertTotalMinutesInHoursAndMinutes(intHoursInMinutes)
        holder.textViewHours.text = strHoursInMinutes
        // Clearing the tag makes any request still running for the task this holder showed before
        // drop its result when it arrives.
        holder.recyclerView.tag = null
        holder.recyclerView.visibility = View.GONE
        holder.progressBar.visibility = View.GONE

        // With a single client the row starts expanded and loads at once, and intFlag 0 makes the
        // first tap collapse it.
        if (taskList.size == 1) {
            intFlag = 0
            getClientDateWiseData(task, holder.progressBar, holder.recyclerView)
        }
        // Collapsing only hides the list and leaves a running request alone. Each expand fetches
        // the data again.
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerView.visibility = View.VISIBLE
                intFlag = 0
                getClientDateWiseData(task, holder.progressBar, holder.recyclerView)
            }
        }
    }

    fun getClientDateWiseData(
        task: ProjectAssigningScreen,
        progressBar: ProgressBar,
        recyclerView: RecyclerView
    ) {
        // Throws if no stored user detail is returned.
        val dao = MasterLocalDao(mContext).getUserDetail()
        progressBar.visibility = View.VISIBLE
        // Set before the request is sent so that both callbacks can check by identity whether this
        // view still shows the same task.
        recyclerView.tag = task
        val call = ServerDownloadData(mContext).getTaskEntryDetailByClientDateWiseReportFromServer(
            dao!!.userName,
            APIUrl.APP_NAME,
            strFromDate,
            strToDate,
            task.clientCd!!
        )
        call.enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                // Reference comparison, so a recycled holder now bound to another task, or with
                // its tag cleared, ignores this response.
                if (recyclerView.tag !== task) return
                try {
                    progressBar.visibility = View.GONE
                    // A null body makes !! throw. The catch below then hides the nested list, and
                    // the progress bar has already been hidden.
                    if (response.body()!!.dailyTaskDetailByClientDateWiseList != null) {
                        val taskClientDateWiseList: List<ProjectAssigningScreen> = response.body()!!.dailyTaskDetailByClientDateWiseList!!
                        // An empty list hides the nested view instead of attaching an empty
                        // adapter.
                        if (!taskClientDateWiseList.isNullOrEmpty()) {
                            recyclerView.visibility = View.VISIBLE
                            // A new adapter is built for each response, replacing whatever this
                            // nested view showed before.
                            val taskClientWiseSummaryDateAdapter = TaskClientWiseSummaryDateAdapter(
                                mContext,
                                strFromDate,
                                strToDate,
                                taskClientDateWiseList
                            )
                            recyclerView.setHasFixedSize(true)
                            recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            recyclerView.adapter = taskClientWiseSummaryDateAdapter
                            taskClientWiseSummaryDateAdapter.notifyDataSetChanged()
                        } else {
                            recyclerView.visibility = View.GONE
                        }

                        Log.e("taskClientDateWiseList", taskClientDateWiseList.size.toString())
                    } else {
                        recyclerView.visibility = View.GONE
                        Log.e("taskClientDateWiseList", "0")
                    }

                } catch (ex: Exception) {
                    recyclerView.visibility = View.GONE
                    ex.printStackTrace()
                }
            }

            // Only the progress bar is hidden on failure, so a row expanded by a tap stays visible
            // with its previous or empty contents.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                if (recyclerView.tag !== task) return
                progressBar.visibility = View.GONE
                Log.e("taskClientDateWiseErr", t.localizedMessage + "")
            }
        })
    }

    /**
     * Reads the summary list for one client and date range from the local DAO. The date parameters
     * shadow the constructor's dates.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskSummaryClientByClientAndFromToDate(
        clientCd: Int,
        strFromDate: String,
        strToDate: String
    ): List<ProjectAssigningScreen> {
        return MasterLocalDao(mContext).getTaskReportSummaryDateListByClientCdAndFromToDate(
            clientCd,
            strFromDate,
            strToDate
        )
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var textViewPersons: TextView = itemView.findViewById(R.id.textViewPersons)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        /**
         * Sets up the nested list once per holder. Adapters attached later reuse this layout
         * manager unless a response replaces it.
         */
        init {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = GridLayoutManager(mContext, 1)
            recyclerView.itemAnimator = DefaultItemAnimator()
        }
    }
}
