package net.calrirel.timesheet.dao

import android.content.Context
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.ExpenseCategoryMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.RequirementTypeMaster
import net.calrirel.timesheet.model.TaskAssignStatusMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.VehicleTypeMaster

// Query accessors that run master and report lookups through the local tasks and return
// their results as lists or single records. Each call blocks until its task has finished.
class MasterLocalDao(private var context: Context, private val scope: CoroutineScope) {

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllProjectByClientCategoryAndClientCdAndDeptCdList(clientCategory: String?, clientCd: Int, deptCd: Int): List<ProjectMaster> {
        // A null clientCategory is forwarded as is. This class adds no null check, so the task
        // alone decides what a null category matches.
        return AllProjectByClientCategoryAndClientCdAndDeptCdList(clientCategory, clientCd, deptCd, context, scope).execute().get()
    }

    fun getAllProjectByClientCategoryList(clientCategory: String?): List<ProjectMaster> {
        return AllProjectByClientCategoryList(clientCategory, context, scope).execute().get()
    }

    fun getAllDepartmentNameList(): List<DepartmentMaster> {
        return AllDepartmentNameList(context, scope).execute().get()
    }

    fun getAllRequirementTypeList(): List<RequirementTypeMaster> {
        return AllRequirementTypeList(context, scope).execute().get()
    }

    fun getAllTaskAssignStatusList(): List<TaskAssignStatusMaster> {
        return AllTaskAssignStatusList(context, scope).execute().get()
    }

    fun getExpenseCategoryMaster(): List<ExpenseCategoryMaster> {
        return ExpenseCategoryMasterList(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherEntryByUserCdDateList(employeeCd: Int): List<DailyExpenseDetails> {
        // The method name mentions UserCdDate, but the only key passed on is employeeCd. It goes
        // unchanged to the ExecutiveCd task.
        return VoucherEntryRecordsByExecutiveCdAndGroupByDate(employeeCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherEntryListByDateAndEmployeeCdList(expDate: String, employeeCd: Int): List<DailyExpenseDetails> {
        return VoucherEntryListByDateAndEmployeeCdList(expDate, employeeCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherEntryListByEmployeeCd(employeeCd: Int, statusFlag: String): List<DailyExpenseDetails> {
        return VoucherEntryListByEmployeeCd(employeeCd, statusFlag, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskEntrySummaryByDepartmentCdList(strFromDate: String?, strToDate: String?): List<ProjectAssigningScreen> {
        // Both dates are Strings, so a swapped from/to pair still compiles and reaches the task
        // unchanged. Keep the from date first in every call.
        return TaskEntrySummaryByDepartmentCd(strFromDate, strToDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(strFromDate: String?, strToDate: String?, deptCd: Int?): List<ProjectAssigningScreen> {
        // deptCd is nullable here and passed through unchecked, as are the two dates.
        return TaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(strFromDate, strToDate, deptCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportByDepartmentCdDateList(assignDate: String?, departmentCd: Int?): List<ProjectAssigningScreen> {
        // departmentCd and assignDate may both be null. Neither is checked before the task runs.
        return TaskReportByDepartmentCdAndGroupByDate(assignDate, departmentCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportSummaryByClientCdList(fromDate: String, toDate: String): List<ProjectAssigningScreen> {
        return TaskReportSummaryByClientCdList(fromDate, toDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportSummaryDateListByClientCdAndFromToDate(clientCd: Int, fromDate: String, toDate: String): List<ProjectAssigningScreen> {
        return TaskReportSummaryDateListByClientCdAndFromToDate(clientCd, fromDate, toDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportEmpListByClientCdAndAssignDate(clientCd: Int, assignDate: String): List<ProjectAssigningScreen> {
        return TaskReportEmpListByClientCdAndAssignDate(clientCd, assignDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskReportProjectListByClientCdEmpCdAndAssignDate(clientCd: Int, employeeCd: Int, assignDate: String): List<ProjectAssigningScreen> {
        return TaskReportProjectListByClientCdEmpCdAndAssignDate(clientCd, employeeCd, assignDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportDeptWiseByStartDateEndDate(strFromDate: String?, strToDate: String?): List<DailyExpenseDetails> {
        return VoucherReportDeptWiseByStartDateEndDate(strFromDate, strToDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportByStartDateEndDateAndEmpDeptWise(strFromDate: String?, strToDate: String?, deptCd: Int): List<DailyExpenseDetails> {
        return VoucherReportByStartDateEndDateAndEmpDeptWise(strFromDate, strToDate, deptCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDepartmentwiseVoucherReportEmpListByStartDateEndDate(expDate: String, departmentCd: Int): List<DailyExpenseDetails> {
        // Despite its name, this takes a single expDate rather than a start and end date. The date
        // comes first, then departmentCd.
        return DepartmentwiseVoucherReportEmpListByStartDateEndDate(expDate, departmentCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getClientwiseVoucherReportByStartDateEndDate(strFromDate: String?, strToDate: String?): List<DailyExpenseDetails> {
        return ClientwiseVoucherReportByStartDateEndDate(strFromDate, strToDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getClientwiseVoucherReportDateByStartDateEndDate(strFromDate: String?, strToDate: String?, clientCd: Int): List<DailyExpenseDetails> {
        return ClientwiseVoucherReportDateByStartDateEndDate(strFromDate, strToDate, clientCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd: Int, expDate: String): List<DailyExpenseDetails> {
        // Argument order here is clientCd then expDate, while the department and executive
        // variants put the date first. Only the Int and String types stop a swapped call from
        // compiling.
        return ClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd, expDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportsSummaryByExecutivieCdWise(strFromDate: String?, strToDate: String?): List<DailyExpenseDetails> {
        return VoucherReportsSummaryByExecutivieCdWise(strFromDate, strToDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportSummaryByExecutiveCdAndGroupByDates(strFromDate: String?, strToDate: String?, executiveCd: Int): List<DailyExpenseDetails> {
        // The public name says Summary, but it runs the
        // VoucherReportsByExecutivieCdWiseGroupByDates task. The date pair comes before
        // executiveCd.
        return VoucherReportsByExecutivieCdWiseGroupByDates(strFromDate, strToDate, executiveCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportSummaryByExpDateAndExecutiveCd(expDate: String, executiveCd: Int): List<DailyExpenseDetails> {
        return VoucherReportSummaryByExpDateAndExecutiveCd(expDate, executiveCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskStatusReportDateListByFromToDate(fromDate: String, toDate: String): List<ProjectAssigningScreen> {
        return TaskStatusReportDateListByFromToDate(fromDate, toDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskStatusReportEmpListByAssignDate(assignDate: String): List<ProjectAssigningScreen> {
        return TaskStatusReportEmpListByAssignDate(assignDate, context, scope).execute().get()
    }

    fun getAllVehicleList(): List<VehicleTypeMaster> {
        return VehicleTypeMasterList(context, scope).execute().get()
    }

    fun getProfileDetails(empCd: Int): User {
        // Returns one User rather than a list. Whatever the task yields for an empCd with no
        // record is returned unchanged.
        return GetProfileDetailsFromEmpCd(empCd, context, scope).execute().get()
    }

    fun getAllEmployeeList(): List<EmployeeMaster> {
        return AllEmployeeList(context, scope).execute().get()
    }

    fun getAllProjectNameByCd(projectCd: Int): ProjectMaster {
        // Returns a single ProjectMaster for projectCd. This method does no lookup of its own, so
        // an unknown code gives whatever the task returns.
        return AllProjectNameByCd(projectCd, context, scope).execute().get()
    }

    fun getAllClientMasterByCd(clientCd: Int): ClientMaster {
        return AllClientMasterByCd(clientCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getProjectAssigningScreenRecordsForSync(): List<ProjectAssigningScreen> {
        // The caller waits here until the whole list is built. No record is available until the
        // task has finished.
        return ProjectAssigningScreenRecordsForSync(context, scope).execute().get()
    }

    fun getDailyExpenseDetailRecordsForSync(): List<DailyExpenseDetails> {
        return DailyExpenseDetailRecordsForSync(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDailyExpenseDetailPhotoRecordsForSync(): List<DailyExpenseDetails> {
        return DailyExpenseDetailPhotoRecordsForSync(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getUserRightsMasterUpdatedDate(): String {
        // Each updated-date reader returns the task's String as is. Nothing in this class parses
        // or checks its format, and an absent date is not turned into a default.
        return UpdatedDateUserRightsMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getClientMasterUpdatedDate(): String {
        return UpdatedDateClientMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDailyExpenseDetailsUpdatedDateByEmployeeCd(employeeCd: Int): String {
        return UpdatedDateDailyExpenseDetailsByEmployeeCd(employeeCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDailyExpenseDetailsUpdatedDateByManagerCd(managerCd: Int, userName: String): String {
        // userName is passed alongside managerCd without any check. This method forwards both to
        // the task unchanged.
        return UpdatedDateDailyExpenseDetailsByManagerCd(managerCd, userName, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherAndTasksUpdatedDateFromAllTableDateTime(tableName: String): String {
        // tableName goes to the task unchanged. This class does not check it against any set of
        // known tables.
        return UpdatedDateVouchersAndTasksFromAllTableDateTime(tableName, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDepartmentMasterUpdatedDate(): String {
        return UpdatedDateDepartmentMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getElectionMasterUpdatedDate(): String {
        return UpdatedDateElectionMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEmployeeMasterUpdatedDate(): String {
        return UpdatedDateEmployeeMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExecutiveDesignationMasterUpdatedDate(): String {
        return UpdatedDateExecutiveDesignationMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExecutiveMasterUpdatedDate(): String {
        return UpdatedDateExecutiveMaster(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExpenseCategoryMasterUpdatedDate(): String {
        return UpdatedDateExpenseCategoryMaster(context, scope).execute().get()
    }
}
