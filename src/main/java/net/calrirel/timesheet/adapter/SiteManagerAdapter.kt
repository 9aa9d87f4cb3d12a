/*
 * Shows expense vouchers in a RecyclerView, one row per voucher with bold labels, and narrows the
 * rows by a text query. Two list fields share the data: surveyvoucherlist is the full set the
 * filter searches, and surveyvoucherlistfilter is what is on screen. Item count and binding read
 * only the displayed list. The filter builds a new matching list, and publishResults swaps it in
 * and redraws all rows.
 */
package net.calrirel.timesheet.adapter

import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.SiteManagerActivity
import net.calrirel.timesheet.model.sitemanager.voucherlist.SurveyVoucherByClient

class SiteManagerAdapter(
    val context: Context,
    var itemClickListener: SiteManagerActivity,
    var surveyvoucherlist: ArrayList<SurveyVoucherByClient>,
    var surveyvoucherlistfilter: ArrayList<SurveyVoucherByClient>
    ) : RecyclerView.Adapter<SiteManagerAdapter.MyViewHolder>(), Filterable {

    lateinit var progress: ProgressDialog

    /**
     * Both fields point at the same list object after this, so the surveyvoucherlist argument is
     * discarded. Filtering later replaces only surveyvoucherlistfilter, which keeps this list as
     * the full set.
     */
    init {
        surveyvoucherlist = surveyvoucherlistfilter
    }

    /**
     * Looks up the row's views once per holder so that binding only sets their text.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var linearLayout: LinearLayout = itemView.findViewById(R.id.lineear)
        var date: TextView = itemView.findViewById<TextView>(R.id.Date)
        var employeename: TextView = itemView.findViewById<TextView>(R.id.tvempname)
        var amount: TextView = itemView.findViewById<TextView>(R.id.tvempamount)
        var expensecategory: TextView = itemView.findViewById<TextView>(R.id.tvexpcategory)
        var discription: TextView = itemView.findViewById<TextView>(R.id.tvdiscription)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        progress = ProgressDialog(context)
        progress.setMessage("Getting Data...")
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.sitemanageradapter, parent, false)
        return MyViewHolder(v)
    }

    /**
     * Counts the displayed, possibly filtered, rows rather than the full set.
     */
    override fun getItemCount(): Int {
        return surveyvoucherlistfilter!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var date= "<b>Date : </b> "+surveyvoucherlistfilter!![position].ExpDate
        var employeename= "<b>Employee Name : </b> "+surveyvoucherlistfilter!![position].EmployeeName
        var expensecategory= "<b>Expense Category : </b> "+surveyvoucherlistfilter!![position].ExpCatName
        // The rupee sign is bold along with the label. For an amount of 250, the row reads "Amount
        // : 250 ₹".
        var amount="<b>Amount : </b> "+surveyvoucherlistfilter!![position].ExpAmount+"<b> ₹</b>"
        var discription="<b>Discription : </b> "+surveyvoucherlistfilter!![position].Description

        // Html.fromHtml turns the b tags into bold spans, so only the labels appear bold.
        holder.date.text=Html.fromHtml(date)
        holder.employeename.text=Html.fromHtml(employeename)
        holder.expensecategory.text=Html.fromHtml(expensecategory)
        holder.amount.text=Html.fromHtml(amount)
        holder.discription.text=Html.fromHtml(discription)
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // An empty query falls through with this full list, which restores every row once
                // the search is cleared.
                var result = surveyvoucherlist
                val charString = charSequence.toString()
                if (charString.isEmpty()) {
                } else {
                    val surveyvoucherlistList: java.util.ArrayList<SurveyVoucherByClient> = java.util.ArrayList<SurveyVoucherByClient>()
                    for (row in result) {
                        // The query and each field are lower-cased, so "ram" matches "Ramesh". The
                        // amount is compared by its text form, so "50" matches 250. A row is kept
                        // if any one of the five fields contains the query.
                        if (row.EmployeeName!!.toLowerCase().contains(charString.toLowerCase()) || row.ExpAmount.toString().toLowerCase().contains(charString.toLowerCase()) || row.ClientName!!.toLowerCase().contains(charString.toLowerCase()) || row.ExpCatName!!.toLowerCase().contains(charString.toLowerCase()) || row.ExpDate!!.toLowerCase().contains(charString.toLowerCase())) {
                            surveyvoucherlistList.add(row)
                        }
                    }
                    // A new list is returned, so the full list behind surveyvoucherlist is never
                    // shrunk.
                    result = surveyvoucherlistList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Swapping the reference changes what getItemCount and onBindViewHolder read. The
                // notifyDataSetChanged call then rebinds every visible row.
                surveyvoucherlistfilter = filterResults.values as java.util.ArrayList<SurveyVoucherByClient>
                notifyDataSetChanged()
            }
        }
    }
}
