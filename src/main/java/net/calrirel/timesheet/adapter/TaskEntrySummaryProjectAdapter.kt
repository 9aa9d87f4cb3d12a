/*
 * Shows one row per project entry, with client, project, manager and a total duration, and nests
 * inside each row a RecyclerView of that project's task entries. Each bind reads the row's date,
 * resource, client and project codes and passes them through the private helper to MasterLocalDao.
 * The result goes to a new TaskEntrySummaryDetailsAdapter, so the local database is queried once
 * per bind, on the thread that binds the row.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskEntrySummaryProjectAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) :
    RecyclerView.Adapter<TaskEntrySummaryProjectAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Besides the header text views, each row holds its own inner RecyclerView, which gets a fresh
     * adapter on every bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var textViewProjectName: TextView = itemView.findViewById(R.id.textViewProjectName)
        var textViewManagerName: TextView = itemView.findViewById(R.id.textViewManagerName)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var recyclerViewDailyTasks: RecyclerView = itemView.findViewById(R.id.recyclerViewDailyTasks)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_task_entry_summary_project_list,
            parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: MyViewHolder, i: Int) {
        val item = tasksList[i]

        // Only the short code decides visibility; if it is present but clientName is null, string
        // concatenation shows "null - " before the code.
        if (TextUtils.isEmpty(
                item.clientShortCode
            )
        ) {
            viewHolder.textViewClientName.visibility = View.GONE
        } else {
            viewHolder.textViewClientName.visibility = View.VISIBLE
            viewHolder.textViewClientName.text = "" + item.clientName + " - " + item.clientShortCode
        }

        if (TextUtils.isEmpty(item.projectName)) {
            viewHolder.textViewProjectName.visibility = View.GONE
        } else {
            viewHolder.textViewProjectName.visibility = View.VISIBLE
            viewHolder.textViewProjectName.text = "" + item.projectName
        }

        if (TextUtils.isEmpty(item.managerName)) {
            viewHolder.textViewManagerName.visibility = View.GONE
        } else {
            viewHolder.textViewManagerName.visibility = View.VISIBLE
            viewHolder.textViewManagerName.text = "" + item.managerName
        }

        // A null or non-numeric sum is caught and printed here. The hours view is then hidden.
        try {
            // Both sums are parsed with String.toInt as base-10 integers, so a null, "" or "1.5"
            // throws and lands in the catch below.
            val sumHours = item.sumHours!!.toInt()
            val sumMinutes = item.sumMinutes!!.toInt()
            val allSumMinutes = sumHours + sumMinutes

            val duration = Validation.convertTotalMinutesInHoursAndMinutes(allSumMinutes)

            if (!TextUtils.isEmpty(item.sumHours)) {
                viewHolder.textViewHours.visibility = View.VISIBLE
                viewHolder.textViewHours.text = duration
            } else {
                viewHolder.textViewHours.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewHolder.textViewHours.visibility = View.GONE
        }

        // These values are forced with !! outside the try, so a null date, resource, client or
        // project code throws during binding instead of hiding a view.
        val assignDate = item.assignDate
        val employeeCd = item.resourceCd!!
        val clientCd = item.clientCd!!
        val projectCd = item.projectCd!!
        val tasksList = getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
            assignDate!!, employeeCd, clientCd, projectCd
        )
        // The query result is forced non-null too; building a new inner adapter per bind keeps a
        // recycled row from showing the tasks of the project it held before.
        val adapter = TaskEntrySummaryDetailsAdapter(mContext, tasksList!!)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        // Tells the inner list that its own size does not change when its adapter's contents
        // change.
        viewHolder.recyclerViewDailyTasks.setHasFixedSize(true)
        viewHolder.recyclerViewDailyTasks.layoutManager = layoutManager
        viewHolder.recyclerViewDailyTasks.itemAnimator = DefaultItemAnimator()
        viewHolder.recyclerViewDailyTasks.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
        assignDate: String, employeeCd: Int,
        clientCd: Int,
        projectCd: Int
    ): List<ProjectAssigningScreen>? {
        // Creates a new MasterLocalDao from the adapter's context on every call and returns its
        // list, which may be null.
        val mLocalDao = MasterLocalDao(mContext)
        return mLocalDao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
            assignDate, employeeCd,
            clientCd, projectCd
        )
    }
}
