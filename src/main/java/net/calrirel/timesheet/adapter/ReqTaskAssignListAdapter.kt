/*
 * Shows task-assignment items in a RecyclerView, each row with an employee name, a description, a
 * reformatted date, a status icon and a nested list of follow-up entries. The constructor's list
 * is the full set the filter searches, while filteredList is what rows are bound from and counted.
 * getFilter swaps filteredList for the matching subset and refreshes the view. A long press
 * reports a position in filteredList to the listener, which must be set before any long press
 * because it is dereferenced with !!.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListItem

/**
 * Passing the same list for both list and filteredList shows every item until a filter runs.
 */
class ReqTaskAssignListAdapter(
    val context: Context,
    var list: List<ReqTaskFollowUpDetailListItem>,
    var filteredList: List<ReqTaskFollowUpDetailListItem>
) : RecyclerView.Adapter<ReqTaskAssignListAdapter.ViewHolder>(), Filterable {
    /**
     * Stays null until setOnReqTaskAssignListItemClick is called.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnReqTaskAssignListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_req_task_assign_list_by_req_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Binds from filteredList, so a position always refers to the currently visible subset. Empty
     * or null text fields hide their view instead of showing blank space.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var modelProjectList = filteredList[position]
        try {
            if (!TextUtils.isEmpty(modelProjectList.employeeName)) {
                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text = "" + modelProjectList.employeeName
            } else {
                holder.textViewExecutiveName.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(modelProjectList.taskAssignDesc)) {
                holder.textViewTaskAssignDesc.visibility = View.VISIBLE
                holder.textViewTaskAssignDesc.text = "" + modelProjectList.taskAssignDesc
            } else {
                holder.textViewTaskAssignDesc.visibility = View.GONE
            }
            // A completed value of 0 shows the work-in-progress icon and 1 shows the completed
            // icon. Any other value, for example 2, falls to the pending icon.
            when (modelProjectList.completed) {
                0 -> holder.imgTaskStatus.setImageResource(R.drawable.ic_task_wip_24dp)
                1 -> holder.imgTaskStatus.setImageResource(R.drawable.ic_task_completed_24dp)
                else -> holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The date string is parsed with APIUrl.dateTimeFormatter and printed with
            // dateSalashDMYDateTimeFormatter. If parsing throws ParseException, the view is
            // already visible but its text is not updated for this row.
            val sourceDateFormat = SimpleDateFormat(APIUrl.dateSalashDMYDateTimeFormatter, Locale.US)
            if (!TextUtils.isEmpty(modelProjectList.taskAssignDate)) {
                holder.textViewDate.visibility = View.VISIBLE
                holder.textViewDate.text = sourceDateFormat.format(APIUrl.dateTimeFormatter.parse(modelProjectList.taskAssignDate.toString()))
            } else {
                holder.textViewDate.visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The follow-up list is asserted non-null. A new nested adapter is built on every bind,
        // using the same list as both its full and its filtered data.
        var taskFollowUpDetailListModel = modelProjectList.taskFollowUpDetailList!!
        if (!taskFollowUpDetailListModel.isEmpty()) {
            holder.recyclerView?.visibility = View.VISIBLE
            holder.recyclerView?.setHasFixedSize(true)
            holder.recyclerView?.layoutManager = GridLayoutManager(context, 1)
            holder.recyclerView?.itemAnimator = DefaultItemAnimator()
            var adapter = ReqTaskFollowUpListAdapter(context,modelProjectList.taskFollowUpDetailList!!,modelProjectList.taskFollowUpDetailList!!)
            holder.recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            holder.recyclerView?.visibility = View.GONE
        }
        // The position captured at bind time is the value passed to the listener.
        holder.itemView?.setOnLongClickListener {
            itemClickListener!!.onReqTaskAssignListItemClick(position)
            true
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query returns the full list. Otherwise each row is kept if its description,
             * date, assign type, task type or priority contains the query, ignoring case. For
             * example, "HIGH" matches a priority of "High".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<ReqTaskFollowUpDetailListItem>
                if (charString.length == 0) {
                    result = list
                } else {
                    val filtered = ArrayList<ReqTaskFollowUpDetailListItem>()
                    for (row in list) {
                        // keep the row if any of its text fields contains the query
                        when {
                            row.taskAssignDesc?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                            row.taskAssignDesc?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                            row.taskAssignDate?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                            row.taskAssignType?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                            row.taskType?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                            row.priority?.toLowerCase()?.contains(charString.toLowerCase()) == true -> filtered.add(row)
                        }
                    }
                    result = filtered
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * Replacing filteredList and calling notifyDataSetChanged makes getItemCount and
             * onBindViewHolder use the new subset.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filteredList = filterResults.values as List<ReqTaskFollowUpDetailListItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Lets a caller map a position from the long-press listener back to its item in the current
     * filtered list.
     */
    fun filterSearchPosition(): List<ReqTaskFollowUpDetailListItem> {
        return filteredList
    }

    /**
     * The child views are looked up once, when a row is created, and reused on each rebind.
     */
    inner class ViewHolder(     itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewExecutiveName: TextView = itemView.findViewById(R.id.textViewExecutiveName)
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var textViewTaskAssignDesc: TextView = itemView.findViewById(R.id.textViewTaskAssignDesc)
        var imgTaskStatus: ImageView = itemView.findViewById(R.id.imgTaskStatus)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

    }

    /**
     * Implementations receive the row's position in filteredList, not in the full list.
     */
    interface ItemClickListener {
        fun onReqTaskAssignListItemClick(position: Int)
    }
}
