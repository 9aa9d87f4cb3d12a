/*
 * Shows a numbered, searchable list of SMMTaskLocation entries in a RecyclerView. The full list is
 * kept in clients, and only clientsFiltered is rendered. The Filter narrows clients by a query,
 * swaps the result into clientsFiltered, then redraws. A tap reports the adapter position, which
 * indexes clientsFiltered, so callers map it to an item through filterSearchPosition rather than
 * through the full list.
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
import net.calrirel.timesheet.model.SMMTaskLocation

class SMMTaskLocationAdapter constructor(val context: Context, var clients: List<SMMTaskLocation>, var clientsFiltered: List<SMMTaskLocation>) : RecyclerView.Adapter<SMMTaskLocationAdapter.ViewHolder>(),
    Filterable {
    private var itemClickListener: ItemClickListener? = null

    /**
     * This must be called before any row is tapped, because the row click handler dereferences
     * this listener with !!.
     */
    fun setOnSMMTaskLocationItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_priority_list,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SMMTaskLocationAdapter.ViewHolder, position: Int) {
        // Labels are one-based, so position 0 is shown as "1) " followed by the location name.
        val POSITION = position+1
        val client = clientsFiltered[position]
        try {
            holder.textViewPriority?.text = "$POSITION) ${client.strTaskLoc}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The handler captures the position from bind time, which is an index into
        // clientsFiltered.
        holder.itemView?.setOnClickListener {
            itemClickListener!!.onSMMTaskLocationItemClick(position)
        }
    }


    override fun getItemCount(): Int {
        return clientsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<SMMTaskLocation>
                // An empty query restores the full clients list. Otherwise each row's strTaskLoc
                // must be non-null, and a row matches when that name contains the query, ignoring
                // case, so "dock" keeps "Loading Dock".
                if (charString.isEmpty()) {
                    result = clients
                } else {
                    val filteredList: MutableList<SMMTaskLocation> = ArrayList()
                    for (row in clients) {
                        if(row.strTaskLoc!!.toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This replaces the displayed list and rebinds every row, so labels and click
                // positions are renumbered from 1 against the new list.
                clientsFiltered = filterResults.values as List<SMMTaskLocation>
                notifyDataSetChanged()
            }

        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewPriority: TextView = itemView.findViewById(R.id.textViewPriority)
    }

    interface ItemClickListener {
        fun onSMMTaskLocationItemClick(position: Int)
    }

    fun filterSearchPosition(): List<SMMTaskLocation> {
        return clientsFiltered
    }
}
