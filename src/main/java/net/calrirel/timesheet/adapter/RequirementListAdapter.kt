/*
 * Shows requirement records in a RecyclerView, one row each with a photo, names, priority, type,
 * description and a date range, and lets a text query narrow the rows. The adapter holds two
 * lists: clients is the full source, and clientsFiltered is what gets bound and counted. The
 * Filter reads clients, replaces the clientsFiltered reference and asks the view to redraw. Row
 * taps and taps on the status menu view both go to one ItemClickListener with the bind-time
 * position, so a listener must be set before rows can be tapped.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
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
import net.calrirel.timesheet.model.server.RequirementListItem

/**
 * Filtering never mutates either list passed in here; it only reassigns clientsFiltered, so the
 * caller's lists keep their contents.
 */
class RequirementListAdapter(val context: Context, var clients: List<RequirementListItem>, var clientsFiltered: List<RequirementListItem>) : RecyclerView.Adapter<RequirementListAdapter.ViewHolder>(), Filterable{

    /**
     * Shared by both click callbacks and dereferenced with !! in the handlers, so a tap before
     * either setter runs throws.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnReqListItemClick(itemClickListener: ItemClickListener){
        this.itemClickListener = itemClickListener
    }

    /**
     * Writes the same field as setOnReqListItemClick, so whichever setter is called last supplies
     * both callbacks.
     */
    fun setOnReqListMenuItemClick(itemClickListener: ItemClickListener){
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_req_list_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int){
        // Indexes the filtered list, so position refers to whatever the last filter produced.
        val rl: RequirementListItem = clientsFiltered!![position]
        try {
            // Only a non-empty string that URLUtil.isValidUrl accepts is loaded through Glide;
            // null, empty or malformed values show the logo drawable. The load skips both disk and
            // memory caches, so every bind fetches the image again.
            if (rl.profilePhoto != null && !TextUtils.isEmpty(rl.profilePhoto)) {
                if (URLUtil.isValidUrl(rl.profilePhoto)) {
                    Glide.with(context)
                            .load(rl.profilePhoto)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(holder.imgPhoto!!)
                } else {
                    if (holder.imgPhoto != null) {
                        holder.imgPhoto!!.setImageResource(R.drawable.logo)
                    }
                }
            } else {
                if (holder.imgPhoto != null) {
                    holder.imgPhoto!!.setImageResource(R.drawable.logo)
                }
            }
            // Each text field uses this pattern. The explicit VISIBLE matters because a recycled
            // holder may still carry GONE from an earlier row.
            if(!TextUtils.isEmpty(rl.employeeName)){
                holder.textViewExecutiveName.visibility = View.VISIBLE
                holder.textViewExecutiveName.text = "" + rl.employeeName

            }else{
                holder.textViewExecutiveName.visibility = View.GONE
            }

            if(!TextUtils.isEmpty(rl.clientName)){
                holder.textViewClientName.visibility = View.VISIBLE
                holder.textViewClientName.text = "" + rl.clientName
            }else{
                holder.textViewClientName.visibility = View.GONE
            }

            if(!TextUtils.isEmpty(rl.priority)){
                holder.textViewPriority.visibility = View.VISIBLE
                holder.textViewPriority.text = "" + rl.priority
            }else{
                holder.textViewPriority.visibility = View.GONE
            }

            if(!TextUtils.isEmpty(rl.reqType)){
                holder.textViewReqType.visibility = View.VISIBLE
                holder.textViewReqType.text = "" + rl.reqType
            }else{
                holder.textViewReqType.visibility = View.GONE
            }

            if(!TextUtils.isEmpty(rl.reqDescription)){
                holder.textViewReqDesc.visibility = View.VISIBLE
                holder.textViewReqDesc.text = "" + rl.reqDescription
            }else{
                holder.textViewReqDesc.visibility = View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try{
            // Dates arrive in the pattern of APIUrl.dateYMDFormatter and are reformatted with
            // APIUrl.dateSalashDMYFormatter under Locale.US, giving "entry - delivery".
            val df = SimpleDateFormat(APIUrl.dateSalashDMYFormatter, Locale.US)

            // Both dates must be non-empty. Only this branch hides textViewDaysLeft; the else
            // branch leaves its visibility untouched.
            if(!TextUtils.isEmpty(rl.reqEntryDate) && !TextUtils.isEmpty(rl.deliveryDate)){

                holder.textViewDuration.visibility = View.VISIBLE
                holder.textViewDaysLeft.visibility = View.GONE
                holder.textViewDuration.text = "" + df.format(APIUrl.dateYMDFormatter.parse(rl.reqEntryDate!!)) + " - " + df.format(APIUrl.dateYMDFormatter.parse(rl.deliveryDate!!))

                Log.e("EntryDate", df.format(APIUrl.dateYMDFormatter.parse(rl.reqEntryDate!!)))
                Log.e("DelDate", df.format(APIUrl.dateYMDFormatter.parse(rl.deliveryDate!!)))

            }else{
                holder.textViewDuration.visibility = View.GONE
            }
        }catch (e: ParseException){
            holder.textViewDuration.visibility = View.GONE
            e.printStackTrace()
        }


        // The lambda captures position at bind time, and that index into clientsFiltered is what
        // the listener receives.
        holder.itemView?.setOnClickListener {
            itemClickListener!!.onReqListItemClick(position)
        }

        // Passes the tapped view along with the position.
        holder.textViewReqStatusPopUpMenu?.setOnClickListener {
            itemClickListener!!.onReqListMenuItemClick(it, position)
        }
    }

    override fun getItemCount(): Int {
        // The count follows the filtered list, which starts as the constructor's clientsFiltered.
        return clientsFiltered!!.size
    }

    /**
     * Looks up each view once when the holder is created, so binding does not search the view tree
     * on every scroll.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgPhoto: CircleImageView = itemView.findViewById(R.id.imgPhoto)
        var textViewExecutiveName: TextView = itemView.findViewById(R.id.textViewExecutiveName)
        var textViewClientName: TextView = itemView.findViewById(R.id.textViewClientName)
        var textViewPriority: TextView = itemView.findViewById(R.id.textViewPriority)
        var textViewReqType: TextView = itemView.findViewById(R.id.textViewReqType)
        var textViewDuration: TextView = itemView.findViewById(R.id.textViewDuration)
        var textViewDaysLeft: TextView = itemView.findViewById(R.id.textViewDaysLeft)
        var textViewReqDesc: TextView = itemView.findViewById(R.id.textViewReqDesc)
        var textViewReqStatusPopUpMenu: TextView = itemView.findViewById(R.id.textViewReqStatusPopUpMenu)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The query is lower-cased with the default locale. An empty query returns the
                // clients list itself, uncopied. For example, "Hi" becomes "hi" and keeps a row
                // whose clientName is "Machine Works".
                val charString = charSequence.toString().toLowerCase()
                val filtered = if (charString.isEmpty()) {
                    clients
                } else {
                    val filteredList: MutableList<RequirementListItem> = ArrayList()
                    for (row in clients) {

                        // A row is kept if any of seven fields contains the query. Null fields
                        // count as no match, and the dates are matched as their raw strings, not
                        // as the reformatted display text.
                        if (row.employeeName?.toLowerCase()?.contains(charString) == true
                                || (row.clientName?.toLowerCase()?.contains(charString) == true
                                        || row.priority?.toLowerCase()?.contains(charString) == true
                                        || row.reqType?.toLowerCase()?.contains(charString) == true
                                        || row.reqEntryDate?.toLowerCase()?.contains(charString) == true
                                        || row.deliveryDate?.toLowerCase()?.contains(charString) == true
                                        || row.reqDescription?.toLowerCase()?.contains(charString) == true)) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The unchecked cast holds because performFiltering always stores a List.
                // notifyDataSetChanged then rebinds every row.
                clientsFiltered = filterResults.values as List<RequirementListItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both callbacks receive the position as an index into clientsFiltered.
     */
    interface ItemClickListener{
        fun onReqListItemClick(position: Int)
        fun onReqListMenuItemClick(view: View, position: Int)
    }

    /**
     * Returns the current filtered list, whose indexes match the positions given to
     * ItemClickListener.
     */
    fun filterSearchPosition(): List<RequirementListItem> {
        return clientsFiltered
    }
}
