package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import java.lang.ref.WeakReference
import java.util.ArrayList

// The nested background tasks save office task and project assignment records
// from the server into the local database.
class MasterLocalDao(private val scope: CoroutineScope) {

    private lateinit var context: Context

    /**
     * Classes declared here are nested, not inner, so they hold no reference to a MasterLocalDao
     * and take their own scope.
     */
    companion object {

        /**
         * Upserts each project assignment by projectAssignCd and reports progress in a
         * notification. context must be non-null, since init dereferences it with !!.
         */
        class ProjectAssigningScreenSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<ProjectAssigningScreen>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            /**
             * On Android 8 and later a notification channel with this id must exist, or the
             * progress notification is not shown.
             */
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder?
            var i = 0
            private var PROGRESS_MAX = 0
            var PROGRESS_CURRENT = 0
            /**
             * Both task classes post under id 1 on the same channel, so whichever runs last
             * replaces the other's notification.
             */
            private var notificationId = 1
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Only params[0] is read, so execute must be given at least one list and any further
             * lists are ignored. An empty list posts no progress, and onPostExecute still shows
             * "Download complete".
             */
            override fun doInBackground(vararg params: ArrayList<ProjectAssigningScreen>): Boolean? {
                // The context behind the weak reference has to stay alive for the whole run, as
                // every get() here is dereferenced with !!.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()
                timeSheetDao.getUserDetail()
                timeSheetDao.findAllTableDateTimeByTableName("Project_Assigning_Screen").getCount()
                for (props in params[0]) {
                    // Null values and the text "null" are stored as empty strings, missing codes as 0
                    val get_ProjectAssignCd: Int
                    // projectAssignCd is the row key and is used as given, with no default.
                    get_ProjectAssignCd = props.projectAssignCd
                    val hours = props.hours
                    val get_Hours = if (hours != null && !hours.contentEquals("null")) hours else ""
                    val assignDate = props.assignDate
                    val get_AssignDate =
                        if (assignDate != null && !assignDate.contentEquals("null")) assignDate else ""
                    val dailyWatch = props.dailyWatch
                    val get_DailyWatch =
                        if (dailyWatch != null && !dailyWatch.contentEquals("null")) dailyWatch else ""
                    val updatedByUser = props.updatedByUser
                    val get_UpdatedByUser =
                        if (updatedByUser != null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val updatedStatus = props.updatedStatus
                    val get_UpdatedStatus =
                        if (updatedStatus != null && !updatedStatus.contentEquals("null")) updatedStatus else ""
                    val updatedDate = props.updatedDate
                    val get_UpdatedDate =
                        if (updatedDate != null && !updatedDate.contentEquals("null")) updatedDate else ""
                    val get_ProjectCd: Int?
                    get_ProjectCd = props.projectCd ?: 0
                    val projectName = props.projectName
                    val get_ProjectName =
                        if (projectName != null && !projectName.contentEquals("null")) projectName else ""
                    val get_ResourceCd: Int?
                    get_ResourceCd = props.resourceCd ?: 0
                    val resourceName = props.resourceName
                    val get_ResourceName =
                        if (resourceName != null && !resourceName.contentEquals("null")) resourceName else ""
                    val get_DepartmentCd: Int?
                    get_DepartmentCd = props.departmentCd ?: 0
                    val perDayExpense = props.perDayExpense
                    val get_PerDayExpense =
                        if (perDayExpense != null && !perDayExpense.contentEquals("null")) perDayExpense else ""
                    val remark = props.remark
                    val get_Remark =
                        if (remark != null && !remark.contentEquals("null")) remark else ""
                    val get_OfficeTaskCd: Int?
                    get_OfficeTaskCd = props.officeTaskCd ?: 0
                    val get_ClientCd: Int?
                    get_ClientCd = props.clientCd ?: 0
                    val get_ManagerCd: Int?
                    get_ManagerCd = props.managerCd ?: 0
                    val longitude = props.longitude
                    val get_Longitude =
                        if (longitude != null && !longitude.contentEquals("null")) longitude else ""
                    val latitude = props.latitude
                    val get_Latitude =
                        if (latitude != null && !latitude.contentEquals("null")) latitude else ""
                    val entity: ProjectAssigningScreen = ProjectAssigningScreen(
                        get_ProjectAssignCd,
                        get_Hours,
                        get_AssignDate,
                        get_DailyWatch,
                        get_UpdatedByUser,
                        get_UpdatedStatus,
                        get_UpdatedDate,
                        get_ProjectCd,
                        get_ProjectName,
                        get_ResourceCd,
                        get_ResourceName,
                        get_DepartmentCd,
                        get_PerDayExpense,
                        get_Remark,
                        get_OfficeTaskCd,
                        get_ClientCd,
                        get_ManagerCd,
                        get_Longitude,
                        get_Latitude
                    )
                    // The lookup by key decides between update and insert. A code repeated in the
                    // list is inserted once and then found and updated, so its last entry is what
                    // remains.
                    val is_project_assigning_screen =
                        timeSheetDao.findProjectAssigningScreenByCd(entity.projectAssignCd)
                    if (is_project_assigning_screen != null) {
                        // The string and code fields were normalized above to "" or 0, so these !!
                        // hold. The last argument, projectAssignCd, picks the row.
                        timeSheetDao.updateProjectAssigningScreenByClientCd(
                            entity.hours!!,
                            entity.assignDate!!,
                            entity.dailyWatch!!,
                            entity.updatedByUser!!,
                            entity.updatedStatus!!,
                            entity.updatedDate!!,
                            entity.projectCd!!,
                            entity.projectName!!,
                            entity.resourceCd!!,
                            entity.resourceName!!,
                            entity.departmentCd!!,
                            entity.perDayExpense!!,
                            entity.remark!!,
                            entity.officeTaskCd!!,
                            entity.clientCd!!,
                            entity.managerCd!!,
                            entity.longitude!!,
                            entity.latitude!!,
                            entity.projectAssignCd
                        )
                        Log.e("ProjectAssignScreen", "Updated-" + i)
                    } else {
                        timeSheetDao.insertProjectAssigningScreen(entity)
                        Log.e("ProjectAssignScreen", "Inserted-" + i)
                    }
                    i += 1
                    // Progress counts processed records; for example, with dataCount 50, after the
                    // 20th record the text reads "20 / 50".
                    PROGRESS_CURRENT = i
                    val notificationManager =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build!!.setContentTitle("Tasks")
                    build!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    // The bar is determinate; its max comes from the dataCount passed to the
                    // constructor, not from the list size.
                    build!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build!!.build())
                }
                // The result is always false, and onPostExecute does not branch on it.
                return false
            }

            override fun onPostExecute(feed: Boolean?) {
                super.onPostExecute(feed)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // Zero max and zero progress remove the bar, leaving only the completion text.
                build!!.setContentText("Download complete")
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, build!!.build())
            }

            init {
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .setContentTitle("Tasks Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // dataCount becomes the total shown in "current / max".
                PROGRESS_MAX = dataCount
            }
        }

        /**
         * Upserts office tasks by officeTaskCd, with the same notification flow and non-null
         * context requirement as the class above.
         */
        class OfficeTaskMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<OfficeTaskMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder?
            private var PROGRESS_MAX = 0
            var PROGRESS_CURRENT = 0
            var i = 0
            private var notificationId = 1
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Only params[0] is read; an empty list goes straight to "Download complete".
             */
            override fun doInBackground(vararg params: ArrayList<OfficeTaskMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()
                for (props in params[0]) {
                    // Null values and the text "null" are stored as empty strings, missing codes as 0
                    val get_OfficeTaskCd: Int
                    // officeTaskCd is the row key and is used as given, with no default.
                    get_OfficeTaskCd = props.officeTaskCd
                    val taskName = props.taskName
                    val get_TaskName =
                        if (taskName != null && !taskName.contentEquals("null")) taskName else ""
                    val remark = props.remark
                    val get_Remark =
                        if (remark != null && !remark.contentEquals("null")) remark else ""
                    val updatedByUser = props.updatedByUser
                    val get_UpdatedByUser =
                        if (updatedByUser != null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val updatedDate = props.updatedDate
                    val get_UpdatedDate =
                        if (updatedDate != null && !updatedDate.contentEquals("null")) updatedDate else ""
                    val get_DepartmentCd: Int?
                    get_DepartmentCd = props.departmentCd ?: 0
                    // A missing active flag is stored as 0.
                    val get_Active: Int?
                    get_Active = props.active ?: 0
                    val entity: OfficeTaskMaster = OfficeTaskMaster(
                        get_OfficeTaskCd,
                        get_TaskName,
                        get_Remark,
                        get_UpdatedByUser,
                        get_UpdatedDate,
                        get_DepartmentCd,
                        get_Active
                    )
                    // Same upsert rule as above: an existing officeTaskCd is updated, otherwise
                    // inserted, so a repeated code keeps its last entry.
                    val is_office_task_master =
                        timeSheetDao.findOffice_TaskMasterByOfficeTaskCd(entity.officeTaskCd)
                    if (is_office_task_master != null) {
                        // The fields were normalized above to "" or 0, so these !! hold;
                        // officeTaskCd, passed last, picks the row.
                        timeSheetDao.updateOfficeTaskMasterByClientCd(
                            entity.taskName!!,
                            entity.remark!!,
                            entity.updatedByUser!!,
                            entity.updatedDate!!,
                            entity.departmentCd!!,
                            entity.active!!,
                            entity.officeTaskCd
                        )
                        Log.e("OfficeTaskMaster", "Updated")
                    } else {
                        timeSheetDao.insertOfficeTaskMaster(entity)
                        Log.e("OfficeTaskMaster", "Inserted")
                    }
                    i += 1
                    PROGRESS_CURRENT = i
                    val notificationManager =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build!!.setContentTitle("Office Tasks Master")
                    build!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    build!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build!!.build())
                }
                return false
            }

            override fun onPostExecute(feed: Boolean?) {
                super.onPostExecute(feed)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // Zero max and zero progress remove the bar, leaving only the completion text.
                build!!.setContentText("Download complete")
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, build!!.build())
            }

            init {
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .setContentTitle("Office Task Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // dataCount becomes the total shown in "current / max".
                PROGRESS_MAX = dataCount
            }
        }
    }
}
