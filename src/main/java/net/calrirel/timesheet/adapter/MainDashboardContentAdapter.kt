/*
 * Fills a RecyclerView with one row for each ContentMain entry, showing its icon, a numbered title
 * with its count, and its description. The views are looked up once in each MyViewHolder when it
 * is created, and onBindViewHolder only sets their contents. A row tap goes from the holder's
 * onClick to the ItemClickListener given to setOnItemClick, together with the row's adapter
 * position. That listener has to be set before rows are tapped.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.R
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ContentMain

class MainDashboardContentAdapter(
    val mContext: Context,
    val karyakarniArrayList: ArrayList<ContentMain>
) :
    RecyclerView.Adapter<MainDashboardContentAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_main_dashboard_list, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val content = karyakarniArrayList[position]
        holder.imageViewControl.setImageResource(content.drawableIconId)
        // Numbering starts at one, so position 2 with title "Leave" and count 0 shows "3) Leave
        // (0)".
        holder.textViewTitle.setText("" + (position + 1) + ") " + content.title + " (" + content.count + ")")
        holder.textViewDescription.setText(content.description)

    }

    override fun getItemCount(): Int {
        return karyakarniArrayList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        var textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)
        var imageViewControl: ImageView = itemView.findViewById(R.id.imageViewControl)
        /**
         * Looked up but never filled or used by this adapter.
         */
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The !! throws if no listener was set, and adapterPosition is -1 if the row has no
            // current position.
            this@MainDashboardContentAdapter.itemClickListener!!.onItemClick(v, adapterPosition)
        }

    }

}
