package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.EmployeeMaster

/**
 * The context and scope held here are not passed to the task classes below. Each task takes its
 * own context and scope when it is created.
 */
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    companion object {
        /**
         * Inserts or updates one expense row, keyed by id. It must be started with at least one
         * argument, because params[0] on an empty vararg throws. Only the first argument is used
         * and any extras are ignored.
         */
        class Add_Daily_Expense_Detail(
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<DailyExpenseDetails, Void, Boolean>() {

            /**
             * A null context fails here at construction with an NPE, before anything runs. The
             * weak reference lets the context be collected while the task waits, and then get()!!
             * in doInBackground throws instead.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()

                // contentEquals is case-sensitive. expDate is cleared only when it is exactly
                // "NULL", and the other strings only when they are exactly "null". Any other
                // casing is stored as it is.
                val details = params[0]

                // Missing values and "null" strings are replaced with empty strings or 0
                val dailyExpenseDetails = DailyExpenseDetails(
                    details.id,
                    details.expDetCd,
                    details.expDate?.takeUnless { it.contentEquals("NULL") } ?: "",
                    details.executiveCd ?: 0,
                    details.projectCd ?: 0,
                    details.expCatCd ?: 0,
                    details.expAmount?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark3?.takeUnless { it.contentEquals("null") } ?: "",
                    details.downloadTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedStatus?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedByUser?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedDate?.takeUnless { it.contentEquals("null") } ?: "",
                    details.officeTaskCd ?: 0,
                    details.inTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.outTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.taskName?.takeUnless { it.contentEquals("null") } ?: "",
                    details.startLongitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.startLatitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endLongitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endLatitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.voucherAmount?.takeUnless { it.contentEquals("null") } ?: "",
                    details.vehicleTypeCd ?: 0,
                    details.startKM?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endKM?.takeUnless { it.contentEquals("null") } ?: "",
                    details.image1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.imageFlag1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.image2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.imageFlag2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.description?.takeUnless { it.contentEquals("null") } ?: "",
                    details.approver1 ?: 0,
                    details.approver2 ?: 0,
                    details.approver3 ?: 0,
                    details.voucherStatus ?: 0,
                    details.vehicleRate?.takeUnless { it.contentEquals("null") } ?: "",
                    details.prepaidCardFlag ?: 0,
                    details.clientCd ?: 0,
                    details.managerCd ?: 0
                )

                // Whether this row already exists by id decides between updating and inserting. id
                // and expDetCd are passed through without a default.
                val tempDailyExpenseDetail = timeSheetDao.findDailyExpenseDetailById(dailyExpenseDetails.id)

                if (tempDailyExpenseDetail != null) {
                    //update

                    timeSheetDao.updateDailyExpenseDetailById(
                        dailyExpenseDetails.expDate !!,dailyExpenseDetails.executiveCd !!,dailyExpenseDetails.projectCd !!,dailyExpenseDetails.expCatCd !!,dailyExpenseDetails.expAmount !!,
                        dailyExpenseDetails.remark1 !!,dailyExpenseDetails.remark2 !!,
                        dailyExpenseDetails.remark3 !!,dailyExpenseDetails.downloadTime !!,dailyExpenseDetails.updatedStatus !!,dailyExpenseDetails.updatedByUser !!,dailyExpenseDetails.updatedDate !!,
                        dailyExpenseDetails.officeTaskCd !!,dailyExpenseDetails.inTime !!,dailyExpenseDetails.outTime !!,dailyExpenseDetails.taskName !!,dailyExpenseDetails.startLongitude !!,dailyExpenseDetails.startLatitude !!,
                        dailyExpenseDetails.endLongitude !!,dailyExpenseDetails.endLatitude !!,dailyExpenseDetails.voucherAmount !!,
                        dailyExpenseDetails.vehicleTypeCd !!,dailyExpenseDetails.startKM !!,dailyExpenseDetails.endKM !!,dailyExpenseDetails.image1 !!,
                        dailyExpenseDetails.imageFlag1 !!,dailyExpenseDetails.image2 !!,dailyExpenseDetails.imageFlag2 !!,dailyExpenseDetails.description !!,dailyExpenseDetails.approver1 !!,
                        dailyExpenseDetails.approver2 !!,dailyExpenseDetails.approver3 !!,dailyExpenseDetails.voucherStatus !!,dailyExpenseDetails.vehicleRate !!,dailyExpenseDetails.expDetCd,
                        dailyExpenseDetails.prepaidCardFlag !!,
                        dailyExpenseDetails.clientCd !!,dailyExpenseDetails.managerCd !!,
                        dailyExpenseDetails.id
                    )
                    Log.e("DailyExpenseDetail", "Updated")
                } else {
                    //insert
                    timeSheetDao.insertDailyExpenseDetail(dailyExpenseDetails)
                    Log.e("DailyExpenseDetail", "Inserted")
                }
                // This returns false on both the update and the insert path, so the result cannot
                // tell them apart or show success.
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }

        }

        /**
         * Writes only the photo, updatedByUser and updatedDate of an employee row that already
         * exists. The other normalized fields are built but never saved.
         */
        class SaveEmployeeProfileImage(
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<EmployeeMaster, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: EmployeeMaster): Boolean {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()

                val employee = params[0]

                // Missing values and "null" strings are replaced with empty strings or 0
                val employeeMaster = EmployeeMaster(
                    employee.id,
                    employee.employeeCd,
                    employee.employeeName?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.designationCd ?: 0,
                    employee.salary?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.perDayAllowance?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.empLevel?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.IQ?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.updatedByUser?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.updatedDate?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.departmentCd ?: 0,
                    employee.departmentName?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.profilePhoto?.takeUnless { it.contentEquals("null") } ?: ""
                )

                val tempEmployeeMaster = timeSheetDao.findEmployeeMasterById(employeeMaster.id)

                // If no row has this id, nothing is written and the task still returns false. This
                // task never inserts an employee.
                if (tempEmployeeMaster != null) {
                    timeSheetDao.updateEmployeeProfileImage(
                        employeeMaster.id,
                        employeeMaster.profilePhoto!!,
                        employeeMaster.updatedByUser !!,employeeMaster.updatedDate !!
                    )
                    Log.e("ProfiePhoto-Employee", "Updated")
                }
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }

        }
    }

    /**
     * This and the classes below are nested, not inner, so they keep no reference to a
     * MasterLocalDao instance. Each one returns a date string to use as the sync point for its
     * table.
     */
    class UpdatedDateUserRightsMaster(
        context: Context?,
        private val scope: CoroutineScope
    ) :
        AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val userRightsMaster = timeSheetDao.getUpdatedDateUserRightsMaster()
            // The result is never null. Both a missing row and a row with a null updatedDate give
            // APIUrl.SERVER_DEFAULT_DATE.
            return if (userRightsMaster != null) {
                //Update Date User Rights Master is available
                userRightsMaster.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date User Rights Master is not available
                APIUrl.SERVER_DEFAULT_DATE

            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

        }
    }

    /**
     * Same fallback rule as the user-rights task, here applied to the client master row.
     */
    class UpdatedDateClientMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val clientMaster = timeSheetDao.getUpdatedDateClientMaster()
            return if (clientMaster != null) {
                //Update Date Client Master is available
                clientMaster.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date Client Master is not available
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

        }
    }

    /**
     * employeeCd is fixed when the task is created, so params is ignored. The date returned is
     * limited to that employee's expense rows.
     */
    class UpdatedDateDailyExpenseDetailsByEmployeeCd(
        private val employeeCd: Int,
        context: Context?,
        private val scope: CoroutineScope
    ) : AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val dailyExpenseDetails =
                timeSheetDao.getUpdatedDateDailyExpenseDetailsByEmployeeCd(employeeCd)
            // No row for this employee, or a null updatedDate, gives APIUrl.SERVER_DEFAULT_DATE.
            // The caller always gets a non-null string.
            return if (dailyExpenseDetails != null) {
                //Update Date Daily Expense Details is available
                dailyExpenseDetails.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date Daily Expense Details is not available
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }
    }
}
