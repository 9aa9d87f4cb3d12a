/*
 * Binds task-assignment summaries to RecyclerView rows and filters them by a text query. The
 * adapter holds two lists: `list` is the source the filter searches, and `filteredList` is what
 * rows, the item count and click positions are taken from. The filter's publishResults replaces
 * `filteredList` and redraws every row. Each row shows a photo, a name, a priority icon, several
 * text fields, a reformatted date and a nested follow-up list built with
 * TaskAssignedFollowUpDetailListAdapter. A tap reports the row position to an ItemClickListener,
 * which must be registered through setOnTaskAssignedListItemClick before any row is tapped.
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
import java.util.ArrayList
import java.util.Locale

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.server.TaskAssignedSummaryListItem

/**
 * The constructor stores both lists as given. Until a filter publishes, rows come from
 * `filteredList` exactly as passed, so a caller that wants every item shown must pass the same
 * items for both.
 */
class TaskAssignedSummaryListAdapter(
    val context: Context,
    var list: List<TaskAssignedSummaryListItem>,
    var filteredList: List<TaskAssignedSummaryListItem>
) : RecyclerView.Adapter<TaskAssignedSummaryListAdapter.ViewHolder>(), Filterable {
    /**
     * The owner implements this to learn which row was tapped. The position indexes
     * `filteredList`, not `list`.
     */
    interface ItemClickListener {
        fun onTaskAssignedListItemClick(position: Int)
    }
    /**
     * This stays null until the setter is called. The row click handler dereferences it with `!!`,
     * so a tap before registration throws a NullPointerException.
     */
    private var itemClickListener: TaskAssignedSummaryListAdapter.ItemClickListener? = null
    fun setOnTaskAssignedListItemClick(itemClickListener: TaskAssignedSummaryListAdapter.ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the returned view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task_assigned_summary_list_adapter, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read from `filteredList`, so the position is relative to the current filter
        // result.
        val item: TaskAssignedSummaryListItem = filteredList[position]
        // One try wraps all the text fields. A null name on the chosen side stops binding
        // of every later field here, but the date, follow-ups and click listener below are still
        // bound.
        try {
            val url: String?
            val executiveName: String?
            // Self, group and department tasks show the assigning employee, others the assignee
            if (item.filterCondition
                    .equals("Self", ignoreCase = false)
                || item.filterCondition
                    .equals("Group", ignoreCase = false)
                || item.filterCondition
                    .equals("Department", ignoreCase = false)
            ) {
                // Non-null is required for the name of whichever side is
                // chosen. The `!!` throws before the other side is consulted.
                url =item.byProfilePhoto;
                executiveName=item.byEmployeeName!!
            } else{
                url =item.toProfilePhoto;
                executiveName=item.toEmployeeName!!
            }
            // A null or empty URL, or one URLUtil rejects, falls back to the logo drawable. Glide
            // skips both disk and memory cache here, so every bind fetches the photo again.
            if (url != null && !TextUtils.isEmpty(url)) {
                if (URLUtil.isValidUrl(url)) {
                    Glide.with(
                        context
                    )
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.imgPhoto)
                } else {
                    holder.imgPhoto.setImageResource(R.drawable.logo)
                }
            } else {
                holder.imgPhoto.setImageResource(R.drawable.logo)
            }
            // Each text field is shown only when its value is non-empty and is hidden with GONE
            // otherwise. This lets a recycled holder drop text left over from an earlier item.
            if(!TextUtils.isEmpty(executiveName)){
                holder.textViewExecutiveName.visibility=View.VISIBLE
                holder.textViewExecutiveName.text = "" + executiveName
            }else{
                holder.textViewExecutiveName.visibility=View.GONE
            }
            // Priority matching is case-sensitive. For example, "high" or any unknown value gets
            // the none icon, while a null or empty priority hides the icon entirely.
            if(!TextUtils.isEmpty(item.priority)  ){
                holder.imgPriority.visibility=View.VISIBLE
                if(item.priority!!
                        .equals("High", ignoreCase = false)){
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_high)

                }else if(item.priority!!
                        .equals("Medium", ignoreCase = false)){
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_medium)
                }else if(item.priority!!
                        .equals("Low", ignoreCase = false)){
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_low)
                }else{
                    holder.imgPriority.setImageResource(R.drawable.ic_priority_none)
                }
            }else{
                holder.imgPriority.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(item.clientName)){
                holder.textViewClientName.visibility=View.VISIBLE
                holder.textViewClientName.text = "" + item.clientName
            }else{
                holder.textViewClientName.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(item.reqDescription)){
                holder.textViewReqDesc.visibility=View.VISIBLE
                holder.textViewReqDesc.text = "" + item.reqDescription
            }else{
                holder.textViewReqDesc.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(item.taskType)){
                holder.textViewTaskType.visibility=View.VISIBLE
                holder.textViewTaskType.text = "" + item.taskType
            }else{
                holder.textViewTaskType.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(item.taskAssignDesc)){
                holder.textViewTaskAssignDesc.visibility=View.VISIBLE
                holder.textViewTaskAssignDesc.text = "" + item.taskAssignDesc
            }else{
                holder.textViewTaskAssignDesc.visibility=View.GONE
            }
            if(!TextUtils.isEmpty(item.taskAssignStatus)){
                holder.textViewTaskAssignStatus.visibility=View.VISIBLE
                holder.textViewTaskAssignStatus.text = "" + item.taskAssignStatus
            }else{
                holder.textViewTaskAssignStatus.visibility=View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The date is parsed with APIUrl.dateTimeFormatter and re-formatted with
            // dateSalashDMYDateTimeFormatter in the US locale. If parsing fails, only
            // ParseException is caught, and the date view keeps whatever text and visibility it
            // had from its previous bind.
            val time = SimpleDateFormat(APIUrl.dateSalashDMYDateTimeFormatter, Locale.US)
            if (!TextUtils.isEmpty(item.taskAssignDate)) {
                holder.textViewDate.visibility=View.VISIBLE
                holder.textViewDate.text=time.format(
                    APIUrl.dateTimeFormatter.parse(item.taskAssignDate.toString())!!
                )
            }else{
                holder.textViewDate.visibility=View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The `!!` makes a null follow-up list throw out of onBindViewHolder, because this block
        // is outside any try. When follow-ups exist, every bind builds a fresh one-column grid and
        // a new adapter, and null entries are dropped from both lists handed to it.
        if (item.taskFollowUpList!!.isNotEmpty()) {
            holder.recyclerView?.visibility=View.VISIBLE
            holder.recyclerView?.setHasFixedSize(true)
            holder.recyclerView?.layoutManager = GridLayoutManager(
                context, 1
            )
            holder.recyclerView?.itemAnimator = DefaultItemAnimator()
            val taskAssignedFollowUpDetailListAdapter = TaskAssignedFollowUpDetailListAdapter(
                context, item,
                item.taskFollowUpList!!.filterNotNull(),item.taskFollowUpList!!.filterNotNull()
            )
            holder.recyclerView.adapter = taskAssignedFollowUpDetailListAdapter
            taskAssignedFollowUpDetailListAdapter.notifyDataSetChanged()
        }else{
            // Only visibility changes here; the nested view's earlier adapter, if any, stays set
            // but is hidden.
            holder.recyclerView?.visibility=View.GONE
        }
        // The lambda captures the position from this bind. The listener receives that value, which
        // indexes `filteredList` as it stood then.
        holder.itemView.setOnClickListener {
            itemClickListener!!.onTaskAssignedListItemClick(position)
        }
    }

    /**
     * The count follows `filteredList`, so it reflects the last published filter result.
     */
    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Per the Filter contract this runs off the UI thread. It only reads `list` and builds
             * a new result, leaving the swap of adapter state to publishResults. Example: the
             * query "HiG" becomes "hig" and matches a row whose priority is "High".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString: String = charSequence.toString().lowercase(Locale.getDefault())
                // An empty query restores the full list. Otherwise a row matches if any of six
                // fields, lowercased with the default locale, contains the query lowercased the same way.
                val result = if (charString.isEmpty()) {
                    list
                } else {
                    // This local shadows the adapter's `filteredList` property, so adding rows
                    // here never touches what the adapter is currently showing.
                    val filteredList: MutableList<TaskAssignedSummaryListItem> =
                        ArrayList<TaskAssignedSummaryListItem>()
                    for (row: TaskAssignedSummaryListItem in list) {
                        // A null field never matches the query.
                        if (row.taskAssignDesc?.lowercase(Locale.getDefault())?.contains(charString) == true ||
                            row.reqDescription?.lowercase(Locale.getDefault())?.contains(charString) == true ||
                            row.clientName?.lowercase(Locale.getDefault())?.contains(charString) == true ||
                            row.taskAssignStatus?.lowercase(Locale.getDefault())?.contains(charString) == true ||
                            row.taskType?.lowercase(Locale.getDefault())?.contains(charString) == true ||
                            row.priority?.lowercase(Locale.getDefault())?.contains(charString) == true)
                        {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This runs on the UI thread. The unchecked cast holds because performFiltering
                // only ever stores a List of these items, either `list` itself or the new
                // ArrayList. The whole list is then redrawn.
                filteredList = filterResults.values as List<TaskAssignedSummaryListItem>
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Returns the list that rows and click positions currently index, so a position reported to
     * ItemClickListener can be looked up in it.
     */
    fun filterSearchPosition(): List<TaskAssignedSummaryListItem> {
        return filteredList
    }

    /**
     * Each child view is looked up once, when the holder is created, and every later bind reuses
     * these references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgPhoto: CircleImageView
        var textViewExecutiveName: TextView
        var imgPriority:ImageView
        var textViewDate:TextView
        var textViewClientName: TextView
        var textViewReqDesc: TextView
        var textViewTaskType: TextView
        var textViewTaskAssignDesc: TextView
        var textViewTaskAssignStatus: TextView
        var recyclerView:RecyclerView
        init {
            this.imgPhoto = itemView.findViewById(R.id.imgPhoto)
            this.textViewExecutiveName = itemView.findViewById(R.id.textViewExecutiveName)
            this.imgPriority = itemView.findViewById(R.id.imgPriority)
            this.textViewDate=itemView.findViewById(R.id.textViewDate)
            this.textViewClientName = itemView.findViewById(R.id.textViewClientName)
            this.textViewReqDesc = itemView.findViewById(R.id.textViewReqDesc)
            this.textViewTaskType = itemView.findViewById(R.id.textViewTaskType)
            this.textViewTaskAssignDesc = itemView.findViewById(R.id.textViewTaskAssignDesc)
            this.textViewTaskAssignStatus = itemView.findViewById(R.id.textViewTaskAssignStatus)
            this.recyclerView = itemView.findViewById(R.id.recyclerView)

        }
    }
}
