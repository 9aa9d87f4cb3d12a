/*
 * Shows one summary row per ProjectAssigningScreen for a client within the strFromDate to
 * strToDate range, with election name, client code and party, day count and total time. Tapping a
 * row expands a nested RecyclerView, filled through MasterLocalDao with rows for that resource and
 * client over the same range and shown by TaskEntrySummaryDateAdapter. Tapping again collapses it.
 * The expanded state is a local flag captured by the click lambda, so each bind starts the row
 * collapsed. Each expansion queries the DAO again and builds a fresh child adapter.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

/**
 * karyakarniArrayList supplies both the rows and the item count. strFromDate and strToDate are
 * passed unchanged to the DAO query on every expansion.
 */
class TaskEntrySummaryClientAdapter(
    val mContext: Context,
    val karyakarniArrayList: List<ProjectAssigningScreen>,
    val strFromDate: String,
    val strToDate: String
) :
    RecyclerView.Adapter<TaskEntrySummaryClientAdapter.MyViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        var textViewElectionName: TextView
        var textViewClientName: TextView
        var textViewDays: TextView
        var textViewHours: TextView
        var recyclerView: RecyclerView

        init {
            textViewElectionName = itemView.findViewById(R.id.textViewElectionName)
            textViewClientName = itemView.findViewById(R.id.textViewClientName)
            textViewDays = itemView.findViewById(R.id.textViewDays)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            // onBindViewHolder later sets its own listener on itemView, which replaces this one,
            // so the empty onClick below does not run once a row is bound.
            itemView.setOnClickListener(this)

        }

        override fun onClick(v: View) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_task_entry_summary_client_list, parent, false
        )
        return MyViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // 1 means collapsed and 0 means expanded. The flag is reset to 1 and the list hidden on
        // each bind, so a recycled holder never keeps the expanded state of the row it showed
        // before.
        var intFlag: Int = 1
        holder.recyclerView?.visibility = View.GONE
        val screen: ProjectAssigningScreen = karyakarniArrayList[position]
        holder.textViewElectionName.text = "" + screen.electionName
        holder.textViewClientName.text = screen.clientShortCode + " - " + screen.party
        holder.textViewDays.text = "" + screen.daysCnt
        try {
            // Both fields are summed as minutes before formatting, e.g. 120 and 45 give 165. A
            // null or non-numeric value throws, and the catch clears the hours text.
            val intTotalMinutes: Int = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()
            val strTotalTime = Validation
                .convertTotalMinutesInHoursAndMinutes(intTotalMinutes)
            holder.textViewHours.text = "" + strTotalTime
        } catch (e: Exception) {
            holder.textViewHours.text = ""
            e.printStackTrace()
        }
        // Each click toggles the nested per-date list, loading it when expanded
        holder.itemView?.setOnClickListener(View.OnClickListener {
            if (intFlag == 0) {
                holder.recyclerView?.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerView?.visibility = View.VISIBLE

                // This is queried on every expansion and never cached. screen.resourceCd and
                // screen.clientCd must be non-null, or the !! throws inside the click handler.
                val tasksList: List<ProjectAssigningScreen>? =
                    getTaskEntrySumamryByEmployeeCdAndClientCdAndGroupByDate(
                        screen.resourceCd!!,
                        screen.clientCd!!,
                        strFromDate,
                        strToDate
                    )

                holder.recyclerView?.setHasFixedSize(true)
                holder.recyclerView?.layoutManager = GridLayoutManager(mContext, 1)
                holder.recyclerView?.itemAnimator = DefaultItemAnimator()
                // A new child adapter replaces any earlier one, so collapsing and expanding again
                // shows fresh rows from the query above.
                val mAdapter = TaskEntrySummaryDateAdapter(mContext, tasksList!!)
                holder.recyclerView?.adapter = mAdapter
                mAdapter.notifyDataSetChanged()
                intFlag = 0
            }

        })
    }

    /**
     * Opens a new MasterLocalDao on each call and returns the DAO result unchanged.
     */
    private fun getTaskEntrySumamryByEmployeeCdAndClientCdAndGroupByDate(
        employee_Cd: Int, client_Cd: Int, strFromDate: String, strToDate: String
    ): List<ProjectAssigningScreen>? {
        val dao: MasterLocalDao = MasterLocalDao(mContext)
        return dao.getTaskEntrySumamryByEmployeeCdAndClientCdAndGroupByDate(
            employee_Cd, client_Cd, strFromDate, strToDate
        )
    }

    override fun getItemCount(): Int {
        return karyakarniArrayList.size
    }
}
