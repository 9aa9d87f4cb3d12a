/*
 * Loads the signed-in employee's assigned tasks from the server, shows them in a single-column
 * list, and opens the follow-up screen for a tapped task. onCreate sets the layout and calls
 * setToolBarTitle. That method configures the toolbar, finds the RecyclerView and then starts
 * setTaskAssignedListData. The view must be found first because the network callback fills it. One
 * callback object both handles the server reply and listens for item taps, so the adapter and the
 * list field are shared between those two paths. The options menu goes back or opens
 * TaskAssignEntryActivity.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.TaskAssignByReqDetailListAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListItem
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListRes
import net.calrirel.timesheet.service.ServerResponseService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskAssignListActivity : AppCompatActivity() {

    /******************************Bottom Sheet and Popup Filters******************************/
    private var imgPopUpClose: ImageView? = null
    private var bottomSheetBehaviorFilter: BottomSheetBehavior<LinearLayout>? = null
    private var bottomSheetListFilter: LinearLayout? = null
    /******************************Bottom Sheet and Popup Filters******************************/

    private var toolbar: Toolbar? = null
    private var user: User? = null

    /**
     * activity and context are this same instance, kept in both types for the calls below.
     */
    private val activity: Activity = this@TaskAssignListActivity
    private val context: Context = activity
    private var recyclerViewTaskAssignList: RecyclerView? = null
    private var taskAssignByReqDetailListAdapter: TaskAssignByReqDetailListAdapter? = null
    /**
     * Set from the server reply, then replaced by the adapter's filterSearchPosition() result on
     * each tap.
     */
    private var taskAssignByReqDetailList: List<TaskAssignByReqDetailListItem>? = null

    var sharedPref: SharedPreferences? = null

    /**
     * Employee code of the stored user; 0 counts as no employee and finishes the screen.
     */
    private var empCd: Int? = 0
    /**
     * Never changed in this class, so the request sends it as the string "0".
     */
    private var reqEntryCd: Int? = 0
    private var Alert1: AlertDialog? = null

    /**
     * Both filter strings are sent unchanged with the task request.
     */
    private var filterCondition = "AssignByReqDetail"
    private var filterCondValue = "All"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_assign_list)

        setToolBarTitle("My Assigned Task List")
    }

    private fun setToolBarTitle(toolBarTitle: String) {
        // Only Resources.NotFoundException is caught; other exceptions from setup or from starting
        // the load reach onCreate.
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)

            if (toolbar != null) {
                toolbar!!.title = toolBarTitle
            }
            if (toolbar != null) {
                toolbar!!.setTitleTextColor(resources.getColor(R.color.colorWhite))
            }

            // Found before the load starts, since the reply callback fills this view.
            recyclerViewTaskAssignList = findViewById(R.id.recyclerViewTaskAssignList)

            setTaskAssignedListData()


        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    private fun setTaskAssignedListData() {
        user = MasterLocalDao(context).userDetail

        empCd = user!!.employee_Cd
        if (empCd!! == 0) {
            finish()
        }
        // The department code comes from the local employee master for empCd and is sent with the
        // request.
        val departmentCd = MasterLocalDao(context).getEmployeeMasterNameByCd(empCd!!).departmentCd!!

        // Argument order: user name, app name, user type, reqEntryCd as text, department code,
        // employee code, filter condition, filter value.
        ServerResponseService(context).getTaskAssignByDetailFromServer(user!!.userName, APIUrl.APP_NAME,
                user!!.userType!!, reqEntryCd!!.toString() + "", departmentCd, empCd!!,
                filterCondition, filterCondValue).enqueue(
                object : Callback<TaskAssignByReqDetailListRes>, TaskAssignByReqDetailListAdapter.ItemClickListener {
                    override fun onResponse(call: Call<TaskAssignByReqDetailListRes>, response: Response<TaskAssignByReqDetailListRes>) {
                        try {
                            // A null body makes this !! throw; the catch only prints it and the
                            // list stays empty.
                            if (response.body()!!.taskAssignByReqDetailList != null) {
                                taskAssignByReqDetailList = response.body()!!.taskAssignByReqDetailList!!

                                if (recyclerViewTaskAssignList != null) {
                                    recyclerViewTaskAssignList!!.visibility = View.VISIBLE
                                }

                                if (recyclerViewTaskAssignList != null) {
                                    recyclerViewTaskAssignList!!.setHasFixedSize(true)
                                }
                                if (recyclerViewTaskAssignList != null) {
                                    recyclerViewTaskAssignList!!.layoutManager = GridLayoutManager(activity, 1)
                                }
                                if (recyclerViewTaskAssignList != null) {
                                    recyclerViewTaskAssignList!!.itemAnimator = DefaultItemAnimator()
                                }

                                // The same server list is passed as both list arguments.
                                taskAssignByReqDetailListAdapter = TaskAssignByReqDetailListAdapter(context, taskAssignByReqDetailList!!, taskAssignByReqDetailList!!)
                                recyclerViewTaskAssignList!!.setAdapter(taskAssignByReqDetailListAdapter)
                                taskAssignByReqDetailListAdapter!!.setOnTaskAssignByReqListItemClick(this)
                                taskAssignByReqDetailListAdapter!!.notifyDataSetChanged()
                                Log.e("TaskAssListSize", response.body()!!.taskAssignByReqDetailList!!.size.toString() + "")
                            } else {
                                // A body with no list leaves the view as it was and logs 0.
                                Log.e("TaskAssListSize", "0")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // On failure only the message is logged, and the list keeps its previous
                    // state.
                    override fun onFailure(call: Call<TaskAssignByReqDetailListRes>, t: Throwable) {
                        Log.e("TaskAssList Error--", t.localizedMessage + "")
                    }

                    override fun onTaskAssignByReqListItemClick(position: Int) {
                        // The position indexes the list returned by the adapter's
                        // filterSearchPosition(), not the original server list.
                        taskAssignByReqDetailList = taskAssignByReqDetailListAdapter!!.filterSearchPosition()
                        val taskAssignByReqDetailListItem = taskAssignByReqDetailList!![position]

                        val intent = Intent(context, ReqTaskFollowUpDetailActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)

                        // The tapped item's reqEntryCd is stored under APIUrl.SH_REQ_ENTRY_CD in
                        // private preferences; apply() writes it asynchronously, after
                        // startActivity has already been called.
                        sharedPref = getSharedPreferences(APIUrl.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                        val editor = sharedPref!!.edit()
                        editor.putInt(APIUrl.SH_REQ_ENTRY_CD, taskAssignByReqDetailListItem.reqEntryCd!!)
                        editor.apply()
                    }

                }
        )
    }


    /***************************************** Menu  *************************************************/
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.task_assign_add_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val itemId = item.itemId

        try {
            // Home is the up arrow enabled in setToolBarTitle, and it just closes this screen.
            if (itemId == android.R.id.home) {

                finish()
                return true
            }

            if (itemId == R.id.action_task_assign_entry) {
                val intent = Intent(context, TaskAssignEntryActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                return true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Other items, and items whose handling threw, fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

}
