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
import net.calrirel.timesheet.model.ExecutiveMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster

// Background tasks that save executive and expense category master data into the local
// database and report progress.
class MasterLocalDao(
    private var context: Context?,
    private val scope: CoroutineScope
) {
    companion object {
        /*****************************************************************************************
         * Insertion of Executive Master To Room Database
         ***********************************************************************************************/
        class ExecutiveMasterSaveToDb(
            activity: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<ArrayList<ExecutiveMaster>, Void, Boolean>() {
            /**
             * activity!! throws at construction if no context is given. Only a weak reference is
             * kept, so the context can be collected while the task runs.
             */
            private val activityReference: WeakReference<Context> = WeakReference<Context>(activity!!)

            override fun doInBackground(vararg params: ArrayList<ExecutiveMaster>): Boolean {
                // This runs on the background thread. get()!! throws if the context has been
                // collected before this point, and db!! throws if no database is returned.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val dao = db!!.timeSheetDao()
                // Only the first list passed to execute is read, and any further lists are
                // ignored. An empty list writes nothing.
                for (executiveMaster in params[0]) {
                    val executiveCd = executiveMaster.executiveCd
                    val executiveName = executiveMaster.executiveName
                    val mobileNo = executiveMaster.mobileNo
                    val designation = executiveMaster.designation
                    val exeType = executiveMaster.exeType
                    val salary = executiveMaster.salary
                    val perHouseWithMB = executiveMaster.perHouseWithMB
                    val perHouseWithoutMB = executiveMaster.perHouseWithoutMB
                    val joiningDate = executiveMaster.joiningDate
                    val leavingDate = executiveMaster.leavingDate
                    val updateByUser = executiveMaster.updateByUser
                    val updatedDate = executiveMaster.updatedDate
                    val mobileNo2 = executiveMaster.mobileNo2
                    val empStatus = executiveMaster.empStatus
                    val area = executiveMaster.area
                    val remark = executiveMaster.remark
                    val siteName = executiveMaster.siteName
                    val siteCd = executiveMaster.siteCd
                    val surveyDate = executiveMaster.surveyDate
                    val email = executiveMaster.email
                    val grade = executiveMaster.grade
                    val attendance = executiveMaster.attendance
                    val address = executiveMaster.address
                    val downloadTime = executiveMaster.downloadTime
                    val updatedStatus = executiveMaster.updatedStatus
                    val serverExecutiveCd = executiveMaster.serverExecutiveCd
                    val electionName = executiveMaster.electionName
                    val userName = executiveMaster.userName
                    val password = executiveMaster.password
                    val birthDate = executiveMaster.birthDate
                    val age = executiveMaster.age
                    val designationCd = executiveMaster.designationCd
                    val departmentCd = executiveMaster.departmentCd

                    // Both a real null and the literal text "null" become an empty string, and
                    // null numbers become 0. For example, an executiveName of "null" is stored as
                    // "". After this, no field of the new object is null.
                    val newExecutiveMaster = ExecutiveMaster(
                        executiveCd,
                        if (executiveName == null || executiveName.contentEquals("null")) "" else executiveName,
                        if (mobileNo == null || mobileNo.contentEquals("null")) "" else mobileNo,
                        if (designation == null || designation.contentEquals("null")) "" else designation,
                        if (exeType == null || exeType.contentEquals("null")) "" else exeType,
                        if (salary == null || salary.contentEquals("null")) "" else salary,
                        perHouseWithMB ?: 0,
                        perHouseWithoutMB ?: 0,
                        if (joiningDate == null || joiningDate.contentEquals("null")) "" else joiningDate,
                        if (leavingDate == null || leavingDate.contentEquals("null")) "" else leavingDate,
                        if (updateByUser == null || updateByUser.contentEquals("null")) "" else updateByUser,
                        if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate,
                        if (mobileNo2 == null || mobileNo2.contentEquals("null")) "" else mobileNo2,
                        if (empStatus == null || empStatus.contentEquals("null")) "" else empStatus,
                        if (area == null || area.contentEquals("null")) "" else area,
                        if (remark == null || remark.contentEquals("null")) "" else remark,
                        if (siteName == null || siteName.contentEquals("null")) "" else siteName,
                        siteCd ?: 0,
                        if (surveyDate == null || surveyDate.contentEquals("null")) "" else surveyDate,
                        if (email == null || email.contentEquals("null")) "" else email,
                        if (grade == null || grade.contentEquals("null")) "" else grade,
                        if (attendance == null || attendance.contentEquals("null")) "" else attendance,
                        if (address == null || address.contentEquals("null")) "" else address,
                        if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime,
                        if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus,
                        serverExecutiveCd ?: 0,
                        if (electionName == null || electionName.contentEquals("null")) "" else electionName,
                        if (userName == null || userName.contentEquals("null")) "" else userName,
                        if (password == null || password.contentEquals("null")) "" else password,
                        if (birthDate == null || birthDate.contentEquals("null")) "" else birthDate,
                        age ?: 0,
                        designationCd ?: 0,
                        departmentCd ?: 0
                    )

                    // check if executive exists
                    if (dao.findExecutiveMasterByExecutiveCd(newExecutiveMaster.executiveCd) != null) {
                        // Every !! here is satisfied by the object built above, since it has no
                        // nulls left. The row is matched on executiveCd, which is the last
                        // argument, and every other column is overwritten.
                        dao.updateExecutiveMasterByClientCd(
                            newExecutiveMaster.executiveName!!,
                            newExecutiveMaster.mobileNo!!,
                            newExecutiveMaster.designation!!,
                            newExecutiveMaster.exeType!!,
                            newExecutiveMaster.salary!!,
                            newExecutiveMaster.perHouseWithMB!!,
                            newExecutiveMaster.perHouseWithoutMB!!,
                            newExecutiveMaster.joiningDate!!,
                            newExecutiveMaster.leavingDate!!,
                            newExecutiveMaster.updateByUser!!,
                            newExecutiveMaster.updatedDate!!,
                            newExecutiveMaster.mobileNo2!!,
                            newExecutiveMaster.empStatus!!,
                            newExecutiveMaster.area!!,
                            newExecutiveMaster.remark!!,
                            newExecutiveMaster.siteName!!,
                            newExecutiveMaster.siteCd!!,
                            newExecutiveMaster.surveyDate!!,
                            newExecutiveMaster.email!!,
                            newExecutiveMaster.grade!!,
                            newExecutiveMaster.attendance!!,
                            newExecutiveMaster.address!!,
                            newExecutiveMaster.downloadTime!!,
                            newExecutiveMaster.updatedStatus!!,
                            newExecutiveMaster.serverExecutiveCd!!,
                            newExecutiveMaster.electionName!!,
                            newExecutiveMaster.userName!!,
                            newExecutiveMaster.password!!,
                            newExecutiveMaster.birthDate!!,
                            newExecutiveMaster.age!!,
                            newExecutiveMaster.designationCd!!,
                            newExecutiveMaster.departmentCd!!,
                            newExecutiveMaster.executiveCd
                        )
                        Log.e("ExecutiveMaster", "Updated")
                    } else {
                        // This path is taken only when no row with this executiveCd exists yet.
                        dao.insertExecutiveMaster(newExecutiveMaster)
                        Log.e("ExecutiveMaster", "Inserted")
                    }
                }


                // This always returns false, whether rows were inserted, updated or none at all.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }
        }

        /**
         * This saves expense category rows and shows one progress notification. The notification
         * advances per row and is marked complete at the end.
         */
        class ExpenseCategoryMasterSaveFromServerToLocalDb(
            dataCount: Int,
            activity: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<ArrayList<ExpenseCategoryMaster>, Void, Boolean>() {
            /**
             * This counts the rows handled so far, and PROGRESS_CURRENT mirrors it after each row.
             */
            var i = 0
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)

            private val CHANNEL_ID = "notify_001"  //  should be unique
            /**
             * The same id is used for every notify call, so each update replaces the one
             * notification rather than adding a new one.
             */
            private var notificationId = 1
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            private var build: NotificationCompat.Builder

            init {

                // One builder is created here and mutated in place by later updates, so settings
                // not overwritten later, such as the icon and priority, carry through.
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Expense Category Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }
                // The total comes from the caller's dataCount, not from the list size. With
                // dataCount 10, the fourth row shows "4 / 10" and a bar at 40%.
                PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<ExpenseCategoryMaster>): Boolean {
                // get()!! and db!! throw if the context is gone or no database is returned.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val dao = db!!.timeSheetDao()

                for (expenseCategoryMaster in params[0]) {
                    val expCatCd = expenseCategoryMaster.expCatCd
                    val expCatName = expenseCategoryMaster.expCatName
                    val remark = expenseCategoryMaster.remark
                    val downloadTime = expenseCategoryMaster.downloadTime
                    val updatedStatus = expenseCategoryMaster.updatedStatus
                    val updatedByUser = expenseCategoryMaster.updatedByUser
                    val updatedDate = expenseCategoryMaster.updatedDate

                    // This uses the same rule as for executives: null or the text "null" becomes
                    // "". That keeps the !! in the update call from throwing.
                    val newExpenseCategoryMaster = ExpenseCategoryMaster(
                        expCatCd,
                        if (expCatName == null || expCatName.contentEquals("null")) "" else expCatName,
                        if (remark == null || remark.contentEquals("null")) "" else remark,
                        if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime,
                        if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus,
                        if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser,
                        if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
                    )
                    // check if expense category exists
                    if (dao.findExpenseCategoryMasterByExecutiveCd(newExpenseCategoryMaster.expCatCd) != null) {
                        // The row is matched on expCatCd, which is the last argument, and the
                        // other six columns are overwritten.
                        dao.updateExpenseCategoryMasterByClientCd(
                            newExpenseCategoryMaster.expCatName!!,
                            newExpenseCategoryMaster.remark!!,
                            newExpenseCategoryMaster.downloadTime!!,
                            newExpenseCategoryMaster.updatedStatus!!,
                            newExpenseCategoryMaster.updatedByUser!!,
                            newExpenseCategoryMaster.updatedDate!!,
                            newExpenseCategoryMaster.expCatCd
                        )
                        Log.e("ExpenseCategoryMaster", "Updated")
                    } else {
                        // This path is taken only when the lookup by expCatCd finds no row.
                        dao.insertExpenseCategoryMaster(newExpenseCategoryMaster)
                        Log.e("ExpenseCategoryMaster", "Inserted")
                    }
                    ++i
                    PROGRESS_CURRENT = i
                    // The notification is rebuilt and posted once per row, on the background
                    // thread.
                    val notificationManager: NotificationManagerCompat =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build.apply {
                        setContentTitle("Expense Category Master")
                        setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                        // The last argument false keeps the bar determinate, so it shows the real
                        // position.
                        setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    }
                    notificationManager.notify(notificationId, build.build())
                }
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Update notification to show the task has completed and clear the progress bar.
                val notificationManager: NotificationManagerCompat =
                    NotificationManagerCompat.from(activityReference.get()!!)

                // The title stays at whatever it was last set to. If the list was empty, that is
                // still the initial "Expense Category Master Download".
                build.apply {setContentText("Download complete").setProgress(0, 0, false)}
                // The same notificationId replaces the progress notification instead of adding a
                // second one.
                notificationManager.notify(notificationId, build.build())

            }
        }

    }
}
