package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.VehicleTypeMaster

// The companion object's nested background tasks each run one database operation off the main thread.
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    companion object {
        /**
         * Looks up one department by its code on a background thread. The result may be null when
         * no row matches.
         */
        class DepartmentDetailByCd(departmentCd:Int, context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, DepartmentMaster>() {
            /**
             * The `!!` throws at construction when no context is passed. The weak reference lets
             * the context be collected while the task waits. Each task here follows this pattern.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            var department_Cd = departmentCd

            override fun doInBackground(vararg params: Void?): DepartmentMaster? {
                // `get()` returns null once the context has been collected, so the `!!` on the
                // next line then throws inside the background thread.
                val localActivity = activityReference.get()
                val costHeadDb = TimeSheetRoomDB.getDatabase(localActivity!!, scope)

                return costHeadDb!!.timeSheetDao().findDepartmentMasterByDepartmentCd(department_Cd!!)

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: DepartmentMaster?) {
                super.onPostExecute(result)
            }

        }

        /**
         * Looks up one employee by code through the DAO query named for active employees, so the
         * result may be null.
         */
        class EmployeeMasterDetailByCd(employee_Cd:Int, context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, EmployeeMaster>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            var employee_Cd = employee_Cd

            override fun doInBackground(vararg params: Void?): EmployeeMaster? {
                val localActivity = activityReference.get()
                val empMstDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)

                return empMstDb!!.timeSheetDao().findAllActiveEmployeeMasterByEmployeeCd(employee_Cd!!)

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: EmployeeMaster?) {
                super.onPostExecute(result)
            }

        }

        /**
         * Looks up one vehicle type by code. The result may be null when no row matches.
         */
        class VehicleTypeMasterDetailByCd(vehicleTypeCd:Int, context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, VehicleTypeMaster>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            var vehicleTypeCd = vehicleTypeCd

            override fun doInBackground(vararg params: Void?): VehicleTypeMaster? {
                val localActivity = activityReference.get()
                val vehTypMstDb = TimeSheetRoomDB.getDatabase(localActivity!!, scope)

                return vehTypMstDb!!.timeSheetDao().findVehicleTypeMasterByCd(vehicleTypeCd!!)

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: VehicleTypeMaster?) {
                super.onPostExecute(result)
            }

        }

        /**
         * Returns the task count for one executive as a String, exactly as the DAO query yields
         * it.
         */
        class ExecTaskCountByCd(executiveCd:Int, context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, String?>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            var excd = executiveCd

            override fun doInBackground(vararg params: Void?): String? {
                val localActivity = activityReference.get()
                val taskDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)

                return taskDb!!.timeSheetDao().getExecTaskCountByCd(excd!!)

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Logs out whichever user the DAO's user lookup returns and reports whether any row
         * changed.
         */
        class LogOutUser(context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): Boolean {
                val localActivity = activityReference.get()
                val userDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)
                val dao = userDb!!.timeSheetDao()
                // The `!!` on the next line throws when this lookup returns no user, so logging
                // out with no stored user fails rather than returning false.
                val user = dao.getUserDetail()

                val count = dao.logOutUser(user!!.userId)
                Log.e("Logout",count.toString())
                // Gives true only when the DAO reports at least one affected row. A count of 0
                // gives false.
                return count > 0
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                // Runs on the main thread after the background work, so the logged result is the
                // value returned above.
                Log.e("UserLogout",result.toString())
            }
        }

        /**
         * Writes the voucher status, remark and update stamp for the row with the first
         * parameter's id. Any further parameters are ignored.
         */
        class Add_Daily_Expense_Detail_Voucher_Status(context: Context?, private val scope: CoroutineScope): AsyncTask<DailyExpenseDetails, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {
                val localActivity = activityReference.get()
                val dailyExpleDetDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)
                val dao = dailyExpleDetDb!!.timeSheetDao()

                var id: Int = params[0].id
                var voucherStatus: Int? = params[0].voucherStatus
                var remark1: String? = params[0].remark1
                var updatedBy: String? = params[0].updatedByUser
                var updatedStatus: String? = params[0].updatedStatus
                var updatedDate: String? = params[0].updatedDate
                // A null status is stored as 0, so the update never receives a null status.
                if(voucherStatus == null){
                    voucherStatus = 0
                }
                // The literal text "NULL" is treated the same as a missing value and stored as an
                // empty string. `contentEquals` is case-sensitive, so "null" or "Null" is kept as
                // written.
                if(remark1 == null || remark1.contentEquals("NULL")){
                    remark1 = ""
                }
                if(updatedStatus == null || updatedStatus.contentEquals("NULL")){
                    updatedStatus = ""
                }
                if(updatedBy == null || updatedBy.contentEquals("NULL")){
                    updatedBy = ""
                }
                if(updatedDate == null || updatedDate.contentEquals("NULL")){
                    updatedDate = ""
                }
                // By this point every field has been given a non-null value, so the `!!` checks
                // here and in the update below cannot fail on these fields.
                val dailyExpleDetObj = DailyExpenseDetails(id, voucherStatus!!, remark1!!, updatedBy!!, updatedStatus!!, updatedDate!!)

                dao.updateDailyExpenseDetailVoucherStatusById(dailyExpleDetObj.voucherStatus!!, dailyExpleDetObj.remark1!!,
                    dailyExpleDetObj.updatedByUser!!, dailyExpleDetObj.updatedStatus!!, dailyExpleDetObj.updatedDate!!, dailyExpleDetObj.id)
                Log.e("DailyExpenseDetail","Updated Voucher")
                // This task returns false on every path that reaches here. If the update throws,
                // the exception propagates instead of producing a result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
            }
        }

        /**
         * Writes the rate and amount fields, the remark and the update stamp for the row with the
         * first parameter's id. Amounts stay strings throughout.
         */
        class Add_Daily_Expense_Detail_Voucher_Validation(context: Context?, private val scope: CoroutineScope): AsyncTask<DailyExpenseDetails, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {
                val localActivity = activityReference.get()
                val dailyExpleDetDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)
                val dao = dailyExpleDetDb!!.timeSheetDao()

                var id: Int = params[0].id
                var vehicleRate: String? = params[0].vehicleRate
                var expAmount: String? = params[0].expAmount
                var voucherAmount: String? = params[0].voucherAmount
                var remark1: String? = params[0].remark1
                var updatedBy: String? = params[0].updatedByUser
                var updatedStatus: String? = params[0].updatedStatus
                var updatedDate: String? = params[0].updatedDate
                // Each string field follows the same rule: null or the exact text "NULL" becomes
                // "". For example, a rate of "NULL" is stored as "".
                if(vehicleRate == null || vehicleRate.contentEquals("NULL")){
                    vehicleRate = ""
                }
                if(expAmount == null || expAmount.contentEquals("NULL")){
                    expAmount = ""
                }
                if(voucherAmount == null || voucherAmount.contentEquals("NULL")){
                    voucherAmount = ""
                }
                if(remark1 == null || remark1.contentEquals("NULL")){
                    remark1 = ""
                }
                if(updatedBy == null || updatedBy.contentEquals("NULL")){
                    updatedBy = ""
                }
                if(updatedStatus == null || updatedStatus.contentEquals("NULL")){
                    updatedStatus = ""
                }
                if(updatedDate == null || updatedDate.contentEquals("NULL")){
                    updatedDate = ""
                }
                // Kotlin chooses the constructor overload by argument count and types, so the
                // order of these string arguments must match that constructor's parameters.
                val dailyExpleDetObj = DailyExpenseDetails(id,vehicleRate!!,expAmount!!,
                    voucherAmount!!, remark1!!, updatedBy!!, updatedStatus!!, updatedDate!!)

                dao.updateDailyExpenseDetailVoucherValidationById(dailyExpleDetObj.vehicleRate!!,dailyExpleDetObj.expAmount!!,
                    dailyExpleDetObj.voucherAmount!!, dailyExpleDetObj.remark1!!, dailyExpleDetObj.updatedByUser!!, dailyExpleDetObj.updatedStatus!!,dailyExpleDetObj.updatedDate!!,dailyExpleDetObj.id)
                Log.e("DailyExpenseDetail","Updated Voucher")
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
            }
        }

        /**
         * Records a manager approval. It writes the status, approver1 and the update stamp for the
         * row with the first parameter's id.
         */
        class Add_Daily_Expense_Detail_Approve_Manager(context: Context?, private val scope: CoroutineScope): AsyncTask<DailyExpenseDetails, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {
                val localActivity = activityReference.get()
                val dailyExpleDetDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)
                val dao = dailyExpleDetDb!!.timeSheetDao()

                var id: Int = params[0].id
                var updatedStatus: String? = params[0].updatedStatus
                var approver1: Int? = params[0].approver1
                var updatedBy:String? = params[0].updatedByUser
                var updatedDate: String? = params[0].updatedDate

                if(updatedStatus == null || updatedStatus.contentEquals("NULL")){
                    updatedStatus = ""
                }
                // A missing approver is stored as 0 rather than null.
                if(approver1 == null){
                    approver1 = 0
                }
                if(updatedBy == null || updatedBy.contentEquals("NULL")){
                    updatedBy = ""
                }
                if(updatedDate == null || updatedDate.contentEquals("NULL")){
                    updatedDate = ""
                }
                // Here the Int approver comes second. In the director task it comes fourth. Each
                // order selects a different constructor overload, so swapping them changes which
                // fields are filled.
                val dailyExpleDetObj = DailyExpenseDetails(id,approver1!!,updatedStatus!!, updatedBy!!, updatedDate!!)

                dao.updateDailyExpenseDetailApproveManagerById(dailyExpleDetObj.updatedStatus!!,dailyExpleDetObj.approver1!!,
                    dailyExpleDetObj.updatedByUser!!,dailyExpleDetObj.updatedDate!!,dailyExpleDetObj.id)
                Log.e("DailyExpenseDetail","Updated Approve")
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
            }

        }

        /**
         * Records a director approval. It writes the status, approver3 and the update stamp for
         * the row with the first parameter's id.
         */
        class Add_Daily_Expense_Detail_Approve_Director(context: Context?, private val scope: CoroutineScope): AsyncTask<DailyExpenseDetails, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {
                val localActivity = activityReference.get()
                val dailyExpleDetDb = TimeSheetRoomDB.getDatabase(localActivity!!,scope)
                val dao = dailyExpleDetDb!!.timeSheetDao()

                var id: Int = params[0].id
                var updatedStatus: String? = params[0].updatedStatus
                var approver3: Int? = params[0].approver3
                var updatedBy:String? = params[0].updatedByUser
                var updatedDate: String? = params[0].updatedDate

                if(updatedStatus == null || updatedStatus.contentEquals("NULL")){
                    updatedStatus = ""
                }
                if(approver3 == null){
                    approver3 = 0
                }
                if(updatedBy == null || updatedBy.contentEquals("NULL")){
                    updatedBy = ""
                }
                if(updatedDate == null || updatedDate.contentEquals("NULL")){
                    updatedDate = ""
                }
                // The approver goes after the two strings here, matching the overload that sets
                // approver3.
                val dailyExpleDetObj = DailyExpenseDetails(id,updatedStatus!!,updatedBy!!,approver3!!, updatedDate!!)

                dao.updateDailyExpenseDetailApproveDirectorById(dailyExpleDetObj.updatedStatus!!,dailyExpleDetObj.approver3!!,
                    dailyExpleDetObj.updatedByUser!!,dailyExpleDetObj.updatedDate!!,dailyExpleDetObj.id)
                Log.e("DailyExpenseDetail","Updated Approve")
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
            }

        }

        /**
         * Lists the office tasks for one department code. The result may be an empty list.
         */
        class AllOfficeTaskNameByDepartmentCdList(private val departmentCd:Int, context: Context?, private val scope: CoroutineScope): AsyncTask<Void, Void, List<OfficeTaskMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<OfficeTaskMaster>? {
                val localActivity = activityReference.get()
                val otmRoomDB = TimeSheetRoomDB.getDatabase(localActivity!!,scope)

                return otmRoomDB!!.timeSheetDao().findAllOfficeTaskMasterByDepartmentCd(departmentCd!!)
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<OfficeTaskMaster>?) {
                super.onPostExecute(result)
            }
        }
    }
}
