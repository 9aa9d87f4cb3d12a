package net.calrirel.timesheet.dao

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ElectionMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExecutiveDesignationMaster
import net.calrirel.timesheet.model.ExecutiveMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.TaskAssignStatusMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.UserRightsMaster
import net.calrirel.timesheet.model.VehicleTypeMaster

/**
 * The context and scope are passed to every task, and each task opens the database through
 * TimeSheetRoomDB.getDatabase with them.
 */
class MasterLocalDao(private var context: Context?,private val scope:CoroutineScope) {

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getOffice_TaskMasterUpdatedDate(): String
    {
        // get() blocks the calling thread until the task's result is ready. A failure inside
        // doInBackground surfaces here as ExecutionException, and an interrupt while waiting as
        // InterruptedException.
        return UpdatedDateOffice_TaskMaster(context,scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getProject_Assigning_ScreenUpdatedDateByEmployeeCd(employeeCd:Int): String
    {
        return UpdatedDateProject_Assigning_ScreenByEmployeeCd(employeeCd,context,scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getProject_MasterUpdatedDate(): String
    {
        return UpdatedDateProject_Master(context,scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVehicle_MasterUpdatedDate(): String
    {
        return UpdatedDateVehicle_Master(context,scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getRequirementTypeMasterUpdatedDate(): String
    {
        return UpdatedDateRequirementTypeMaster(context,scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskAssignStatusMasterUpdatedDate(): String
    {
        return UpdatedDateTaskAssignStatusMaster(context,scope).execute().get()
    }

    /**
     * Like the other save methods, this throws NullPointerException on a null list and starts no
     * task on an empty one. It returns before the write completes, so a read straight after may
     * not see the new rows.
     */
    fun saveUserDetailFromServerToLocalDb(userDetails:ArrayList<User>?)
    {
        val size=userDetails!!.size
        // The size is passed alongside the list rather than read back inside the task.
        if(size>0) UserDetailSaveFromServerToLocalDb(size,context,scope).execute(userDetails)
    }

    fun saveUserRightsMasterFromServerToLocalDb(userRightsMasters:ArrayList<UserRightsMaster>?)
    {
        val size=userRightsMasters!!.size
        if(size>0) UserRightsMasterSaveFromServerToLocalDb(size,context,scope).execute(userRightsMasters)
    }

    fun saveClientMasterFromServerToLocalDb(clientMasters:ArrayList<ClientMaster>?)
    {
        val size=clientMasters!!.size
        if(size>0) ClientMasterSaveFromServerToLocalDb(size,context,scope).execute(clientMasters)
    }

    fun saveDailyExpenseDetailsFromServerToLocalDb(dailyExpenseDetails:ArrayList<DailyExpenseDetails>?)
    {
        val size=dailyExpenseDetails!!.size
        if (size>0) DailyExpenseDetailsSaveFromServerToLocalDb(size,context,scope).execute(dailyExpenseDetails)
    }

    fun saveDepartmentMasterFromServerToLocalDb(departmentMasters:ArrayList<DepartmentMaster>?)
    {
        val size=departmentMasters!!.size
        if (size>0) DepartmentMasterSaveFromServerToLocalDb(size,context,scope).execute(departmentMasters)
    }

    fun saveElectionMasterFromServerToLocalDb(electionMasters:ArrayList<ElectionMaster>?)
    {
        val size=electionMasters!!.size
        if (size>0) ElectionMasterSaveFromServerToLocalDb(size,context,scope).execute(electionMasters)
    }

    /**
     * Single-record writes below run with no emptiness check and do not wait for the task to
     * finish.
     */
    fun saveEmployeeMasterProfileImageLocalDb(employeeMaster: EmployeeMaster)
    {
        EmployeeMasterProfileImageSaveToDb(context,scope).execute(employeeMaster)
    }

    fun saveEmployeeMasterFromServerToLocalDb(employeeMasters:ArrayList<EmployeeMaster>?)
    {
        val size=employeeMasters!!.size
        if (size>0) EmployeeMasterSaveFromServerToLocalDb(size,context,scope).execute(employeeMasters)
    }

    fun saveExecutiveDesignationMasterFromServerToLocalDb(executiveDesignationMasters:ArrayList<ExecutiveDesignationMaster>?)
    {
        val size=executiveDesignationMasters!!.size
        if (size>0) ExecutiveDesignationMasterSaveFromServerToLocalDb(size,context,scope).execute(executiveDesignationMasters)
    }

    fun saveExecutiveMasterToLocalDb(executiveMasters:ArrayList<ExecutiveMaster>?)
    {
        // Unlike the other save methods, no size is handed to this task.
        if (executiveMasters!!.size>0) ExecutiveMasterSaveToDb(context,scope).execute(executiveMasters)
    }

    fun saveExpenseCategoryMasterFromServerToLocalDb(expenseCategoryMaster:ArrayList<ExpenseCategoryMaster>?)
    {
        val size=expenseCategoryMaster!!.size
        if (size>0) ExpenseCategoryMasterSaveFromServerToLocalDb(size,context,scope).execute(expenseCategoryMaster)
    }

    fun saveOfficeTaskMasterFromServerToLocalDb(officeTaskMaster:ArrayList<OfficeTaskMaster>?)
    {
        val size=officeTaskMaster!!.size
        if(size>0) OfficeTaskMasterSaveFromServerToLocalDb(size,context,scope).execute(officeTaskMaster)
    }

    fun saveProjectAssigningScreenFromServerToLocalDb(projectAssigningScreen:ArrayList<ProjectAssigningScreen>?)
    {
        val size=projectAssigningScreen!!.size
        if (size>0) ProjectAssigningScreenSaveFromServerToLocalDb(size,context,scope).execute(projectAssigningScreen)
    }

    fun saveProjectMasterFromServerToLocalDb(projectMaster:ArrayList<ProjectMaster>?)
    {
        val size=projectMaster!!.size
        if (size>0) ProjectMasterSaveFromServerToLocalDb(size,context,scope).execute(projectMaster)
    }

    fun saveVehicleMasterFromServerToLocalDb(vehicleTypeMaster:ArrayList<VehicleTypeMaster>?)
    {
        val size=vehicleTypeMaster!!.size
        if (size>0) VehicleMasterSaveFromServerToLocalDb(size,context,scope).execute(vehicleTypeMaster)
    }

    fun saveRequirementTypeMasterFromServerToLocalDb(requirementTypeMasters:ArrayList<RequirementTypeMaster>?)
    {
        val size=requirementTypeMasters!!.size
        if (size>0) RequirementTypeMasterSaveFromServerToLocalDb(size,context,scope).execute(requirementTypeMasters)
    }

    fun saveTaskAssignStatusMasterFromServerToLocalDb(taskAssignStatusMasters:ArrayList<TaskAssignStatusMaster>?)
    {
        val size=taskAssignStatusMasters!!.size
        if (size>0) TaskAssignStatusMasterSaveFromServerToLocalDb(size,context,scope).execute(taskAssignStatusMasters)
    }

    fun projectAssigningScreenCountFromServerToLocalDb(projectAssigningScreen: ArrayList<ProjectAssigningScreen>?,employeeCd:Int)
    {
        val size=projectAssigningScreen!!.size
        if (size>0) ProjectAssigningScreenCountFromServerToLocalDb(size,employeeCd,context,scope).execute(projectAssigningScreen)
    }

    fun addProject_AssignToLocalDb(projectAssigningScreen: ProjectAssigningScreen)
    {
        Add_Project_AssignedSaveToDb(context,scope).execute(projectAssigningScreen)
    }

    /**
     * This blocks the caller until the check finishes, and its type is whatever the task produces.
     */
    fun checkDailyExpenseDetailByExecutiveCdAndExpDateAndExpenseCategoryCd(expDate: String, executiveCd:Int, expCatCd:Int) =
        CheckDailyExpenseDetailByExecutiveCdAndExpDateAndExpenseCategoryCd(expDate,executiveCd,expCatCd,context,scope).execute().get()

    fun addDailyExpenseDetail(dailyExpenseDetails: DailyExpenseDetails)
    {
        Add_Daily_Expense_Detail(context,scope).execute(dailyExpenseDetails)
    }

    fun saveEmployeeProfileImage(employeeMaster: EmployeeMaster)
    {
        SaveEmployeeProfileImage(context,scope).execute(employeeMaster)
    }

    fun addDailyExpenseDetailsFromServerToLocalDb(dailyExpenseDetails: List<DailyExpenseDetails>?)
    {
        val size=dailyExpenseDetails!!.size
        if (size>0) AddDailyExpenseDetailsFromServerToLocalDb(size,context,scope).execute(dailyExpenseDetails)
    }

    fun isValidUrl(url: String): Boolean
    {
        return try {
            URL(url).toURI()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each task holds the context only weakly. A null context throws at construction, and a
     * context collected before doInBackground runs throws inside it.
     */
    companion object
    {
        class UserLoggedInDetail(private val userId:Int,context: Context?,private val scope:CoroutineScope): AsyncTask<Void,Void,Boolean>(){
            /**
             * The !! means a null context fails here, when the task is created, not later on the
             * worker thread.
             */
            private val activityReference = WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): Boolean
            {
                // This is true only when the lookup for userId reports at least one record, and
                // false when it finds none.
                return TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao().getUserLoggedInDetail(userId).count > 0
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }
        }

        class UserDetail(context:Context?,private val scope:CoroutineScope): AsyncTask<Void,Void,User>(){
            private val activityReference=WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): User {
                return TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao().getUserDetail()
            }

            override fun onPostExecute(result: User?) {
                super.onPostExecute(result)
            }
        }

        class UserRights(private val userRightsCd:Int,context:Context?,private val scope:CoroutineScope): AsyncTask<Void,Void,UserRightsMaster>(){
            private val activityReference=WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): UserRightsMaster
            {
                return TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao().getUserRights(userRightsCd)
            }

            override fun onPostExecute(result: UserRightsMaster?) {
                super.onPostExecute(result)
            }
        }

        // The constructor takes longitude before latitude, the same order it passes them to
        // updateUserLocation, so callers must not swap them.
        class UpdateUserLocation(private var userId:Int,private var longitude:String, private var latitude:String,context:Context?,private val scope:CoroutineScope): AsyncTask<Void, Void, User>()
        {
            private val activityReference=WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): User {
                // The row is updated first and then read back, so the returned User includes the
                // new coordinates.
                val dao=TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao()
                // The logged value is the update call's return, and it is only logged, never
                // checked.
                Log.d("LocationUpdated",dao.updateUserLocation(userId,longitude,latitude).toString())
                return dao.getUserDetail()
            }

            override fun onPostExecute(result: User?) {
                super.onPostExecute(result)
            }
        }

        // All four values are written in one DAO call and then the user is re-read, so the result
        // reflects the change.
        class UpdateUserInstallationFlagAndAppVersion(private var userId:Int,private var installationFlag:Int,private var appVersion:String,private var updatedDate:String,context:Context?,private val scope:CoroutineScope): AsyncTask<Void,Void,User>(){
            private val activityReference=WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): User
            {
                val dao=TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao()
                Log.d("InstallFlagAppVerUp",dao.updateUserInstallationFlagAndAppVersion(userId,installationFlag,appVersion,updatedDate).toString())
                return dao.getUserDetail()
            }

            override fun onPostExecute(result: User?) {
                super.onPostExecute(result)
            }
        }

        // The id is used both to update image1 and to fetch the record returned, so the result is
        // that same row after the change.
        class UpdateVoucherImage1ById(private var id:Int,private var image1:String,context:Context?,private val scope:CoroutineScope):AsyncTask<Void,Void,DailyExpenseDetails>(){
            private val activityReference=WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): DailyExpenseDetails
            {
                val dao=TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!.timeSheetDao()
                Log.d("Image1 Updated",dao.updateVoucherImage1ById(id, image1).toString())
                return dao.getDailyExpenseDetailById(id)
            }

            override fun onPostExecute(result: DailyExpenseDetails?) {
                super.onPostExecute(result)
            }
        }
    }
}
