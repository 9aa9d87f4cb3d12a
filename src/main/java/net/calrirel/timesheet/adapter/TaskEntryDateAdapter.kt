/*
 * Shows one row per day from a list of ProjectAssigningScreen, with a 1-based index, the formatted
 * date and a total time. Tapping a row toggles a nested list of that day's client-grouped entries,
 * loaded from MasterLocalDao and shown with TaskEntryClientAdapter. Tapping the WhatsApp icon
 * builds a text report through three nested DAO queries: clients, then projects per client, then
 * tasks per project. The report appears in a dialog, and its Send button hands it to WhatsApp or
 * WhatsApp Business, or opens the Play Store listing when neither is found. The Alert1 field holds
 * the most recent dialog so that the Send handler can dismiss it.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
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
import net.calrirel.timesheet.utility.Validation.Companion.convertHours
import net.calrirel.timesheet.utility.Validation.Companion.convertTotalMinutesInHoursAndMinutes

/**
 * tasksList is only read here and fixes the row count; each element is one day's summary row for
 * one employee.
 */
class TaskEntryDateAdapter(val mContext: Context, val tasksList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskEntryDateAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Caches the row's views and registers itself on the icon and the row; onBindViewHolder
     * replaces both listeners on every bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDate: TextView
        var textViewHours: TextView
        var imgWhatsApp: ImageView
        var recyclerViewDailyTasks: RecyclerView

        // Clicks are handled by the listeners set in onBindViewHolder.
        override fun onClick(view: View) {
        }

        init {
            textViewDate = itemView.findViewById(R.id.textViewDate)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyTasks)
            imgWhatsApp.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_entry_date_list, parent, false)
        return MyViewHolder(mView)
    }

    /**
     * Sets the label and total time, then attaches fresh icon and row listeners that capture this
     * position's element.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A local captured by the row lambda, so the expand state belongs to the current listener
        // and resets to 1 (collapsed) on each bind; the next line hides the nested list to match.
        var intFlag = 1
        holder.recyclerViewDailyTasks.setVisibility(View.GONE)
        val tasks = tasksList[position]
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
        val outputFormat2 = SimpleDateFormat("E, dd MMM yyyy")
        // assignDate must follow the yyyy-MM-dd pattern; a ParseException or a null value is not
        // caught, so the whole bind fails.
        val date: Date = inputFormat.parse(tasks.assignDate)
        val outputDate: String = outputFormat2.format(date)
        val finalOutputDate = outputDate
        // Position 0 is labelled "1) " followed by the long-form date from outputFormat2.
        holder.textViewDate.setText((position + 1).toString() + ") " + outputDate)
        try {
            // The two sums are added and treated as one count of total minutes. A null or
            // non-numeric value throws here, and the catch clears the hours text for this bind.
            val tttHours = (tasks.sumHours!!.toInt() + tasks.sumMinutes!!.toInt()).toString()
            // Worked case: sumHours "90" and sumMinutes "30" give the string "120", so the helper
            // receives 120 as a count of minutes.
            val totalTime: String = convertTotalMinutesInHoursAndMinutes(tttHours.toInt())
            holder.textViewHours.setText("$totalTime")
        } catch (e: Exception) {
            e.printStackTrace()
            holder.textViewHours.setText("")
        }
        // Recomputes the total; if the sums fail to convert, the click returns and no dialog
        // opens. The header line is the formatted date, a tab-separated dash and the total.
        if (holder.imgWhatsApp != null) holder.imgWhatsApp.setOnClickListener(View.OnClickListener { view ->
            val tttHours = try {
                (tasks.sumHours!!.toInt() + tasks.sumMinutes!!.toInt()).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return@OnClickListener
            }
            val totalTime: String = convertTotalMinutesInHoursAndMinutes(tttHours.toInt())
            val message = finalOutputDate.trim() + "\t - \t$totalTime "
            val taskSubList = getTaskEntryListByDateAndEmployeeCdAndGroupByClientCd(tasks.assignDate!!, tasks.resourceCd!!)
            setWhatsAppMessage(message, tasks.employeeName!!, taskSubList!!, tasks.assignDate!!, tasks.resourceCd!!)
        })
        if (holder.itemView != null) {
            // With the flag at 1, a tap shows the list, queries the DAO afresh and installs a new
            // TaskEntryClientAdapter, then sets the flag to 0. With the flag at 0, a tap only
            // hides the list. Each expansion therefore reflects the current database contents.
            holder.itemView.setOnClickListener {
                if (intFlag == 0) {
                    if (holder.recyclerViewDailyTasks != null) holder.recyclerViewDailyTasks.setVisibility(View.GONE)
                    intFlag = 1
                } else if (intFlag == 1) {
                    if (holder.recyclerViewDailyTasks != null) {
                        holder.recyclerViewDailyTasks.setVisibility(View.VISIBLE)
                    }
                    val dataList = getTaskEntryListByDateAndEmployeeCdAndGroupByClientCd(tasks.assignDate!!, tasks.resourceCd!!)
                    if (holder.recyclerViewDailyTasks != null) {
                        holder.recyclerViewDailyTasks.setHasFixedSize(true)
                        holder.recyclerViewDailyTasks.setLayoutManager(GridLayoutManager(mContext, 1))
                        holder.recyclerViewDailyTasks.setItemAnimator(DefaultItemAnimator())
                    }
                    val taskAdapter = TaskEntryClientAdapter(mContext, dataList!!)
                    if (holder.recyclerViewDailyTasks != null) holder.recyclerViewDailyTasks.setAdapter(taskAdapter)
                    taskAdapter.notifyDataSetChanged()
                    intFlag = 0
                }
            }
        }
    }

    /**
     * An empty client list leaves the method without opening a dialog. Otherwise it writes the
     * header and the employee name, then a line for each client with its total, with the short
     * code added when it is present. Under each client come its project totals, and under each
     * project its tasks with their remarks. Asterisks mark bold text in WhatsApp.
     */
    private fun setWhatsAppMessage(task_date: String, Employee_Name: String, taskEntryListByDateAndEmployeeCdAndGroupByClientCd: List<ProjectAssigningScreen>, Assign_Date: String, Employee_Cd: Int) {
        if (taskEntryListByDateAndEmployeeCdAndGroupByClientCd.size > 0) {
            val sbVal = StringBuffer("")
            sbVal.append("*" + task_date.trim() + "*\n\n")
            sbVal.append("*" + Employee_Name.trim() + "* :- \n")
            for (task in taskEntryListByDateAndEmployeeCdAndGroupByClientCd) {
                // Each client's and project's total is computed the same way as in the row
                // binding: both sums are treated as minutes and added.
                val tttHours = (task.sumHours!!.toInt() + task.sumMinutes!!.toInt()).toString()
                val totalTime: String = convertTotalMinutesInHoursAndMinutes(tttHours.toInt())
                if (!TextUtils.isEmpty(task.clientShortCode)) sbVal.append("*" + task.clientName!!.trim() + " - " + task.clientShortCode!!.trim() + "\t-\t" + totalTime.trim() + "* \n") else sbVal.append("*" + task.clientName!!.trim() + "\t-\t" + totalTime.trim() + "* \n")
                // One DAO query runs per client, and a further query runs per project inside it,
                // so the number of queries grows with the number of clients and projects.
                val taskListByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList: List<ProjectAssigningScreen> = getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(Assign_Date, Employee_Cd, task.clientCd!!)!!
                for (tasks in taskListByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList) {
                    val tttHours1 = (tasks.sumHours!!.toInt() + tasks.sumMinutes!!.toInt()).toString()
                    val totalTime1: String = convertTotalMinutesInHoursAndMinutes(tttHours1.toInt())
                    // A project whose name is empty gets no heading, but its tasks are still
                    // listed below.
                    if (!TextUtils.isEmpty(tasks.projectName)) sbVal.append("*" + tasks.projectName!!.trim() + "\t-\t" + totalTime1.trim() + "* \n")
                    val taskEntryListByDateAndEmployeeCdAndClientCdAndProjectCdList = getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(tasks.assignDate!!, tasks.resourceCd!!, tasks.clientCd!!, tasks.projectCd!!)!!
                    // Numbering restarts at 1 for each project.
                    var taskCount = 0
                    for (task_List in taskEntryListByDateAndEmployeeCdAndClientCdAndProjectCdList) {
                        taskCount++
                        val time: String = convertHours(task_List.hours!!)
                        if (!TextUtils.isEmpty(task_List.taskName)) sbVal.append("" + taskCount + ") " + task_List.taskName + "\t-\t" + time + "\n")
                        if (!TextUtils.isEmpty(task_List.remark)) sbVal.append(task_List.remark + "\n")
                        sbVal.append("\n")
                    }
                }
            }
            sendWhatsAppMessage(sbVal.toString())
        }
    }

    /**
     * Each call to sendWhatsAppMessage replaces this field, and the Send handler dismisses
     * whichever dialog it holds at click time.
     */
    private var Alert1: AlertDialog? = null
    private fun sendWhatsAppMessage(message: String) {
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(R.layout.popup_tasks_send_whatsapp_message, null)
        val dialogBuilder = AlertDialog.Builder(mContext)
        dialogBuilder.setView(dialogView)
        // The dialog is shown before the view lookups below, so the inflated content is attached
        // by the time they run.
        Alert1 = dialogBuilder.create()
        if (Alert1 != null) {
            Alert1!!.show()
        }
        if (Alert1 != null) {
            Alert1!!.setCancelable(true)
        }
        val textViewMessage = if (Alert1 != null) Alert1!!.findViewById<TextView>(R.id.textViewMessage) else null
        val btnSendWhatsApp = if (Alert1 != null) Alert1!!.findViewById<Button>(R.id.btnSend) else null
        if (textViewMessage != null) {
            textViewMessage.text = message
        }
        // WhatsApp is tried first, then WhatsApp Business. isAppInstalled shows its own toast for
        // each missing app, so with neither installed the user sees three toasts before the Play
        // Store opens. The dialog is dismissed in every branch.
        if (btnSendWhatsApp != null) btnSendWhatsApp.setOnClickListener { v ->
            if (isAppInstalled("com.whatsapp", "WhatsApp")) {
                sendMessage(message, "com.whatsapp", "WhatsApp")
            } else if (isAppInstalled("com.whatsapp.w4b", "WhatsApp Business")) {
                sendMessage(message, "com.whatsapp.w4b", "WhatsApp Business")
            } else {
                Toast.makeText(mContext, "Your device has not installed any WhatsApp Application", Toast.LENGTH_SHORT).show()
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                mContext.startActivity(intent)
            }
            if (Alert1 != null) {
                Alert1!!.dismiss()
            }
        }
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException, and it shows a toast
     * naming the app in that case.
     */
    fun isAppInstalled(package_name: String, app_name: String): Boolean {
        var found = true
        try {
            val packageManager = mContext.getPackageManager()
            packageManager.getPackageInfo("" + package_name, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            found = false
            Toast.makeText(mContext, "Your device has not installed " + app_name, Toast.LENGTH_SHORT).show()
        }
        return found
    }

    /**
     * Builds a plain-text ACTION_SEND intent limited to the given package with setPackage and
     * wraps it in a chooser. A missing package is caught and reported with a toast.
     */
    private fun sendMessage(message: String, package_name: String, app_Name: String) {
        val packageManager = mContext.getPackageManager()
        try {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            val info: PackageInfo = packageManager.getPackageInfo(package_name, PackageManager.GET_META_DATA)
            i.setPackage(info.packageName)
            i.putExtra(Intent.EXTRA_TEXT, message)
            mContext.startActivity(Intent.createChooser(i, "Share with"))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Toast.makeText(mContext, "$app_Name not Installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every helper builds a new MasterLocalDao for each call and returns a nullable list, which
     * the callers unwrap with !!.
     */
    private fun getTaskEntryListByDateAndEmployeeCdAndGroupByClientCd(
            taskDate: String,
            Resource_Cd: Int): List<ProjectAssigningScreen>? {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getTaskEntryListByDateAndEmployeeCdAndGroupByClientCd(taskDate, Resource_Cd)
    }

    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            taskDate: String,
            Resource_Cd: Int,
            Client_Cd: Int): List<ProjectAssigningScreen>? {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(taskDate, Resource_Cd, Client_Cd)
    }

    private fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
            taskDate: String,
            Resource_Cd: Int,
            Client_Cd: Int,
            Project_Cd: Int): List<ProjectAssigningScreen>? {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(taskDate, Resource_Cd, Client_Cd, Project_Cd)
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }
}
