/*
 * Fetches and lists a per-client task summary for the date range typed into the report activity's
 * from and to date fields. When the view is inflated, ininView sets up the RecyclerView and then
 * calls setData, which reads both dates from TaskReportsActivity's static fields and starts the
 * request. The request is sent asynchronously with the stored user's name and APIUrl.APP_NAME. Its
 * callback hides the progress bar, then binds a TaskClientWiseSummaryAdapter when the list has
 * entries and hides the list otherwise.
 */
package net.calrirel.timesheet.fragment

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

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskReportsActivity
import net.calrirel.timesheet.adapter.TaskClientWiseSummaryAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.Result

import retrofit2.Call

class TaskClientWiseReportFragment : Fragment() {

    /**
     * Assigned in ininView. The callback dereferences it with !!, so it assumes the view still
     * exists when the response arrives.
     */
    private var recyclerViewClients: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Trimmed copies of the activity's date field text, refreshed on every setData call.
     */
    var fromDate: String? = null
    var toDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_task_client_wise_report, container, false)
        ininView(rootView)
        return rootView
    }

    private fun ininView(rootView: View?) {
        progressBar = rootView?.findViewById<View>(R.id.progressBar) as ProgressBar?
        recyclerViewClients =
            rootView?.findViewById<View>(R.id.recyclerViewClients) as RecyclerView?
        recyclerViewClients?.setHasFixedSize(true)
        recyclerViewClients?.layoutManager = GridLayoutManager(activity, 1)
        recyclerViewClients?.itemAnimator = DefaultItemAnimator()
        // The request starts as soon as the view is built, using whatever dates are in the
        // activity fields at that moment.
        setData()
    }

    private fun setData() {
        // Throws NullPointerException if the activity's date fields are not set yet. toString()
        // never yields null, so the check below passes and empty dates are sent unchanged.
        fromDate = TaskReportsActivity.edtTextFromDate!!.text.toString().trim()
        toDate = TaskReportsActivity.edtTextToDate!!.text.toString().trim()
        if (toDate != null && fromDate != null) {
            getTaskClientWiseSummaryByClientCd(fromDate!!, toDate!!)
        }

    }

    /**
     * Reads the local user record, shows the progress bar, builds the call and enqueues it, so
     * results only reach the view inside the callback. userDetails!! throws when no user is
     * stored.
     */
    private fun getTaskClientWiseSummaryByClientCd(strFromDate: String, strToDate: String) {
        val masterLocalDao = MasterLocalDao(activity)
        val userDetails = masterLocalDao.userDetail
        // Shown before the request so it spans the wait; both callback paths hide it again.
        progressBar!!.visibility = View.VISIBLE
        val serverDownloadData = ServerDownloadData(context)
        val call =
            serverDownloadData.getTaskEntrySummaryByClientWiseReportFromServer(
                userDetails!!.userName,
                APIUrl.APP_NAME,
                strFromDate,
                strToDate
            )
        // Retrofit runs the request in the background and, on Android, delivers these callbacks on
        // the main thread, so views can be changed here.
        call.enqueue(object : retrofit2.Callback<Result> {
            override fun onResponse(
                call: Call<Result>,
                response: retrofit2.Response<Result>
            ) {
                try {
                    progressBar!!.visibility = View.GONE
                    // body() is null for a non-successful HTTP response. The !! then throws, the
                    // catch swallows it, and the list keeps its previous visibility.
                    if (response.body()!!.dailyTaskSummaryClientWiseList != null) {
                        val dlyTmSmryClntWiseList = response.body()!!.dailyTaskSummaryClientWiseList!!
                        if (dlyTmSmryClntWiseList.isNotEmpty()) {
                            recyclerViewClients!!.visibility = View.VISIBLE
                            // The adapter also receives the range dates, not just the list.
                            val clientWiseSummaryAdapter =
                                TaskClientWiseSummaryAdapter(
                                    context!!, dlyTmSmryClntWiseList,
                                    strFromDate,
                                    strToDate
                                )
                            recyclerViewClients?.adapter = clientWiseSummaryAdapter
                            clientWiseSummaryAdapter.notifyDataSetChanged()
                        } else {
                            recyclerViewClients!!.visibility = View.GONE
                        }
                        // Logs the list size at error level, for example "3" for three clients.
                        Log.e(
                            "ClientWiseSummary",
                            response.body()!!.dailyTaskSummaryClientWiseList!!.size.toString()
                        )
                    } else {
                        recyclerViewClients!!.visibility = View.GONE
                        // The list is null on this path, so the safe call logs the text "null".
                        Log.e(
                            "ClientWiseSummary",
                            response.body()!!.dailyTaskSummaryClientWiseList?.size.toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                // Only the progress bar is reset, and the list keeps its previous state. A null
                // localizedMessage plus "" logs as "null".
                progressBar!!.visibility = View.GONE
                Log.e("ClientWiseSumm Error--", t.localizedMessage + "")
            }
        })
    }


}
