/*
 * Lists one row per employee, each showing a running number, the name and a total time, and each
 * row expands on tap into a nested list of client-wise task details fetched from the server.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it, resets it to collapsed and
 * installs a click handler. That handler tracks the expanded state in a per-bind flag, fires a
 * Retrofit request on expand and shows a spinner until the request ends. On a non-empty response
 * it builds a TaskDeptDateEmpClientWiseDetailAdapter for the nested list.
 */
package net.calrirel.timesheet.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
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
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskDeptDateEmpWiseDetailAdapter(
        val mContext: Context,
        val tasksList: List<ProjectAssigningScreen>) :
        RecyclerView.Adapter<TaskDeptDateEmpWiseDetailAdapter.MyViewHolder>() {
    private var Alert1: AlertDialog? = null

    private var itemClickListener: ItemClickListener? = null
    fun setOnItemClick(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    /**
     * Caches the four row views once per holder. The click listener set here is replaced by the
     * one that onBindViewHolder installs on the same itemView, so taps go to that one.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
        var textViewExecutiveName: TextView
        var textViewHour: TextView
        var progressBar: ProgressBar
        var recyclerViewDailyTasks: RecyclerView

        init {


            textViewExecutiveName = itemView.findViewById(R.id.textViewExecutiveName)
            textViewHour = itemView.findViewById(R.id.textViewHour)
            progressBar = itemView.findViewById(R.id.progressBar)
            recyclerViewDailyTasks = itemView.findViewById(R.id.recyclerViewDailyTasks)

            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {


        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_emp_dept_wise_list, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderRen: MyViewHolder, position: Int) {
        // The flag is a local captured by the click lambda below, so each bind of a recycled
        // holder starts again from 1, the collapsed state.
        var flag = 1 // initial value is equal to 1

        val id = position + 1
        val screen = tasksList[position]
        try {


            // Both values are added as they stand, with no scaling, and the sum goes to the
            // converter as total minutes. For example, 120 and 30 give 150. A null field throws
            // here and the catch leaves the row's old texts in place.
            var totMinInt: Int = screen.sumHours!!.toInt() + screen.sumMinutes!!.toInt()

            var totHorMin = Validation.convertTotalMinutesInHoursAndMinutes(totMinInt)
            holderRen.textViewHour.setText(totHorMin)
            holderRen.textViewExecutiveName.text = "$id. ${screen.employeeName}"

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Every bind starts collapsed, because a recycled holder may still show the nested list or
        // spinner of another row.
        holderRen.recyclerViewDailyTasks.visibility = View.GONE
        holderRen.progressBar.visibility = View.GONE

        holderRen.itemView.setOnClickListener {
            if (flag == 0) { // when flag is equal to 0
                //  means when user clicks the view item layout, flag has been changed to 0, so it comes under to if block
                holderRen.recyclerViewDailyTasks.visibility = View.GONE //then visibility of recyclerviewdailytaskdetails make gone inside the itemlayout
                flag = 1 // then flag changes to 1
            } else if (flag == 1)    // when flag is equal to 1
            {
                //  means whenever user again clicks on itemview layout, flag has been changed to 1, so it comes under else if block


                var userDetail = MasterLocalDao(mContext).getUserDetail()
                holderRen.progressBar.visibility = View.VISIBLE
                var data = ServerDownloadData(mContext)
                // The request is keyed on the logged-in user name, the app name, and the row's
                // assign date, department code and resource code.
                data.getTaskEntryDetailByDeptDateEmpClientWiseReportFromServer(userDetail!!.userName, APIUrl.APP_NAME, screen.assignDate!!, screen.departmentCd!!, screen.resourceCd!!).enqueue(object : Callback<Result> {
                    override fun onResponse(call: Call<Result>, response: Response<Result>) {
                        try {
                            holderRen.progressBar.visibility = View.GONE
                            // Content is shown only if the row is still expanded and the body
                            // holds a non-empty list. Any other case hides the nested list.
                            if (flag == 0 && response.body()!!.dailyTaskDetailByDeptDateEmpClientWiseList != null && !response.body()!!.dailyTaskDetailByDeptDateEmpClientWiseList!!.isEmpty()) {

                                holderRen.recyclerViewDailyTasks.visibility =View.VISIBLE
                                holderRen.recyclerViewDailyTasks.setHasFixedSize(true)
                                holderRen.recyclerViewDailyTasks.layoutManager = GridLayoutManager(mContext, 1)
                                holderRen.recyclerViewDailyTasks.itemAnimator = DefaultItemAnimator()

                                // A fresh child adapter is built on each successful expand, so the
                                // nested list always reflects the latest response.
                                var mRecyclerEmpClientWiseDetailsAdapter = TaskDeptDateEmpClientWiseDetailAdapter(mContext,
                                        response.body()!!.dailyTaskDetailByDeptDateEmpClientWiseList!!
                                )
                                holderRen.recyclerViewDailyTasks.adapter = mRecyclerEmpClientWiseDetailsAdapter
                                mRecyclerEmpClientWiseDetailsAdapter.notifyDataSetChanged()
                            } else {
                                holderRen.recyclerViewDailyTasks.visibility =View.GONE
                            }
                            var taskDetDeptDateWiseList = response.body()!!.dailyTaskDetailByDeptDateEmpClientWiseList
                            // If the list is null this throws after the visibility work is done,
                            // and the catch below swallows it.
                            Log.e("taskDetDeptDateWiseList", "" + taskDetDeptDateWiseList!!.size)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Result>, t: Throwable) {

                        // The flag stays 0 after a failure, so the next tap takes the collapse
                        // branch rather than retrying.
                        holderRen.progressBar.visibility = View.GONE
                        Log.e("taskDetDeptDateWiseErr", "" + t.localizedMessage)
                    }

                })
                // Set as soon as the request is queued, not when the response arrives. A second
                // click while loading hides the list, and the late response shows it only if
                // flag is still 0.
                flag = 0   // whenever user clicks the itemview layout , then flag changed to 0

            }

        }

    }


    /**
     * One row per entry in tasksList. The list is read by position, so its order sets the numbers
     * shown in the rows.
     */
    override fun getItemCount(): Int {
        return tasksList.size
    }
}
