/*
 * RecyclerView adapter that shows task follow-up summary rows and lets the user search them. The
 * adapter keeps two lists: `list` is the full source, and `filteredList` is what is counted, bound
 * and clicked. The Filterable filter searches `list`, replaces `filteredList` with the matches and
 * then redraws everything. Click positions are indexes into `filteredList`, so callers resolve
 * them through `filterSearchPosition()`. A listener must be registered through
 * `setOnFollowUpListItemClick` before any row is tapped, because the click handler force-unwraps
 * it.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.hdodenhof.circleimageview.CircleImageView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListItem

/**
 * Both lists come from the caller, and `filteredList` is shown as given until a filter first runs.
 */
class TaskAssignedFollowUpListAdapter(
    val context: Context,
    var list: List<TaskFollowUpSummaryListItem>,
    var filteredList: List<TaskFollowUpSummaryListItem>
) : RecyclerView.Adapter<TaskAssignedFollowUpListAdapter.ViewHolder>(), Filterable {
    /**
     * The position passed here is the row's index in the current `filteredList`, not in `list`.
     */
    interface ItemClickListener {
        fun onFollowUpListItemClick(position: Int)
    }

    /**
     * This stays null until `setOnFollowUpListItemClick` is called.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnFollowUpListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_task_assigned_followup_list_adapter,
                    parent,
                    false
                )
        )
    }

    /**
     * Each optional field sets its visibility in both branches. A recycled row therefore never
     * keeps a view shown or hidden from an earlier item, and empty fields collapse with GONE.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredList[position]
        try {
            // The photo loads only when the string is non-empty and `URLUtil` accepts it as a URL.
            // Otherwise the logo is shown. Disk and memory caching are both turned off, so every
            // bind fetches the image again.
            if (item.profilePhoto != null &&
                !TextUtils.isEmpty(item.profilePhoto)
            ) {
                if (URLUtil.isValidUrl(item.profilePhoto)) {
                    Glide.with(context)
                        .load(item.profilePhoto)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.imgPhoto)
                } else {
                    holder.imgPhoto?.setImageResource(R.drawable.logo)
                }
            } else holder.imgPhoto?.setImageResource(R.drawable.logo)
            if (!TextUtils.isEmpty(item.employeeName)) {
                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text = "" + item.employeeName
            } else {
                holder.textViewExecutiveName.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.clientName)) {
                holder.textViewClientNameReqDesc.visibility = View.VISIBLE
                // For example, client "Client A" with description "Audit" shows "Client A -
                // Audit". With an empty description it shows just "Client A".
                holder.textViewClientNameReqDesc.text = "" + item.clientName + if (TextUtils.isEmpty(item.reqDescription)) "" else " - " + item.reqDescription
            } else {
                holder.textViewClientNameReqDesc.visibility = View.GONE
            }
            // A count of zero hides the badge rather than showing "0".
            if (item.recordCount != 0) {
                holder.textViewCount.text = "" + item.recordCount
                holder.textViewCount.visibility = View.VISIBLE
            } else {
                holder.textViewCount.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.taskFollowUpDesc)) {
                holder.textViewFollowUpDesc.visibility = View.VISIBLE
                holder.textViewFollowUpDesc.text = "" + item.taskFollowUpDesc
            } else {
                holder.textViewFollowUpDesc.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.taskAssignStatus)) {
                holder.textViewTaskAssignStatus.visibility = View.VISIBLE
                holder.textViewTaskAssignStatus.text = "" + item.taskAssignStatus
            } else {
                holder.textViewTaskAssignStatus.visibility = View.GONE
            }
        } catch (e: Exception) {
            // An exception stops the rest of this block, so later fields of this row are not
            // updated. The date block below still runs.
            e.printStackTrace()
        }
        // The stored date is parsed with `APIUrl.dateTimeFormatter` and reformatted with the
        // US-locale pattern. Only ParseException is caught here.
        try {
            val spf = SimpleDateFormat(
                APIUrl.dateSalashDMYDateTimeFormatter,
                Locale.US
            )
            if (!TextUtils.isEmpty(item.updatedDate)) {
                holder.textViewDate.visibility = View.VISIBLE
                holder.textViewDate.text = spf.format(
                    APIUrl.dateTimeFormatter.parse(
                        item.updatedDate.toString()
                    )!!
                )
            } else {
                holder.textViewDate.visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The lambda captures the position at bind time. That index is only valid until the list
        // changes and the rows are re-bound.
        holder.itemView?.setOnClickListener { itemClickListener!!.onFollowUpListItemClick(position) }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgPhoto: CircleImageView = itemView.findViewById(R.id.imgPhoto)
        var textViewExecutiveName: TextView = itemView.findViewById(R.id.textViewExecutiveName)
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var textViewClientNameReqDesc: TextView = itemView.findViewById(R.id.textViewClientNameReqDesc)
        var textViewCount: TextView = itemView.findViewById(R.id.textViewCount)
        var textViewFollowUpDesc: TextView = itemView.findViewById(R.id.textViewFollowUpDesc)
        var textViewTaskAssignStatus: TextView = itemView.findViewById(R.id.textViewTaskAssignStatus)
    }

    /**
     * A new Filter object is built on each call. It reads `list`, and writes `filteredList` only
     * in `publishResults`.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Both the query and each field are lowercased with the default locale, so
                // matching ignores case. An empty query brings back the whole `list`.
                val charString = charSequence.toString().lowercase(Locale.getDefault())
                val filteredResult = if (charString.isEmpty()) {
                    list
                } else {
                    val filteredList: MutableList<TaskFollowUpSummaryListItem> = ArrayList()
                    // With a non-empty query, a null employeeName, clientName, taskFollowUpDesc,
                    // updatedDate or reqDescription simply does not match.
                    for (row in list) {

                        // match on employee, client, follow-up description, updated date or requirement description
                        if (row.employeeName?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true || row.clientName?.lowercase(Locale.getDefault())?.contains(
                                charString
                            ) == true ||
                            row.taskFollowUpDesc?.lowercase(Locale.getDefault())?.contains(charString) == true || row.updatedDate?.lowercase(Locale.getDefault())?.contains(
                                charString
                            ) == true || row.reqDescription?.lowercase(Locale.getDefault())?.contains(charString) == true
                        ) {
                            // A row is added once, even if several of its fields match.
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredResult
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast assumes `values` holds the list built in `performFiltering`.
                filteredList =
                    filterResults.values as List<TaskFollowUpSummaryListItem>
                // Every row is redrawn, because the new list can differ from the old one anywhere.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Callers use this to map a clicked position to its item in the currently filtered list.
     */
    fun filterSearchPosition(): List<TaskFollowUpSummaryListItem> {
        return filteredList
    }
}
