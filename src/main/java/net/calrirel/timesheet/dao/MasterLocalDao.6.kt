package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.ProjectAssigningScreen

/**
 * The nested task classes live in the companion object, so they hold no reference to an instance
 * of this class. Each takes its own context and scope.
 */
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    // Async tasks that read voucher and task-entry rows from the local database
    // and turn them into model objects.
    companion object {

     /**
      * Reads voucher summary rows for one employee and client within the given date range. Each
      * row becomes one DailyExpenseDetails, with the text "null" mapped to "".
      */
     class VoucherSummaryByEmployeeCdAndClientCd(private val employeeCd: Int,private val clientCd: Int,private val strFromDate: String?,private val strToDate: String?,context: Context?,private val scope: CoroutineScope):
        AsyncTask<Void, Void, List<DailyExpenseDetails>?>() {
            /**
             * Passing a null context fails here, when the task is built on the caller's thread,
             * not later in the background.
             */
            private val activityReference = WeakReference<Context>(context!!)
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void): List<DailyExpenseDetails>? {
            // The context is held weakly, so if it has been collected before the task runs, get()
            // is null and this throws. A null database result also throws.
            val timeSheetRoomDB = TimeSheetRoomDB.getDatabase(this.activityReference.get()!!,this@VoucherSummaryByEmployeeCdAndClientCd.scope)!!

            val cursor = timeSheetRoomDB.timeSheetDao().getVoucherSummaryByEmployeeCdAndClientCd(
                employeeCd,
                clientCd,
                strFromDate,
                strToDate
            )

            val list = ArrayList<DailyExpenseDetails>()
            // A null cursor throws here. With zero rows, the loop is skipped and an empty list is
            // returned.
            if (cursor!!.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Every column name here must match an alias in the query. getColumnIndex
                    // returns -1 for a name it cannot find, and the cursor rejects that index when
                    // it is read.
                    val id = cursor.getInt(cursor.getColumnIndex("_id"))
                    val Executive_Cd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                    val ExpDet_Cd = cursor.getInt(cursor.getColumnIndex("ExpDet_Cd"))
                    // Text columns are read into non-null String, so a SQL NULL in any of them
                    // throws NullPointerException at this point. Only the literal text "null"
                    // reaches the checks below and is turned into "".
                    val ExpDate: String = cursor.getString(cursor.getColumnIndex("ExpDate"))
                    val Project_Cd = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                    val ProjectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                    val ExpCat_Cd = cursor.getInt(cursor.getColumnIndex("ExpCat_Cd"))
                    val ExpCatName: String = cursor.getString(cursor.getColumnIndex("ExpCatName"))
                    val ExpAmount: String = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                    val Remark1: String = cursor.getString(cursor.getColumnIndex("Remark1"))
                    val Remark2: String = cursor.getString(cursor.getColumnIndex("Remark2"))
                    val Remark3: String = cursor.getString(cursor.getColumnIndex("Remark3"))
                    val Start_Longitude: String = cursor.getString(cursor.getColumnIndex("Start_Longitude"))
                    val Start_Latitude: String = cursor.getString(cursor.getColumnIndex("Start_Latitude"))
                    val End_Longitude: String = cursor.getString(cursor.getColumnIndex("End_Longitude"))
                    val End_Latitude: String = cursor.getString(cursor.getColumnIndex("End_Latitude"))
                    val VoucherAmount: String = cursor.getString(cursor.getColumnIndex("VoucherAmount"))
                    val VehicleType_Cd = cursor.getInt(cursor.getColumnIndex("VehicleType_Cd"))
                    val VehicleType: String = cursor.getString(cursor.getColumnIndex("VehicleType"))
                    val StartKM: String = cursor.getString(cursor.getColumnIndex("StartKM"))
                    val EndKM: String = cursor.getString(cursor.getColumnIndex("EndKM"))
                    val Image1: String = cursor.getString(cursor.getColumnIndex("Image1"))
                    val Image2: String = cursor.getString(cursor.getColumnIndex("Image2"))
                    val Description: String = cursor.getString(cursor.getColumnIndex("Description"))
                    val Approver1 = cursor.getInt(cursor.getColumnIndex("Approver1"))
                    val Approver2 = cursor.getInt(cursor.getColumnIndex("Approver2"))
                    val Approver3 = cursor.getInt(cursor.getColumnIndex("Approver3"))
                    val VoucherStatus = cursor.getInt(cursor.getColumnIndex("VoucherStatus"))
                    val vehicleRate: String = cursor.getString(cursor.getColumnIndex("VehicleRate"))
                    val Client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                    var ClientName: String = cursor.getString(cursor.getColumnIndex("ClientName"))
                    val ClientCategory: String = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                    val ShortCode: String = cursor.getString(cursor.getColumnIndex("ShortCode"))
                    val Manager_Cd = cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                    val ManagerName: String = cursor.getString(cursor.getColumnIndex("ManagerName"))
                    val Profile_Photo: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                    val IsPrepaidCard = cursor.getInt(cursor.getColumnIndex("IsPrepaidCard"))
                    val Designation_Cd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                    val Exec_Desg_Name: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                    val MobileNo: String = cursor.getString(cursor.getColumnIndex("MobileNo"))
                    val EmployeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                    val DepartmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))

                    // contentEquals is exact and case-sensitive, so "Null" or " null" are kept as
                    // they are. Example: "null" becomes "", and "2021-05-01" is unchanged.
                    val date = if (ExpDate.contentEquals("null")) {
                        ""
                    } else {
                        ExpDate
                    }
                    val projectName = if (ProjectName.contentEquals("null")) {
                        ""
                    } else {
                        ProjectName
                    }
                    val expCatName = if (ExpCatName.contentEquals("null")) {
                        ""
                    } else {
                        ExpCatName
                    }
                    val expAmount = if (ExpAmount.contentEquals("null")) {
                        ""
                    } else {
                        ExpAmount
                    }
                    val remark1 = if (Remark1.contentEquals("null")) {
                        ""
                    } else {
                        Remark1
                    }
                    val remark2 = if (Remark2.contentEquals("null")) {
                        ""
                    } else {
                        Remark2
                    }
                    val remark3 = if (Remark3.contentEquals("null")) {
                        ""
                    } else {
                        Remark3
                    }
                    val startLongitude = if (Start_Longitude.contentEquals("null")) {
                        ""
                    } else {
                        Start_Longitude
                    }
                    val startLatitude = if (Start_Latitude.contentEquals("null")) {
                        ""
                    } else {
                        Start_Latitude
                    }
                    val endLongitude = if (End_Longitude.contentEquals("null")) {
                        ""
                    } else {
                        End_Longitude
                    }
                    val endLatitude = if (End_Latitude.contentEquals("null")) {
                        ""
                    } else {
                        End_Latitude
                    }
                    val voucherAmount = if (VoucherAmount.contentEquals("null")) {
                        ""
                    } else {
                        VoucherAmount
                    }
                    // This column alone is compared against upper-case "NULL". A lower-case "null"
                    // here passes through unchanged, while the other columns clear only the
                    // lower-case form.
                    val vehicleType = if (VehicleType.contentEquals("NULL")) {
                        ""
                    } else {
                        VehicleType
                    }
                    val startKM = if (StartKM.contentEquals("null")) {
                        ""
                    } else {
                        StartKM
                    }
                    val endKM = if (EndKM.contentEquals("null")) {
                        ""
                    } else {
                        EndKM
                    }
                    val image1 = if (Image1.contentEquals("null")) {
                        ""
                    } else {
                        Image1
                    }
                    val image2 = if (Image2.contentEquals("null")) {
                        ""
                    } else {
                        Image2
                    }
                    val description = if (Description.contentEquals("null")) {
                        ""
                    } else {
                        Description
                    }

                    val vehicleRate1 = if (vehicleRate.contentEquals("null")) {
                        ""
                    } else {
                        vehicleRate
                    }
                    // ClientName is also overwritten with "", so both names hold the same value
                    // afterwards.
                    val clientName = if (ClientName.contentEquals("null")) {
                        ClientName = ""
                        ClientName
                    } else {
                        ClientName
                    }
                    val clientCategory = if (ClientCategory.contentEquals("null")) {
                        ""
                    } else {
                        ClientCategory
                    }
                    val shortCode = if (ShortCode.contentEquals("null")) {
                        ""
                    } else {
                        ShortCode
                    }
                    val managerName = if (ManagerName.contentEquals("null")) {
                        ""
                    } else {
                        ManagerName
                    }
                    val profilePhoto = if (Profile_Photo.contentEquals("null")) {
                        ""
                    } else {
                        Profile_Photo
                    }

                    val execDesgName = if (Exec_Desg_Name.contentEquals("null")) {
                        ""
                    } else {
                        Exec_Desg_Name
                    }
                    val mobileNo = if (MobileNo.contentEquals("null")) {
                        ""
                    } else {
                        MobileNo
                    }
                    val empName = if (EmployeeName.contentEquals("null")) {
                        ""
                    } else {
                        EmployeeName
                    }
                    val deptName = if (DepartmentName.contentEquals("null")) {
                        ""
                    } else {
                        DepartmentName
                    }
                    // Arguments are positional and must follow the DailyExpenseDetails constructor
                    // order exactly. Integer columns are passed through without any "null"
                    // mapping.
                    list.add(
                        DailyExpenseDetails(
                            id, Executive_Cd, ExpDet_Cd, date, Project_Cd,
                            projectName, ExpCat_Cd, expCatName, expAmount, remark1, remark2,
                            remark3, startLongitude, startLatitude, endLongitude, endLatitude,
                            voucherAmount, VehicleType_Cd, vehicleType, startKM, endKM,
                            image1, image2, description, Approver1, Approver2,
                            Approver3, VoucherStatus, vehicleRate1, Client_Cd, clientName,
                            clientCategory, shortCode, Manager_Cd, managerName, profilePhoto,
                            IsPrepaidCard, Designation_Cd, execDesgName, mobileNo, empName,
                            deptName
                        )
                    )
                }
            }
            // Never null, even though the declared return type allows it.
            return list
        }

        /**
         * The list is not handed to anyone here, so callers must get the result some other way.
         */
        override fun onPostExecute(result: List<DailyExpenseDetails>?) {
            super.onPostExecute(result)
        }
    }


    /**
     * Same flow as the voucher task, filtered by employee and date range only. Its rows are passed
     * on without the "null"-to-"" mapping.
     */
    class TaskEntryRecordsByResourceCdAndGroupByDate(private val employeeCd: Int,private val strFromDate:String?,private val strToDate:String?,context: Context?,private val scope: CoroutineScope):
        AsyncTask<Void, Void, List<ProjectAssigningScreen>?>() {
        private val activityReference = WeakReference<Context>(context!!)
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void): List<ProjectAssigningScreen>? {
            // The same weak-context rule applies. If the context is already collected, this throws
            // before any query runs.
            val timeSheetRoomDB = TimeSheetRoomDB.getDatabase(this.activityReference.get()!!,this@TaskEntryRecordsByResourceCdAndGroupByDate.scope)!!

            val cursor = timeSheetRoomDB.timeSheetDao().getTaskEntryRecordsByResourceCdAndGroupByDate(
                employeeCd,
                strFromDate,
                strToDate
            )

            val projectAssigningScreenList = ArrayList<ProjectAssigningScreen>()
            // The cursor is used without a null check, so a null cursor throws here. An empty
            // result gives an empty list.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndex("_id"))
                    val Project_Assign_Cd = cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                    // These are read into non-null String, so SQL NULL in any text column,
                    // including the sums below, throws. Literal "null" text is kept as is.
                    val AssignDate: String = cursor.getString(cursor.getColumnIndex("AssignDate"))
                    val resource_Cd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                    val profile_Photo: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                    val designation_Cd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                    val exec_Desg_Name: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                    val mobileNo: String = cursor.getString(cursor.getColumnIndex("MobileNo"))
                    val employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                    val departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                    // The hour and minute sums are read as text and handed over unparsed. Any
                    // numeric conversion is left to ProjectAssigningScreen users.
                    val SumHours: String = cursor.getString(cursor.getColumnIndex("SumHours"))
                    val SumMinutes: String = cursor.getString(cursor.getColumnIndex("SumMinutes"))

                    // Arguments are positional and must follow the ProjectAssigningScreen
                    // constructor order.
                    val projectAssigningScreen =
                        ProjectAssigningScreen(
                            id,
                            Project_Assign_Cd,
                            AssignDate,
                            resource_Cd,
                            profile_Photo,
                            designation_Cd,
                            exec_Desg_Name,
                            mobileNo,
                            employeeName,
                            departmentName,
                            SumHours,
                            SumMinutes
                        )
                    projectAssigningScreenList.add(projectAssigningScreen)
                }
            }
            // Never null, even though the declared return type allows it.
            return projectAssigningScreenList
        }

        override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
            super.onPostExecute(result)
        }
    }

    }
}
