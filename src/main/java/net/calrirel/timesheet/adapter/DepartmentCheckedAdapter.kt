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
import net.calrirel.timesheet.model.DepartmentMaster

/**
 * Uses the same filtering as the numbered department list, but rows show only the name and taps do
 * nothing. Positions refer to departmentsFiltered.
 */
class DepartmentCheckedAdapter(
    val context: Context,
    var departments: List<DepartmentMaster>,
    var departmentsFiltered: List<DepartmentMaster>
) :
    RecyclerView.Adapter<DepartmentCheckedAdapter.ViewHolder>(), Filterable {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dept_checked_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, deptPosition: Int) {

        // Get the department object from the filtered list
        val master = departmentsFiltered[deptPosition]

        try {
            // Set the department name as the text
            holder.textViewDeptName.text = "${master.departmentName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.itemView?.setOnClickListener {  }
    }

    override fun getItemCount(): Int {
        return departmentsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // charSequence is the search text the user typed
                val charString = charSequence.toString()

                // Matching is a case-insensitive substring test in the default locale. An empty
                // query restores the departments list itself, not a copy. Every departmentName
                // must be non-null once a query is typed, or the !! throws.
                val filtered = if (charString.isEmpty()) {
                    // If search bar is empty, reset to original list
                    departments
                } else {
                    // Otherwise, build a new temporary list
                    val query = charString.lowercase(Locale.getDefault())
                    val filteredList = ArrayList<DepartmentMaster>()
                    for (master in departments) { // Loop through the original unfiltered list
                        // Check if name contains the search text (case-insensitive)
                        if (master.departmentName!!.lowercase(Locale.getDefault()).contains(query)) {
                            filteredList.add(master) // Add to the temporary list
                        }
                    }
                    filteredList // This is the new filtered list
                }

                // Wrap our new filtered list in a FilterResults object
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults // Send it to publishResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Get the list from the FilterResults object
                departmentsFiltered = filterResults.values as MutableList<DepartmentMaster>
                // Tell the RecyclerView to refresh itself with the new list
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the list currently shown, which is the list that adapter positions index into.
     */
    fun filterSearchPosition(): List<DepartmentMaster> {
        return departmentsFiltered
    }

    // The ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // This is the name of the TextView from your XML
        var textViewDeptName: TextView = itemView.findViewById(R.id.textViewDeptName)

    }

}
