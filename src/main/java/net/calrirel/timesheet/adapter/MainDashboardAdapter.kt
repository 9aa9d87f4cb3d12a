/*
 * Shows a list of ContentMain entries in a RecyclerView, with one inflated row for each entry that
 * holds an icon, a numbered title with a count, and a description. Each holder looks up its views
 * once when it is created, and binding only fills them in. A tap on a row goes from the holder's
 * onClick to the listener stored by setOnItemClick, so that listener must be set before any row
 * can be tapped. Each bind also calls getListData for the bound position.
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

class MainDashboardAdapter(
    val mContext: Context,
    val karyakarniArrayList: ArrayList<ContentMain>
) :
    RecyclerView.Adapter<MainDashboardAdapter.MyViewHolder>() {

    /**
     * Stays null until setOnItemClick is called, and MyViewHolder.onClick relies on it being set.
     */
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
        // The number is the position plus one, so position 0 with title "Tasks" and count 4 reads
        // "1) Tasks (4)".
        holder.textViewTitle.setText("" + (position + 1) + ") " + content.title + " (" + content.count + ")")
        holder.textViewDescription.setText(content.description)

        getListData(position)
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
         * This nested list view is only looked up here, and nothing in this adapter fills it.
         */
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The !! throws if no listener was set. adapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or laid out again.
            this@MainDashboardAdapter.itemClickListener!!.onItemClick(v, adapterPosition)
        }

    }

    /**
     * Returns two fixed entries for position 0, two other fixed entries for position 1, and an
     * empty list for any other position.
     */
    fun getListData(position: Int): ArrayList<ContentMain> {
        val contentArrayList = ArrayList<ContentMain>()
        if (position == 0) {
            contentArrayList.add(ContentMain("Date Wise", "", "T"))
            contentArrayList.add(ContentMain("Project Wise", "", "T"))
        }
         else if (position == 1) {

            contentArrayList.add(ContentMain("Approved", "", "V"))
            contentArrayList.add(ContentMain("Un-Approved", "", "V"))
        }
        return contentArrayList
    }

}
