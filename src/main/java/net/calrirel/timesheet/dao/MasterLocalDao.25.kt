package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.VehicleTypeMaster

/**
 * Holds three background tasks. Each one upserts one kind of master record into the Room database
 * and reports its progress in a notification.
 */
class MasterLocalDao(private var context: Context?, private val scope: CoroutineScope) {

    // Background tasks that save master data received from the server into the local
    // database, while posting progress updates to a notification.
    companion object {

        /**
         * The list to save is params[0]. Each record is looked up by projectCd and then updated in
         * place or inserted. The task always returns false, and onPostExecute never reads that
         * result.
         */
        class ProjectMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<ProjectMaster>, Void, Boolean> {
            /**
             * Kept as a weak reference so the task does not hold the context alive. Every get()!!
             * below needs the context to still be reachable when it runs.
             */
            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            /**
             * All three tasks post under id 1 on channel "notify_001". When more than one runs,
             * they share and overwrite a single notification.
             */
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * The context must be non-null. dataCount sets the progress maximum and is taken as
             * given, not from the list's size. If it differs from the list size, the text shows
             * that mismatch, for example "12 / 10".
             */
            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("Project Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                    }
                this.PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<ProjectMaster>): Boolean {


                // Every database read and write below runs on the AsyncTask worker thread, never
                // on the main thread.
                var remainingAreaMaster = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()




                // With an empty list the loop never runs, no progress is shown, and onPostExecute
                // still reports "Download complete".
                for (data in params[0]) {
                    // projectCd is the lookup key and is passed through without normalizing.
                    var providedProjectCd = data.projectCd
                    var providedProjectName = data.projectName
                    var providedClientName = data.clientName
                    var providedStartDate = data.startDate
                    var providedEndDate = data.endDate
                    var providedActualCost = data.actualCost
                    var providedAssignCost = data.assignCost
                    var providedCompleted = data.completed
                    var providedUpdatedByUser = data.updatedByUser
                    var providedUpdateDate = data.updateDate
                    var providedClientCd = data.clientCd
                    var providedManagerCd = data.managerCd
                    var providedDepartmentCd = data.departmentCd
                    var providedActive = data.active
                    var providedClientCategory = data.clientCategory

                    // A text field holding the literal string "null" is treated the same as a
                    // missing value. Both become "", so stored rows never contain null or "null"
                    // text.
                    if(providedProjectName == null || providedProjectName.contentEquals("null"))
                    {
                        providedProjectName = ""
                    }

                    if(providedClientName == null || providedClientName.contentEquals("null"))
                    {
                        providedClientName = ""
                    }

                    if(providedStartDate == null || providedStartDate.contentEquals("null"))
                    {
                        providedStartDate = ""
                    }

                    if(providedEndDate == null || providedEndDate.contentEquals("null"))
                    {
                        providedEndDate = ""
                    }

                    if(providedActualCost == null || providedActualCost.contentEquals("null"))
                    {
                        providedActualCost = ""
                    }

                    if(providedAssignCost == null || providedAssignCost.contentEquals("null"))
                    {
                        providedAssignCost = ""
                    }

                    if(providedCompleted == null || providedCompleted.contentEquals("null"))
                    {
                        providedCompleted = ""
                    }

                    if(providedUpdatedByUser == null || providedUpdatedByUser.contentEquals("null"))
                    {
                        providedUpdatedByUser = ""
                    }

                    if(providedUpdateDate == null || providedUpdateDate.contentEquals("null"))
                    {
                        providedUpdateDate = ""
                    }

                    // Numeric codes and the active flag default to 0 when missing. This lets the
                    // update call below unwrap them with !!.
                    if(providedClientCd == null)
                        providedClientCd = 0
                    if(providedManagerCd == null)
                        providedManagerCd = 0
                    if(providedDepartmentCd == null)
                        providedDepartmentCd = 0
                    if(providedActive == null)
                        providedActive = 0

                    if(providedClientCategory == null || providedClientCategory.contentEquals("null"))
                    {
                        providedClientCategory = ""
                    }

                    // The record is rebuilt from normalized values. Every field the update below
                    // unwraps with !! was set to a non-null value above.
                    val newData = ProjectMaster(providedProjectCd,providedProjectName,providedClientName,providedStartDate,providedEndDate,providedActualCost,providedAssignCost,providedCompleted,providedUpdatedByUser,providedUpdateDate, providedClientCd,providedManagerCd,providedDepartmentCd,providedActive,providedClientCategory)
                    // An existing row with this projectCd decides whether the record is updated or
                    // inserted. Loading the same list twice therefore updates rows rather than
                    // adding more.
                    var findByClientCd = remainingAreaMaster.findProjectMasterByCd(newData.projectCd)
                    if (findByClientCd != null) {
                        // The last argument, projectCd, selects the row. All other columns are
                        // overwritten with the normalized values.
                        remainingAreaMaster.updateProjectMasterByClientCd(
                            newData.projectName!!,
                            newData.clientName!!,
                            newData.startDate!!,
                            newData.endDate!!,
                            newData.actualCost!!,
                            newData.assignCost!!,
                            newData.completed!!,
                            newData.updatedByUser!!,
                            newData.updateDate!!,
                            newData.clientCd!!,
                            newData.managerCd!!,
                            newData.departmentCd!!,
                            newData.active!!,
                            newData.clientCategory!!,
                            newData.projectCd
                        )
                        Log.e("ProjectMaster", "Updated")
                    } else {
                        remainingAreaMaster.insertProjectMaster(newData)
                        Log.e("ProjectMaster", "Inserted")
                    }

                    // i counts records processed so far, starting at 1 after the first one.
                    // Example: with dataCount 40, the tenth record shows "10 / 40" and fills the
                    // bar to a quarter.
                    PROGRESS_CURRENT = ++i
                    // The notification is re-posted after every record under the same id, so it
                    // updates in place instead of stacking.
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("Project Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        // Determinate progress: max is dataCount and current is the number of
                        // records handled so far.
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }

            /**
             * Runs on the main thread after the loop finishes, then switches the notification to
             * its completed state.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {

                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                }
            }
        }

        /**
         * Same flow as the project task, keyed on vehicleType_Cd. Missing or "null" text fields
         * become "".
         */
        class VehicleMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<VehicleTypeMaster>, Void, Boolean> {
            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder

            override fun onPreExecute() {
                super.onPreExecute()
            }

            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("VehicleType Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                        // Lets the user dismiss the notification by tapping it.
                        setAutoCancel(true)
                    }
                this.PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<VehicleTypeMaster>): Boolean {


                // Database access runs on the worker thread.
                var masterDonstraction = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()

                for (data in params[0]) {
                    var providedVehicleType_Cd = data.vehicleType_Cd
                    var providedVehicleType = data.vehicleType
                    var providedVehicleTypeMar = data.vehicleTypeMar
                    var providedRate = data.rate
                    // Despite the local name, this holds updatedStatus and is passed on as that
                    // field.
                    var providedProviderCount = data.updatedStatus
                    var providedUpdatedByUser = data.updatedByUser
                    var providedUpdatedDate = data.updatedDate

                    // A literal "null" string counts as missing, the same as null.
                    if(providedVehicleType == null || providedVehicleType.contentEquals("null"))
                    {
                        providedVehicleType = ""
                    }

                    if(providedVehicleTypeMar == null || providedVehicleTypeMar.contentEquals("null"))
                    {
                        providedVehicleTypeMar = ""
                    }

                    if(providedRate == null || providedRate.contentEquals("null"))
                    {
                        providedRate = ""
                    }

                    if(providedProviderCount == null || providedProviderCount.contentEquals("null"))
                    {
                        providedProviderCount = ""
                    }

                    if(providedUpdatedByUser == null || providedUpdatedByUser.contentEquals("null"))
                    {
                        providedUpdatedByUser = ""
                    }

                    if(providedUpdatedDate == null || providedUpdatedDate.contentEquals("null"))
                    {
                        providedUpdatedDate = ""
                    }

                    // Every field except the key is non-null here, which the !! in the update call
                    // relies on.
                    val newData = VehicleTypeMaster(
                        providedVehicleType_Cd,
                        providedVehicleType,
                        providedVehicleTypeMar,
                        providedRate,
                        providedProviderCount,
                        providedUpdatedByUser,
                        providedUpdatedDate
                    )

                    // Upsert keyed on vehicleType_Cd: an existing row is updated, otherwise a new
                    // one is inserted.
                    var findByClientCd =
                        masterDonstraction.findVehicleMasterByCd(newData.vehicleType_Cd)
                    if (findByClientCd != null) {
                        masterDonstraction.updateVehicleMasterByCd(
                            newData.vehicleType!!,
                            newData.vehicleTypeMar!!,
                            newData.rate!!,
                            newData.updatedStatus!!,
                            newData.updatedByUser!!,
                            newData.updatedDate!!,
                            newData.vehicleType_Cd
                        )
                        Log.e("VehicleMaster", "Updated")
                    } else {
                        masterDonstraction.insertVehicleMaster(newData)
                        Log.e("VehicleMaster", "Inserted")
                    }

                    // Example: the third record of 8 shows "3 / 8".
                    PROGRESS_CURRENT = ++i
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("VehicleType Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {

                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                    build.setAutoCancel(true)
                }
            }
        }

        /**
         * Same flow again, keyed on reqTypeCd, with five text fields normalized to "".
         */
        class RequirementTypeMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<RequirementTypeMaster>, Void, Boolean> {

            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder
            override fun onPreExecute() {
                super.onPreExecute()
            }

            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("Requirement Type Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                        setAutoCancel(true)
                    }
                this.PROGRESS_MAX = dataCount
            }
            override fun doInBackground(vararg params: ArrayList<RequirementTypeMaster>): Boolean {

                // Database access runs on the worker thread.
                var masterDonstraction = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()

                for (data in params[0]) {
                    var providedreqTypeCd = data.reqTypeCd
                    var providedreqType = data.reqType
                    var providedremark = data.remark
                    var providedupdatedStatus = data.updatedStatus
                    var providedupdatedByUser = data.updatedByUser
                    var providedupdatedDate = data.updatedDate

                    // A literal "null" string counts as missing, the same as null.
                    if(providedreqType == null || providedreqType.contentEquals("null"))
                    {
                        providedreqType = ""
                    }

                    if(providedremark == null || providedremark.contentEquals("null"))
                    {
                        providedremark = ""
                    }

                    if(providedupdatedStatus == null || providedupdatedStatus.contentEquals("null"))
                    {
                        providedupdatedStatus = ""
                    }

                    if(providedupdatedByUser == null || providedupdatedByUser.contentEquals("null"))
                    {
                        providedupdatedByUser = ""
                    }

                    if(providedupdatedDate == null || providedupdatedDate.contentEquals("null"))
                    {
                        providedupdatedDate = ""
                    }

                    // Every field except reqTypeCd is non-null here, which the !! in the update
                    // call relies on.
                    val newData = RequirementTypeMaster(providedreqTypeCd,providedreqType,providedremark,providedupdatedStatus,providedupdatedByUser,providedupdatedDate)

                    // Upsert keyed on reqTypeCd: an existing row is updated, otherwise a new one
                    // is inserted.
                    var findByClientCd =
                        masterDonstraction.findReqTypeMasterByCd(newData.reqTypeCd)
                    if (findByClientCd != null) {
                        masterDonstraction.updateReqTypeMasterByCd(
                            newData.reqType!!,
                            newData.remark!!,
                            newData.updatedStatus!!,
                            newData.updatedByUser!!,
                            newData.updatedDate!!,
                            newData.reqTypeCd
                        )
                        Log.e("RequirementType", "Updated")
                    } else {
                        masterDonstraction.insertReqTypeMaster(newData)
                        Log.e("RequirementType", "Inserted")
                    }

                    // The count shown after each record, for example "5 / 20" after the fifth of
                    // 20.
                    PROGRESS_CURRENT = ++i
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("Requirement Type Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {
                    // The title changes from the in-progress title to "Requirement Type Data" once
                    // saving finishes.
                    build.setContentTitle("Requirement Type Data")
                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                    build.setAutoCancel(true)
                }
            }
        }
    }
}
