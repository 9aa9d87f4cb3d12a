package net.calrirel.timesheet.dao

import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen

/**
 * Groups AsyncTasks that read the local Room database through raw cursors and map each row into a
 * model object.
 */
class MasterLocalDao(private val scope: CoroutineScope) {
    private var context: Context? = null

    /**
     * The tasks are nested classes, not inner ones. They can be created without a MasterLocalDao
     * instance and never touch its fields, so each takes its own CoroutineScope for getDatabase.
     */
    companion object {

        //VoucherEntryListByEmployeeCd
        class VoucherEntryListByEmployeeCd private constructor(
            private val employeeCd: Int,
            private val statusFlag: String,
            private val activityReference: WeakReference<Context>,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * Wraps the caller's context in a WeakReference so the pending task does not hold it
             * alive. A null context throws here, at construction, not later in the background.
             */
            constructor(employeeCd: Int, statusFlag: String, context: Context?, scope: CoroutineScope) : this(
                employeeCd,
                statusFlag,
                WeakReference<Context>(context!!),
                scope
            )

            /**
             * Runs on a worker thread, so the Room query and cursor walk stay off the main thread.
             */
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails>? {
                // The context must still be reachable when the task runs. get() returns null once
                // the context has been collected, and the !! below then throws before any query is
                // made.
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)
                val timesheetDao: TimeSheetDao = db!!.timeSheetDao()
                // statusFlag must be "A", "P" or "U". Any other value leaves the cursor null, and
                // the next statement dereferences it without a check.
                var cursor: Cursor? = null
                // "A" = all vouchers, "P" = status 1, "U" = status 0
                cursor = if (statusFlag.contentEquals("A")) {
                    timesheetDao.getVoucherEntryListByEmployeeCd(employeeCd)
                } else if (statusFlag.contentEquals("P")) {
                    timesheetDao.getVoucherEntryListByEmployeeCdAndVoucherStatus(employeeCd, 1)
                } else if (statusFlag.contentEquals("U")) {
                    timesheetDao.getVoucherEntryListByEmployeeCdAndVoucherStatus(employeeCd, 0)
                } else {
                    null
                }


                // Logs the row count at error level so it shows in logcat under default filters.
                Log.e("CursorSize", "" + cursor!!.count)

                // These are declared once, outside the loop, and reused for every row. Each one is
                // reassigned before the object is built, so no value carries over from the
                // previous row.
                var ExpDet_Cd = 0
                var Executive_Cd = 0
                var ExpDate = ""
                var Project_Cd = 0
                var ProjectName = ""
                var ExpCat_Cd = 0
                var ExpCatName = ""
                var ExpAmount = ""
                var Remark1 = ""
                var Remark2 = ""
                var Remark3 = ""
                var Start_Longitude = ""
                var Start_Latitude = ""
                var End_Longitude = ""
                var End_Latitude = ""
                var VoucherAmount = ""
                var VehicleType_Cd = 0
                var VehicleType = ""
                var StartKM = ""
                var EndKM = ""
                var Image1 = ""
                var Image2 = ""
                var Description = ""
                var Approver1 = 0
                var Approver2 = 0
                var Approver3 = 0
                var VoucherStatus = 0
                var VehicleRate = ""
                var Client_Cd = 0
                var ClientName = ""
                var ClientCategory = ""
                var ShortCode = ""
                var Manager_Cd = 0
                var ManagerName = ""
                var Profile_Photo = ""
                var IsPrepaidCard = 0
                var Designation_Cd = 0
                var Exec_Desg_Name = ""
                var MobileNo = ""
                var EmployeeName = ""
                var DepartmentName = ""
                val voucherEntryDetailsList: MutableList<DailyExpenseDetails> = ArrayList<DailyExpenseDetails>()
                // With zero rows the loop is skipped and an empty list is returned. The nullable
                // return type is never actually null on this path.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // The Room "_id" column becomes the first constructor argument, ahead of
                        // Executive_Cd and ExpDet_Cd. The read order here differs from the
                        // constructor order, so the argument list below, not this sequence,
                        // decides field placement.
                        val ID = cursor.getInt(cursor.getColumnIndex("_id"))
                        Executive_Cd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        ExpDet_Cd = cursor.getInt(cursor.getColumnIndex("ExpDet_Cd"))
                        ExpDate = cursor.getString(cursor.getColumnIndex("ExpDate"))
                        Project_Cd = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        ProjectName = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        ExpCat_Cd = cursor.getInt(cursor.getColumnIndex("ExpCat_Cd"))
                        ExpCatName = cursor.getString(cursor.getColumnIndex("ExpCatName"))
                        ExpAmount = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        Remark1 = cursor.getString(cursor.getColumnIndex("Remark1"))
                        Remark2 = cursor.getString(cursor.getColumnIndex("Remark2"))
                        Remark3 = cursor.getString(cursor.getColumnIndex("Remark3"))
                        Start_Longitude = cursor.getString(cursor.getColumnIndex("Start_Longitude"))
                        Start_Latitude = cursor.getString(cursor.getColumnIndex("Start_Latitude"))
                        End_Longitude = cursor.getString(cursor.getColumnIndex("End_Longitude"))
                        End_Latitude = cursor.getString(cursor.getColumnIndex("End_Latitude"))
                        VoucherAmount = cursor.getString(cursor.getColumnIndex("VoucherAmount"))
                        VehicleType_Cd = cursor.getInt(cursor.getColumnIndex("VehicleType_Cd"))
                        VehicleType = cursor.getString(cursor.getColumnIndex("VehicleType"))
                        StartKM = cursor.getString(cursor.getColumnIndex("StartKM"))
                        EndKM = cursor.getString(cursor.getColumnIndex("EndKM"))
                        Image1 = cursor.getString(cursor.getColumnIndex("Image1"))
                        Image2 = cursor.getString(cursor.getColumnIndex("Image2"))
                        Description = cursor.getString(cursor.getColumnIndex("Description"))
                        Approver1 = cursor.getInt(cursor.getColumnIndex("Approver1"))
                        Approver2 = cursor.getInt(cursor.getColumnIndex("Approver2"))
                        Approver3 = cursor.getInt(cursor.getColumnIndex("Approver3"))
                        VoucherStatus = cursor.getInt(cursor.getColumnIndex("VoucherStatus"))
                        VehicleRate = cursor.getString(cursor.getColumnIndex("VehicleRate"))
                        Client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        ClientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        ClientCategory = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        ShortCode = cursor.getString(cursor.getColumnIndex("ShortCode"))
                        Manager_Cd = cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        ManagerName = cursor.getString(cursor.getColumnIndex("ManagerName"))
                        Profile_Photo = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        IsPrepaidCard = cursor.getInt(cursor.getColumnIndex("IsPrepaidCard"))
                        Designation_Cd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        Exec_Desg_Name = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        EmployeeName = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        DepartmentName = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        // the literal text "null" stored in a column is mapped to an empty string
                        val voucherEntryDetails = DailyExpenseDetails(
                            ID,
                            Executive_Cd,
                            ExpDet_Cd,
                            if (ExpDate.contentEquals("null")) "" else ExpDate,
                            Project_Cd,
                            if (ProjectName.contentEquals("null")) "" else ProjectName,
                            ExpCat_Cd,
                            if (ExpCatName.contentEquals("null")) "" else ExpCatName,
                            if (ExpAmount.contentEquals("null")) "" else ExpAmount,
                            if (Remark1.contentEquals("null")) "" else Remark1,
                            if (Remark2.contentEquals("null")) "" else Remark2,
                            if (Remark3.contentEquals("null")) "" else Remark3,
                            if (Start_Longitude.contentEquals("null")) "" else Start_Longitude,
                            if (Start_Latitude.contentEquals("null")) "" else Start_Latitude,
                            if (End_Longitude.contentEquals("null")) "" else End_Longitude,
                            if (End_Latitude.contentEquals("null")) "" else End_Latitude,
                            if (VoucherAmount.contentEquals("null")) "" else VoucherAmount,
                            VehicleType_Cd,
                            if (VehicleType.contentEquals("NULL")) "" else VehicleType,
                            if (StartKM.contentEquals("null")) "" else StartKM,
                            if (EndKM.contentEquals("null")) "" else EndKM,
                            if (Image1.contentEquals("null")) "" else Image1,
                            if (Image2.contentEquals("null")) "" else Image2,
                            if (Description.contentEquals("null")) "" else Description,
                            Approver1,
                            Approver2,
                            Approver3,
                            VoucherStatus,
                            if (VehicleRate.contentEquals("null")) "" else VehicleRate,
                            Client_Cd,
                            if (ClientName.contentEquals("null")) "" else ClientName,
                            if (ClientCategory.contentEquals("null")) "" else ClientCategory,
                            if (ShortCode.contentEquals("null")) "" else ShortCode,
                            Manager_Cd,
                            if (ManagerName.contentEquals("null")) "" else ManagerName,
                            if (Profile_Photo.contentEquals("null")) "" else Profile_Photo,
                            IsPrepaidCard,
                            Designation_Cd,
                            if (Exec_Desg_Name.contentEquals("null")) "" else Exec_Desg_Name,
                            if (MobileNo.contentEquals("null")) "" else MobileNo,
                            if (EmployeeName.contentEquals("null")) "" else EmployeeName,
                            if (DepartmentName.contentEquals("null")) "" else DepartmentName
                        )
                        voucherEntryDetailsList.add(voucherEntryDetails)
                    }
                }
                // This result reaches onPostExecute on the main thread. That override only calls
                // super, so the list has to be obtained some other way, such as AsyncTask.get().
                return voucherEntryDetailsList
            }

            /**
             * Only calls super, so nothing runs on the main thread before doInBackground starts.
             */
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        //TaskEntrySummaryByDepartmentCd
        class TaskEntrySummaryByDepartmentCd private constructor(
            private val strFromDate: String?,
            private val strToDate: String?,
            private val activityReference: WeakReference<Context>,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * Takes the context as nullable but requires it non-null, the same as
             * VoucherEntryListByEmployeeCd.
             */
            constructor(strFromDate: String?, strToDate: String?, context: Context?, scope: CoroutineScope) : this(
                strFromDate, strToDate,
                WeakReference<Context>(context!!),
                scope
            )

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen>? {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)
                val timesheetDao: TimeSheetDao = db!!.timeSheetDao()
                // The from and to dates are passed through unchanged, null included. How the query
                // treats them depends on getTaskEntrySummaryByDepartmentCd.
                val cursor: Cursor =
                    timesheetDao.getTaskEntrySummaryByDepartmentCd(strFromDate, strToDate)
                Log.e("TaskSummarySize", "" + cursor.getCount())
                var Department_Cd = 0
                var DepartmentName = ""
                var EmpCount = 0
                var Days = ""
                var SumHours = ""
                var SumMinutes = ""
                val taskEntrySummaryList: MutableList<ProjectAssigningScreen> =
                    ArrayList<ProjectAssigningScreen>()
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Department_Cd = cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        DepartmentName = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        EmpCount = cursor.getInt(cursor.getColumnIndex("EmpCount"))
                        // Days, SumHours and SumMinutes are read as strings, so whatever text the
                        // query produces is kept without numeric parsing.
                        Days = cursor.getString(cursor.getColumnIndex("Days"))
                        SumHours = cursor.getString(cursor.getColumnIndex("SumHours"))
                        SumMinutes = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        // Arguments follow the ProjectAssigningScreen constructor order, with
                        // EmpCount before DepartmentName, not the order the columns are read in.
                        // Reordering these compiles fine only where the types line up, and fields
                        // swap silently.
                        val taskEntryDetails = ProjectAssigningScreen(
                            Department_Cd,
                            EmpCount,
                            DepartmentName,
                            Days,
                            SumHours,
                            SumMinutes
                        )
                        taskEntrySummaryList.add(taskEntryDetails)
                    }
                }
                return taskEntrySummaryList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }
    }
}
