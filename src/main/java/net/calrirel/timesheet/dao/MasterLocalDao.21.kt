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
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ElectionMaster
import net.calrirel.timesheet.model.EmployeeMaster

class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {
    // Background tasks that copy master data from the server into the local database
    // and report their progress in notifications.
    companion object {
        /**
         * Copies one list of DepartmentMaster rows into the local database. It posts a progress
         * notification after each row and a completion notification at the end.
         */
        class DepartmentMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<ArrayList<DepartmentMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            var i: Int
            override fun doInBackground(vararg params: ArrayList<DepartmentMaster>): Boolean? {
                // This runs off the main thread, so Room is queried here rather than on the UI
                // thread.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                for (departmentMaster in params[0]) {
                    // String fields that are null or the literal text "null" are stored as "". The
                    // check is case-sensitive, so "NULL" is kept as it is.
                    val deptMaster = DepartmentMaster(
                            departmentMaster.departmentCd,
                            if (departmentMaster.departmentName == null || departmentMaster.departmentName!!.contentEquals("null")) "" else departmentMaster.departmentName!!,
                            if (departmentMaster.remarks == null || departmentMaster.remarks!!.contentEquals("null")) "" else departmentMaster.remarks!!,
                            if (departmentMaster.updatedByUser == null || departmentMaster.updatedByUser!!.contentEquals("null")) "" else departmentMaster.updatedByUser!!,
                            if (departmentMaster.updatedDate == null || departmentMaster.updatedDate!!.contentEquals("null")) "" else departmentMaster.updatedDate!!
                    )
                    // This is an upsert keyed by departmentCd. A code already in the table has its
                    // other columns overwritten, and a new code is inserted. Rows missing from the
                    // server list are left in place.
                    if (timeSheetDao.findDepartmentMasterByDepartmentCd(deptMaster.departmentCd) != null) {
                        timeSheetDao.updateDepartmentMasterByDepartmentCd(deptMaster.departmentName!!, deptMaster.remarks!!, deptMaster.updatedByUser!!, deptMaster.updatedDate!!, deptMaster.departmentCd)
                        Log.e("DepartmentMaster", "Updated")
                    } else {
                        timeSheetDao.insertDepartmentMaster(deptMaster)
                        Log.e("DepartmentMaster", "Inserted")
                    }
                    // PROGRESS_MAX comes from the dataCount passed in, not from the list size.
                    // With dataCount 20, the third row shows "3 / 20". A list longer than
                    // dataCount pushes the count past the maximum.
                    PROGRESS_CURRENT = ++i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Department Master")
                    build.setContentText(PROGRESS_CURRENT.toString() + " / " + PROGRESS_MAX)
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    // notificationId is 1 in both master tasks, so every update replaces the same
                    // notification. A department task and an election task running together
                    // overwrite each other's progress.
                    notificationManager.notify(notificationId, build.build())
                }
                // This always returns false, and onPostExecute never reads the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // setProgress(0, 0, false) removes the progress bar, leaving only the completion
                // text.
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                // Only a weak reference to the context is held. Every get()!! here and in the
                // other methods throws if the context has been collected before that point.
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
                // The builder is created once and reused for every notify call, so later setters
                // change all notifications posted after them. The title is replaced with
                // "Department Master" on the first row.
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).also {
                    it.setContentTitle("Department Master Download")
                    it.setContentText("Download in progress")
                    it.setSmallIcon(R.drawable.ic_download_notification)
                    it.priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
                i = 0
            }
        }

        /**
         * This is the election counterpart of the department task. It uses the same channel and
         * notification id, so both share one notification slot.
         */
        class ElectionMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<ArrayList<ElectionMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            var i: Int
            override fun doInBackground(vararg params: ArrayList<ElectionMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                for (electionMaster in params[0]) {
                    // Nullable strings and the literal "null" become "", as in the department
                    // task. A null acNo is stored as 0.
                    val electMaster = ElectionMaster(
                            electionMaster.electionCd,
                            if (electionMaster.electionName == null || electionMaster.electionName!!.contentEquals("null")) "" else electionMaster.electionName!!,
                            if (electionMaster.description == null || electionMaster.description!!.contentEquals("null")) "" else electionMaster.description!!,
                            if (electionMaster.area == null || electionMaster.area!!.contentEquals("null")) "" else electionMaster.area!!,
                            if (electionMaster.remark == null || electionMaster.remark!!.contentEquals("null")) "" else electionMaster.remark!!,
                            if (electionMaster.updateByUser == null || electionMaster.updateByUser!!.contentEquals("null")) "" else electionMaster.updateByUser!!,
                            if (electionMaster.updatedDate == null || electionMaster.updatedDate!!.contentEquals("null")) "" else electionMaster.updatedDate!!,
                            if (electionMaster.acNo == null) 0 else electionMaster.acNo!!,
                            if (electionMaster.serverName == null || electionMaster.serverName!!.contentEquals("null")) "" else electionMaster.serverName!!,
                            if (electionMaster.serverId == null || electionMaster.serverId!!.contentEquals("null")) "" else electionMaster.serverId!!,
                            if (electionMaster.serverPwd == null || electionMaster.serverPwd!!.contentEquals("null")) "" else electionMaster.serverPwd!!,
                            if (electionMaster.DBName == null || electionMaster.DBName!!.contentEquals("null")) "" else electionMaster.DBName!!,
                            if (electionMaster.destinationServerName == null || electionMaster.destinationServerName!!.contentEquals("null")) "" else electionMaster.destinationServerName!!,
                            if (electionMaster.destinationServerId == null || electionMaster.destinationServerId!!.contentEquals("null")) "" else electionMaster.destinationServerId!!,
                            if (electionMaster.destinationServerPwd == null || electionMaster.destinationServerPwd!!.contentEquals("null")) "" else electionMaster.destinationServerPwd!!,
                            if (electionMaster.destinationDBName == null || electionMaster.destinationDBName!!.contentEquals("null")) "" else electionMaster.destinationDBName!!
                    )
                    // This is an upsert keyed by electionCd. An existing row has every other
                    // column replaced with the normalized server values.
                    if (timeSheetDao.findElectionMasterByElectionCd(electMaster.electionCd) != null) {
                        timeSheetDao.updateElectionMasterByClientCd(
                                electMaster.electionName!!,
                                electMaster.description!!,
                                electMaster.area!!,
                                electMaster.remark!!,
                                electMaster.updateByUser!!,
                                electMaster.updatedDate!!,
                                electMaster.acNo!!,
                                electMaster.serverName!!,
                                electMaster.serverId!!,
                                electMaster.serverPwd!!,
                                electMaster.DBName!!,
                                electMaster.destinationServerName!!,
                                electMaster.destinationServerId!!,
                                electMaster.destinationServerPwd!!,
                                electMaster.destinationDBName!!,
                                electMaster.electionCd
                        )
                        Log.e("ElectionMaster", "Updated")
                    } else {
                        timeSheetDao.insertElectionMaster(electMaster)
                        Log.e("ElectionMaster", "Inserted")
                    }
                    // The counter works as in the department task: with dataCount 5, the second
                    // row shows "2 / 5".
                    PROGRESS_CURRENT = ++i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Election Master")
                    build.setContentText(PROGRESS_CURRENT.toString() + " / " + PROGRESS_MAX)
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build.build())
                }
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).also {
                    it.setContentTitle("Election Master Download")
                    it.setContentText("Download in progress")
                    it.setSmallIcon(R.drawable.ic_download_notification)
                    it.priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
                i = 0
            }
        }

        /**
         * Updates the photo and audit fields of one employee that is already stored locally. It
         * never inserts, and it posts no notification.
         */
        class EmployeeMasterProfileImageSaveToDb(context: Context?, scope: CoroutineScope) : AsyncTask<EmployeeMaster?, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope

            override fun doInBackground(vararg params: EmployeeMaster?): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                val empMaster = params[0]
                // Only params[0] is used, and a null argument throws here. Unlike the master
                // tasks, the text matched here is upper-case "NULL", so lower-case "null" is
                // stored unchanged.
                val employeeMaster = EmployeeMaster(empMaster!!.id,
                        if (empMaster.profilePhoto == null || empMaster.profilePhoto!!.contentEquals("NULL")) "" else empMaster.profilePhoto!!,
                        empMaster.employeeCd,
                        if (empMaster.updatedByUser == null || empMaster.updatedByUser!!.contentEquals("NULL")) "" else empMaster.updatedByUser!!,
                        if (empMaster.updatedDate == null || empMaster.updatedDate!!.contentEquals("NULL")) "" else empMaster.updatedDate!!)
                // An id not found locally is skipped without an insert. The employee row must
                // already exist for the photo to be saved.
                if (timeSheetDao.findEmployeeMasterById(employeeMaster.id) != null) {
                    // Only the profile photo and audit columns change. employeeCd is passed to the
                    // constructor but is not written back.
                    timeSheetDao.updateEmployeeProfileImage(employeeMaster.id, employeeMaster.profilePhoto!!, employeeMaster.updatedByUser!!, employeeMaster.updatedDate!!)
                    Log.d("Employee Master", "Updated")
                }
                // This always returns false, and onPostExecute ignores it.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

            }

            init {
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
            }
        }
    }
}
