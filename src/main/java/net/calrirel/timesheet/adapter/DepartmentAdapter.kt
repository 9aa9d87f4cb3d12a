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
 * Lists departments with a serial number and reports taps by position. departments holds the full
 * set; departmentsFiltered is what is shown, and all positions index into it.
 */
class DepartmentAdapter(
    val context: Context,
    var departments: List<DepartmentMaster>,
    var departmentsFiltered: List<DepartmentMaster>
) :
    RecyclerView.Adapter<DepartmentAdapter.ViewHolder>(), Filterable {

    private var deptClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onDeptItemClick(position: Int)
    }

    fun setOnDeptItemClick(itemClickListener: ItemClickListener) {
        deptClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dept_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, deptPosition: Int) {

        // Use deptPosition for the header counter (1, 2, 3...)
        val srnoPos = deptPosition + 1

        // Get the department object from the filtered list
        val master = departmentsFiltered[deptPosition]

        // The number comes from the filtered position, so it restarts after a search: the first
        // match always shows as "1) " followed by its name.
        try {
            // Set the text, but add a space after ")"
            holder.textViewDeptName.text = "$srnoPos) ${master.departmentName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The listener is dereferenced with !!, so setOnDeptItemClick must be called before any
        // row is tapped. The reported position indexes departmentsFiltered, not departments.
        holder.itemView?.setOnClickListener { deptClickListener!!.onDeptItemClick(deptPosition) }
    }

    override fun getItemCount(): Int {
        return departmentsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // charSequence is the search text the user typed
                val charString = charSequence.toString()

                // Matching is a case-insensitive substring test in the default locale, so "acc"
                // keeps a name containing "Accounts". An empty query shows the departments list
                // itself, not a copy. Every departmentName must be non-null once a query is typed,
                // or the !! throws.
                val resultList = if (charString.isEmpty()) {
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
                    filteredList // This becomes the result list
                }

                // Wrap our new filtered list in a FilterResults object
                val filterResults = FilterResults()
                filterResults.values = resultList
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
     * Returns the list that click positions refer to, so a tapped position should be resolved
     * here.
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
