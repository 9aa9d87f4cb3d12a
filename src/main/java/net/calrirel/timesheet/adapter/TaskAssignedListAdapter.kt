/*
 * Shows assigned tasks as RecyclerView rows and narrows them by a text query. The adapter keeps
 * two lists: `list` is the full source, and `filteredList` is what rows are drawn from.
 * getItemCount, onBindViewHolder and filterSearchPosition all read `filteredList`. The Filter
 * builds a new subset from `list` in performFiltering, then swaps it into `filteredList` in
 * publishResults and redraws. Row taps reach a listener as a position, and that listener is
 * registered through setOnTaskAssignedListItemClick.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskAssignedListItem

class TaskAssignedListAdapter(
    val context: Context,
    var list: List<TaskAssignedListItem>,
    var filteredList: List<TaskAssignedListItem>
) : RecyclerView.Adapter<TaskAssignedListAdapter.ViewHolder>(), Filterable {

    /**
     * Holds one listener; calling the setter again replaces the earlier one.
     */
    private var itemClickListener: ItemClickListener? = null
    fun setOnTaskAssignedListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_assigned_list_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Binds from filteredList, so position indexes the current filtered subset, not `list`. Each
     * text field is hidden with GONE when empty or null, and shown again with VISIBLE otherwise,
     * because a recycled holder keeps whatever visibility its last item set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredList[position]
        try {
            if (!TextUtils.isEmpty(item.byEmployeeName)) { holder.textViewByExecutive.visibility = View.VISIBLE
                holder.textViewByExecutive.text = item.byEmployeeName + ""
            } else { holder.textViewByExecutive.visibility = View.GONE }
            
            // The date has its own catch, so a ParseException stops only the date binding and the
            // description and status still bind.
            try {
                val sdf = SimpleDateFormat(
                    APIUrl.dateSalashDMYDateTimeFormatter, Locale.US
                )
                if (!TextUtils.isEmpty(item.taskAssignDate)) { holder.textViewAssignDate.visibility = View.VISIBLE
                    // Parses the raw value with APIUrl.dateTimeFormatter, then reformats it with
                    // APIUrl.dateSalashDMYDateTimeFormatter. The output format uses Locale.US, so
                    // the text does not follow the device locale.
                    holder.textViewAssignDate.text = sdf.format(APIUrl.dateTimeFormatter.parse(item.taskAssignDate.toString()))
                } else { holder.textViewAssignDate.visibility = View.GONE }
            } catch (e: ParseException) { e.printStackTrace() }

            if (!TextUtils.isEmpty(item.taskAssignDesc)) { holder.textViewTaskAssignDesc.visibility = View.VISIBLE
                holder.textViewTaskAssignDesc.text = item.taskAssignDesc + ""
            } else { holder.textViewTaskAssignDesc.visibility = View.GONE }

            if (!TextUtils.isEmpty(item.taskAssignStatus)) { holder.textViewTaskAssignStatus.visibility = View.VISIBLE
                holder.textViewTaskAssignStatus.text = item.taskAssignStatus + ""
            } else { holder.textViewTaskAssignStatus.visibility = View.GONE }
            
        } catch (e: Exception) { e.printStackTrace() }

        // The listener receives the position within the filtered subset; filterSearchPosition
        // gives the list that this position indexes.
        holder.itemView.setOnClickListener({ v ->
            itemClickListener!!.onTaskAssignedListItemClick(position)
        })
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    /**
     * Looks up the four TextViews once for each inflated row rather than on every bind. The !!
     * makes a layout that lacks any of these ids throw when the holder is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewByExecutive = itemView.findViewById<TextView>(R.id.textViewByExecutive)!!
        var textViewAssignDate = itemView.findViewById<TextView>(R.id.textViewAssignDate)!!
        var textViewTaskAssignDesc = itemView.findViewById<TextView>(R.id.textViewTaskAssignDesc)!!
        var textViewTaskAssignStatus = itemView.findViewById<TextView>(R.id.textViewTaskAssignStatus)!!
    }

    interface ItemClickListener {
        fun onTaskAssignedListItemClick(position: Int)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Keeps the items where any text field contains the query, ignoring case
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The query is lowercased once here, and each field is lowercased before contains
                // is called. For example, the query "Open" becomes "open" and matches a status of
                // "OPEN".
                val charString = charSequence.toString().toLowerCase()
                val result: List<TaskAssignedListItem>
                // An empty query returns the whole source list, which brings every row back after
                // an earlier search.
                if (charString.isEmpty()) {
                    result = list
                } else {
                    val filteredList = ArrayList<TaskAssignedListItem>()
                    for (row in list) {
                        // A null field never matches the query.
                        if (row.byEmployeeName?.toLowerCase()?.contains(charString) == true ||
                            row.priority?.toLowerCase()?.contains(charString) == true ||
                            row.taskAssignDate?.toLowerCase()?.contains(charString) == true ||
                            row.clientName?.toLowerCase()?.contains(charString) == true ||
                            row.reqDescription?.toLowerCase()?.contains(charString) == true ||
                            row.taskType?.toLowerCase()?.contains(charString) == true ||
                            row.taskAssignDesc?.toLowerCase()?.contains(charString) == true ||
                            row.taskAssignStatus?.toLowerCase()?.contains(charString) == true) {
                            filteredList.add(row)
                        }
                    }
                    // The adapter property is left untouched here; publishResults sets it on the
                    // UI thread.
                    result = filteredList
                }
                val filterResults = FilterResults()
                // Both branches have just set the result.
                filterResults.values = result
                return filterResults
            }

            protected override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // The cast relies on performFiltering storing a List in values.
                filteredList = filterResults.values as List<TaskAssignedListItem>
                // Redraws every row, because the new subset can differ from the old one at any
                // position.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the currently shown subset, so a position from the click listener can be resolved to
     * its item.
     */
    fun filterSearchPosition(): List<TaskAssignedListItem> {
        return filteredList
    }

}
