package net.calrirel.timesheet.repository

import androidx.lifecycle.LiveData
import net.calrirel.timesheet.dao.TimeSheetDao
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.User

/**
 * Each LiveData field is obtained once when the repository is built and shared by all observers.
 */
class TimeSheetRepository(private val timeSheetDao: TimeSheetDao) {

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    val allUsers: LiveData<List<User>> = timeSheetDao.getAllUsers()
    val mAllProjectMaster: LiveData<List<ProjectMaster>> = timeSheetDao.getAllProjectMasters()
    val mAllExpenseMaster: LiveData<List<ExpenseCategoryMaster>> = timeSheetDao.getAllExpenseMaster()
    val allDepartmentMasters: LiveData<List<DepartmentMaster>> = timeSheetDao.getAllDepartmentMasters()

    /**
     * insertUser stays suspend so callers run it from a coroutine. The annotation only silences
     * the redundant-modifier warning.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun insertUser(user: User) {
        timeSheetDao.insertUser(user)
    }

}
