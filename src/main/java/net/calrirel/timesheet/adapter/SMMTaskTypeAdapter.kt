/*
 * Shows a numbered, searchable list of SMMTaskType entries in a RecyclerView. It holds the
 * complete list in clients and displays clientsFiltered. Its Filter computes a subset of clients
 * from a query, and publishResults installs that subset and refreshes the view. Click callbacks
 * pass the row position within clientsFiltered, which filterSearchPosition exposes so the caller
 * can find the tapped item after filtering.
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
import net.calrirel.timesheet.model.SMMTaskType

class SMMTaskTypeAdapter constructor(val context: Context, var clients: List<SMMTaskType>, var clientsFiltered: List<SMMTaskType>) : RecyclerView.Adapter<SMMTaskTypeAdapter.ViewHolder>(),
    Filterable {
    private var itemClickListener: ItemClickListener? = null

    /**
     * Set this before rows can be tapped, since the click handler dereferences the listener with
     * !!.
     */
    fun setOnSMMTaskTypeItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_priority_list,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SMMTaskTypeAdapter.ViewHolder, position: Int) {
        // Display numbers start at 1, so position 2 renders as "3) " followed by the task type
        // name.
        val POSITION = position+1
        val client = clientsFiltered[position]
        try {
            holder.textViewPriority?.text = "$POSITION) ${client.strTaskType}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The reported position belongs to the list as it was filtered when the row was bound.
        holder.itemView?.setOnClickListener {
            itemClickListener!!.onSMMTaskTypeItemClick(position)
        }
    }


    override fun getItemCount(): Int {
        return clientsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<SMMTaskType>
                // An empty query yields all of clients. Otherwise a row is kept when its
                // strTaskType, which must be non-null, contains the query case-insensitively, so
                // "REV" keeps "Review".
                if (charString.isEmpty()) {
                    result = clients
                } else {
                    val filteredList: MutableList<SMMTaskType> = ArrayList()
                    for (row in clients) {
                        if(row.strTaskType!!.toLowerCase().contains(charString.toLowerCase())){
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
                // After this, getItemCount and onBindViewHolder read the new subset, and every
                // visible row is rebound.
                clientsFiltered = filterResults.values as List<SMMTaskType>
                notifyDataSetChanged()
            }

        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewPriority: TextView = itemView.findViewById(R.id.textViewPriority)
    }

    interface ItemClickListener {
        fun onSMMTaskTypeItemClick(position: Int)
    }

    fun filterSearchPosition(): List<SMMTaskType> {
        return clientsFiltered
    }
}
