/*
 * Shows a list of requirement summary cards, each with a photo, employee and client names, a
 * priority icon, a date range, type and description, and a nested list of task detail rows. Rows
 * are always read from filteredList, while filtering searches the full list and swaps the result
 * into filteredList before refreshing the whole adapter. Clicks report the position within
 * filteredList, so callers resolve the item through filterSearchPosition. A click listener must be
 * registered before any row is tapped, because the click handler dereferences it with !!.
 */
package net.calrirel.timesheet.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListItem

/**
 * Binding and getItemCount use filteredList only; list is read solely by the filter as the
 * unfiltered source, so both must hold the full data at construction for the first display to show
 * everything.
 */
class TaskAssignedReqWiseSummaryListAdapter(val context: Context,
                                             var list: List<TaskAssignedReqSummaryListItem>,
                                             var filteredList: List<TaskAssignedReqSummaryListItem>) :
        RecyclerView.Adapter<TaskAssignedReqWiseSummaryListAdapter.ViewHolder>(), Filterable {

    /**
     * Stays null until setOnTaskAssignedReqSummaryListItemClick is called.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnTaskAssignedReqSummaryListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Looks up each child view once per inflated row so recycled rows reuse the references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imgPhoto: CircleImageView = itemView.findViewById(R.id.imgPhoto)
        var textViewExecutiveName: TextView = itemView.findViewById(R.id.textViewExecutiveName)
        var textViewEntryDate: TextView = itemView.findViewById(R.id.textViewEntryDate)
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var imgPriority: ImageView = itemView.findViewById(R.id.imgPriority)
        var textViewReqType: TextView = itemView.findViewById(R.id.textViewReqType)
        var textViewReqDesc: TextView = itemView.findViewById(R.id.textViewReqDesc)
        var recyclerViewTaskAssignList: RecyclerView = itemView.findViewById(R.id.recyclerViewTaskAssignList)

    }

    /**
     * attachToRoot is false because the RecyclerView itself adds the row to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).
        inflate(R.layout.item_task_assigned_req_wise_summary_list_adapter, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Position indexes filteredList, matching what getItemCount reports, so rows line up with
        // the current filter result.
        val getTaskAssignedReqSummaryList: TaskAssignedReqSummaryListItem = filteredList[position]

        try {
            // A null, empty or non-URL photo value falls back to the logo drawable; valid URLs are
            // loaded by Glide with both disk and memory caching turned off, so every bind fetches
            // the image again.
            if (getTaskAssignedReqSummaryList.profilePhoto != null &&
                    !TextUtils.isEmpty(getTaskAssignedReqSummaryList.profilePhoto)) {
                if (URLUtil.isValidUrl(getTaskAssignedReqSummaryList.profilePhoto)) {
                    Glide.with(context)
                            .load(getTaskAssignedReqSummaryList.profilePhoto)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(holder.imgPhoto)
                } else {
                    if (holder.imgPhoto != null) {
                        holder.imgPhoto.setImageResource(R.drawable.logo)
                    }
                }
            } else {
                if (holder.imgPhoto != null) {
                    holder.imgPhoto.setImageResource(R.drawable.logo)
                }
            }


            // Each text field sets visibility in both branches because holders are recycled; a
            // view hidden for an earlier row would otherwise stay hidden, or show stale text, for
            // this one.
            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.employeeName)) {

                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text = getTaskAssignedReqSummaryList.employeeName + ""
            } else {
                holder.textViewExecutiveName.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.clientName)) {

                holder.textViewClientName.visibility = View.VISIBLE
                holder.textViewClientName.text = getTaskAssignedReqSummaryList.clientName + ""
            } else {
                holder.textViewClientName.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.priority)) {
                holder.imgPriority.visibility = View.VISIBLE

                // The comparison is case-sensitive: "High" gets the high icon, but "high" or any
                // other non-empty value falls through to the none icon.
                if (getTaskAssignedReqSummaryList.priority.equals("High")) {
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_high)
                } else if (getTaskAssignedReqSummaryList.priority.equals("Medium")) {
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_medium)
                } else if (getTaskAssignedReqSummaryList.priority.equals("Low")) {
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_low)
                } else {
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_none)
                }

            } else {
                holder.imgPriority.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.reqType)) {

                holder.textViewReqType.visibility = View.VISIBLE
                holder.textViewReqType.text = getTaskAssignedReqSummaryList.reqType + ""
            } else {
                holder.textViewReqType.visibility = View.GONE
            }



            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.reqDescription)) {

                holder.textViewReqDesc.visibility = View.VISIBLE
                holder.textViewReqDesc.text = getTaskAssignedReqSummaryList.reqDescription + ""
            } else {
                holder.textViewReqDesc.visibility = View.GONE
            }
        } catch (e: Exception) {
            // A failure here leaves the remaining views of this block as they were from the
            // previous bind, and binding continues with the dates.
            e.printStackTrace()
        }



        try {
            // Both dates must be non-empty; each is parsed with APIUrl.dateYMDFormatter and
            // reformatted with the slash pattern, joined as "entry - delivery". A ParseException
            // leaves the date view with its previous content and visibility.
            val dateSDFormatter = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)
            if (!TextUtils.isEmpty(getTaskAssignedReqSummaryList.reqEntryDate) && !TextUtils.isEmpty(getTaskAssignedReqSummaryList.deliveryDate)) {
                holder.textViewEntryDate.visibility = View.VISIBLE
                holder.textViewEntryDate.text =
                        dateSDFormatter.format(APIUrl.dateYMDFormatter.parse(getTaskAssignedReqSummaryList.reqEntryDate.toString())) + " - " +
                                dateSDFormatter.format(APIUrl.dateYMDFormatter.parse(getTaskAssignedReqSummaryList.deliveryDate.toString()))

            } else {
                holder.textViewEntryDate.visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }



        try {
            // A new nested adapter is built on every bind; null entries in the detail list are
            // dropped by filterNotNull, and that same cleaned list is passed as both of the
            // adapter's list arguments.
            if (getTaskAssignedReqSummaryList.taskAssignedReqDetailList != null) {

                if (holder.recyclerViewTaskAssignList != null) {
                    holder.recyclerViewTaskAssignList.visibility = View.VISIBLE
                }
                if (holder.recyclerViewTaskAssignList != null) {
                    holder.recyclerViewTaskAssignList.setHasFixedSize(true)
                }
                if (holder.recyclerViewTaskAssignList != null) {
                    // A one-column grid lays the detail rows out as a simple vertical list.
                    holder.recyclerViewTaskAssignList.layoutManager = GridLayoutManager(context, 1)
                }
                if (holder.recyclerViewTaskAssignList != null) {
                    holder.recyclerViewTaskAssignList.itemAnimator = DefaultItemAnimator()
                }
                val taskAssignedReqWiseTaskDetailListAdapter = TaskAssignedReqWiseTaskDetailListAdapter(context, getTaskAssignedReqSummaryList.taskAssignedReqDetailList!!.filterNotNull(), getTaskAssignedReqSummaryList.taskAssignedReqDetailList!!.filterNotNull())

                holder.recyclerViewTaskAssignList.adapter = taskAssignedReqWiseTaskDetailListAdapter
                taskAssignedReqWiseTaskDetailListAdapter.notifyDataSetChanged()
            } else {
                if (holder.recyclerViewTaskAssignList != null) {
                    holder.recyclerViewTaskAssignList.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The captured position refers to filteredList at bind time, so after filtering the caller
        // must look it up in filterSearchPosition rather than in the original list.
        holder?.itemView?.setOnClickListener {
            itemClickListener!!.onTaskAssignedReqSummaryListItemClick(position)
        }
    }


    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter worker thread. Item fields are lowercased but the query is not,
             * so "high" matches priority "High" while "High" matches nothing; only priority, entry
             * date, client name and description are searched, and an empty query returns the full
             * list.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                val results: List<TaskAssignedReqSummaryListItem>
                if (charString.isEmpty()) {
                    results = list
                } else {
                    val filteredList = java.util.ArrayList<TaskAssignedReqSummaryListItem>()
                    for (Data in list) {

                        if (Data.priority?.toLowerCase()?.contains(charString) == true ||
                                Data.reqEntryDate?.toLowerCase()?.contains(charString) == true ||
                                Data.clientName?.toLowerCase()?.contains(charString) == true ||
                                Data.reqDescription?.toLowerCase()?.contains(charString) == true
                        ) {
                            filteredList.add(Data)

                        }
                    }
                    results = filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = results
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // Runs on the main thread; replacing filteredList and calling notifyDataSetChanged
                // redraws every row against the new result.
                filteredList = filterResults.values as List<TaskAssignedReqSummaryListItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Gives callers the currently displayed list so a clicked position can be mapped to its item.
     */
    fun filterSearchPosition(): List<TaskAssignedReqSummaryListItem> {
        return filteredList
    }

    /**
     * Receives the index of the tapped row within the filtered list.
     */
    interface ItemClickListener {
        fun onTaskAssignedReqSummaryListItemClick(position: Int)
    }
}
