/*
 * Shows requirement types as numbered rows, reports taps by row position and filters the rows by a
 * search query. reqTypes is the full source and reqTypesFiltered is what is drawn and counted. The
 * Filter from getFilter swaps reqTypesFiltered and redraws. filterSearchPosition gives the shown
 * list, so a caller can resolve a tapped position to its RequirementTypeMaster.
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
import net.calrirel.timesheet.model.RequirementTypeMaster

class ReqTypesAdapter(
    val context: Context,
    var reqTypes: List<RequirementTypeMaster>,
    var reqTypesFiltered: List<RequirementTypeMaster>
) :
    RecyclerView.Adapter<ReqTypesAdapter.ViewHolder>(), Filterable {

    private var itemClickListener: ItemClickListener? = null

    fun setOnReqTypeItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_clients_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The number shown starts at 1, so position 0 is labelled "1) " followed by its reqType.
        // Numbers follow the filtered positions, so the matches are renumbered from 1 after a
        // search.
        val index: Int = position + 1
        val modelTypeMaster: RequirementTypeMaster = reqTypesFiltered[position]

        try {
            holder.textViewClientName.text = index.toString() + ") " + modelTypeMaster.reqType
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A listener must be set through setOnReqTypeItemClick before any row is tapped, or the !!
        // throws. The position passed is the one from bind time and indexes reqTypesFiltered.
        holder.itemView?.setOnClickListener {
            itemClickListener!!.onReqTypeItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return reqTypesFiltered.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // toLowerCase uses the default locale, the same one used for reqType below, so the
                // match ignores case.
                val charString = charSequence.toString().toLowerCase()
                val results: List<RequirementTypeMaster>
                if (charString.isEmpty()) {
                    // An empty query shows the full reqTypes list again.
                    results = reqTypes
                } else {
                    val filteringList: MutableList<RequirementTypeMaster> = ArrayList()
                    for (modelTypeMaster in reqTypes) {
                        // reqType must be non-null.
                        if (modelTypeMaster.reqType!!.lowercase(Locale.getDefault()).contains(charString)) {
                            filteringList.add(modelTypeMaster)
                        }
                    }
                    results = filteringList
                }
                val filterResults = FilterResults()
                filterResults.values = results
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // reqTypesFiltered is replaced and every row is rebound, which also renumbers the
                // rows.
                reqTypesFiltered = filterResults.values as MutableList<RequirementTypeMaster>
                notifyDataSetChanged()
            }
        }
    }

    fun filterSearchPosition(): List<RequirementTypeMaster> {
        return reqTypesFiltered
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
    }

    interface ItemClickListener {
        fun onReqTypeItemClick(position: Int)
    }
}
