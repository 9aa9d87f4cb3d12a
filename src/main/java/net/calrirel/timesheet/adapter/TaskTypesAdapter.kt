/*
 * Shows a numbered, searchable list of OfficeTaskMaster task names and reports row taps to an
 * ItemClickListener. The full list lives in taskTypes and the displayed subset in
 * taskTypesFiltered. getFilter computes a subset by case-insensitive substring match on taskName,
 * and publishResults swaps it in and redraws. Binding, counting and click positions all use the
 * filtered list, so a tapped position indexes the list returned by filterSearchPosition, not
 * taskTypes.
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

import java.util.Locale

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.OfficeTaskMaster

class TaskTypesAdapter(val context: Context,
                       var taskTypes: List<OfficeTaskMaster>,
                       var taskTypesFiltered: List<OfficeTaskMaster>)
    : RecyclerView.Adapter<TaskTypesAdapter.ViewHolder>(), Filterable  {

    private var itemClickListener: ItemClickListener? = null

    fun setOnTaskTypeItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onTaskTypeItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_types_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Numbering restarts from 1 within the filtered list, so a task can show a different
        // number once a query is applied.
        val taskTypeItem: OfficeTaskMaster = taskTypesFiltered.get(position)
        val srno: Int = position + 1
        try {
            holder.textViewTaskName.text = srno.toString() + ") " + taskTypeItem.taskName
        }
        catch (e:Exception) {
            e.printStackTrace()
        }

        // The position is the index into taskTypesFiltered at bind time. A listener must be
        // registered through setOnTaskTypeItemClick before a row is tapped, since the !! throws
        // otherwise.
        holder.itemView.setOnClickListener { itemClickListener!!.onTaskTypeItemClick(position) }
    }

    override fun getItemCount(): Int {
        return taskTypesFiltered!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<OfficeTaskMaster>
                // An empty query puts the whole taskTypes list back on screen.
                if (charString.isEmpty()) {
                    // original
                    result = taskTypes
                } else {
                    val filteredList: MutableList<OfficeTaskMaster> = ArrayList<OfficeTaskMaster>()
                    for (item in taskTypes) {
                        // Match case insensitive
                        val text = item.taskName!!.lowercase(Locale.getDefault())
                        if (text.contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(item)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores a List in values. The
                // redraw then rebinds every row against the new subset.
                taskTypesFiltered = filterResults.values as List<OfficeTaskMaster>
                notifyDataSetChanged()
            }
        }
    }

    fun filterSearchPosition(): List<OfficeTaskMaster> {
        return taskTypesFiltered
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewTaskName: TextView = itemView.findViewById(R.id.textViewTaskName)
    }
}
