/*
 * Lists rows for one resource and client. Each row shows a 1-based index, its assignDate
 * reformatted from yyyy-MM-dd into a weekday form, and the total time from its hour and minute
 * sums. Tapping a row fetches that date's rows from MasterLocalDao and shows them in a nested list
 * through TaskEntrySummaryProjectAdapter, and tapping again hides it; the state is held in a local
 * flag that is reset on each bind. A dialog helper previews a message and, on Send, hands it to
 * WhatsApp through a share chooser, showing a toast when the app is missing.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.Validation

class TaskEntrySummaryDateAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>
) : RecyclerView.Adapter<TaskEntrySummaryDateAdapter.MyViewHolder>() {

    /**
     * Holds the most recently created message dialog so the Send handler can dismiss it; each
     * sendWhatsAppMessage call overwrites it.
     */
    private var Alert1: AlertDialog? = null
    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        var textViewDate: TextView
        var textViewHours: TextView
        var recyclerViewDailyTasks: RecyclerView

        init {
            textViewDate = itemView.findViewById(R.id.textViewDate)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyTasks)
            itemView.setOnClickListener(this)

        }

        override fun onClick(v: View) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_task_entry_summary_date_list,
            parent, false
        )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val screen: ProjectAssigningScreen = tasksList[position]
        // 1 means collapsed and 0 means expanded. The flag is reset to 1, with the child list
        // hidden, on every bind.
        var intFlag: Int = 1
        holder.recyclerViewDailyTasks.visibility = View.GONE

        // New formatters are built on each bind. sdf1 must match the stored assignDate layout,
        // because parse throws on text it cannot read and that call sits outside the try below.
        // The weekday and month names from sdf3 follow the device's default locale.
        val sdf1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val sdf2: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val sdf3: SimpleDateFormat = SimpleDateFormat("E, dd MMM yyyy")

        val d1: Date = sdf1.parse(screen.assignDate)
        val formatted: String? = sdf3.format(d1)
        // Position 0 gives a label starting with 1) followed by the short weekday, day, short
        // month name and year.
        holder.textViewDate.text = "${position + 1}) " + formatted
        try {
            // The two sums are added as minutes, e.g. 90 and 30 give 120. A null or non-numeric
            // field throws, and the catch leaves the hours text empty.
            val intTotalMinutes: Int = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()
            val strTotalTime = Validation
                .convertTotalMinutesInHoursAndMinutes(intTotalMinutes)
            holder.textViewHours.text = strTotalTime + ""
        } catch (e: Exception) {
            e.printStackTrace()
            holder.textViewHours.text = ""
        }

        // Each click toggles the nested per-project list, loading it when expanded
        holder.itemView?.setOnClickListener(View.OnClickListener {
            if (intFlag == 0) {
                holder.recyclerViewDailyTasks?.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerViewDailyTasks?.visibility = View.VISIBLE


                // This local shadows the tasksList property. It holds only the rows for this row's
                // assignDate, resourceCd and clientCd, queried again on every expansion.
                val tasksList: List<ProjectAssigningScreen>? =
                    getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
                        screen.assignDate!!,
                        screen.resourceCd!!,
                        screen.clientCd!!
                    )

                holder.recyclerViewDailyTasks?.setHasFixedSize(true)
                holder.recyclerViewDailyTasks?.layoutManager = GridLayoutManager(mContext, 1)
                holder.recyclerViewDailyTasks?.itemAnimator = DefaultItemAnimator()
                val mAdapter = TaskEntrySummaryProjectAdapter(mContext, tasksList!!)
                holder.recyclerViewDailyTasks?.adapter = mAdapter
                mAdapter.notifyDataSetChanged()
                intFlag = 0
            }
        })

    }

    /**
     * Opens a new MasterLocalDao on each call and returns the DAO result unchanged.
     */
    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
        date: String, employee_Cd: Int, client_Cd: Int
    ): List<ProjectAssigningScreen>? {
        val dao: MasterLocalDao = MasterLocalDao(mContext)
        return dao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            date, employee_Cd, client_Cd
        )
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }

    /**
     * The TextView and Button are looked up on the dialog after show(), once its content view is
     * in place. Send forwards the same text to sendMessage and then dismisses the dialog.
     */
    private fun sendWhatsAppMessage(whatsAppMessages: String) {
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        val mView: View = inflater.inflate(R.layout.popup_tasks_send_whatsapp_message, null)
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        mBuilder.setView(mView)
        Alert1 = mBuilder.create()
        Alert1?.show()
        Alert1?.setCancelable(true)
        var textViewMessage: TextView? = Alert1?.findViewById(R.id.textViewMessage)
        var btnSend: Button? = Alert1?.findViewById(R.id.btnSend)
        textViewMessage?.text = whatsAppMessages
        btnSend?.setOnClickListener(View.OnClickListener {
            sendMessage(whatsAppMessages)
            Alert1?.dismiss()
        })
    }

    /**
     * Builds an ACTION_SEND text intent that setPackage pins to the WhatsApp package, so the
     * chooser offers only that app. When WhatsApp is not installed, getPackageInfo throws,
     * startActivity is skipped, and a toast is shown instead.
     */
    private fun sendMessage(whatsAppMessages: String) {
        val pm = mContext.packageManager

        try {
            val waIntent = Intent(Intent.ACTION_SEND).also {
                it.type = "text/plain"
                val info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
                //Check if package exists or not. If not then code
                //in catch block will be called
                it.setPackage(info.packageName)
                it.putExtra(Intent.EXTRA_TEXT, whatsAppMessages)
            }
            mContext.startActivity(Intent.createChooser(waIntent, "Share with"))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }
    }

}
