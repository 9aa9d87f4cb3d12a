/*
 * Exposes user and master-data lists from a Room-backed repository as LiveData and inserts users
 * through it. Every write runs in one scope that is cancelled when the ViewModel is cleared.
 */
package net.calrirel.timesheet.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.VehicleTypeMaster
import net.calrirel.timesheet.repository.TimeSheetRepository

class TimeSheetViewModel(application: Application):AndroidViewModel(application) {
    private var parentJob:CompletableJob=Job()
    /**
     * This resolves to the private coroutineContext getter below, binding the scope to parentJob
     * on the main dispatcher; parentJob is already set above.
     */
    private val scope =CoroutineScope(coroutineContext)
    private val timeSheetRepository:TimeSheetRepository
    var mAllUsers:LiveData<List<User>>
    var mAllProjectMaster: LiveData<List<ProjectMaster>>
    var mallExpenseMasters:LiveData<List<ExpenseCategoryMaster>>
    var mallDepartmentMasters:LiveData<List<DepartmentMaster>>
    var mAllVehicleTypeMaster:LiveData<List<VehicleTypeMaster>>?=null

    private val coroutineContext: CoroutineContext
    get()= parentJob +Dispatchers.Main

    init{
        // Throws if the database comes back null, before any repository exists.
        val database=TimeSheetRoomDB.getDatabase(application,scope)!!
        val dao=database.timeSheetDao()
        timeSheetRepository= TimeSheetRepository(dao)

        mAllUsers=timeSheetRepository.allUsers
        mAllProjectMaster=timeSheetRepository.mAllProjectMaster
        mallExpenseMasters=timeSheetRepository.mAllExpenseMaster
        mallDepartmentMasters=timeSheetRepository.allDepartmentMasters
    }

     /**
      * Moves the database write to the IO dispatcher, off the main thread; the launched Job is
      * returned.
      */
     fun insertUser(user:User)=scope.launch(Dispatchers.IO) {
         timeSheetRepository.insertUser(user)
     }

    override fun onCleared(){
        super.onCleared()
        // Cancels any inserts still running in scope.
        parentJob.cancel();

    }
}
