/*
 * Shows one row per client, with the client's name and code, a formatted total time and a nested
 * list of project-wise task details. Rows come from the list given to the constructor. Each bind
 * reads the stored user from MasterLocalDao and starts an asynchronous Retrofit call keyed by
 * assignDate, departmentCd, resourceCd and clientCd. When the call returns, it fills that row's
 * nested RecyclerView through a new TaskDeptDateEmpClientProjectWiseDetailAdapter. A request is
 * sent on every bind, so rows that scroll back into view fetch their details again.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskDeptDateEmpClientWiseDetailAdapter(val mContext: Context, tasksList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskDeptDateEmpClientWiseDetailAdapter.MyViewHolder>() {
    val tasksList: List<ProjectAssigningScreen>
    private var itemClickListener: ItemClickListener? = null
    /**
     * A later call replaces the stored listener, since only one is held.
     */
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looks up the row's three views once when the holder is created, so each rebind reuses them
     * instead of searching the layout again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewClientName: TextView
        var textViewHours: TextView
        var recyclerViewDailyTasks: RecyclerView
        override fun onClick(v: View) {}

        init {
            textViewClientName = itemView.findViewById(R.id.textViewClientName)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyTasks)
            itemView.setOnClickListener(this)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task_entry_dept_emp_client_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val task: ProjectAssigningScreen = tasksList[position]
        // The client label appears only when a short code exists, shown for example as "North -
        // N"; otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(task.clientShortCode)) {
            holder.textViewClientName.setVisibility(View.VISIBLE)
            holder.textViewClientName.setText(task.clientName + " - " + task.clientShortCode)
        } else {
            holder.textViewClientName.setVisibility(View.GONE)
        }
        // Only sumHours is checked for emptiness, yet sumMinutes is also parsed with !!, so both
        // must be present and numeric or bind throws. The two parsed values are added and the sum
        // is formatted by Validation.convertTotalMinutesInHoursAndMinutes.
        if (!TextUtils.isEmpty(task.sumHours)) {
            val totalTime: Int = Integer.parseInt(task.sumHours!!) + Integer.parseInt(task.sumMinutes!!)
            val hoursMinutes: String = Validation.convertTotalMinutesInHoursAndMinutes(totalTime)
            holder.textViewHours.setVisibility(View.VISIBLE)
            holder.textViewHours.setText(hoursMinutes)
        } else {
            holder.textViewHours.setVisibility(View.GONE)
        }
        // The logged-in user is read on every bind, and user!! throws if no user is stored
        // locally.
        val localDao = MasterLocalDao(mContext)
        val user: User? = localDao.userDetail
        val db = ServerDownloadData(mContext)
        // Loads the project-wise task details of this row from the server into the nested list
        db.getTaskEntryDetailByDeptDateEmpClientProjectWiseReportFromServer(user!!.userName, APIUrl.APP_NAME,
                task.assignDate!!, task.departmentCd!!, task.resourceCd!!, task.clientCd!!).enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                // The holder may have been recycled for another row while the request was in
                // flight; the response is dropped so it cannot fill the wrong row's nested list.
                if (holder.adapterPosition != position) return
                // Exceptions here, including those from the !! on a null body, are printed rather
                // than allowed to crash the callback.
                try {
                    if (response.body()!!.dailyTaskDetailByDeptDateEmpClientProjectWiseList != null) {
                        if (!response.body()!!.dailyTaskDetailByDeptDateEmpClientProjectWiseList!!.isEmpty()) {
                            holder.recyclerViewDailyTasks.setVisibility(View.VISIBLE)
                            holder.recyclerViewDailyTasks.setHasFixedSize(true)
                            // A one-column grid lays the project entries out as a vertical list.
                            holder.recyclerViewDailyTasks.setLayoutManager(GridLayoutManager(mContext, 1))
                            holder.recyclerViewDailyTasks.setItemAnimator(DefaultItemAnimator())
                            // A new nested adapter is built for each response, so data from a
                            // previous bind of this holder is replaced.
                            val mAdapter = TaskDeptDateEmpClientProjectWiseDetailAdapter(mContext, response.body()!!.dailyTaskDetailByDeptDateEmpClientProjectWiseList!!)
                            holder.recyclerViewDailyTasks.setAdapter(mAdapter)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            // An empty result hides the nested list so the row shows only its
                            // client and time.
                            holder.recyclerViewDailyTasks.setVisibility(View.GONE)
                        }
                        val taskDetDeptDateWiseList: List<ProjectAssigningScreen> = response.body()!!.dailyTaskDetailByDeptDateEmpClientProjectWiseList!!
                        Log.e("taskDetDeptDateWiseList", taskDetDeptDateWiseList.size.toString())
                    } else {
                        holder.recyclerViewDailyTasks.setVisibility(View.GONE)
                        val taskDetDeptDateWiseList: List<ProjectAssigningScreen> = response.body()!!.dailyTaskDetailByDeptDateEmpClientProjectWiseList!!
                        Log.e("taskDetDeptDateWiseList", taskDetDeptDateWiseList.size.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure is only logged, and the nested list keeps whatever visibility it
            // had from a previous bind.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                Log.e("taskDetDeptDateWiseErr", t.getLocalizedMessage() + "")
            }
        })
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    /**
     * Reads task entries for the given date, employee and client from the local database, grouped
     * by project code.
     */
    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(assignDate: String, employee_Cd: Int, clientCd: Int): List<ProjectAssigningScreen>? {
        val localDao = MasterLocalDao(mContext)
        return localDao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(assignDate, employee_Cd, clientCd)
    }

    init {
        this.tasksList = tasksList
    }
}
