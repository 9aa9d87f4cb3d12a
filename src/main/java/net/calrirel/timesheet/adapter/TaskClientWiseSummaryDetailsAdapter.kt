/*
 * Lists task entries, one row each with a numbered task name, formatted hours and a remark; any
 * field that is empty hides its view. Rows come straight from the list passed in, and a click
 * listener can be stored through setOnItemClick.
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

class TaskClientWiseSummaryDetailsAdapter(val mContext: Context, val tasksList: List<ProjectAssigningScreen>)
    : RecyclerView.Adapter<TaskClientWiseSummaryDetailsAdapter.MyViewHolder>() {

    /**
     * Null until setOnItemClick is called.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var textViewTaskName: TextView = itemView.findViewById(R.id.textViewTaskName)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_task_client_wise_summary_detail_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val task = tasksList[position]
        // Position 0 is labelled "1) ".
        var index = position+1

        // Hours are shown only when the task name is present, so a row with no name shows neither.
        if (!TextUtils.isEmpty(task.taskName)) {
            holder.textViewTaskName.visibility = View.VISIBLE
            holder.textViewTaskName.text = "" + index + ") " + task.taskName
            if (!TextUtils.isEmpty(task.hours)) {
                holder.textViewHours.visibility = View.VISIBLE
                // The raw hours string is passed through Validation.convertHours for display; the
                // !! relies on the isEmpty check above.
                holder.textViewHours.text = "" + Validation.convertHours(task.hours!!)
            } else {
                // Every branch sets visibility explicitly because holders are reused, and a
                // recycled view would otherwise keep the previous row's text.
                holder.textViewHours.visibility = View.GONE
            }
        } else {
            holder.textViewTaskName.visibility = View.GONE
            holder.textViewHours.visibility = View.GONE
        }

        // The remark is handled separately from the name and hours, so it can appear on its own.
        if (!TextUtils.isEmpty(task.remark)) {
            holder.textViewDescription.visibility = View.VISIBLE
            holder.textViewDescription.text = task.remark
        } else {
            holder.textViewDescription.visibility = View.GONE
        }


    }

    override fun getItemCount(): Int {
        return tasksList.size
    }


}
