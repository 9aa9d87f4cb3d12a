/*
 * Shows assigned tasks in a RecyclerView, each row with a description, a status icon, a formatted
 * date and time, and a divider between rows, and lets the user search the tasks and mark them
 * complete. Rows are always bound from filteredList, which the Filter rebuilds from list by
 * matching the query against several text fields before refreshing the view. Tapping a row opens a
 * confirmation dialog. Confirming uploads a completed record through ServerUploadDao and restarts
 * MainActivity in a cleared task.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.model.TaskAssignMaster
import net.calrirel.timesheet.model.server.TaskAssignByListItem
import net.calrirel.timesheet.utility.Validation

class TaskAssignByListAdapter : RecyclerView.Adapter<TaskAssignByListAdapter.ViewHolder>, Filterable {
    val context: Context
    /**
     * Full source list that filtering reads from; it is never changed by the filter itself.
     */
    var list: List<TaskAssignByListItem>
    /**
     * Rows currently displayed; getItemCount and binding read it, and publishResults replaces it.
     */
    var filteredList: List<TaskAssignByListItem>

    constructor(
        context: Context,
        list: List<TaskAssignByListItem>,
        filteredList: List<TaskAssignByListItem>
    ) {
        this.context = context
        this.list = list
        this.filteredList = filteredList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_assignby_list_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The position is shifted to be 1-based so the divider check below can compare it directly
        // with the list size, e.g. position 4 in a 5-item list becomes 5 and hides the divider.
        var position = position
        position += 1

        val model: TaskAssignByListItem = filteredList[position - 1]

        try {
            if (!TextUtils.isEmpty(model.taskAssignDesc)) {
                holder.textViewTaskAssignDesc.visibility = View.VISIBLE
                holder.textViewTaskAssignDesc.text = "" + model.taskAssignDesc
            } else {
                holder.textViewTaskAssignDesc.visibility = View.GONE
            }
            holder.imgTaskStatus.bringToFront()
            // Status is 0 for work in progress and 1 for completed; null or any other value shows
            // the pending icon.
            if (model.completed != null && model.completed == 0) {
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_wip_24dp)
            } else if (model.completed != null && model.completed == 1) {
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_completed_24dp)
            } else {
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            }
            // A ParseException is caught here, inside the outer try, so a bad date string does not
            // skip the divider logic that follows.
            try {
                val format = SimpleDateFormat(APIUrl.dateDayMonthDisplay, Locale.US)
                val formatter = SimpleDateFormat(APIUrl.timeFormatter, Locale.US)
                if (!TextUtils.isEmpty(model.taskAssignDate)) {
                    holder.textViewTaskAssignDate.visibility = View.VISIBLE
                    holder.textViewDate.visibility = View.VISIBLE
                    // The same stored date-time string is parsed twice, once formatted as day and
                    // month and once as time of day, filling the two separate text views.
                    holder.textViewTaskAssignDate.text =
                        format.format(APIUrl.dateTimeFormatter.parse(model.taskAssignDate.toString()))
                    holder.textViewDate.text =
                        formatter.format(APIUrl.dateTimeFormatter.parse(model.taskAssignDate.toString()))
                } else {
                    holder.textViewTaskAssignDate.visibility = View.GONE
                    holder.textViewDate.visibility = View.GONE
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Both sides are 1-based here, so only the final row hides its divider.
            if (position == filteredList.size) {
                // It's the last position
                holder.viewLine.visibility = View.GONE
            } else {
                holder.viewLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is attached outside the try block, so a row stays tappable even if binding
        // its fields threw.
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener { v: View? ->
                setAlertMessage("Message", "Do you want to complete the Assigned Task!!", model)
            }
        }
    }

    /**
     * Builds a confirmation dialog for the given task. On "Yes" it uploads a completion record and
     * relaunches the main screen. On "No" it only closes the dialog.
     */
    fun setAlertMessage(
        title: String,
        message: String,
        model: TaskAssignByListItem
    ) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            // The dialog is not cancelable, so the user must choose one of the two buttons to
            // close it.
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    dialog.dismiss()
                    // The current user's name is looked up only when the user confirms, and is
                    // sent with the task code, a completed flag of 1 and the system date-time.
                    val userDetail = MasterLocalDao(context).userDetail
                    ServerUploadDao(context)
                        .uploadTaskAssignEntryCompletedRecord(
                            TaskAssignMaster(
                                model.taskAssignCd,
                                1,
                                userDetail.userName,
                                Validation().systemDateTime
                            )
                        )

                    val intent = Intent(
                        context,
                        MainActivity::class.java
                    )
                    // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK
                    // drops the existing back stack so the main screen opens fresh.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }
                .setNegativeButton(
                    "No"
                ) { dialog, id -> //  Action for 'NO' Button
                    dialog.dismiss()
                }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Counts the filtered rows, so the visible size follows the last search.
     */
    override fun getItemCount(): Int {
        return filteredList.size
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Lowercases the query with the default locale and compares it with each field
             * lowercased the same way, so matching ignores case.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                var charString = charSequence.toString().lowercase(Locale.getDefault())
                val result: List<TaskAssignByListItem>
                // An empty query restores the full source list rather than an empty result.
                if (charString.isEmpty()) {
                    result = list
                } else {
                    val filteredItems: MutableList<TaskAssignByListItem> =
                        ArrayList()
                    // A null field never matches. A row matches if any field contains the query.
                    for (row in list) {
                        // match on any of the searchable fields
                        if (row.priority?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true || row.taskAssignDate?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true || row.clientName?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true || row.reqDescription?.lowercase(
                                Locale.getDefault()
                            )?.contains(charString) == true || row.taskType?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true || row.taskAssignDesc?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true
                        ) {
                            filteredItems.add(row)
                        }
                    }
                    result = filteredItems
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * The result from performFiltering replaces the displayed list.
             */
            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                filteredList = filterResults.values as List<TaskAssignByListItem>
                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Exposes the currently displayed rows so callers can map an adapter position to the item
     * shown after filtering.
     */
    fun filterSearchPosition(): List<TaskAssignByListItem> {
        return filteredList
    }

    /**
     * Looks up each child view once per holder so binding does not repeat the findViewById calls.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var textViewTaskAssignDesc: TextView
        var textViewTaskAssignDate: TextView
        var textViewDate: TextView
        var viewLine: View
        var imgTaskStatus: ImageView

        init {
            imgTaskStatus = itemView.findViewById(R.id.imgTaskStatus)
            textViewTaskAssignDate = itemView.findViewById(R.id.textViewTaskAssignDate)
            textViewTaskAssignDesc = itemView.findViewById(R.id.textViewTaskAssignDesc)
            textViewDate = itemView.findViewById(R.id.textViewDate)
            viewLine = itemView.findViewById(R.id.viewLine)
        }
    }
}
