/*
 * Renders a fixed list of ProjectAssigningScreen task entries as rows of item_task_entry_list,
 * each showing a numbered task name with its converted hours and an optional remark. Views whose
 * source text is empty are set to GONE. Because holders are recycled, every bind sets visibility
 * explicitly in both branches. TaskDeptDateEmpClientProjectWiseDetailAdapter builds one instance
 * per project row to fill that row's nested list of daily tasks.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskDeptDateEmpClientProjectDetailAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) :
    RecyclerView.Adapter<TaskDeptDateEmpClientProjectDetailAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null

    val flagEdit = 1

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_task_entry_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val `object` = tasksList[position]
        // The row number is one-based and shadows the adapter position, so the item at position 0
        // is shown as "1) " followed by its task name.
        val position = position + 1
        //taskName
        if (!TextUtils.isEmpty(`object`.taskName)) {
            holder.textViewTaskName.visibility = View.VISIBLE
            holder.textViewHours.visibility = View.VISIBLE
            holder.textViewTaskName.text = position.toString() + ") " + `object`.taskName
            // Name and hours are shown or hidden together; hours must be non-null whenever
            // taskName has text, because it is unwrapped here and passed to
            // Validation.convertHours.
            holder.textViewHours.text = Validation.convertHours(`object`.hours!!).toString() + ""
        } else {
            holder.textViewTaskName.visibility = View.GONE
            holder.textViewHours.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(`object`.remark)) {
            holder.textViewDescription.visibility = View.VISIBLE
            holder.textViewDescription.text = `object`.remark
        } else {
            holder.textViewDescription.visibility = View.GONE
        }
        // Runs on every bind, logging the entry's project, manager and office task codes under the
        // tag Values.
        Log.d(
            "Values",
            "Values" + `object`.projectCd + "," + `object`.managerCd + "," + `object`.officeTaskCd
        )
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text and
     * visibility.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewTaskName: TextView = itemView.findViewById(R.id.textViewTaskName)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {}
    }
}
