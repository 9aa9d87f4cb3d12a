/*
 * Wraps ServerDownloadData so callers get Retrofit Call objects for requirement, task-assignment
 * and follow-up queries. Each get method builds a fresh ServerDownloadData from the context field
 * and forwards its arguments in the same order. It returns the Call without executing or enqueuing
 * it, so the caller decides when and on which thread it runs. When started, the service only makes
 * a connectivity check and asks to be restarted if it is killed; binding is not supported.
 */
package net.calrirel.timesheet.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import net.calrirel.timesheet.dao.ServerDownloadData
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListRes
import net.calrirel.timesheet.model.server.RequirementDetailRes
import net.calrirel.timesheet.model.server.RequirementListRes
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListRes
import net.calrirel.timesheet.model.server.TaskAssignedListRes
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListRes
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListRes
import net.calrirel.timesheet.utility.CheckConnection
import retrofit2.Call

class ServerResponseService() : Service() {
    /**
     * This is null when the system creates the service through the no-argument constructor, since
     * only the secondary constructor fills it; every get method passes it unchanged to
     * ServerDownloadData.
     */
    var context: Context? = null

    /**
     * Lets a caller create an instance directly with a context, outside the service lifecycle, and
     * use the get methods as plain helpers.
     */
    constructor(context: Context?) : this() {
        this.context = context
    }

    /**
     * The connectivity result is discarded, so a start request behaves the same with or without a
     * network.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // check for internet connection; the result is not used
        CheckConnection(context).isNetworkConnected

        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY
    }

    fun getRequirementDetailByCdFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: Int
    ): Call<RequirementDetailRes> {
        // A new ServerDownloadData for each call means no state is shared between requests.
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getRequirementDetailByCdFromServer(
            userName,
            appName,
            userType,
            reqEntryCd
        )
    }

    /**
     * reqStatus and the filter column and value pair pass through as given, and the return type
     * allows a null response body.
     */
    fun getRequirementListDetailFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        deptCd: String,
        reqStatus: Int,
        filterColumn: String,
        filterColumnValue: String
    ): Call<RequirementListRes?> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getRequirementListDetailFromServer(
            userName,
            appName,
            userType,
            deptCd,
            reqStatus,
            filterColumn,
            filterColumnValue
        )
    }

    /**
     * Here reqEntryCd is a String, unlike the Int taken by the requirement-detail and follow-up
     * methods, so callers must convert it to match.
     */
    fun getTaskAssignedDetailFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: String,
        deptCd: Int,
        empCd: Int,
        filterColumn: String,
        filterColumnValue: String
    ): Call<TaskAssignedListRes> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getTaskAssignedListDetailFromServer(
            userName,
            appName,
            userType,
            reqEntryCd,
            deptCd,
            empCd,
            filterColumn,
            filterColumnValue
        )
    }

    fun getTaskAssignByDetailFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: String,
        deptCd: Int,
        empCd: Int,
        filterColumn: String,
        filterColumnValue: String
    ): Call<TaskAssignByReqDetailListRes> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getTaskAssignByListDetailFromServer(
            userName,
            appName,
            userType,
            reqEntryCd,
            deptCd,
            empCd,
            filterColumn,
            filterColumnValue
        )
    }

    /**
     * updatedDate is forwarded as text with no format check here, along with shortCode and the
     * filter condition pair.
     */
    fun getTaskFollowUpSummaryListDetailFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: Int,
        deptCd: Int,
        shortCode: String,
        filterCondition: String,
        filterConditionValue: String,
        updatedDate: String
    ): Call<TaskFollowUpSummaryListRes> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getTaskFollowUpSummaryListDetailFromServer(
            userName, appName, userType,
            reqEntryCd, deptCd, shortCode,
            filterCondition, filterConditionValue, updatedDate
        )
    }

    fun getTaskAssignedSummaryFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: String,
        deptCd: Int,
        empCd: Int,
        filterColumn: String,
        filterColumnValue: String
    ): Call<TaskAssignedReqSummaryListRes> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getTaskAssignedListSummaryFromServer(
            userName,
            appName,
            userType,
            reqEntryCd,
            deptCd,
            empCd,
            filterColumn,
            filterColumnValue
        )
    }

    /**
     * taskAssignCd is a String while reqEntryCd is an Int; both pass through unchanged.
     */
    fun getReqTaskFollowUpListFromServer(
        userName: String?,
        appName: String?,
        userType: String,
        reqEntryCd: Int,
        taskAssignCd: String,
        shortCode: String
    ): Call<ReqTaskFollowUpDetailListRes> {
        val serverDownloadData = ServerDownloadData(this@ServerResponseService.context)
        return serverDownloadData.getReqTaskFollowUpListFromServer(
            userName,
            appName,
            userType,
            reqEntryCd,
            taskAssignCd,
            shortCode
        )
    }

    /**
     * Returning null means bindService calls cannot connect, so the service is used only through
     * start requests or direct instances.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
