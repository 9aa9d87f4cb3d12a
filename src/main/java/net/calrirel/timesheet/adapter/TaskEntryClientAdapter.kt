/*
 * Binds one row per client for a single employee and date. Each row shows the client name, with
 * its short code when present, and a total formatted from summed minutes. While binding a row it
 * queries MasterLocalDao for that client's entries grouped by project. It then installs a new
 * TaskEntrySummaryProjectAdapter in the row's own nested RecyclerView.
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
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

/**
 * One row per client of a day's task entries, with its total time; the client's projects and
 * their tasks are listed under it.
 */
class TaskEntryClientAdapter(val mContext: Context, val tasksList: List<ProjectAssigningScreen>) :
    RecyclerView.Adapter<TaskEntryClientAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var textViewTotalHours: TextView = itemView.findViewById(R.id.textViewTotalHours)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_entry_client, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val screen = tasksList[position]
        // TextUtils.isEmpty treats null and empty alike, so a client without a short code shows
        // its name alone.
        if (!TextUtils.isEmpty(screen.clientShortCode)) {
            holder.textViewClientName.text = "" + screen.clientName + " - " + screen.clientShortCode
        } else {
            holder.textViewClientName.text = "" + screen.clientName
        }
        // A null sum or unparsable text throws into the catch, and the total view then keeps
        // whatever text it already had. Example: entries "2.30" and "1.15" give SumHours 180 and
        // SumMinutes 45, which is 225 minutes.
        try {
            // The two sums are added and treated as one count of minutes, as in the date rows.
            val intTotalMinutes: Int = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()
            holder.textViewTotalHours.text = Validation.convertTotalMinutesInHoursAndMinutes(intTotalMinutes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs a database query during each bind. The !! on assignDate, resourceCd and clientCd
        // throw if the screen row lacks any of them.
        val projectList = getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            screen.assignDate!!, screen.resourceCd!!, screen.clientCd!!
        )
        // The nested list gets a single-column grid and a fresh adapter on every bind, so a
        // recycled holder never keeps the previous client's projects.
        holder.recyclerView.setHasFixedSize(true)
        holder.recyclerView.layoutManager = GridLayoutManager(mContext, 1)
        holder.recyclerView.itemAnimator = DefaultItemAnimator()
        // The !! throws if the DAO returns null instead of a list.
        val mAdapter = TaskEntrySummaryProjectAdapter(mContext, projectList!!)
        holder.recyclerView.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
        date: String, employee_Cd: Int, client_Cd: Int
    ): List<ProjectAssigningScreen>? {
        val dao = MasterLocalDao(mContext)
        return dao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(date, employee_Cd, client_Cd)
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }
}
