/*
 * Shows Priotity entries as numbered rows and narrows them by a text query. clients keeps the full
 * list, while clientsFiltered is what the rows and the item count read. getFilter matches the
 * query against each strPriotity ignoring case, then swaps clientsFiltered and redraws every row.
 * A tap reports its position in the filtered list to the nested ItemClickListener. Callers use
 * filterSearchPosition to turn that position back into an item.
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
import net.calrirel.timesheet.model.Priotity

class PriorityAdapter(
    val context: Context, var clients: List<Priotity>,
    var clientsFiltered: List<Priotity>
) :
    RecyclerView.Adapter<PriorityAdapter.ViewHolder>(), Filterable {

    private var itemClickListener: ItemClickListener? = null

    fun setOnPriotityItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_priority_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val num = position + 1
        // Positions index the filtered list, not clients, so the numbers restart at 1 after every
        // filter.
        val priotity = clientsFiltered[position]

        try {
            holder.textViewPriority.setText("" + num + ") " + priotity.strPriotity)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The click captures the position at bind time, and the !! throws if no listener was set.
        holder.itemView?.setOnClickListener{
            itemClickListener!!.onPriotityItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return clientsFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this on a worker thread and then calls publishResults on the
             * UI thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString :String = charSequence.toString()
                val result: List<Priotity>
                // An empty query gives back the whole clients list.
                if (charString.length == 0) {
                    result = clients

                } else {
                    val listFiltered = ArrayList<Priotity>()
                    for (priotity in this@PriorityAdapter.clients) {

                        // Lowercasing both sides makes the match ignore case, so "HI" keeps
                        // "High". A null strPriotity throws here.
                        if (priotity.strPriotity!!.toLowerCase().contains(charString.toLowerCase())) {
                            listFiltered.add(priotity)
                        }
                    }
                    result = listFiltered
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Only the displayed list is replaced, and clients stays whole for the next query.
                clientsFiltered = filterResults.values as List<Priotity>
                notifyDataSetChanged()
            }
        }
    }

   interface ItemClickListener {
        fun onPriotityItemClick(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewPriority: TextView


        init {
            textViewPriority = itemView.findViewById<View>(R.id.textViewPriority) as TextView



        }

    }
    /**
     * Returns the currently displayed list, so a position from onPriotityItemClick indexes into
     * it.
     */
    fun filterSearchPosition(): List<Priotity> {
        return this.clientsFiltered
    }

}
