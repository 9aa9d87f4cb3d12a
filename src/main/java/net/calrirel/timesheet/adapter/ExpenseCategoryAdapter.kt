/*
 * Shows expense categories in a RecyclerView, one row per entry showing its name. The list starts
 * empty and is replaced whole by setExpenses. A listener must be set through setOnPItemClick
 * before rows bind, because binding passes it on with a forced non-null.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.ExpenseCategoryMaster

class ExpenseCategoryAdapter internal constructor(context: Context): RecyclerView.Adapter<ExpenseCategoryAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount reports 0 until setExpenses supplies data.
     */
    private var expenses: List<ExpenseCategoryMaster> = emptyList()
    private var itemClickListner: ItemClickListener? = null

    interface ItemClickListener {
        fun onpItemClick(position: Int)
    }

    fun setOnPItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListner = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_expense_name_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount() = expenses.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = expenses[position]
        holder.bind(current, itemClickListner!!, position)
    }

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(master : ExpenseCategoryMaster, listener: ItemClickListener, position: Int) {
            itemView.findViewById<TextView>(R.id.textViewExpenseName).text =  master.expCatName
            // A click reports the position captured at bind time, so it stays correct only while
            // rows are rebound after the list changes.
            itemView.setOnClickListener {
                listener.onpItemClick(position)
            }
        }

    }

    /**
     * Stores the given list itself and redraws every row.
     */
    internal fun setExpenses(expenses: List<ExpenseCategoryMaster>){
        this.expenses = expenses
        notifyDataSetChanged()
    }
}
