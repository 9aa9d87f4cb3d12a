/*
 * Shows a fixed list of DailyExpenseDetails as rows in a RecyclerView, each with labelled project,
 * amount, expense category and vehicle type, a plain description, and three approval checkboxes.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up every child view once when
 * it is created. onBindViewHolder then copies the item at the bound position into those views.
 * Taps on a row reach the holder's onClick.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.DailyExpenseDetails

class VoucherEntryAdapter(
    val mContext: Context,
    val karyakarniArrayList: List<DailyExpenseDetails>
) :
    RecyclerView.Adapter<VoucherEntryAdapter.MyViewHolder>() {
    /**
     * Stays null until setOnItemClick stores a listener in it.
     */
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voucher_entry_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Each label is built with String.plus, which turns its argument into text, so a null
     * projectName shows as "Project Name: null". An expAmount of 250 shows as "Amount : 250₹".
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = karyakarniArrayList[position]
        holder.textViewProjectName.text = "Project Name: ".plus(data.projectName)
        holder.textViewExpAmount.text = "Amount : ".plus(data.expAmount).plus("₹")
        holder.textViewExpCatName.text = "Expense Category: ".plus(data.expCatName)
        holder.textViewVehicleType.text = "Vehicle Type: ".plus(data.vehicleType)
        // Unlike the other fields, the description is shown without a label.
        holder.textViewDescription.text = data.description
        // An approver value of null or 0 unchecks its box; any other value checks it.
        holder.checkBoxApproveManager.isChecked = data.approver1 != null && data.approver1 != 0
        holder.checkBoxApproveAdmin.isChecked = data.approver2 != null && data.approver2 != 0
        holder.checkBoxApproveDirector.isChecked = data.approver3 != null && data.approver3 != 0
    }

    /**
     * The list is fixed when the adapter is built, so the count changes only if the list object
     * passed in changes.
     */
    override fun getItemCount(): Int {
        return karyakarniArrayList.size
    }

    /**
     * Finds its views once, so rebinding a recycled row does not repeat the findViewById lookups.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewProjectName: TextView = itemView.findViewById(R.id.textViewProjectName)
        var textViewExpAmount: TextView = itemView.findViewById(R.id.textViewExpAmount)
        var textViewExpCatName: TextView = itemView.findViewById(R.id.textViewExpCatName)
        var textViewVehicleType: TextView = itemView.findViewById(R.id.textViewVehicleType)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)
        var checkBoxApproveManager: CheckBox = itemView.findViewById(R.id.checkboxApproveManager)
        var checkBoxApproveAdmin: CheckBox = itemView.findViewById(R.id.checkboxApproveAdmin)
        var checkBoxApproveDirector: CheckBox = itemView.findViewById(R.id.checkboxApproveDirector)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Row taps arrive here but trigger no action.
         */
        override fun onClick(v: View) {}
    }
}
