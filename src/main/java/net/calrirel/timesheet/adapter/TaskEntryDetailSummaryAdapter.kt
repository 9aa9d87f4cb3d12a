/*
 * Shows one card per ProjectAssigningScreen, with a header holding its day count and combined time
 * and a nested list of that resource's task entries within a fixed date range. onCreateViewHolder
 * inflates the row layout. onBindViewHolder formats the header, queries MasterLocalDao by
 * resourceCd and the two dates, and gives the result to a new TaskEntryDateAdapter on the row's
 * inner RecyclerView. Every row shares the same from and to dates set at construction.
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
 * Rows follow tasksList by position, and getItemCount is its size; strFromDate and strToDate go
 * unchanged to every row's query.
 */
class TaskEntryDetailSummaryAdapter(val mContext: Context, val tasksList: List<ProjectAssigningScreen>, val strFromDate: String, val strToDate: String) : RecyclerView.Adapter<TaskEntryDetailSummaryAdapter.MyViewHolder> () {
    private var itemClickListener: ItemClickListener? = null

    public fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The header text view and inner list are looked up once at inflation and reused each time the
     * holder is rebound.
     */
    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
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
                .inflate(R.layout.item_task_entry_detail_summary_list, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var screen = tasksList[position]
        var totalMinutes=0
        try {
            // Both fields are added and passed on as one minute count. A null field or failed
            // conversion goes to the catch, which clears the row's text.
            totalMinutes = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()
            var h_mm=Validation.convertTotalMinutesInHoursAndMinutes(totalMinutes)
            holder.textViewHours.setText("Days / Hours \n( "+ screen.daysCnt + " / "+ h_mm +" )")
        } catch (e: Exception) {
            holder.textViewHours.setText("")
            e.printStackTrace()
        }

        // A new MasterLocalDao is built on every bind, so each row runs its own query each time it
        // is bound.
        var myTaskEntryTimesheetLocalDao=MasterLocalDao(mContext)

        // resourceCd is forced non-null outside the try, so a null code throws from
        // onBindViewHolder instead of clearing the row.
        var taskEntryList = myTaskEntryTimesheetLocalDao.getTaskEntryByUserCdDateList( screen.resourceCd!!, strFromDate, strToDate)

        holder.recyclerView?.setHasFixedSize(true)
        // A span count of 1 puts one item per line, so the inner list reads like a vertical list.
        holder.recyclerView?.layoutManager = GridLayoutManager(mContext, 1)
        holder.recyclerView?.itemAnimator = DefaultItemAnimator()

        // A fresh inner adapter replaces any left on a recycled holder, so a reused row never
        // shows another row's entries; a null query result throws here.
        val adapter = TaskEntryDateAdapter(mContext, taskEntryList!!)

        holder.recyclerView?.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    override fun getItemCount() = tasksList.size
}
