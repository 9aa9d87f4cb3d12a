/*
 * A fragment that, once its view is inflated, reads the signed-in user from the local database,
 * asks the server for the task follow-up summary list of that user's department, and shows the
 * result in a one-column RecyclerView. The anonymous object passed to enqueue is both the Retrofit
 * callback and the adapter's click listener, so loading, display and taps all share the fragment's
 * list and adapter fields. A tap picks an item, starts the follow-up detail activity and stores
 * the item's reqEntryCd in shared preferences. The options menu is inflated, but no item selection
 * is handled.
 */
package net.calrirel.timesheet.fragment

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.ReqTaskFollowUpDetailActivity
import net.calrirel.timesheet.adapter.TaskAssignedFollowUpListAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListItem
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListRes
import net.calrirel.timesheet.service.ServerResponseService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowUpFragment : Fragment() {

    var user: User? = null
    var sharedPref: SharedPreferences? = null
    var recyclerViewTaskFollowUp: RecyclerView? = null
    var taskAssignedFollowUpListAdapter: TaskAssignedFollowUpListAdapter? = null
    var taskFollowUpSummaryList: MutableList<TaskFollowUpSummaryListItem>? = null
    /**
     * Starts at 0 and is sent as is in the summary request.
     */
    var reqEntryCd = 0
    var empCd = 0


    fun newInstance(): FollowUpFragment {
        return FollowUpFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_followup, container, false)
        // The server request starts from here, so a fresh request is made each time the view is
        // created.
        initializeView(rootView)

        return rootView
    }

    /**
     * Initialize view for listed items
     */

    private fun initializeView(rootView: View) {
        recyclerViewTaskFollowUp = rootView.findViewById<View>(R.id.recyclerViewTaskFollowUp) as RecyclerView?
        setTaskFollowUpListData()

    }

    private fun setTaskFollowUpListData() {
        user = MasterLocalDao(
            activity as Context
        ).getUserDetail()
        // A user row and that employee's department code must exist locally; the !! operators
        // throw NullPointerException when either is missing.
        empCd = user!!.employee_Cd
        val intValue =
            MasterLocalDao(
                activity as Context
            ).getEmployeeMasterNameByCd(empCd).departmentCd!!

        // The request carries the user name, app name, user type, reqEntryCd and department code,
        // followed by fixed filter strings and the server's default date.
        ServerResponseService(
            activity as Context
        ).getTaskFollowUpSummaryListDetailFromServer(
            user!!.userName, APIUrl.APP_NAME, user!!.userType!!, reqEntryCd, intValue,
            "ReqEntryDetail", "ALL", "All", APIUrl.SERVER_DEFAULT_DATE
        ).enqueue(object : Callback<TaskFollowUpSummaryListRes>,
            TaskAssignedFollowUpListAdapter.ItemClickListener {
            override fun onFailure(call: Call<TaskFollowUpSummaryListRes>, t: Throwable) {
                Log.e("TaskFollList Error--", t.localizedMessage + "")
            }

            override fun onResponse(
                call: Call<TaskFollowUpSummaryListRes>,
                response: Response<TaskFollowUpSummaryListRes>
            ) {
                try {
                    // body() is null for an error response, so !! throws there; the catch below
                    // catches it, and a failed status only prints a stack trace.
                    if (response.body()!!.taskFollowUpSummaryList != null) {
                        taskFollowUpSummaryList = response.body()!!.taskFollowUpSummaryList as MutableList<TaskFollowUpSummaryListItem>?
                        recyclerViewTaskFollowUp?.visibility = View.VISIBLE
                        recyclerViewTaskFollowUp?.setHasFixedSize(true)

                        // A span count of 1 makes the grid a single vertical column.
                        recyclerViewTaskFollowUp?.layoutManager = GridLayoutManager(
                            activity as Context,
                            1
                        )
                        recyclerViewTaskFollowUp?.itemAnimator = DefaultItemAnimator()
                        // The same list object is passed as both list arguments of the adapter.
                        taskAssignedFollowUpListAdapter = TaskAssignedFollowUpListAdapter(
                            activity!!,
                            taskFollowUpSummaryList!!,
                            taskFollowUpSummaryList!!
                        )

                        recyclerViewTaskFollowUp!!.adapter = taskAssignedFollowUpListAdapter
                        // this is the anonymous object itself, which implements ItemClickListener,
                        // so taps come back to onFollowUpListItemClick below.
                        taskAssignedFollowUpListAdapter!!.setOnFollowUpListItemClick(this as TaskAssignedFollowUpListAdapter.ItemClickListener)
                        taskAssignedFollowUpListAdapter!!.notifyDataSetChanged()
                        Log.e("TaskFollListSize", response.body()!!.taskFollowUpSummaryList!!.size.toString())


                    } else {
                        // This branch runs only when the list is null, so it always logs 0.
                        Log.e("TaskFollListSize", (response.body()!!.taskFollowUpSummaryList?.size ?: 0).toString())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFollowUpListItemClick(position: Int) {
                // Before indexing, the list is replaced with whatever the adapter's
                // filterSearchPosition returns, so position is looked up in that list and not in
                // the one loaded from the server.
                taskFollowUpSummaryList =
                    taskAssignedFollowUpListAdapter!!.filterSearchPosition() as MutableList<TaskFollowUpSummaryListItem>?
                val item = taskFollowUpSummaryList!![position]
                activity!!.startActivity(Intent(activity!!, ReqTaskFollowUpDetailActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                sharedPref = activity!!.getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                val editor = sharedPref!!.edit()
                // apply() writes the value to the in-memory preferences at once and to disk in the
                // background; item.reqEntryCd must be non-null or !! throws.
                editor.putInt(APIUrl.SH_REQ_ENTRY_CD, item.reqEntryCd!!)
                editor.apply()
            }

        })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.followup_fragment_menu, menu)
    }

    /**
     * Reads the user again from the local database on each call and throws if userType is null.
     */
    fun checkUserType(): String {
        val user: User =
            MasterLocalDao(
                activity!!
            ).getUserDetail()
        val userType = user.userType
        Log.d("User Type : ", "" + userType)
        return userType!!
    }

    /**
     * Returning false tells the framework this item was not handled here, so other handlers may
     * still process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        item.itemId


        return false
    }
}
