/*
 * Fetches and lists task status grouped by date for the date range in the report activity's from
 * and to date fields. onCreateView inflates the layout, configures the RecyclerView in ininView
 * and then calls setData, which starts the request. setData and getTaskStatusReportDate are
 * public, so the list can be reloaded from outside with the fields' current values. There is no
 * progress indicator, and a failed request is only logged.
 */
package net.calrirel.timesheet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskReportsActivity
import net.calrirel.timesheet.adapter.TaskStatusReportDateAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result

import retrofit2.Call

class TaskStatusReportFragment : Fragment() {

    var recyclerView: RecyclerView? = null
    var fromDate: String? = null
    var toDate: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_task_status_report, container, false)
        ininView(rootView)
        // Runs after ininView so that recyclerView is assigned before any response can touch it.
        setData()
        return rootView
    }

    private fun ininView(rootView: View?) {
        recyclerView = rootView?.findViewById<View>(R.id.recyclerView) as RecyclerView?
        recyclerView?.setHasFixedSize(true)
        // A one-column grid lays items out as a plain vertical list.
        recyclerView?.layoutManager = GridLayoutManager(context, 1)
        recyclerView?.itemAnimator = DefaultItemAnimator()
    }


    /**
     * Re-reads both date fields on every call and throws if the activity has not set them. Empty
     * text still passes the null check.
     */
    fun setData() {
        fromDate = TaskReportsActivity.edtTextFromDate!!.text.toString().trim()
        toDate = TaskReportsActivity.edtTextToDate!!.text.toString().trim()
        if (toDate != null && fromDate != null) {
            getTaskStatusReportDate(fromDate!!, toDate!!)
        }
    }

    /**
     * Looks up the stored user, builds the status-by-date request for the given range and enqueues
     * it. The list changes only when the response arrives.
     */
    fun getTaskStatusReportDate(fromDate: String, toDate: String) {
        val masterLocalDao = MasterLocalDao(activity)
        val userDetails = masterLocalDao.userDetail
        val serverDownloadData = ServerDownloadData(context)
        val call =
            serverDownloadData.getTaskEntryStatusDateReportFromServer(
                userDetails.userName,
                APIUrl.APP_NAME, fromDate, toDate
            )
        call.enqueue(object : retrofit2.Callback<Result> {
            override fun onResponse(
                call: Call<Result>,
                response: retrofit2.Response<Result>
            ) {
                try {
                    // A null body from a non-successful response makes !! throw here, the catch
                    // swallows it, and the list stays as it was.
                    if (response.body()!!.dailyTaskStatusDateList != null) {
                        val taskReportTypeList = response.body()!!.dailyTaskStatusDateList!!
                        if (taskReportTypeList.isNotEmpty()) {
                            recyclerView!!.visibility = View.VISIBLE
                            val taskReportTypeAdapter =
                                TaskStatusReportDateAdapter(context!!, taskReportTypeList)
                            recyclerView!!.adapter = taskReportTypeAdapter
                            taskReportTypeAdapter.notifyDataSetChanged()
                        } else {
                            recyclerView!!.visibility = View.GONE
                        }
                        // Logs the entry count at error level.
                        Log.e(
                            "taskSumDeptWiseList",
                            response.body()!!.dailyTaskStatusDateList!!.size.toString()
                        )
                    } else {
                        recyclerView!!.visibility = View.GONE
                        // The list is null here, so this logs the text "null".
                        Log.e(
                            "taskSumDeptWiseList",
                            response.body()!!.dailyTaskStatusDateList?.size.toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // The list is left unchanged. A null localizedMessage concatenated with "" logs as
                // "null".
                Log.e("dlyExpDetlsLst Error--", t.localizedMessage + "")
            }
        })
    }

}
