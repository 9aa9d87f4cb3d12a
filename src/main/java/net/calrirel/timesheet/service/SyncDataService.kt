/*
 * Keeps the app's local tables in step with a server by running a fixed chain of downloads and,
 * for a returning user, a set of uploads of locally recorded data. onStartCommand checks the
 * network and picks the path. The download chain is a strict sequence of Retrofit calls: each
 * onResponse saves its list through MasterLocalDao and then starts the next download, so the order
 * comes from the callbacks rather than from a loop. A single progress notification is posted
 * before the first request and cancelled when the last step answers or any step fails. The
 * context, activity, names and login flag set by the secondary constructor feed every step.
 */
package net.calrirel.timesheet.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import net.calrirel.timesheet.R
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.dao.ServerUploadDao
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ElectionMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExecutiveDesignationMaster
import net.calrirel.timesheet.model.ExecutiveMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.TaskAssignFollowUpDetail
import net.calrirel.timesheet.model.TaskAssignMaster
import net.calrirel.timesheet.model.TaskAssignStatusMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.UserRightsMaster
import net.calrirel.timesheet.model.VehicleTypeMaster
import net.calrirel.timesheet.model.*
import net.calrirel.timesheet.utility.CheckConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A started, unbound service. The secondary constructor is the only way shown to fill the fields
 * that every step reads. An instance made through the no-argument constructor keeps a null
 * context, activity, userName and appName, and isFirstLogin stays false.
 */
@Suppress("DEPRECATION")
class SyncDataService() : Service()
{
    /**
     * Used only by the lifecycle callbacks; each download step logs under its own per-table tag
     * instead.
     */
    private val TAG = "SyncDataService"
    /**
     * Set by downloadServerData and read by every onFailure and by the final count step to cancel
     * the progress notification. It stays null until the first download starts, and the ?. calls
     * make cancel do nothing before then.
     */
    private var mNotifyManager: NotificationManager? = null
    /**
     * Builder for the one progress notification; downloadServerData creates a new one each time it
     * runs.
     */
    private var build: NotificationCompat.Builder? = null
    var user: User? = null
    /**
     * Notification id shared by notify and by every cancel call; all of them must use the same
     * value, or the notification stays on screen after the chain ends.
     */
    var id = 1
    /**
     * Passed both to the builder and, on API 26 and later, to the channel created in
     * downloadServerData. The two must match, because a notification posted to a channel id that
     * was never created is not shown on those versions.
     */
    private val CHANNEL_ID = "notify_001"

    /**
     * Passed to every MasterLocalDao, ServerDownloadData and ServerUploadDao built here, and used
     * for system services and the toast. A null value makes the NotificationManager cast and the
     * builder's context!! throw.
     */
    var context: Context? = null
    /**
     * Read only when the stored user is inactive, to close the app's task through finishAffinity.
     */
    var activity: Activity? = null
    /**
     * Chooses the branch in onStartCommand: true runs only the download chain (through
     * progressBar), false runs the chain and then every upload.
     */
    var isFirstLogin: Boolean = false
    /**
     * userName and appName are sent with every download request in the chain.
     */
    var userName: String? = null
    var appName: String? = null
    var progressDialog: ProgressDialog? = null
    var tableCount: Int = 0
    var updatedDate: String? = null

    /**
     * Copies the caller's values without checking them, so a missing value shows up later, at the
     * first !! or cast that touches it.
     */
    constructor(
        context: Context?, activity: Activity, isFirstLogin: Boolean, userName: String?,
        appName: String?
    ) : this() {
        this.context = context
        this.activity = activity
        this.isFirstLogin = isFirstLogin
        this.userName = userName
        this.appName = appName
    }

    /**
     * Called by the system for each start request. It returns START_STICKY, so the system
     * recreates the service after killing it; the intent then arrives as null, but this method
     * does not read it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {

        // With no network, nothing runs and the service simply stays started; this method has no
        // retry or later check.
        val check_login = CheckConnection(context)
        if (check_login.isNetworkConnected())
        {
            // A first login has no local rows to upload yet, so only the download chain runs on
            // this path.
            if (isFirstLogin)
            {
                try
                {
                    progressBar("Downloading Data")
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            else
            {
                // Each step has its own try/catch, so an exception in one does not stop the
                // uploads after it.
                try
                {
                    // Returns as soon as the first request is enqueued, so the uploads below start
                    // while the download chain is still running, not after it has finished.
                    downloadServerData()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
                try
                {
                    syncTaskEntry()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
                try
                {
                    syncVoucherEntry()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
                try
                {
                    syncVouchersPhoto()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
                try
                {
                    syncProfilePhoto()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }

                try
                {
                    syncUserDetail()
                } catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }

        // Asks the system to restart the service after it is killed; the restart runs the network
        // check and both branches again.
        return Service.START_STICKY
    }

    /**
     * Returning null means bindService cannot attach to this service; it works only as a started
     * service.
     */
    override fun onBind(intent: Intent?): IBinder?
    {
        return null
    }

    override fun onCreate()
    {
        Log.i(TAG, "Service onCreate")
    }

    override fun onDestroy()
    {
        super.onDestroy()
        Log.i(TAG, "Service onDestroy")
    }

    /**
     * Runs downloadServerData inside a try/catch. Only exceptions thrown before the first request
     * is enqueued can reach this catch, because every later step runs inside a Retrofit callback.
     */
    private fun progressBar(msg: String)
    {
        try
        {
            // Same call as the non-first-login branch; the two paths differ only in what follows
            // this call.
            downloadServerData()
        }
        catch (e: Exception)
        {
            try
            {
                e.printStackTrace()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts the progress notification, then starts the chain with the user-detail download. Every
     * later step is reached only from the previous step's onResponse, so removing one call cuts
     * off every step after it.
     */
    private fun downloadServerData()
    {
        // Requires a non-null context: with a null context, the cast of null to
        // NotificationManager throws before any request is made.
        mNotifyManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // context!! fails at this point if the context was never set, before any request is sent.
        build = NotificationCompat.Builder(context!!, CHANNEL_ID)
        build?.setContentTitle("Fetching Data From Server Please Wait")?.setContentText("")?.setSmallIcon(R.drawable.ic_logo)
        build?.setPriority(NotificationCompat.PRIORITY_HIGH)
        // A determinate bar starting at 0 of a maximum of 100.
        build?.setProgress(100, 0, false)
        build?.setColor(Color.RED)
        build?.setChannelId(CHANNEL_ID)

        // Channels exist only from API 26; on older versions the priority set on the builder
        // decides how prominently the notification appears. Creating a channel whose id already
        // exists reuses it, so repeated starts do not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val name = context?.getString(R.string.channel_name)
            val description = context?.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH

            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            // Sound, lights and vibration are turned off so repeated syncs stay quiet despite
            // IMPORTANCE_HIGH. The light colour has no visible effect while lights are disabled.
            mChannel.setSound(null, null)
            mChannel.enableLights(false)
            mChannel.lightColor = Color.BLUE
            mChannel.enableVibration(false)
            mNotifyManager?.createNotificationChannel(mChannel)
        }

        // Posted before any request so it is visible for the whole chain; the final step or any
        // onFailure removes it by the same id.
        mNotifyManager?.notify(id, build!!.build())

        try
        {
            // Only exceptions thrown synchronously reach this catch, such as a missing stored user
            // in downloadUserDetailData.
            downloadUserDetailData()
        } catch (e: Exception)
        {
            e.printStackTrace()
        }

    }

    /**
     * Step 1 of 16. The request is keyed by the userId of the user already stored locally, so a
     * user row must exist before sync starts. With no stored user, userDetail!! throws and no
     * request is made.
     */
    private fun downloadUserDetailData()
    {
        val userDetail = MasterLocalDao(context).userDetail
        // The call is only queued here; the reply arrives later in onResponse or onFailure.
        ServerDownloadData(context).getUserDetailData(userName, appName, userDetail!!.userId)
            .enqueue(object : Callback<Result>
            {
                // Retrofit calls onResponse for any HTTP reply, including error codes, and on
                // Android runs it on the main thread. A reply without a parsed body makes body()!!
                // throw; the catch absorbs that, so the next download still starts.
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        // Saving happens before any later step runs. Those steps read the stored
                        // user through getUserDetail for userType, employee_Cd and active, so they
                        // see whatever this reply saved.
                        if (response.body()!!.getUserDetails() != null)
                        {
                            addUserDetailFromServerToLocalDb(response.body()!!.getUserDetails()!!)
                            Log.e("UserDetailSize", response.body()!!.getUserDetails()!!.size.toString())
                        }
                        else
                            {
                            Log.e("UserDetailSize", response.body()!!.getUserDetails()!!.size.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Kept outside the first try so that a parse or save failure above still moves
                    // on to the next table.
                    try
                    {
                        downloadUserRightsMaster()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                // A transport failure, such as no connection, a timeout or a body that cannot be
                // converted, ends the whole chain: nothing after it starts, and the notification
                // is removed.
                override fun onFailure(call: Call<Result>, t: Throwable)
                {
                    // The user-rights and client-master failures use this same tag, so a log line
                    // with it can come from any of those three steps.
                    Log.e("ClientMaster Error--", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 2. This and most later steps share one pattern: read the dao's updated-date value for
     * the table, send it with userName and appName, save the list if it is non-empty, then start
     * the next step.
     */
    private fun downloadUserRightsMaster()
    {
        // This local value shadows the class field of the same name; each step reads its own value
        // straight from the dao.
        val updatedDate = MasterLocalDao(context).getUserRightsMasterUpdatedDate()
        ServerDownloadData(context).getUserRightsMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getUserRightsMasters() != null) {
                            addUserRightsMasterFromServerToLocalDb(response.body()!!.getUserRightsMasters()!!)
                            Log.e(
                                "UserRightsMasterSize",
                                response.body()!!.getUserRightsMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "UserRightsMasterSize",
                                response.body()!!.getUserRightsMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to the client master download whether or not the rights list
                        // was saved.
                        downloadClientMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("ClientMaster Error--", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 3: client masters, keyed by the dao's client updated-date value.
     */
    private fun downloadClientMaster()
    {
        val updatedDate = MasterLocalDao(context).getClientMasterUpdatedDate()
        ServerDownloadData(context).getClientMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getClientMasters() != null) {
                            addClientMasterFromServerToLocalDb(response.body()!!.getClientMasters()!!)
                            Log.e(
                                "ClientMastersSize",
                                response.body()!!.getClientMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "ClientMastersSize",
                                response.body()!!.getClientMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to the role-dependent expense download.
                        downloadDailyExpenseDetails()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("ClientMaster Error--", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 4 picks its request by role. User, Director and Admin send their employee code with the
     * dao's expense date for that employee. Manager uses the manager endpoint, with a date read
     * from the shared table-timestamp record named "DailyExpenseDetails". Any other userType
     * leaves result null, so result!! throws; the caller's catch prints it and no later step runs.
     */
    private fun downloadDailyExpenseDetails() {
        var result: Call<Result>? = null
        val userDetail = MasterLocalDao(context).getUserDetail()
        // The comparison is exact and case-sensitive: a stored type of "user" or "Manager "
        // matches none of the branches.
        if (userDetail!!.userType == "User")
        {
            val updatedDate = MasterLocalDao(context).getDailyExpenseDetailsUpdatedDateByEmployeeCd(userDetail.employee_Cd)
            result = ServerDownloadData(context).getDailyExpenseDetailsDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)
        }
        else if (userDetail.userType == "Director" || userDetail.userType == "Admin")
        {
                // Same request as the User branch. Example: a Director with employee_Cd 7 sends 7
                // and the dao's expense date for employee 7, so the download covers only that
                // person's rows, not a team's.
                val updatedDate = MasterLocalDao(context).getDailyExpenseDetailsUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)
                result = ServerDownloadData(context).getDailyExpenseDetailsDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)
        }
        else if (userDetail.userType == "Manager")
        {
            val tableName: String = "DailyExpenseDetails"
            // The name passed in is the key looked up in the shared timestamp table, so it must
            // match the record the dao keeps for expense data.
            val updatedDate = MasterLocalDao(context).getVoucherAndTasksUpdatedDateFromAllTableDateTime(tableName)
            // Example: a Manager with employee_Cd 12 calls the manager endpoint with 12 and the
            // timestamp stored under "DailyExpenseDetails".
            result = ServerDownloadData(context).getDailyExpenseDetailsDataByManagerCd(userName, appName, updatedDate, userDetail.employee_Cd!!)
        }
        // One callback serves all three roles, so the reply is saved the same way whichever
        // endpoint answered.
        result!!.enqueue(object : Callback<Result> {
            override fun onResponse(call: Call<Result>, response: Response<Result>)
            {
                try
                {
                    if (response.body()!!.getDailyExpenseDetails() != null)
                    {
                        addDailyExpenseDetailFromSeverToLocalDb(response.body()!!.getDailyExpenseDetails()!!)

                            Log.e("DailyExpenseDetailSize", response.body()!!.getDailyExpenseDetails()!!.size.toString())
                    }
                    else
                        {
                            Log.e("DailyExpenseDetailSize", response.body()!!.getDailyExpenseDetails()!!.size.toString())
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
                try
                {
                    // Continues to departments even when the expense reply could not be read.
                    downloadDepartmentMaster()
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                Log.e("DailyExpenseDetailError", "" + t.getLocalizedMessage())
                mNotifyManager?.cancel(id)
            }
        })
    }

    /**
     * Step 5: departments. The dao's date is also written to the log before the request is sent.
     */
    private fun downloadDepartmentMaster()
    {
        val updatedDate = MasterLocalDao(context).getDepartmentMasterUpdatedDate()
        Log.e("Department-UtdDate", updatedDate)
        ServerDownloadData(context).getDepartmentMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getDepartmentMasters() != null) {
                            addDepartmentMasterFromServerToLocalDb(response.body()!!.getDepartmentMasters()!!)
                            Log.e(
                                "DepartmentMasterSize",
                                response.body()!!.getDepartmentMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "DepartmentMasterSize",
                                response.body()!!.getDepartmentMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to election masters.
                        downloadElectionMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("DepartmentMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 6: election masters, with the same save-then-continue pattern.
     */
    private fun downloadElectionMaster()
    {
        val updatedDate = MasterLocalDao(context).getElectionMasterUpdatedDate()
        ServerDownloadData(context).getElectionMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        if (response.body()!!.getElectionMasters() != null)
                        {
                            addElectionMasterFromServerToLocalDb(response.body()!!.getElectionMasters()!!)
                            Log.e("ElectionMasterSize", response.body()!!.getElectionMasters()!!.size.toString())
                        }
                        else
                            {
                            Log.e("ElectionMasterSize", response.body()!!.getElectionMasters()!!.size.toString())
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    try
                    {
                        // Continues to employee masters.
                        downloadEmployeeMaster()
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable)
                {
                    Log.e("ElectionMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 7: employee masters.
     */
    private fun downloadEmployeeMaster() {
        val updatedDate = MasterLocalDao(context).getEmployeeMasterUpdatedDate()
        ServerDownloadData(context).getEmployeeMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getEmployeeMasters() != null) {
                            addEmployeeMasterFromServerToLocalDb(response.body()!!.getEmployeeMasters()!!)
                            Log.e(
                                "EmployeeMasterSize",
                                response.body()!!.getEmployeeMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "EmployeeMasterSize",
                                response.body()!!.getEmployeeMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to expense categories, the next step after executive
                        // designations in the chain.
                        downloadExecutiveDesignationMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("EmployeeMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 8: executive designation masters.
     */
    private fun downloadExecutiveDesignationMaster() {
        val updatedDate = MasterLocalDao(context).getExecutiveDesignationMasterUpdatedDate()

        ServerDownloadData(context).getExecutiveDesignationMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getExecutiveDesignationMasters() != null) {
                            addExecutiveDesignationMasterFromServerToLocalDb(response.body()!!.getExecutiveDesignationMasters()!!)
                            Log.e(
                                "ExeDesgMasterSize",
                                response.body()!!.getExecutiveDesignationMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "ExeDesgMasterSize",
                                response.body()!!.getExecutiveDesignationMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        downloadExpenseCategoryMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("ExeDesgMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    private fun downloadExecutiveMaster() {
        val updatedDate = MasterLocalDao(context).getExecutiveMasterUpdatedDate()

        ServerDownloadData(context).getExecutiveMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getExecutiveMasters() != null) {
                            addExecutiveMasterToLocalDb(response.body()!!.getExecutiveMasters()!!)
                            Log.e(
                                "ExecutiveMasterSize",
                                response.body()!!.getExecutiveMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "ExecutiveMasterSize",
                                response.body()!!.getExecutiveMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        downloadExpenseCategoryMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("ExecutiveMasterError", "" + t.getLocalizedMessage())
                }
            })
    }

    /**
     * Step 9: expense categories, reached from the executive designation step.
     */
    private fun downloadExpenseCategoryMaster() {
        val updatedDate = MasterLocalDao(context).getExpenseCategoryMasterUpdatedDate()
        ServerDownloadData(context).getExpenseCategoryMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try {
                        if (response.body()!!.getExpenseCategoryMasters() != null)
                        {
                            addExpenseCategoryMasterFromServerToLocalDb(response.body()!!.getExpenseCategoryMasters()!!)
                            Log.e(
                                "ExpenseCatMasterSize",
                                response.body()!!.getExpenseCategoryMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "ExpenseCatMasterSize",
                                response.body()!!.getExpenseCategoryMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to office task masters.
                        downloadOffice_TaskMaster()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("ExpenseCatMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 10: office task masters.
     */
    private fun downloadOffice_TaskMaster() {
        val updatedDate = MasterLocalDao(context).getOffice_TaskMasterUpdatedDate()
        ServerDownloadData(context).getOfficeTaskMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result> {
                override fun onResponse(call: Call<Result>, response: Response<Result>) {
                    try {
                        if (response.body()!!.getOfficeTaskMasters() != null) {
                            addOfficeTaskMasterFromServerToLocalDb(response.body()!!.getOfficeTaskMasters()!!)
                            Log.e(
                                "OfficeTaskMasterSize",
                                response.body()!!.getOfficeTaskMasters()!!.size.toString()
                            )
                        } else {
                            Log.e(
                                "OfficeTaskMasterSize",
                                response.body()!!.getOfficeTaskMasters()!!.size.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to the role-dependent project assignment download.
                        downloadProject_Assigning_Screen()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("OfficeTaskMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 11. All three role branches call the same employee-code endpoint with the dao's
     * project-assigning date for that employee. A userType outside User, Director, Admin and
     * Manager leaves result null, so the result!! below throws and the caller's catch ends the
     * chain.
     */
    private fun downloadProject_Assigning_Screen() {
        var result: Call<Result>? = null
        val userDetail = MasterLocalDao(context).getUserDetail()
        if (userDetail!!.userType == "User") {

            // employee_Cd!! here requires a stored employee code for plain users too; a null code
            // throws before any request is made.
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)

        }
        else if(userDetail.userType == "Director" || userDetail.userType == "Admin")
        {
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)

        }
        else if (userDetail.userType == "Manager") {
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd!!)
        }
        // The reply is saved through the non-count project-assigning method; step 16 saves the
        // same list type through a separate count method.
        result!!.enqueue(object : Callback<Result>
        {
            override fun onResponse(call: Call<Result>, response: Response<Result>) {
                try {
                    if (response.body()!!.getProjectAssigningScreens() != null) {
                        addProjectAssigningScreenFromServerToLocalDb(response.body()!!.getProjectAssigningScreens()!!)
                        Log.e(
                            "ProjectAssignScreenSize",
                            response.body()!!.getProjectAssigningScreens()!!.size.toString()
                        )
                    } else {
                        Log.e(
                            "ProjectAssignScreenSize",
                            response.body()!!.getProjectAssigningScreens()!!.size.toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // Continues to project masters.
                    downloadProject_Master()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<Result>, t: Throwable) {
                Log.e("ProjectAssignScrnError", "" + t.getLocalizedMessage())
                mNotifyManager?.cancel(id)
            }
        })
    }

    /**
     * Step 12: project masters.
     */
    private fun downloadProject_Master()
    {
        val updatedDate = MasterLocalDao(context).getProject_MasterUpdatedDate()
        ServerDownloadData(context).getProjectMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        if (response.body()!!.getProjectMasters() != null)
                        {
                            addProjectMasterFromServerToLocalDb(
                                response.body()!!.getProjectMasters()!!
                            )
                            Log.e(
                                "projectMasterSize",
                                response.body()!!.getProjectMasters()!!.size.toString()
                            )
                        }
                        else
                        {
                            Log.e(
                                "projectMasterSize",
                                response.body()!!.getProjectMasters()!!.size.toString()
                            )
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to vehicle types.
                        downloadVehicleTypeDetails()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable)
                {
                    Log.e("projectMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 13: vehicle type masters.
     */
    private fun downloadVehicleTypeDetails()
    {
        val updatedDate = MasterLocalDao(context).getVehicle_MasterUpdatedDate()
        ServerDownloadData(context).getVehicleMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        if (response.body()!!.getVehicleMasters() != null)
                        {
                            addVehicleMasterFromServerToLocalDb(response.body()!!.getVehicleMasters()!!)
                            Log.e("vehicleMasterSize", response.body()!!.getVehicleMasters()!!.size.toString())
                        }
                        else
                        {
                            Log.e("vehicleMasterSize", response.body()!!.getVehicleMasters()!!.size.toString())
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to requirement types.
                        downloadRequirementTypeMaster()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable)
                {
                    Log.e("vehicleMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 14: requirement type masters.
     */
    private fun downloadRequirementTypeMaster()
    {
        val updatedDate = MasterLocalDao(context).getRequirementTypeMasterUpdatedDate()
        ServerDownloadData(context).getRequirementTypeMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        if (response.body()!!.getRequirementTypeMasters() != null)
                        {
                            addReqTypeMasterFromServerToLocalDb(response.body()!!.getRequirementTypeMasters()!!)
                            Log.e("ReqTypeMasterSize", response.body()!!.getRequirementTypeMasters()!!.size.toString())
                        }
                        else
                        {
                            Log.e("ReqTypeMasterSize", response.body()!!.getRequirementTypeMasters()!!.size.toString())
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    try {
                        // Continues to the final count step.
                        downloadTaskAssignStatusMaster()
                    } catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable)
                {
                    Log.e("ReqTypeMasterError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 15: task assignment status masters.
     */
    private fun downloadTaskAssignStatusMaster()
    {
        val updatedDate = MasterLocalDao(context).getTaskAssignStatusMasterUpdatedDate()
        ServerDownloadData(context).getTaskAssignStatusMasterData(userName, appName, updatedDate)
            .enqueue(object : Callback<Result>
            {
                override fun onResponse(call: Call<Result>, response: Response<Result>)
                {
                    try
                    {
                        if (response.body()!!.getTaskAssignStatusMasters() != null)
                        {
                            addTaskAssignStatusMasterFromServerToLocalDb(response.body()!!.getTaskAssignStatusMasters()!!)
                            Log.e("taskAssignstMasterSize", response.body()!!.getTaskAssignStatusMasters()!!.size.toString())
                        }
                        else
                        {
                            Log.e("taskAssignstMasterSize", response.body()!!.getTaskAssignStatusMasters()!!.size.toString())
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    try {
                        // The last step after this one also performs the active-user check.
                        downloadTaskCountDetails()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Result>, t: Throwable) {
                    Log.e("TaskAssignStatusError", "" + t.getLocalizedMessage())
                    mNotifyManager?.cancel(id)
                }
            })
    }

    /**
     * Step 16, the final step. It fetches per-employee count data for project assignments, reusing
     * the same project-assigning date as step 11, and passes the rows with the employee code to
     * the dao's count method. No further download follows.
     */
    private fun downloadTaskCountDetails()
    {
        var result: Call<Result>? = null
        val userDetail = MasterLocalDao(context).getUserDetail()
        if (userDetail!!.userType == "User")
        {

            // Same date lookup as step 11, so if step 11 saved rows, the value read here reflects
            // them.
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenCountDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)

        }
        else if(userDetail.userType == "Director" || userDetail.userType == "Admin")
        {
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenCountDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd)

        }
        else if (userDetail.userType == "Manager") {
            val updatedDate = MasterLocalDao(context).getProject_Assigning_ScreenUpdatedDateByEmployeeCd(userDetail.employee_Cd!!)

            result = ServerDownloadData(context).getProjectAssigningScreenCountDataByEmployeeCd(userName, appName, updatedDate, userDetail.employee_Cd!!)
        }
        // The response is read as a list of ProjectAssigningScreen even though it is the count
        // endpoint.
        result!!.enqueue(object : Callback<Result>
        {
            override fun onResponse(call: Call<Result>, response: Response<Result>)
            {
                try
                {
                    if (response.body()!!.getProjectAssigningScreens() != null)
                    {
                        // userDetail is captured from the enclosing method, so the employee code
                        // saved with the counts is the one read when the request was built.
                        addProjectAssigningScreenCountFromServerToLocalDb(response.body()!!.getProjectAssigningScreens()!!,userDetail.employee_Cd!!)
                        Log.e("ProjectAssignScreenSize", response.body()!!.getProjectAssigningScreens()!!.size.toString())
                    }
                    else
                    {
                        Log.e("ProjectAssignScreenSize", response.body()!!.getProjectAssigningScreens()!!.size.toString())
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
                // Normal end of the chain: the notification goes away only after this final reply
                // has been handled.
                mNotifyManager?.cancel(id)
            }

            override fun onFailure(call: Call<Result>, t: Throwable)
            {
                // Logs under the vehicle tag, so a failure of the count request appears in the
                // logs as vehicleMasterError.
                Log.e("vehicleMasterError", "" + t.getLocalizedMessage())
                mNotifyManager?.cancel(id)
            }
        })

        // Runs right after enqueue, before the count reply arrives. It reads the user row saved in
        // step 1; a stored active value of 0 shows a toast and closes every activity in the task.
        // If activity is unset, activity!! throws into the caller's catch.
        if (MasterLocalDao(context).getUserDetail()!!.active == 0)
        {
            Toast.makeText(context, "Opps!! You are not Active Employee!", Toast.LENGTH_LONG).show()
            ActivityCompat.finishAffinity(activity!!)
        }
    }

    /**
     * Empty lists are skipped, so the dao is never called with zero rows; every add helper below
     * uses the same size guard.
     */
    private fun addUserDetailFromServerToLocalDb(userDetails: ArrayList<User>)
    {
        if (userDetails!!.size > 0)
        {
            MasterLocalDao(context).saveUserDetailFromServerToLocalDb(userDetails)
        }
    }

    /**
     * An empty rights list leaves the stored rights untouched.
     */
    private fun addUserRightsMasterFromServerToLocalDb(userRightsMasters: ArrayList<UserRightsMaster>) {
        if (userRightsMasters.size > 0) {
            MasterLocalDao(context).saveUserRightsMasterFromServerToLocalDb(userRightsMasters)

        }
    }

    /**
     * Writes client rows only when the server sent at least one.
     */
    private fun addClientMasterFromServerToLocalDb(clientMasters: ArrayList<ClientMaster>)
    {
        if (clientMasters.size > 0)
        {
            MasterLocalDao(context).saveClientMasterFromServerToLocalDb(clientMasters)

        }
    }

    /**
     * Unlike its neighbours it is public and accepts a nullable list; a null argument throws at
     * the !! instead of being skipped.
     */
    fun addDailyExpenseDetailFromSeverToLocalDb(dailyExpenseDetails: ArrayList<DailyExpenseDetails>?)
    {
        if (dailyExpenseDetails!!.size > 0)
        {
            MasterLocalDao(context).saveDailyExpenseDetailsFromServerToLocalDb(dailyExpenseDetails)

        }
    }

    /**
     * Same size guard; an empty department list writes nothing.
     */
    private fun addDepartmentMasterFromServerToLocalDb(departmentMasters: ArrayList<DepartmentMaster>)
    {
        if (departmentMasters.size > 0) {
            MasterLocalDao(context).saveDepartmentMasterFromServerToLocalDb(departmentMasters)

        }
    }

    private fun addElectionMasterFromServerToLocalDb(electionMasters: ArrayList<ElectionMaster>)
    {
        if (electionMasters.size > 0)
        {
            MasterLocalDao(context).saveElectionMasterFromServerToLocalDb(electionMasters)
        }
    }

    /**
     * Same guard for employee masters.
     */
    private fun addEmployeeMasterFromServerToLocalDb(employeeMasters: ArrayList<EmployeeMaster>)
    {
        if (employeeMasters.size > 0) {
            MasterLocalDao(context).saveEmployeeMasterFromServerToLocalDb(employeeMasters)

        }
    }

    private fun addExecutiveDesignationMasterFromServerToLocalDb(executiveDesignationMasters: ArrayList<ExecutiveDesignationMaster>)
    {
        if (executiveDesignationMasters.size > 0)
        {
            MasterLocalDao(context).saveExecutiveDesignationMasterFromServerToLocalDb(executiveDesignationMasters)
        }
    }

    private fun addExecutiveMasterToLocalDb(executiveMasters: ArrayList<ExecutiveMaster>)
    {
        if (executiveMasters.size > 0)
        {
            MasterLocalDao(context).saveExecutiveMasterToLocalDb(executiveMasters)
        }
    }

    private fun addExpenseCategoryMasterFromServerToLocalDb(expenseCategoryMaster: ArrayList<ExpenseCategoryMaster>)
    {
        if (expenseCategoryMaster.size > 0)
        {
            MasterLocalDao(context).saveExpenseCategoryMasterFromServerToLocalDb(expenseCategoryMaster)
        }
    }

    private fun addOfficeTaskMasterFromServerToLocalDb(officeTaskMaster: ArrayList<OfficeTaskMaster>)
    {
        if (officeTaskMaster.size > 0) {
            MasterLocalDao(context).saveOfficeTaskMasterFromServerToLocalDb(officeTaskMaster)
        }
    }

    /**
     * Used by step 11; step 16 saves the same element type through
     * addProjectAssigningScreenCountFromServerToLocalDb instead.
     */
    private fun addProjectAssigningScreenFromServerToLocalDb(projectAssigningScreen: ArrayList<ProjectAssigningScreen>)
    {
        if (projectAssigningScreen.size > 0)
        {
            MasterLocalDao(context).saveProjectAssigningScreenFromServerToLocalDb(projectAssigningScreen)
        }
    }

    private fun addProjectMasterFromServerToLocalDb(projectMaster: ArrayList<ProjectMaster>)
    {
        if (projectMaster.size > 0) {
            MasterLocalDao(context).saveProjectMasterFromServerToLocalDb(projectMaster)
        }
    }

    private fun addVehicleMasterFromServerToLocalDb(vehicleTypeMasters: ArrayList<VehicleTypeMaster>)
    {
        if (vehicleTypeMasters.size > 0) {
            MasterLocalDao(context).saveVehicleMasterFromServerToLocalDb(vehicleTypeMasters)
        }
    }

    private fun addReqTypeMasterFromServerToLocalDb(requirementTypeMasters: ArrayList<RequirementTypeMaster>)
    {
        if (requirementTypeMasters.size > 0) {
            MasterLocalDao(context).saveRequirementTypeMasterFromServerToLocalDb(requirementTypeMasters)
        }
    }

    private fun addTaskAssignStatusMasterFromServerToLocalDb(taskAssignStatusMasters: ArrayList<TaskAssignStatusMaster>)
    {
        if (taskAssignStatusMasters.size > 0)
        {
            MasterLocalDao(context).saveTaskAssignStatusMasterFromServerToLocalDb(taskAssignStatusMasters)
        }
    }

    /**
     * Forwards the employee code with the rows so the dao's count method can store them for that
     * employee; an empty list skips the call.
     */
    private fun addProjectAssigningScreenCountFromServerToLocalDb(projectAssigningScreen: ArrayList<ProjectAssigningScreen>,employeeCd: Int)
    {
        if (projectAssigningScreen.size > 0)
        {
            MasterLocalDao(context).projectAssigningScreenCountFromServerToLocalDb(projectAssigningScreen,employeeCd)
        }
    }

    //********************************** Daily Upload Data To Server *************************************************

    fun syncTaskEntry()
    {
        // Reads the task rows the dao selects for sync and passes the whole batch to
        // ServerUploadDao in one call.
        val projectAssigningScreen = MasterLocalDao(context).getProjectAssigningScreenRecordsForSync()
        ServerUploadDao(context).uploadProjectAssigningScreenToServerDb(projectAssigningScreen)
    }

    /**
     * Same pattern for expense vouchers: the dao chooses the rows, and the upload gets them as one
     * batch.
     */
    fun syncVoucherEntry()
    {
        val dailyExpenseDetail = MasterLocalDao(context).getDailyExpenseDetailRecordsForSync()
        ServerUploadDao(context).uploadDailyExpenseDetailToServerDb(dailyExpenseDetail)
    }

    /**
     * Voucher photos are uploaded separately from the voucher rows in syncVoucherEntry;
     * onStartCommand calls the row upload first.
     */
    fun syncVouchersPhoto()
    {
        val dailyExpenseDetailPhotoRecords = MasterLocalDao(context).getDailyExpenseDetailPhotoRecordsForSync()
        ServerUploadDao(context).uploadDailyExpenseDetailPhotoToServerDb(dailyExpenseDetailPhotoRecords)
    }

    /**
     * Requires a stored user with an employee code and a stored profile, or a !! throws.
     */
    fun syncProfilePhoto()
    {
        val employeeCd = MasterLocalDao(context).getUserDetail()!!.employee_Cd
        val profile = MasterLocalDao(context).getProfileDetails(employeeCd!!)
        if (!URLUtil.isValidUrl(profile!!.profilePhoto))
            ServerUploadDao(context).uploadProfileToServerDb(profile)
    }

    /**
     * Sends the stored user row; onStartCommand calls it last, inside its own try/catch.
     */
    fun syncUserDetail()
    {
        val user = MasterLocalDao(context).getUserDetail()
        ServerUploadDao(context).uploadLoggedInUserDetailToServerDb(user!!)
    }

    /**
     * Single-record upload that onStartCommand does not call; the caller passes the record, and no
     * local lookup happens here.
     */
    fun syncRequirementEntry(requirementMaster: RequirementMaster)
    {
        ServerUploadDao(context).uploadRequirementEntryToServerDb(requirementMaster)
    }

    /**
     * Like syncRequirementEntry, forwards one task assignment as given.
     */
    fun syncTaskAssignEntry(taskAssignMaster: TaskAssignMaster)
    {
        ServerUploadDao(context).uploadTaskAssignEntryToServerDb(taskAssignMaster)
    }

    /**
     * Forwards one follow-up record as given.
     */
    fun syncTaskAssignFollowUpEntry(taskAssignFollowUpDetail: TaskAssignFollowUpDetail)
    {
        ServerUploadDao(context).uploadTaskAssignFollowUpEntryToServerDb(taskAssignFollowUpDetail)
    }

    /**
     * Uploads the User object passed in rather than the stored one, so the caller decides which
     * field values are sent.
     */
    fun syncUserFCMTokenId(userDetail: User)
    {
        ServerUploadDao(context).uploadUserFCMTokenIdToServerDb(userDetail)
    }

}
