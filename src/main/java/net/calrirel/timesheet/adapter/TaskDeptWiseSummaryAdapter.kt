/*
 * Shows one row per department of a task summary over the constructor's date range, with a row
 * number, department name, day count, person count and total time. Tapping a row switches a nested
 * list on and off. The first tap reads the stored user and asks the server for that department's
 * date-wise task details between strFromDate and strToDate. A non-empty reply fills the row's
 * inner RecyclerView with TaskDeptDateWiseDetailAdapter, and the next tap hides it again. The
 * expand state lives only inside one binding, so every rebind starts collapsed.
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

import java.util.concurrent.ExecutionException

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

class TaskDeptWiseSummaryAdapter(
    val mContext: Context,
    val tasksList: List<ProjectAssigningScreen>,
    val strFromDate: String,
    val strToDate: String
) :
    RecyclerView.Adapter<TaskDeptWiseSummaryAdapter.MyViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Finds the row's views once per inflated layout so that binding only sets text and
     * visibility. The click listener registered here is replaced for each row in onBindViewHolder.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textViewDepartmentName: TextView
        var textViewDays: TextView
        var textViewPersons: TextView
        var textViewHours: TextView
        var progressBar: ProgressBar
        var recyclerView: RecyclerView

        init {
            textViewDepartmentName = itemView.findViewById(R.id.textViewDepartmentName)
            textViewDays = itemView.findViewById(R.id.textViewDays)
            textViewPersons = itemView.findViewById(R.id.textViewPersons)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            progressBar = itemView.findViewById(R.id.progressBar)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_department_wise_task_reports, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val intListPos = position
        // Every binding starts collapsed, because a recycled holder may still show the detail list
        // of the row it was last bound to.
        holder.recyclerView.setVisibility(View.GONE)
        var intPos = position
        // Toggle state captured by the click lambda below: 1 means the next tap loads details, and
        // 0 means the next tap hides them. It is recreated on each bind, so it always matches the
        // collapsed state set above.
        var intFlag: Int
        intFlag = 1
        // One-based number shown before the department name, so position 0 is displayed as "1) ".
        intPos = intPos + 1
        val departmentWise: ProjectAssigningScreen = tasksList[intListPos]
        try {
            holder.textViewDepartmentName.text =
                intPos.toString() + ") " + departmentWise.departmentName
            holder.textViewDays.text = "" + departmentWise.daysCnt
            holder.textViewPersons.text = "" + departmentWise.empCount
            // Both fields are added and passed on as one minute total, so sumHours 120 and
            // sumMinutes 30 give 150 minutes to the converter. A null or non-numeric field throws
            // into the catch below. The name, days and persons views are already set by then, and
            // the hours view keeps its previous text.
            val intSum: Int =
                (departmentWise.sumHours!!.toInt()) + (departmentWise.sumMinutes!!.toInt())
            val uniqueTimeCount = Validation.convertTotalMinutesInHoursAndMinutes(intSum)
            holder.textViewHours.text = uniqueTimeCount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each click alternates between hiding the detail list and loading it from the server.
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                if (holder.recyclerView != null) {
                    holder.recyclerView.setVisibility(View.GONE)
                }
                intFlag = 1
            } else if (intFlag == 1) {
                // The logged-in user is read from local storage on every expanding tap, and its
                // userName is sent with the request.
                val db: MasterLocalDao = MasterLocalDao(mContext)
                val userDetail: User? = db.userDetail
                holder.progressBar.setVisibility(View.VISIBLE)
                val client = ServerDownloadData(mContext)
                // Asynchronous request. Retrofit on Android delivers onResponse and onFailure on
                // the main thread, so the callbacks can change the holder's views directly.
                client.getTaskEntryDetailByDeptDateWiseReportFromServer(
                    userDetail!!.userName,
                    APIUrl.APP_NAME,
                    strFromDate,
                    strToDate,
                    departmentWise.departmentCd!!
                ).enqueue(object :
                    Callback<Result?> {
                    override fun onResponse(call: Call<Result?>, response: Response<Result?>) {
                        try {
                            holder.progressBar.setVisibility(View.GONE)
                            if (response.body()!!
                                    .dailyTaskDetailByDeptDateWiseList != null
                            ) {
                                val taskDetDeptDateWiseList =
                                    response.body()!!.dailyTaskDetailByDeptDateWiseList!!
                                // An empty list keeps the row collapsed instead of showing a blank
                                // inner list.
                                if (!taskDetDeptDateWiseList.isEmpty()) {
                                    holder.recyclerView.setVisibility(View.VISIBLE)
                                    val adapter = TaskDeptDateWiseDetailAdapter(
                                        mContext,
                                        taskDetDeptDateWiseList
                                    )
                                    holder.recyclerView.setHasFixedSize(true)
                                    // A one-column grid lays the details out as a plain vertical
                                    // list.
                                    holder.recyclerView.setLayoutManager(
                                        GridLayoutManager(
                                            mContext,
                                            1
                                        )
                                    )
                                    holder.recyclerView.setItemAnimator(DefaultItemAnimator())
                                    holder.recyclerView.setAdapter(adapter)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    holder.recyclerView.setVisibility(View.GONE)
                                }
                                Log.e(
                                    "taskDetDeptDateWiseList",
                                    response.body()!!
                                        .dailyTaskDetailByDeptDateWiseList!!.size.toString() + ""
                                )
                            } else {
                                holder.recyclerView.setVisibility(View.GONE)
                                Log.e(
                                    "taskDetDeptDateWiseList",
                                    response.body()!!
                                        .dailyTaskDetailByDeptDateWiseList!!.size.toString() + ""
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure only the spinner is hidden, and the inner list stays GONE as set
                    // at bind time.
                    override fun onFailure(call: Call<Result?>, t: Throwable) {
                        holder.progressBar.setVisibility(View.GONE)
                        Log.e("taskDetDeptDateWiseErr", t.localizedMessage + "")
                    }
                })
                // The flag flips as soon as the request is queued, not when it answers. A second
                // tap before the reply therefore takes the hiding branch, and onResponse can still
                // make the list visible afterwards.
                intFlag = 0
            }
        }
    }

    /**
     * Reads a department-grouped task summary for the given range from the local database. Each
     * argument is forced non-null with !!, so a null argument throws before the DAO is called.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getTaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(
        strFromDate: String?,
        strToDate: String?,
        intDepartmentCd: Int?
    ): List<ProjectAssigningScreen> {
        val dao = MasterLocalDao(mContext)
        return dao.getTaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(
            strFromDate!!,
            strToDate!!,
            intDepartmentCd!!
        )
    }

    override fun getItemCount(): Int {
        return tasksList.size
    }
}
