package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class MasterLocalDao(private var context: Context?, private val scope: CoroutineScope) {
    /**
     * Looks up the stored updatedDate for the requirement type master and returns it as a String.
     * The nested class holds its own context and scope and keeps no reference to a MasterLocalDao
     * instance.
     */
    class UpdatedDateRequirementTypeMaster internal constructor(context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, String>() {
        /**
         * The context is held weakly so a pending task does not keep it alive. The !! here throws
         * at construction when null is passed. doInBackground's get()!! throws if the context has
         * been collected before the task runs.
         */
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void): String {
            // Runs on the AsyncTask background thread, which keeps the Room queries off the main
            // thread.
            val context: Context = activityReference.get()!!
            var db = TimeSheetRoomDB.getDatabase(context,scope)
            // If there is no row or its updatedDate is null, the result falls back to
            // APIUrl.SERVER_DEFAULT_DATE. The initial "" is always overwritten, so the result is
            // never empty.
            val updateDateRequirementTypeMaster = db!!.timeSheetDao().updateDateRequirementTypeMaster
            var updatedDate = ""
            if (updateDateRequirementTypeMaster != null) {
                updatedDate =
                    if (updateDateRequirementTypeMaster.updatedDate != null) {
                        updateDateRequirementTypeMaster.updatedDate.toString()
                    } else {
                        APIUrl.SERVER_DEFAULT_DATE

                    }
            }else{
                updatedDate = APIUrl.SERVER_DEFAULT_DATE

            }
            return updatedDate
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


        }
    }

    /**
     * Same lookup as UpdatedDateRequirementTypeMaster, applied to the task assign status master,
     * with the same fallback to APIUrl.SERVER_DEFAULT_DATE.
     */
    class UpdatedDateTaskAssignStatusMaster internal constructor(context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, String>() {
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void): String {
            val context: Context = activityReference.get()!!
            val db = TimeSheetRoomDB.getDatabase(context,scope)
            // A missing row and a null updatedDate both yield APIUrl.SERVER_DEFAULT_DATE.
            val updateDateTaskAssignStatusMaster = db!!.timeSheetDao().updateDateTaskAssignStatusMaster
            var updatedDate = ""
            if (updateDateTaskAssignStatusMaster != null) {
                updatedDate =
                    if (updateDateTaskAssignStatusMaster.updatedDate != null) {
                        updateDateTaskAssignStatusMaster.updatedDate.toString()
                    } else {
                        APIUrl.SERVER_DEFAULT_DATE

                    }
            } else {
                updatedDate = APIUrl.SERVER_DEFAULT_DATE

            }
            return updatedDate
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


        }
    }

    /**
     * Collects the given dates (Sundays skipped) that have no task entry for the
     * executive, as a comma separated list in dd/MM/yyyy form.
     */
    class GetDateForNotificationForTaskEntry internal constructor(executiveCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<List<Date>, Void, String>() {
        /**
         * executiveCd limits the task-entry lookup to one executive.
         */
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope
        private val executiveCd: Int = executiveCd
        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: List<Date>): String {

            var dates = StringBuilder()
            dates.append("")
            // yyyy-MM-dd is the key passed to the DAO query, and dd/MM/yyyy is the form placed in
            // the returned list. Keep the two formats separate.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("dd/MM/yyyy")
            val dayFormat = SimpleDateFormat("EEEE")
            var context: Context = activityReference.get()!!
            var db = TimeSheetRoomDB.getDatabase(context,scope)
            val timeSheetDao = db!!.timeSheetDao()

            // Only the first list passed to execute is read; any further lists are ignored.
            for (date in params[0]) {
                // date.time is a Long, which DateFormat.format(Object) accepts as epoch
                // milliseconds.
                val day: String = dayFormat.format(date.time)
                val strDate: String = sdf.format(date.time)
                Log.e("dateessss", strDate + " " + day)
                // "EEEE" formats with the default locale, so this match skips Sundays only where
                // day names come out in English.
                if(!day.contentEquals("Sunday")){
                    val cursor = timeSheetDao.getExecutiveTaskEntryDateRecords(executiveCd, strDate)
                    // A date is listed only when the query returns a row whose Count is 0. No rows
                    // means the date is left out. Several zero rows append the same date more than
                    // once.
                    if (cursor.count > 0) {
                        // Cursor has rows in it..

                        while (cursor.moveToNext()) {
                            // The query result must have a column named exactly "Count".
                            val count = cursor.getInt(cursor.getColumnIndex("Count"))
                            if (count == 0) {

                                val strDateNew = sdf2.format(date.time)
                                dates.append(strDateNew)
                                dates.append(", ")

                                Log.e("Datedddd", "" + dates)

                            } else {
                                val strDateNew = sdf2.format(date.time)

                                Log.e("Datedddd", strDateNew)
                            }
                        }
                    }
                }

            }
            // For two missing days the result is "dd/MM/yyyy, dd/MM/yyyy" with no trailing
            // separator. With no missing days it is "".
            var date =""
            // TextUtils.isEmpty accepts the StringBuilder directly as a CharSequence.
            if (!TextUtils.isEmpty(dates)) {
                // Drop the trailing ", "
                date = dates.substring(0, dates.length - 2).toString()
                Log.e("DatedTrim", date)
            } else {
                date =dates.toString()
            }
            return date
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


            // doInBackground always returns a non-null String, possibly empty.
            Log.e("dates", result!!.toString())
        }

    }

    /**
     * Merges server expense records into the local table one by one, in list order. A later record
     * with the same expDetCd acts on the state left by an earlier one.
     */
    class AddDailyExpenseDetailsFromServerToLocalDb internal constructor(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<List<DailyExpenseDetails>, Void, Boolean>() {
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: List<DailyExpenseDetails>): Boolean {
            val context: Context = activityReference.get()!!
            val db = TimeSheetRoomDB.getDatabase(context,scope)
            val timeSheetDao = db!!.timeSheetDao()
            timeSheetDao.userDetail
            // Each server record is normalised, flagged and rebuilt before the local lookup. The
            // update call therefore always receives non-null values.
            for (dailyExpenseDetail in params[0]) {

                val  expDetCd = dailyExpenseDetail.expDetCd
                var  expDate = dailyExpenseDetail.expDate
                var  executiveCd = dailyExpenseDetail.executiveCd
                var  projectCd = dailyExpenseDetail.projectCd
                var  expCatCd = dailyExpenseDetail.expCatCd
                var  expAmount = dailyExpenseDetail.expAmount
                var  remark1 = dailyExpenseDetail.remark1
                var  remark2 = dailyExpenseDetail.remark2
                var  remark3 = dailyExpenseDetail.remark3
                var  downloadTime = dailyExpenseDetail.downloadTime
                var  updatedStatus = dailyExpenseDetail.updatedStatus
                var  updatedByUser = dailyExpenseDetail.updatedByUser
                var  updatedDate = dailyExpenseDetail.updatedDate
                var  officeTaskCd = dailyExpenseDetail.officeTaskCd
                var  inTime = dailyExpenseDetail.inTime
                var  outTime = dailyExpenseDetail.outTime
                var  taskName = dailyExpenseDetail.taskName
                var  startLongitude = dailyExpenseDetail.startLongitude
                var  startLatitude = dailyExpenseDetail.startLatitude
                var  endLongitude = dailyExpenseDetail.endLongitude
                var  endLatitude = dailyExpenseDetail.endLatitude
                var  voucherAmount = dailyExpenseDetail.voucherAmount
                var  vehicleTypeCd = dailyExpenseDetail.vehicleTypeCd
                var  startKM = dailyExpenseDetail.startKM
                var  endKM = dailyExpenseDetail.endKM
                var  image1 = dailyExpenseDetail.image1
                var  image2 = dailyExpenseDetail.image2
                var  description = dailyExpenseDetail.description
                var  approver1 = dailyExpenseDetail.approver1
                var  approver2 = dailyExpenseDetail.approver2
                var  approver3 = dailyExpenseDetail.approver3
                var  voucherStatus = dailyExpenseDetail.voucherStatus
                var  vehicleRate = dailyExpenseDetail.vehicleRate
                var  clientCd = dailyExpenseDetail.clientCd
                var  managerCd = dailyExpenseDetail.managerCd
                var  prepaidCardFlag = dailyExpenseDetail.prepaidCardFlag


                // Only expDate checks for uppercase "NULL"; the other strings check lowercase
                // "null". contentEquals is case-sensitive, so neither check catches the other
                // spelling.
                if (expDate == null || expDate.contentEquals("NULL")) {
                    expDate = ""
                }

                var imageFlag1 = ""
                var imageFlag2 = ""

                // Every nullable Int becomes 0, and every String that is null or the text "null"
                // becomes "". This keeps the !! calls in updateDailyExpenseDetailsByCd from
                // throwing for these fields. expDetCd is passed through unchanged.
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
                // Image flags: "Y" when the image is not a URL, "I" when it is
                if (!TextUtils.isEmpty(image1)) {
                    // URLUtil.isValidUrl checks only for a recognised scheme prefix, so any such
                    // string gets "I" and anything else gets "Y".
                    if (!URLUtil.isValidUrl(image1)) {
                        imageFlag1 = "Y"
                    } else {
                        imageFlag1 = "I"
                    }
                }

                if (!TextUtils.isEmpty(image2)) {
                    if (!URLUtil.isValidUrl(image2)) {
                        imageFlag2 = "Y"
                    } else {
                        imageFlag2 = "I"

                    }
                }


                // The argument order must match the DailyExpenseDetails constructor. imageFlag1
                // and imageFlag2 follow their images.
                val dailyExpenseDetails = DailyExpenseDetails(
                    expDetCd,
                    expDate,
                    executiveCd,
                    projectCd,
                    expCatCd,
                    expAmount,
                    remark1,
                    remark2,
                    remark3,
                    downloadTime,
                    updatedStatus,
                    updatedByUser,
                    updatedDate,
                    officeTaskCd,
                    inTime,
                    outTime,
                    taskName,
                    startLongitude,
                    startLatitude,
                    endLongitude,
                    endLatitude,
                    voucherAmount,
                    vehicleTypeCd,
                    startKM,
                    endKM,
                    image1,
                    imageFlag1,
                    image2,
                    imageFlag2,
                    description,
                    approver1,
                    approver2,
                    approver3,
                    voucherStatus,
                    vehicleRate,
                    clientCd,
                    managerCd,
                    prepaidCardFlag
                )
                // Whether a record exists locally is decided only by expDetCd. An existing row is
                // either deleted or overwritten field by field; otherwise the built record is
                // inserted.
                val localDailyExpenseDetail: DailyExpenseDetails? = timeSheetDao.findDailyExpenseDetailByExpDetCd(dailyExpenseDetails.expDetCd)
                if (localDailyExpenseDetail != null) {
                    // The match on "Del" is exact and case-sensitive. A "Del" record with no local
                    // copy falls to the insert branch and is stored, not dropped.
                    if (dailyExpenseDetails.updatedStatus == "Del") {
                        timeSheetDao.deleteVouchers_Del(dailyExpenseDetails.expDetCd)
                        Log.e("DailyExpenseDetail", "Deleted")
                    } else {
                        // Every field is rewritten from the server copy, so local edits to the
                        // existing row are replaced. expDetCd is passed last as the row selector.
                        timeSheetDao.updateDailyExpenseDetailsByCd(
                            dailyExpenseDetails.expDate!!,
                            dailyExpenseDetails.executiveCd!!,
                            dailyExpenseDetails.projectCd!!,
                            dailyExpenseDetails.expCatCd!!,
                            dailyExpenseDetails.expAmount!!,
                            dailyExpenseDetails.remark1!!,
                            dailyExpenseDetails.remark2!!,
                            dailyExpenseDetails.remark3!!,
                            dailyExpenseDetails.downloadTime!!,
                            dailyExpenseDetails.updatedStatus!!,
                            dailyExpenseDetails.updatedByUser!!,
                            dailyExpenseDetails.updatedDate!!,
                            dailyExpenseDetails.officeTaskCd!!,
                            dailyExpenseDetails.inTime!!,
                            dailyExpenseDetails.outTime!!,
                            dailyExpenseDetails.taskName!!,
                            dailyExpenseDetails.startLongitude!!,
                            dailyExpenseDetails.startLatitude!!,
                            dailyExpenseDetails.endLongitude!!,
                            dailyExpenseDetails.endLatitude!!,
                            dailyExpenseDetails.voucherAmount!!,
                            dailyExpenseDetails.vehicleTypeCd!!,
                            dailyExpenseDetails.startKM!!,
                            dailyExpenseDetails.endKM!!,
                            dailyExpenseDetails.image1!!,
                            dailyExpenseDetails.imageFlag1!!,
                            dailyExpenseDetails.image2!!,
                            dailyExpenseDetails.imageFlag2!!,
                            dailyExpenseDetails.description!!,
                            dailyExpenseDetails.approver1!!,
                            dailyExpenseDetails.approver2!!,
                            dailyExpenseDetails.approver3!!,
                            dailyExpenseDetails.voucherStatus!!,
                            dailyExpenseDetails.vehicleRate!!,
                            dailyExpenseDetails.clientCd!!,
                            dailyExpenseDetails.managerCd!!,
                            dailyExpenseDetails.prepaidCardFlag!!,
                            dailyExpenseDetails.expDetCd
                        )
                        Log.e("DailyExpenseDetail", "Updated")
                    }
                } else {
                    timeSheetDao.insertDailyExpenseDetails(dailyExpenseDetails)
                    Log.e("DailyExpenseDetail", "Inserted")
                }
            }

            // Returns false whatever happened in the loop, so the result carries no success
            // information.
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

        }

    }

}
