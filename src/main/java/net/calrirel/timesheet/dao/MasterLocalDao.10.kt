package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails

class MasterLocalDao {

    private lateinit var context: Context
    private lateinit var scope: CoroutineScope

    companion object {

        /**
         * Runs the voucher report query for the fromDate to toDate range on a background thread.
         * It returns one summary row per cursor row, with the text "null" cleared to empty.
         */
        class VoucherReportListByFromToDate(private val fromDate: String, private val toDate: String, context: Context?, private val scope: CoroutineScope) :

            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            /**
             * The task keeps only a weak hold on the context so it does not keep it alive. A null
             * context fails here, when the task is built, not later on the background thread.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                // Throws if the context has been collected before the task runs.
                val room_db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor = room_db!!.timeSheetDao().getVoucherReportListByFromToDate(fromDate, toDate)

                val listItem: MutableList<DailyExpenseDetails> = ArrayList<DailyExpenseDetails>()

                // An empty result skips the loop and returns an empty list, never null.
                if (cursor!!.count > 0) {
                    while (cursor.moveToNext()) {
                        // Each column read here must exist and hold a non-NULL value, because the
                        // declared String type rejects a null from getString.
                        var expDate: String = cursor.getString(cursor.getColumnIndex("ExpDate"))
                        var expAmount: String = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        var paidVoucher: String = cursor.getString(cursor.getColumnIndex("PaidVoucher"))
                        var totalVoucher: String = cursor.getString(cursor.getColumnIndex("TotalVoucher"))

                        // The stored text "null" stands for an empty value
                        if (expDate.contentEquals("null")) {
                            expDate = ""
                        }
                        if (expAmount.contentEquals("null")) {
                            expAmount = ""
                        }

                        if (paidVoucher.contentEquals("null")) {
                            paidVoucher = ""
                        }
                        if (totalVoucher.contentEquals("null")) {
                            totalVoucher = ""
                        }

                        // The four values are passed by position, so their order must match this
                        // DailyExpenseDetails constructor.
                        listItem.add(
                            DailyExpenseDetails(expDate, expAmount, paidVoucher, totalVoucher)
                        )

                    }


                }
                return listItem
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }
        }

        /**
         * Runs the voucher report query for one employee code and date on a background thread. It
         * maps each cursor row to a full DailyExpenseDetails.
         */
        class VoucherReportListByDateAndEmpCd(employeeCd: Int, private val date: String, context: Context?, private val scope: CoroutineScope) :

            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)


            private val employee_Cd: Int = employeeCd

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // Throws if the context has been collected before the task runs.
                val room_db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor = room_db!!.timeSheetDao().getVoucherReportListByDateAndEmpCd(employee_Cd, date)

                val listItem: MutableList<DailyExpenseDetails> = ArrayList<DailyExpenseDetails>()

                // An empty result skips the loop and returns an empty list, never null.
                if (cursor!!.count > 0) {
                    while (cursor.moveToNext()) {
                        // Integer columns are read with getInt and are not checked for the text
                        // "null". Only the String columns below go through that cleanup.
                        val localId = cursor.getInt(cursor.getColumnIndex("_id"))
                        val executiveCd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        val expDetCd = cursor.getInt(cursor.getColumnIndex("ExpDet_Cd"))
                        // Every String column read here must exist and hold a non-NULL value,
                        // because the declared String type rejects a null from getString.
                        var expDate: String = cursor.getString(cursor.getColumnIndex("ExpDate"))
                        val projectCdInt = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        var projectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val expCategoryCd = cursor.getInt(cursor.getColumnIndex("ExpCat_Cd"))
                        var expCategoryName: String = cursor.getString(cursor.getColumnIndex("ExpCatName"))
                        var expAmount: String = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        var expRemark1: String = cursor.getString(cursor.getColumnIndex("Remark1"))
                        var expRemark2: String = cursor.getString(cursor.getColumnIndex("Remark2"))
                        var expRemark3: String = cursor.getString(cursor.getColumnIndex("Remark3"))
                        var startLongitude: String = cursor.getString(cursor.getColumnIndex("Start_Longitude"))
                        var startLatitude: String = cursor.getString(cursor.getColumnIndex("Start_Latitude"))
                        var endLongitude: String = cursor.getString(cursor.getColumnIndex("End_Longitude"))
                        var endLatitude: String = cursor.getString(cursor.getColumnIndex("End_Latitude"))
                        var voucherAmount: String = cursor.getString(cursor.getColumnIndex("VoucherAmount"))
                        val vehicleTypeCd = cursor.getInt(cursor.getColumnIndex("VehicleType_Cd"))
                        var vehicleTypeName: String = cursor.getString(cursor.getColumnIndex("VehicleType"))
                        var startKm: String = cursor.getString(cursor.getColumnIndex("StartKM"))
                        var endkm: String = cursor.getString(cursor.getColumnIndex("EndKM"))
                        var image1: String = cursor.getString(cursor.getColumnIndex("Image1"))
                        var image2: String = cursor.getString(cursor.getColumnIndex("Image2"))
                        var description: String = cursor.getString(cursor.getColumnIndex("Description"))
                        var approver1 = cursor.getInt(cursor.getColumnIndex("Approver1"))
                        val approver2 = cursor.getInt(cursor.getColumnIndex("Approver2"))
                        val approver3 = cursor.getInt(cursor.getColumnIndex("Approver3"))
                        val voucherStatus = cursor.getInt(cursor.getColumnIndex("VoucherStatus"))
                        var vehicleRate: String = cursor.getString(cursor.getColumnIndex("VehicleRate"))
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        var clientName: String = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val managerCd = cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        var managerName: String = cursor.getString(cursor.getColumnIndex("ManagerName"))
                        var profilePhoto: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        val designationCd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        var execDesgName: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        var mobileNo: String = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        var employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        var departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        var updatedByUser: String = cursor.getString(cursor.getColumnIndex("UpdatedByUser"))

                        // The stored text "null" stands for an empty value
                        if (expDate.contentEquals("null")) {
                            expDate = ""
                        }

                        if (projectName.contentEquals("null")) {
                            projectName = ""
                        }
                        if (expCategoryName.contentEquals("null")) {
                            expCategoryName = ""
                        }
                        if (expAmount.contentEquals("null")) {
                            expAmount = ""
                        }
                        if (expRemark1.contentEquals("null")) {
                            expRemark1 = ""
                        }
                        if (expRemark2.contentEquals("null")) {
                            expRemark2 = ""
                        }
                        if (expRemark3.contentEquals("null")) {
                            expRemark3 = ""
                        }
                        if (startLongitude.contentEquals("null")) {
                            startLongitude = ""
                        }
                        if (startLatitude.contentEquals("null")) {
                            startLatitude = ""
                        }
                        if (endLongitude.contentEquals("null")) {
                            endLongitude = ""
                        }
                        if (endLatitude.contentEquals("null")) {
                            endLatitude = ""
                        }
                        if (voucherAmount.contentEquals("null")) {
                            voucherAmount = ""
                        }
                        if (vehicleTypeName.contentEquals("NULL")) {
                            vehicleTypeName = ""
                        }
                        if (startKm.contentEquals("null")) {
                            startKm = ""
                        }
                        if (endkm.contentEquals("null")) {
                            endkm = ""
                        }
                        if (image1.contentEquals("null")) {
                            image1 = ""
                        }
                        if (image2.contentEquals("null")) {
                            image2 = ""
                        }
                        if (description.contentEquals("null")) {
                            description = ""
                        }
                        if (vehicleRate.contentEquals("null")) {
                            vehicleRate = ""
                        }
                        if (clientName.contentEquals("null")) {
                            clientName = ""
                        }
                        if (managerName.contentEquals("null")) {
                            managerName = ""
                        }
                        if (profilePhoto.contentEquals("null")) {
                            profilePhoto = ""
                        }
                        if (execDesgName.contentEquals("null")) {
                            execDesgName = ""
                        }
                        if (mobileNo.contentEquals("null")) {
                            mobileNo = ""
                        }
                        if (employeeName.contentEquals("null")) {
                            employeeName = ""
                        }
                        if (departmentName.contentEquals("null")) {
                            departmentName = ""
                        }
                       if (updatedByUser.contentEquals("null")) {
                           updatedByUser = ""
                       }



                        // All values are passed by position. Reordering them, or the constructor's
                        // parameters, silently shifts fields without a compile error wherever
                        // neighbouring types match. For example, projectName and expCategoryName
                        // are both String.
                        val add_item = DailyExpenseDetails(
                            localId, executiveCd, expDetCd, expDate, projectCdInt,
                            projectName, expCategoryCd, expCategoryName, expAmount, expRemark1,
                            expRemark2, expRemark3, startLongitude, startLatitude, endLongitude,
                            endLatitude, voucherAmount,
                            vehicleTypeCd, vehicleTypeName, startKm, endkm,
                            image1, image2, description, approver1, approver2,
                            approver3, voucherStatus, vehicleRate,
                            clientCd, clientName,
                            managerCd, managerName, profilePhoto,
                            designationCd, execDesgName, mobileNo, employeeName, departmentName,
                            updatedByUser
                        )

                        listItem.add(
                            add_item
                        )

                    }


                }
                return listItem
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }


        }

        /**
         * Updates the admin approval fields of one expense row, found by id. The task expects
         * exactly one DailyExpenseDetails argument.
         */
        class Add_Daily_Expense_Detail_Approve_Admin(context: Context?, private val scope: CoroutineScope) :

            AsyncTask<DailyExpenseDetails, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {

                val room_db =
                    TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                // Only the first argument is used. Executing with no argument throws here.
                val args = params[0]

                val id: Int = args.id

                val updatedStatus: String? = args.updatedStatus
                // A missing approver2 is stored as 0.
                val approver2: Int? = args.approver2
                val updatedByUser: String? = args.updatedByUser
                val updatedDate: String? = args.updatedDate

                // Missing values and the text "NULL" are stored as empty
                val expense = DailyExpenseDetails(
                    id,
                    if (updatedStatus != null && !updatedStatus.contentEquals("NULL")) updatedStatus else "",
                    approver2 ?: 0,
                    if (updatedByUser != null && !updatedByUser.contentEquals("NULL")) updatedByUser else "",
                    if (updatedDate != null && !updatedDate.contentEquals("NULL")) updatedDate else ""
                )

                // The update is keyed on expense.id, so only the row with that id is changed.
                room_db!!.timeSheetDao().updateDailyExpenseDetailApproveAdminById(
                    expense.updatedStatus!!, expense.approver2!!,
                    expense.updatedByUser!!, expense.updatedDate!!, expense.id
                )
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }

        }
    }
}
