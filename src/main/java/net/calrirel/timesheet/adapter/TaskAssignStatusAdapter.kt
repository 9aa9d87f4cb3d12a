/*
 * Lists task-assign statuses in a RecyclerView as numbered rows and narrows them with a
 * case-insensitive substring filter. The full list stays untouched in taskAssignStatusList.
 * getFilter builds a new list, and publishResults swaps it into taskAssignStatusFilteredList,
 * which binding, item count and filterSearchPosition all read. Row clicks report a position within
 * that filtered list, so the caller resolves it through filterSearchPosition.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.TaskAssignStatusMaster

class TaskAssignStatusAdapter(
    val context: Context,
    var taskAssignStatusList: List<TaskAssignStatusMaster>,
    var taskAssignStatusFilteredList: List<TaskAssignStatusMaster>
) : RecyclerView.Adapter<TaskAssignStatusAdapter.ViewHolder>(), Filterable {
    private var itemClickListener: ItemClickListener? = null

    /**
     * Must be called before any row is tapped, because the click handler dereferences the listener
     * with !!.
     */
    fun setOnTaskAssignStatusItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onTaskAssignStatusItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_clients_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Rows are numbered from one in the current filtered order, so position 2 is shown as "3) "
     * followed by the status, and the numbers shift when a filter is applied.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mPos:Int

        mPos = position + 1
        val obj = taskAssignStatusFilteredList[position]
        try {
            holder.textViewClientName.text = mPos.toString() + ") " + obj.taskAssignStatus

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The position passed on is an index into the filtered list as it was at bind time, not
        // into taskAssignStatusList.
        holder.itemView?.setOnClickListener { v ->
            itemClickListener!!.onTaskAssignStatusItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return taskAssignStatusFilteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()

                val resultList: List<TaskAssignStatusMaster>

                // An empty query hands back the full list object itself rather than a copy.
                if (charString.isEmpty()) {

                    resultList = taskAssignStatusList
                } else {

                    val taskAssignStatusfilteredList =
                        ArrayList<TaskAssignStatusMaster>()

                    for (model in taskAssignStatusList) {
                        // Both sides are lowercased with the default locale before the substring
                        // test, and a null status throws here.
                        if (model.taskAssignStatus!!.toLowerCase().contains(charString.toLowerCase())) {
                            taskAssignStatusfilteredList.add(model)
                        }
                    }
                    resultList = taskAssignStatusfilteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                taskAssignStatusFilteredList = filterResults.values as MutableList<TaskAssignStatusMaster>
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewClientName: TextView

        init {

            textViewClientName = itemView.findViewById(R.id.textViewClientName)
        }
    }

    /**
     * Gives callers the list that click positions index into.
     */
    fun filterSearchPosition(): List<TaskAssignStatusMaster> {return taskAssignStatusFilteredList
    }
}
