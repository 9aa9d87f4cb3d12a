/*
 * Binds task-assignment detail rows into a RecyclerView and narrows them with a text filter. The
 * adapter holds two lists: `list` is the full source that every filter pass searches, while
 * `filteredList` is what binding, item count and filterSearchPosition read. publishResults swaps
 * in a new filteredList and redraws every row. Each row shows a name chosen by filterCondition, a
 * status icon, the description and the assignment date split into a date part and a time part,
 * hiding any view whose field is empty.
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
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.TaskAssignByListItem
import net.calrirel.timesheet.model.server.TaskAssignedReqDetailListItem
import net.calrirel.timesheet.utility.Validation

/**
 * Both lists come from the caller. Until a filter has run, rows are drawn from filteredList
 * exactly as passed in.
 */
class TaskAssignedReqWiseTaskDetailListAdapter(
    val context: Context,
    var list: List<TaskAssignedReqDetailListItem>,
    var filteredList: List<TaskAssignedReqDetailListItem>) : RecyclerView.Adapter<TaskAssignedReqWiseTaskDetailListAdapter.ViewHolder>(), Filterable{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_task_assigned_req_wise_task_detail_list_adapter, parent, false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This is a 1-based row number, so it equals filteredList.size only on the last row. With
        // 3 items, position 2 gives pos 3 and the divider is hidden.
        val pos = position + 1
        val model = filteredList[position]
        try {
            // The match is exact and case-sensitive. Any other value, including null, falls to the
            // branch that shows byEmployeeName instead of toEmployeeName.
            if(model.filterCondition == "Individual" || model.filterCondition == "Group" || model.filterCondition == "Department"){
                // Visibility is set in both branches because recycled holders keep whatever state
                // their previous row left behind.
                if (!TextUtils.isEmpty(model.toEmployeeName)) {
                    holder.textViewExecutiveName.visibility = View.VISIBLE
                    holder.textViewExecutiveName.text = "" +model.toEmployeeName
                }else{
                    holder.textViewExecutiveName.visibility = View.GONE
                }
            }else{
                if (!TextUtils.isEmpty(model.byEmployeeName)) {
                    holder.textViewExecutiveName.visibility = View.VISIBLE
                    holder.textViewExecutiveName.text = "" +model.byEmployeeName
                }else{
                    holder.textViewExecutiveName.visibility = View.GONE
                }
            }
            // Raises the status icon above overlapping sibling views in the item layout.
            holder.imgTaskStatus.bringToFront()
            // Flags 0, 1 and 2 pick the pending, in-progress and completed icons. Every other
            // value reuses the pending icon.
            when {
                model.taskAssignStatusFlag == 0 ->{
                    holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
                }
                model.taskAssignStatusFlag == 1 ->{
                    holder.imgTaskStatus.setImageResource(R.drawable.ic_task_wip_24dp)
                }
                model.taskAssignStatusFlag == 2 ->{
                    holder.imgTaskStatus.setImageResource(R.drawable.ic_task_completed_24dp)
                }
                else ->{
                    holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
                }
            }
            if (!TextUtils.isEmpty(model.taskAssignDesc)) {
                holder.textViewTaskAssignDesc.visibility = View.VISIBLE
                holder.textViewTaskAssignDesc.text = "" + model.taskAssignDesc
            }else{
                holder.textViewTaskAssignDesc.visibility = View.GONE
            }
            // This inner catch handles only ParseException, so a malformed date still lets the
            // divider step run. Neither date view is updated on failure, so both keep what the
            // previous bind set.
            try {
                val outputFormat = SimpleDateFormat(APIUrl.dateDayMonthDisplay, Locale.US)
                val timeFormatter = SimpleDateFormat(APIUrl.timeFormatter, Locale.US)
                if (!TextUtils.isEmpty(model.taskAssignDate)) {
                    holder.textViewTaskAssignDate.visibility = View.VISIBLE
                    holder.textViewDate.visibility = View.VISIBLE
                    // The same stored string is parsed twice with dateTimeFormatter. It is
                    // formatted once as day and month here and once as a time on the next line.
                    holder.textViewTaskAssignDate.text = outputFormat.format(APIUrl.dateTimeFormatter.parse(model.taskAssignDate.toString()))
                    holder.textViewDate.text = timeFormatter.format(APIUrl.dateTimeFormatter.parse(model.taskAssignDate.toString()))
                }else{
                    holder.textViewTaskAssignDate.visibility = View.GONE
                    holder.textViewDate.visibility = View.GONE
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // The divider is hidden on the last visible row only. This is recomputed after
            // filtering because notifyDataSetChanged rebinds every row.
            if (pos == filteredList.size) {
                holder.viewLine.visibility = View.GONE
            } else {
                holder.viewLine.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.itemView.setOnClickListener {
        }
    }

    /**
     * Shows a non-cancelable Yes/No dialog. Yes builds a TaskAssignMaster from taskAssignCd,
     * status 1, the stored user's userName and the system date-time, uploads it, then restarts
     * MainActivity. The model is a TaskAssignByListItem, not this adapter's row type.
     */
    fun setAlertMessage(title: String, message: String, model: TaskAssignByListItem) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes") { dialog, _ ->
                    dialog.dismiss()
                    // The user is read from local storage each time Yes is pressed.
                    val userDetail: User = MasterLocalDao(context).userDetail
                    val master = TaskAssignMaster(
                        model.taskAssignCd,
                        1,
                        userDetail.userName,
                        Validation().systemDateTime
                    )
                    ServerUploadDao(context).uploadTaskAssignEntryCompletedRecord(master)

                    val intent = Intent(context, MainActivity::class.java)
                    // NEW_TASK is required when starting an activity from a non-Activity context.
                    // CLEAR_TASK removes the existing activities, so MainActivity becomes the only
                    // screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this.context.startActivity(intent)
                }
                .setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Counts filteredList rather than list, so the number of rows shrinks with the filter.
     */
    override fun getItemCount(): Int = filteredList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The query and each field are lowercased with the same locale, so matching
                // ignores case. For example, "High" matches a priority of "HIGH". An empty query
                // restores the full list.
                val searchString = charSequence.toString().lowercase(Locale.getDefault())
                val result = if (searchString.isEmpty()) list else {
                    // A null field never matches because of the ?. == true check. The date is
                    // searched in its stored form, not the displayed format.
                    list.filter { model ->
                        model.priority?.lowercase(Locale.getDefault())?.contains(searchString) == true
                                || (model.taskAssignDate?.lowercase(Locale.getDefault())?.contains(searchString) == true
                                || model.clientName?.lowercase(Locale.getDefault())?.contains(searchString) == true
                                || model.reqDescription?.lowercase(Locale.getDefault())?.contains(searchString) == true
                                || model.taskType?.lowercase(Locale.getDefault())?.contains(searchString) == true
                                || model.taskAssignDesc?.lowercase(Locale.getDefault())?.contains(searchString) == true)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Android runs this on the main thread after performFiltering. The unchecked cast
                // holds because performFiltering always stores a List of this row type.
                filteredList = filterResults.values as List<TaskAssignedReqDetailListItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the currently shown rows, so a caller can map an adapter position to its item after
     * filtering.
     */
    fun filterSearchPosition(): List<TaskAssignedReqDetailListItem> {
        return filteredList
    }

    /**
     * Each view is looked up once per holder, so binding does not search the layout again for
     * every row.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgTaskStatus: ImageView = view.findViewById(R.id.imgTaskStatus)
        var textViewTaskAssignDate: TextView = view.findViewById(R.id.textViewTaskAssignDate)
        var textViewExecutiveName: TextView = view.findViewById(R.id.textViewExecutiveName)
        var textViewTaskAssignStatus: TextView = view.findViewById(R.id.textViewTaskAssignStatus)
        var textViewTaskAssignDesc: TextView = view.findViewById(R.id.textViewTaskAssignDesc)
        var textViewDate: TextView = view.findViewById(R.id.textViewDate)
        var viewLine: View = view.findViewById(R.id.viewLine)
    }
}
