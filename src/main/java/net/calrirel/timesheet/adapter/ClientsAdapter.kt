/*
 * Shows a numbered, searchable list of clients in a RecyclerView and reports taps by row position.
 * The adapter holds two lists: `clients` is the full source, and `clientsFiltered` is what is
 * drawn, counted and indexed. The filter returned by `getFilter` searches `clients` and hands its
 * result to `publishResults`, which swaps `clientsFiltered` and redraws. A tap passes the position
 * within the filtered list to the listener, so callers read `filterSearchPosition()` to turn that
 * position back into a client. `setOnClientItemClick` must be called before any row is tapped.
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
import net.calrirel.timesheet.model.ClientMaster

/**
 * Both lists come from the caller and may differ at start; filtering only ever reads `clients` and
 * only ever replaces `clientsFiltered`.
 */
class ClientsAdapter (val context: Context, var clients : List<ClientMaster>, var clientsFiltered : List<ClientMaster>) :
    RecyclerView.Adapter<ClientsAdapter.ViewHolder>(), Filterable {
    private var itemClickListener: ItemClickListener? = null

    fun setOnClientItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //Inflate the layout, initialize the View Holder
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_clients_list, parent, false)
        val viewHolder = ViewHolder(v)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        val int_position: Int = position + 1
        // The position is an index into the filtered list, not into `clients`.
        val clientMaster : ClientMaster = clientsFiltered[position]
        try{
            // For example, position 0 with short code "AB" and name "Acme" shows "1) AB - Acme"; a
            // null part is concatenated as the text "null".
            holder.textViewClientName.text =  int_position.toString() + ") " + clientMaster.clientShortCode + " - " + clientMaster.clientName
        }catch (e: Exception){
            e.printStackTrace()
        }

        // The captured position is the filtered-list index at bind time, and `!!` throws
        // NullPointerException if no listener has been set.
        holder.itemView.setOnClickListener { itemClickListener!!.onClientItemClick(position) }
    }

    override fun getItemCount(): Int {
        return clientsFiltered.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Grab the views from our .xml
        var textViewClientName: TextView

        init {
            textViewClientName = itemView.findViewById(R.id.textViewClientName)
        }
    }
    override fun getFilter(): Filter {



        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Both the query and each field are lowercased with the default locale, so
                // matching ignores case.
                val charString = charSequence.toString().lowercase(Locale.getDefault())
                val result: List<ClientMaster>
                // An empty query restores the full list rather than matching everything one by
                // one.
                if (charString.isEmpty()) {
                    result = clients
                } else {
                    val filteredList: MutableList<ClientMaster> = ArrayList()
                    for (clientMaster in clients) {
                        // The short code is required non-null; `clientName` and `clientNameMar`
                        // are only read, and asserted, when the earlier checks fail because `||`
                        // short-circuits.
                        val name : String = clientMaster.clientShortCode!!.lowercase(Locale.getDefault());

                        // match on short code, client name or clientNameMar
                        if (name.contains(charString)
                            || clientMaster.clientName!!.lowercase(Locale.getDefault())
                                .contains(charString)
                            || clientMaster.clientNameMar!!.lowercase(Locale.getDefault())
                                .contains(charString)
                        ) {
                            filteredList.add(clientMaster)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

                // The cast is unchecked and the whole list is replaced, so `notifyDataSetChanged`
                // is used instead of per-item updates.
                clientsFiltered = filterResults.values as List<ClientMaster>
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Lets callers map a position from `onClientItemClick` to the client currently shown at that
     * index.
     */
    fun filterSearchPosition() : List<ClientMaster> {
        return clientsFiltered
    }
    /**
     * Receives the row's index in the filtered list.
     */
    interface ItemClickListener {
        fun onClientItemClick(position: Int)
    }
}
