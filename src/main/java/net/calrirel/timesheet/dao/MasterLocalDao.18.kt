package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.VehicleTypeMaster

/**
 * Each nested class runs one query on AsyncTask's background thread. onPreExecute and
 * onPostExecute only call super, so no task does any work on the main thread.
 */
class MasterLocalDao(private val scope: CoroutineScope) {
    var context: Context? = null

    companion object{
        //    VEHICLE TYPE MASTER
        class VehicleTypeMasterList(context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,List<VehicleTypeMaster>>() {
            /**
             * Only a weak reference is held, so a running task does not keep the context alive. A
             * null context throws here, when the task is built, not later on the background
             * thread.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<VehicleTypeMaster> {
                // If the context has been collected by the time the task runs, get() returns null
                // and this throws on the background thread. The same holds in every task below.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findAllVehicleTypeMasterList()
            }

            override fun onPostExecute(result: List<VehicleTypeMaster>) {
                super.onPostExecute(result)
            }
        }
        //    ALL EMPLOYEE LIST
        class AllEmployeeList(context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,List<EmployeeMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<EmployeeMaster> {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findAllEmployeeMaster()
            }

            override fun onPostExecute(result: List<EmployeeMaster>) {
                super.onPostExecute(result)
            }
        }
        //    ALL PROJECT NAME BY PROJECT_CD
        class AllProjectNameByCd(private val projectCd:Int, context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,ProjectMaster>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): ProjectMaster {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findProjectMasterByCd(projectCd)
            }

            override fun onPostExecute(result: ProjectMaster) {
                super.onPostExecute(result)
            }
        }
        //    ALL CLIENT MASTER BY CLIENT_CD
        class AllClientMasterByCd(private val client_cd:Int, context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,ClientMaster>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): ClientMaster {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findClientMasterByCd(client_cd)
            }

            override fun onPostExecute(result: ClientMaster) {
                super.onPostExecute(result)
            }
        }
        //    GET PROFILE DETAILS BY EMPLOYEE_CD
        class GetProfileDetailsFromEmpCd(private val empCd:Int,context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,User>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): User {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val cursor = db!!.timeSheetDao().getProfileDetailsByEmpCd(empCd)
                var user:User? = null
                // Each pass overwrites user, so when the cursor has several rows the last one read
                // is returned.
                if (cursor.count > 0){
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name on every row. getColumnIndex gives -1 for
                        // a name the query does not return.
                        val mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        val active = cursor.getInt(cursor.getColumnIndex("Active"))
                        val employeeCd = cursor.getInt(cursor.getColumnIndex("Employee_Cd"))
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val employeeName = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val departmentName = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val profilePhoto = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        val mobileNo1 = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val mobileNo2 = cursor.getString(cursor.getColumnIndex("Mobile_No_2"))
                        val email = cursor.getString(cursor.getColumnIndex("Email"))
                        val birthDate = cursor.getString(cursor.getColumnIndex("BirthDate"))
                        val updatedByUser = cursor.getString(cursor.getColumnIndex("UpdatedByUser"))
                        val execDesgName = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        user = User(mobileNo,active,employeeCd,id,employeeName,departmentName,profilePhoto,mobileNo1,mobileNo2,email,birthDate,updatedByUser,execDesgName)
                    }
                }
                // With no rows, user stays null and this assertion throws instead of returning.
                return user!!
            }

            override fun onPostExecute(result: User) {
                super.onPostExecute(result)
            }
        }
        //Employee_Cd	DepartmentName	EmployeeName	Mobile_No_1

        //   GET EMPLOYEE DETAILS FROM ASSIGN DATE
        class TaskStatusReportEmpListByAssignDate(private val assignDate:String,context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<ProjectAssigningScreen> {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val cursor = db!!.timeSheetDao().getTaskStatusReportEmpListByAssignDate(assignDate)
                // Logs the row count for the date before the rows are read.
                Log.e("CursorEntryDSize",cursor.count.toString())
                val allEmployeeDtl = mutableListOf<ProjectAssigningScreen>()
                // No rows gives an empty list, never null.
                if (cursor.count > 0){
                    while (cursor.moveToNext()) {
                        val Employee_cd = cursor.getInt(cursor.getColumnIndex("Employee_Cd"))
                        val departmentName = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val employeeName = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val Mobile_No_1 = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val singleEntry = ProjectAssigningScreen(Employee_cd,departmentName,employeeName,Mobile_No_1)
                        allEmployeeDtl.add(singleEntry)
                    }
                }
                return allEmployeeDtl
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>) {
                super.onPostExecute(result)
            }
        }
        //   UPDATE USER DETAIL RECORD
        class UserDetailSaveFromServerToLocalDb(dataCount:Int, context: Context?,private val scope: CoroutineScope) : AsyncTask<ArrayList<User>,Void,Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg lists: ArrayList<User>): Boolean {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()
                // Only the first list passed to execute() is read. Any further vararg lists are
                // ignored.
                for (i in lists[0]) {
                    var userId = i.userId
                    var userName = i.userName
                    var userPassword = i.userPassword
                    var mobileNo = i.mobileNo
                    var userType = i.userType
                    var active = i.active
                    var employee_Cd = i.employee_Cd
                    var longitude = i.longitude
                    var latitude = i.latitude
                    var userRightsCd = i.userRightsCd
                    // A null, or the exact text "NULL", becomes an empty string, so the non-null
                    // assertions in the update call hold for this field. The match is
                    // case-sensitive.
                    if (userName == null || userName!!.contentEquals("NULL")){
                        userName = ""
                    }
                    // The remaining string fields are blanked the same way, but against the
                    // lowercase literal "null".
                    if (userPassword == null || userPassword!!.contentEquals("null")){
                        userPassword = ""
                    }
                    if (mobileNo == null || mobileNo!!.contentEquals("null")){
                        mobileNo = ""
                    }
                    if (userType == null || userType!!.contentEquals("null")){
                        userType = ""
                    }
                    if (longitude == null || longitude!!.contentEquals("null")){
                        longitude = ""
                    }
                    if (latitude == null || latitude!!.contentEquals("null")){
                        latitude = ""
                    }
                    val user = User(userId,userName,userPassword,mobileNo,userType,active,employee_Cd,longitude,latitude,userRightsCd)
                    // Rows are only updated, never inserted: a userId with no local row is passed
                    // over. userId, active, employee_Cd and userRightsCd are not blanked, so a
                    // null in any of them throws at the !! below.
                    val userList = dao.findUserDetailByUserId(user.userId!!)
                    if (userList != null) {
                        dao.updateUserDetailByUserId(user.userName!!,user.userPassword!!,user.mobileNo!!,user.userType!!,user.active!!,user.employee_Cd!!,user.longitude!!,user.latitude!!,user.userRightsCd!!,user.userId!!)
                        Log.e("UserDetail","Updated")
                    }
                }
                // The result is false whatever was updated.
                return false
            }

            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
            }
        }
        //   PROJECT ASSIGNING SCREEN ENTRIES FOR SYNC
        class ProjectAssigningScreenRecordsForSync(context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<ProjectAssigningScreen> {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findProjectAssigningScreenRecordsForSync()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>) {
                super.onPostExecute(result)
            }
        }
        //   DAILY EXPENSE DETAIL ENTRIES FOR SYNC
        class DailyExpenseDetailRecordsForSync(context: Context?, private val scope: CoroutineScope) : AsyncTask<Void,Void,List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<DailyExpenseDetails> {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findDailyExpenseDetailRecordsForSync()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>) {
                super.onPostExecute(result)
            }
        }
        //   DAILY EXPENSE DETAIL PHOTO ENTRIES FOR SYNC
        class DailyExpenseDetailPhotoRecordsForSync(context: Context?, private val scope: CoroutineScope) : AsyncTask<Void,Void,List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): List<DailyExpenseDetails> {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findDailyExpenseDetailPhotoRecordsForSync()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>) {
                super.onPostExecute(result)
            }
        }

    }

}
