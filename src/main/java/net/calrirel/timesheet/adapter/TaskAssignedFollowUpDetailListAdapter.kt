/*
 * Shows the follow-up entries of a task as rows with an optional description, a status icon, a
 * formatted update date and time, and a separator line between rows. The full data stays in list,
 * and the displayed subset is held in filteredList. getFilter computes a subset on the Filter's
 * worker thread, and publishResults replaces filteredList and rebinds every row. Each bound value
 * is derived from filteredList at bind time, including whether the separator is drawn, so a filter
 * change also moves the hidden separator to the new last row.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskAssignedSummaryListItem
import net.calrirel.timesheet.model.server.TaskFollowUpListItem

class TaskAssignedFollowUpDetailListAdapter(val context: Context, var item: TaskAssignedSummaryListItem, var list: List<TaskFollowUpListItem>, var filteredList: List<TaskFollowUpListItem>)
    : RecyclerView.Adapter<TaskAssignedFollowUpDetailListAdapter.ViewHolder>(), Filterable{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_assigned_followup_detail_list_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * mPos is the one-based row number and is used only to detect the last row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mPos = position+1
        val singleItem = filteredList.get(position)

        try {
            // An empty or null description collapses its view instead of showing blank text. The
            // GONE branch is needed because recycled holders may still be visible from an earlier
            // row.
            if(!TextUtils.isEmpty(singleItem.taskFollowUpDesc)) {
                holder.textViewTaskFollowUpDesc.visibility = View.VISIBLE
                holder.textViewTaskFollowUpDesc.text = "" + singleItem.taskFollowUpDesc
            }else{
                holder.textViewTaskFollowUpDesc.visibility = View.GONE
            }

           holder.imgTaskStatus.bringToFront()

            // Flag 1 shows the work-in-progress icon and 2 the completed icon, while null, 0 and
            // any other value fall back to the pending icon.
            if(singleItem.taskAssignStatusFlag == null || singleItem.taskAssignStatusFlag ==  0){
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            }else if(singleItem.taskAssignStatusFlag ==  1){
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_wip_24dp)
            }else if(singleItem.taskAssignStatusFlag ==  2){
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_completed_24dp)
            }else{
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            }

            try {


                // Both formatters are created on each bind and pinned to Locale.US, so the
                // displayed text does not follow the device locale.
                val dayFollowUpMonthDateFormat: SimpleDateFormat =
                    SimpleDateFormat(APIUrl.dateDayMonthDisplay, Locale.US)
                val timeFormatter: SimpleDateFormat =
                    SimpleDateFormat(APIUrl.timeFormatter, Locale.US)

                // The same updatedDate string is parsed twice with APIUrl.dateTimeFormatter, once
                // for the day-month text and once for the time text. Both views are shown or
                // hidden together.
                if (!TextUtils.isEmpty(singleItem.updatedDate)) {
                    holder.textViewFollowUpDate.visibility = View.VISIBLE
                    holder.textViewDate.visibility = View.VISIBLE
                    holder.textViewFollowUpDate.text =
                        dayFollowUpMonthDateFormat.format(APIUrl.dateTimeFormatter.parse(singleItem.updatedDate.toString()))
                    holder.textViewDate.text =
                        timeFormatter.format(APIUrl.dateTimeFormatter.parse(singleItem.updatedDate.toString()))
                } else {
                    holder.textViewFollowUpDate.visibility = View.GONE
                    holder.textViewDate.visibility = View.GONE
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // The last row has no separator line below it
            if (mPos == filteredList.size){
                // With three rows, position 2 gives mPos 3, which equals the size, so that row's
                // line is hidden and every other row shows it.
                holder.viewLine.visibility = View.GONE
            }else{
                holder.viewLine.visibility = View.VISIBLE
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val results: List<TaskFollowUpListItem>

                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {

                    results = list
                } else {

                    // This local list shadows the property; the property itself is only
                    // replaced in publishResults.
                    val filteredList = ArrayList<TaskFollowUpListItem>()

                    for (model in list) {
                        // The fields are checked in order and stop at the first hit. The name and
                        // status must be non-null by the time they are reached.
                        if (model.employeeName!!.toLowerCase().contains(charString.toLowerCase())||model.taskFollowUpDesc?.toLowerCase()?.contains(charString.toLowerCase()) == true
                        ||  model.taskAssignStatus!!.toLowerCase().contains(charString.toLowerCase())
                      ) {
                            filteredList.add(model)
                        }
                    }

                    results = filteredList
                }

                val filterResults = FilterResults()
                // In the non-empty branch this is the local list, and in the empty branch it is
                // the full list.
                filterResults.values = results
                return filterResults
            }

            /**
             * Replacing the list and calling notifyDataSetChanged rebinds all rows, which
             * recomputes the last-row separator for the new size.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filteredList = filterResults.values as List<TaskFollowUpListItem>
                notifyDataSetChanged()
            }
        }
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewFollowUpDate: TextView
        var textViewTaskFollowUpDesc: TextView
        var imgTaskStatus: ImageView
        var textViewDate: TextView
        lateinit var viewLine: View

        init {
            textViewFollowUpDate = itemView.findViewById(R.id.textViewFollowUpDate)
            textViewTaskFollowUpDesc = itemView.findViewById(R.id.textViewTaskFollowUpDesc)
            imgTaskStatus = itemView.findViewById(R.id.imgTaskStatus)
            textViewDate = itemView.findViewById(R.id.textViewDate)
            viewLine = itemView.findViewById(R.id.viewLine)
        }
    }

    /**
     * Returns the displayed list, the one that row positions refer to after filtering.
     */
    fun filterSearchPosition(): List<TaskFollowUpListItem> {return filteredList}
}
