/*
 * Binds each ProjectAssigningScreen into a row showing its department, numbered employee name,
 * mobile number and profile photo. Each row also gets call, SMS and WhatsApp buttons that remind
 * that employee to enter their task for assignDate. On every bind, assignDate is reformatted from
 * yyyy-MM-dd into a day-name form and placed into an English message for SMS and an
 * English-plus-Marathi message for WhatsApp. The three actions are handed to SendSMSWhatsApp with
 * the row's mobile number.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat

import net.calrirel.timesheet.R
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.utility.SendSMSWhatsApp

class TaskStatusReportEmpAdapter(var mContext: Context, var taskList: List<ProjectAssigningScreen>, var assignDate: String) : RecyclerView.Adapter<TaskStatusReportEmpAdapter.MyViewHolder>() {
    var intFlag = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskStatusReportEmpAdapter.MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_task_status_report_emp_list, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val taskItem: ProjectAssigningScreen = taskList[position]

        val srno = position + 1
        // Both formatters are rebuilt on every bind. assignDate must match yyyy-MM-dd or parse
        // throws ParseException. The result is rendered as short weekday, two-digit day, short
        // month name and four-digit year.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdf1 = SimpleDateFormat("E, dd MMM yyyy")
        val d = sdf.parse(assignDate)
        val txtDate = sdf1.format(d!!)
        var sEngMsg = ""
        var sMarathiMsg = ""
        var sWhatsAppMsg = ""

        // Reminder text in English, followed by a Marathi version for WhatsApp
        sEngMsg = taskItem.employeeName + ", Please enter the task for " + txtDate + " in TimeSheet App."
        sMarathiMsg = taskItem.employeeName + ", कृपया आपली " + txtDate + " या तारखेची कामाची नोंद TimeSheet App मध्ये भरा."
        sWhatsAppMsg = "$sEngMsg\n\n$sMarathiMsg"

        val photoURL = taskItem.profilePhoto
        // Every branch sets an image, so a recycled row never keeps the previous employee's photo.
        // A non-empty value that is not a valid URL also falls back to ic_admin.
        if (photoURL == null || TextUtils.isEmpty(photoURL)) {
            holder.imgPhoto.setImageResource(R.drawable.ic_admin)
        } else {
            val isUrl = URLUtil.isValidUrl(taskItem.profilePhoto)
            if (isUrl) Glide.with(mContext).load(taskItem.profilePhoto).into(holder.imgPhoto) else holder.imgPhoto.setImageResource(R.drawable.ic_admin)
        }

        holder.textViewDeptName.text = taskItem.departmentName
        // The serial number is the position plus one, so the first row reads "1) " followed by the
        // name, and numbering follows list order.
        holder.textViewEmpName.text = Integer.toString(srno) + ") " + taskItem.employeeName
        holder.textViewMobileNo.text = "(" + taskItem.mobileNo + ")"

        // These listeners replace the ones attached in MyViewHolder's init and capture this row's
        // item and messages. mobileNo must be non-null when a button is tapped, because the !!
        // throws otherwise.
        holder.imgCall.setOnClickListener(View.OnClickListener {
            val app1 = SendSMSWhatsApp()
            app1.callMobNo(mContext, taskItem.mobileNo!!)
        })
        holder.imgMessage.setOnClickListener(View.OnClickListener {
            val app1 = SendSMSWhatsApp()
            // SMS carries only the English text, while WhatsApp below gets both languages
            // separated by a blank line.
            app1.sendMessage(mContext, taskItem.mobileNo!!, sEngMsg)
        })
        holder.imgWhatsApp.setOnClickListener(View.OnClickListener {
            val app = SendSMSWhatsApp()
            app.sendWhatsApp(mContext, taskItem.mobileNo!!, sWhatsAppMsg)
        })
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var imgPhoto: ImageView
        var imgCall: ImageView
        var imgMessage: ImageView
        var imgWhatsApp: ImageView
        var textViewDeptName: TextView
        var textViewEmpName: TextView
        var textViewMobileNo: TextView
        override fun onClick(view: View?) {

        }

        /**
         * Looks up the row's views once per holder, so binding only sets text, images and
         * listeners.
         */
        init {
            imgPhoto = itemView.findViewById(R.id.imgPhoto)
            imgCall = itemView.findViewById(R.id.imgCall)
            imgMessage = itemView.findViewById(R.id.imgMessage)
            imgWhatsApp = itemView.findViewById(R.id.imgWhatsApp)
            textViewDeptName = itemView.findViewById(R.id.textViewDepartmentName)
            textViewEmpName = itemView.findViewById(R.id.textViewEmpName)
            textViewMobileNo = itemView.findViewById(R.id.textViewMobileNo)
            imgCall.setOnClickListener(this)
            imgMessage.setOnClickListener(this)
            imgWhatsApp.setOnClickListener(this)
        }
    }
}
