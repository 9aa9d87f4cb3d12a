/*
 * Shows one row per date-wise summary entry (date, employee count and total time), and each row
 * can expand into a nested list fetched from the server. onBindViewHolder fills the row and
 * attaches a click toggle. Expanding calls getClientDateEmpWiseData, which makes an asynchronous
 * request for that row's date and client. On success it installs a TaskClientWiseSummaryEmpAdapter
 * in the row's nested RecyclerView. getTaskReportEmpByAssignDate reads similar employee rows from
 * the local database instead.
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
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutionException
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.utility.Validation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskClientWiseSummaryDateAdapter(val mContext: Context, val strFromDate: String, val strToDate: String, val taskList: List<ProjectAssigningScreen>)
    : RecyclerView.Adapter<TaskClientWiseSummaryDateAdapter.MyViewHolder>() {

    private val TAG = "ClientWiseSumAdapter"

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        var textViewPerson: TextView = itemView.findViewById(R.id.textViewPersons)
        var textViewHours: TextView = itemView.findViewById(R.id.textViewHours)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_client_wise_date_task_reports, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, pos: Int) {
        // 1 = employee details collapsed, 0 = expanded
        var intFlag = 1
        var index = pos
        val task = taskList[index]
        // Hidden on every bind so that a recycled holder which was expanded for another row starts
        // collapsed, matching intFlag.
        holder.recyclerView.visibility = View.GONE

        val strDt = task.assignDate
        // assignDate must be in yyyy-MM-dd form to parse; it is then shown as weekday, day, month
        // name and year.
        val dateFmt = SimpleDateFormat("yyyy-MM-dd")
        val format = SimpleDateFormat("E, dd MMM yyyy")
        val date = dateFmt.parse(strDt)
        val st_dt = format.format(date)

        // Row numbers are 1-based, so position 0 is labelled "1) ".
        index++
        holder.textViewDate.text = "" + index + ") " + st_dt
        val clientCd = task.clientCd
        holder.textViewPerson.text = "" + task.empCount
        // Both strings must be non-null numeric text: the !! and parseInt throw otherwise, failing
        // the bind.
        val hours = Integer.parseInt(task.sumHours!!)
        val minutes = Integer.parseInt(task.sumMinutes!!)
        // The two parsed values are added, and the sum is passed on as a count of total minutes to
        // be split into hours and minutes.
        val hrs = hours + minutes
        val hours_minutes = Validation.convertTotalMinutesInHoursAndMinutes(hrs)
        holder.textViewHours.text = hours_minutes

        // Collapsing only hides the nested list, while expanding always starts a new server
        // request, so each expand fetches the data again.
        holder.itemView.setOnClickListener {
            if (intFlag == 0) {
                holder.recyclerView.visibility = View.GONE
                intFlag = 1
            } else if (intFlag == 1) {
                holder.recyclerView.visibility = View.VISIBLE
                getClientDateEmpWiseData(task, holder.progressBar, holder.recyclerView)
                intFlag = 0
            }
        }

    }

    /**
     * Needs a stored user, because the !! on userDetails throws otherwise. The request is keyed by
     * user name, app name, the row's assign date and client code. The progress bar is shown before
     * the call, and both callbacks hide it.
     */
    fun getClientDateEmpWiseData(task: ProjectAssigningScreen, progressBar: ProgressBar, recyclerView: RecyclerView) {

        val masterLocalDao = MasterLocalDao(mContext)
        val userDetails = masterLocalDao.userDetail
        progressBar.visibility = View.VISIBLE

        val serverDownloadData = ServerDownloadData(mContext)
        val repositories = serverDownloadData.getTaskEntryDetailByClientDateEmpWiseReportFromServer(userDetails!!.userName, APIUrl.APP_NAME, task.assignDate!!, task.clientCd!!)
        repositories.enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                try {
                    progressBar.visibility = View.GONE
                    // A missing body (for example an error response) or a missing list hides the
                    // nested list.
                    if (response.body()?.dailyTaskDetailByClientDateEmpWiseList != null) {
                        val taskList: List<ProjectAssigningScreen>? = response.body()!!.dailyTaskDetailByClientDateEmpWiseList

                        // An empty list hides the nested view while intFlag stays 0, so the next
                        // tap only collapses the row and the one after that fetches again.
                        if (!taskList!!.isEmpty()) {
                            recyclerView.visibility = View.VISIBLE
                            recyclerView.setHasFixedSize(true)
                            // A one-column grid lays the employee rows out as a vertical list; a
                            // new adapter is built for every response.
                            val layoutManager = GridLayoutManager(mContext, 1)
                            recyclerView.layoutManager = layoutManager
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            val detailAdapter = TaskClientWiseSummaryEmpAdapter(mContext, taskList)
                            recyclerView.adapter = detailAdapter
                            detailAdapter.notifyDataSetChanged()
                        } else {
                            recyclerView.visibility = View.GONE
                        }

                        val taskClieDateEmpWiseList = response.body()!!.dailyTaskDetailByClientDateEmpWiseList
                        Log.e("taskClieDateEmpWiseList", taskClieDateEmpWiseList!!.size.toString() + "")

                    } else {
                        recyclerView.visibility = View.GONE
                        val taskClieDateEmpWiseList = response.body()?.dailyTaskDetailByClientDateEmpWiseList
                        Log.e("taskClieDateEmpWiseList", taskClieDateEmpWiseList?.size.toString() + "")
                    }

                } catch (e: Exception) {
                    // Any exception while filling the nested list is only printed; the progress
                    // bar was already hidden above.
                    e.printStackTrace()
                }

            }

            // On network failure the nested RecyclerView keeps whatever visibility and adapter it
            // already had.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                progressBar.visibility = View.GONE
                Log.e("taskClienDateEmpWiseErr", t.localizedMessage + "")
            }
        })

    }

    /**
     * This is a synchronous local database query that runs on the calling thread, unlike the
     * server request above.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportEmpByAssignDate(assignDate: String, clientCd: Int): List<ProjectAssigningScreen> {
        val masterLocalDao = MasterLocalDao(mContext)
        return masterLocalDao.getTaskReportEmpListByClientCdAndAssignDate(clientCd, assignDate)
    }


}
