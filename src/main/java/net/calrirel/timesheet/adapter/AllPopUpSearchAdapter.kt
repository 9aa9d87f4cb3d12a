/*
 * A RecyclerView adapter that lists the elementName of each AllSearchPopupMaster entry and narrows
 * the list with a case-insensitive substring filter. The full list is kept as given, and getFilter
 * builds a new list that replaces filterAllSearchPopupMasterList, which getItemCount and
 * onBindViewHolder both read, then redraws every row. A click reports the row's position in the
 * filtered list, so callers resolve it through filterSearchPosition. setOnSearchItemClick must be
 * called before any row is bound.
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
import net.calrirel.timesheet.model.AllSearchPopupMaster

class AllPopUpSearchAdapter(context: Context, private val allSearchPopupMasterArrayList: List<AllSearchPopupMaster>) :
    RecyclerView.Adapter<AllPopUpSearchAdapter.ViewHolder>(), Filterable {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val mContext: Context = context
    /**
     * Starts as the same list reference as the full list, so every entry shows until a filter is
     * published.
     */
    private var filterAllSearchPopupMasterList: List<AllSearchPopupMaster> = allSearchPopupMasterArrayList

    private var itemClickListener: ItemClickListener? = null
     fun setOnSearchItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    //called only Visible Amount Of Items present on screen.
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_project_name_list, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, actualPosition: Int) {
        val filterAllSearchPopup = filterAllSearchPopupMasterList[actualPosition]
        // The !! throws if no listener has been registered with setOnSearchItemClick.
        viewHolder.bind(filterAllSearchPopup, itemClickListener!!, actualPosition)
    }

    override fun getItemCount(): Int {
        return filterAllSearchPopupMasterList.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var textViewMobileNo: TextView
        fun bind(filterAllSearchPopup: AllSearchPopupMaster, listener: ItemClickListener, position: Int) {
            textViewMobileNo.text= filterAllSearchPopup.elementName
            // The position is an index into the filtered list, not the full list.
            itemView.setOnClickListener { listener.onSearchItemClick(position) }
        }
        init {
            textViewMobileNo = itemView.findViewById(R.id.textViewProjectName)
        }

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // An empty query returns the full list itself, not a copy.
                val resultList: List<AllSearchPopupMaster> = if (charSequence.isEmpty()) {
                    allSearchPopupMasterArrayList
                } else {
                    val filteredList: MutableList<AllSearchPopupMaster> =
                        ArrayList()
                    for (getSearchDetails in allSearchPopupMasterArrayList) {
                        // Both sides are lowercased, so the query "pro" matches "Project A". An
                        // entry with a null elementName throws here.
                        if (getSearchDetails.elementName!!.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(getSearchDetails)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the main thread after performFiltering, and swaps in the list that
                // getItemCount and onBindViewHolder read.
                filterAllSearchPopupMasterList = filterResults.values as MutableList<AllSearchPopupMaster>
                notifyDataSetChanged()
            }

        }
    }
    /**
     * Returns the list now on screen, so a position from onSearchItemClick can be mapped to its
     * entry.
     */
    fun filterSearchPosition(): List<AllSearchPopupMaster> {
        return filterAllSearchPopupMasterList
    }

    interface ItemClickListener {
        fun onSearchItemClick(pos: Int)
    }
}
