/*
 * Fetches a department-wise task summary for the date range typed on TaskReportsActivity and shows
 * it in a single-column list. onCreateView inflates the layout. ininView then finds the progress
 * bar and RecyclerView, sets up the list and calls setData, which reads both dates and starts the
 * request. The reply callback hides the progress bar. It then fills the list with a
 * TaskDeptWiseSummaryAdapter, or hides it when the body or list is missing or empty.
 */
package net.calrirel.timesheet.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.TaskDeptWiseSummaryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.User

class TaskDeptWiseReportFragment : Fragment() {

    private var progressBar: ProgressBar? = null
    private var recyclerViewTask: RecyclerView? = null

    private var user: User? = null
    private var fromDate: String? = null
    private var toDate: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_task_dept_wise_report, container, false)

        ininView(rootView)

        return rootView
    }

    private fun ininView(rootView: View) {

        progressBar = rootView.findViewById(R.id.progressBar)

        recyclerViewTask = rootView.findViewById(R.id.recyclerViewDepartments)
        // These layout settings are applied again in the reply callback before the adapter is
        // attached.
        recyclerViewTask?.setHasFixedSize(true)
        recyclerViewTask?.layoutManager = GridLayoutManager(activity, 1)
        recyclerViewTask?.itemAnimator = DefaultItemAnimator()

        setData()

    }

     /**
      * Each call re-reads the user and both dates and sends a new request.
      */
     fun setData() {

        user = MasterLocalDao(activity).userDetail

        // Reads the date edit texts held statically on TaskReportsActivity; !! throws if either
        // field is null.
        fromDate = TaskReportsActivity.edtTextFromDate!!.text.toString().trim()
        toDate = TaskReportsActivity.edtTextToDate!!.text.toString().trim()

        // trim() results are never null, so this check passes whenever both reads succeed; empty
        // text still sends a request.
        if (fromDate != null && toDate != null) {
            getTaskEntrySummaryByDepartmentWise(fromDate!!, toDate!!)
        }
    }

    private fun getTaskEntrySummaryByDepartmentWise(strFromDate: String, strToDate: String) {

        // The bar is hidden again in both callbacks.
        progressBar!!.visibility = View.VISIBLE
        // Sends the user name, app name and both date strings; the reply is a Result carrying
        // dailyTaskSummaryDeptWiseList.
        ServerDownloadData(context).getTaskEntrySummaryByDeptWiseReportFromServer(user!!.userName, APIUrl.APP_NAME, strFromDate, strToDate).enqueue(
                object : Callback<Result> {
                    override fun onResponse(call: Call<Result>, response: Response<Result>) {
                        try {
                            progressBar!!.visibility = View.GONE

                            // Retrofit gives no body for a non-success status. For example, a 404
                            // hides the list and logs "404".
                            if (response.body() == null) {
                                recyclerViewTask!!.visibility = View.GONE
                                Log.e("taskSumDeptWiseList Error--", response.code().toString() + "")
                                return
                            }

                            if (response.body()!!.dailyTaskSummaryDeptWiseList != null) {
                                val taskSumDeptWiseList = response.body()!!.dailyTaskSummaryDeptWiseList!!
                                if (!taskSumDeptWiseList.isEmpty()) {

                                    recyclerViewTask!!.visibility = View.VISIBLE
                                    // activity!! requires the fragment to still be attached; a
                                    // detached fragment throws here and the catch only prints it.
                                    // The date range is passed to the adapter too.
                                    val taskDeptWiseSummaryAdapter = TaskDeptWiseSummaryAdapter(activity!!,
                                            taskSumDeptWiseList, strFromDate, strToDate)
                                    if (recyclerViewTask != null) {
                                        recyclerViewTask!!.setHasFixedSize(true)
                                    }
                                    if (recyclerViewTask != null) {
                                        recyclerViewTask!!.layoutManager = GridLayoutManager(activity, 1)
                                    }
                                    if (recyclerViewTask != null) {
                                        recyclerViewTask!!.itemAnimator = DefaultItemAnimator()
                                    }

                                    if (recyclerViewTask != null) {
                                        recyclerViewTask!!.adapter = taskDeptWiseSummaryAdapter
                                    }
                                    taskDeptWiseSummaryAdapter.notifyDataSetChanged()

                                } else {
                                    recyclerViewTask!!.visibility = View.GONE
                                }
                                Log.e("taskSumDeptWiseList", response.body()!!.dailyTaskSummaryDeptWiseList!!.size.toString() + "")
                            } else {
                                recyclerViewTask!!.visibility = View.GONE
                                // The list is null here, so the safe call yields null and the
                                // logged text is "null".
                                Log.e("taskSumDeptWiseList", response.body()!!.dailyTaskSummaryDeptWiseList?.size.toString() + "")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure the list keeps whatever it showed before, and only the message is
                    // logged.
                    override fun onFailure(call: Call<Result>, t: Throwable) {
                        progressBar!!.visibility = View.GONE
                        Log.e("dlyExpDetlsLst Error--", t.localizedMessage + "")
                    }

                }
        )
    }


}
