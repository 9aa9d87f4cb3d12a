/*
 * Shows one numbered row per employee with its summed time, and a click on a row expands it into a
 * nested list of that employee's project-wise entries, fetched from the server by the row's date,
 * client and resource codes. The click handler set in onBindViewHolder calls
 * getClientDateEmpProjectWiseData. Its Retrofit callback fills the row's nested RecyclerView with
 * a TaskClientWiseSummaryProjectAdapter. The nested list's tag holds the task being loaded, and
 * onBindViewHolder clears it, so a response that arrives after the holder was rebound is dropped.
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
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.utility.Validation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ExecutionException

class TaskClientWiseSummaryEmpAdapter(
        val mContext: Context, val taskList: List<ProjectAssigningScreen>) : RecyclerView.Adapter<TaskClientWiseSummaryEmpAdapter.MyViewHolder>() {
    private val TAG = "ClientWiseSumAdapter"

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewEmpName: TextView
        var textViewPerson: TextView
        var textViewHours: TextView
        var progressBar: ProgressBar
        var recyclerView: RecyclerView

        init {
            textViewEmpName = itemView.findViewById(R.id.textViewEmpName)
            textViewPerson = itemView.findViewById(R.id.textViewPersons)
            textViewHours = itemView.findViewById(R.id.textViewHours)
            progressBar = itemView.findViewById(R.id.progressBar)

            // The nested list gets a one-column grid once per holder here; onResponse sets the
            // same layout again each time data arrives.
            recyclerView = itemView.findViewById(R.id.recyclerView)
            recyclerView?.setHasFixedSize(true)
            recyclerView?.layoutManager = GridLayoutManager(mContext, 1)
            recyclerView?.itemAnimator = DefaultItemAnimator()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_client_wise_emp_task_reports, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return taskList!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // false: the next click expands the row and loads its project-wise data
        var subItemClick = false
        val assignList = taskList!![position]
        val resourceCd = assignList.resourceCd
        val clientCd = assignList.clientCd
        val assignDate = assignList.assignDate

        holder.textViewEmpName.text = (position + 1).toString() + ". " + assignList.employeeName
        // Both fields are added as they are, and Validation formats the sum as total minutes; a
        // null in either field throws before anything is shown.
        val totalMin = assignList.sumHours!!.toInt() + assignList.sumMinutes!!.toInt()
        holder.textViewHours.text = Validation.convertTotalMinutesInHoursAndMinutes(totalMin)
        holder.recyclerView.visibility = View.GONE
        holder.recyclerView.adapter = null
        // Clearing the tag makes any response still in flight for this holder's previous task fail
        // the identity check in onResponse and onFailure.
        holder.recyclerView.tag = null
        holder.progressBar.visibility = View.GONE
        // subItemClick is a local captured by this listener, so every bind starts the row
        // collapsed, even if the holder was expanded for another row.
        holder.itemView.setOnClickListener {
            if (subItemClick == true) {
                // Collapsing only hides the list and cancels no call, and the next expand fetches
                // the data again.
                holder.recyclerView?.visibility = View.GONE
                subItemClick = false
            } else if (subItemClick == false) {
                holder.recyclerView?.visibility = View.VISIBLE
                getClientDateEmpProjectWiseData(assignList, holder.progressBar, holder.recyclerView)
                subItemClick = true
            }
        }
    }

    /**
     * Reads the stored user and shows the spinner before the request. userDetail and the task's
     * date, client and resource codes must be non-null, or a !! throws before anything is
     * enqueued.
     */
    fun getClientDateEmpProjectWiseData(task: ProjectAssigningScreen, progressBar: ProgressBar, recyclerView: RecyclerView) {
        val masterLocal = MasterLocalDao(mContext!!)
        val userDetail: User? = masterLocal.getUserDetail()
        progressBar.visibility = View.VISIBLE
        val serverDownloadData = ServerDownloadData(mContext!!)
        val call = serverDownloadData.getTaskEntryDetailByClientDateEmpProjectWiseReportFromServer(userDetail!!.userName, APIUrl.APP_NAME, task.assignDate!!, task.clientCd!!, task.resourceCd!!)

        // The tag is set before enqueue so the callback can check that the holder still shows this
        // same task.
        recyclerView.tag = task
        call.enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                // This is a reference comparison. If the holder was rebound (tag cleared) or
                // reloaded another task, this response matches nothing on screen and is ignored.
                if (recyclerView.tag !== task) return
                try {
                    progressBar.visibility = View.GONE
                    // If the row was collapsed while loading, only the spinner is hidden and the
                    // data is discarded.
                    if (recyclerView.visibility != View.VISIBLE) return
                    // A null body throws here; the catch below only prints it, and the spinner is
                    // already hidden.
                    if (response.body()!!.dailyTaskDetailByClientDateEmpProjectWiseList != null) {
                        val taskCliDaEmpProWiseList = response.body()!!.dailyTaskDetailByClientDateEmpProjectWiseList
                        if (!taskCliDaEmpProWiseList!!.isEmpty()) {

                            recyclerView.visibility = View.VISIBLE
                            recyclerView.setHasFixedSize(true)
                            recyclerView.layoutManager = GridLayoutManager(mContext, 1)
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            // Each response gets a fresh project adapter built on the returned
                            // list; an empty list hides the nested view instead.
                            val adapter = TaskClientWiseSummaryProjectAdapter(mContext!!, taskCliDaEmpProWiseList!!)

                            recyclerView.adapter = adapter
                            adapter!!.notifyDataSetChanged()
                        } else {
                            recyclerView.visibility = View.GONE
                        }
                        Log.e("taskCliDaEmpProWiseList", response.body()!!.dailyTaskDetailByClientDateEmpProjectWiseList!!.size.toString())
                    } else {
                        recyclerView.visibility = View.GONE
                        Log.e("taskCliDaEmpProWiseList", (response.body()!!.dailyTaskDetailByClientDateEmpProjectWiseList?.size ?: 0).toString())
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            // On a transport failure the spinner is hidden and the error logged, and the expanded
            // nested list stays visible without new content.
            override fun onFailure(call: Call<Result>, t: Throwable) {
                if (recyclerView.tag !== task) return
                progressBar.visibility = View.GONE
                Log.e("taskCliDaEmpProWiseErr", t.localizedMessage + "")
            }
        })
    }

    /**
     * This queries the local DAO on the calling thread by client, employee and date, and declares
     * the exceptions that DAO call can raise.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportProjectByEmpAndDate(clientCd: Int, empCd: Int, assignDate: String): List<ProjectAssigningScreen> {
        val masterLocal = MasterLocalDao(mContext!!)
        return masterLocal.getTaskReportProjectListByClientCdEmpCdAndAssignDate(clientCd, empCd, assignDate)
    }


}
