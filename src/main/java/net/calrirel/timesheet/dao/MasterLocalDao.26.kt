package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.TaskAssignStatusMaster

// Background tasks that save master and project data into the local database,
// some of them showing their progress in a notification.
class MasterLocalDao(private val scope: CoroutineScope) {

    private var context: Context? = null

    companion object {

        /**
         * Returns true when at least one voucher entry matches the date, executive and expense
         * category, and false when none do. The context must be non-null here, or the !! throws at
         * construction.
         */
        class CheckDailyExpenseDetailByExecutiveCdAndExpDateAndExpenseCategoryCd internal constructor(private val expDate: String, private val executiveCd: Int, private val expCatCd: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, Boolean>() {
            /**
             * A weak reference keeps this task from holding the context alive. Every later get()!!
             * therefore needs the context to still be reachable when the work runs, or it throws.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)


            override fun doInBackground(vararg integers: Void): Boolean? {
                var isPresent: Boolean? = false
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val voucherEntry = db!!.timeSheetDao().checkVoucherEntryByExecutiveAndDateAndExpenseCategory(expDate, executiveCd, expCatCd)
                if (voucherEntry.count > 0){
                    isPresent = true
                }

                return isPresent
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(integer: Boolean?) {
                super.onPostExecute(integer)
            }
        }

        /**
         * For each item, this posts "local / total" in a notification and writes nothing to the
         * database. It uses the same channel and id 1 as
         * TaskAssignStatusMasterSaveFromServerToLocalDb, so a notification from one replaces the
         * other's.
         */
        class ProjectAssigningScreenCountFromServerToLocalDb internal constructor(dataCount: Int, private val employeeCd: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<ArrayList<ProjectAssigningScreen>, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val CHANNEL_ID = "notify_001"
            private var builder: NotificationCompat.Builder? = null
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            private var PROGRESS_CURRENT: Int = 0
            private var i: Int = 0

            init {

                builder = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Tasks Data Count")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
            }

            fun getPROGRESS_CURRENT(): Int {
                return PROGRESS_CURRENT
            }

            fun setPROGRESS_CURRENT(pROGRESS_CURRENT: Int) {
                this.PROGRESS_CURRENT = pROGRESS_CURRENT
            }

            fun getI(): Int {
                return i
            }

            fun setI(i: Int) {
                this.i = i
            }


            override fun doInBackground(vararg params: ArrayList<ProjectAssigningScreen>): Boolean? {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()

                // Only the first list passed to execute is read. An empty list posts no
                // notification at all.
                for (o in params[0]) {

                    var totalCount = o.count
                    var localCount = "0"

                    // A missing count, or the literal text "null", is shown as 0.
                    if (totalCount == null || totalCount.contentEquals("null")) {
                        totalCount = "0"
                    }
                    // This query depends only on employeeCd and not on the item, so each pass
                    // reads the same local figure and only totalCount changes.
                    val cursor = dao.getProjectAssignScreenTableDataCount(employeeCd)

                    if (cursor.count > 0) {
                        // With several rows the last row's "Count" wins. With no rows, localCount
                        // stays "0".
                        while (cursor.moveToNext()) {
                            // The result must have a column named "Count". Otherwise
                            // getColumnIndex gives -1 and getString fails.
                            val columnIndex = cursor.getColumnIndex("Count")
                            localCount = cursor.getString(columnIndex)
                        }
                    }
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder?.setContentTitle("Tasks Data Count")
                    builder?.setContentText("$localCount / $totalCount")
                    notificationManager.notify(notificationId, builder!!.build())
                }

                // This always returns false, whatever was shown.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
            }
        }

        /**
         * Upserts each status row by taskAssignStatusCd and advances a progress bar against
         * dataCount.
         */
        class TaskAssignStatusMasterSaveFromServerToLocalDb internal constructor(dataCount: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<ArrayList<TaskAssignStatusMaster>, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val CHANNEL_ID = "notify_001"
            private var builder: NotificationCompat.Builder? = null
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            private var PROGRESS_CURRENT: Int = 0
            private var i: Int = 0

            init {

                builder = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Task Assign Status Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setAutoCancel(true)
                }

                notificationId = 1
                PROGRESS_MAX = dataCount
            }

            fun getPROGRESS_CURRENT(): Int {
                return PROGRESS_CURRENT
            }

            fun setPROGRESS_CURRENT(pROGRESS_CURRENT: Int) {
                this.PROGRESS_CURRENT = pROGRESS_CURRENT
            }

            fun getI(): Int {
                return i
            }

            fun setI(i: Int) {
                this.i = i
            }


            override fun doInBackground(vararg params: ArrayList<TaskAssignStatusMaster>): Boolean? {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()

                // Only the first list is read. An empty list leaves the bar unposted, and
                // onPostExecute still shows completion.
                for (o in params[0]) {

                    var taskAssignStatusCode = o.taskAssignStatusCd
                    var taskAssignStatus = o.taskAssignStatus
                    var taskAssignStatusMar = o.taskAssignStatusMar
                    var taskAssignColorCode = o.taskAssignColorCode
                    var taskAssignStatusFlag = o.taskAssignStatusFlag
                    var srNo = o.srNo
                    var remark = o.remark
                    var updatedStatus = o.updatedStatus
                    var updatedByUser = o.updatedByUser
                    var updatedDate = o.updatedDate

                    // Null or the literal "null" becomes "" and null numbers become 0. Because of
                    // this, the !! unwraps in the update call below cannot throw for these fields.
                    if (taskAssignStatus == null || taskAssignStatus.contentEquals("null")) {
                        taskAssignStatus = ""
                    }
                    if (taskAssignStatusMar == null || taskAssignStatusMar.contentEquals("null")) {
                        taskAssignStatusMar = ""
                    }
                    if (taskAssignColorCode == null || taskAssignColorCode.contentEquals("null")) {
                        taskAssignColorCode = ""
                    }
                    if (taskAssignStatusFlag == null) {
                        taskAssignStatusFlag = 0
                    }
                    if (srNo == null) {
                        srNo = 0
                    }
                    if (remark == null || remark.contentEquals("null")) {
                        remark = ""
                    }
                    if (updatedStatus == null || updatedStatus.contentEquals("null")) {
                        updatedStatus = ""
                    }
                    if (updatedByUser == null || updatedByUser.contentEquals("null")) {
                        updatedByUser = ""
                    }
                    if (updatedDate == null || updatedDate.contentEquals("null")) {
                        updatedDate = ""
                    }


                    val master = TaskAssignStatusMaster(
                            taskAssignStatusCode,
                            taskAssignStatus,
                            taskAssignStatusMar,
                            taskAssignColorCode,
                            taskAssignStatusFlag,
                            srNo,
                            remark,
                            updatedStatus,
                            updatedByUser,
                            updatedDate)

                    // Whether a row with this code already exists decides between update and
                    // insert, so codes act as the key.
                    val master_d = dao.findTaskAssignStatusMasterByCd(master.taskAssignStatusCd)

                    if (master_d != null) {

                        dao.updateTaskAssignStatusMasterByCd(
                                master.taskAssignStatus!!,
                                master.taskAssignStatusMar!!,
                                master.taskAssignColorCode!!,
                                master.taskAssignStatusFlag!!,
                                master.srNo!!,
                                master.remark!!,
                                master.updatedStatus!!,
                                master.updatedByUser!!,
                                master.updatedDate!!,
                                master.taskAssignStatusCd)


                        Log.e("TaskAssignStatusType", "Updated")
                    } else {

                        dao.insertTaskAssignStatusMaster(
                                master
                        )

                        Log.e("TaskAssignStatusType", "Inserted")
                    }
                    // i counts finished rows. For example, with dataCount 40, after the third row
                    // the text reads "3 / 40" and the bar is at 3 of 40.
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder?.setContentTitle("TaskAssignStatus Master")
                    builder?.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    builder?.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, builder!!.build())
                }

                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Runs once the loop ends and reuses notification id 1. setProgress(0, 0, false)
             * removes the bar, so only the completion text is left.
             */
            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder?.setContentTitle("TimeSheet Data")
                builder?.setContentText("Download complete")?.setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder?.setAutoCancel(true)
            }
        }

        /**
         * Saves one ProjectAssigningScreen, updating the row with the same id if there is one and
         * inserting it otherwise.
         */
        class Add_Project_AssignedSaveToDb internal constructor(context: Context?, private val scope: CoroutineScope) : AsyncTask<ProjectAssigningScreen, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)


            override fun doInBackground(vararg params: ProjectAssigningScreen): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()
                // Only the first argument is used. Calling execute with no argument makes
                // params[0] throw.
                var o = params[0]
                 // The new object carries the same field values as the one passed in.
                 o = ProjectAssigningScreen(
                        o.id,
                        o.projectAssignCd,
                        o.hours,
                        o.assignDate,
                        o.dailyWatch,
                        o.updatedByUser,
                        o.updatedStatus,
                        o.updatedDate,
                        o.projectCd,
                        o.projectName,
                        o.resourceCd,
                        o.resourceName,
                        o.departmentCd,
                        o.perDayExpense,
                        o.remark,
                        o.officeTaskCd,
                        o.clientCd,
                        o.managerCd,
                        o.longitude,
                        o.latitude)

                // Lookup is by id alone. projectAssignCd is sent to the update as a value, not
                // used to find the row.
                val o_d = dao.findProjectAssigningScreenById(o.id)

                if (o_d != null) {
                    // When a row with this id exists, every field passed to the update below must
                    // be non-null, since each one is unwrapped with !!. Unlike the status master,
                    // no defaults are filled in first.
                    Log.e("Asynchours", o.hours!!)
                    dao.updateProjectAssigningScreenById(o.hours!!, o.assignDate!!, o.dailyWatch!!, o.updatedByUser!!, o.updatedStatus!!, o.updatedDate!!, o.projectCd!!, o.projectName!!, o.resourceCd!!, o.resourceName!!, o.departmentCd!!, o.perDayExpense!!, o.remark!!, o.officeTaskCd!!, o.clientCd!!, o.managerCd!!, o.longitude!!, o.latitude!!, o.projectAssignCd, o.id)
                    Log.e("ProjectAssignScreen", "Updated")
                } else {
                    // The insert path takes the object as it is, so null fields reach the database
                    // only through this branch.
                    dao.insertProjectAssigningScreen(o)
                    Log.e("ProjectAssignScreen", "Inserted")
                }

                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
            }
        }
    }
}
