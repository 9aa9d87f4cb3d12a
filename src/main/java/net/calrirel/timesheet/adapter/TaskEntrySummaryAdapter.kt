/*
 * Shows one card per ProjectAssigningScreen, with separate day and time labels and a nested list
 * of that resource's task summaries grouped by client within a fixed date range. onBindViewHolder
 * fills the labels, then calls getTaskEntrySumamryByEmployeeCdAndGroupByClientCd, which asks
 * MasterLocalDao for the grouped rows. Those rows go to a new TaskEntrySummaryClientAdapter on the
 * row's inner RecyclerView. The same from and to dates set at construction are passed down, so the
 * nested level queries the same range.
 */
package net.calrirel.timesheet.adapter

import android.annotation.SuppressLint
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
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

/**
 * Rows follow tasksList by position, and getItemCount is its size; the two date strings are shared
 * by every row and passed to the nested adapter.
 */
class TaskEntrySummaryAdapter(val mContext: Context, val tasksList: List<ProjectAssigningScreen>, val strFromDate: String, val strToDate: String) : RecyclerView.Adapter<TaskEntrySummaryAdapter.MyViewHolder> () {
    private var itemClickListener: ItemClickListener? = null

    public fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The two labels and the inner list are looked up once at inflation and reused each time the
     * holder is rebound.
     */
    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDays: TextView = itemView.findViewById(R.id.textViewDays)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        override fun onClick(v: View) {
        }

        init {
            itemView.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task_entry_summary_list, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var screen = tasksList[position]
        var totalMinutes=0
        try {
            // Both fields are added and passed on as one minute count. A null field or failed
            // conversion goes to the catch, which resets both texts.
            totalMinutes = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()
            var h_mm=Validation.convertTotalMinutesInHoursAndMinutes(totalMinutes)
            holder.textViewDays.setText("Days\n( "+ screen.daysCnt + " )")
            holder.textViewHours.setText("Hrs\n( "+ h_mm +" )")
        } catch (e: Exception) {
            e.printStackTrace()
            // The day count needs no conversion, so it is still shown on failure; only the time
            // label is emptied.
            holder.textViewDays.setText("Days\n( "+ screen.daysCnt + " )")
            holder.textViewHours.setText("")
        }

        // resourceCd is forced non-null outside the try, so a null code throws from
        // onBindViewHolder rather than leaving the row partly filled.
        var taskEntryList = getTaskEntrySumamryByEmployeeCdAndGroupByClientCd( screen.resourceCd!!, strFromDate, strToDate)

        holder.recyclerView?.setHasFixedSize(true)
        // A span count of 1 puts one client summary per line.
        holder.recyclerView?.layoutManager = GridLayoutManager(mContext, 1)
        holder.recyclerView?.itemAnimator = DefaultItemAnimator()

        // Each bind installs a new inner adapter, so a recycled holder drops the previous row's
        // client list; the dates are passed on for the client level's own queries, and a null list
        // throws here.
        val adapter = TaskEntrySummaryClientAdapter(mContext, taskEntryList!!, strFromDate, strToDate)

        holder.recyclerView?.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    /**
     * Builds a new MasterLocalDao on each call and returns its result as is, which may be null;
     * the caller forces it non-null.
     */
    private fun getTaskEntrySumamryByEmployeeCdAndGroupByClientCd(employee_Cd: Int, strFromDate: String, strToDate: String): List<ProjectAssigningScreen>? {
        var myTaskEntryTimesheetLocalDao=MasterLocalDao(mContext)
        var taskEntryList = myTaskEntryTimesheetLocalDao.getTaskEntrySumamryByEmployeeCdAndGroupByClientCd( employee_Cd, strFromDate, strToDate)
        return taskEntryList
    }

    override fun getItemCount() = tasksList.size
}
