package net.calrirel.timesheet.dao

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails

// The companion's background tasks read voucher rows from the local database
// and turn them into expense details.
class MasterLocalDao(private val scope: CoroutineScope) {

    private var context: Context? = null

    /**
     * The tasks are nested in the companion, so they never capture a MasterLocalDao instance. Each
     * takes its own context and scope.
     */
    companion object {

        /**
         * Loads voucher rows for one date, keeping only the executive code, date, amount, employee
         * name and photo for each row.
         */
        class VoucherEntryListByDateEmpName: AsyncTask<Void, Void, List<DailyExpenseDetails>> {

            private val activityReference: WeakReference<Context>
            private var date: String = ""
            private var scope: CoroutineScope


            constructor(date:String, context: Context?, scope: CoroutineScope) {
                // The null assertion throws at construction if no context is given. Holding the
                // context through a weak reference means a queued task does not keep it alive.
                this.activityReference = WeakReference<Context>(context!!)
                this.date = date
                this.scope = scope
            }


            override fun onPreExecute() {
                super.onPreExecute()

            }

            /**
             * Runs on the background thread. onPostExecute does nothing with the result and these
             * classes are final, so callers can only read the list through get().
             */
            override fun doInBackground(vararg p0: Void?): List<DailyExpenseDetails>? {

                var voucherList: MutableList<DailyExpenseDetails> = ArrayList()

                // If the context has been collected before the worker thread runs, this assertion
                // throws and the task fails instead of returning an empty list.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val voucherListCursor = db!!.timeSheetDao().getVoucherReportListByDateEmpName(date)

                voucherList = ArrayList()
                // An empty cursor skips the loop, so no matching rows gives an empty list rather
                // than null.
                if (voucherListCursor!!.count > 0) {
                    while(voucherListCursor.moveToNext()){

                        // Column names must match the query's result aliases exactly. A name the
                        // cursor lacks gives index -1, and reading that index fails.
                        var execCd = voucherListCursor.getInt(voucherListCursor.getColumnIndex("Executive_Cd"))

                        var expDate = voucherListCursor.getString(voucherListCursor.getColumnIndex("ExpDate"))
                        var expAmount = voucherListCursor.getString(voucherListCursor.getColumnIndex("ExpAmount"))
                        var employeeName = voucherListCursor.getString(voucherListCursor.getColumnIndex("EmployeeName"))

                        var profile_photo = voucherListCursor.getString(voucherListCursor.getColumnIndex("Profile_Photo"))

                        // Only the literal text "null" becomes an empty string. The comparison is
                        // case-sensitive, so "NULL" or "Null" pass through unchanged.
                        if(expDate.contentEquals("null"))
                            expDate = ""

                        if(expAmount.contentEquals("null"))
                            expAmount = ""

                        if(employeeName.contentEquals("null"))
                            employeeName = ""

                        if(profile_photo.contentEquals("null"))
                            profile_photo = ""


                        var voucher = DailyExpenseDetails(execCd, expDate, expAmount, employeeName, profile_photo)

                        voucherList.add(voucher)
                    }
                }
                return voucherList
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)

            }


        }


        /**
         * Loads full voucher rows between two dates, filtered by the flag, and copies every column
         * into DailyExpenseDetails.
         */
        class VoucherEntryListByStatusFromToDate: AsyncTask<Void, Void, List<DailyExpenseDetails>> {

            private val activityReference: WeakReference<Context>
            private var flag: String = ""
            private var fromDate: String = ""
            private var toDate: String = ""
            private var scope: CoroutineScope


            /**
             * flag must be "A", "U" or "P". Any other value leaves the cursor null, and the count
             * check below throws.
             */
            constructor(flag: String, fromDate: String, toDate: String, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference<Context>(context!!)
                this.flag = flag
                this.fromDate = fromDate
                this.toDate = toDate
                this.scope = scope
            }


            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun doInBackground(vararg p0: Void?): List<DailyExpenseDetails>? {

                var dailyExpenseDetailsList: MutableList<DailyExpenseDetails> = ArrayList()

                // The scope is passed through to the database factory. The task itself launches
                // nothing on it.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)


                var voucherList: Cursor? = null

                // "A" takes every voucher in the date range. "U" passes status 0 and "P" passes
                // status 1 to the status query.
                if(flag.contentEquals("A")){
                    voucherList = db!!.timeSheetDao().getVoucherEntryListByFromToDate(fromDate, toDate)
                }
                else if(flag.contentEquals("U")){
                    voucherList = db!!.timeSheetDao().getVoucherEntryListByStatusFromToDate(fromDate, toDate, 0)
                }else if(flag.contentEquals("P")){
                    voucherList = db!!.timeSheetDao().getVoucherEntryListByStatusFromToDate(fromDate, toDate, 1)
                }

                dailyExpenseDetailsList = ArrayList()
                // The assertion relies on one of the three flag branches having assigned the
                // cursor.
                if (voucherList!!.count > 0) {
                    while (voucherList.moveToNext()) {

                        // Integer columns are read without any "null" text check. Only the string
                        // columns below are cleaned.
                        var id = voucherList.getInt(voucherList.getColumnIndex("_id"))
                        var exec_Cd = voucherList.getInt(voucherList.getColumnIndex("Executive_Cd"))
                        var expDet_Cd = voucherList.getInt(voucherList.getColumnIndex("ExpDet_Cd"))
                        var expDate = voucherList.getString(voucherList.getColumnIndex("ExpDate"))
                        var project_Cd = voucherList.getInt(voucherList.getColumnIndex("Project_Cd"));
                        var projectName = voucherList.getString(voucherList.getColumnIndex("ProjectName"))
                        var expCat_Cd = voucherList.getInt(voucherList.getColumnIndex("ExpCat_Cd"))
                        var expCatName = voucherList.getString(voucherList.getColumnIndex("ExpCatName"))
                        var expAmount = voucherList.getString(voucherList.getColumnIndex("ExpAmount"))
                        var remark1 = voucherList.getString(voucherList.getColumnIndex("Remark1"))
                        var remark2 = voucherList.getString(voucherList.getColumnIndex("Remark2"))
                        var remark3 = voucherList.getString(voucherList.getColumnIndex("Remark3"))
                        var start_Longitude = voucherList.getString(voucherList.getColumnIndex("Start_Longitude"))
                        var start_Latitude = voucherList.getString(voucherList.getColumnIndex("Start_Latitude"))
                        var end_Longitude = voucherList.getString(voucherList.getColumnIndex("End_Longitude"))
                        var end_Latitude = voucherList.getString(voucherList.getColumnIndex("End_Latitude"))
                        var voucherAmount = voucherList.getString(voucherList.getColumnIndex("VoucherAmount"))
                        var vehicleType_Cd = voucherList.getInt(voucherList.getColumnIndex("VehicleType_Cd"))
                        var vehicleType = voucherList.getString(voucherList.getColumnIndex("VehicleType"))
                        var startKM = voucherList.getString(voucherList.getColumnIndex("StartKM"))
                        var endKM = voucherList.getString(voucherList.getColumnIndex("EndKM"))
                        var image1 = voucherList.getString(voucherList.getColumnIndex("Image1"))
                        var image2 = voucherList.getString(voucherList.getColumnIndex("Image2"))
                        var description = voucherList.getString(voucherList.getColumnIndex("Description"))
                        var approver1 = voucherList.getInt(voucherList.getColumnIndex("Approver1"))
                        var approver2 = voucherList.getInt(voucherList.getColumnIndex("Approver2"))
                        var approver3 = voucherList.getInt(voucherList.getColumnIndex("Approver3"))
                        var voucherStatus = voucherList.getInt(voucherList.getColumnIndex("VoucherStatus"))
                        var vehicle_Rate = voucherList.getString(voucherList.getColumnIndex("VehicleRate"))
                        var client_Cd = voucherList.getInt(voucherList.getColumnIndex("Client_Cd"))
                        var clientName = voucherList.getString(voucherList.getColumnIndex("ClientName"))
                        var manager_Cd = voucherList.getInt(voucherList.getColumnIndex("Manager_Cd"))
                        var managerName = voucherList.getString(voucherList.getColumnIndex("ManagerName"))
                        var profile_photo = voucherList.getString(voucherList.getColumnIndex("Profile_Photo"))
                        // The designation code comes from the "Designation_Cd" column, while its
                        // name comes from "Exec_Desg_Name".
                        var exec_Desg_Cd = voucherList.getInt(voucherList.getColumnIndex("Designation_Cd"))
                        var execDesgName = voucherList.getString(voucherList.getColumnIndex("Exec_Desg_Name"))
                        var mobileNo = voucherList.getString(voucherList.getColumnIndex("MobileNo"))
                        var employeeName = voucherList.getString(voucherList.getColumnIndex("EmployeeName"))
                        var departmentName = voucherList.getString(voucherList.getColumnIndex("DepartmentName"))
                        var userName = voucherList.getString(voucherList.getColumnIndex("UpdatedByUser"))


                        if(expDate.contentEquals("null"))
                            expDate = ""

                        if(projectName.contentEquals("null"))
                            projectName = ""

                        if(expCatName.contentEquals("null"))
                            expCatName = ""

                        if(expAmount.contentEquals("null"))
                            expAmount = ""

                        if(remark1.contentEquals("null"))
                            remark1 = ""

                        if(remark2.contentEquals("null"))
                            remark2 = ""

                        if(remark3.contentEquals("null"))
                            remark3 = ""

                        if(start_Longitude.contentEquals("null"))
                            start_Longitude = ""

                        if(start_Latitude.contentEquals("null"))
                            start_Latitude = ""

                        if(end_Longitude.contentEquals("null"))
                            end_Longitude = ""

                        if(end_Latitude.contentEquals("null"))
                            end_Latitude = ""

                        if(voucherAmount.contentEquals("null"))
                            voucherAmount = ""

                        // This column is cleared only when it holds uppercase "NULL". The
                        // lowercase text "null" is kept here, unlike every other field.
                        if(vehicleType.contentEquals("NULL"))
                            vehicleType = ""

                        if(startKM.contentEquals("null"))
                            startKM = ""

                        if(endKM.contentEquals("null"))
                            endKM = ""

                        if(image1.contentEquals("null"))
                            image1 = ""

                        if(image2.contentEquals("null"))
                            image2 = ""

                        if(description.contentEquals("null"))
                            description = ""

                        if(vehicle_Rate.contentEquals("null"))
                            vehicle_Rate = ""

                        if(clientName.contentEquals("null"))
                            clientName = ""

                        if(managerName.contentEquals("null"))
                            managerName = ""



                        if(profile_photo.contentEquals("null"))
                            profile_photo = ""

                        if(execDesgName.contentEquals("null"))
                            execDesgName = ""

                        if(mobileNo.contentEquals("null"))
                            mobileNo = ""

                        if(employeeName.contentEquals("null"))
                            employeeName = ""

                        if(departmentName.contentEquals("null"))
                            departmentName = ""

                        if(userName.contentEquals("null"))
                            userName = ""

                        // Arguments are positional and must follow the DailyExpenseDetails
                        // constructor order exactly. Several neighbours share a type, so a swap
                        // would still compile and put values in the wrong fields.
                        var voucher = DailyExpenseDetails(id!!, exec_Cd!!, expDet_Cd!!, expDate, project_Cd, projectName, expCat_Cd, expCatName, expAmount,
                            remark1, remark2, remark3, start_Longitude, start_Latitude, end_Longitude, end_Latitude, voucherAmount!!, vehicleType_Cd, vehicleType,
                            startKM, endKM, image1, image2, description, approver1, approver2, approver3, voucherStatus, vehicle_Rate, client_Cd, clientName,
                            manager_Cd, managerName, profile_photo, exec_Desg_Cd, execDesgName, mobileNo, employeeName, departmentName, userName
                        )

                        dailyExpenseDetailsList.add(voucher)

                    }
                }

                return dailyExpenseDetailsList;
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)

            }


        }
    }



}
