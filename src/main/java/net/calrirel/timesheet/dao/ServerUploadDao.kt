/*
 * Pushes locally held timesheet records and photo files to a remote server through Retrofit.
 * ServerUploadDao builds one RequestInterface against BASE_URL and one coroutine scope, and each
 * public upload method passes them, with the context, to a new nested AsyncTask that it executes;
 * the list methods do so only when the list has rows. Each task's doInBackground reads its model
 * object or list, and replaces null and the literal text "null" in most fields with "" for strings
 * and 0 for numbers. Where it has something to send, it then enqueues an asynchronous call whose
 * named callback handles the response. Because enqueue returns at once, every doInBackground
 * returns false before any response arrives, so the AsyncTask result carries no upload outcome.
 * Both photo tasks build their own Retrofit client against BASE_TS_PHOTO_URL_PHP_NEW and send the
 * file as a multipart part named uploaded_file.
 */
package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.gson.GsonBuilder
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import net.calrirel.timesheet.APIService.APIUrl.Companion.APP_NAME
import net.calrirel.timesheet.APIService.APIUrl.Companion.BASE_TS_PHOTO_URL
import net.calrirel.timesheet.APIService.APIUrl.Companion.BASE_TS_PHOTO_URL_PHP
import net.calrirel.timesheet.APIService.APIUrl.Companion.BASE_TS_PHOTO_URL_PHP_NEW
import net.calrirel.timesheet.APIService.APIUrl.Companion.BASE_URL
import net.calrirel.timesheet.APIService.RequestInterface
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.RequirementMaster
import net.calrirel.timesheet.model.TaskAssignFollowUpDetail
import net.calrirel.timesheet.model.TaskAssignMaster
import net.calrirel.timesheet.model.User
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entry point for uploads: holds the context, the Retrofit interface and the coroutine scope, and
 * starts a fresh task for every upload request, so one instance can be reused for many calls.
 */
class ServerUploadDao(context: Context?) {
    /**
     * Declared before scope because scope's initializer reads it through the coroutineContext
     * getter; property initializers run top to bottom, so moving scope above this line would build
     * the context before the Job exists.
     */
    private val parentJob = Job()
    /**
     * Public and mutable; each task takes the value held at the moment it is created, so
     * reassigning it only affects tasks started afterwards. A null value is accepted here but
     * makes every task constructor throw at context!!.
     */
    var context: Context? = context
    /**
     * Typed nullable but always assigned in init before any method can run; the tasks turn it into
     * a non-null field with requestInterface!!.
     */
    var requestInterface:RequestInterface?
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    /**
     * Built once from the getter, so it pairs parentJob with Dispatchers.Main; the getter would
     * make a new combined context on every read, but only this first read is kept. Each task
     * receives it for TimeSheetRoomDB.getDatabase.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Builds the one RequestInterface used by the record uploads; the photo tasks build their own
     * against a different base URL instead.
     */
    init {
        // Lenient parsing lets Gson accept response bodies that are not strict JSON, such as
        // unquoted names or a bare top-level string, instead of failing the call during
        // conversion.
        val gson = GsonBuilder()
                .setLenient()
                .create()
        // A 100-second limit applies both to opening the connection and to each wait for data
        // while reading, so a silent server can hold a call for minutes before its callback sees a
        // failure.
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()
        // Retrofit rejects a base URL whose path does not end with "/", so BASE_URL must keep that
        // form or this line throws when the DAO is constructed.
        val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        // The created object is a proxy; each interface method only builds a Call, and nothing
        // goes on the network until that Call is enqueued inside a task.
        requestInterface = retrofit.create(RequestInterface::class.java)
    }
    /**
     * A null list throws at !! on the caller's thread, and an empty list starts no task. Otherwise
     * the whole list is passed as the single vararg element that doInBackground reads as
     * params[0]. AsyncTask requires execute to be called from the main thread.
     */
    fun uploadProjectAssigningScreenToServerDb(projectAssigningScreen: List<ProjectAssigningScreen>?) {
        if (projectAssigningScreen!!.size > 0) {
            UploadProjectAssigningScreenToServerDb(context,scope,requestInterface).execute(projectAssigningScreen)
        }
    }
    /**
     * Same guard as above: null throws and an empty list does nothing; only this method sends the
     * expense fields themselves, while the photo method below sends the image files.
     */
    fun uploadDailyExpenseDetailToServerDb(dailyExpenseDetails: List<DailyExpenseDetails>?) {
        if (dailyExpenseDetails!!.size > 0) {
            UploadDailyExpenseDetailToServerDb(context,scope,requestInterface).execute(dailyExpenseDetails)
        }
    }
    /**
     * Takes the same kind of list as the detail upload but sends image files instead of the record
     * fields; a null list throws and an empty list does nothing.
     */
    fun uploadDailyExpenseDetailPhotoToServerDb(dailyExpenseDetails: List<DailyExpenseDetails>?) {
        if (dailyExpenseDetails!!.size > 0) {
            UploadDailyExpenseDetailPhotoToServerDb(context,scope,requestInterface).execute(dailyExpenseDetails)
        }
    }
    /**
     * No guard here; the User goes straight to a new task. An AsyncTask instance can run only
     * once, which is why every call builds a new one.
     */
    fun uploadProfileToServerDb(user: User) {
        UploadProfileToServerDb(context,scope,requestInterface).execute(user)
    }
    /**
     * Sends device and location details for the given User; userId and installationFlag are
     * forwarded without the null replacement applied to the other fields.
     */
    fun uploadLoggedInUserDetailToServerDb(user: User){
        UploadUserDetailToServerDb(context,scope,requestInterface).execute(user)
    }
    /**
     * Sends only the FCM token of the given User, with a null token sent as "".
     */
    fun uploadUserFCMTokenIdToServerDb(user: User){
        UploadUserFCMTokenIdToServerDb(context,scope,requestInterface).execute(user)
    }
    /**
     * Sends the full requirement record; compare uploadRequirementEntryReqStatusRecord, which
     * sends only its status fields.
     */
    fun uploadRequirementEntryToServerDb(requirementMaster: RequirementMaster){
        UploadRequirementEntryToServerDb(context,scope,requestInterface).execute(requirementMaster)
    }
    /**
     * Sends the full task assignment record; uploadTaskAssignEntryCompletedRecord sends only its
     * completion fields.
     */
    fun uploadTaskAssignEntryToServerDb(taskAssignMaster: TaskAssignMaster){
        UploadTaskAssignEntryToServerDb(context,scope,requestInterface).execute(taskAssignMaster)
    }
    /**
     * Sends one follow-up detail record for a task assignment.
     */
    fun uploadTaskAssignFollowUpEntryToServerDb(taskAssignFollowUpDetail: TaskAssignFollowUpDetail){
        UploadTaskAssignFollowUpEntryToServerDb(context,scope,requestInterface).execute(taskAssignFollowUpDetail)
    }
    /**
     * Sends just taskAssignCd, completed, updatedByUser and updatedDate from the given record.
     */
    fun uploadTaskAssignEntryCompletedRecord(taskAssignMaster: TaskAssignMaster){
        UploadTaskAssignEntryCompletedRecord(context,scope,requestInterface).execute(taskAssignMaster)
    }
     /**
      * Sends just reqEntryCd, reqStatus, updatedByUser and updatedDate from the given requirement.
      */
     fun uploadRequirementEntryReqStatusRecord(requirementMaster: RequirementMaster) {
         UploadRequirementEntryReqStatusRecord(context,scope,requestInterface).execute(requirementMaster)
    }

    /**
     * This uploads each ProjectAssigningScreen row as its own form request. The task itself always
     * returns false; per-row success or failure is known only inside
     * ProjectAssignCallback.
     */
    class UploadProjectAssigningScreenToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<List<ProjectAssigningScreen>, Void, Boolean>() {
        /**
         * Weak so that a queued task does not keep the context alive; once the context is
         * collected, get() returns null and doInBackground throws at activity!!.
         */
        val activityReference: WeakReference<Context>
        /**
         * Non-null copy of the DAO's interface, set in init.
         */
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on AsyncTask's worker thread. The database is obtained before any row is read, so a
         * collected context fails the whole batch before any request is made.
         */
        override fun doInBackground(vararg params: List<ProjectAssigningScreen>): Boolean {
            val activity = activityReference.get()
            val db = TimeSheetRoomDB.getDatabase(activity!!, scope)
            db!!.timeSheetDao()
            // Only params[0] is read; any further lists passed to execute are ignored. Each
            // iteration enqueues one independent call, so rows can finish in any order.
            for (projectAssigningScreen in params[0]) {
                // id and projectAssignCd are sent exactly as read, without the null replacement
                // the other fields get.
                val id = projectAssigningScreen.id
                val projectAssignCd = projectAssigningScreen.projectAssignCd
                var hours = projectAssigningScreen.hours
                var assignDate = projectAssigningScreen.assignDate
                var dailyWatch = projectAssigningScreen.dailyWatch
                var updatedByUser = projectAssigningScreen.updatedByUser
                var updatedStatus = projectAssigningScreen.updatedStatus
                var updatedDate = projectAssigningScreen.updatedDate
                var projectCd = projectAssigningScreen.projectCd
                var projectName = projectAssigningScreen.projectName
                var resourceCd = projectAssigningScreen.resourceCd
                var resourceName = projectAssigningScreen.resourceName
                var departmentCd = projectAssigningScreen.departmentCd
                var perDayExpense = projectAssigningScreen.perDayExpense
                var remark = projectAssigningScreen.remark
                var officeTaskCd = projectAssigningScreen.officeTaskCd
                var clientCd = projectAssigningScreen.clientCd
                var managerCd = projectAssigningScreen.managerCd
                var longitude = projectAssigningScreen.longitude
                var latitude = projectAssigningScreen.latitude

                // Each string field maps null and the exact text "null" to "", for example hours
                // "null" becomes "". The match is case-sensitive, so "NULL" is sent unchanged.
                hours = if (hours == null || hours.contentEquals("null")) "" else hours
                assignDate = if (assignDate == null || assignDate.contentEquals("null")) "" else assignDate
                dailyWatch = if (dailyWatch == null || dailyWatch.contentEquals("null")) "" else dailyWatch
                updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
                updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
                updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
                // Numeric codes map null to 0, so the server receives 0 where the row has no
                // project.
                projectCd = if (projectCd == null)0 else projectCd
                projectName = if (projectName == null || projectName.contentEquals("null")) "" else projectName
                resourceCd = if (resourceCd == null)0 else resourceCd
                resourceName = if (resourceName == null || resourceName.contentEquals("null")) "" else resourceName
                departmentCd = if (departmentCd == null)0 else departmentCd
                perDayExpense = if (perDayExpense == null || perDayExpense.contentEquals("null")) "" else perDayExpense
                remark = if (remark == null || remark.contentEquals("null")) "" else remark
                officeTaskCd = if (officeTaskCd == null)0 else officeTaskCd
                clientCd = if (clientCd == null)0 else clientCd
                managerCd = if (managerCd == null)0 else managerCd
                longitude = if (longitude == null || longitude.contentEquals("null")) "" else longitude
                latitude = if (latitude == null || latitude.contentEquals("null")) "" else latitude
                // empty coordinates are sent as "0"
                longitude = if (TextUtils.isEmpty(longitude)) "0" else longitude
                // Traced: a latitude of null becomes "" one step earlier and "0" here, while "
                // 12.5" or any other non-empty text passes unchanged.
                latitude = if (TextUtils.isEmpty(latitude)) "0" else latitude

                // Arguments are positional and must stay in the interface's order, ending with
                // APP_NAME and the table name. ProjectAssignCallback receives the row id and this
                // task, and Retrofit on Android runs it on the main thread after this method has
                // already returned.
                requestInterface.uploadProjectAssigningScreenRecord(id, projectAssignCd, hours, assignDate, dailyWatch, updatedByUser, updatedStatus, updatedDate, projectCd, projectName, resourceCd, resourceName, departmentCd, perDayExpense, remark, officeTaskCd, clientCd, managerCd, longitude, latitude, APP_NAME, "Project_Assigning_Screen").enqueue(ProjectAssignCallback(id, this))
            }
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        /**
         * Runs when the task is constructed, on the caller's thread; a null context or interface
         * throws there, before execute is reached.
         */
        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }

    /**
     * This uploads each expense row's fields in one request per row. The image flags are not part
     * of the request; they are handed to DailyExpenseEntryCallback alongside the original row.
     */
    class UploadDailyExpenseDetailToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<List<DailyExpenseDetails>, Void, Boolean>() {
        /**
         * Weak reference to the caller's context; doInBackground needs it to still be live.
         */
        val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Worker-thread loop that enqueues one request per expense row, all sharing the interface
         * built for BASE_URL.
         */
        override fun doInBackground(vararg params: List<DailyExpenseDetails>): Boolean {
            val activity = activityReference.get()
            val db = TimeSheetRoomDB.getDatabase(activity!!, scope)
            db!!.timeSheetDao()
            for (dailyExpenseDetail in params[0]) {
                // id, expDetCd, expDate and officeTaskCd are declared val and sent exactly as
                // read, with no null replacement.
                val id = dailyExpenseDetail.id
                val expDetCd = dailyExpenseDetail.expDetCd
                val expDate = dailyExpenseDetail.expDate
                var executiveCd = dailyExpenseDetail.executiveCd
                var projectCd = dailyExpenseDetail.projectCd
                var expCatCd = dailyExpenseDetail.expCatCd
                var expAmount = dailyExpenseDetail.expAmount
                var remark1 = dailyExpenseDetail.remark1
                var remark2 = dailyExpenseDetail.remark2
                var remark3 = dailyExpenseDetail.remark3
                var downloadTime = dailyExpenseDetail.downloadTime
                var updatedStatus = dailyExpenseDetail.updatedStatus
                var updatedByUser = dailyExpenseDetail.updatedByUser
                var updatedDate = dailyExpenseDetail.updatedDate
                val officeTaskCd = dailyExpenseDetail.officeTaskCd
                var inTime = dailyExpenseDetail.inTime
                var outTime = dailyExpenseDetail.outTime
                var taskName = dailyExpenseDetail.taskName
                var startLongitude = dailyExpenseDetail.startLongitude
                var startLatitude = dailyExpenseDetail.startLatitude
                var endLongitude = dailyExpenseDetail.endLongitude
                var endLatitude = dailyExpenseDetail.endLatitude
                var voucherAmount = dailyExpenseDetail.voucherAmount
                var vehicleTypeCd = dailyExpenseDetail.vehicleTypeCd
                var startKM = dailyExpenseDetail.startKM
                var endKM = dailyExpenseDetail.endKM
                var image1 = dailyExpenseDetail.image1
                var image1Flag = dailyExpenseDetail.imageFlag1
                var image2 = dailyExpenseDetail.image2
                var image2Flag = dailyExpenseDetail.imageFlag2
                var description = dailyExpenseDetail.description
                var approver1 = dailyExpenseDetail.approver1
                var approver2 = dailyExpenseDetail.approver2
                var approver3 = dailyExpenseDetail.approver3
                var voucherStatus = dailyExpenseDetail.voucherStatus
                var vehicleRate = dailyExpenseDetail.vehicleRate
                var prepaidCardFlag = dailyExpenseDetail.prepaidCardFlag
                var clientCd = dailyExpenseDetail.clientCd
                var managerCd = dailyExpenseDetail.managerCd

                // Codes map null to 0, so an expense with no category or project is sent with 0 in
                // those fields.
                expCatCd = if (expCatCd == null)0 else expCatCd
                projectCd = if (projectCd == null)0 else projectCd
                executiveCd = if (executiveCd == null)0 else executiveCd
                // Text fields map null and the literal "null" to "", so the server never receives
                // the four-character text "null" for a missing amount or remark.
                expAmount = if (expAmount == null || expAmount.contentEquals("null")) "" else expAmount
                remark1 = if (remark1 == null || remark1.contentEquals("null")) "" else remark1
                remark2 = if (remark2 == null || remark2.contentEquals("null")) "" else remark2
                remark3 = if (remark3 == null || remark3.contentEquals("null")) "" else remark3
                downloadTime = if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime
                updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
                updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
                updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
                inTime = if (inTime == null || inTime.contentEquals("null")) "" else inTime
                outTime = if (outTime == null || outTime.contentEquals("null")) "" else outTime
                taskName = if (taskName == null || taskName.contentEquals("null")) "" else taskName
                startLongitude = if (startLongitude == null || startLongitude.contentEquals("null")) "" else startLongitude
                startLatitude = if (startLatitude == null || startLatitude.contentEquals("null")) "" else startLatitude
                endLongitude = if (endLongitude == null || endLongitude.contentEquals("null")) "" else endLongitude
                endLatitude = if (endLatitude == null || endLatitude.contentEquals("null")) "" else endLatitude
                //voucher
                voucherAmount = if (voucherAmount == null || voucherAmount.contentEquals("null")) "" else voucherAmount
                vehicleTypeCd = if (vehicleTypeCd == null)0 else vehicleTypeCd
                startKM = if (startKM == null || startKM.contentEquals("null")) "" else startKM
                endKM = if (endKM == null || endKM.contentEquals("null")) "" else endKM
                image1 = if (image1 == null || image1.contentEquals("null")) "" else image1
                // The flags are cleaned like the other strings, so DailyExpenseEntryCallback
                // receives "" rather than null when a flag was never set.
                image1Flag = if (image1Flag == null || image1Flag.contentEquals("null")) "" else image1Flag
                image2 = if (image2 == null || image2.contentEquals("null")) "" else image2
                image2Flag = if (image2Flag == null || image2Flag.contentEquals("null")) "" else image2Flag
                description = if (description == null || description.contentEquals("null")) "" else description
                // Approver codes, voucher status, prepaid flag, client and manager all map null to
                // 0.
                approver1 = if (approver1 == null)0 else approver1
                approver2 = if (approver2 == null)0 else approver2
                approver3 = if (approver3 == null)0 else approver3
                voucherStatus = if (voucherStatus == null)0 else voucherStatus
                vehicleRate = if (vehicleRate == null || vehicleRate.contentEquals("null")) "" else vehicleRate
                prepaidCardFlag = if (prepaidCardFlag == null)0 else prepaidCardFlag
                clientCd = if (clientCd == null)0 else clientCd
                managerCd = if (managerCd == null)0 else managerCd
                // empty coordinates are sent as "0"
                startLongitude = if (TextUtils.isEmpty(startLongitude)) "0" else startLongitude
                // Both the start and the end coordinate pairs get the "0" default; for example an
                // endLatitude of "null" becomes "" and then "0".
                startLatitude = if (TextUtils.isEmpty(startLatitude)) "0" else startLatitude
                endLongitude = if (TextUtils.isEmpty(endLongitude)) "0" else endLongitude
                endLatitude = if (TextUtils.isEmpty(endLatitude)) "0" else endLatitude

                // The image1 and image2 values go out as the stored strings; no file bytes are
                // read here. The callback receives the row id, both flags, the original unmodified
                // row and this task, so it can see values as they were before cleaning.
                requestInterface.uploadDailyExpenseDetailRecord(id, expDetCd, expDate, executiveCd, projectCd, expCatCd, expAmount, remark1, remark2, remark3, downloadTime, updatedStatus, updatedByUser, updatedDate, officeTaskCd, inTime, outTime, taskName, startLongitude, startLatitude, endLongitude, endLatitude, voucherAmount, vehicleTypeCd, startKM, endKM, image1, image2, description, approver1, approver2, approver3, voucherStatus, vehicleRate, prepaidCardFlag, clientCd, managerCd, APP_NAME, "DailyExpenseDetails").enqueue(DailyExpenseEntryCallback(id, image1Flag, image2Flag, dailyExpenseDetail, this))
            }
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }

    class UploadUserDetailToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<User, Void, Boolean>() {
        /**
         * Private and not read in doInBackground, which needs no context.
         */
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Reads only the coordinates, userId, installationFlag and appVersion from the User; the
         * other fields come from the device itself.
         */
        override fun doInBackground(vararg params: User): Boolean {
            var user = params[0]
            var longitude = user.longitude
            var latitude = user.latitude
            val userId =  user.userId
            val installationFlag =  user.installationFlag
            val newversion =  user.appVersion
            // Unlike the list uploads, missing coordinates stay "" here rather than becoming "0".
            longitude = if (longitude == null || longitude.contentEquals("null")) "" else longitude
            latitude = if (latitude == null || latitude.contentEquals("null")) "" else latitude
            val nVersion = if (newversion == null || newversion.contentEquals("null")) "" else newversion
            // Build.MANUFACTURER and Build.MODEL describe the device running the app, not anything
            // stored in the User.
            val manufat = Build.MANUFACTURER
            val vModel = Build.MODEL
            // The SDK level is an Int and is sent as text, for example 30 becomes "30".
            val apiver = Build.VERSION.SDK_INT
            // The !! on the cleaned locals cannot throw, because each was just assigned "" or a
            // non-null value; userId and installationFlag are passed as read.
            requestInterface.uploadUserDetailRecord(userId, longitude!!, latitude!!,installationFlag,  nVersion!!, manufat, vModel, apiver.toString(), APP_NAME, "Users").enqueue(UploadUserDetailToServerDbCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }
    class UploadUserFCMTokenIdToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<User, Void, Boolean>() {
        /**
         * Held for symmetry with the other tasks; doInBackground does not read it.
         */
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Sends a single field: the token, keyed by userId, against the "Users" table.
         */
        override fun doInBackground(vararg params: User): Boolean {
            var user = params[0]
            var fcmTokenId = user.userFCMTokenId
           val userId =  user.userId
            // A missing token and the text "null" both become "", so the server receives an empty
            // token rather than the word null.
            fcmTokenId = if (fcmTokenId == null || fcmTokenId.contentEquals("null")) "" else fcmTokenId
            // Same table name as the user detail upload, but a different interface method, so only
            // the token is written.
            requestInterface.uploadUserFCMTokenId(userId, fcmTokenId!!, APP_NAME,"Users").enqueue(UploadUserFCMTokenIdToServerDbCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }
    class UploadRequirementEntryToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<RequirementMaster, Void, Boolean>() {
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Maps the nineteen requirement fields one by one; none of them is left nullable by the
         * time the call is built.
         */
        override fun doInBackground(vararg params: RequirementMaster): Boolean {
            var requirementMaster = params[0]
            var reqEntryCd =  requirementMaster.reqEntryCd
            var  reqEntryDate =  requirementMaster.reqEntryDate
            var  reqDescription =  requirementMaster.reqDescription
            var reqTypeCd =  requirementMaster.reqTypeCd
            var  reqDeptCds =  requirementMaster.reqDeptCds
            var followUpDeptCds =  requirementMaster.followUpDeptCds
            var priority =  requirementMaster.priority
            var  deliveryDate =  requirementMaster.deliveryDate
            var executiveCd =  requirementMaster.executiveCd
            var clientCd =  requirementMaster.clientCd
            var managerCd =  requirementMaster.managerCd
            var reqStatus =  requirementMaster.reqStatus
            var  remark =  requirementMaster.remark
            var  updatedStatus =  requirementMaster.updatedStatus
            var updatedByUser =  requirementMaster.updatedByUser
            var updatedDate =  requirementMaster.updatedDate
            var  smmReqTaskFlag =  requirementMaster.strSMMReqTaskFlag
            var strSMMReqTaskType =  requirementMaster.strSMMReqTaskType
            var  strSMMReqTaskLoc =  requirementMaster.strSMMReqTaskLoc

            // reqEntryCd, reqTypeCd, executiveCd, clientCd, managerCd and reqStatus all map null
            // to 0.
            reqEntryCd = if (reqEntryCd == null)0 else reqEntryCd
            reqEntryDate = if (reqEntryDate == null || reqEntryDate.contentEquals("null")) "" else reqEntryDate
            reqDescription = if (reqDescription == null || reqDescription.contentEquals("null")) "" else reqDescription
            reqTypeCd = if (reqTypeCd == null)0 else reqTypeCd
            // The department lists are held as single strings and cleaned like any other text
            // field.
            reqDeptCds = if (reqDeptCds == null || reqDeptCds.contentEquals("null")) "" else reqDeptCds
            followUpDeptCds = if (followUpDeptCds == null || followUpDeptCds.contentEquals("null")) "" else followUpDeptCds
            priority = if (priority == null || priority.contentEquals("null")) "" else priority
            deliveryDate = if (deliveryDate == null || deliveryDate.contentEquals("null")) "" else deliveryDate
            executiveCd = if (executiveCd == null)0 else executiveCd
            clientCd = if (clientCd == null)0 else clientCd
            managerCd = if (managerCd == null)0 else managerCd
            reqStatus = if (reqStatus == null)0 else reqStatus
            remark = if (remark == null || remark.contentEquals("null")) "" else remark
            updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
            updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
            updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
            // The three SMM fields go through the same null and "null" replacement.
            smmReqTaskFlag = if (smmReqTaskFlag == null || smmReqTaskFlag.contentEquals("null")) "" else smmReqTaskFlag
            strSMMReqTaskType = if (strSMMReqTaskType == null || strSMMReqTaskType.contentEquals("null")) "" else strSMMReqTaskType
            strSMMReqTaskLoc = if (strSMMReqTaskLoc == null || strSMMReqTaskLoc.contentEquals("null")) "" else strSMMReqTaskLoc

            // Argument order differs from the other calls: APP_NAME comes before the three SMM
            // fields and the table name comes last, so any change must follow the interface's
            // order exactly.
            requestInterface.uploadRequirementEntryRecord(reqEntryCd!!, reqEntryDate!!, reqDescription!!, reqTypeCd!!, reqDeptCds!!, followUpDeptCds!!, priority!!, deliveryDate!!, executiveCd!!, clientCd!!, managerCd!!, reqStatus!!, remark!!, updatedStatus!!, updatedByUser!!, updatedDate!!, APP_NAME,smmReqTaskFlag!!,strSMMReqTaskType!!  ,strSMMReqTaskLoc!! , "Requirement_Master").enqueue(UploadRequirementEntryToServerDbCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }

    class UploadTaskAssignEntryToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<TaskAssignMaster, Void, Boolean>() {
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Cleans all nineteen assignment fields before one call against "Task_Assign_Master".
         */
        override fun doInBackground(vararg params: TaskAssignMaster): Boolean {
            var taskAssignMaster = params[0]
            var taskAssignCd = taskAssignMaster.taskAssignCd
            var reqEntryCd = taskAssignMaster.reqEntryCd
            var taskAssignDate = taskAssignMaster.taskAssignDate
            var officeTaskCd = taskAssignMaster.officeTaskCd
            var taskAssignType = taskAssignMaster.taskAssignType
            var toExecutiveCd = taskAssignMaster.toExecutiveCd
            // toExecutiveCd is a single numeric code defaulting to 0, while toExecutiveCds is text
            // defaulting to "", so both can be sent together.
            var toExecutiveCds = taskAssignMaster.toExecutiveCds
            var toDepartmentCd = taskAssignMaster.toDepartmentCd
            var taskAssignDesc = taskAssignMaster.taskAssignDesc
            var priority = taskAssignMaster.priority
            var executiveCd = taskAssignMaster.executiveCd
            var completed = taskAssignMaster.completed
            var taskFlag = taskAssignMaster.taskFlag
            var taskAssignStatusCd = taskAssignMaster.taskAssignStatusCd
            var hours = taskAssignMaster.hours
            var remark = taskAssignMaster.remark
            var updatedStatus = taskAssignMaster.updatedStatus
            var updatedByUser = taskAssignMaster.updatedByUser
            var updatedDate = taskAssignMaster.updatedDate

            taskAssignCd = if (taskAssignCd == null)0 else taskAssignCd
            reqEntryCd = if (reqEntryCd == null)0 else reqEntryCd
            taskAssignDate = if (taskAssignDate == null || taskAssignDate.contentEquals("null")) "" else taskAssignDate
            officeTaskCd = if (officeTaskCd == null)0 else officeTaskCd
            taskAssignType = if (taskAssignType == null || taskAssignType.contentEquals("null")) "" else taskAssignType
            toExecutiveCd = if (toExecutiveCd == null)0 else toExecutiveCd
            toExecutiveCds = if (toExecutiveCds == null || toExecutiveCds.contentEquals("null")) "" else toExecutiveCds
            toDepartmentCd = if (toDepartmentCd == null)0 else toDepartmentCd
            taskAssignDesc = if (taskAssignDesc == null || taskAssignDesc.contentEquals("null")) "" else taskAssignDesc
            priority = if (priority == null || priority.contentEquals("null")) "" else priority
            executiveCd = if (executiveCd == null)0 else executiveCd
            // completed, taskFlag and taskAssignStatusCd are numeric and default to 0.
            completed = if (completed == null)0 else completed
            taskFlag = if (taskFlag == null)0 else taskFlag
            taskAssignStatusCd = if (taskAssignStatusCd == null)0 else taskAssignStatusCd
            hours = if (hours == null || hours.contentEquals("null")) "" else hours
            remark = if (remark == null || remark.contentEquals("null")) "" else remark
            updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
            updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
            updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
            // The !! operators never throw, since every local was assigned a non-null value above.
            requestInterface.uploadTaskAssignEntryRecord(taskAssignCd!!, reqEntryCd!!, taskAssignDate!!, officeTaskCd!!, taskAssignType!!, toExecutiveCd!!, toExecutiveCds!!,toDepartmentCd!!,taskAssignDesc!!,priority!!,executiveCd!!,completed!!,taskFlag!!,taskAssignStatusCd!!,hours!!,remark!!,updatedStatus!!,updatedByUser!!,updatedDate!!,APP_NAME,"Task_Assign_Master").enqueue(UploadTaskAssignEntryToServerDbCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }

    class UploadTaskAssignFollowUpEntryToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<TaskAssignFollowUpDetail, Void, Boolean>() {
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Cleans the fourteen follow-up fields and sends them against
         * "Task_Assign_FollowUp_Details".
         */
        override fun doInBackground(vararg params: TaskAssignFollowUpDetail): Boolean {
            var taskAssignFollowDetail = params[0]
            var taskAssignFollowUpCd =taskAssignFollowDetail.taskAssignFollowUpCd
            var taskAssignDetailCd =taskAssignFollowDetail.taskAssignDetailCd
            var taskAssignStatusCd=taskAssignFollowDetail.taskAssignStatusCd
            var taskFollowUpDate=taskAssignFollowDetail.taskFollowUpDate
            var taskFollowUpDesc=taskAssignFollowDetail.taskFollowUpDesc
            var files=taskAssignFollowDetail.files
            var executiveCd=taskAssignFollowDetail.executiveCd
            var hours=taskAssignFollowDetail.hours
            var editFlag=taskAssignFollowDetail.editFlag
            var updatedStatus=taskAssignFollowDetail.updatedStatus
            var updatedByUser=taskAssignFollowDetail.updatedByUser
            var updatedDate=taskAssignFollowDetail.updatedDate
            var taskAssignCd=taskAssignFollowDetail.taskAssignCd
            var taskAssignDesc=taskAssignFollowDetail.taskAssignDesc

            taskAssignFollowUpCd = if (taskAssignFollowUpCd == null)0 else taskAssignFollowUpCd
            taskAssignDetailCd = if (taskAssignDetailCd == null)0 else taskAssignDetailCd
            taskAssignStatusCd = if (taskAssignStatusCd == null)0 else taskAssignStatusCd
            taskFollowUpDate = if (taskFollowUpDate == null || taskFollowUpDate.contentEquals("null")) "" else taskFollowUpDate
            taskFollowUpDesc = if (taskFollowUpDesc == null || taskFollowUpDesc.contentEquals("null")) "" else taskFollowUpDesc
            // files is a single text value here and is sent as text; no file content is read.
            files = if (files == null || files.contentEquals("null")) "" else files
            executiveCd = if (executiveCd == null)0 else executiveCd
            hours = if (hours == null || hours.contentEquals("null")) "" else hours
            // editFlag and the numeric codes default to 0.
            editFlag = if (editFlag == null)0 else editFlag
            updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
            updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
            updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
            taskAssignCd = if (taskAssignCd == null)0 else taskAssignCd
            taskAssignDesc = if (taskAssignDesc == null || taskAssignDesc.contentEquals("null")) "" else taskAssignDesc

            // The parent taskAssignCd and taskAssignDesc travel after the update stamps and before
            // APP_NAME.
            requestInterface.uploadTaskAssignedFollowUpEntryRecord(taskAssignFollowUpCd!!, taskAssignDetailCd!!, taskAssignStatusCd!!, taskFollowUpDate!!, taskFollowUpDesc!!, files!!, executiveCd!!, hours!!, editFlag!!, updatedStatus!!, updatedByUser!!, updatedDate!!,taskAssignCd!!,taskAssignDesc!!,APP_NAME,"Task_Assign_FollowUp_Details").enqueue(UploadTaskAssignFollowUpEntryToServerDbCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }

    class UploadTaskAssignEntryCompletedRecord(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<TaskAssignMaster, Void, Boolean>() {
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Sends only the four completion fields from the record; all other fields are left out of
         * the request.
         */
        override fun doInBackground(vararg params: TaskAssignMaster): Boolean {
            var taskAssignMaster = params[0]
            var taskAssignCd = taskAssignMaster.taskAssignCd
            var completed = taskAssignMaster.completed
            var updatedByUser = taskAssignMaster.updatedByUser
            var updatedDate = taskAssignMaster.updatedDate

            taskAssignCd = if (taskAssignCd == null)0 else taskAssignCd
            completed = if (completed == null)0 else completed
            updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
            updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
            // Unlike the full assignment upload, no table name is passed, only APP_NAME after the
            // four fields.
            requestInterface.uploadTaskAssignEntryCompletedRecord(taskAssignCd!!,completed!!,updatedByUser!!,updatedDate!!, APP_NAME).enqueue(UploadTaskAssignEntryCompletedRecordCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }
    class UploadRequirementEntryReqStatusRecord(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<RequirementMaster, Void, Boolean>() {
        private val activityReference: WeakReference<Context>
        private val requestInterface: RequestInterface
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Status-only update for a requirement: a null reqEntryCd or reqStatus is sent as 0.
         */
        override fun doInBackground(vararg params: RequirementMaster): Boolean {
            var requirementMaster = params[0]
            var reqEntryCd = requirementMaster.reqEntryCd
            var reqStatus = requirementMaster.reqStatus
            var updatedByUser = requirementMaster.updatedByUser
            var updatedDate = requirementMaster.updatedDate

            reqEntryCd = if (reqEntryCd == null)0 else reqEntryCd
            reqStatus = if (reqStatus == null)0 else reqStatus
            updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
            updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
            // Like the completion upload, only APP_NAME follows the four fields and no table name
            // is passed.
            requestInterface.uploadRequirementEntryReqStatusRecord(reqEntryCd!!,reqStatus!!,updatedByUser!!,updatedDate!!, APP_NAME).enqueue(UploadRequirementEntryReqStatusRecordCallback())
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }
    class UploadDailyExpenseDetailPhotoToServerDb(context: Context?,private val scope: CoroutineScope,requestInterface: RequestInterface?) : AsyncTask<List<DailyExpenseDetails>, Void, Boolean>() {
        /**
         * Public here, unlike in most of the other tasks; read once per row to reach the database.
         */
        val activityReference: WeakReference<Context>
        /**
         * Set from the DAO but not used for photos; each photo call builds its own interface
         * against BASE_TS_PHOTO_URL_PHP_NEW.
         */
        val requestInterface: RequestInterface
        private fun uploadVisitorPhotoNewFileToServer(uploadedFilePath: String): String {
            var serverResponseCode: Int
            var serverResponseMessage: String = ""
            val uploadURI = BASE_TS_PHOTO_URL_PHP + "image_upload.php"
            val uploadFile = File(uploadedFilePath)

            if (!uploadFile.isFile) {
                Log.e("uploadFilePath", "Source File Does not exist")
            } else {
                try {
                    val fileInputStream = FileInputStream(uploadFile)
                    val url = URL(uploadURI)

                    // Open a HTTP  connection to  the URL
                    val conn: HttpURLConnection?
                    val dos: DataOutputStream
                    val lineEnd = "\r\n"
                    val twoHyphens = "--"
                    val boundary = "*****"
                    var bytesRead: Int
                    var bytesAvailable: Int
                    var bufferSize: Int
                    val buffer: ByteArray
                    val maxBufferSize = 1 * 1024 * 1024
                    conn = url.openConnection() as HttpURLConnection
                    conn?.doInput = true
                    conn?.doOutput = true
                    conn?.useCaches = false
                    conn?.requestMethod = "POST"
                    conn?.setRequestProperty("Connection", "Keep-Alive")
                    conn?.setRequestProperty("ENCTYPE", "multipart/form-data")
                    conn?.setRequestProperty(
                        "Content-Type",
                        "multipart/form-data;boundary=$boundary"
                    )
                    conn?.setRequestProperty("uploaded_file", uploadedFilePath)
                    dos = DataOutputStream(conn!!.getOutputStream())
                    dos.writeBytes(twoHyphens + boundary + lineEnd)
                    dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"$uploadedFilePath\"$lineEnd")
                    dos.writeBytes(lineEnd)

                    // create a buffer of  maximum size
                    bytesAvailable = fileInputStream.available()
                    bufferSize = min(bytesAvailable, maxBufferSize)
                    buffer = ByteArray(bufferSize)

                    // read file and write it into form...
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bufferSize)
                        bytesAvailable = fileInputStream.available()
                        bufferSize = min(bytesAvailable, maxBufferSize)
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    }
                    // send multipart form data necesssary after file
                    // data...
                    dos.writeBytes(lineEnd)
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)

                    // Responses from the server (code and message)
                    serverResponseCode = conn!!.responseCode
                    val serverResponseMessage1 = conn!!.responseMessage
                    Log.d(
                        "uploadFile", "HTTP Response is : "
                                + serverResponseMessage1 + ": "
                                + serverResponseCode
                    )
                    if (serverResponseCode == 200) {
                        Log.d("Success", "Files Uploaded")
                        serverResponseMessage = BASE_TS_PHOTO_URL + uploadFile.name
                    }

                    // close the streams //
                    fileInputStream.close()
                    dos.flush()
                    dos.close()
                } catch (ex: MalformedURLException) {
                    ex.printStackTrace()
                    Log.e("Upload file to server", "error: " + ex.message, ex)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Upload file server Exce", "Exception : " + e.message, e)
                }
            }
            return serverResponseMessage
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * For each row with a non-zero expDetCd and executiveCd, uploads at most one photo file
         * chosen by the image flags, and leaves any follow-up steps to the callback it passes.
         */
        override fun doInBackground(vararg params: List<DailyExpenseDetails>): Boolean {
            val dailyExpenseDetails = params[0]
            for (dailyExpenseDetail in dailyExpenseDetails) {
                // Reads the same fields as the record upload task; id, expDetCd, expDate and
                // officeTaskCd again keep their raw values.
                var id=dailyExpenseDetail.id
                var expDetCd = dailyExpenseDetail.expDetCd
                var expDate = dailyExpenseDetail.expDate
                var executiveCd = dailyExpenseDetail.executiveCd
                var projectCd = dailyExpenseDetail.projectCd
                var expCatCd = dailyExpenseDetail.expCatCd
                var expAmount = dailyExpenseDetail.expAmount
                var remark1 = dailyExpenseDetail.remark1
                var remark2 = dailyExpenseDetail.remark2
                var remark3 = dailyExpenseDetail.remark3
                var downloadTime = dailyExpenseDetail.downloadTime
                var updatedStatus = dailyExpenseDetail.updatedStatus
                var updatedByUser = dailyExpenseDetail.updatedByUser
                var updatedDate =  dailyExpenseDetail.updatedDate
                var officeTaskCd =  dailyExpenseDetail.officeTaskCd
                var inTime =       dailyExpenseDetail.inTime
                var outTime =      dailyExpenseDetail.outTime
                var taskName =     dailyExpenseDetail.taskName
                var startLongitude =  dailyExpenseDetail.startLongitude
                var startLatitude=dailyExpenseDetail.startLatitude
                var endLongitude=dailyExpenseDetail.endLongitude
                var endLatitude=dailyExpenseDetail.endLatitude
                var voucherAmount = dailyExpenseDetail.voucherAmount
                var vehicleTypeCd =  dailyExpenseDetail.vehicleTypeCd
                var startKM=dailyExpenseDetail.startKM
                var endKM=dailyExpenseDetail.endKM
                var image1= dailyExpenseDetail.image1
                var image1Flag=dailyExpenseDetail.imageFlag1
                var image2=dailyExpenseDetail.image2
                var image2Flag=dailyExpenseDetail.imageFlag2
                var description= dailyExpenseDetail.description
                var approver1= dailyExpenseDetail.approver1
                var approver2=dailyExpenseDetail.approver2
                var approver3=dailyExpenseDetail.approver3
                var voucherStatus=dailyExpenseDetail.voucherStatus
                var vehicleRate =  dailyExpenseDetail.vehicleRate
                var prepaidCardFlag = dailyExpenseDetail.prepaidCardFlag
                var clientCd =  dailyExpenseDetail.clientCd
                var managerCd = dailyExpenseDetail.managerCd

                // Same numeric defaults as the record upload: null codes become 0.
                expCatCd = if (expCatCd == null)0 else expCatCd
                projectCd = if (projectCd == null)0 else projectCd
                executiveCd = if (executiveCd == null)0 else executiveCd
                // Same text defaults: null and the literal "null" become "".
                expAmount = if (expAmount == null || expAmount.contentEquals("null")) "" else expAmount
                remark1 = if (remark1 == null || remark1.contentEquals("null")) "" else remark1
                remark2 = if (remark2 == null || remark2.contentEquals("null")) "" else remark2
                remark3 = if (remark3 == null || remark3.contentEquals("null")) "" else remark3
                downloadTime = if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime
                updatedByUser = if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser
                updatedStatus = if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus
                updatedDate = if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
                inTime = if (inTime == null || inTime.contentEquals("null")) "" else inTime
                outTime = if (outTime == null || outTime.contentEquals("null")) "" else outTime
                taskName = if (taskName == null || taskName.contentEquals("null")) "" else taskName

                startLongitude = if (startLongitude == null || startLongitude.contentEquals("null")) "" else startLongitude
                startLatitude = if (startLatitude == null || startLatitude.contentEquals("null")) "" else startLatitude
                endLongitude = if (endLongitude == null || endLongitude.contentEquals("null")) "" else endLongitude
                endLatitude = if (endLatitude == null || endLatitude.contentEquals("null")) "" else endLatitude
                //voucher
                voucherAmount = if (voucherAmount == null || voucherAmount.contentEquals("null")) "" else voucherAmount
                vehicleTypeCd = if (vehicleTypeCd == null)0 else vehicleTypeCd
                startKM = if (startKM == null || startKM.contentEquals("null")) "" else startKM
                endKM = if (endKM == null || endKM.contentEquals("null")) "" else endKM
                // After this step image1 and image2 are never null, so the later image1!! and
                // image2!! cannot throw; an empty path simply names no existing file.
                image1 = if (image1 == null || image1.contentEquals("null")) "" else image1
                // A missing flag becomes "", which never equals "Y", so that image counts as not
                // flagged.
                image1Flag = if (image1Flag == null || image1Flag.contentEquals("null")) "" else image1Flag
                image2 = if (image2 == null || image2.contentEquals("null")) "" else image2
                image2Flag = if (image2Flag == null || image2Flag.contentEquals("null")) "" else image2Flag
                description = if (description == null || description.contentEquals("null")) "" else description

                approver1 = if (approver1 == null)0 else approver1
                approver2 = if (approver2 == null)0 else approver2
                approver3 = if (approver3 == null)0 else approver3
                voucherStatus = if (voucherStatus == null)0 else voucherStatus
                vehicleRate = if (vehicleRate == null || vehicleRate.contentEquals("null")) "" else vehicleRate
                prepaidCardFlag = if (prepaidCardFlag == null)0 else prepaidCardFlag
                clientCd = if (clientCd == null)0 else clientCd
                managerCd = if (managerCd == null)0 else managerCd
                // empty coordinates are sent as "0"
                startLongitude = if (TextUtils.isEmpty(startLongitude)) "0" else startLongitude
                startLatitude = if (TextUtils.isEmpty(startLatitude)) "0" else startLatitude
                endLongitude = if (TextUtils.isEmpty(endLongitude)) "0" else endLongitude
                endLatitude = if (TextUtils.isEmpty(endLatitude)) "0" else endLatitude

                // A cleaned copy of the row; the constructor is positional, so its argument order
                // must match the DailyExpenseDetails declaration. Both this copy and the original
                // row are handed to the callbacks.
                var dailyExpenseDetailsNeW = DailyExpenseDetails(id, expDetCd, expDate, executiveCd, projectCd, expCatCd, expAmount, remark1, remark2, remark3, downloadTime, updatedStatus, updatedByUser, updatedDate,officeTaskCd,inTime,outTime,taskName,startLongitude,startLatitude,endLongitude,endLatitude,voucherAmount,vehicleTypeCd,startKM,endKM,image1,image1Flag,image2,image2Flag,description,approver1,approver2,approver3,voucherStatus,vehicleRate,prepaidCardFlag,clientCd,managerCd)

                // Both start as "" below and are passed to the callbacks as their starting values.
                var visitorDetailNeweditImage1: String
                var visitorDetailNeweditImage2: String
                // The context is read per row, so it can be collected partway through the list;
                // the next row then throws at activity!!.
                val activity = activityReference.get()

                val db = TimeSheetRoomDB.getDatabase(activity!!, scope)

                val timeSheetDao = db!!.timeSheetDao()


                visitorDetailNeweditImage1 = ""
                visitorDetailNeweditImage2 = ""
                // A row whose expDetCd is 0 sends nothing.
                if (expDetCd != 0) {
                    // flagged voucher photos are uploaded only for a known executive
                    if (executiveCd != 0) {
                        // Branch choice, traced: flags "Y"/"Y" upload image1 with
                        // Image1UploadCallback; "Y"/"" uploads image1 with
                        // Image2RecordUploadCallback; ""/"Y" uploads image2 with
                        // DailyExpensePhotoUrlCallback. The comparison is exact, so "y" counts as
                        // not flagged.
                        if (dailyExpenseDetailsNeW.imageFlag1.equals("Y")&& dailyExpenseDetailsNeW.imageFlag2.equals("Y")) {
                            // If the file at image1 is missing, this row sends nothing and no
                            // callback runs; the other branches are not tried.
                            if (File(dailyExpenseDetailsNeW.image1!!).exists()) {
                                // A new Gson, OkHttp client and Retrofit instance are built for
                                // every photo, with the same lenient parsing and 100-second
                                // timeouts as the DAO's own client.
                                val gson = GsonBuilder()
                                        .setLenient()
                                        .create()
                                val okHttpClient = OkHttpClient.Builder()
                                        .connectTimeout(100, TimeUnit.SECONDS)
                                        .readTimeout(100, TimeUnit.SECONDS)
                                        .build()
                                // Photo calls go to BASE_TS_PHOTO_URL_PHP_NEW rather than
                                // BASE_URL, which is why the shared interface cannot be used here.
                                val retrofit = Retrofit.Builder()
                                        .baseUrl(BASE_TS_PHOTO_URL_PHP_NEW)
                                        .client(okHttpClient)
                                        .addConverterFactory(GsonConverterFactory.create(gson))
                                        .build()
                                val stsTimeSheetRequestInterface = retrofit.create(RequestInterface::class.java)
                                // Create a file using the imagePath above.
                                val myFile = File(dailyExpenseDetailsNeW.image1!!)

                                // OkHttp reads the file's bytes when the request is written, not
                                // here, so the file must still exist when the queued call runs.
                                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), myFile)
                                // The part is named uploaded_file and carries only the file's last
                                // path segment as its filename, for example "/data/x/v1.jpg"
                                // becomes "v1.jpg".
                                val fileToUpload = MultipartBody.Part.createFormData("uploaded_file", myFile.name, requestBody)

                                // Create a call using the interface we have created
                                val serverCall = stsTimeSheetRequestInterface.uploadVoucherFile( fileToUpload,executiveCd,expDetCd,1,myFile.name,"upload","Vouchers" ,updatedByUser,APP_NAME,"DailyExpenseDetails")
                                // The third argument 1 in the call above marks this as the first
                                // image. Image1UploadCallback also receives the Retrofit instance,
                                // the cleaned copy, the original row and this task, so it has the
                                // pieces needed to continue after image1.
                                serverCall.enqueue(
                                        Image1UploadCallback(
                                                visitorDetailNeweditImage1,
                                                dailyExpenseDetailsNeW,
                                                retrofit,
                                                executiveCd!!,
                                                expDetCd,
                                                updatedByUser!!,
                                                visitorDetailNeweditImage2
                                        ,this , id,
                                                updatedStatus!!,

                                                updatedDate!!,
                                                dailyExpenseDetail))


                            }
                        } else if (dailyExpenseDetailsNeW.imageFlag1.equals("Y")) {
                            // Only image1 is flagged: the same file check and upload with image
                            // index 1 follow.
                            if (File(dailyExpenseDetailsNeW.image1!!).exists()) {
                                val gson = GsonBuilder()
                                        .setLenient()
                                        .create()
                                val okHttpClient = OkHttpClient.Builder()
                                        .connectTimeout(100, TimeUnit.SECONDS)
                                        .readTimeout(100, TimeUnit.SECONDS)
                                        .build()
                                val retrofit = Retrofit.Builder()
                                        .baseUrl(BASE_TS_PHOTO_URL_PHP_NEW)
                                        .client(okHttpClient)
                                        .addConverterFactory(GsonConverterFactory.create(gson))
                                        .build()
                                val stsTimeSheetRequestInterface = retrofit.create(RequestInterface::class.java)
                                // Create a file using the imagePath above.
                                val myFile = File(dailyExpenseDetailsNeW.image1!!)

                                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), myFile)
                                val fileToUpload = MultipartBody.Part.createFormData("uploaded_file", myFile.name, requestBody)

                                // Create a call using the interface we have created
                                val serverCall = stsTimeSheetRequestInterface.uploadVoucherFile( fileToUpload,executiveCd,expDetCd,1,myFile.name,"upload","Vouchers",updatedByUser!!,APP_NAME,"DailyExpenseDetails")
                                // Takes a different callback from the both-flags branch and is
                                // given no Retrofit instance.
                                serverCall.enqueue(
                                        Image2RecordUploadCallback(
                                                visitorDetailNeweditImage1,
                                                visitorDetailNeweditImage2,

                                                dailyExpenseDetailsNeW,
                                                this,id,expDetCd,
                                                executiveCd!!,
                                                updatedStatus!!,
                                                updatedByUser!!,
                                                updatedDate!!,
                                                dailyExpenseDetail))

                            }

                        } else if (dailyExpenseDetailsNeW.imageFlag2.equals("Y")) {
                            // Only image2 is flagged: the file at image2 is checked and uploaded
                            // with image index 2.
                            if (File(dailyExpenseDetailsNeW.image2!!).exists()) {
                                val gson = GsonBuilder()
                                        .setLenient()
                                        .create()
                                val okHttpClient = OkHttpClient.Builder()
                                        .connectTimeout(100, TimeUnit.SECONDS)
                                        .readTimeout(100, TimeUnit.SECONDS)
                                        .build()
                                val retrofit = Retrofit.Builder()
                                        .baseUrl(BASE_TS_PHOTO_URL_PHP_NEW)
                                        .client(okHttpClient)
                                        .addConverterFactory(GsonConverterFactory.create(gson))
                                        .build()
                                val stsTimeSheetRequestInterface = retrofit.create(RequestInterface::class.java)
                                // Create a file using the imagePath above.
                                val myFile = File(dailyExpenseDetailsNeW.image2!!)

                                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), myFile)
                                val fileToUpload = MultipartBody.Part.createFormData("uploaded_file", myFile.name, requestBody)

                                // Create a call using the interface we have created
                                val serverCall = stsTimeSheetRequestInterface.uploadVoucherFile( fileToUpload,executiveCd,expDetCd,2,myFile.name,"upload","Vouchers" ,updatedByUser!!,APP_NAME,"DailyExpenseDetails")
                                // DailyExpensePhotoUrlCallback handles this image2-only case and
                                // receives the same identifiers as the other callbacks.
                                serverCall.enqueue(

                                        DailyExpensePhotoUrlCallback(
                                                visitorDetailNeweditImage1,

                                            dailyExpenseDetailsNeW,

                                            visitorDetailNeweditImage2
                                    ,this , id,
                                                expDetCd,
                                                executiveCd!!,
                                                updatedStatus!!,
                                                updatedByUser!!,
                                                updatedDate!!,
                                                dailyExpenseDetail))

                            }
                        } else {
                            // Neither flag is "Y": no photo request is made for this row. The !!
                            // cannot throw, since both paths were cleaned to non-null values.
                            visitorDetailNeweditImage1 = dailyExpenseDetailsNeW.image1!!
                            visitorDetailNeweditImage2 = dailyExpenseDetailsNeW.image2!!
                        }

                        if (dailyExpenseDetailsNeW.imageFlag2.equals("Y")) {
                            if (File(dailyExpenseDetailsNeW.image2).exists()) {
                            }
                        }
                    }
                }
            }

            // Every request above is only queued; photo outcomes exist only inside the callbacks.
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference<Context>(context!!)
            this.requestInterface = requestInterface!!
        }
    }
    /**
     * This uploads the profile photo named in User.profilePhoto to BASE_TS_PHOTO_URL_PHP_NEW, with
     * folder "Profile" and table "Employee_Master". The result is handled by ProfilePhotoUrlCallback.
     */
    class UploadProfileToServerDb(context: Context?,private val scope:CoroutineScope, requestInterface: RequestInterface?) : AsyncTask<User, Void, Boolean>() {
        /**
         * Set inline at construction, not in an init block; a null context throws as soon as the
         * task is created.
         */
        val activityReference: WeakReference<Context> = WeakReference(context!!)
        /**
         * Kept as a field, but the profile upload builds its own interface for the photo base URL.
         */
        val requestInterface: RequestInterface = requestInterface!!

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
        }
        private fun uploadVisitorPhotoNewFileToServer(uploadedFilePath: String): String {
            var serverResponseCode: Int
            var serverResponseMessage: String = ""
            val uploadURI = BASE_TS_PHOTO_URL_PHP + "image_upload.php"
            val uploadFile = File(uploadedFilePath)

            if (!uploadFile.isFile) {
                Log.e("uploadFilePath", "Source File Does not exist")
            } else {
                try {
                    val fileInputStream = FileInputStream(uploadFile)
                    val url = URL(uploadURI)

                    // Open a HTTP  connection to  the URL
                    val conn: HttpURLConnection?
                    val dos: DataOutputStream
                    val lineEnd = "\r\n"
                    val twoHyphens = "--"
                    val boundary = "*****"
                    var bytesRead: Int
                    var bytesAvailable: Int
                    var bufferSize: Int
                    val buffer: ByteArray
                    val maxBufferSize = 1 * 1024 * 1024
                    conn = url.openConnection() as HttpURLConnection
                    conn?.doInput = true
                    conn?.doOutput = true
                    conn?.useCaches = false
                    conn?.requestMethod = "POST"
                    conn?.setRequestProperty("Connection", "Keep-Alive")
                    conn?.setRequestProperty("ENCTYPE", "multipart/form-data")
                    conn?.setRequestProperty(
                            "Content-Type",
                            "multipart/form-data;boundary=$boundary"
                    )
                    conn?.setRequestProperty("uploaded_file", uploadedFilePath)
                    dos = DataOutputStream(conn!!.getOutputStream())
                    dos.writeBytes(twoHyphens + boundary + lineEnd)
                    dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"$uploadedFilePath\"$lineEnd")
                    dos.writeBytes(lineEnd)

                    // create a buffer of  maximum size
                    bytesAvailable = fileInputStream.available()
                    bufferSize = min(bytesAvailable, maxBufferSize)
                    buffer = ByteArray(bufferSize)

                    // read file and write it into form...
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bufferSize)
                        bytesAvailable = fileInputStream.available()
                        bufferSize = min(bytesAvailable, maxBufferSize)
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    }

                    // send multipart form data necesssary after file
                    // data...
                    dos.writeBytes(lineEnd)
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)

                    // Responses from the server (code and message)
                    serverResponseCode = conn!!.responseCode
                    val serverResponseMessage1 = conn!!.responseMessage
                    Log.d(
                            "uploadFile", "HTTP Response is : "
                            + serverResponseMessage1 + ": "
                            + serverResponseCode
                    )
                    if (serverResponseCode == 200) {
                        Log.d("Success", "Files Uploaded")
                        serverResponseMessage = BASE_TS_PHOTO_URL + uploadFile.name
                    }

                    // close the streams //
                    fileInputStream.close()
                    dos.flush()
                    dos.close()
                } catch (ex: MalformedURLException) {
                    ex.printStackTrace()
                    Log.e("Upload file to server", "error: " + ex.message, ex)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Upload file server Exce", "Exception : " + e.message, e)
                }
            }
            return serverResponseMessage
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Works on params[0] only: it reads the User's codes, cleans two strings and uploads a
         * single photo if the file exists.
         */
        override fun doInBackground(vararg params: User): Boolean {
            val visitorDetailNew5 = params[0]
            val id: Int
            val executiveCd: Int
            val visitorDetailNeweditImage1: String
            var updatedByUser: String?
            var profilePhoto: String?
            val activity: Context


            // Throws if the context has already been collected, before any request is built.
            activity = activityReference.get()!!


            // The database is obtained before the photo path is checked, so it happens even when
            // no upload follows.
            val db = TimeSheetRoomDB.getDatabase(activity, scope)

            val visitorDetailDao = db!!.timeSheetDao()

              // Starting value handed to ProfilePhotoUrlCallback.
              visitorDetailNeweditImage1                  =  ""
               // A User without employee_Cd throws here; there is no 0 default as in the record
               // uploads.
               executiveCd = visitorDetailNew5.employee_Cd!!
                profilePhoto = visitorDetailNew5.profilePhoto
                updatedByUser = visitorDetailNew5.updatedByUser
                // A profilePhoto that is null or the text "null" becomes "". A photo file that
                // does not exist is skipped without a request.
                if (profilePhoto == null || profilePhoto.contentEquals("null")) {
                    profilePhoto = ""
                }
                // A missing updater becomes "", so the later updatedByUser!! cannot throw.
                if (updatedByUser == null || updatedByUser.contentEquals("null")) {
                    updatedByUser = ""
                }
                // A User without _id throws here, after the strings have already been cleaned.
                id = visitorDetailNew5._id!!

            // The photo path used below is read back from this new User rather than from the
            // cleaned local.
            var user = User(id, executiveCd, profilePhoto, updatedByUser)
            val gson = GsonBuilder()
                    .setLenient()
                    .create()
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build()
            val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_TS_PHOTO_URL_PHP_NEW)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
            val stsTimeSheetRequestInterface = retrofit.create(RequestInterface::class.java)
            // Create a file using the imagePath above.
            val myFile = File(user.profilePhoto!!)
            // Traced: a profilePhoto of null becomes "", File("") does not exist, and the task
            // returns false with no Retrofit call.
            if (!myFile.exists()) {
                return false
            }

            // As with vouchers, the file is read when OkHttp writes the request, so it must remain
            // in place until the queued call runs.
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), myFile)
            // The part is named uploaded_file, and the filename is the photo's last path segment,
            // such as "p.jpg" for "/x/p.jpg"; the same name is passed again as a separate
            // argument.
            val fileToUpload = MultipartBody.Part.createFormData("uploaded_file", myFile.name, requestBody)

            // Create a call using the interface we have created
            val serverCall = stsTimeSheetRequestInterface.uploadProfileFile(fileToUpload, executiveCd, myFile.name, "upload", "Profile", updatedByUser!!, APP_NAME, "Employee_Master")
            // ProfilePhotoUrlCallback gets this task, the user's _id, the executive code and the
            // updater, so it can tie the server's response back to this user.
            serverCall.enqueue(
                    ProfilePhotoUrlCallback(
                            visitorDetailNeweditImage1,
                            this, id,
                            executiveCd,
                            updatedByUser!!
                    ))

            // Returns false whether or not the upload later succeeds; only the callback learns the
            // outcome.
            return false
        }


    }
}
