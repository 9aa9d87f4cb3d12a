/*
 * Lists task entries, one row each, showing a numbered task name, its hours formatted by
 * Validation.convertHours and an optional remark. Tapping a row opens TaskEntryActivity for
 * editing. The entry is passed as a Serializable extra together with an edit flag. A row without a
 * task name hides both its name and its hours, and a row without a remark hides its description;
 * the two checks are independent.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskEntryAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) :
    RecyclerView.Adapter<TaskEntryAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    /**
     * sendData sends this as the "FlagEdit" extra, so the receiving activity gets 1 for every row.
     */
    val flagEdit = 1
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewTaskName: TextView
        var textViewHours: TextView
        var textViewDescription: TextView

        init {
            textViewTaskName = itemView.findViewById(R.id.textViewTaskName)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            textViewDescription = itemView.findViewById(R.id.textViewDescription)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_entry_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val objProjectAssigningDesc: ProjectAssigningScreen = tasksList[position]
        // TextUtils.isEmpty treats null and "" alike. Setting VISIBLE explicitly undoes a GONE
        // left on a recycled holder by an earlier row without a name.
        if (!TextUtils.isEmpty(objProjectAssigningDesc.taskName)) {
            holder.textViewTaskName.setVisibility(View.VISIBLE)
            holder.textViewHours.setVisibility(View.VISIBLE)
            holder.textViewTaskName.setText(
                (position + 1).toString() + ") " + objProjectAssigningDesc.taskName
            )
            // hours must be non-null whenever taskName is present, because !! throws here
            // otherwise.
            holder.textViewHours.setText(
                Validation.convertHours(objProjectAssigningDesc.hours!!)
                    .toString() + ""
            )
        } else {
            holder.textViewTaskName.setVisibility(View.GONE)
            holder.textViewHours.setVisibility(View.GONE)
        }
        // Handled apart from the name check, so a row can show only its remark, only its name and
        // hours, or both.
        if (!TextUtils.isEmpty(objProjectAssigningDesc.remark)) {
            holder.textViewDescription.setVisibility(View.VISIBLE)
            holder.textViewDescription.setText(objProjectAssigningDesc.remark)
        } else {
            holder.textViewDescription.setVisibility(View.GONE)
        }
        Log.d(
            "Values", "Values" + objProjectAssigningDesc.projectCd + ","
                    + objProjectAssigningDesc.managerCd + ","
                    + objProjectAssigningDesc.officeTaskCd
        )
        // Replaces the holder's own listener and uses the position captured at this bind.
        holder.itemView.setOnClickListener(View.OnClickListener { v -> sendData(position) })
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    /**
     * Builds the edit intent from the entry at position. The "EditTaskEntry" extra carries the
     * ProjectAssigningScreen cast to Serializable, and "FlagEdit" carries flagEdit. The activity
     * is started from the adapter's mContext.
     */
    fun sendData(position: Int) {
        val value = tasksList[position]
        val intent = Intent(mContext, TaskEntryActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("EditTaskEntry", value as Serializable)
        intent.putExtra("FlagEdit", flagEdit)
        mContext.startActivity(intent)
    }
}
