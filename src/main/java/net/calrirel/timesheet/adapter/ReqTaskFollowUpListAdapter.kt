/*
 * Shows follow-up entries as RecyclerView rows, each with an employee name, a follow-up
 * description, a status icon and an updated date, and lets a search query narrow them. The adapter
 * holds two lists. Binding and item count read only filteredList. The Filter from getFilter
 * searches list, stores the matches in filteredList and redraws. filterSearchPosition returns the
 * list currently on screen, so a caller can turn a row position back into its item.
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
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskFollowUpDetailListItem

/**
 * list is the source that every search runs against. filteredList is what is drawn, so it must
 * already hold the rows to show before any filter runs.
 */
class ReqTaskFollowUpListAdapter(
    val context: Context,
    var list: List<TaskFollowUpDetailListItem>,
    var filteredList: List<TaskFollowUpDetailListItem>
) :
    RecyclerView.Adapter<ReqTaskFollowUpListAdapter.ViewHolder>(), Filterable {

    private var itemClickListener: ItemClickListener? = null

    fun setOnTaskAssignedListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): net.calrirel.timesheet.adapter.ReqTaskFollowUpListAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so that the layout params of the row's root are resolved.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_req_task_followup_list_by_req_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: net.calrirel.timesheet.adapter.ReqTaskFollowUpListAdapter.ViewHolder,
        position: Int
    ) {
        // position indexes filteredList, not list, so after a search row 0 is the first match.
        val modelReqTaskAssignedList: TaskFollowUpDetailListItem = filteredList[position]

        try {
            // Row views are recycled, so each branch sets visibility both ways. Without this, a
            // view hidden for an item with no name would stay hidden for the next item bound to
            // that holder.
            if (!TextUtils.isEmpty(modelReqTaskAssignedList.employeeName)) {
                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text = "" + modelReqTaskAssignedList.employeeName
            } else {
                holder.textViewExecutiveName.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(modelReqTaskAssignedList.taskFollowUpDesc)) {
                holder.textViewFollowUpDesc.visibility = View.VISIBLE
                holder.textViewFollowUpDesc.text = "" + modelReqTaskAssignedList.taskFollowUpDesc
            } else {
                holder.textViewFollowUpDesc.visibility = View.GONE
            }

            // A null or 0 flag shows the pending icon, 1 shows WIP and 2 shows completed. Any
            // other value, for example 3, falls through to the pending icon as well.
            if (modelReqTaskAssignedList.taskAssignStatusFlag == null || modelReqTaskAssignedList.taskAssignStatusFlag == 0) {
                //Pending
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            } else if (modelReqTaskAssignedList.taskAssignStatusFlag == 1) {
                //WIP
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_wip_24dp)
            } else if (modelReqTaskAssignedList.taskAssignStatusFlag == 2) {
                //Completed
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_completed_24dp)
            } else {
                holder.imgTaskStatus.setImageResource(R.drawable.ic_task_pending_24dp)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // updatedDate is parsed with APIUrl.dateTimeFormatter and then printed with the
            // APIUrl.dateSalashDMYDateTimeFormatter pattern, using Locale.US. A ParseException is
            // caught and printed.
            val sdf = SimpleDateFormat(APIUrl.dateSalashDMYDateTimeFormatter, Locale.US)
            if (!TextUtils.isEmpty(modelReqTaskAssignedList.updatedDate)) {
                holder.textViewDate.visibility = View.VISIBLE
                holder.textViewDate.text =
                    sdf.format(APIUrl.dateTimeFormatter.parse(modelReqTaskAssignedList.updatedDate.toString()))
            } else {
                holder.textViewDate.visibility = View.GONE
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the UI
     * thread, so filteredList changes only on the UI thread.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The query is lowercased with the default locale, matching how each field is
                // lowercased below. For example, "ABC" becomes "abc" and matches a field holding
                // "xAbcx".
                val charString = charSequence.toString().lowercase(Locale.getDefault())
                val resultList: List<TaskFollowUpDetailListItem>
                if (charString.isEmpty()) {
                    // An empty query restores the same list reference, so every item shows again.
                    resultList = list
                } else {
                    val filteringList: MutableList<TaskFollowUpDetailListItem> = ArrayList()
                    // An item stays if any of the four fields contains the query. Each field is
                    // lowercased and so is the query. The first three fields must be non-null,
                    // or the !! assertion throws; a null description does not match.
                    for (modelReqTaskAssignedList: TaskFollowUpDetailListItem in list) {
                        if (modelReqTaskAssignedList.employeeName!!.lowercase(Locale.getDefault()).contains(charString) || modelReqTaskAssignedList.taskAssignStatus!!.lowercase(Locale.getDefault()).contains(charString) || modelReqTaskAssignedList.taskFollowUpDate!!.lowercase(Locale.getDefault())
                                .contains(charString) || modelReqTaskAssignedList.taskFollowUpDesc?.lowercase(Locale.getDefault())?.contains(
                                charString
                            ) == true
                        ) {
                            filteringList.add(modelReqTaskAssignedList)
                        }
                    }
                    resultList = filteringList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The whole list is replaced with no change details, so notifyDataSetChanged
                // rebinds every visible row.
                filteredList = filterResults.values as List<TaskFollowUpDetailListItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the list being displayed, so a row position maps to an item only through this list
     * and not through list.
     */
    fun filterSearchPosition(): List<TaskFollowUpDetailListItem> {
        return filteredList
    }

    /**
     * Each view is looked up once per holder, so binding does not call findViewById again for
     * recycled rows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewExecutiveName: TextView = itemView.findViewById(R.id.textViewExecutiveName)
        var textViewFollowUpDesc: TextView = itemView.findViewById(R.id.textViewFollowUpDesc)
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var imgTaskStatus: ImageView = itemView.findViewById(R.id.imgTaskStatus)
    }

    interface ItemClickListener {
        fun onTaskAssignedListItemClick(position: Int)
    }
}
