package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.AllTableDateTime
import net.calrirel.timesheet.model.DailyExpenseDetails

class MasterLocalDao(private val scope: CoroutineScope) {

    private lateinit var context: Context

    companion object {
        // Saves downloaded expense records into the local database and shows the progress in a notification.
        class DailyExpenseDetailsSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope)
            : AsyncTask<ArrayList<DailyExpenseDetails>, Void?, Boolean?>() {
            /**
             * The task keeps only a weak reference to avoid holding an Activity or other context
             * for the length of the download.
             */
            private val activityReference: WeakReference<Context>
            private val CHANNEL_ID: String = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            var PROGRESS_CURRENT: Int = 0
            private val scope: CoroutineScope = scope
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Running count of processed records, copied into PROGRESS_CURRENT after each one.
             */
            var i = 0
            override fun doInBackground(vararg params: ArrayList<DailyExpenseDetails>): Boolean? {
                // The database and DAO are opened inside doInBackground, so every query and write
                // in the loop runs off the main thread.
                var timeSheetDao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                // The user row is read once and its userType decides, for every record, whether
                // the sync time is written.
                var user = timeSheetDao.userDetail
                // The count is read once before the loop and never refreshed. When it starts at
                // zero, every record for a privileged user takes the insert branch below, not just
                // the first.
                var allTableDateTimeCount = timeSheetDao.findAllTableDateTimeByTableName("DailyExpenseDetails").count
                // Only the first list passed to execute is processed. An empty list skips all
                // database work and goes straight to the "Download complete" notification.
                for (daily_expense_detail in params[0]) {
                    var expDetCd: Int = daily_expense_detail.expDetCd
                    var expDate: String? = daily_expense_detail.expDate
                    var executiveCd: Int? = daily_expense_detail.executiveCd
                    var projectCd: Int? = daily_expense_detail.projectCd
                    var expCatCd: Int? = daily_expense_detail.expCatCd
                    var expAmount: String? = daily_expense_detail.expAmount
                    var remark1: String? = daily_expense_detail.remark1
                    var remark2: String? = daily_expense_detail.remark2
                    var remark3: String? = daily_expense_detail.remark3
                    var downloadTime: String? = daily_expense_detail.downloadTime
                    var updatedStatus: String? = daily_expense_detail.updatedStatus
                    var updatedByUser: String? = daily_expense_detail.updatedByUser
                    var updatedDate: String? = daily_expense_detail.updatedDate
                    var officeTaskCd: Int? = daily_expense_detail.officeTaskCd
                    var inTime: String? = daily_expense_detail.inTime
                    var outTime: String? = daily_expense_detail.outTime
                    var taskName: String? = daily_expense_detail.taskName
                    var startLongitude: String? = daily_expense_detail.startLongitude
                    var startLatitude: String? = daily_expense_detail.startLatitude
                    var endLongitude: String? = daily_expense_detail.endLongitude
                    var endLatitude: String? = daily_expense_detail.endLatitude
                    var voucherAmount: String? = daily_expense_detail.voucherAmount
                    var vehicleTypeCd: Int? = daily_expense_detail.vehicleTypeCd
                    var startKM: String? = daily_expense_detail.startKM
                    var endKM: String? = daily_expense_detail.endKM
                    var image1: String? = daily_expense_detail.image1
                    var image2: String? = daily_expense_detail.image2
                    var description: String? = daily_expense_detail.description
                    var approver1: Int? = daily_expense_detail.approver1
                    var approver2: Int? = daily_expense_detail.approver2
                    var approver3: Int? = daily_expense_detail.approver3
                    var voucherStatus: Int? = daily_expense_detail.voucherStatus
                    var vehicleRate: String? = daily_expense_detail.vehicleRate
                    var clientCd: Int? = daily_expense_detail.clientCd
                    var managerCd: Int? = daily_expense_detail.managerCd
                    var prepaidCardFlag: Int? = daily_expense_detail.prepaidCardFlag

                    // expDate is blanked when it is null or the text "NULL". The text fields below
                    // are blanked when null or the text "null".
                    if (expDate == null || expDate.contentEquals("NULL")) {
                        expDate = ""
                    }
                    // Missing numeric codes are stored as 0 so that the non-null update and insert
                    // paths always receive a value.
                    if (executiveCd == null) {
                        executiveCd = 0
                    }
                    if (projectCd == null) {
                        projectCd = 0
                    }
                    if (expCatCd == null) {
                        expCatCd = 0
                    }
                    if (expAmount == null || expAmount.contentEquals("null")) {
                        expAmount = ""
                    }
                    if (remark1 == null || remark1.contentEquals("null")) {
                        remark1 = ""
                    }
                    if (remark2 == null || remark2.contentEquals("null")) {
                        remark2 = ""
                    }
                    if (remark3 == null || remark3.contentEquals("null")) {
                        remark3 = ""
                    }
                    if (downloadTime == null || downloadTime.contentEquals("null")) {
                        downloadTime = ""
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
                    if (officeTaskCd == null) {
                        officeTaskCd = 0
                    }
                    if (inTime == null || inTime.contentEquals("null")) {
                        inTime = ""
                    }
                    if (outTime == null || outTime.contentEquals("null")) {
                        outTime = ""
                    }
                    if (taskName == null || taskName.contentEquals("null")) {
                        taskName = ""
                    }
                    if (startLongitude == null || startLongitude.contentEquals("null")) {
                        startLongitude = ""
                    }
                    if (startLatitude == null || startLatitude.contentEquals("null")) {
                        startLatitude = ""
                    }
                    if (endLongitude == null || endLongitude.contentEquals("null")) {
                        endLongitude = ""
                    }
                    if (endLatitude == null || endLatitude.contentEquals("null")) {
                        endLatitude = ""
                    }
                    if (voucherAmount == null || voucherAmount.contentEquals("null")) {
                        voucherAmount = ""
                    }
                    if (vehicleTypeCd == null) {
                        vehicleTypeCd = 0
                    }
                    if (startKM == null || startKM.contentEquals("null")) {
                        startKM = ""
                    }
                    if (endKM == null || endKM.contentEquals("null")) {
                        endKM = ""
                    }
                    if (image1 == null || image1.contentEquals("null")) {
                        image1 = ""
                    }
                    if (image2 == null || image2.contentEquals("null")) {
                        image2 = ""
                    }
                    if (description == null || description.contentEquals("null")) {
                        description = ""
                    }
                    if (approver1 == null) {
                        approver1 = 0
                    }
                    if (approver2 == null) {
                        approver2 = 0
                    }
                    if (approver3 == null) {
                        approver3 = 0
                    }
                    if (voucherStatus == null) {
                        voucherStatus = 0
                    }
                    if (vehicleRate == null || vehicleRate.contentEquals("null")) {
                        vehicleRate = ""
                    }
                    if (clientCd == null) {
                        clientCd = 0
                    }
                    if (managerCd == null) {
                        managerCd = 0
                    }
                    if (prepaidCardFlag == null) {
                        prepaidCardFlag = 0
                    }

                    var image1Flag = ""
                    if (!TextUtils.isEmpty(image1)) {
                        image1Flag = if (!URLUtil.isValidUrl(image1)) "Y" else "I"
                    }
                    var image2Flag = ""
                    if (!TextUtils.isEmpty(image2)) {
                        image2Flag = if (!URLUtil.isValidUrl(image2)) "Y" else "I"
                    }


                    // The imageFlag1 and imageFlag2 slots take the flags computed above, not
                    // values from the downloaded record.
                    var daily_expense_detail_temp = DailyExpenseDetails(expDetCd, expDate, executiveCd, projectCd,
                        expCatCd, expAmount, remark1, remark2,remark3, downloadTime, updatedStatus, updatedByUser,
                        updatedDate, officeTaskCd, inTime, outTime, taskName, startLongitude, startLatitude,
                        endLongitude, endLatitude, voucherAmount, vehicleTypeCd, startKM, endKM,image1, image1Flag,
                        image2, image2Flag,description,approver1, approver2, approver3, voucherStatus,vehicleRate,
                        clientCd, managerCd,prepaidCardFlag)


                    // Records are matched to local rows by expDetCd. An existing row is deleted
                    // when the incoming updatedStatus is "Del" and overwritten otherwise. A record
                    // with no local row is always inserted, whatever its status.
                    var dailyExpenseDetailTemp = timeSheetDao.findDailyExpenseDetailByExpDetCd(daily_expense_detail_temp.expDetCd)
                    if (dailyExpenseDetailTemp != null) {
                        if (daily_expense_detail_temp.updatedStatus.equals("Del")) {
                            timeSheetDao.deleteVouchers_Del(daily_expense_detail_temp.expDetCd)
                            Log.e("DailyExpenseDetail", "Deleted")
                        } else {
                            // Every nullable field was given a default ("" or 0) above, and these
                            // !! assertions depend on that. Dropping one of those defaults would
                            // make this call throw for records where the field is missing.
                            timeSheetDao.updateDailyExpenseDetailsByCd(daily_expense_detail_temp.expDate!!, daily_expense_detail_temp.executiveCd!!, daily_expense_detail_temp.projectCd!!,
                                daily_expense_detail_temp.expCatCd!!, daily_expense_detail_temp.expAmount!!, daily_expense_detail_temp.remark1!!,daily_expense_detail_temp.remark2!!,daily_expense_detail_temp.remark3!!,
                                daily_expense_detail_temp.downloadTime!!, daily_expense_detail_temp.updatedStatus!!, daily_expense_detail_temp.updatedByUser!!,
                                daily_expense_detail_temp.updatedDate!!, daily_expense_detail_temp.officeTaskCd!!, daily_expense_detail_temp.inTime!!, daily_expense_detail_temp.outTime!!,
                                daily_expense_detail_temp.taskName!!, daily_expense_detail_temp.startLongitude!!, daily_expense_detail_temp.startLatitude!!,
                                daily_expense_detail_temp.endLongitude!!, daily_expense_detail_temp.endLatitude!!, daily_expense_detail_temp.voucherAmount!!,
                                daily_expense_detail_temp.vehicleTypeCd!!, daily_expense_detail_temp.startKM!!, daily_expense_detail_temp.endKM!!,
                                daily_expense_detail_temp.image1!!,daily_expense_detail_temp.imageFlag1!!,daily_expense_detail_temp.image2!!,daily_expense_detail_temp.imageFlag2!!,
                                daily_expense_detail_temp.description!!,daily_expense_detail_temp.approver1!!,daily_expense_detail_temp.approver2!!,
                                daily_expense_detail_temp.approver3!!,daily_expense_detail_temp.voucherStatus!!,daily_expense_detail_temp.vehicleRate!!,daily_expense_detail_temp.clientCd!!,
                                daily_expense_detail_temp.managerCd!!,daily_expense_detail_temp.prepaidCardFlag!!,daily_expense_detail_temp.expDetCd)
                            Log.e("DailyExpenseDetail", "Updated")
                        }
                    } else {
                        timeSheetDao.insertDailyExpenseDetails(daily_expense_detail_temp)
                        Log.e("DailyExpenseDetail", "Inserted")
                    }
                    // Only Director, Admin and Manager users record a sync time for this table.
                    // The stored value is each record's updatedDate in list order, so the last
                    // record processed wins, not the latest date.
                    if (user.userType.equals("Director") || user.userType.equals("Admin") || user.userType.equals("Manager")) {
                        if (allTableDateTimeCount > 0) {
                            // The !! holds because updatedDate was defaulted to "" above when
                            // missing, so an absent date is stored as an empty string.
                            timeSheetDao.updateAllTableDateTimeByTableName("DailyExpenseDetails", daily_expense_detail_temp.updatedDate!!)
                            Log.e("AllTableDateTime", "Updated")
                        } else {
                            timeSheetDao.insertAllTableDateTime(AllTableDateTime("DailyExpenseDetails", daily_expense_detail_temp.updatedDate!!))
                            Log.e("AllTableDateTime", "Inserted")
                        }
                    }

                    // Every record counts toward progress, whether it was deleted, updated or
                    // inserted. For example, after the third of ten records the text reads "3 /
                    // 10".
                    PROGRESS_CURRENT = ++i

                    // The notification is refreshed after every record, so large lists post one
                    // update per row.
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Vouchers")
                    build.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    build.setColor(activityReference.get()!!.resources.getColor(R.color.am))
                    notificationManager.notify(notificationId, build.build())

                }
                // The result is always false, and onPostExecute shows the same completion text
                // regardless of it.
                return false
            }

            override fun onPostExecute(download_complete: Boolean?) {
                super.onPostExecute(download_complete)
                // This runs on the main thread after the loop finishes. It reuses the same builder
                // and id, so the progress notification turns into the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                // A null context throws here at construction. Holding only a weak reference means
                // the task does not keep the context alive, but each later get()!! throws if the
                // context has been collected.
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build.setContentTitle("Vouchers Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // The notification id is fixed, so each run and each update replaces the same
                // notification instead of stacking new ones.
                notificationId = 1
                // dataCount is the progress maximum. If it differs from the list size, the bar
                // never reads exactly full.
                PROGRESS_MAX = dataCount
            }
        }
    }
}
