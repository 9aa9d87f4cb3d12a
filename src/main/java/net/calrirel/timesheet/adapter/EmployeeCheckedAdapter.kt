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
import net.calrirel.timesheet.model.EmployeeMaster

/**
 * Employee list that reuses the department checked row layout and its textViewDeptName view. Taps
 * on rows do nothing.
 */
class EmployeeCheckedAdapter(
    val context: Context,
    var emps: List<EmployeeMaster>,
    var empsFiltered: List<EmployeeMaster>
) :
    RecyclerView.Adapter<EmployeeCheckedAdapter.ViewHolder>(), Filterable {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dept_checked_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, deptPosition: Int) {

        // Get the employeeMaster object from the filtered list
        val master = empsFiltered[deptPosition]

        try {
            // Set the employee name as the text
            holder.textViewDeptName.text = "${master.employeeName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.itemView?.setOnClickListener {  }
    }

    override fun getItemCount(): Int {
        return empsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // charSequence is the search text the user typed
                val charString = charSequence.toString()

                // A row is kept when the query occurs in either the employee name or the
                // department name, ignoring case in the default locale. Because || short-circuits,
                // departmentName is read only when the employee name misses. Both names must still
                // be non-null, or the !! throws. An empty query restores emps itself.
                val result = if (charString.isEmpty()) {
                    // If search bar is empty, reset to original list
                    emps
                } else {
                    // Otherwise, build a new temporary list
                    val query = charString.lowercase(Locale.getDefault())
                    val filteredList = ArrayList<EmployeeMaster>()
                    for (master in emps) { // Loop through the original unfiltered list
                        // Check if employee or department name contains the search text (case-insensitive)
                        if (master.employeeName!!.lowercase(Locale.getDefault()).contains(query)
                            || master.departmentName!!.lowercase(Locale.getDefault()).contains(query)) {
                            filteredList.add(master) // Add to the temporary list
                        }
                    }
                    filteredList // This is the new list
                }

                // Wrap our new filtered list in a FilterResults object
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults // Send it to publishResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Get the list from the FilterResults object
                empsFiltered = filterResults.values as MutableList<EmployeeMaster>
                // Tell the RecyclerView to refresh itself with the new list
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the list currently shown, which is the list that adapter positions index into.
     */
    fun filterSearchPosition(): List<EmployeeMaster> {
        return empsFiltered
    }

    // The ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // This is the name of the TextView from your XML
        var textViewDeptName: TextView = itemView.findViewById(R.id.textViewDeptName)

    }

}
