/*
 * Shows the signed-in user's requirements from the server, one status at a time, with a search box
 * to narrow the list and a per-row menu to change status or edit. onCreate leads into
 * setToolBarTitle, which binds the views, wires the status radio buttons and makes the first
 * request through setReqListData. Each server response builds a new adapter. A row tap stores the
 * requirement code in shared preferences and opens the follow-up screen. Status changes go through
 * a Yes/No dialog, are uploaded with ServerUploadDao, and then the screen restarts itself to
 * reload.
 */
package net.calrirel.timesheet.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.Serializable
import java.util.Objects

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.adapter.RequirementListAdapter
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.model.RequirementMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.server.RequirementListItem
import net.calrirel.timesheet.model.server.RequirementListRes
import net.calrirel.timesheet.service.ServerResponseService
import net.calrirel.timesheet.utility.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequirementListActivity : AppCompatActivity() {
    /**
     * Both fields hold the activity so the anonymous callback in setReqListData can reach it,
     * because inside that object `this` means the callback.
     */
    private var context: Context = this
    private var activity: Activity = this
    private var editTextDescription: EditText? = null
    private var radioOpen: RadioButton? = null
    private var radioClosed: RadioButton? = null
    private var radioCancelled: RadioButton? = null
    private var toolbar: Toolbar? = null
    private var recyclerViewReqList: RecyclerView? = null
    /**
     * Holds the last response's list, but the click handlers replace it with the adapter's
     * filterSearchPosition result before indexing.
     */
    private var requirementList: List<RequirementListItem>? = null
    private var requirementListAdapter: RequirementListAdapter? = null
    /**
     * Status filter sent with each request: 1 open, 2 closed, 3 cancelled, as set by the radio
     * buttons; it starts at 1.
     */
    private var reqStatus = 1
    /**
     * These two are not reassigned anywhere in the class, so every request sends "All" for both.
     */
    private var filterCondition = "All"
    private var filterCondValue = "All"
    private var bottomSheetListFilter: LinearLayout? = null
    private var bottomSheetBehaviorFilter: BottomSheetBehavior<LinearLayout>? = null
    private var imgPopUpClose: ImageView? = null
    private var user: User? = null
    var sharedPref: SharedPreferences? = null
    private var Alert1: AlertDialog? = null
    /**
     * The layout must be set first, because setToolBarTitle looks up its views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requirement_list)
        setToolBarTitle("Requirement List")
    }

    /**
     * Besides the title, this binds every view, attaches the radio listeners and triggers the
     * first load; only Resources.NotFoundException is caught, so any other exception thrown here
     * propagates.
     */
    private fun setToolBarTitle(toolBarTitle: String) {
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            // Enabling home-as-up makes the toolbar arrow arrive as android.R.id.home, which
            // onOptionsItemSelected handles with finish().
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            toolbar?.title = toolBarTitle
            toolbar?.setTitleTextColor(resources.getColor(R.color.colorWhite))
            editTextDescription = findViewById(R.id.editTextDescription)
            radioOpen = findViewById(R.id.radioOpen)
            radioClosed = findViewById(R.id.radioClosed)
            radioCancelled = findViewById(R.id.radioCancelled)
            recyclerViewReqList = findViewById(R.id.recyclerViewReqList)
            bottomSheetListFilter = findViewById(R.id.bottom_sheet_req_filter)
            imgPopUpClose = findViewById(R.id.imgPopUpClose)
            bottomSheetBehaviorFilter = BottomSheetBehavior.from<LinearLayout>(bottomSheetListFilter!!)
            // Each radio button sets its status code and refetches, so switching from Open to
            // Closed sends a new request with status 2.
            radioOpen?.setOnClickListener {
                reqStatus = 1
                setReqListData()
            }
            radioClosed?.setOnClickListener {
                reqStatus = 2
                setReqListData()
            }
            radioCancelled?.setOnClickListener {
                reqStatus = 3
                setReqListData()
            }
            setReqListData()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the user from the local store on every call, looks up that employee's department and
     * sends the request asynchronously; the UI changes only in the callback.
     */
    private fun setReqListData() {
        user = MasterLocalDao(context).getUserDetail()
        // An employee code of 0 calls finish().
        if (user!!.employee_Cd == 0) {
            finish()
        }

        // departmentCd!! throws if the employee record has no department; appending "" turns a
        // code such as 5 into "5" for the request.
        val employeeDepartmentCd = MasterLocalDao(context).getEmployeeMasterNameByCd(user!!.employee_Cd).departmentCd!!

        val serverResponseServiceRETROFIT = ServerResponseService(context)
        // One anonymous object is both the Retrofit callback and the adapter's click listener, so
        // onResponse can register itself (`this`) for row and row-menu clicks.
        serverResponseServiceRETROFIT.getRequirementListDetailFromServer(user!!.userName, APIUrl.APP_NAME, user!!.userType!!, employeeDepartmentCd.toString() + "", reqStatus, filterCondition, filterCondValue).enqueue(object : Callback<RequirementListRes?>, RequirementListAdapter.ItemClickListener {
            override fun onResponse(call: Call<RequirementListRes?>, response: Response<RequirementListRes?>) {
                try {
                    // A null body and a body whose list is null both take the else branch; an
                    // empty non-null list still shows the (empty) RecyclerView.
                    if (response.body()?.requirementList != null) {
                        requirementList = response.body()!!.requirementList!!
                        recyclerViewReqList?.visibility = View.VISIBLE
                        recyclerViewReqList?.setHasFixedSize(true)
                        recyclerViewReqList?.layoutManager = GridLayoutManager(activity, 1)
                        recyclerViewReqList?.itemAnimator = DefaultItemAnimator()
                        // A new adapter is built for every response, so its click listeners must
                        // be registered again each time.
                        requirementListAdapter = RequirementListAdapter(context, requirementList!!, requirementList!!)
                        recyclerViewReqList!!.adapter = requirementListAdapter
                        requirementListAdapter!!.setOnReqListItemClick(this)
                        requirementListAdapter!!.setOnReqListMenuItemClick(this)
                        requirementListAdapter!!.notifyDataSetChanged()
                        Log.e("ReqListSize", response.body()!!.requirementList!!.size.toString())
                    } else {
                        requirementList = null
                        recyclerViewReqList?.visibility = View.GONE
                        // The dialog appears only when the body itself is null; a body without a
                        // list just hides the RecyclerView.
                        if (response.body() == null) {
                            setAlertMessage("Message", "Unable to load the requirement list.")
                        }
                        Log.e("ReqListSize", "0")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A failure is only logged, so the RecyclerView keeps whatever it showed before.
            override fun onFailure(call: Call<RequirementListRes?>, t: Throwable) {
                Log.e("ReqList Error--", t.localizedMessage + "")
            }

            override fun onReqListItemClick(position: Int) {
                // The position is used as an index into the list returned by filterSearchPosition,
                // not into the list from the last response.
                requirementList = requirementListAdapter!!.filterSearchPosition()
                val model = requirementList!![position]
                val intent = Intent(activity, ReqTaskFollowUpDetailActivity::class.java)
                intent.flags = 32768
                activity.startActivity(intent)
                // The follow-up screen gets the chosen requirement through shared preferences
                // under SH_REQ_ENTRY_CD, not through intent extras; reqEntryCd!! throws if the row
                // has no code.
                sharedPref = activity.getSharedPreferences(APIUrl.SHARED_PREF_NAME, 0)
                val sharedPrefEdit = sharedPref!!.edit()
                sharedPrefEdit.putInt(APIUrl.SH_REQ_ENTRY_CD, model.reqEntryCd!!)
                sharedPrefEdit.apply()
            }

            override fun onReqListMenuItemClick(view: View, position: Int) {
                requirementList = requirementListAdapter!!.filterSearchPosition()
                val model = requirementList!![position]
                showReqStatusMenuPopup(view, model)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.requirement_menu, menu)
        // requireNonNull throws if the search menu item has no action view.
        val searchManager = Objects.requireNonNull(menu.findItem(R.id.action_search).actionView) as SearchView
        searchManager.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filtering runs on every keystroke; before the first response the adapter is null, so
            // typing does nothing.
            override fun onQueryTextChange(newText: String): Boolean {
                requirementListAdapter?.getFilter()?.filter(newText)
                return true
            }
        })
        return true
    }

    /**
     * The entry action starts RequirementEntryActivity without the edit extras used by the row
     * menu, so that screen gets no editReqEntryFlag or reqEntry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        try {
            if (id == android.R.id.home) {
                finish()
                return true
            } else if (id == R.id.action_requirement_entry) {
                val intent = Intent(context, RequirementEntryActivity::class.java)
                intent.flags = 32768
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The anchor parameter is the clicked row's view, not the toolbar. Every action requires the
     * user's employee_Cd to equal the row's executiveCd. For example, with user 12, executive 12
     * and reqStatus 2, Open asks to confirm status 1 and Close reports "already Closed"; a null
     * reqStatus counts as different from every target.
     */
    private fun showReqStatusMenuPopup(toolbar: View, model: RequirementListItem) {
        val popup = PopupMenu(context, toolbar)
        popup.inflate(R.menu.req_status_menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_req_open -> {
                    // The checks use the status held in the loaded row, not a fresh value from the
                    // server.
                    if (user!!.employee_Cd == model.executiveCd && (model.reqStatus == null || model.reqStatus != 1)) {
                        // The new status is uploaded only if Yes is pressed; the row keeps its own.
                        setAlertMessage("Alert", "Do you want to Open the Requirement?", model, 1)
                    } else if (user!!.employee_Cd == model.executiveCd && model.reqStatus != null && model.reqStatus == 1) {
                        setAlertMessage("Message", "The Requirement is already Open. Please click on another options")
                    } else {
                        setAlertMessage("Message", "You do not have the access!!")
                    }
                    true
                }
                R.id.action_req_close -> {
                    if (user!!.employee_Cd == model.executiveCd && (model.reqStatus == null || model.reqStatus != 2)) {
                        setAlertMessage("Alert", "Do you want to Close the Requirement?", model, 2)
                    } else if (user!!.employee_Cd == model.executiveCd && model.reqStatus != null && model.reqStatus == 2) {
                        setAlertMessage("Message", "The Requirement is already Closed. Please click on another options")
                    } else {
                        setAlertMessage("Message", "You do not have the access!!")
                    }
                    true
                }
                R.id.action_req_cancel -> {
                    if (user!!.employee_Cd == model.executiveCd && (model.reqStatus == null || model.reqStatus != 3)) {
                        setAlertMessage("Alert", "Do you want to Cancel the Requirement?", model, 3)
                    } else if (user!!.employee_Cd == model.executiveCd && model.reqStatus != null && model.reqStatus == 3) {
                        setAlertMessage("Message", "The Requirement is already Cancelled. Please click on another options")
                    } else {
                        setAlertMessage("Message", "You do not have the access!!")
                    }
                    true
                }
                R.id.action_req_edit -> {
                    if (user!!.employee_Cd == model.executiveCd) {
                        val intent = Intent(context, RequirementEntryActivity::class.java)
                        intent.flags = 32768
                        intent.putExtra("editReqEntryFlag", true)
                        // The row is passed whole as a Serializable extra; the cast throws
                        // ClassCastException if RequirementListItem is not Serializable.
                        intent.putExtra("reqEntry", model as Serializable)
                        startActivity(intent)
                    } else {
                        setAlertMessage("Message", "You do not have the access!!")
                    }
                    true
                }
                else -> {
                }
            }
            // The listener returns true for every item, including ones the when does not match, so
            // every click counts as handled.
            true
        }
        popup.show()
    }

    /**
     * The dialog cannot be cancelled, so only Ok closes it.
     */
    fun setAlertMessage(title: String, message: String) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, id ->
                dialog.dismiss()
            })
            val Alert1 = builder.create()
            Alert1.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Here reqStatus is the target status chosen in the row menu; it shadows the list filter field
     * of the same name.
     */
    fun setAlertMessage(title: String, message: String, model: RequirementListItem, reqStatus: Int) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, id -> // Action for 'Yes' Button
                dialog.dismiss()

                // The user is read again from the local store, and the record pairs the row's
                // entry code with the new status, the user name and the current system time from
                // Validation.
                val userDetail = MasterLocalDao(context).getUserDetail()
                val requirementEntry = RequirementMaster(model.reqEntryCd, reqStatus, userDetail.userName, Validation().systemDateTime)
                ServerUploadDao(context).uploadRequirementEntryReqStatusRecord(requirementEntry)
                // After the upload call, the activity starts a new instance of itself and
                // finishes. The new instance starts with reqStatus 1, so the list goes back to
                // open requirements whichever filter was selected.
                val intent = Intent(context, RequirementListActivity::class.java)
                intent.flags = 32768
                startActivity(intent)
                finish()
            }).setNegativeButton("No", DialogInterface.OnClickListener { dialog, id -> // Action for 'NO' Button
                dialog.dismiss()
            })
            val Alert1 = builder.create()
            Alert1.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
