/*
 * Turns a read-only list of task entries into RecyclerView rows, numbering each task by position
 * and hiding the name, hours and remark views when their values are empty. onCreateViewHolder
 * inflates a row, onBindViewHolder fills it from tasksList at the same index, and getItemCount
 * gives the list size.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskEntrySummaryDetailsAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) :
    RecyclerView.Adapter<TaskEntrySummaryDetailsAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Finds the three text views once per row, so binding a recycled row only sets text and
     * visibility.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewTaskName: TextView = itemView.findViewById(R.id.textViewTaskName)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_task_entry_summary_detail_list,
            parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: MyViewHolder, i: Int) {
        val item = tasksList[i]
        // Numbering starts at one: the item at index 0 is shown as "1) " followed by its task
        // name.
        val mainPosition: Int = i + 1
        // Each branch sets visibility, because a recycled row may still show the state of an
        // earlier item; with no task name, the hours are hidden too, even if hours are present.
        if (TextUtils.isEmpty(item.taskName)) {
            viewHolder.textViewTaskName.visibility = View.GONE
            viewHolder.textViewHours.visibility = View.GONE
        } else {
            viewHolder.textViewTaskName.visibility = View.VISIBLE
            viewHolder.textViewTaskName.text = "" + mainPosition + ") " + item.taskName
            // Hours show only under a task name, and the !! below runs only after isEmpty has
            // ruled out null.
            if (!TextUtils.isEmpty(item.hours)) {
                viewHolder.textViewHours.visibility = View.VISIBLE
                viewHolder.textViewHours.text = "" + Validation.convertHours(item.hours!!)
            } else {
                viewHolder.textViewHours.visibility = View.GONE
            }
        }
        if (TextUtils.isEmpty(item.remark)) {
            viewHolder.textViewDescription.visibility = View.GONE
        } else {
            viewHolder.textViewDescription.visibility = View.VISIBLE
            viewHolder.textViewDescription.text = item.remark
        }
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }
}
