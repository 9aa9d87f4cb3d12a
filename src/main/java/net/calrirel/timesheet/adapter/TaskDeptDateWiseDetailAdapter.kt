/*
 * Shows one row per department task date, with a reformatted date and the total time spent;
 * tapping a row loads and shows an employee-wise breakdown for that date. onBindViewHolder fills
 * the row and keeps an expand flag that its click lambda captures. setDeptDateEmpData reads the
 * stored user, then sends a Retrofit request for the task's assign date and department code. On a
 * non-empty response it fills the row's nested RecyclerView with a
 * TaskDeptDateEmpWiseDetailAdapter. The progress bar is shown before the request and hidden in
 * both callbacks.
 */
package net.calrirel.timesheet.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.listener.ItemClickListener
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.utility.Validation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class TaskDeptDateWiseDetailAdapter(val mContext: Context,
                                    val tasksList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskDeptDateWiseDetailAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_dept_wise_task_employee_list, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val holderPos = position
        val task: ProjectAssigningScreen = tasksList[holderPos]
        // A local captured by the click lambda below, so the toggle state belongs to this bind. It
        // starts at 1 (collapsed), or 0 when the single-item branch expands the row at once.
        var intFlag = 1
        try {
            val strDate = task.assignDate
            // Parses the stored yyyy-MM-dd text, then formats it with an abbreviated day name,
            // such as the first row showing "1) " followed by that text. A null assignDate or a
            // parse failure goes to the catch, and the row then shows no date or hours.
            var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            var date: Date? = dateFormat.parse(strDate!!)
            dateFormat = SimpleDateFormat("E, dd MMM yyyy")
            val transFormatDate = dateFormat.format(date!!)
            holder.textViewDateName.setText("${holderPos+1}) $transFormatDate")

            // Both values are added and the sum is passed on as a single minute count for
            // conversion to an hours-and-minutes string.
            val sumTotalSpentHours: Int = (task.sumHours!!.toInt()) + (task.sumMinutes!!.toInt())
            val convertTotalSpentHrs: String = Validation.convertTotalMinutesInHoursAndMinutes(sumTotalSpentHours)
            holder.textViewHours.setText(convertTotalSpentHrs)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // A single date is expanded right away
        if (tasksList.size == 1){
            intFlag = 0
            setDeptDateEmpData(task, holder.progressBar, holder.recyclerView)
        }

        // Toggles the employee-wise detail list: 0 = expanded, 1 = collapsed
        holder.itemView?.setOnClickListener(/* l = */ View.OnClickListener {
            kotlin.run {
                if (intFlag == 0){
                    holder.recyclerView.visibility = View.GONE
                    intFlag = 1
                } else if (intFlag == 1){
                    intFlag = 0
                    // Collapsing only hides the nested list, so every expand sends a fresh
                    // request.
                    setDeptDateEmpData(task, holder.progressBar, holder.recyclerView)
                }

            }
        })
    }

    /**
     * Needs a stored user and a non-null assignDate and departmentCd. Otherwise the `!!` operators
     * throw before the request is sent, because this method has no catch of its own.
     */
    private fun setDeptDateEmpData(task: ProjectAssigningScreen, progrssBar: ProgressBar, recyclerView: RecyclerView){
        val localDao = MasterLocalDao(mContext)
        val userDetail: User? = localDao.getUserDetail()
        progrssBar.visibility = View.VISIBLE
        val retro = ServerDownloadData(mContext)
        val deptWiseRecAPI =  retro.getTaskEntryDetailByDeptDateEmpWiseReportFromServer(userDetail!!.userName, APIUrl.APP_NAME, task.assignDate!!, task.departmentCd!!)
        deptWiseRecAPI.enqueue(object : Callback<Result?> {
            override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                try {
                    progrssBar.visibility = View.GONE
                    // The nested list becomes visible only when the response carries a non-empty
                    // employee-wise list; a null or empty list hides it.
                    if (response.body()!!.dailyTaskDetailByDeptDateEmpWiseList != null && response.body()!!.dailyTaskDetailByDeptDateEmpWiseList!!.isNotEmpty()) {
                        recyclerView.visibility = View.VISIBLE
                        recyclerView.setHasFixedSize(true)
                        // A span count of 1 lays the employee rows out as a single column.
                        val layoutManager = GridLayoutManager(mContext, 1)
                        recyclerView.layoutManager = layoutManager
                        recyclerView.itemAnimator = DefaultItemAnimator()

                        // A new nested adapter is built for each response, so re-expanding
                        // replaces the earlier list rather than adding to it.
                        val dateDeptDetailAdapter = TaskDeptDateEmpWiseDetailAdapter(mContext, response.body()!!.dailyTaskDetailByDeptDateEmpWiseList!!)
                        recyclerView.adapter = dateDeptDetailAdapter
                        dateDeptDetailAdapter.notifyDataSetChanged()
                    }
                    else {
                        recyclerView.visibility = View.GONE
                    }

                    // When the list is null, this `!!` throws into the catch below, after the
                    // visibility has already been set.
                    Log.e("taskDetDeptDateWiseList",response.body()!!.dailyTaskDetailByDeptDateEmpWiseList!!.size.toString())
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            // On a network failure only the progress bar is hidden, and the nested list keeps its
            // current visibility.
            override fun onFailure(call: Call<Result?>, t: Throwable) {
                progrssBar.visibility = View.GONE
                Log.e("taskDetDeptDateWiseErr", t.localizedMessage.toString())
            }
        })
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var textViewDateName: TextView
        var textViewHours: TextView
        var progressBar: ProgressBar
        var recyclerView: RecyclerView
        init {
            textViewDateName = itemView.findViewById(R.id.textViewDateName)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            progressBar = itemView.findViewById(R.id.progressBar)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            // onBindViewHolder later sets its own listener on the same itemView. Because a view
            // holds only one OnClickListener, the bound toggle is the one that runs.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {


        }
    }
}
