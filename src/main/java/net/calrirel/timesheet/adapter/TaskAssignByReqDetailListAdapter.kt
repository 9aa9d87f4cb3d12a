/*
 * Binds task-assignment requests to RecyclerView rows, each with a photo, employee and client
 * names, priority, type, description, entry date and a nested list of assignments. Rows are drawn
 * from filteredList, which the Filter from getFilter rebuilds by searching list. A tapped row
 * reports its index in filteredList to the listener given to setOnTaskAssignByReqListItemClick,
 * and filterSearchPosition lets the caller turn that index into an item. The listener must be set
 * before any row is tapped, because the click handler dereferences it with !!.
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
import net.calrirel.timesheet.model.server.TaskAssignByListItem
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListItem

/**
 * list is the full source that filtering searches, and filteredList is what the adapter shows and
 * counts; the two can start as the same list.
 */
class TaskAssignByReqDetailListAdapter(
    val context: Context,
    var list: List<TaskAssignByReqDetailListItem>,
    var filteredList: List<TaskAssignByReqDetailListItem>
) : RecyclerView.Adapter<TaskAssignByReqDetailListAdapter.ViewHolder>(), Filterable {

    /**
     * Stays null until setOnTaskAssignByReqListItemClick is called.
     */
    private var itemClickListener: TaskAssignByReqDetailListAdapter.ItemClickListener? = null

    fun setOnTaskAssignByReqListItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_task_assignby_req_detail_list_adapter, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Positions index filteredList, not list, so they shift whenever a filter is published.
        val projectModel = filteredList[position]

        try {
            // The logo is shown both when profilePhoto is null or empty and when it is not a valid
            // URL, so a recycled row never keeps the previous row's photo.
            if (projectModel.profilePhoto != null && !TextUtils.isEmpty(projectModel.profilePhoto)) {
                if (URLUtil.isValidUrl(projectModel.profilePhoto)) {
                    // Disk and memory caching are both off, so the photo is fetched again on every
                    // bind.
                    Glide.with(context)
                        .load(projectModel.profilePhoto)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.imgPhoto)
                } else {
                    holder.imgPhoto.setImageResource(R.drawable.logo)
                }
            } else {
                holder.imgPhoto.setImageResource(R.drawable.logo)
            }

            // Each text field follows the same rule: if the value is non-empty it is shown,
            // otherwise the view is hidden with GONE so it takes no space.
            if (!TextUtils.isEmpty(projectModel.employeeName)) {
                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text ="" + projectModel.employeeName
            } else {
                holder.textViewExecutiveName.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(projectModel.clientName)) {
                holder.textViewClientName.visibility = View.VISIBLE
                holder.textViewClientName.text ="" + projectModel.clientName
            } else {
                holder.textViewClientName.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(projectModel.priority)) {
                holder.textViewPriority.visibility = View.VISIBLE
                holder.textViewPriority.text ="" + projectModel.priority
            } else {
                holder.textViewPriority.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(projectModel.reqType)) {
                holder.textViewReqType.visibility = View.VISIBLE
                holder.textViewReqType.text ="" + projectModel.reqType
            } else {
                holder.textViewReqType.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(projectModel.reqDescription)) {
                holder.textViewReqDesc.visibility = View.VISIBLE
                holder.textViewReqDesc.text ="" + projectModel.reqDescription
            } else {
                holder.textViewReqDesc.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The display format is built from the dateSalashDMYFormatter pattern on each bind,
            // with Locale.US.
            val dateSalashDMYFormat = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)

            if (!TextUtils.isEmpty(projectModel.reqEntryDate)) {
                holder.textViewEntryDate.visibility = View.VISIBLE
                // reqEntryDate is parsed with dateYMDFormatter and then reformatted for display.
                // If parsing throws ParseException, only the stack trace is printed and the view
                // keeps its earlier text and visibility.
                holder.textViewEntryDate.text = dateSalashDMYFormat.format(
                    APIUrl.dateYMDFormatter
                        .parse(projectModel.reqEntryDate.toString())!!
                )
            } else {
                holder.textViewEntryDate.visibility = View.GONE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        try {
            // A null taskAssignByList hides the nested list, but an empty one still shows it with
            // no rows.
            if (projectModel.taskAssignByList != null) {
                holder.recyclerViewTaskAssignList.visibility = View.VISIBLE
                holder.recyclerViewTaskAssignList.setHasFixedSize(true)
                holder.recyclerViewTaskAssignList.layoutManager = GridLayoutManager(context, 1)
                holder.recyclerViewTaskAssignList.itemAnimator = DefaultItemAnimator()
                // A new nested adapter is built on every bind, with the same list passed as both
                // its full and its filtered list.
                val taskAssignByListAdapter = TaskAssignByListAdapter(
                    context,
                    projectModel.taskAssignByList!!,
                    projectModel.taskAssignByList!!
                )
                holder.recyclerViewTaskAssignList.adapter = taskAssignByListAdapter
                taskAssignByListAdapter.notifyDataSetChanged()
            } else {
                holder.recyclerViewTaskAssignList.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Captures the bind-time position, which is an index into filteredList as it was when the
        // row was bound.
        holder.itemView?.setOnClickListener {
            itemClickListener!!.onTaskAssignByReqListItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    /**
     * Returns the list currently shown, so a caller can look up the item at the position given by
     * the click callback.
     */
    fun filterSearchPosition(): List<TaskAssignByReqDetailListItem> {
        return filteredList
    }

    interface ItemClickListener {
        fun onTaskAssignByReqListItemClick(position: Int)
    }

    /**
     * Looks up each child view once, when the holder is created, so binding can reuse the
     * references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgPhoto: CircleImageView
        var textViewEntryDate: TextView
        var textViewExecutiveName: TextView
        var textViewClientName: TextView
        var textViewPriority: TextView
        var textViewReqType: TextView
        var textViewReqDesc: TextView
        var recyclerViewTaskAssignList: RecyclerView

        init {
            imgPhoto = itemView.findViewById(R.id.imgPhoto)
            textViewExecutiveName = itemView.findViewById(R.id.textViewExecutiveName)
            textViewEntryDate = itemView.findViewById(R.id.textViewEntryDate)
            textViewClientName = itemView.findViewById(R.id.textViewClientName)
            textViewPriority = itemView.findViewById(R.id.textViewPriority)
            textViewReqType = itemView.findViewById(R.id.textViewReqType)
            textViewReqDesc = itemView.findViewById(R.id.textViewReqDesc)
            recyclerViewTaskAssignList = itemView.findViewById(R.id.recyclerViewTaskAssignList)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults? {
                // The query is lowercased with the default locale, and each field below is
                // lowercased the same way, so matching ignores case.
                val charString = constraint.toString().lowercase(Locale.getDefault())
                val newList: List<TaskAssignByReqDetailListItem>
                // An empty query restores the whole source list.
                if (charString.isEmpty()) {
                    newList = list
                } else {
                    val filteredList1: MutableList<TaskAssignByReqDetailListItem> = ArrayList()
                    for (pricelistItem in list) {
                        // A row matches if its priority, raw reqEntryDate, clientName or
                        // reqDescription contains the query as a substring; null fields never
                        // match. For example, the query "Hi" becomes "hi", which matches a
                        // priority of "HIGH". employeeName and reqType are not searched, and
                        // reqEntryDate is compared in its raw form, not in the reformatted date
                        // that is displayed.
                        if (pricelistItem.priority?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true ||
                            pricelistItem.reqEntryDate?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true ||
                            pricelistItem.clientName?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true ||
                            pricelistItem.reqDescription?.lowercase(Locale.getDefault())
                                ?.contains(charString) == true
                        ) {
                            filteredList1.add(pricelistItem)
                        }
                    }
                    newList = filteredList1
                }
                val filterResults = FilterResults()
                filterResults.values = newList
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                // Replaces what is shown and redraws every row. list is left unchanged, so the
                // next search starts again from the full set.
                filteredList = results.values as List<TaskAssignByReqDetailListItem>
                notifyDataSetChanged()
            }
        }
    }

}
