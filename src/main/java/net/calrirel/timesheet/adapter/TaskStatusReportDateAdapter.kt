/*
 * Shows one row per assigned date and, on demand, the task statuses recorded for that date.
 * Tapping a collapsed row reads the stored user, requests that date's list from the server through
 * ServerDownloadData, and puts the result into the row's nested list through a
 * TaskStatusReportEmpAdapter. Tapping the row again hides that list. Each holder keeps its own
 * expand state in intFlag, and binding resets it, so a recycled row always starts collapsed.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskStatusReportDateAdapter(val mContext: Context, var taskList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskStatusReportDateAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)

        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        var linearLayout: LinearLayout = itemView.findViewById(R.id.linear)

        // 1 = collapsed (next click loads and expands), 0 = expanded
        var intFlag = 1

        init {

            // Fixed size plus a one-column grid gives the nested per-date list a plain vertical
            // layout.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(mContext, 1)
            recyclerView.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_status_report_date_list, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val task = taskList[position]

        // Holders are recycled, so this reset stops a reused row from showing the previous date's
        // expanded list or adapter.
        holder.linearLayout.visibility = View.GONE
        holder.intFlag = 1
        holder.recyclerView.adapter = null
        /** Date  */
        val dateOld = SimpleDateFormat("yyyy-MM-dd")
        val dateNew = SimpleDateFormat("E, dd MMM yyyy")
        // assignDate must match yyyy-MM-dd; any other form makes parse throw ParseException during
        // binding.
        val dates = dateOld.parse(task.assignDate)

        val strIssueDate = dateNew.format(dates)
        // Numbering is 1-based, so position 0 shows "1) " before the formatted date.
        holder.textViewDate.text = (position + 1).toString() + ") " + strIssueDate

        holder.itemView.setOnClickListener { view ->
            if (holder.intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                holder.linearLayout.visibility = View.GONE
                holder.intFlag = 1

            } else if (holder.intFlag == 1) {
                holder.recyclerView.visibility = View.VISIBLE
                holder.linearLayout.visibility = View.VISIBLE
                // The user is read from local storage on every expand tap, not cached in the
                // adapter.
                val masterLocalDao = MasterLocalDao(mContext)
                val user = masterLocalDao.getUserDetail()


                val serverDownloadData = ServerDownloadData(mContext)
                serverDownloadData.getTaskEntryStatusByDateReportFromServer(user.userName, APIUrl.APP_NAME, task.assignDate!!)
                        .enqueue(object : Callback<Result> {
                            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                                // The response can arrive after this holder has been rebound to
                                // another item. The check compares the date now at the holder's
                                // position with the captured one and drops stale results. If the
                                // holder is detached, adapterPosition is -1, getOrNull yields
                                // null, and the response is ignored.
                                if (taskList.getOrNull(holder.adapterPosition)?.assignDate != task.assignDate) return

                                // A null body makes the !! throw; the catch logs it and the row
                                // stays expanded without data.
                                try {
                                    if (response.body()!!.dailyTaskStatusByDateList!= null) {
                                        val dailyTaskStatusByDateList = response.body()!!.dailyTaskStatusByDateList!!
                                        if (!dailyTaskStatusByDateList.isEmpty()) {
                                            holder.recyclerView.visibility = View.VISIBLE
                                            // A new nested adapter is built on each expand, so a
                                            // collapse and re-expand always requests and shows
                                            // fresh data.
                                            val adapter = TaskStatusReportEmpAdapter(mContext, dailyTaskStatusByDateList, task.assignDate!!)
                                            holder.recyclerView.adapter = adapter
                                            adapter.notifyDataSetChanged()
                                        } else {
                                            holder.recyclerView.visibility = View.GONE
                                        }
                                        Log.e("taskStatusList", "" + response.body()!!.dailyTaskStatusByDateList!!.size)
                                    } else {
                                        holder.recyclerView.visibility = View.GONE
                                        Log.e("taskStatusList", "" + response.body()!!.dailyTaskStatusByDateList?.size)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // On failure the row stays expanded but empty, and intFlag is already
                            // 0, so the next tap collapses it.
                            override fun onFailure(call: Call<Result>, t: Throwable) {
                                Log.e("taskStatus Error--", t.localizedMessage + "")
                            }
                        })
                // The flag flips right after enqueue, not in the callback, so a second tap
                // collapses the row even while the request is still pending.
                holder.intFlag = 0

            }
        }
    }

}
