/*
 * Shows one row per project with its name and summed time. Each row's nested list is filled from
 * that project's own dailyTaskDetailList through TaskClientWiseSummaryDetailsAdapter. All data
 * comes in the constructor list, which the employee adapter builds from a server response, so no
 * fetch happens here.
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
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskClientWiseSummaryProjectAdapter(
        var mContext: Context, val taskList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskClientWiseSummaryProjectAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewProjectName: TextView
        var textViewHours: TextView
        var recyclerView: RecyclerView

        init {
            textViewProjectName = itemView.findViewById(R.id.textViewProjectName)
            textViewHours = itemView.findViewById(R.id.textViewHours)

            recyclerView = itemView.findViewById(R.id.recyclerView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Rows are inflated with the context given to the constructor rather than the parent's
        // context.
        val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_client_wise_project_task_report, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskList!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val assignList = taskList!![position]
        val projectName = assignList.projectName
        // As in the employee rows, both fields are added as they are and the sum is formatted as
        // total minutes; a null in either throws.
        val totalMin = assignList.sumHours!!.toInt() + assignList.sumMinutes!!.toInt()
       var timeH = Validation.convertTotalMinutesInHoursAndMinutes(totalMin)

        holder.textViewProjectName.setText(projectName )
        holder.textViewHours.setText(timeH)

        // A nested details adapter is built only when the project has at least one detail entry;
        // null and empty lists both take the else branch.
        if (assignList.dailyTaskDetailList!= null && assignList.dailyTaskDetailList!!.size > 0){

            holder.recyclerView.setHasFixedSize(true)
            holder.recyclerView.setLayoutManager(GridLayoutManager(mContext,1))
            holder.recyclerView.setItemAnimator(DefaultItemAnimator())
            val adapter = TaskClientWiseSummaryDetailsAdapter(mContext!!, assignList.dailyTaskDetailList!!)

            holder.recyclerView.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            // Clearing the adapter keeps a recycled holder from still showing the previous
            // project's details.
            holder.recyclerView.adapter = null
        }

    }

    /**
     * This private helper delegates to the local DAO by date, employee, client and project codes.
     */
    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(assignDate: String, employeeCd: Int, clientCd: Int, projectCd: Int): List<ProjectAssigningScreen> {
        val masterLocal = MasterLocalDao(mContext!!)
        return masterLocal.getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(assignDate, employeeCd, clientCd, projectCd)
    }

}
