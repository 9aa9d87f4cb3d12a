/*
 * Shows one row per ProjectAssigningScreen, each a project with its daily total time and a nested
 * RecyclerView listing that project's daily tasks. onBindViewHolder fills the project name and
 * adds the entry's sumHours and sumMinutes into one count for
 * Validation.convertTotalMinutesInHoursAndMinutes. It then hands dailyTaskDetailList to a fresh
 * TaskDeptDateEmpClientProjectDetailAdapter. The manager name view is always hidden. A private
 * helper can query MasterLocalDao for the task entries of one date, employee, client and project.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskDeptDateEmpClientProjectWiseDetailAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) :
    RecyclerView.Adapter<TaskDeptDateEmpClientProjectWiseDetailAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_task_entry_dept_emp_client_project_list, parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val `object` = tasksList[position]

        //projectName
        if (!TextUtils.isEmpty(`object`.projectName)) {
            holder.textViewProjectName.visibility = View.VISIBLE
            holder.textViewProjectName.text = """${`object`.projectName}"""
        } else {
            holder.textViewProjectName.visibility = View.GONE
        }

        //managerName
        holder.textViewManagerName.visibility = View.GONE

        //dailyTotalHours
        if (!TextUtils.isEmpty(`object`.sumHours)) {
            // sumMinutes must be non-null whenever sumHours has text, and both must parse as
            // integers or parseInt throws. The two values are added, so "120" and "30" give 150,
            // which is passed on as a minute total.
            val totalMinutes =
                Integer.parseInt(`object`.sumHours!!) + Integer.parseInt(`object`.sumMinutes!!)
            val totalHours =
                Validation.convertTotalMinutesInHoursAndMinutes(totalMinutes)
            holder.textViewHours.visibility = View.VISIBLE
            holder.textViewHours.text = totalHours
        } else {
            holder.textViewHours.visibility = View.GONE
        }

        //DailyTaskDetailList
        holder.recyclerViewDailyTasks.adapter = null
        // The nested adapter was cleared just before this check, so a recycled holder never keeps
        // the previous row's tasks. A null or empty list leaves the nested list without an
        // adapter.
        if (`object`.dailyTaskDetailList != null) {
            if (`object`.dailyTaskDetailList!!.size > 0) {
                if (holder.recyclerViewDailyTasks != null) {
                    // Fixed size, a one-column GridLayoutManager and a default animator are set
                    // again on each bind that has tasks.
                    holder.recyclerViewDailyTasks.setHasFixedSize(true)
                }
                if (holder.recyclerViewDailyTasks != null) {
                    holder.recyclerViewDailyTasks.layoutManager =
                        GridLayoutManager(mContext, 1)
                }
                if (holder.recyclerViewDailyTasks != null) {
                    holder.recyclerViewDailyTasks.itemAnimator =
                        DefaultItemAnimator()
                }
                // Each bind builds a new child adapter over this entry's own list, so nested rows
                // show only what is in dailyTaskDetailList at bind time.
                val taskDetailAdapter = TaskDeptDateEmpClientProjectDetailAdapter(
                    mContext,
                    `object`.dailyTaskDetailList!!
                )
                if (holder.recyclerViewDailyTasks != null) {
                    holder.recyclerViewDailyTasks.adapter = taskDetailAdapter
                }
                taskDetailAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewProjectName: TextView = itemView.findViewById(R.id.textViewProjectName)
        var textViewManagerName: TextView = itemView.findViewById(R.id.textViewManagerName)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        /**
         * Assigned in init rather than at declaration; the holder also registers itself as the
         * row's click handler.
         */
        var recyclerViewDailyTasks: RecyclerView
        override fun onClick(v: View) {}
        init {
            itemView.setOnClickListener(this)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyTasks)
        }
    }

    /**
     * Opens a MasterLocalDao on the adapter's context and returns its task entries matching the
     * given assign date, employee, client and project codes.
     */
    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
        assignDate: String,
        employee_Cd: Int,
        clientCd: Int,
        projectCd: Int
    ): List<ProjectAssigningScreen> {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
            assignDate, employee_Cd, clientCd,
            projectCd
        )
    }
}
