package net.calrirel.timesheet.dao

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.R
import net.calrirel.timesheet.dbhelper.TimeSheetRoomDB
import net.calrirel.timesheet.model.AllTableDateTime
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

// Gives access to master and timesheet data through background tasks run on the main dispatcher scope.
class MasterLocalDao(private var context: Context?) {
    /**
     * Every task this class creates receives the one scope built from this job. All of them
     * therefore share it as their parent for as long as this instance lives.
     */
    private var parentJob: CompletableJob = Job()

    /**
     * This getter is recomputed on every read, but it is read only once, when scope is built.
     * Reassigning parentJob afterwards would not change scope or any task that has already been
     * given it.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * This line must stay below parentJob. Kotlin initialises properties in declaration order, and
     * the coroutineContext getter reads parentJob, which would not yet be initialised if this line
     * came first.
     */
    private val scope = CoroutineScope(coroutineContext)


    @Throws(InterruptedException::class, ExecutionException::class)
    fun getUserLoggedInDetail(userId: Int): Boolean {
        // Each call builds a fresh task object and gives it the shared context and scope. The
        // value returned is whatever get() yields after execute() has been called on that object.
        return UserLoggedInDetail(userId, context, scope).execute().get()
    }

    fun getUserDetail(): User {
        return UserDetail(context, scope).execute().get()
    }

    fun getDateForNotification(executiveCd: Int, strArrayDates: List<Date>): String {
        // Here the dates travel through execute() rather than the constructor, unlike every other
        // read in this class. executiveCd still goes to the constructor.
        return GetDateForNotificationForTaskEntry(executiveCd, context, scope).execute(strArrayDates).get()
    }

    fun getUserRights(userRightsCd: Int): UserRightsMaster {
        return UserRights(userRightsCd, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateUserLocation(userId: Int, longitude: String, latitude: String): User {
        return UpdateUserLocation(userId, longitude, latitude, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateUserInstallationFlagAndAppVersion(userId: Int,installationFlag: Int,appVersion: String,updatedDate: String): User {
        return UpdateUserInstallationFlagAndAppVersion(userId, installationFlag,appVersion,updatedDate, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateVoucherImage1ById(id: Int, image1: String): DailyExpenseDetails {
        return UpdateVoucherImage1ById(id, image1, context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getUsers(): List<User> {
        return Users(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun logOutUser(): Boolean {
        return LogOutUser(context, scope).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskEntryOrNotByResourceCdList(employeeCd: Int, assignDate: String): Int {
        return TaskEntryOrNotByResourceCdList(
            employeeCd,
            assignDate,
            context,
            scope
        ).execute().get()
    }

    /**
     * strFromDate and strToDate may be null and are handed on untouched. Any meaning of a null
     * bound is decided by the task, not here.
     */
    fun getTaskEntrySummaryByResourceCdList(employeeCd : Int, strFromDate: String?, strToDate: String?): List<ProjectAssigningScreen> {
        return TaskEntrySummaryByResourceCd(employeeCd, strFromDate, strToDate, context, scope).execute().get()
    }

    fun getVoucherSummaryByResourceCdList(employeeCd : Int, strFromDate: String?, strToDate: String?): List<DailyExpenseDetails> {
        return VoucherSummaryByResourceCd(employeeCd, strFromDate, strToDate, context, scope).execute().get()
    }

    fun getTaskEntrySumamryByEmployeeCdAndGroupByClientCd(
        employeeCd: Int,
        strFromDate: String? ,
        strToDate: String?
    ): List<ProjectAssigningScreen> {
        return TaskEntrySummaryByEmployeeCdAndGroupByClientCd(
            employeeCd,
            strFromDate,
            strToDate,
            context, scope
        ).execute().get()
    }

    fun getVoucherSumamryByEmployeeCdAndGroupByClientCd(
            employeeCd: Int,
            strFromDate: String? ,
            strToDate: String?
    ): List<DailyExpenseDetails> {
        return VoucherSummaryByEmployeeCdAndGroupByClientCd(
                employeeCd,
                strFromDate,
                strToDate,
                context, scope
        ).execute().get()
    }

    fun getTaskEntrySumamryByEmployeeCdAndClientCdAndGroupByDate(
        employeeCd: Int,
        client_Cd: Int,
        strFromDate: String? ,
        strToDate: String?
    ): List<ProjectAssigningScreen> {
        return TaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(
            employeeCd,
            client_Cd,
            strFromDate,
            strToDate,
            context, scope
        ).execute().get()
    }

    /**
     * client_Cd and the date bounds go to the task unchanged. This class neither checks that the
     * client code is valid nor checks that the from date is before the to date.
     */
    fun getVoucherSumamryByEmployeeCdAndClientCd(employeeCd: Int,
                                                       client_Cd: Int, strFromDate: String? , strToDate: String?
    ): List<DailyExpenseDetails> {
        return VoucherSummaryByEmployeeCdAndClientCd(employeeCd,
                client_Cd, strFromDate, strToDate, context, scope
        ).execute().get()!!
    }

    fun getTaskEntryByUserCdDateList(
        employeeCd: Int,
        strFromDate: String?,
        strToDate: String?
    ): List<ProjectAssigningScreen> {
        return TaskEntryRecordsByResourceCdAndGroupByDate(
            employeeCd,
            strFromDate,
            strToDate,
            context, scope
        ).execute().get()!!
    }

    /**
     * A single ProjectAssigningScreen is returned rather than a list. The declared type is
     * non-null, so a null result from get() would fail at this return.
     */
    fun getTaskEntryTotalHoursByDateAndEmployeeCd(
        assignDate: String,
        employeeCd: Int
    ): ProjectAssigningScreen {
        return TaskEntryTotalHoursByDateAndEmployeeCd(
            assignDate,
            employeeCd,
            context,
            scope
        ).execute().get()
    }

    fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
        assignDate: String,
        employeeCd: Int,
        clientCd: Int
    ): List<ProjectAssigningScreen> {
        return TaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            assignDate,
            employeeCd,
            clientCd,
            context, scope
        ).execute().get()
    }

    fun getTaskEntryListByDateAndEmployeeCdAndGroupByClientCd(
        assignDate: String,
        employeeCd: Int
    ): List<ProjectAssigningScreen> {
        return TaskEntryListByDateAndEmployeeCdAndGroupByClientCd(
            assignDate,
            employeeCd,
            context, scope
        ).execute().get()
    }

    fun getTaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
        assignDate: String,
        employeeCd: Int,
        clientCd: Int,
        projectCd: Int
    ): List<ProjectAssigningScreen> {
        return TaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd(
            assignDate,
            employeeCd,
            clientCd,
            projectCd,
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskEntryListByDateAndEmployeeCdAndClientCd(
        assignDate: String,
        employeeCd: Int,
        clientCd: Int
    ): List<ProjectAssigningScreen> {
        return TaskEntryListByDateAndEmployeeCdAndClientCd(
            assignDate,
            employeeCd,
            clientCd,
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getTaskEntryListByDateAndEmployeeCdList(
        assignDate: String,
        employeeCd: Int
    ): List<ProjectAssigningScreen> {
        return TaskEntryListByDateAndEmployeeCdList(
            assignDate,
            employeeCd,
            context, scope
        ).execute().get()
    }

    /**
     * flag, fromDate and toDate are forwarded in this order to the task's constructor. Swapping
     * the two dates here would silently swap them in the query.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherEntryListByStatusFromToDate(
        flag: String,
        fromDate: String,
        toDate: String
    ): List<DailyExpenseDetails> {
        return VoucherEntryListByStatusFromToDate(
            flag,
            fromDate,
            toDate,
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportListByDateAndEmpName(
        date: String
    ): List<DailyExpenseDetails> {
        return VoucherEntryListByDateEmpName(
            date,
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherReportListByFromToDate(
        fromDate: String,toDate: String
    ): List<DailyExpenseDetails> {
        return VoucherReportListByFromToDate(
                fromDate,toDate,
                context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherEntryListByDateAndEmpCd(
            employeeCd : Int,
            date: String
    ): List<DailyExpenseDetails> {
        return VoucherReportListByDateAndEmpCd(
                employeeCd,
                date,
                context, scope
        ).execute().get()
    }

    /**
     * This method never calls get(). It returns as soon as execute() does, and nothing comes back
     * to report how the write turned out. The four methods below follow the same pattern.
     */
    fun addDailyExpenseDetailApproveAdmin(dailyExpenseDetails: DailyExpenseDetails) {
        Add_Daily_Expense_Detail_Approve_Admin(
            context, scope
        ).execute(dailyExpenseDetails)
    }

    fun addDailyExpenseDetailApproveManager(dailyExpenseDetails: DailyExpenseDetails) {
        Add_Daily_Expense_Detail_Approve_Manager(
            context, scope
        ).execute(dailyExpenseDetails)
    }

    fun addDailyExpenseDetailApproveDirector(dailyExpenseDetails: DailyExpenseDetails) {
        Add_Daily_Expense_Detail_Approve_Director(
            context, scope
        ).execute(dailyExpenseDetails)
    }

    fun addDailyExpenseDetailVoucherValidation(dailyExpenseDetails: DailyExpenseDetails) {
        Add_Daily_Expense_Detail_Voucher_Validation(
                context, scope
        ).execute(dailyExpenseDetails)
    }

    fun addDailyExpenseDetailVoucherStatus(dailyExpenseDetails: DailyExpenseDetails) {
        Add_Daily_Expense_Detail_Voucher_Status(
                context, scope
        ).execute(dailyExpenseDetails)
    }

    /**
     * The return type is non-null. A null result from get() would therefore throw here rather than
     * reach the caller.
     */
    fun getEmployeeMasterNameByCd(employee_Cd: Int): EmployeeMaster {
        return EmployeeMasterDetailByCd(
            employee_Cd,
            context, scope
        ).execute().get()
    }

    fun getVehicleTypeMasterByCd(vehicleTypeCd: Int): VehicleTypeMaster {
        return VehicleTypeMasterDetailByCd(
                vehicleTypeCd,
                context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExecTaskCountByCd(executiveCd: Int): String {
        return ExecTaskCountByCd(
            executiveCd,
            context, scope
        ).execute().get()!!
    }

    fun getDepartmentByCd(departmentCd: Int): DepartmentMaster {
        return DepartmentDetailByCd(
            departmentCd,
            context, scope
        ).execute().get()
    }

    fun getAllOfficeTaskNameByDepartmentCdList(departmentCd: Int): List<OfficeTaskMaster> {
        return AllOfficeTaskNameByDepartmentCdList(
            departmentCd,
            context, scope
        ).execute().get()
    }

    fun getAllOfficeTaskNameList(): List<OfficeTaskMaster> {
        return AllOfficeTaskNameList(
            context, scope
        ).execute().get()
    }

    fun getAllClientCategoryList(): List<ClientMaster> {
        return AllClientCategoryList(
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllClientCategoryByProjectAndDeptCdList(deptCd: Int): List<ClientMaster> {
        return AllClientCategoryByProjectAndDeptCdList(
            deptCd,
            context, scope
        ).execute().get()
    }

    fun getAllClientNameList(): List<ClientMaster> {
        return AllClientNameList(
            context, scope
        ).execute().get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllProjectNameList(): List<ProjectMaster> {
        return AllProjectNameList(
            context, scope
        ).execute().get()
    }

// Query accessors that run master and report lookups through the local tasks and return
// their results as lists or single records. Each call blocks until its task has finished.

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
        return VoucherEntryListByDateAndEmployeeCdList(expDate, employeeCd, context, scope).execute().get()!!.filterNotNull()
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

    fun getAllProjectNameByCd(projectCd: Int): ProjectMaster? {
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
        return UpdatedDateDailyExpenseDetailsByManagerCd(managerCd, userName, context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVoucherAndTasksUpdatedDateFromAllTableDateTime(tableName: String): String {
        // tableName goes to the task unchanged. This class does not check it against any set of
        // known tables.
        return UpdatedDateVouchersAndTasksFromAllTableDateTime(tableName, context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getDepartmentMasterUpdatedDate(): String {
        return UpdatedDateDepartmentMaster(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getElectionMasterUpdatedDate(): String {
        return UpdatedDateElectionMaster(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getEmployeeMasterUpdatedDate(): String {
        return UpdatedDateEmployeeMaster(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExecutiveDesignationMasterUpdatedDate(): String {
        return UpdatedDateExecutiveDesignationMaster(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExecutiveMasterUpdatedDate(): String {
        return UpdatedDateExecutiveMaster(context, scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getExpenseCategoryMasterUpdatedDate(): String {
        return UpdatedDateExpenseCategoryMaster(context, scope).execute().get()!!
    }

/**
 * The context and scope are passed to every task, and each task opens the database through
 * TimeSheetRoomDB.getDatabase with them.
 */

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getOffice_TaskMasterUpdatedDate(): String
    {
        // get() blocks the calling thread until the task's result is ready. A failure inside
        // doInBackground surfaces here as ExecutionException, and an interrupt while waiting as
        // InterruptedException.
        return UpdatedDateOffice_TaskMaster(context,scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getProject_Assigning_ScreenUpdatedDateByEmployeeCd(employeeCd:Int): String
    {
        return UpdatedDateProject_Assigning_ScreenByEmployeeCd(employeeCd,context,scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getProject_MasterUpdatedDate(): String
    {
        return UpdatedDateProject_Master(context,scope).execute().get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getVehicle_MasterUpdatedDate(): String
    {
        return UpdatedDateVehicle_Master(context,scope).execute().get()!!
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

    // Property forms of the getters above, for callers that read them as properties.
    @get:JvmName("userDetailProp") val userDetail: User get() = getUserDetail()
    @get:JvmName("usersProp") val users: List<User> get() = getUsers()
    @get:JvmName("expenseCategoryMasterProp") val expenseCategoryMaster: List<ExpenseCategoryMaster> get() = getExpenseCategoryMaster()
    @get:JvmName("allClientNameListProp") val allClientNameList: List<ClientMaster> get() = getAllClientNameList()
    @get:JvmName("allClientCategoryListProp") val allClientCategoryList: List<ClientMaster> get() = getAllClientCategoryList()
    @get:JvmName("allEmployeeListProp") val allEmployeeList: List<EmployeeMaster> get() = getAllEmployeeList()
    @get:JvmName("allDepartmentNameListProp") val allDepartmentNameList: List<DepartmentMaster> get() = getAllDepartmentNameList()
    @get:JvmName("allOfficeTaskNameListProp") val allOfficeTaskNameList: List<OfficeTaskMaster> get() = getAllOfficeTaskNameList()
    @get:JvmName("allTaskAssignStatusListProp") val allTaskAssignStatusList: List<TaskAssignStatusMaster> get() = getAllTaskAssignStatusList()

    companion object {
    /**
     * Each task holds the context only weakly. A null context throws at construction, and a
     * context collected before doInBackground runs throws inside it.
     */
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

            override fun doInBackground(vararg params: Void?): User? {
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

            override fun doInBackground(vararg params: Void?): UserRightsMaster?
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

            override fun doInBackground(vararg params: Void?): User? {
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

            override fun doInBackground(vararg params: Void?): User?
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

        // Yields 1 when the resource has a task entry for the given date, otherwise 0.
        class TaskEntryOrNotByResourceCdList(private val employeeCd: Int, private val assignDate: String,
                                             parent: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, Int>() {
            /**
             * The constructor throws if parent is null. Only a weak reference is kept, so a queued
             * or running task does not hold the context in memory.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): Int {
                // The context may have been collected by now, and the !! on the next line then
                // throws inside the background work.
                val context = activityReference.get()
                // Room work runs here on the AsyncTask worker thread rather than on the main
                // thread.
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                // Any matching row count yields 1. For example, 3 rows give 1 and 0 rows give 0.
                return if (db.timeSheetDao().getTaskEntryOrNotByResourceCd(employeeCd, assignDate).count > 0) 1 else 0
            }

            override fun onPostExecute(result: Int?) {
                super.onPostExecute(result)
            }
        }

        class TaskEntrySummaryByResourceCd(private val employeeCd: Int, private val strFromDate: String?,
                                           private val strToDate: String?, parent: Context?,
                                           private val scope: CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * The constructor throws on a null parent. The weak reference lets the context be
             * collected while the query runs.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<ProjectAssigningScreen> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getTaskEntrySummaryByResourceCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<ProjectAssigningScreen> = ArrayList()
                // An empty result skips the loop and returns an empty list, never null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // Each name must match a result column of the DAO query. getColumnIndex
                        // gives -1 for an unknown name, and the read then fails.
                        val resourceCd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        // If getString returns null for this column, the declared non-null String
                        // type makes the assignment throw. The same holds for every String column
                        // below.
                        val employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val mobileNo1: String = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val designationCd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        val execDesgName: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        val departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val profilePhoto: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        val days: String = cursor.getString(cursor.getColumnIndex("Days"))
                        val sumHours: String = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes: String = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        // Arguments are positional and must follow this constructor's parameter
                        // order.
                        val singles = ProjectAssigningScreen(resourceCd, employeeName, mobileNo1, designationCd, execDesgName, departmentName, profilePhoto, days, sumHours, sumMinutes)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherSummaryByResourceCd(private val employeeCd: Int, private val strFromDate: String?, private val strToDate: String?, parent: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * The constructor throws on a null parent, and only a weak reference to the context is
             * kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<DailyExpenseDetails> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getVoucherSummaryByResourceCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<DailyExpenseDetails> = ArrayList()
                // No rows give an empty list rather than null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val executiveCd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        val employeeName: String = cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val mobileNo1: String = cursor.getString(cursor.getColumnIndex("Mobile_No_1"))
                        val designationCd = cursor.getInt(cursor.getColumnIndex("Designation_Cd"))
                        val execDesgName: String = cursor.getString(cursor.getColumnIndex("Exec_Desg_Name"))
                        val departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        val profilePhoto: String = cursor.getString(cursor.getColumnIndex("Profile_Photo"))
                        // The amounts stay as the strings the query returns, with no parsing here.
                        val expAmount: String = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        val paidAmount: String = cursor.getString(cursor.getColumnIndex("PaidAmount"))
                        val unPaidAmount: String = cursor.getString(cursor.getColumnIndex("UnPaidAmount"))
                        val singles = DailyExpenseDetails(executiveCd, employeeName, mobileNo1, designationCd, execDesgName, departmentName, profilePhoto, expAmount, paidAmount, unPaidAmount)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class TaskEntrySummaryByEmployeeCdAndGroupByClientCd(private val employeeCd: Int, private val strFromDate: String?,
                                                             private val strToDate: String?, parent: Context?,
                                                             private val scope: CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * The constructor throws on a null parent, and only a weak reference to the context is
             * kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(parent!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): List<ProjectAssigningScreen> {
                val context = activityReference.get()
                val db = TimeSheetRoomDB.getDatabase(context!!, scope)!!
                val cursor = db.timeSheetDao().getTaskEntrySummaryByEmployeeCdAndGroupByClientCd(employeeCd, strFromDate, strToDate)
                val emps: MutableList<ProjectAssigningScreen> = ArrayList()
                // No rows give an empty list rather than null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val sumHours: String = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes: String = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        val resourceCd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName: String = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val electionName: String = cursor.getString(cursor.getColumnIndex("ElectionName"))
                        val shortCode: String = cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory: String = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val mobileNo: String = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        val party: String = cursor.getString(cursor.getColumnIndex("Party"))
                        val daysCnt: String = cursor.getString(cursor.getColumnIndex("DaysCnt"))
                        // This uses the constructor overload that starts with the two sum strings.
                        // electionName is read before shortCode but passed after clientCategory,
                        // so arguments follow the parameter order, not the read order.
                        val singles = ProjectAssigningScreen(sumHours, sumMinutes, resourceCd, clientCd, clientName, shortCode, clientCategory, electionName, mobileNo, party, daysCnt)
                        emps.add(singles)
                    }
                }
                return emps
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        class Users(context: Context?, private val scope: CoroutineScope) : AsyncTask<Void?, Void?, List<User>?>() {
            /**
             * This is assigned in the init block below, which throws if the context passed in is
             * null.
             */
            private val activityReference: WeakReference<Context?>

            override fun onPreExecute() {
                super.onPreExecute()
            }

            protected override fun doInBackground(vararg params: Void?): List<User>? {
                // This throws if the context was collected before the task ran.
                val context: Context = activityReference.get()!!
                val db = TimeSheetRoomDB.getDatabase(context, scope)!!
                // The DAO's list is returned as is. The nullable return type lets a null pass
                // through to onPostExecute.
                return db.timeSheetDao().getUsers()
            }

            override fun onPostExecute(result: List<User>?) {
                super.onPostExecute(result)
            }

            init {
                activityReference = WeakReference(context!!)
            }
        }

    /**
     * The tasks are nested in the companion object, so they hold no reference to a MasterLocalDao
     * instance.
     */
        // Reads the voucher summary of one employee for a date range, one row per client.
        class VoucherSummaryByEmployeeCdAndGroupByClientCd(private val employeeCd: Int,
                                                           private
                                                           val strFromDate:String?,private val strToDate:String?,
                                                           context: Context?,
                                                           private val scope:CoroutineScope)
            : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * The context must be non-null here, or construction throws. Only a weak reference is
             * kept, so a pending task does not keep the context alive.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // This throws if the context was collected before the task ran. It runs on the
                // background thread because AsyncTask calls doInBackground off the main thread.
                val timeSheetDb = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val cursor = timeSheetDb!!.timeSheetDao().getVoucherSummaryByEmployeeCdAndGroupByClientCd(employeeCd,strFromDate,strToDate)
                val arrayList: ArrayList<DailyExpenseDetails> = ArrayList<DailyExpenseDetails>()
                // An empty cursor yields an empty list, never null. The while loop alone would
                // give the same result.
                if (cursor.count>0) {
                    while (cursor.moveToNext()) {
                        // Each column name must match an alias returned by the query.
                        // getColumnIndex gives -1 for a missing name, and the getter then throws.
                        val executive_Cd = cursor.getInt(cursor.getColumnIndex("Executive_Cd"))
                        val client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode = cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val electionName = cursor.getString(cursor.getColumnIndex("ElectionName"))
                        val mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"))
                        val party = cursor.getString(cursor.getColumnIndex("Party"))
                        // Amounts are read with getString, so each value is passed to the model as
                        // text exactly as SQLite returns it.
                        val expAmount = cursor.getString(cursor.getColumnIndex("ExpAmount"))
                        val paidAmount = cursor.getString(cursor.getColumnIndex("PaidAmount"))
                        val unPaidAmount = cursor.getString(cursor.getColumnIndex("UnPaidAmount"))
                        val dailyExpenseDetails = DailyExpenseDetails(executive_Cd, client_Cd, clientName, shortCode, electionName, mobileNo, party, expAmount, paidAmount, unPaidAmount)
                        arrayList.add(dailyExpenseDetails)
                    }
                }
                return arrayList
            }
            /**
             * This only calls super, so the list reaches a caller only through the task's result.
             */
            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        // Reads the task entry summary of one employee and client for a date range, one row per date.
        class TaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(private val employeeCd: Int, private
                                                           val clientCd:Int,private val strFromDate:String?,private val strToDate:String?,
                                                           context: Context?,
                                                                    private val scope:CoroutineScope)
            : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                val timeSheetDb = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val cursor = timeSheetDb!!.timeSheetDao().getTaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(employeeCd, clientCd,strFromDate,strToDate)
                val arrayList: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count>0) {
                    while (cursor.moveToNext()) {
                        // The "_id" column must be present in the query's result for this read to
                        // succeed.
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val project_Assign_Cd = cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // The summed hours and minutes are read as text and are not combined here.
                        // A minutes total of 60 or more stays as returned.
                        val sumHours = cursor.getString(cursor.getColumnIndex("SumHours"))
                        val sumMinutes = cursor.getString(cursor.getColumnIndex("SumMinutes"))
                        val assignDate = cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resource_Cd = cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val project_Cd = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val projectName = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val client_Cd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val clientCategory = cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName = cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val manager_Cd = cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val managerName = cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val dailyExpenseDetails = ProjectAssigningScreen(id,project_Assign_Cd,sumHours,sumMinutes,assignDate,resource_Cd,project_Cd,projectName,client_Cd,clientName,clientCategory,remark,taskName,manager_Cd,managerName)
                        arrayList.add(dailyExpenseDetails)
                    }
                }
                return arrayList
            }
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

/**
 * The nested task classes live in the companion object, so they hold no reference to an instance
 * of this class. Each takes its own context and scope.
 */

    // Async tasks that read voucher and task-entry rows from the local database
    // and turn them into model objects.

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

        /**
         * Runs getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList on the AsyncTask background
         * thread. It maps every returned row, in cursor order, to a ProjectAssigningScreen.
         */
        class TaskEntryListByDateAndEmployeeCdAndGroupByClientCd(
            private val assignDate: String, private val employeeCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            /**
             * Throws at construction if context is null. The WeakReference keeps a running task
             * from holding the context alive, so the context may be gone by the time
             * doInBackground runs.
             */
            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                var returnSelectedList = ArrayList<ProjectAssigningScreen>()
                val masterList: MutableList<ProjectAssigningScreen> = ArrayList()
                // This is null if the context was collected after construction, and the !! on the
                // next line then throws on the background thread instead of returning an empty
                // list.
                val context = activityReference.get()
                // The scope is only passed on to getDatabase. A null database fails here with an
                // exception rather than producing an empty result.
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  = timeSheetDatabase!!.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList(assignDate, employeeCd)
                // With zero rows the loop is skipped and an empty list is returned, never null.
                if (cursor.count > 0) {
                    while (cursor.moveToNext()){
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        // The arguments are positional, so their order must follow the
                        // ProjectAssigningScreen constructor. ClientName is read first but passed
                        // fifteenth. Each column name must match a column the DAO query returns,
                        // because getColumnIndex returns -1 for a name it cannot find.
                        val pAssigning = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")),
                            cursor.getString(cursor.getColumnIndex("ProjectName")),
                            cursor.getString(cursor.getColumnIndex("Remark")),
                            cursor.getString(cursor.getColumnIndex("Task_Name")),
                            cursor.getString(cursor.getColumnIndex("ManagerName")),
                            cursor.getInt(cursor.getColumnIndex("Project_Cd")),
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Client_Cd")),
                            clientName,
                            cursor.getString(cursor.getColumnIndex("ShortCode")),
                            cursor.getString(cursor.getColumnIndex("ClientCategory")),
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                            ,cursor.getString(cursor.getColumnIndex("PerDayExpense"))
                        )
                        masterList.add(pAssigning)
                    }
                }
                // The cast always succeeds because masterList is created as an ArrayList. The
                // empty list assigned at declaration is discarded.
                returnSelectedList = masterList as ArrayList<ProjectAssigningScreen>
                return returnSelectedList
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Same mapping as the client-grouped task, but the query is also filtered by clientCd. The
         * column list must stay identical in both tasks, since the same constructor is used.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCdAndGroupByProjectCd(
            private val assignDate: String, private val employeeCd: Int,
            private val clientCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                var returnSelectedList = ArrayList<ProjectAssigningScreen>()
                val masterList: MutableList<ProjectAssigningScreen> = ArrayList()
                val context = activityReference.get()
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  =
                    timeSheetDatabase!!.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList(assignDate, employeeCd, clientCd)
                if (cursor.count > 0) {
                    while (cursor.moveToNext()){
                        val clientName = cursor.getString(cursor.getColumnIndex("ClientName"))
                        val pAssigning = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")),
                            cursor.getString(cursor.getColumnIndex("ProjectName")),
                            cursor.getString(cursor.getColumnIndex("Remark")),
                            cursor.getString(cursor.getColumnIndex("Task_Name")),
                            cursor.getString(cursor.getColumnIndex("ManagerName")),
                            cursor.getInt(cursor.getColumnIndex("Project_Cd")),
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getInt(cursor.getColumnIndex("Client_Cd")),
                            clientName,
                            cursor.getString(cursor.getColumnIndex("ShortCode")),
                            cursor.getString(cursor.getColumnIndex("ClientCategory")),
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                            ,cursor.getString(cursor.getColumnIndex("PerDayExpense"))
                        )
                        masterList.add(pAssigning)
                    }
                }
                returnSelectedList = masterList as ArrayList<ProjectAssigningScreen>
                return returnSelectedList
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Reads the total-hours query for one date and employee and yields a single item built
         * from the last row.
         */
        class TaskEntryTotalHoursByDateAndEmployeeCd(
            private val assignDate: String, private val employeeCd: Int,
            context: android.content.Context?, private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, ProjectAssigningScreen>() {

            private val activityReference: WeakReference<android.content.Context> =
                WeakReference<android.content.Context>(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Returns null when the cursor has no rows, so callers must handle a missing total.
             */
            override fun doInBackground(vararg params: Void?): ProjectAssigningScreen? {
                var returnSelectedItem : ProjectAssigningScreen? = null
                val context = activityReference.get()
                val timeSheetDatabase = TimeSheetRoomDB.getDatabase(context!!,scope)
                val cursor  = timeSheetDatabase!!.timeSheetDao().getTaskEntryTotalHoursByDateAndEmployeeCd(assignDate, employeeCd)
                if (cursor.count > 0) {
                    // The last row of the cursor is the one returned
                    while (cursor.moveToNext()){
                        // This six-argument constructor takes Project_Assign_Cd second, unlike the
                        // list tasks, where it comes much later.
                        returnSelectedItem = ProjectAssigningScreen(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd")),
                            cursor.getString(cursor.getColumnIndex("SumHours")),
                            cursor.getString(cursor.getColumnIndex("SumMinutes")),
                            cursor.getString(cursor.getColumnIndex("AssignDate")),
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd")))
                    }
                }
                return returnSelectedItem
            }

            override fun onPostExecute(result: ProjectAssigningScreen?) {
                super.onPostExecute(result)
            }
        }

    // Background tasks that load project assignment lists from the local database.
        /**
         * Loads the task entries for one assign date, employee, client and project. Each row
         * becomes a ProjectAssigningScreen that includes client name, short code and category.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCdAndProjectCd
        (
            private val assignDate: String,
            private val employeeCd: Int,
            private val clientCd: Int,
            private val projectCd: Int,
            context: Context?, private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            // Only a weak reference to the context is kept, so a task that is still pending does
            // not keep it alive. A null context throws NullPointerException here, when the task is
            // built, not later on the worker thread.
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The context must still be reachable when the worker thread starts. If it has
                // been collected, get() returns null and the task fails. The scope is passed so
                // the database getter can use it.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdAndProjectCdList(
                        assignDate,
                        employeeCd, clientCd, projectCd
                    )
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                // An empty result skips the loop and returns an empty list, never null.
                if (cursor.count > 0) {
                    // The cursor starts before the first row, so the first moveToNext() lands on
                    // row one. Rows are added in the order the query returns them.
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name, so these strings must match the column
                        // names or aliases the query produces.
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        // This row value shadows the assignDate constructor parameter. From here
                        // on the name refers to the date stored in the row, not the filter.
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        // This shadows the projectCd filter parameter and holds the row's own
                        // project code.
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // This shadows the clientCd filter parameter and holds the row's own
                        // client code.
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName =
                            cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode =
                            cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        // Arguments are passed by position, so their order must match the
                        // ProjectAssigningScreen parameter order exactly.
                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd,
                            clientName, shortCode, clientCategory, dailyWatch, perDayExpense
                        )

                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            // No work is done on the main thread. The list is produced only as the doInBackground
            // result.
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Same row mapping as the project-level task above, but filtered only by date, employee
         * and client.
         */
        class TaskEntryListByDateAndEmployeeCdAndClientCd
            (
            private val assignDate: String,
            private val employeeCd: Int,
            private val clientCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            // A null context throws when the task is built. Only a weak reference is kept.
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The task fails if the context has been collected before doInBackground runs.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao().getTaskEntryByDateAndEmployeeCdAndClientCdList(
                        assignDate,
                        employeeCd, clientCd
                    )
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        // This shadows the clientCd filter parameter with the row's client code.
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName =
                            cursor.getString(cursor.getColumnIndex("ClientName"))
                        val shortCode =
                            cursor.getString(cursor.getColumnIndex("ShortCode"))
                        val clientCategory =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd,
                            clientName, shortCode, clientCategory, dailyWatch, perDayExpense
                        )

                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

        /**
         * Filtered by date and employee only. ClientName, ShortCode and ClientCategory are not
         * read, so the result carries none of those fields.
         */
        class TaskEntryListByDateAndEmployeeCdList(
            private val assignDate: String,
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            /**
             * A null context throws when the task is built. Only a weak reference is kept.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The task fails if the context has been collected before doInBackground runs.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val cursor =
                    db.timeSheetDao()
                        .getTaskEntryListByDateAndEmployeeCdList(assignDate, employeeCd)
                val list: ArrayList<ProjectAssigningScreen> = ArrayList<ProjectAssigningScreen>()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val hours = cursor.getString(cursor.getColumnIndex("Hours"))
                        val assignDate =
                            cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val resourceCd =
                            cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val projectName =
                            cursor.getString(cursor.getColumnIndex("ProjectName"))
                        val remark = cursor.getString(cursor.getColumnIndex("Remark"))
                        val taskName =
                            cursor.getString(cursor.getColumnIndex("Task_Name"))
                        val managerName =
                            cursor.getString(cursor.getColumnIndex("ManagerName"))
                        val projectCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        val officeTaskCd =
                            cursor.getInt(cursor.getColumnIndex("OfficeTask_Cd"))
                        val managerCd =
                            cursor.getInt(cursor.getColumnIndex("Manager_Cd"))
                        val projectAssignCd =
                            cursor.getInt(cursor.getColumnIndex("Project_Assign_Cd"))
                        val clientCd = cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val dailyWatch =
                            cursor.getString(cursor.getColumnIndex("DailyWatch"))
                        val perDayExpense =
                            cursor.getString(cursor.getColumnIndex("PerDayExpense"))

                        // This call passes 15 arguments and leaves out the client name, short code
                        // and category used by the other two tasks.
                        val projectAssigningScreen = ProjectAssigningScreen(
                            id,
                            hours,
                            assignDate,
                            resourceCd,
                            projectName,
                            remark,
                            taskName,
                            managerName,
                            projectCd,
                            officeTaskCd,
                            managerCd,
                            projectAssignCd,
                            clientCd, dailyWatch, perDayExpense
                        )
                        list.add(projectAssigningScreen)
                    }
                }
                return list
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

// The companion's background tasks read voucher rows from the local database
// and turn them into expense details.


    /**
     * The tasks are nested in the companion, so they never capture a MasterLocalDao instance. Each
     * takes its own context and scope.
     */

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

// The companion object's nested background tasks each run one database operation off the main thread.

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

// Background tasks that each read one master list from the local time sheet
// database on a worker thread.



        class AllProjectNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ProjectMaster>>() {
            /**
             * The context is held weakly so a task still queued or running does not keep it alive.
             * The constructor throws at once if the context passed in is null.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Runs on the AsyncTask worker thread, so the database read stays off the main thread.
             * If the context has been collected before this runs, get()!! throws. The !! after
             * getDatabase throws if no database instance is returned.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {
                val projectMasterList: List<ProjectMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao()
                        .findAllProjectMaster()

                return projectMasterList
            }

            /**
             * Does nothing beyond the base class; nothing is prepared on the main thread before
             * the read.
             */
            override fun onPreExecute() {
                super.onPreExecute()

            }

            /**
             * Does nothing with the list, so a caller receives it only through the task's own
             * result, for example get().
             */
            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllClientNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<ClientMaster> {
                val clientMasterList: List<ClientMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao()
                        .findAllClientMaster()

                return clientMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientMasterList: List<ClientMaster>?) {
                super.onPostExecute(clientMasterList)
            }
        }

        class AllDepartmentNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<DepartmentMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<DepartmentMaster> {

                // This query returns a raw Cursor rather than entities, so each row is mapped by
                // column name below.
                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllDepartmentMaster()

                // Logs the row count at error level under the tag "CursorSize" on every call.
                Log.e("CursorSize", cursor.count.toString())

                var departmentMasterList: MutableList<DepartmentMaster> = mutableListOf()
                // An empty cursor skips the loop and yields an empty list, never null.
                if (cursor.count > 0) {

                    // A fresh cursor sits before the first row, so moveToNext visits every row
                    // once, in the order the query returns them.
                    while (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a name the query does not select, so these
                        // names must match the query's column names exactly.
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var departmentCd: Int = cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        var departmentName: String = cursor.getString(cursor.getColumnIndex("DepartmentName"))
                        // Only the exact four-character text "null" is matched (case-sensitive)
                        // and shown as an empty name. Any other value passes through unchanged.
                        if(departmentName.contentEquals("null"))
                        {
                            departmentName = ""
                        }
                        departmentMasterList.add(
                            DepartmentMaster(
                                id,
                                departmentCd,
                                departmentName
                            )
                        )

                    }

                }

                return departmentMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(departmentMasterList: List<DepartmentMaster>?) {
                super.onPostExecute(departmentMasterList)
            }
        }

        class AllRequirementTypeList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<RequirementTypeMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department list, over the Req_Type_Cd and Req_Type columns.
             */
            override fun doInBackground(vararg params: Void?): List<RequirementTypeMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllRequirementTypeMaster()

                Log.e("CursorSize", cursor.count.toString())

                var requirementTypeMasterList: MutableList<RequirementTypeMaster> = mutableListOf()
                if (cursor.count > 0) {

                    while (cursor.moveToNext()) {
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var requirementTypeCd: Int =
                            cursor.getInt(cursor.getColumnIndex("Req_Type_Cd"))
                        var requirementType: String = cursor.getString(cursor.getColumnIndex("Req_Type"))
                        // Stored text "null" becomes an empty requirement type; "NULL" or " null"
                        // would not match.
                        if(requirementType.contentEquals("null"))
                        {
                            requirementType = ""
                        }
                        requirementTypeMasterList.add(
                            RequirementTypeMaster(
                                id,
                                requirementTypeCd,
                                requirementType
                            )
                        )

                    }

                }

                return requirementTypeMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(requirementTypeMaster: List<RequirementTypeMaster>?) {
                super.onPostExecute(requirementTypeMaster)
            }
        }

        class AllTaskAssignStatusList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<TaskAssignStatusMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department list, over the Task_Assign_Status_Cd and
             * Task_Assign_Status columns.
             */
            override fun doInBackground(vararg params: Void?): List<TaskAssignStatusMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!

                        .timeSheetDao()
                        .findAllTaskAssignStatusMaster()

                Log.e("CursorSize", cursor.count.toString())

                var taskAssignStatusMasterList: MutableList<TaskAssignStatusMaster> = mutableListOf()
                if (cursor.count > 0) {

                    while (cursor.moveToNext()) {
                        var id: Int = cursor.getInt(cursor.getColumnIndex("_id"))
                        var taskAssignStatusCd: Int =
                            cursor.getInt(cursor.getColumnIndex("Task_Assign_Status_Cd"))
                        var taskAssignStatus: String =
                            cursor.getString(cursor.getColumnIndex("Task_Assign_Status"))
                        // Stored text "null" becomes an empty status label.
                        if(taskAssignStatus.contentEquals("null"))
                        {
                            taskAssignStatus = ""
                        }
                        taskAssignStatusMasterList.add(
                            TaskAssignStatusMaster(
                                id,
                                taskAssignStatusCd,
                                taskAssignStatus
                            )
                        )

                    }

                }

                return taskAssignStatusMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(taskAssignStatusMaster: List<TaskAssignStatusMaster>?) {
                super.onPostExecute(taskAssignStatusMaster)
            }
        }

        class AllOfficeTaskNameList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<OfficeTaskMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun doInBackground(vararg params: Void?): List<OfficeTaskMaster> {

                val officeTaskMasterList: List<OfficeTaskMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllOfficeTaskMaster()

                return officeTaskMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(officeTaskMasterList: List<OfficeTaskMaster>?) {
                super.onPostExecute(officeTaskMasterList)
            }
        }

        /**
         * Filters projects by all three values. clientCategory is nullable here but must be
         * non-null by the time the task runs.
         */
        class AllProjectByClientCategoryAndClientCdAndDeptCdList(
            private val clientCategory: String?,
            private val clientCd: Int,
            private val deptCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * The !! on clientCategory throws before any row is read when the task was built with
             * a null category.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {

                var cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!,
                        scope
                    )!!
                        .timeSheetDao().findAllProjectByClientCategoryAndClientCdAndDeptCd(
                            clientCategory!!,
                            clientCd,
                            deptCd
                        )


                Log.e("CursorSize", cursor.count.toString())
                var projectMasterList: MutableList<ProjectMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext())
                    {

                        // Unlike the master lists above, no _id is read; each project is built
                        // from its code and name only. The query must therefore select Project_Cd
                        // and ProjectName.
                        var projectCd: Int = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        var projectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        // A project whose stored name is the text "null" is listed with an empty
                        // name but keeps its code.
                        if(projectName.contentEquals("null"))
                        {
                            projectName = ""
                        }
                        projectMasterList.add(ProjectMaster(projectCd,projectName))
                    }
                }
                return projectMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllProjectByClientCategoryList(
            private val clientCategory: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ProjectMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same row mapping as the three-value project filter, but narrowed by client category
             * alone. A null category throws before the query is issued.
             */
            override fun doInBackground(vararg params: Void?): List<ProjectMaster> {

                var cursor = TimeSheetRoomDB.getDatabase(
                    activityReference.get()!!, scope
                )!!
                    .timeSheetDao().findAllProjectByClientCategory(clientCategory!!)

                Log.e("CursorSize", cursor.count.toString())
                var projectMasterList: MutableList<ProjectMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext())
                    {

                        var projectCd: Int = cursor.getInt(cursor.getColumnIndex("Project_Cd"))
                        var projectName: String = cursor.getString(cursor.getColumnIndex("ProjectName"))
                        if(projectName.contentEquals("null"))
                        {
                            projectName = ""
                        }
                        projectMasterList.add(ProjectMaster(projectCd,projectName))
                    }
                }
                return projectMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(projectMasterList: List<ProjectMaster>?) {
                super.onPostExecute(projectMasterList)
            }
        }

        class AllClientCategoryByProjectAndDeptCdList(
            private val deptCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Each row supplies only ClientCategory, so the returned ClientMaster objects carry a
             * category and nothing else. Whether categories repeat depends on the query, not on
             * this loop.
             */
            override fun doInBackground(vararg params: Void?): List<ClientMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllClientCategoryByProjectAndDeptCd(deptCd)

                Log.e("CursorSize", cursor.count.toString())

                var clientCategoryList: MutableList<ClientMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        var clientCategory: String =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        // Stored text "null" becomes an empty category, and that entry is still
                        // added, so the list can hold an empty string.
                        if (clientCategory.contentEquals("null")) {
                            clientCategory = ""
                        }
                        clientCategoryList.add(ClientMaster(clientCategory))
                    }
                }

                return clientCategoryList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientCategoryList: List<ClientMaster>?) {
                super.onPostExecute(clientCategoryList)
            }
        }

        class AllClientCategoryList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ClientMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Same mapping as the department-filtered category list, without the department
             * filter.
             */
            override fun doInBackground(vararg params: Void?): List<ClientMaster> {

                val cursor: Cursor =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllClientCategory()

                Log.e("CursorSize", cursor.count.toString())

                var clientCategoryList: MutableList<ClientMaster> = mutableListOf()
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        var clientCategory: String =
                            cursor.getString(cursor.getColumnIndex("ClientCategory"))
                        // An empty category entry is kept in the list rather than skipped.
                        if (clientCategory.contentEquals("null")) {
                            clientCategory = ""
                        }
                        clientCategoryList.add(ClientMaster(clientCategory))
                    }
                }

                return clientCategoryList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(clientCategoryList: List<ClientMaster>?) {
                super.onPostExecute(clientCategoryList)
            }
        }

        class VoucherEntryRecordsByExecutiveCdAndGroupByDate(
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * employeeCd is passed as the executive code; the query groups the voucher entries by
             * date. Rows come back as entities, so no cursor mapping is needed.
             */
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val dailyExpenseDetailsList: List<DailyExpenseDetails> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .getVoucherEntryRecordsByExecutiveCdAndGroupByDate(employeeCd)

                return dailyExpenseDetailsList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(dailyExpenseDetailsList: List<DailyExpenseDetails>?) {
                super.onPostExecute(dailyExpenseDetailsList)
            }
        }

        class ExpenseCategoryMasterList(context: Context?, private val scope: CoroutineScope) :
            AsyncTask<Void, Void, List<ExpenseCategoryMaster>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            /**
             * Returns the expense categories as entities straight from the DAO, with no filtering
             * or "null" clean-up here.
             */
            override fun doInBackground(vararg params: Void?): List<ExpenseCategoryMaster> {

                val expenseCategoryMasterList: List<ExpenseCategoryMaster> =
                    TimeSheetRoomDB.getDatabase(
                        activityReference.get()!!, scope
                    )!!
                        .timeSheetDao()
                        .findAllExpenseCategoryMasterList()

                return expenseCategoryMasterList
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun onPostExecute(expenseCategoryMasterList: List<ExpenseCategoryMaster>?) {
                super.onPostExecute(expenseCategoryMasterList)
            }
        }

        // Reads the voucher entries of one employee for one date from the local database
        class VoucherEntryListByDateAndEmployeeCdList constructor(
            private val expDate: String,
            private val employeeCd: Int,
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<Void?, Void?, List<DailyExpenseDetails?>?>() {
            /**
             * A weak reference, so a pending task does not keep the context alive. The caller must
             * keep the context alive until the task runs, because get() then yields null and the
             * !! on the database call throws.
             */
            private val activityReference: WeakReference<Context?>

            protected override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Runs on a worker thread. It always returns a list, which is empty when no rows match
             * the date and employee code.
             */
            protected override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails?>? {
                val context: Context? = activityReference.get()
                // The scope is passed through to getDatabase together with the context, which must
                // not be null here.
                val appDataBase = TimeSheetRoomDB.getDatabase(context!!, scope)
                val binder = appDataBase!!.timeSheetDao().getvoucherEntryListByDateAndEmployeeCdList(
                    expDate, employeeCd
                )
                Log.e("CursorSize", binder.count.toString())
                val dailyexpenseDetails: MutableList<DailyExpenseDetails?> =
                    ArrayList()
                // With zero rows the loop is skipped and the empty list is returned.
                if (binder.count > 0) {
                    // A fresh cursor starts before the first row, so the first moveToNext lands on
                    // row one. The loop ends after the last row.
                    while (binder.moveToNext()) {
                        // Columns are looked up by name rather than position, so their order in
                        // the query does not matter. Renaming a column in the query breaks the
                        // matching read here.
                        val id = binder.getInt(binder.getColumnIndex("_id"))
                        val expDet_Cd = binder.getInt(binder.getColumnIndex("ExpDet_Cd"))
                        var ExpDate: String = binder.getString(binder.getColumnIndex("ExpDate"))
                        val executive_Cd = binder.getInt(binder.getColumnIndex("Executive_Cd"))
                        val project_Cd = binder.getInt(binder.getColumnIndex("Project_Cd"))
                        var ProjectName: String = binder.getString(binder.getColumnIndex("ProjectName"))
                        val expCat_Cd = binder.getInt(binder.getColumnIndex("ExpCat_Cd"))
                        var ExpCatName: String = binder.getString(binder.getColumnIndex("ExpCatName"))
                        var ExpAmount: String = binder.getString(binder.getColumnIndex("ExpAmount"))
                        var Remark1: String = binder.getString(binder.getColumnIndex("Remark1"))
                        var Remark2: String = binder.getString(binder.getColumnIndex("Remark2"))
                        var Remark3: String = binder.getString(binder.getColumnIndex("Remark3"))
                        var Start_Longitude: String = binder.getString(binder.getColumnIndex("Start_Longitude"))
                        var Start_Latitude: String = binder.getString(binder.getColumnIndex("Start_Latitude"))
                        var End_Longitude: String = binder.getString(binder.getColumnIndex("End_Longitude"))
                        var End_Latitude: String = binder.getString(binder.getColumnIndex("End_Latitude"))
                        var VoucherAmount: String = binder.getString(binder.getColumnIndex("VoucherAmount"))
                        val vehicleType_Cd = binder.getInt(binder.getColumnIndex("VehicleType_Cd"))
                        var VehicleType: String = binder.getString(binder.getColumnIndex("VehicleType"))
                        var StartKM: String = binder.getString(binder.getColumnIndex("StartKM"))
                        var EndKM: String = binder.getString(binder.getColumnIndex("EndKM"))
                        var Image1: String = binder.getString(binder.getColumnIndex("Image1"))
                        var Image2: String = binder.getString(binder.getColumnIndex("Image2"))
                        var Description: String = binder.getString(binder.getColumnIndex("Description"))
                        val approver_1 = binder.getInt(binder.getColumnIndex("Approver1"))
                        val approver_2 = binder.getInt(binder.getColumnIndex("Approver2"))
                        val approver_3 = binder.getInt(binder.getColumnIndex("Approver3"))
                        val VoucherStatus = binder.getInt(binder.getColumnIndex("VoucherStatus"))
                        var vehicleRate: String = binder.getString(binder.getColumnIndex("VehicleRate"))
                        val client_Cd = binder.getInt(binder.getColumnIndex("Client_Cd"))
                        var ClientName: String = binder.getString(binder.getColumnIndex("ClientName"))
                        var ClientCategory: String = binder.getString(binder.getColumnIndex("ClientCategory"))

                        val IsPrepaidcard = binder.getInt(binder.getColumnIndex("IsPrepaidCard"))
                        val Manager_Cd = binder.getInt(binder.getColumnIndex("Manager_Cd"))
                        var ManagerName: String = binder.getString(binder.getColumnIndex("ManagerName"))
                        var listData: DailyExpenseDetails


                        // Text columns stored as the literal "null" are handed on as empty text
                        if (ExpDate.contentEquals("null")) ExpDate = ""
                        if (ProjectName.contentEquals("null")) ProjectName = ""
                        if (ExpCatName.contentEquals("null")) ExpCatName = ""
                        if (ExpAmount.contentEquals("null")) ExpAmount = ""
                        if (Remark1.contentEquals("null")) Remark1 = ""
                        if (Remark2.contentEquals("null")) Remark2 = ""
                        if (Remark3.contentEquals("null")) Remark3 = ""
                        if (Start_Longitude.contentEquals("null")) Start_Longitude = ""
                        if (Start_Latitude.contentEquals("null")) Start_Latitude = ""
                        if (End_Longitude.contentEquals("null")) End_Longitude = ""
                        if (End_Latitude.contentEquals("null")) End_Latitude = ""
                        if (VoucherAmount.contentEquals("null")) VoucherAmount = ""
                        // This column is compared against the upper-case literal, unlike the
                        // columns around it.
                        if (VehicleType.contentEquals("NULL")) VehicleType = ""
                        if (StartKM.contentEquals("null")) StartKM = ""
                        if (EndKM.contentEquals("null")) EndKM = ""
                        if (Image1.contentEquals("null")) Image1 = ""
                        if (Image2.contentEquals("null")) Image2 = ""
                        if (Description.contentEquals("null")) Description = ""
                        if (vehicleRate.contentEquals("null")) vehicleRate = ""
                        if (ClientName.contentEquals("null")) ClientName = ""
                        if (ClientCategory.contentEquals("null")) ClientCategory = ""
                        if (ManagerName.contentEquals("null")) ManagerName = ""
                        // The arguments are positional and many share a type (Int or String).
                        // Swapping two of them still compiles, so this order must follow the
                        // DailyExpenseDetails constructor exactly.
                        listData = DailyExpenseDetails(
                            id,
                            expDet_Cd,
                            ExpDate,
                            executive_Cd,
                            project_Cd,
                            ProjectName,
                            expCat_Cd,
                            ExpCatName,
                            ExpAmount,
                            Remark1,
                            Remark2,
                            Remark3,
                            Start_Longitude,
                            Start_Latitude,
                            End_Longitude,
                            End_Latitude,
                            VoucherAmount,
                            vehicleType_Cd,
                            VehicleType,
                            StartKM,
                            EndKM,
                            Image1,
                            Image2,
                            Description,
                            approver_1,
                            approver_2,
                            approver_3,
                            VoucherStatus,
                            vehicleRate,
                            client_Cd,
                            ClientName,
                            ClientCategory,
                            IsPrepaidcard,
                            Manager_Cd,
                            ManagerName
                        )
                        dailyexpenseDetails.add(listData)
                    }
                }
                return dailyexpenseDetails
            }

            override fun onPostExecute(result: List<DailyExpenseDetails?>?) {
                super.onPostExecute(result)

            }

            init {
                // A null context fails here, when the task is built, rather than later on the
                // worker thread.
                activityReference = WeakReference(context!!)
            }
        }

/**
 * Groups AsyncTasks that read the local Room database through raw cursors and map each row into a
 * model object.
 */

    /**
     * The tasks are nested classes, not inner ones. They can be created without a MasterLocalDao
     * instance and never touch its fields, so each takes its own CoroutineScope for getDatabase.
     */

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
                        // This constructor has no EmpCount slot (its second Int is resourceCd),
                        // so resourceCd keeps its default 0 and EmpCount is set after it.
                        val taskEntryDetails = ProjectAssigningScreen(
                            Department_Cd,
                            0,
                            DepartmentName,
                            Days,
                            SumHours,
                            SumMinutes
                        )
                        taskEntryDetails.empCount = EmpCount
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

// The companion's nested AsyncTask readers run time sheet summary and report queries
// against the local database in the background and turn the resulting cursor rows into lists.

//********************************Timesheet********************************************************************************



        /**
         * Reads per-department totals of task time between two dates. A null deptCd or date is
         * passed to the query as is.
         */
        class TaskEntrySumamryByEmployeeCdAndGroupByDepartmentCd(strFromDate: String?, strToDate: String?, deptCd: Int?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val strFromDate: String?
            private val strToDate: String?

            private val deptCd: Int?


            init {
                // Only a weak reference is kept, so this task does not hold the Context alive. A
                // null context throws NullPointerException here, when the task is built.
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.strFromDate = strFromDate
                this.strToDate = strToDate
                this.deptCd =  deptCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                // The Context may be collected before this runs on the background thread. Then
                // get() returns null and the !! throws instead of opening the database. The scope
                // is passed through to getDatabase.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskEntrySummaryByEmployeeCdAndGroupByDepartmentCd(strFromDate, strToDate, deptCd)
                Log.e("CursorSize",cursor.count.toString())
                var clientList = mutableListOf<ProjectAssigningScreen>()

                // A fresh cursor sits before the first row, so moveToNext visits every row. With
                // no rows the list is returned empty, never null.
                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {

                        // These column names must match the names the DAO query returns. Hours and
                        // minutes are read as strings and passed on unchanged.
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val assignDate= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val deptCd= cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val min= cursor.getString(cursor.getColumnIndex("SumMinutes"))

                        // The five-argument ProjectAssigningScreen constructor is used here: id,
                        // date, department, hours, minutes.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,assignDate,deptCd,hours,min)

                        clientList.add(projectAssigningScreen)
                    }

                }
                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Calls only the base method, so the list is not handed on from here. It exists only
             * as the return value of doInBackground.
             */
            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * Reads one row per employee for a department on a single assign date, with summed hours
         * and minutes.
         */
        class TaskReportByDepartmentCdAndGroupByDate(assignDate: String?, departmentCd: Int?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val assignDate: String?
            private val departmentCd: Int?


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.assignDate = assignDate
                this.departmentCd =  departmentCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskEntryRecordsByDepartmentCdAndGroupByDate(assignDate,departmentCd)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val assignDate= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        val deptCd= cursor.getInt(cursor.getColumnIndex("Department_Cd"))
                        val resourceCd= cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val empName= cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val min= cursor.getString(cursor.getColumnIndex("SumMinutes"))

                        // This seven-argument call passes (Int, String, Int, Int, String, ...).
                        // The call in TaskReportEmpListByClientCdAndAssignDate passes (Int, Int,
                        // String, ...), so argument order decides which constructor is picked.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,assignDate,deptCd,resourceCd,empName,hours,min)

                        clientList.add(projectAssigningScreen )
                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }



        /**
         * Reads per-client totals between two dates, including how many employees logged time.
         */
        class TaskReportSummaryByClientCdList(fromDate: String?, toDate: String?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val fromDate: String
            private val toDate: String


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                // Unlike the first two readers, null dates fail here at construction with
                // NullPointerException rather than reaching the query.
                this.fromDate = fromDate!!
                this.toDate =  toDate!!

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportSummaryByClientCdList(fromDate,toDate)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var empCount: Int

                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val clientName= cursor.getString(cursor.getColumnIndex("ClientName"))
                        // empCount is declared outside the loop but assigned on every row before
                        // use.
                        empCount= cursor.getInt(cursor.getColumnIndex("EmpCount"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        // Six arguments with the client name as a string in third place. The
                        // date-list reader below puts a string second instead.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,clientCd,clientName, empCount, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * Reads per-date totals for one client between two dates.
         */
        class TaskReportSummaryDateListByClientCdAndFromToDate(clientCd: Int, fromDate: String?, toDate: String?, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val fromDate: String
            private val toDate: String
            private val clientCd: Int


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.fromDate = fromDate!!
                this.toDate =  toDate!!
                this.clientCd =  clientCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportSummaryDateListByClientCdAndFromToDate(clientCd, fromDate,toDate)
                Log.e("CursorEntryDSize",cursor.count.toString())
                var empCount: Int

                var clientList = mutableListOf<ProjectAssigningScreen>()

                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val date= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        empCount= cursor.getInt(cursor.getColumnIndex("EmpCount"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id,date, clientCd, empCount, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }


        /**
         * assignDate is non-nullable here, so the caller must supply it. The fromDate and toDate
         * of the client readers are checked only at runtime.
         */
        class TaskReportEmpListByClientCdAndAssignDate(clientCd: Int, assignDate: String, context: Context?, scope: CoroutineScope): AsyncTask<Void, Void, List<ProjectAssigningScreen>>(){

            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val assignDate: String
            private val clientCd: Int


            init {
                activityReference = WeakReference(context!!)
                this.scope = scope
                this.assignDate = assignDate
                this.clientCd =  clientCd

            }


            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val projectTeamMemberDao = db!!.timeSheetDao()
                val cursor = projectTeamMemberDao.getTaskReportEmpListByClientCdAndAssignDate(clientCd, assignDate)
                Log.e("CursorEntryDSize",cursor.count.toString())

                var clientList = mutableListOf<ProjectAssigningScreen>()


                if(cursor.count>0)
                {
                    while(cursor.moveToNext())
                    {
                        val _id = cursor.getInt(cursor.getColumnIndex("_id"))
                        val clientCd= cursor.getInt(cursor.getColumnIndex("Client_Cd"))
                        val date= cursor.getString(cursor.getColumnIndex("AssignDate"))
                        // Resource_Cd is carried into the object as the employee id.
                        val empCockpitId= cursor.getInt(cursor.getColumnIndex("Resource_Cd"))
                        val empName= cursor.getString(cursor.getColumnIndex("EmployeeName"))
                        val hours= cursor.getString(cursor.getColumnIndex("SumHours"))
                        val minute= cursor.getString(cursor.getColumnIndex("SumMinutes"))


                        // Client code comes before date here, the reverse of the department
                        // report. Keep the order in step with the matching constructor.
                        var projectAssigningScreen : ProjectAssigningScreen = ProjectAssigningScreen(_id, clientCd, date, empCockpitId, empName, hours, minute)

                        clientList.add(projectAssigningScreen )

                    }

                }

                return clientList

            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

// Holds background report loaders. Each loader is an AsyncTask that reads one report
// from the timesheet database and returns its rows as a list.

    /**
     * Loaders are nested in the companion object, so none of them holds a reference to a
     * MasterLocalDao instance or its context.
     */

        @SuppressLint("StaticFieldLeak")
        class VoucherReportDeptWiseByStartDateEndDate(
            strFromDate: String?,
            strToDate: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            /**
             * The context is held weakly so a queued or running task does not keep it alive; this
             * is what the StaticFieldLeak suppression relies on.
             */
            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                // activityReference.get() is null once the context has been collected, and the !!
                // then throws before any query runs, so the task fails instead of returning an
                // empty list.
                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getVoucherReportDeptWiseByStartDateEndDate(strFromDate,strToDate)
                // A null cursor from the DAO throws here, so later !! checks on the same cursor
                // never fail.
                Log.e("VoucherSummarySize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                // With no rows the loop is skipped and an empty list is returned, never null.
                if (cursor!!.count > 0) {
                    // A fresh cursor sits before the first row, so moveToNext() both advances and
                    // stops after the last row.
                    while (cursor!!.moveToNext()) {
                        // Each column name must appear in the query's result set, because
                        // getColumnIndex returns -1 for an unknown name and reading index -1
                        // fails. Arguments must follow the order of the DailyExpenseDetails
                        // constructor overload being called.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getString(cursor!!.getColumnIndex("DepartmentName"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            /**
             * Runs on the main thread but only calls super, so the list reaches a caller only
             * through AsyncTask.get() or an override of this method.
             */
            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                // A null context throws here, at construction, rather than later on the background
                // thread.
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
            }
        }


        @SuppressLint("StaticFieldLeak")
        class VoucherReportByStartDateEndDateAndEmpDeptWise(
            strFromDate: String?,
            strToDate: String?,
            departmentCd:Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?
            private val departmentCd:Int

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                // Same lifetime rule as the other loaders: a collected context makes this !! throw
                // on the background thread.
                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getVoucherReportByStartDateEndDateAndEmpDeptWise(strFromDate,strToDate, departmentCd)
                Log.e("deptVoucherSize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getString(cursor!!.getColumnIndex("DepartmentName")),
                            cursor!!.getString(cursor!!.getColumnIndex("ExpDate"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
                this.departmentCd = departmentCd
            }
        }


        @SuppressLint("StaticFieldLeak")
        class DepartmentwiseVoucherReportEmpListByStartDateEndDate(
            expDate: String,
            departmentCd:Int,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val expenseDate: String
            private val departmentCd:Int

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getDepartmentwiseVoucherReportEmpListByStartDateEndDate(expenseDate, departmentCd)
                Log.e("deptVoucherSize",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // Amount is passed second here and Executive_Cd fourth, which selects a
                        // different DailyExpenseDetails overload from the department summary;
                        // reordering these arguments changes which fields are filled.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Department_Cd")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Executive_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("EmployeeName"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.expenseDate = expDate
                this.departmentCd = departmentCd
            }
        }


        @SuppressLint("StaticFieldLeak")
        class ClientwiseVoucherReportByStartDateEndDate(
            strFromDate: String?,
            strToDate: String?,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<DailyExpenseDetails>>() {

            private val activityReference: WeakReference<Context>
            private val strFromDate: String?
            private val strToDate: String?

            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getClientwiseVoucherReportByStartDateEndDate(strFromDate,strToDate)
                Log.e("clint vouchr Size",cursor!!.count.toString())
                val list: MutableList<DailyExpenseDetails> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // ClientName and Client_Cd come in different positions from the department
                        // reports, so this call matches its own constructor overload.
                        val viewPOJO = DailyExpenseDetails(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("EmpCount")),
                            cursor!!.getString(cursor!!.getColumnIndex("ClientName")),
                            cursor!!.getString(cursor!!.getColumnIndex("Amount")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Client_Cd"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {

                super.onPostExecute(result)

            }

            init {
                activityReference = WeakReference(context!!)
                this.strFromDate = strFromDate
                this.strToDate = strToDate
            }
        }


        @SuppressLint("StaticFieldLeak")
        class TaskReportProjectListByClientCdEmpCdAndAssignDate(
            clientCd: Int,
            employeeCd: Int,
            assignDate: String,
            context: Context?,
            private val scope: CoroutineScope
        ) :
            AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {

            private val activityReference: WeakReference<Context>
            private val userCliendCd: Int
            private val userCd: Int
            private val strAssignDate: String

            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {

                val db: TimeSheetRoomDB? = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)

                val cursor =
                    db!!.timeSheetDao().getTaskReportProjectListByClientCdEmpCdAndAssignDate(userCliendCd,userCd, strAssignDate)
                Log.e("CursorEntryDSize",cursor!!.count.toString())
                val list: MutableList<ProjectAssigningScreen> = ArrayList()

                if (cursor!!.count > 0) {
                    while (cursor!!.moveToNext()) {
                        // SumHours and SumMinutes are read as strings, so whatever formatting the
                        // query gives them is passed on unchanged.
                        val viewPOJO = ProjectAssigningScreen(
                            cursor!!.getInt(cursor!!.getColumnIndex("_id")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Client_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("AssignDate")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Resource_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("ProjectName")),
                            cursor!!.getInt(cursor!!.getColumnIndex("Project_Cd")),
                            cursor!!.getString(cursor!!.getColumnIndex("SumHours")),
                            cursor!!.getString(cursor!!.getColumnIndex("SumMinutes"))
                        )
                        list.add(viewPOJO)
                    }
                }

                return list

            }


            override fun onPreExecute() {

                super.onPreExecute()

            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {

                super.onPostExecute(result)

            }

            /**
             * clientCd and employeeCd are stored under different field names; they are passed to
             * the DAO in the order clientCd, employeeCd, assignDate.
             */
            init {
                activityReference = WeakReference(context!!)
                this.strAssignDate = assignDate
                this.userCliendCd = clientCd
                this.userCd = employeeCd
            }
        }

// Background tasks that read voucher, expense and task-status rows from the local
// database and return them as lists.

        class ClientwiseVoucherReportDateByStartDateEndDate(strFromDate: String?, strToDate: String?, clientCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            /**
             * Throws at construction if context is null. A WeakReference keeps the task from
             * holding the caller's Context after it is gone, so doInBackground can still throw if
             * it was collected first.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val clientCd = clientCd
            private val scope = scope
            /**
             * Runs on a worker thread, where Room permits the query. Returns an empty list when no
             * rows match.
             */
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // The !! on activityReference.get() fails if the Context was collected before this
                // runs.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getClientwiseVoucherReportDateByStartDateEndDate(strFromDate, strToDate, clientCd)
                Log.e("clint Voucher Size", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                // An empty cursor would skip the loop anyway, so this guard only avoids entering
                // it.
                if (cursorEntryD.count > 0) {
                    // A new cursor sits before the first row, so the first moveToNext lands on row
                    // one.
                    while (cursorEntryD.moveToNext()) {
                        // Each name must match a column alias in the query. A missing name makes
                        // getColumnIndex return -1, and the read then fails.
                        val iuniqueID: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("_id"))
                        val ExpCount: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("EmpCount"))
                        val Client_Cd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Client_Cd"))
                        // Declaring a non-null String makes Kotlin check the platform value, so a
                        // NULL column throws here.
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Amount"))
                        val clientName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ClientName"))
                        val date: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        // The argument types and order pick which DailyExpenseDetails constructor
                        // runs. Here it is Int, Int, String, String, Int, String.
                        vouList.add(DailyExpenseDetails(iuniqueID, ExpCount, clientName, Amount, Client_Cd, date))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class ClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd: Int, expDate:String, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val clientCd = clientCd
            private val expDate: String? = expDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                // expDate always comes from a non-null String parameter, so this !! does not
                // throw.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd,expDate!!)
                Log.e("clint Voucher Size", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val iuniqueID: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("_id"))
                        val date: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        val executiveName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("EmployeeName"))
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Amount"))
                        val Client_Cd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Client_Cd"))
                        // This overload takes Int, String, String, Int, String, Int. Swapping
                        // arguments of equal type still compiles but fills the wrong fields.
                        vouList.add(DailyExpenseDetails(iuniqueID, date, executiveName, executiveCd, Amount, Client_Cd))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherReportsSummaryByExecutivieCdWise(strFromDate: String?, strToDate: String?, context: Context?, scope:CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportsSummaryByExecutivieCdWise(strFromDate, strToDate)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val executiveName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("EmployeeName"))
                        // The amount comes from the ExpAmount alias and is kept as text, not a
                        // number.
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        // This three-argument overload leaves the other fields at whatever its
                        // constructor sets.
                        vouList.add(DailyExpenseDetails(Amount, executiveName, executiveCd))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class VoucherReportsByExecutivieCdWiseGroupByDates(strFromDate: String?, strToDate: String?, executiveCd: Int, context: Context?, scope:CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val strFromDate = strFromDate
            private val strToDate = strToDate
            private val executiveCd = executiveCd
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportsByExecutivieCdWiseGroupByDates(strFromDate, strToDate,executiveCd)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        // This shadows the executiveCd field, so each item carries the row's
                        // Executive_Cd rather than the constructor argument.
                        val executiveCd: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("Executive_Cd"))
                        val ExpDate: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpDate"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        val VoucherStatus: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("VoucherStatus"))
                        // The order is executive code, status, date, amount.
                        vouList.add(DailyExpenseDetails(executiveCd, VoucherStatus, ExpDate, Amount))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }

        class VoucherReportSummaryByExpDateAndExecutiveCd(expDate: String?, executiveCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<DailyExpenseDetails>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val expDate = expDate
            private val executiveCd = executiveCd
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<DailyExpenseDetails> {
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getVoucherReportSummaryByExpDateAndExecutiveCd(expDate, executiveCd)
                Log.e("CursorSize", cursorEntryD.count.toString())
                val vouList: MutableList<DailyExpenseDetails> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val ProjectName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ProjectName"))
                        val DepartmentName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("DepartmentName"))
                        val ExpCatName: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpCatName"))
                        val Amount: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("ExpAmount"))
                        val VoucherStatus: Int = cursorEntryD.getInt(cursorEntryD.getColumnIndex("VoucherStatus"))
                        val Description: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Description"))
                        // The Remark columns are read as non-null Strings, so a row with any
                        // remark stored as NULL throws.
                        val Remark1: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark1"))
                        val Remark2: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark2"))
                        val Remark3: String = cursorEntryD.getString(cursorEntryD.getColumnIndex("Remark3"))
                        // Nine arguments in this order select the detail overload. Reordering the
                        // String arguments silently mislabels fields.
                        vouList.add(DailyExpenseDetails(ProjectName, DepartmentName, ExpCatName, Amount, VoucherStatus, Description, Remark1, Remark2, Remark3))
                    }
                }
                return vouList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<DailyExpenseDetails>?) {
                super.onPostExecute(result)
            }
        }
        class TaskStatusReportDateListByFromToDate(fromDate : String, toDate: String, context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, List<ProjectAssigningScreen>>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val fromDate = fromDate
            private val toDate = toDate
            private val scope = scope
            override fun doInBackground(vararg params: Void?): List<ProjectAssigningScreen> {
                // The query gets fromDate and toDate exactly as passed, so their format must match
                // how AssignDate is stored.
                val cursorEntryD: Cursor = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao().getTaskStatusReportDateListByFromToDate(fromDate, toDate)
                Log.e("CursorEntryDSize", cursorEntryD.count.toString())
                val EnList: MutableList<ProjectAssigningScreen> = ArrayList()
                if (cursorEntryD.count > 0) {
                    while (cursorEntryD.moveToNext()) {
                        val AssignDate : String = cursorEntryD.getString(cursorEntryD.getColumnIndex("AssignDate"))
                        // Each item carries only its AssignDate, one per returned row.
                        EnList.add(ProjectAssigningScreen(AssignDate))
                    }
                }
                return EnList
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: List<ProjectAssigningScreen>?) {
                super.onPostExecute(result)
            }
        }

/**
 * Each nested class runs one query on AsyncTask's background thread. onPreExecute and
 * onPostExecute only call super, so no task does any work on the main thread.
 */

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

            override fun doInBackground(vararg voids: Void): ProjectMaster? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findProjectMasterByCd(projectCd)
            }

            override fun onPostExecute(result: ProjectMaster?) {
                super.onPostExecute(result)
            }
        }
        //    ALL CLIENT MASTER BY CLIENT_CD
        class AllClientMasterByCd(private val client_cd:Int, context: Context?,private val scope: CoroutineScope) : AsyncTask<Void,Void,ClientMaster>() {
            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): ClientMaster? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                return db!!.timeSheetDao().findClientMasterByCd(client_cd)
            }

            override fun onPostExecute(result: ClientMaster?) {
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

/**
 * The save tasks sit in the companion object, so they never touch this instance's context or scope
 * and receive their own.
 */



        // Saves user rights records from the server into the local database, showing progress in a notification.
        class UserRightsMasterSaveFromServerToLocalDb(dataCount: Int, activity: Context?, scope: CoroutineScope) :
            AsyncTask<ArrayList<UserRightsMaster>, Void, Boolean>() {
            /**
             * Throws at construction if no context is given. Later uses of get()!! throw if the
             * context has been garbage-collected.
             */
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)
            private val scope: CoroutineScope = scope

            private val CHANNEL_ID = "notify_001"

            /**
             * Built at construction, so the context must still be alive when the task is created.
             */
            private var builder: NotificationCompat.Builder? = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                .apply {
                    setContentTitle("User Rights Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }

            /**
             * Both download tasks post on channel "notify_001" with id 1. While both run, each
             * update replaces the other's notification.
             */
            private var notificationId = 1
            var PROGRESS_CURRENT: Int = 0

            /**
             * Taken from the caller rather than from the list size. With a dataCount of 50, after
             * 10 rows the text reads "10 / 50".
             */
            private var PROGRESS_MAX = dataCount
            var i: Int = 0

            override fun doInBackground(vararg params: ArrayList<UserRightsMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!
                val timeSheetDao = db.timeSheetDao()
                // Only the first list argument is read. With an empty list no progress is posted,
                // but onPostExecute still shows "Download complete".
                for(userRightsMaster in params[0]){
                    // Replace missing or "null" values with empty strings
                    val userRightsType:String = if(userRightsMaster.userRightsType!=null && !userRightsMaster.userRightsType.contentEquals("NULL")) userRightsMaster.userRightsType else ""
                    val remark:String = if(userRightsMaster.remark!=null && !userRightsMaster.remark.contentEquals("null")) userRightsMaster.remark else ""
                    val updatedByUser:String = if(userRightsMaster.updatedByUser!=null && !userRightsMaster.updatedByUser.contentEquals("null")) userRightsMaster.updatedByUser else ""
                    val updatedDate:String = if(userRightsMaster.updatedDate!=null && !userRightsMaster.updatedDate.contentEquals("null")) userRightsMaster.updatedDate else ""
                    val userRightsCd = userRightsMaster.userRightsCd
                    // Rebuilds the record from the cleaned values, so every string handed on below
                    // is non-null and the !! checks in the update call cannot throw.
                    val userRightsMaster = UserRightsMaster(userRightsCd,userRightsType,remark,updatedByUser,updatedDate)
                    if(timeSheetDao.findUserRightsMasterByClientCd(userRightsMaster.userRightsCd)!=null){
                        // An existing row is updated field by field; insertUserRightsMaster is
                        // called only when no row with this userRightsCd exists yet.
                        timeSheetDao.updateUserRightsMasterByCd(userRightsMaster.userRightsType!!,userRightsMaster.remark!!,userRightsMaster.updatedByUser!!,userRightsMaster.updatedDate!!,userRightsMaster.userRightsCd)
                        Log.e("UserRightsMa","Updated")
                    }else{
                        timeSheetDao.insertUserRightsMaster(userRightsMaster)
                        Log.e("UserRightsMa","Inserted")
                    }
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder!!.setContentTitle("User Rights Master")
                    builder!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    // The notification is rebuilt and reposted once per row, so its progress
                    // follows the number of rows processed.
                    builder!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    builder!!.color = activityReference.get()!!.resources.getColor(R.color.am)
                    notificationManager.notify(notificationId, builder!!.build())
                }
                // Always returns false, and onPostExecute does not read the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Runs on the main thread after every row is written, and swaps the progress text
                // for the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder!!.setContentText("Download complete")
                // Removes the progress bar
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder!!.setAutoCancel(true)
            }
        }

        // Saves client master records from the server into the local database, showing progress in a notification.
        class ClientMasterSaveFromServerToLocalDb(dataCount: Int, activity: Context?, scope: CoroutineScope) :
            AsyncTask<ArrayList<ClientMaster>, Void, Boolean>() {
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)
            private val scope: CoroutineScope = scope

            private val CHANNEL_ID = "notify_001"

            private var builder: NotificationCompat.Builder? = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                .apply {
                    setContentTitle("Client Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }

            /**
             * Shares id 1 and the channel with the user-rights task, so the two tasks overwrite
             * one notification.
             */
            private var notificationId = 1
            var PROGRESS_CURRENT: Int = 0

            /**
             * Taken from the caller rather than from the list size. With a dataCount of 50, after
             * 10 rows the text reads "10 / 50".
             */
            private var PROGRESS_MAX = dataCount
            var i: Int = 0

            override fun doInBackground(vararg params: ArrayList<ClientMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)!!
                val timeSheetDao = db.timeSheetDao()
                // Only the first list argument is read. With an empty list no progress is posted,
                // but onPostExecute still shows "Download complete".
                for(clientMaster in params[0]){
                    var clientName:String? = clientMaster.clientName
                    val clientNameMar=clientMaster.clientNameMar
                    val electionName=clientMaster.electionName
                    val acNo=clientMaster.acNo
                    val wardNo=clientMaster.wardNo
                    val party=clientMaster.party
                    val mobileNo=clientMaster.mobileNo
                    val totalSaleAmount=clientMaster.totalSaleAmount
                    val recievedAmount=clientMaster.recievedAmount
                    val balanceAmount=clientMaster.balanceAmount
                    val surplusAmount=clientMaster.surplusAmount
                    val remark=clientMaster.remark
                    val updatedByUser=clientMaster.updatedByUser
                    val updatedDate=clientMaster.updatedDate
                    val clientCd=clientMaster.clientCd
                    val managerCd=clientMaster.managerCd
                    val clientShortCode=clientMaster.clientShortCode
                    val active=clientMaster.active
                    val imageCategory=clientMaster.imageCategory
                    var clientCategory=clientMaster.clientCategory

                    // Replace missing or "null" values with empty strings, and missing numbers with 0
                    if(clientName==null || clientName.contentEquals("NULL")){clientName = ""}
                    val safeClientNameMar:String? = if(clientNameMar!=null && !clientNameMar.contentEquals("null")) clientNameMar else ""
                    val safeElectionName:String? = if(electionName!=null && !electionName.contentEquals("null")) electionName else ""
                    val safeParty:String? = if(party!=null && !party.contentEquals("null")) party else ""
                    val safeMobileNo:String? = if(mobileNo!=null && !mobileNo.contentEquals("null")) mobileNo else ""
                    val safeTotalSaleAmount:String? = if(totalSaleAmount!=null && !totalSaleAmount.contentEquals("null")) totalSaleAmount else ""
                    val safeRecievedAmount:String? = if(recievedAmount!=null && !recievedAmount.contentEquals("null")) recievedAmount else ""
                    val safeBalanceAmount:String? = if(balanceAmount!=null && !balanceAmount.contentEquals("null")) balanceAmount else ""
                    val safeSurplusAmount:String? = if(surplusAmount!=null && !surplusAmount.contentEquals("null")) surplusAmount else ""
                    val safeRemark:String? = if(remark!=null && !remark.contentEquals("null")) remark else ""
                    val safeUpdatedByUser:String? = if(updatedByUser!=null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val safeUpdatedDate:String? = if(updatedDate!=null && !updatedDate.contentEquals("null")) updatedDate else ""
                    // Missing numeric codes become 0, so the !! checks on managerCd, wardNo and
                    // active in the update call cannot throw.
                    val safeManagerCd:Int? = managerCd?:0
                    val safeWardNo:Int? = wardNo?:0
                    val safeClientShortCode:String? = if(clientShortCode!=null && !clientShortCode.contentEquals("null")) clientShortCode else ""
                    val safeActive:Int? = active?:0
                    val safeImageCategory:String? = if(imageCategory!=null && !imageCategory.contentEquals("null")) imageCategory else ""
                    if(clientCategory==null || clientCategory.contentEquals("null")){clientCategory =""}

                    // acNo is passed through without a default. On the update path a null acNo
                    // makes the acNo!! check below throw, while the insert path accepts it.
                    val clientMaster = ClientMaster(clientCd,clientName,safeClientNameMar,safeElectionName,acNo,safeWardNo,safeParty,safeMobileNo,safeTotalSaleAmount,safeRecievedAmount,safeBalanceAmount,safeSurplusAmount,safeRemark,safeUpdatedByUser,safeUpdatedDate,safeManagerCd,safeClientShortCode,safeActive,safeImageCategory,clientCategory)
                    if(timeSheetDao.findClientMasterByCd(clientMaster.clientCd)!=null){
                        timeSheetDao.updateClientMasterByClientCd(clientMaster.clientName!!,clientMaster.clientNameMar!!,clientMaster.electionName!!,clientMaster.acNo!!,clientMaster.wardNo!!,clientMaster.party!!,clientMaster.mobileNo!!,clientMaster.totalSaleAmount!!,clientMaster.recievedAmount!!,clientMaster.balanceAmount!!,clientMaster.surplusAmount!!,clientMaster.remark!!,clientMaster.updatedByUser!!,clientMaster.updatedDate!!,clientMaster.managerCd!!,clientMaster.clientShortCode!!,clientMaster.active!!,clientMaster.imageCategory!!,clientMaster.clientCategory!!,clientMaster.clientCd)
                        Log.e("ClientMa","Updated")
                    }else{
                        timeSheetDao.insertClientMaster(clientMaster)
                        Log.e("ClientMa","Inserted")
                    }
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder!!.setContentTitle("Client Master")
                    builder!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    builder!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    builder!!.color = activityReference.get()!!.resources.getColor(R.color.am)
                    notificationManager.notify(notificationId, builder!!.build())
                }
                // Always returns false, and onPostExecute does not read the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Runs on the main thread after every row is written, and swaps the progress text
                // for the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder!!.setContentText("Download complete")
                // Removes the progress bar
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder!!.setAutoCancel(true)
            }
        }

        // Saves downloaded expense records into the local database and shows the progress in a notification.
        class DailyExpenseDetailsSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope)
            : AsyncTask<ArrayList<DailyExpenseDetails>, Void?, Boolean?>() {
            /**
             * The task keeps only a weak reference to avoid holding an Activity or other context
             * for the length of the download.
             */
            private val activityReference: WeakReference<Context>
            private val CHANNEL_ID: String = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            var PROGRESS_CURRENT: Int = 0
            private val scope: CoroutineScope = scope
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Running count of processed records, copied into PROGRESS_CURRENT after each one.
             */
            var i = 0
            override fun doInBackground(vararg params: ArrayList<DailyExpenseDetails>): Boolean? {
                // The database and DAO are opened inside doInBackground, so every query and write
                // in the loop runs off the main thread.
                var timeSheetDao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                // The user row is read once and its userType decides, for every record, whether
                // the sync time is written.
                var user = timeSheetDao.getUserDetail()!!
                // The count is read once before the loop and never refreshed. When it starts at
                // zero, every record for a privileged user takes the insert branch below, not just
                // the first.
                var allTableDateTimeCount = timeSheetDao.findAllTableDateTimeByTableName("DailyExpenseDetails").count
                // Only the first list passed to execute is processed. An empty list skips all
                // database work and goes straight to the "Download complete" notification.
                for (daily_expense_detail in params[0]) {
                    var expDetCd: Int = daily_expense_detail.expDetCd
                    var expDate: String? = daily_expense_detail.expDate
                    var executiveCd: Int? = daily_expense_detail.executiveCd
                    var projectCd: Int? = daily_expense_detail.projectCd
                    var expCatCd: Int? = daily_expense_detail.expCatCd
                    var expAmount: String? = daily_expense_detail.expAmount
                    var remark1: String? = daily_expense_detail.remark1
                    var remark2: String? = daily_expense_detail.remark2
                    var remark3: String? = daily_expense_detail.remark3
                    var downloadTime: String? = daily_expense_detail.downloadTime
                    var updatedStatus: String? = daily_expense_detail.updatedStatus
                    var updatedByUser: String? = daily_expense_detail.updatedByUser
                    var updatedDate: String? = daily_expense_detail.updatedDate
                    var officeTaskCd: Int? = daily_expense_detail.officeTaskCd
                    var inTime: String? = daily_expense_detail.inTime
                    var outTime: String? = daily_expense_detail.outTime
                    var taskName: String? = daily_expense_detail.taskName
                    var startLongitude: String? = daily_expense_detail.startLongitude
                    var startLatitude: String? = daily_expense_detail.startLatitude
                    var endLongitude: String? = daily_expense_detail.endLongitude
                    var endLatitude: String? = daily_expense_detail.endLatitude
                    var voucherAmount: String? = daily_expense_detail.voucherAmount
                    var vehicleTypeCd: Int? = daily_expense_detail.vehicleTypeCd
                    var startKM: String? = daily_expense_detail.startKM
                    var endKM: String? = daily_expense_detail.endKM
                    var image1: String? = daily_expense_detail.image1
                    var image2: String? = daily_expense_detail.image2
                    var description: String? = daily_expense_detail.description
                    var approver1: Int? = daily_expense_detail.approver1
                    var approver2: Int? = daily_expense_detail.approver2
                    var approver3: Int? = daily_expense_detail.approver3
                    var voucherStatus: Int? = daily_expense_detail.voucherStatus
                    var vehicleRate: String? = daily_expense_detail.vehicleRate
                    var clientCd: Int? = daily_expense_detail.clientCd
                    var managerCd: Int? = daily_expense_detail.managerCd
                    var prepaidCardFlag: Int? = daily_expense_detail.prepaidCardFlag

                    // expDate is blanked when it is null or the text "NULL". The text fields below
                    // are blanked when null or the text "null".
                    if (expDate == null || expDate.contentEquals("NULL")) {
                        expDate = ""
                    }
                    // Missing numeric codes are stored as 0 so that the non-null update and insert
                    // paths always receive a value.
                    if (executiveCd == null) {
                        executiveCd = 0
                    }
                    if (projectCd == null) {
                        projectCd = 0
                    }
                    if (expCatCd == null) {
                        expCatCd = 0
                    }
                    if (expAmount == null || expAmount.contentEquals("null")) {
                        expAmount = ""
                    }
                    if (remark1 == null || remark1.contentEquals("null")) {
                        remark1 = ""
                    }
                    if (remark2 == null || remark2.contentEquals("null")) {
                        remark2 = ""
                    }
                    if (remark3 == null || remark3.contentEquals("null")) {
                        remark3 = ""
                    }
                    if (downloadTime == null || downloadTime.contentEquals("null")) {
                        downloadTime = ""
                    }
                    if (updatedStatus == null || updatedStatus.contentEquals("null")) {
                        updatedStatus = ""
                    }
                    if (updatedByUser == null || updatedByUser.contentEquals("null")) {
                        updatedByUser = ""
                    }
                    if (updatedDate == null || updatedDate.contentEquals("null")) {
                        updatedDate = ""
                    }
                    if (officeTaskCd == null) {
                        officeTaskCd = 0
                    }
                    if (inTime == null || inTime.contentEquals("null")) {
                        inTime = ""
                    }
                    if (outTime == null || outTime.contentEquals("null")) {
                        outTime = ""
                    }
                    if (taskName == null || taskName.contentEquals("null")) {
                        taskName = ""
                    }
                    if (startLongitude == null || startLongitude.contentEquals("null")) {
                        startLongitude = ""
                    }
                    if (startLatitude == null || startLatitude.contentEquals("null")) {
                        startLatitude = ""
                    }
                    if (endLongitude == null || endLongitude.contentEquals("null")) {
                        endLongitude = ""
                    }
                    if (endLatitude == null || endLatitude.contentEquals("null")) {
                        endLatitude = ""
                    }
                    if (voucherAmount == null || voucherAmount.contentEquals("null")) {
                        voucherAmount = ""
                    }
                    if (vehicleTypeCd == null) {
                        vehicleTypeCd = 0
                    }
                    if (startKM == null || startKM.contentEquals("null")) {
                        startKM = ""
                    }
                    if (endKM == null || endKM.contentEquals("null")) {
                        endKM = ""
                    }
                    if (image1 == null || image1.contentEquals("null")) {
                        image1 = ""
                    }
                    if (image2 == null || image2.contentEquals("null")) {
                        image2 = ""
                    }
                    if (description == null || description.contentEquals("null")) {
                        description = ""
                    }
                    if (approver1 == null) {
                        approver1 = 0
                    }
                    if (approver2 == null) {
                        approver2 = 0
                    }
                    if (approver3 == null) {
                        approver3 = 0
                    }
                    if (voucherStatus == null) {
                        voucherStatus = 0
                    }
                    if (vehicleRate == null || vehicleRate.contentEquals("null")) {
                        vehicleRate = ""
                    }
                    if (clientCd == null) {
                        clientCd = 0
                    }
                    if (managerCd == null) {
                        managerCd = 0
                    }
                    if (prepaidCardFlag == null) {
                        prepaidCardFlag = 0
                    }

                    var image1Flag = ""
                    if (!TextUtils.isEmpty(image1)) {
                        image1Flag = if (!URLUtil.isValidUrl(image1)) "Y" else "I"
                    }
                    var image2Flag = ""
                    if (!TextUtils.isEmpty(image2)) {
                        image2Flag = if (!URLUtil.isValidUrl(image2)) "Y" else "I"
                    }


                    // The imageFlag1 and imageFlag2 slots take the flags computed above, not
                    // values from the downloaded record.
                    var daily_expense_detail_temp = DailyExpenseDetails(expDetCd, expDate, executiveCd, projectCd,
                        expCatCd, expAmount, remark1, remark2,remark3, downloadTime, updatedStatus, updatedByUser,
                        updatedDate, officeTaskCd, inTime, outTime, taskName, startLongitude, startLatitude,
                        endLongitude, endLatitude, voucherAmount, vehicleTypeCd, startKM, endKM,image1, image1Flag,
                        image2, image2Flag,description,approver1, approver2, approver3, voucherStatus,vehicleRate,
                        clientCd, managerCd,prepaidCardFlag)


                    // Records are matched to local rows by expDetCd. An existing row is deleted
                    // when the incoming updatedStatus is "Del" and overwritten otherwise. A record
                    // with no local row is inserted unless it is "Del".
                    var dailyExpenseDetailTemp = timeSheetDao.findDailyExpenseDetailByExpDetCd(daily_expense_detail_temp.expDetCd)
                    if (dailyExpenseDetailTemp != null) {
                        if (daily_expense_detail_temp.updatedStatus.equals("Del")) {
                            timeSheetDao.deleteVouchers_Del(daily_expense_detail_temp.expDetCd)
                            Log.e("DailyExpenseDetail", "Deleted")
                        } else {
                            // Every nullable field was given a default ("" or 0) above, and these
                            // !! assertions depend on that. Dropping one of those defaults would
                            // make this call throw for records where the field is missing.
                            timeSheetDao.updateDailyExpenseDetailsByCd(daily_expense_detail_temp.expDate!!, daily_expense_detail_temp.executiveCd!!, daily_expense_detail_temp.projectCd!!,
                                daily_expense_detail_temp.expCatCd!!, daily_expense_detail_temp.expAmount!!, daily_expense_detail_temp.remark1!!,daily_expense_detail_temp.remark2!!,daily_expense_detail_temp.remark3!!,
                                daily_expense_detail_temp.downloadTime!!, daily_expense_detail_temp.updatedStatus!!, daily_expense_detail_temp.updatedByUser!!,
                                daily_expense_detail_temp.updatedDate!!, daily_expense_detail_temp.officeTaskCd!!, daily_expense_detail_temp.inTime!!, daily_expense_detail_temp.outTime!!,
                                daily_expense_detail_temp.taskName!!, daily_expense_detail_temp.startLongitude!!, daily_expense_detail_temp.startLatitude!!,
                                daily_expense_detail_temp.endLongitude!!, daily_expense_detail_temp.endLatitude!!, daily_expense_detail_temp.voucherAmount!!,
                                daily_expense_detail_temp.vehicleTypeCd!!, daily_expense_detail_temp.startKM!!, daily_expense_detail_temp.endKM!!,
                                daily_expense_detail_temp.image1!!,daily_expense_detail_temp.imageFlag1!!,daily_expense_detail_temp.image2!!,daily_expense_detail_temp.imageFlag2!!,
                                daily_expense_detail_temp.description!!,daily_expense_detail_temp.approver1!!,daily_expense_detail_temp.approver2!!,
                                daily_expense_detail_temp.approver3!!,daily_expense_detail_temp.voucherStatus!!,daily_expense_detail_temp.vehicleRate!!,daily_expense_detail_temp.clientCd!!,
                                daily_expense_detail_temp.managerCd!!,daily_expense_detail_temp.prepaidCardFlag!!,daily_expense_detail_temp.expDetCd)
                            Log.e("DailyExpenseDetail", "Updated")
                        }
                    } else if (!daily_expense_detail_temp.updatedStatus.equals("Del")) {
                        timeSheetDao.insertDailyExpenseDetails(daily_expense_detail_temp)
                        Log.e("DailyExpenseDetail", "Inserted")
                    }
                    // Only Director, Admin and Manager users record a sync time for this table.
                    // The stored value is each record's updatedDate in list order, so the last
                    // record processed wins, not the latest date.
                    if (user.userType.equals("Director") || user.userType.equals("Admin") || user.userType.equals("Manager")) {
                        if (allTableDateTimeCount > 0) {
                            // The !! holds because updatedDate was defaulted to "" above when
                            // missing, so an absent date is stored as an empty string.
                            timeSheetDao.updateAllTableDateTimeByTableName("DailyExpenseDetails", daily_expense_detail_temp.updatedDate!!)
                            Log.e("AllTableDateTime", "Updated")
                        } else {
                            timeSheetDao.insertAllTableDateTime(AllTableDateTime("DailyExpenseDetails", daily_expense_detail_temp.updatedDate!!))
                            Log.e("AllTableDateTime", "Inserted")
                        }
                    }

                    // Every record counts toward progress, whether it was deleted, updated or
                    // inserted. For example, after the third of ten records the text reads "3 /
                    // 10".
                    PROGRESS_CURRENT = ++i

                    // The notification is refreshed after every record, so large lists post one
                    // update per row.
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Vouchers")
                    build.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    build.setColor(activityReference.get()!!.resources.getColor(R.color.am))
                    notificationManager.notify(notificationId, build.build())

                }
                // The result is always false, and onPostExecute shows the same completion text
                // regardless of it.
                return false
            }

            override fun onPostExecute(download_complete: Boolean?) {
                super.onPostExecute(download_complete)
                // This runs on the main thread after the loop finishes. It reuses the same builder
                // and id, so the progress notification turns into the completion message.
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                // A null context throws here at construction. Holding only a weak reference means
                // the task does not keep the context alive, but each later get()!! throws if the
                // context has been collected.
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build.setContentTitle("Vouchers Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // The notification id is fixed, so each run and each update replaces the same
                // notification instead of stacking new ones.
                notificationId = 1
                // dataCount is the progress maximum. If it differs from the list size, the bar
                // never reads exactly full.
                PROGRESS_MAX = dataCount
            }
        }

    // Background tasks that copy master data from the server into the local database
    // and report their progress in notifications.
        /**
         * Copies one list of DepartmentMaster rows into the local database. It posts a progress
         * notification after each row and a completion notification at the end.
         */
        class DepartmentMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<ArrayList<DepartmentMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            var i: Int
            override fun doInBackground(vararg params: ArrayList<DepartmentMaster>): Boolean? {
                // This runs off the main thread, so Room is queried here rather than on the UI
                // thread.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                for (departmentMaster in params[0]) {
                    // String fields that are null or the literal text "null" are stored as "". The
                    // check is case-sensitive, so "NULL" is kept as it is.
                    val deptMaster = DepartmentMaster(
                            departmentMaster.departmentCd,
                            if (departmentMaster.departmentName == null || departmentMaster.departmentName!!.contentEquals("null")) "" else departmentMaster.departmentName!!,
                            if (departmentMaster.remarks == null || departmentMaster.remarks!!.contentEquals("null")) "" else departmentMaster.remarks!!,
                            if (departmentMaster.updatedByUser == null || departmentMaster.updatedByUser!!.contentEquals("null")) "" else departmentMaster.updatedByUser!!,
                            if (departmentMaster.updatedDate == null || departmentMaster.updatedDate!!.contentEquals("null")) "" else departmentMaster.updatedDate!!
                    )
                    // This is an upsert keyed by departmentCd. A code already in the table has its
                    // other columns overwritten, and a new code is inserted. Rows missing from the
                    // server list are left in place.
                    if (timeSheetDao.findDepartmentMasterByDepartmentCd(deptMaster.departmentCd) != null) {
                        timeSheetDao.updateDepartmentMasterByDepartmentCd(deptMaster.departmentName!!, deptMaster.remarks!!, deptMaster.updatedByUser!!, deptMaster.updatedDate!!, deptMaster.departmentCd)
                        Log.e("DepartmentMaster", "Updated")
                    } else {
                        timeSheetDao.insertDepartmentMaster(deptMaster)
                        Log.e("DepartmentMaster", "Inserted")
                    }
                    // PROGRESS_MAX comes from the dataCount passed in, not from the list size.
                    // With dataCount 20, the third row shows "3 / 20". A list longer than
                    // dataCount pushes the count past the maximum.
                    PROGRESS_CURRENT = ++i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Department Master")
                    build.setContentText(PROGRESS_CURRENT.toString() + " / " + PROGRESS_MAX)
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    // notificationId is 1 in both master tasks, so every update replaces the same
                    // notification. A department task and an election task running together
                    // overwrite each other's progress.
                    notificationManager.notify(notificationId, build.build())
                }
                // This always returns false, and onPostExecute never reads the result.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // setProgress(0, 0, false) removes the progress bar, leaving only the completion
                // text.
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                // Only a weak reference to the context is held. Every get()!! here and in the
                // other methods throws if the context has been collected before that point.
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
                // The builder is created once and reused for every notify call, so later setters
                // change all notifications posted after them. The title is replaced with
                // "Department Master" on the first row.
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).also {
                    it.setContentTitle("Department Master Download")
                    it.setContentText("Download in progress")
                    it.setSmallIcon(R.drawable.ic_download_notification)
                    it.priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
                i = 0
            }
        }

        /**
         * This is the election counterpart of the department task. It uses the same channel and
         * notification id, so both share one notification slot.
         */
        class ElectionMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<ArrayList<ElectionMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder
            private var notificationId: Int
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            var i: Int
            override fun doInBackground(vararg params: ArrayList<ElectionMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                for (electionMaster in params[0]) {
                    // Nullable strings and the literal "null" become "", as in the department
                    // task. A null acNo is stored as 0.
                    val electMaster = ElectionMaster(
                            electionMaster.electionCd,
                            if (electionMaster.electionName == null || electionMaster.electionName!!.contentEquals("null")) "" else electionMaster.electionName!!,
                            if (electionMaster.description == null || electionMaster.description!!.contentEquals("null")) "" else electionMaster.description!!,
                            if (electionMaster.area == null || electionMaster.area!!.contentEquals("null")) "" else electionMaster.area!!,
                            if (electionMaster.remark == null || electionMaster.remark!!.contentEquals("null")) "" else electionMaster.remark!!,
                            if (electionMaster.updateByUser == null || electionMaster.updateByUser!!.contentEquals("null")) "" else electionMaster.updateByUser!!,
                            if (electionMaster.updatedDate == null || electionMaster.updatedDate!!.contentEquals("null")) "" else electionMaster.updatedDate!!,
                            if (electionMaster.acNo == null) 0 else electionMaster.acNo!!,
                            if (electionMaster.serverName == null || electionMaster.serverName!!.contentEquals("null")) "" else electionMaster.serverName!!,
                            if (electionMaster.serverId == null || electionMaster.serverId!!.contentEquals("null")) "" else electionMaster.serverId!!,
                            if (electionMaster.serverPwd == null || electionMaster.serverPwd!!.contentEquals("null")) "" else electionMaster.serverPwd!!,
                            if (electionMaster.dBName == null || electionMaster.dBName!!.contentEquals("null")) "" else electionMaster.dBName!!,
                            if (electionMaster.destinationServerName == null || electionMaster.destinationServerName!!.contentEquals("null")) "" else electionMaster.destinationServerName!!,
                            if (electionMaster.destinationServerId == null || electionMaster.destinationServerId!!.contentEquals("null")) "" else electionMaster.destinationServerId!!,
                            if (electionMaster.destinationServerPwd == null || electionMaster.destinationServerPwd!!.contentEquals("null")) "" else electionMaster.destinationServerPwd!!,
                            if (electionMaster.destinationDBName == null || electionMaster.destinationDBName!!.contentEquals("null")) "" else electionMaster.destinationDBName!!
                    )
                    // This is an upsert keyed by electionCd. An existing row has every other
                    // column replaced with the normalized server values.
                    if (timeSheetDao.findElectionMasterByElectionCd(electMaster.electionCd) != null) {
                        timeSheetDao.updateElectionMasterByClientCd(
                                electMaster.electionName!!,
                                electMaster.description!!,
                                electMaster.area!!,
                                electMaster.remark!!,
                                electMaster.updateByUser!!,
                                electMaster.updatedDate!!,
                                electMaster.acNo!!,
                                electMaster.serverName!!,
                                electMaster.serverId!!,
                                electMaster.serverPwd!!,
                                electMaster.dBName!!,
                                electMaster.destinationServerName!!,
                                electMaster.destinationServerId!!,
                                electMaster.destinationServerPwd!!,
                                electMaster.destinationDBName!!,
                                electMaster.electionCd
                        )
                        Log.e("ElectionMaster", "Updated")
                    } else {
                        timeSheetDao.insertElectionMaster(electMaster)
                        Log.e("ElectionMaster", "Inserted")
                    }
                    // The counter works as in the department task: with dataCount 5, the second
                    // row shows "2 / 5".
                    PROGRESS_CURRENT = ++i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    build.setContentTitle("Election Master")
                    build.setContentText(PROGRESS_CURRENT.toString() + " / " + PROGRESS_MAX)
                    build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build.build())
                }
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                build.setContentText("Download complete").setProgress(0, 0, false)
                notificationManager.notify(notificationId, build.build())
                build.setAutoCancel(true)
            }

            init {
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).also {
                    it.setContentTitle("Election Master Download")
                    it.setContentText("Download in progress")
                    it.setSmallIcon(R.drawable.ic_download_notification)
                    it.priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
                i = 0
            }
        }

        /**
         * Updates the photo and audit fields of one employee that is already stored locally. It
         * never inserts, and it posts no notification.
         */
        class EmployeeMasterProfileImageSaveToDb(context: Context?, scope: CoroutineScope) : AsyncTask<EmployeeMaster?, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val scope: CoroutineScope

            override fun doInBackground(vararg params: EmployeeMaster?): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                val timeSheetDao = db.timeSheetDao()
                val empMaster = params[0]
                // Only params[0] is used, and a null argument throws here. Unlike the master
                // tasks, the text matched here is upper-case "NULL", so lower-case "null" is
                // stored unchanged.
                val employeeMaster = EmployeeMaster(empMaster!!.id,
                        if (empMaster.profilePhoto == null || empMaster.profilePhoto!!.contentEquals("NULL")) "" else empMaster.profilePhoto!!,
                        empMaster.employeeCd,
                        if (empMaster.updatedByUser == null || empMaster.updatedByUser!!.contentEquals("NULL")) "" else empMaster.updatedByUser!!,
                        if (empMaster.updatedDate == null || empMaster.updatedDate!!.contentEquals("NULL")) "" else empMaster.updatedDate!!)
                // An id not found locally is skipped without an insert. The employee row must
                // already exist for the photo to be saved.
                if (timeSheetDao.findEmployeeMasterById(employeeMaster.id) != null) {
                    // Only the profile photo and audit columns change. employeeCd is passed to the
                    // constructor but is not written back.
                    timeSheetDao.updateEmployeeProfileImage(employeeMaster.id, employeeMaster.profilePhoto!!, employeeMaster.updatedByUser!!, employeeMaster.updatedDate!!)
                    Log.d("Employee Master", "Updated")
                }
                // This always returns false, and onPostExecute ignores it.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

            }

            init {
                this.activityReference = WeakReference<Context>(context!!)
                this.scope = scope
            }
        }

    // Background tasks that save employee and executive designation master records from the
    // server into the local database while showing download progress in a notification.
        /**
         * Saves each employee master record from the server into the local database on a
         * background thread. A notification shows how many records are done out of the total.
         */
        class EmployeeMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<EmployeeMaster>, Void?, Boolean>() {

            var PROGRESS_CURRENT : Int = 0
            var i : Int = 0
            /**
             * The context must be non-null here. Every later get()!! throws if the referenced
             * context has been collected.
             */
            private val activityReference: WeakReference<Context> =
                WeakReference<Context>(context!!)


            private val CHANNEL_ID = "notify_001"
            private var PROGRESS_MAX : Int
            private var build: NotificationCompat.Builder?
            private var notificationId: Int

            init {
                // The maximum comes from dataCount, not from the list passed to execute. The count
                // only reaches the maximum when the caller passes that list's size.
                this.PROGRESS_MAX  = dataCount
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build!!.setContentTitle("Employee Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // Both tasks post on the same channel with id 1. If both run at once, each update
                // replaces the other's notification.
                notificationId = 1
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            /**
             * Only the first list argument is processed. With an empty list nothing is written,
             * and the only progress shown is the completion message.
             */
            override fun doInBackground(vararg params: ArrayList<EmployeeMaster>): Boolean? {
                val dao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                for(data in params[0]){
                    // Each text field that is null or holds the literal text "null" becomes an
                    // empty string, so the !! calls in the update below cannot throw for those
                    // fields. designationCd and departmentCd are not cleaned, so a null in either
                    // throws and ends the task partway through the list.
                    val cleanData : EmployeeMaster = EmployeeMaster(
                        data.employeeCd,
                        (if(data.employeeName != null && !data.employeeName.contentEquals("null")) data.employeeName else ""),
                        data.designationCd!!,
                        (if(data.salary != null && !data.salary.contentEquals("null")) data.salary else ""),
                        (if(data.perDayAllowance != null && !data.perDayAllowance.contentEquals("null")) data.perDayAllowance else ""),
                        (if(data.empLevel != null && !data.empLevel.contentEquals("null")) data.empLevel else ""),
                        (if(data.IQ != null && !data.IQ.contentEquals("null")) data.IQ else ""),
                        (if(data.updatedByUser != null && !data.updatedByUser.contentEquals("null")) data.updatedByUser else ""),
                        (if(data.updatedDate != null && !data.updatedDate.contentEquals("null")) data.updatedDate else ""),
                        data.departmentCd!!,
                        (if(data.departmentName != null && !data.departmentName.contentEquals("null")) data.departmentName else ""),
                        (if(data.profilePhoto != null && !data.profilePhoto.contentEquals("null")) data.profilePhoto else ""),
                        (if(data.mobileNo1 != null && !data.mobileNo1.contentEquals("null")) data.mobileNo1 else ""),
                        (if(data.mobileNo2 != null && !data.mobileNo2.contentEquals("null")) data.mobileNo2 else ""),
                        (if(data.email != null && !data.email.contentEquals("null")) data.email else ""),
                        (if(data.birthDate != null && !data.birthDate.contentEquals("null")) data.birthDate else ""),
                        (data.active ?: 0)
                    )
                    // A record whose employeeCd is already stored is updated in place. Otherwise
                    // it is inserted. Running the same list twice therefore leaves one row per
                    // employeeCd.
                    val existingEmployeeMaster : EmployeeMaster? =
                        dao.findEmployeeMasterByEmployeeCd(cleanData.employeeCd)
                    if (existingEmployeeMaster != null) {
                        dao.updateEmployeeMasterByClientCd(
                            cleanData.employeeName!!,
                            cleanData.designationCd!!,
                            cleanData.salary!!,
                            cleanData.perDayAllowance!!,
                            cleanData.empLevel!!,
                            cleanData.IQ!!,
                            cleanData.updatedByUser!!,
                            cleanData.updatedDate!!,
                            cleanData.departmentCd!!,
                            cleanData.departmentName!!,
                            cleanData.profilePhoto!!,
                            cleanData.mobileNo1!!,
                            cleanData.mobileNo2!!,
                            cleanData.email!!,
                            cleanData.birthDate!!,
                            cleanData.active!!, cleanData.employeeCd)
                        Log.e("EmployeeMaster","Updated")
                    } else {
                        dao.insertEmployeeMaster(cleanData)
                        Log.e("EmployeeMaster","Inserted")
                    }
                    // The count starts at 1, so the third record of a 10-record list shows "3 /
                    // 10" with the bar at 3 of 10.
                    PROGRESS_CURRENT = ++i
                    activityReference.get()!!.let {
                        NotificationManagerCompat.from(it).apply {
                            build!!.setContentTitle("Employee Master")
                                .setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                                .setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                            notify(notificationId, build!!.build())
                        }
                    }
                }
                return false
            }

            /**
             * setProgress(0, 0, false) removes the bar. The title left from the last loop pass
             * stays, or the initial download title stays if the list was empty.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                activityReference.get()!!.let {
                    NotificationManagerCompat.from(it).apply {
                        build!!.setContentText("Download complete")
                            .setProgress(0, 0, false)
                        notify(notificationId, build!!.build())
                    }
                }

            }
        }

        /**
         * Same flow as the employee task, applied to executive designation master records.
         */
        class ExecutiveDesignationMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<ExecutiveDesignationMaster>, Void?, Boolean>() {

            var PROGRESS_CURRENT : Int = 0
            var i : Int = 0
            private val activityReference: WeakReference<Context> =
                WeakReference<Context>(context!!)


            private val CHANNEL_ID = "notify_001"
            private var PROGRESS_MAX : Int
            private var build: NotificationCompat.Builder?
            private var notificationId: Int

            init {
                this.PROGRESS_MAX  = dataCount
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                build!!.setContentTitle("Executive Designation Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationId = 1
            }

            override fun onPreExecute() {
                super.onPreExecute()

            }

            override fun doInBackground(vararg params: ArrayList<ExecutiveDesignationMaster>): Boolean? {
                val dao = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!.timeSheetDao()
                for(data in params[0]){
                    // Null or "null" text fields become an empty string, and a missing
                    // departmentCd becomes 0, so every !! in the update call below holds.
                    val cleanData : ExecutiveDesignationMaster = ExecutiveDesignationMaster(
                        data.exeDesCd,
                        (if(data.execDesgName != null && !data.execDesgName.contentEquals("null")) data.execDesgName else ""),
                        (if(data.remark != null && !data.remark.contentEquals("null")) data.remark else ""),
                        (data.departmentCd ?: 0),
                        (if(data.updatedByUser != null && !data.updatedByUser.contentEquals("null")) data.updatedByUser else ""),
                        (if(data.updatedDate != null && !data.updatedDate.contentEquals("null")) data.updatedDate!! else ""),
                    )
                    // The lookup key is exeDesCd. A match is updated in place, and anything else
                    // is inserted.
                    val existingExecutiveDesignationMaster : ExecutiveDesignationMaster? =
                        dao.findExecutiveDesignationMasterByEmployeeCd(cleanData.exeDesCd)
                    if (existingExecutiveDesignationMaster != null) {
                        dao.updateExecutiveDesignationMasterByClientCd(
                            cleanData.execDesgName!!,
                            cleanData.remark!!,
                            cleanData.departmentCd!!,
                            cleanData.updatedByUser!!,
                            cleanData.updatedDate!!, cleanData.exeDesCd)
                        Log.e("ExeDesgMaster","Updated")
                    } else {
                        dao.insertExecutiveDesignationMaster(cleanData)
                        Log.e("ExeDesgMaster","Inserted")
                    }
                    // The count starts at 1, so the first record of a 5-record list shows "1 / 5".
                    PROGRESS_CURRENT = ++i
                    activityReference.get()!!.let {
                        NotificationManagerCompat.from(it).apply {
                            build!!.setContentTitle("Executive Designation Master")
                                .setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                                .setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                            notify(notificationId, build!!.build())
                        }
                    }
                }
                return false
            }

            /**
             * Clearing the progress with zeros hides the bar, and the text changes to the
             * completion message under the title last set.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                activityReference.get()!!.let {
                    NotificationManagerCompat.from(it).apply {
                        build!!.setContentText("Download complete")
                            .setProgress(0, 0, false)
                        notify(notificationId, build!!.build())
                    }
                }

            }
        }

// Background tasks that save executive and expense category master data into the local
// database and report progress.
        /*****************************************************************************************
         * Insertion of Executive Master To Room Database
         ***********************************************************************************************/
        class ExecutiveMasterSaveToDb(
            activity: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<ArrayList<ExecutiveMaster>, Void, Boolean>() {
            /**
             * activity!! throws at construction if no context is given. Only a weak reference is
             * kept, so the context can be collected while the task runs.
             */
            private val activityReference: WeakReference<Context> = WeakReference<Context>(activity!!)

            override fun doInBackground(vararg params: ArrayList<ExecutiveMaster>): Boolean {
                // This runs on the background thread. get()!! throws if the context has been
                // collected before this point, and db!! throws if no database is returned.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val dao = db!!.timeSheetDao()
                // Only the first list passed to execute is read, and any further lists are
                // ignored. An empty list writes nothing.
                for (executiveMaster in params[0]) {
                    val executiveCd = executiveMaster.executiveCd
                    val executiveName = executiveMaster.executiveName
                    val mobileNo = executiveMaster.mobileNo
                    val designation = executiveMaster.designation
                    val exeType = executiveMaster.exeType
                    val salary = executiveMaster.salary
                    val perHouseWithMB = executiveMaster.perHouseWithMB
                    val perHouseWithoutMB = executiveMaster.perHouseWithoutMB
                    val joiningDate = executiveMaster.joiningDate
                    val leavingDate = executiveMaster.leavingDate
                    val updateByUser = executiveMaster.updateByUser
                    val updatedDate = executiveMaster.updatedDate
                    val mobileNo2 = executiveMaster.mobileNo2
                    val empStatus = executiveMaster.empStatus
                    val area = executiveMaster.area
                    val remark = executiveMaster.remark
                    val siteName = executiveMaster.siteName
                    val siteCd = executiveMaster.siteCd
                    val surveyDate = executiveMaster.surveyDate
                    val email = executiveMaster.email
                    val grade = executiveMaster.grade
                    val attendance = executiveMaster.attendance
                    val address = executiveMaster.address
                    val downloadTime = executiveMaster.downloadTime
                    val updatedStatus = executiveMaster.updatedStatus
                    val serverExecutiveCd = executiveMaster.serverExecutiveCd
                    val electionName = executiveMaster.electionName
                    val userName = executiveMaster.userName
                    val password = executiveMaster.password
                    val birthDate = executiveMaster.birthDate
                    val age = executiveMaster.age
                    val designationCd = executiveMaster.designationCd
                    val departmentCd = executiveMaster.departmentCd

                    // Both a real null and the literal text "null" become an empty string, and
                    // null numbers become 0. For example, an executiveName of "null" is stored as
                    // "". After this, no field of the new object is null.
                    val newExecutiveMaster = ExecutiveMaster(
                        executiveCd,
                        if (executiveName == null || executiveName.contentEquals("null")) "" else executiveName,
                        if (mobileNo == null || mobileNo.contentEquals("null")) "" else mobileNo,
                        if (designation == null || designation.contentEquals("null")) "" else designation,
                        if (exeType == null || exeType.contentEquals("null")) "" else exeType,
                        if (salary == null || salary.contentEquals("null")) "" else salary,
                        perHouseWithMB ?: 0,
                        perHouseWithoutMB ?: 0,
                        if (joiningDate == null || joiningDate.contentEquals("null")) "" else joiningDate,
                        if (leavingDate == null || leavingDate.contentEquals("null")) "" else leavingDate,
                        if (updateByUser == null || updateByUser.contentEquals("null")) "" else updateByUser,
                        if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate,
                        if (mobileNo2 == null || mobileNo2.contentEquals("null")) "" else mobileNo2,
                        if (empStatus == null || empStatus.contentEquals("null")) "" else empStatus,
                        if (area == null || area.contentEquals("null")) "" else area,
                        if (remark == null || remark.contentEquals("null")) "" else remark,
                        if (siteName == null || siteName.contentEquals("null")) "" else siteName,
                        siteCd ?: 0,
                        if (surveyDate == null || surveyDate.contentEquals("null")) "" else surveyDate,
                        if (email == null || email.contentEquals("null")) "" else email,
                        if (grade == null || grade.contentEquals("null")) "" else grade,
                        if (attendance == null || attendance.contentEquals("null")) "" else attendance,
                        if (address == null || address.contentEquals("null")) "" else address,
                        if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime,
                        if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus,
                        serverExecutiveCd ?: 0,
                        if (electionName == null || electionName.contentEquals("null")) "" else electionName,
                        if (userName == null || userName.contentEquals("null")) "" else userName,
                        if (password == null || password.contentEquals("null")) "" else password,
                        if (birthDate == null || birthDate.contentEquals("null")) "" else birthDate,
                        age ?: 0,
                        designationCd ?: 0,
                        departmentCd ?: 0
                    )

                    // check if executive exists
                    if (dao.findExecutiveMasterByExecutiveCd(newExecutiveMaster.executiveCd) != null) {
                        // Every !! here is satisfied by the object built above, since it has no
                        // nulls left. The row is matched on executiveCd, which is the last
                        // argument, and every other column is overwritten.
                        dao.updateExecutiveMasterByClientCd(
                            newExecutiveMaster.executiveName!!,
                            newExecutiveMaster.mobileNo!!,
                            newExecutiveMaster.designation!!,
                            newExecutiveMaster.exeType!!,
                            newExecutiveMaster.salary!!,
                            newExecutiveMaster.perHouseWithMB!!,
                            newExecutiveMaster.perHouseWithoutMB!!,
                            newExecutiveMaster.joiningDate!!,
                            newExecutiveMaster.leavingDate!!,
                            newExecutiveMaster.updateByUser!!,
                            newExecutiveMaster.updatedDate!!,
                            newExecutiveMaster.mobileNo2!!,
                            newExecutiveMaster.empStatus!!,
                            newExecutiveMaster.area!!,
                            newExecutiveMaster.remark!!,
                            newExecutiveMaster.siteName!!,
                            newExecutiveMaster.siteCd!!,
                            newExecutiveMaster.surveyDate!!,
                            newExecutiveMaster.email!!,
                            newExecutiveMaster.grade!!,
                            newExecutiveMaster.attendance!!,
                            newExecutiveMaster.address!!,
                            newExecutiveMaster.downloadTime!!,
                            newExecutiveMaster.updatedStatus!!,
                            newExecutiveMaster.serverExecutiveCd!!,
                            newExecutiveMaster.electionName!!,
                            newExecutiveMaster.userName!!,
                            newExecutiveMaster.password!!,
                            newExecutiveMaster.birthDate!!,
                            newExecutiveMaster.age!!,
                            newExecutiveMaster.designationCd!!,
                            newExecutiveMaster.departmentCd!!,
                            newExecutiveMaster.executiveCd
                        )
                        Log.e("ExecutiveMaster", "Updated")
                    } else {
                        // This path is taken only when no row with this executiveCd exists yet.
                        dao.insertExecutiveMaster(newExecutiveMaster)
                        Log.e("ExecutiveMaster", "Inserted")
                    }
                }


                // This always returns false, whether rows were inserted, updated or none at all.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }
        }

        /**
         * This saves expense category rows and shows one progress notification. The notification
         * advances per row and is marked complete at the end.
         */
        class ExpenseCategoryMasterSaveFromServerToLocalDb(
            dataCount: Int,
            activity: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<ArrayList<ExpenseCategoryMaster>, Void, Boolean>() {
            /**
             * This counts the rows handled so far, and PROGRESS_CURRENT mirrors it after each row.
             */
            var i = 0
            private val activityReference: WeakReference<Context> = WeakReference(activity!!)

            private val CHANNEL_ID = "notify_001"  //  should be unique
            /**
             * The same id is used for every notify call, so each update replaces the one
             * notification rather than adding a new one.
             */
            private var notificationId = 1
            private var PROGRESS_MAX: Int
            var PROGRESS_CURRENT = 0
            private var build: NotificationCompat.Builder

            init {

                // One builder is created here and mutated in place by later updates, so settings
                // not overwritten later, such as the icon and priority, carry through.
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Expense Category Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }
                // The total comes from the caller's dataCount, not from the list size. With
                // dataCount 10, the fourth row shows "4 / 10" and a bar at 40%.
                PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<ExpenseCategoryMaster>): Boolean {
                // get()!! and db!! throw if the context is gone or no database is returned.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val dao = db!!.timeSheetDao()

                for (expenseCategoryMaster in params[0]) {
                    val expCatCd = expenseCategoryMaster.expCatCd
                    val expCatName = expenseCategoryMaster.expCatName
                    val remark = expenseCategoryMaster.remark
                    val downloadTime = expenseCategoryMaster.downloadTime
                    val updatedStatus = expenseCategoryMaster.updatedStatus
                    val updatedByUser = expenseCategoryMaster.updatedByUser
                    val updatedDate = expenseCategoryMaster.updatedDate

                    // This uses the same rule as for executives: null or the text "null" becomes
                    // "". That keeps the !! in the update call from throwing.
                    val newExpenseCategoryMaster = ExpenseCategoryMaster(
                        expCatCd,
                        if (expCatName == null || expCatName.contentEquals("null")) "" else expCatName,
                        if (remark == null || remark.contentEquals("null")) "" else remark,
                        if (downloadTime == null || downloadTime.contentEquals("null")) "" else downloadTime,
                        if (updatedStatus == null || updatedStatus.contentEquals("null")) "" else updatedStatus,
                        if (updatedByUser == null || updatedByUser.contentEquals("null")) "" else updatedByUser,
                        if (updatedDate == null || updatedDate.contentEquals("null")) "" else updatedDate
                    )
                    // check if expense category exists
                    if (dao.findExpenseCategoryMasterByExecutiveCd(newExpenseCategoryMaster.expCatCd) != null) {
                        // The row is matched on expCatCd, which is the last argument, and the
                        // other six columns are overwritten.
                        dao.updateExpenseCategoryMasterByClientCd(
                            newExpenseCategoryMaster.expCatName!!,
                            newExpenseCategoryMaster.remark!!,
                            newExpenseCategoryMaster.downloadTime!!,
                            newExpenseCategoryMaster.updatedStatus!!,
                            newExpenseCategoryMaster.updatedByUser!!,
                            newExpenseCategoryMaster.updatedDate!!,
                            newExpenseCategoryMaster.expCatCd
                        )
                        Log.e("ExpenseCategoryMaster", "Updated")
                    } else {
                        // This path is taken only when the lookup by expCatCd finds no row.
                        dao.insertExpenseCategoryMaster(newExpenseCategoryMaster)
                        Log.e("ExpenseCategoryMaster", "Inserted")
                    }
                    ++i
                    PROGRESS_CURRENT = i
                    // The notification is rebuilt and posted once per row, on the background
                    // thread.
                    val notificationManager: NotificationManagerCompat =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build.apply {
                        setContentTitle("Expense Category Master")
                        setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                        // The last argument false keeps the bar determinate, so it shows the real
                        // position.
                        setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    }
                    notificationManager.notify(notificationId, build.build())
                }
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                // Update notification to show the task has completed and clear the progress bar.
                val notificationManager: NotificationManagerCompat =
                    NotificationManagerCompat.from(activityReference.get()!!)

                // The title stays at whatever it was last set to. If the list was empty, that is
                // still the initial "Expense Category Master Download".
                build.apply {setContentText("Download complete").setProgress(0, 0, false)}
                // The same notificationId replaces the progress notification instead of adding a
                // second one.
                notificationManager.notify(notificationId, build.build())

            }
        }

// The nested background tasks save office task and project assignment records
// from the server into the local database.


    /**
     * Classes declared here are nested, not inner, so they hold no reference to a MasterLocalDao
     * and take their own scope.
     */

        /**
         * Upserts each project assignment by projectAssignCd and reports progress in a
         * notification. context must be non-null, since init dereferences it with !!.
         */
        class ProjectAssigningScreenSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<ProjectAssigningScreen>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            /**
             * On Android 8 and later a notification channel with this id must exist, or the
             * progress notification is not shown.
             */
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder?
            var i = 0
            private var PROGRESS_MAX = 0
            var PROGRESS_CURRENT = 0
            /**
             * Both task classes post under id 1 on the same channel, so whichever runs last
             * replaces the other's notification.
             */
            private var notificationId = 1
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Only params[0] is read, so execute must be given at least one list and any further
             * lists are ignored. An empty list posts no progress, and onPostExecute still shows
             * "Download complete".
             */
            override fun doInBackground(vararg params: ArrayList<ProjectAssigningScreen>): Boolean? {
                // The context behind the weak reference has to stay alive for the whole run, as
                // every get() here is dereferenced with !!.
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()
                timeSheetDao.getUserDetail()
                timeSheetDao.findAllTableDateTimeByTableName("Project_Assigning_Screen").getCount()
                for (props in params[0]) {
                    // Null values and the text "null" are stored as empty strings, missing codes as 0
                    val get_ProjectAssignCd: Int
                    // projectAssignCd is the row key and is used as given, with no default.
                    get_ProjectAssignCd = props.projectAssignCd
                    val hours = props.hours
                    val get_Hours = if (hours != null && !hours.contentEquals("null")) hours else ""
                    val assignDate = props.assignDate
                    val get_AssignDate =
                        if (assignDate != null && !assignDate.contentEquals("null")) assignDate else ""
                    val dailyWatch = props.dailyWatch
                    val get_DailyWatch =
                        if (dailyWatch != null && !dailyWatch.contentEquals("null")) dailyWatch else ""
                    val updatedByUser = props.updatedByUser
                    val get_UpdatedByUser =
                        if (updatedByUser != null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val updatedStatus = props.updatedStatus
                    val get_UpdatedStatus =
                        if (updatedStatus != null && !updatedStatus.contentEquals("null")) updatedStatus else ""
                    val updatedDate = props.updatedDate
                    val get_UpdatedDate =
                        if (updatedDate != null && !updatedDate.contentEquals("null")) updatedDate else ""
                    val get_ProjectCd: Int?
                    get_ProjectCd = props.projectCd ?: 0
                    val projectName = props.projectName
                    val get_ProjectName =
                        if (projectName != null && !projectName.contentEquals("null")) projectName else ""
                    val get_ResourceCd: Int?
                    get_ResourceCd = props.resourceCd ?: 0
                    val resourceName = props.resourceName
                    val get_ResourceName =
                        if (resourceName != null && !resourceName.contentEquals("null")) resourceName else ""
                    val get_DepartmentCd: Int?
                    get_DepartmentCd = props.departmentCd ?: 0
                    val perDayExpense = props.perDayExpense
                    val get_PerDayExpense =
                        if (perDayExpense != null && !perDayExpense.contentEquals("null")) perDayExpense else ""
                    val remark = props.remark
                    val get_Remark =
                        if (remark != null && !remark.contentEquals("null")) remark else ""
                    val get_OfficeTaskCd: Int?
                    get_OfficeTaskCd = props.officeTaskCd ?: 0
                    val get_ClientCd: Int?
                    get_ClientCd = props.clientCd ?: 0
                    val get_ManagerCd: Int?
                    get_ManagerCd = props.managerCd ?: 0
                    val longitude = props.longitude
                    val get_Longitude =
                        if (longitude != null && !longitude.contentEquals("null")) longitude else ""
                    val latitude = props.latitude
                    val get_Latitude =
                        if (latitude != null && !latitude.contentEquals("null")) latitude else ""
                    val entity: ProjectAssigningScreen = ProjectAssigningScreen(
                        get_ProjectAssignCd,
                        get_Hours,
                        get_AssignDate,
                        get_DailyWatch,
                        get_UpdatedByUser,
                        get_UpdatedStatus,
                        get_UpdatedDate,
                        get_ProjectCd,
                        get_ProjectName,
                        get_ResourceCd,
                        get_ResourceName,
                        get_DepartmentCd,
                        get_PerDayExpense,
                        get_Remark,
                        get_OfficeTaskCd,
                        get_ClientCd,
                        get_ManagerCd,
                        get_Longitude,
                        get_Latitude
                    )
                    // The lookup by key decides between update and insert. A code repeated in the
                    // list is inserted once and then found and updated, so its last entry is what
                    // remains.
                    val is_project_assigning_screen =
                        timeSheetDao.findProjectAssigningScreenByCd(entity.projectAssignCd)
                    if (is_project_assigning_screen != null) {
                        // The string and code fields were normalized above to "" or 0, so these !!
                        // hold. The last argument, projectAssignCd, picks the row.
                        timeSheetDao.updateProjectAssigningScreenByClientCd(
                            entity.hours!!,
                            entity.assignDate!!,
                            entity.dailyWatch!!,
                            entity.updatedByUser!!,
                            entity.updatedStatus!!,
                            entity.updatedDate!!,
                            entity.projectCd!!,
                            entity.projectName!!,
                            entity.resourceCd!!,
                            entity.resourceName!!,
                            entity.departmentCd!!,
                            entity.perDayExpense!!,
                            entity.remark!!,
                            entity.officeTaskCd!!,
                            entity.clientCd!!,
                            entity.managerCd!!,
                            entity.longitude!!,
                            entity.latitude!!,
                            entity.projectAssignCd
                        )
                        Log.e("ProjectAssignScreen", "Updated-" + i)
                    } else {
                        timeSheetDao.insertProjectAssigningScreen(entity)
                        Log.e("ProjectAssignScreen", "Inserted-" + i)
                    }
                    i += 1
                    // Progress counts processed records; for example, with dataCount 50, after the
                    // 20th record the text reads "20 / 50".
                    PROGRESS_CURRENT = i
                    val notificationManager =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build!!.setContentTitle("Tasks")
                    build!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    // The bar is determinate; its max comes from the dataCount passed to the
                    // constructor, not from the list size.
                    build!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build!!.build())
                }
                // The result is always false, and onPostExecute does not branch on it.
                return false
            }

            override fun onPostExecute(feed: Boolean?) {
                super.onPostExecute(feed)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // Zero max and zero progress remove the bar, leaving only the completion text.
                build!!.setContentText("Download complete")
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, build!!.build())
            }

            init {
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .setContentTitle("Tasks Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // dataCount becomes the total shown in "current / max".
                PROGRESS_MAX = dataCount
            }
        }

        /**
         * Upserts office tasks by officeTaskCd, with the same notification flow and non-null
         * context requirement as the class above.
         */
        class OfficeTaskMasterSaveFromServerToLocalDb(dataCount: Int, context: Context?, private val scope: CoroutineScope) :
            AsyncTask<ArrayList<OfficeTaskMaster>, Void, Boolean?>() {
            private val activityReference: WeakReference<Context>
            private val CHANNEL_ID = "notify_001"
            private var build: NotificationCompat.Builder?
            private var PROGRESS_MAX = 0
            var PROGRESS_CURRENT = 0
            var i = 0
            private var notificationId = 1
            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Only params[0] is read; an empty list goes straight to "Download complete".
             */
            override fun doInBackground(vararg params: ArrayList<OfficeTaskMaster>): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()
                for (props in params[0]) {
                    // Null values and the text "null" are stored as empty strings, missing codes as 0
                    val get_OfficeTaskCd: Int
                    // officeTaskCd is the row key and is used as given, with no default.
                    get_OfficeTaskCd = props.officeTaskCd
                    val taskName = props.taskName
                    val get_TaskName =
                        if (taskName != null && !taskName.contentEquals("null")) taskName else ""
                    val remark = props.remark
                    val get_Remark =
                        if (remark != null && !remark.contentEquals("null")) remark else ""
                    val updatedByUser = props.updatedByUser
                    val get_UpdatedByUser =
                        if (updatedByUser != null && !updatedByUser.contentEquals("null")) updatedByUser else ""
                    val updatedDate = props.updatedDate
                    val get_UpdatedDate =
                        if (updatedDate != null && !updatedDate.contentEquals("null")) updatedDate else ""
                    val get_DepartmentCd: Int?
                    get_DepartmentCd = props.departmentCd ?: 0
                    // A missing active flag is stored as 0.
                    val get_Active: Int?
                    get_Active = props.active ?: 0
                    val entity: OfficeTaskMaster = OfficeTaskMaster(
                        get_OfficeTaskCd,
                        get_TaskName,
                        get_Remark,
                        get_UpdatedByUser,
                        get_UpdatedDate,
                        get_DepartmentCd,
                        get_Active
                    )
                    // Same upsert rule as above: an existing officeTaskCd is updated, otherwise
                    // inserted, so a repeated code keeps its last entry.
                    val is_office_task_master =
                        timeSheetDao.findOffice_TaskMasterByOfficeTaskCd(entity.officeTaskCd)
                    if (is_office_task_master != null) {
                        // The fields were normalized above to "" or 0, so these !! hold;
                        // officeTaskCd, passed last, picks the row.
                        timeSheetDao.updateOfficeTaskMasterByClientCd(
                            entity.taskName!!,
                            entity.remark!!,
                            entity.updatedByUser!!,
                            entity.updatedDate!!,
                            entity.departmentCd!!,
                            entity.active!!,
                            entity.officeTaskCd
                        )
                        Log.e("OfficeTaskMaster", "Updated")
                    } else {
                        timeSheetDao.insertOfficeTaskMaster(entity)
                        Log.e("OfficeTaskMaster", "Inserted")
                    }
                    i += 1
                    PROGRESS_CURRENT = i
                    val notificationManager =
                        NotificationManagerCompat.from(activityReference.get()!!)
                    build!!.setContentTitle("Office Tasks Master")
                    build!!.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    build!!.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, build!!.build())
                }
                return false
            }

            override fun onPostExecute(feed: Boolean?) {
                super.onPostExecute(feed)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                // Zero max and zero progress remove the bar, leaving only the completion text.
                build!!.setContentText("Download complete")
                    .setProgress(0, 0, false)
                notificationManager.notify(notificationId, build!!.build())
            }

            init {
                activityReference = WeakReference(context!!)
                build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .setContentTitle("Office Task Master Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_download_notification)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                // dataCount becomes the total shown in "current / max".
                PROGRESS_MAX = dataCount
            }
        }

/**
 * Holds three background tasks. Each one upserts one kind of master record into the Room database
 * and reports its progress in a notification.
 */

    // Background tasks that save master data received from the server into the local
    // database, while posting progress updates to a notification.

        /**
         * The list to save is params[0]. Each record is looked up by projectCd and then updated in
         * place or inserted. The task always returns false, and onPostExecute never reads that
         * result.
         */
        class ProjectMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<ProjectMaster>, Void, Boolean> {
            /**
             * Kept as a weak reference so the task does not hold the context alive. Every get()!!
             * below needs the context to still be reachable when it runs.
             */
            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            /**
             * All three tasks post under id 1 on channel "notify_001". When more than one runs,
             * they share and overwrite a single notification.
             */
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * The context must be non-null. dataCount sets the progress maximum and is taken as
             * given, not from the list's size. If it differs from the list size, the text shows
             * that mismatch, for example "12 / 10".
             */
            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("Project Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                    }
                this.PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<ProjectMaster>): Boolean {


                // Every database read and write below runs on the AsyncTask worker thread, never
                // on the main thread.
                var remainingAreaMaster = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()




                // With an empty list the loop never runs, no progress is shown, and onPostExecute
                // still reports "Download complete".
                for (data in params[0]) {
                    // projectCd is the lookup key and is passed through without normalizing.
                    var providedProjectCd = data.projectCd
                    var providedProjectName = data.projectName
                    var providedClientName = data.clientName
                    var providedStartDate = data.startDate
                    var providedEndDate = data.endDate
                    var providedActualCost = data.actualCost
                    var providedAssignCost = data.assignCost
                    var providedCompleted = data.completed
                    var providedUpdatedByUser = data.updatedByUser
                    var providedUpdateDate = data.updateDate
                    var providedClientCd = data.clientCd
                    var providedManagerCd = data.managerCd
                    var providedDepartmentCd = data.departmentCd
                    var providedActive = data.active
                    var providedClientCategory = data.clientCategory

                    // A text field holding the literal string "null" is treated the same as a
                    // missing value. Both become "", so stored rows never contain null or "null"
                    // text.
                    if(providedProjectName == null || providedProjectName.contentEquals("null"))
                    {
                        providedProjectName = ""
                    }

                    if(providedClientName == null || providedClientName.contentEquals("null"))
                    {
                        providedClientName = ""
                    }

                    if(providedStartDate == null || providedStartDate.contentEquals("null"))
                    {
                        providedStartDate = ""
                    }

                    if(providedEndDate == null || providedEndDate.contentEquals("null"))
                    {
                        providedEndDate = ""
                    }

                    if(providedActualCost == null || providedActualCost.contentEquals("null"))
                    {
                        providedActualCost = ""
                    }

                    if(providedAssignCost == null || providedAssignCost.contentEquals("null"))
                    {
                        providedAssignCost = ""
                    }

                    if(providedCompleted == null || providedCompleted.contentEquals("null"))
                    {
                        providedCompleted = ""
                    }

                    if(providedUpdatedByUser == null || providedUpdatedByUser.contentEquals("null"))
                    {
                        providedUpdatedByUser = ""
                    }

                    if(providedUpdateDate == null || providedUpdateDate.contentEquals("null"))
                    {
                        providedUpdateDate = ""
                    }

                    // Numeric codes and the active flag default to 0 when missing. This lets the
                    // update call below unwrap them with !!.
                    if(providedClientCd == null)
                        providedClientCd = 0
                    if(providedManagerCd == null)
                        providedManagerCd = 0
                    if(providedDepartmentCd == null)
                        providedDepartmentCd = 0
                    if(providedActive == null)
                        providedActive = 0

                    if(providedClientCategory == null || providedClientCategory.contentEquals("null"))
                    {
                        providedClientCategory = ""
                    }

                    // The record is rebuilt from normalized values. Every field the update below
                    // unwraps with !! was set to a non-null value above.
                    val newData = ProjectMaster(providedProjectCd,providedProjectName,providedClientName,providedStartDate,providedEndDate,providedActualCost,providedAssignCost,providedCompleted,providedUpdatedByUser,providedUpdateDate, providedClientCd,providedManagerCd,providedDepartmentCd,providedActive,providedClientCategory)
                    // An existing row with this projectCd decides whether the record is updated or
                    // inserted. Loading the same list twice therefore updates rows rather than
                    // adding more.
                    var findByClientCd = remainingAreaMaster.findProjectMasterByCd(newData.projectCd)
                    if (findByClientCd != null) {
                        // The last argument, projectCd, selects the row. All other columns are
                        // overwritten with the normalized values.
                        remainingAreaMaster.updateProjectMasterByClientCd(
                            newData.projectName!!,
                            newData.clientName!!,
                            newData.startDate!!,
                            newData.endDate!!,
                            newData.actualCost!!,
                            newData.assignCost!!,
                            newData.completed!!,
                            newData.updatedByUser!!,
                            newData.updateDate!!,
                            newData.clientCd!!,
                            newData.managerCd!!,
                            newData.departmentCd!!,
                            newData.active!!,
                            newData.clientCategory!!,
                            newData.projectCd
                        )
                        Log.e("ProjectMaster", "Updated")
                    } else {
                        remainingAreaMaster.insertProjectMaster(newData)
                        Log.e("ProjectMaster", "Inserted")
                    }

                    // i counts records processed so far, starting at 1 after the first one.
                    // Example: with dataCount 40, the tenth record shows "10 / 40" and fills the
                    // bar to a quarter.
                    PROGRESS_CURRENT = ++i
                    // The notification is re-posted after every record under the same id, so it
                    // updates in place instead of stacking.
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("Project Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        // Determinate progress: max is dataCount and current is the number of
                        // records handled so far.
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }

            /**
             * Runs on the main thread after the loop finishes, then switches the notification to
             * its completed state.
             */
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {

                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                }
            }
        }

        /**
         * Same flow as the project task, keyed on vehicleType_Cd. Missing or "null" text fields
         * become "".
         */
        class VehicleMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<VehicleTypeMaster>, Void, Boolean> {
            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder

            override fun onPreExecute() {
                super.onPreExecute()
            }

            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("VehicleType Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                        // Lets the user dismiss the notification by tapping it.
                        setAutoCancel(true)
                    }
                this.PROGRESS_MAX = dataCount
            }

            override fun doInBackground(vararg params: ArrayList<VehicleTypeMaster>): Boolean {


                // Database access runs on the worker thread.
                var masterDonstraction = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()

                for (data in params[0]) {
                    var providedVehicleType_Cd = data.vehicleType_Cd
                    var providedVehicleType = data.vehicleType
                    var providedVehicleTypeMar = data.vehicleTypeMar
                    var providedRate = data.rate
                    // Despite the local name, this holds updatedStatus and is passed on as that
                    // field.
                    var providedProviderCount = data.updatedStatus
                    var providedUpdatedByUser = data.updatedByUser
                    var providedUpdatedDate = data.updatedDate

                    // A literal "null" string counts as missing, the same as null.
                    if(providedVehicleType == null || providedVehicleType.contentEquals("null"))
                    {
                        providedVehicleType = ""
                    }

                    if(providedVehicleTypeMar == null || providedVehicleTypeMar.contentEquals("null"))
                    {
                        providedVehicleTypeMar = ""
                    }

                    if(providedRate == null || providedRate.contentEquals("null"))
                    {
                        providedRate = ""
                    }

                    if(providedProviderCount == null || providedProviderCount.contentEquals("null"))
                    {
                        providedProviderCount = ""
                    }

                    if(providedUpdatedByUser == null || providedUpdatedByUser.contentEquals("null"))
                    {
                        providedUpdatedByUser = ""
                    }

                    if(providedUpdatedDate == null || providedUpdatedDate.contentEquals("null"))
                    {
                        providedUpdatedDate = ""
                    }

                    // Every field except the key is non-null here, which the !! in the update call
                    // relies on.
                    val newData = VehicleTypeMaster(
                        providedVehicleType_Cd,
                        providedVehicleType,
                        providedVehicleTypeMar,
                        providedRate,
                        providedProviderCount,
                        providedUpdatedByUser,
                        providedUpdatedDate
                    )

                    // Upsert keyed on vehicleType_Cd: an existing row is updated, otherwise a new
                    // one is inserted.
                    var findByClientCd =
                        masterDonstraction.findVehicleMasterByCd(newData.vehicleType_Cd)
                    if (findByClientCd != null) {
                        masterDonstraction.updateVehicleMasterByCd(
                            newData.vehicleType!!,
                            newData.vehicleTypeMar!!,
                            newData.rate!!,
                            newData.updatedStatus!!,
                            newData.updatedByUser!!,
                            newData.updatedDate!!,
                            newData.vehicleType_Cd
                        )
                        Log.e("VehicleMaster", "Updated")
                    } else {
                        masterDonstraction.insertVehicleMaster(newData)
                        Log.e("VehicleMaster", "Inserted")
                    }

                    // Example: the third record of 8 shows "3 / 8".
                    PROGRESS_CURRENT = ++i
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("VehicleType Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {

                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                    build.setAutoCancel(true)
                }
            }
        }

        /**
         * Same flow again, keyed on reqTypeCd, with five text fields normalized to "".
         */
        class RequirementTypeMasterSaveFromServerToLocalDb : AsyncTask<ArrayList<RequirementTypeMaster>, Void, Boolean> {

            private val activityReference: WeakReference<Context>
            private var PROGRESS_MAX = 0;
            var PROGRESS_CURRENT = 0
            private val scope: CoroutineScope
            var i = 0
            private var notificationId: Int = 1
            private val CHANNEL_ID = "notify_001" // The id of the channel.
            private var build: NotificationCompat.Builder
            override fun onPreExecute() {
                super.onPreExecute()
            }

            constructor(dataCount: Int, context: Context?, scope: CoroutineScope) {
                this.activityReference = WeakReference(context!!)
                this.scope = scope
                this.build = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID)
                    .apply {
                        setContentTitle("Requirement Type Master Download")
                        setContentText("Download in progress")
                        setSmallIcon(R.drawable.ic_download_notification)
                        priority = NotificationCompat.PRIORITY_HIGH
                        setAutoCancel(true)
                    }
                this.PROGRESS_MAX = dataCount
            }
            override fun doInBackground(vararg params: ArrayList<RequirementTypeMaster>): Boolean {

                // Database access runs on the worker thread.
                var masterDonstraction = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)!!
                    .timeSheetDao()

                for (data in params[0]) {
                    var providedreqTypeCd = data.reqTypeCd
                    var providedreqType = data.reqType
                    var providedremark = data.remark
                    var providedupdatedStatus = data.updatedStatus
                    var providedupdatedByUser = data.updatedByUser
                    var providedupdatedDate = data.updatedDate

                    // A literal "null" string counts as missing, the same as null.
                    if(providedreqType == null || providedreqType.contentEquals("null"))
                    {
                        providedreqType = ""
                    }

                    if(providedremark == null || providedremark.contentEquals("null"))
                    {
                        providedremark = ""
                    }

                    if(providedupdatedStatus == null || providedupdatedStatus.contentEquals("null"))
                    {
                        providedupdatedStatus = ""
                    }

                    if(providedupdatedByUser == null || providedupdatedByUser.contentEquals("null"))
                    {
                        providedupdatedByUser = ""
                    }

                    if(providedupdatedDate == null || providedupdatedDate.contentEquals("null"))
                    {
                        providedupdatedDate = ""
                    }

                    // Every field except reqTypeCd is non-null here, which the !! in the update
                    // call relies on.
                    val newData = RequirementTypeMaster(providedreqTypeCd,providedreqType,providedremark,providedupdatedStatus,providedupdatedByUser,providedupdatedDate)

                    // Upsert keyed on reqTypeCd: an existing row is updated, otherwise a new one
                    // is inserted.
                    var findByClientCd =
                        masterDonstraction.findReqTypeMasterByCd(newData.reqTypeCd)
                    if (findByClientCd != null) {
                        masterDonstraction.updateReqTypeMasterByCd(
                            newData.reqType!!,
                            newData.remark!!,
                            newData.updatedStatus!!,
                            newData.updatedByUser!!,
                            newData.updatedDate!!,
                            newData.reqTypeCd
                        )
                        Log.e("RequirementType", "Updated")
                    } else {
                        masterDonstraction.insertReqTypeMaster(newData)
                        Log.e("RequirementType", "Inserted")
                    }

                    // The count shown after each record, for example "5 / 20" after the fifth of
                    // 20.
                    PROGRESS_CURRENT = ++i
                    NotificationManagerCompat.from(
                        activityReference.get()!!
                    ).apply {

                        build.setContentTitle("Requirement Type Master")
                        build.setContentText("${PROGRESS_CURRENT} / ${PROGRESS_MAX}")
                        build.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

                        notify(notificationId, build.build())
                    }
                }
                return false
            }
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)

                NotificationManagerCompat.from(
                    activityReference.get()!!
                ).apply {
                    // The title changes from the in-progress title to "Requirement Type Data" once
                    // saving finishes.
                    build.setContentTitle("Requirement Type Data")
                    build.setContentText("Download complete")
                        .setProgress(0, 0, false)
                    notify(notificationId, build.build())
                    build.setAutoCancel(true)
                }
            }
        }

// Background tasks that save master and project data into the local database,
// some of them showing their progress in a notification.



        /**
         * Returns true when at least one voucher entry matches the date, executive and expense
         * category, and false when none do. The context must be non-null here, or the !! throws at
         * construction.
         */
        class CheckDailyExpenseDetailByExecutiveCdAndExpDateAndExpenseCategoryCd internal constructor(private val expDate: String, private val executiveCd: Int, private val expCatCd: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<Void, Void, Boolean>() {
            /**
             * A weak reference keeps this task from holding the context alive. Every later get()!!
             * therefore needs the context to still be reachable when the work runs, or it throws.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)


            override fun doInBackground(vararg integers: Void): Boolean? {
                var isPresent: Boolean? = false
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val voucherEntry = db!!.timeSheetDao().checkVoucherEntryByExecutiveAndDateAndExpenseCategory(expDate, executiveCd, expCatCd)
                if (voucherEntry.count > 0){
                    isPresent = true
                }

                return isPresent
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(integer: Boolean?) {
                super.onPostExecute(integer)
            }
        }

        /**
         * For each item, this posts "local / total" in a notification and writes nothing to the
         * database. It uses the same channel and id 1 as
         * TaskAssignStatusMasterSaveFromServerToLocalDb, so a notification from one replaces the
         * other's.
         */
        class ProjectAssigningScreenCountFromServerToLocalDb internal constructor(dataCount: Int, private val employeeCd: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<ArrayList<ProjectAssigningScreen>, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val CHANNEL_ID = "notify_001"
            private var builder: NotificationCompat.Builder? = null
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            private var PROGRESS_CURRENT: Int = 0
            private var i: Int = 0

            init {

                builder = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Tasks Data Count")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                }
                notificationId = 1
                PROGRESS_MAX = dataCount
            }

            fun getPROGRESS_CURRENT(): Int {
                return PROGRESS_CURRENT
            }

            fun setPROGRESS_CURRENT(pROGRESS_CURRENT: Int) {
                this.PROGRESS_CURRENT = pROGRESS_CURRENT
            }

            fun getI(): Int {
                return i
            }

            fun setI(i: Int) {
                this.i = i
            }


            override fun doInBackground(vararg params: ArrayList<ProjectAssigningScreen>): Boolean? {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()

                // Only the first list passed to execute is read. An empty list posts no
                // notification at all.
                for (o in params[0]) {

                    var totalCount = o.count
                    var localCount = "0"

                    // A missing count, or the literal text "null", is shown as 0.
                    if (totalCount == null || totalCount.contentEquals("null")) {
                        totalCount = "0"
                    }
                    // This query depends only on employeeCd and not on the item, so each pass
                    // reads the same local figure and only totalCount changes.
                    val cursor = dao.getProjectAssignScreenTableDataCount(employeeCd)

                    if (cursor.count > 0) {
                        // With several rows the last row's "Count" wins. With no rows, localCount
                        // stays "0".
                        while (cursor.moveToNext()) {
                            // The result must have a column named "Count". Otherwise
                            // getColumnIndex gives -1 and getString fails.
                            val columnIndex = cursor.getColumnIndex("Count")
                            localCount = cursor.getString(columnIndex)
                        }
                    }
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder?.setContentTitle("Tasks Data Count")
                    builder?.setContentText("$localCount / $totalCount")
                    notificationManager.notify(notificationId, builder!!.build())
                }

                // This always returns false, whatever was shown.
                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
            }
        }

        /**
         * Upserts each status row by taskAssignStatusCd and advances a progress bar against
         * dataCount.
         */
        class TaskAssignStatusMasterSaveFromServerToLocalDb internal constructor(dataCount: Int, context: Context?, private val scope: CoroutineScope) : AsyncTask<ArrayList<TaskAssignStatusMaster>, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)
            private val CHANNEL_ID = "notify_001"
            private var builder: NotificationCompat.Builder? = null
            private var notificationId: Int = 0
            private var PROGRESS_MAX: Int = 0
            private var PROGRESS_CURRENT: Int = 0
            private var i: Int = 0

            init {

                builder = NotificationCompat.Builder(activityReference.get()!!, CHANNEL_ID).apply {
                    setContentTitle("Task Assign Status Master Download")
                    setContentText("Download in progress")
                    setSmallIcon(R.drawable.ic_download_notification)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setAutoCancel(true)
                }

                notificationId = 1
                PROGRESS_MAX = dataCount
            }

            fun getPROGRESS_CURRENT(): Int {
                return PROGRESS_CURRENT
            }

            fun setPROGRESS_CURRENT(pROGRESS_CURRENT: Int) {
                this.PROGRESS_CURRENT = pROGRESS_CURRENT
            }

            fun getI(): Int {
                return i
            }

            fun setI(i: Int) {
                this.i = i
            }


            override fun doInBackground(vararg params: ArrayList<TaskAssignStatusMaster>): Boolean? {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()

                // Only the first list is read. An empty list leaves the bar unposted, and
                // onPostExecute still shows completion.
                for (o in params[0]) {

                    var taskAssignStatusCode = o.taskAssignStatusCd
                    var taskAssignStatus = o.taskAssignStatus
                    var taskAssignStatusMar = o.taskAssignStatusMar
                    var taskAssignColorCode = o.taskAssignColorCode
                    var taskAssignStatusFlag = o.taskAssignStatusFlag
                    var srNo = o.srNo
                    var remark = o.remark
                    var updatedStatus = o.updatedStatus
                    var updatedByUser = o.updatedByUser
                    var updatedDate = o.updatedDate

                    // Null or the literal "null" becomes "" and null numbers become 0. Because of
                    // this, the !! unwraps in the update call below cannot throw for these fields.
                    if (taskAssignStatus == null || taskAssignStatus.contentEquals("null")) {
                        taskAssignStatus = ""
                    }
                    if (taskAssignStatusMar == null || taskAssignStatusMar.contentEquals("null")) {
                        taskAssignStatusMar = ""
                    }
                    if (taskAssignColorCode == null || taskAssignColorCode.contentEquals("null")) {
                        taskAssignColorCode = ""
                    }
                    if (taskAssignStatusFlag == null) {
                        taskAssignStatusFlag = 0
                    }
                    if (srNo == null) {
                        srNo = 0
                    }
                    if (remark == null || remark.contentEquals("null")) {
                        remark = ""
                    }
                    if (updatedStatus == null || updatedStatus.contentEquals("null")) {
                        updatedStatus = ""
                    }
                    if (updatedByUser == null || updatedByUser.contentEquals("null")) {
                        updatedByUser = ""
                    }
                    if (updatedDate == null || updatedDate.contentEquals("null")) {
                        updatedDate = ""
                    }


                    val master = TaskAssignStatusMaster(
                            taskAssignStatusCode,
                            taskAssignStatus,
                            taskAssignStatusMar,
                            taskAssignColorCode,
                            taskAssignStatusFlag,
                            srNo,
                            remark,
                            updatedStatus,
                            updatedByUser,
                            updatedDate)

                    // Whether a row with this code already exists decides between update and
                    // insert, so codes act as the key.
                    val master_d = dao.findTaskAssignStatusMasterByCd(master.taskAssignStatusCd)

                    if (master_d != null) {

                        dao.updateTaskAssignStatusMasterByCd(
                                master.taskAssignStatus!!,
                                master.taskAssignStatusMar!!,
                                master.taskAssignColorCode!!,
                                master.taskAssignStatusFlag!!,
                                master.srNo!!,
                                master.remark!!,
                                master.updatedStatus!!,
                                master.updatedByUser!!,
                                master.updatedDate!!,
                                master.taskAssignStatusCd)


                        Log.e("TaskAssignStatusType", "Updated")
                    } else {

                        dao.insertTaskAssignStatusMaster(
                                master
                        )

                        Log.e("TaskAssignStatusType", "Inserted")
                    }
                    // i counts finished rows. For example, with dataCount 40, after the third row
                    // the text reads "3 / 40" and the bar is at 3 of 40.
                    i++
                    PROGRESS_CURRENT = i
                    val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                    builder?.setContentTitle("TaskAssignStatus Master")
                    builder?.setContentText("$PROGRESS_CURRENT / $PROGRESS_MAX")
                    builder?.setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)
                    notificationManager.notify(notificationId, builder!!.build())
                }

                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            /**
             * Runs once the loop ends and reuses notification id 1. setProgress(0, 0, false)
             * removes the bar, so only the completion text is left.
             */
            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
                val notificationManager = NotificationManagerCompat.from(activityReference.get()!!)
                builder?.setContentTitle("TimeSheet Data")
                builder?.setContentText("Download complete")?.setProgress(0, 0, false)
                notificationManager.notify(notificationId, builder!!.build())
                builder?.setAutoCancel(true)
            }
        }

        /**
         * Saves one ProjectAssigningScreen, updating the row with the same id if there is one and
         * inserting it otherwise.
         */
        class Add_Project_AssignedSaveToDb internal constructor(context: Context?, private val scope: CoroutineScope) : AsyncTask<ProjectAssigningScreen, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)


            override fun doInBackground(vararg params: ProjectAssigningScreen): Boolean? {
                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!,scope)
                val dao = db!!.timeSheetDao()
                // Only the first argument is used. Calling execute with no argument makes
                // params[0] throw.
                var o = params[0]
                 // The new object carries the same field values as the one passed in.
                 o = ProjectAssigningScreen(
                        o.id,
                        o.projectAssignCd,
                        o.hours,
                        o.assignDate,
                        o.dailyWatch,
                        o.updatedByUser,
                        o.updatedStatus,
                        o.updatedDate,
                        o.projectCd,
                        o.projectName,
                        o.resourceCd,
                        o.resourceName,
                        o.departmentCd,
                        o.perDayExpense,
                        o.remark,
                        o.officeTaskCd,
                        o.clientCd,
                        o.managerCd,
                        o.longitude,
                        o.latitude)

                // Lookup is by id alone. projectAssignCd is sent to the update as a value, not
                // used to find the row.
                val o_d = dao.findProjectAssigningScreenById(o.id)

                if (o_d != null) {
                    // When a row with this id exists, every field passed to the update below must
                    // be non-null, since each one is unwrapped with !!. Unlike the status master,
                    // no defaults are filled in first.
                    Log.e("Asynchours", o.hours!!)
                    dao.updateProjectAssigningScreenById(o.hours!!, o.assignDate!!, o.dailyWatch!!, o.updatedByUser!!, o.updatedStatus!!, o.updatedDate!!, o.projectCd!!, o.projectName!!, o.resourceCd!!, o.resourceName!!, o.departmentCd!!, o.perDayExpense!!, o.remark!!, o.officeTaskCd!!, o.clientCd!!, o.managerCd!!, o.longitude!!, o.latitude!!, o.projectAssignCd, o.id)
                    Log.e("ProjectAssignScreen", "Updated")
                } else {
                    // The insert path takes the object as it is, so null fields reach the database
                    // only through this branch.
                    dao.insertProjectAssigningScreen(o)
                    Log.e("ProjectAssignScreen", "Inserted")
                }

                return false
            }

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
            }
        }

        /**
         * Inserts or updates one expense row, keyed by id. It must be started with at least one
         * argument, because params[0] on an empty vararg throws. Only the first argument is used
         * and any extras are ignored.
         */
        class Add_Daily_Expense_Detail(
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<DailyExpenseDetails, Void, Boolean>() {

            /**
             * A null context fails here at construction with an NPE, before anything runs. The
             * weak reference lets the context be collected while the task waits, and then get()!!
             * in doInBackground throws instead.
             */
            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: DailyExpenseDetails): Boolean {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()

                // contentEquals is case-sensitive. expDate is cleared only when it is exactly
                // "NULL", and the other strings only when they are exactly "null". Any other
                // casing is stored as it is.
                val details = params[0]

                // Missing values and "null" strings are replaced with empty strings or 0
                val dailyExpenseDetails = DailyExpenseDetails(
                    details.id,
                    details.expDetCd,
                    details.expDate?.takeUnless { it.contentEquals("NULL") } ?: "",
                    details.executiveCd ?: 0,
                    details.projectCd ?: 0,
                    details.expCatCd ?: 0,
                    details.expAmount?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.remark3?.takeUnless { it.contentEquals("null") } ?: "",
                    details.downloadTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedStatus?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedByUser?.takeUnless { it.contentEquals("null") } ?: "",
                    details.updatedDate?.takeUnless { it.contentEquals("null") } ?: "",
                    details.officeTaskCd ?: 0,
                    details.inTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.outTime?.takeUnless { it.contentEquals("null") } ?: "",
                    details.taskName?.takeUnless { it.contentEquals("null") } ?: "",
                    details.startLongitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.startLatitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endLongitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endLatitude?.takeUnless { it.contentEquals("null") } ?: "",
                    details.voucherAmount?.takeUnless { it.contentEquals("null") } ?: "",
                    details.vehicleTypeCd ?: 0,
                    details.startKM?.takeUnless { it.contentEquals("null") } ?: "",
                    details.endKM?.takeUnless { it.contentEquals("null") } ?: "",
                    details.image1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.imageFlag1?.takeUnless { it.contentEquals("null") } ?: "",
                    details.image2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.imageFlag2?.takeUnless { it.contentEquals("null") } ?: "",
                    details.description?.takeUnless { it.contentEquals("null") } ?: "",
                    details.approver1 ?: 0,
                    details.approver2 ?: 0,
                    details.approver3 ?: 0,
                    details.voucherStatus ?: 0,
                    details.vehicleRate?.takeUnless { it.contentEquals("null") } ?: "",
                    details.prepaidCardFlag ?: 0,
                    details.clientCd ?: 0,
                    details.managerCd ?: 0
                )

                // Whether this row already exists by id decides between updating and inserting. id
                // and expDetCd are passed through without a default.
                val tempDailyExpenseDetail = timeSheetDao.findDailyExpenseDetailById(dailyExpenseDetails.id)

                if (tempDailyExpenseDetail != null) {
                    //update

                    timeSheetDao.updateDailyExpenseDetailById(
                        dailyExpenseDetails.expDate !!,dailyExpenseDetails.executiveCd !!,dailyExpenseDetails.projectCd !!,dailyExpenseDetails.expCatCd !!,dailyExpenseDetails.expAmount !!,
                        dailyExpenseDetails.remark1 !!,dailyExpenseDetails.remark2 !!,
                        dailyExpenseDetails.remark3 !!,dailyExpenseDetails.downloadTime !!,dailyExpenseDetails.updatedStatus !!,dailyExpenseDetails.updatedByUser !!,dailyExpenseDetails.updatedDate !!,
                        dailyExpenseDetails.officeTaskCd !!,dailyExpenseDetails.inTime !!,dailyExpenseDetails.outTime !!,dailyExpenseDetails.taskName !!,dailyExpenseDetails.startLongitude !!,dailyExpenseDetails.startLatitude !!,
                        dailyExpenseDetails.endLongitude !!,dailyExpenseDetails.endLatitude !!,dailyExpenseDetails.voucherAmount !!,
                        dailyExpenseDetails.vehicleTypeCd !!,dailyExpenseDetails.startKM !!,dailyExpenseDetails.endKM !!,dailyExpenseDetails.image1 !!,
                        dailyExpenseDetails.imageFlag1 !!,dailyExpenseDetails.image2 !!,dailyExpenseDetails.imageFlag2 !!,dailyExpenseDetails.description !!,dailyExpenseDetails.approver1 !!,
                        dailyExpenseDetails.approver2 !!,dailyExpenseDetails.approver3 !!,dailyExpenseDetails.voucherStatus !!,dailyExpenseDetails.vehicleRate !!,dailyExpenseDetails.expDetCd,
                        dailyExpenseDetails.prepaidCardFlag !!,
                        dailyExpenseDetails.clientCd !!,dailyExpenseDetails.managerCd !!,
                        dailyExpenseDetails.id
                    )
                    Log.e("DailyExpenseDetail", "Updated")
                } else {
                    //insert
                    timeSheetDao.insertDailyExpenseDetail(dailyExpenseDetails)
                    Log.e("DailyExpenseDetail", "Inserted")
                }
                // This returns false on both the update and the insert path, so the result cannot
                // tell them apart or show success.
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }

        }

        /**
         * Writes only the photo, updatedByUser and updatedDate of an employee row that already
         * exists. The other normalized fields are built but never saved.
         */
        class SaveEmployeeProfileImage(
            context: Context?,
            private val scope: CoroutineScope
        ) : AsyncTask<EmployeeMaster, Void, Boolean>() {

            private val activityReference: WeakReference<Context> = WeakReference(context!!)

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: EmployeeMaster): Boolean {

                val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
                val timeSheetDao = db!!.timeSheetDao()

                val employee = params[0]

                // Missing values and "null" strings are replaced with empty strings or 0
                val employeeMaster = EmployeeMaster(
                    employee.id,
                    employee.employeeCd,
                    employee.employeeName?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.designationCd ?: 0,
                    employee.salary?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.perDayAllowance?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.empLevel?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.IQ?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.updatedByUser?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.updatedDate?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.departmentCd ?: 0,
                    employee.departmentName?.takeUnless { it.contentEquals("null") } ?: "",
                    employee.profilePhoto?.takeUnless { it.contentEquals("null") } ?: ""
                )

                val tempEmployeeMaster = timeSheetDao.findEmployeeMasterById(employeeMaster.id)

                // If no row has this id, nothing is written and the task still returns false. This
                // task never inserts an employee.
                if (tempEmployeeMaster != null) {
                    timeSheetDao.updateEmployeeProfileImage(
                        employeeMaster.id,
                        employeeMaster.profilePhoto!!,
                        employeeMaster.updatedByUser !!,employeeMaster.updatedDate !!
                    )
                    Log.e("ProfiePhoto-Employee", "Updated")
                }
                return false
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
            }

        }
    }

    /**
     * This and the classes below are nested, not inner, so they keep no reference to a
     * MasterLocalDao instance. Each one returns a date string to use as the sync point for its
     * table.
     */
    class UpdatedDateUserRightsMaster(
        context: Context?,
        private val scope: CoroutineScope
    ) :
        AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val userRightsMaster = timeSheetDao.getUpdatedDateUserRightsMaster()
            // The result is never null. Both a missing row and a row with a null updatedDate give
            // APIUrl.SERVER_DEFAULT_DATE.
            return if (userRightsMaster != null) {
                //Update Date User Rights Master is available
                userRightsMaster.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date User Rights Master is not available
                APIUrl.SERVER_DEFAULT_DATE

            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

        }
    }

    /**
     * Same fallback rule as the user-rights task, here applied to the client master row.
     */
    class UpdatedDateClientMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val clientMaster = timeSheetDao.getUpdatedDateClientMaster()
            return if (clientMaster != null) {
                //Update Date Client Master is available
                clientMaster.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date Client Master is not available
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

        }
    }

    /**
     * employeeCd is fixed when the task is created, so params is ignored. The date returned is
     * limited to that employee's expense rows.
     */
    class UpdatedDateDailyExpenseDetailsByEmployeeCd(
        private val employeeCd: Int,
        context: Context?,
        private val scope: CoroutineScope
    ) : AsyncTask<Void, Void, String>() {

        private val activityReference: WeakReference<Context> = WeakReference(context!!)

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String {
            val db = TimeSheetRoomDB.getDatabase(activityReference.get()!!, scope)
            val timeSheetDao = db!!.timeSheetDao()
            val dailyExpenseDetails =
                timeSheetDao.getUpdatedDateDailyExpenseDetailsByEmployeeCd(employeeCd)
            // No row for this employee, or a null updatedDate, gives APIUrl.SERVER_DEFAULT_DATE.
            // The caller always gets a non-null string.
            return if (dailyExpenseDetails != null) {
                //Update Date Daily Expense Details is available
                dailyExpenseDetails.updatedDate ?: APIUrl.SERVER_DEFAULT_DATE
            } else {
                //Update Date Daily Expense Details is not available
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }
    }

/**
 * The task classes are nested, not inner, so none of them captures a MasterLocalDao instance. Each
 * one receives its own Context and CoroutineScope from the caller.
 */



    /**
     * Every task in this class follows the same shape: one DAO lookup in doInBackground that
     * returns the stored updated date, or SERVER_DEFAULT_DATE when there is none. The pre and post
     * hooks only call super.
     */
    class UpdatedDateDepartmentMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on the AsyncTask worker thread. Room rejects queries on the main thread unless the
         * database allows them, so the lookup belongs here and not in onPreExecute or
         * onPostExecute.
         */
        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            // The Context is only weakly held, so if it has been collected before this runs,
            // activity!! throws instead of returning a date. The same pattern is repeated in every
            // task below, and getDatabase's result is also asserted non-null.
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val departmentMaster = db.timeSheetDao().getUpdatedDateDepartmentMaster()

            return if (departmentMaster != null) {
                // A missing row and a row with a null date both yield SERVER_DEFAULT_DATE, so this
                // task never returns null and the caller cannot tell the two cases apart.
                if (departmentMaster.updatedDate != null) departmentMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            // A null Context fails here, at construction, before the task can be executed. Only a
            // weak reference is kept so that a queued or running task does not keep the Context
            // alive.
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateElectionMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val electionMaster = db.timeSheetDao().getUpdatedDateElectionMaster()
            return if (electionMaster != null) {
                if (electionMaster.updatedDate != null) electionMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateEmployeeMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val employeeMaster = db.timeSheetDao().getUpdatedDateEmployeeMaster()
            return if (employeeMaster != null) {
                if (employeeMaster.updatedDate != null) employeeMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExecutiveDesignationMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val executiveDesignationMaster =
                db.timeSheetDao().getUpdatedDateExecutiveDesignationMaster()
            return if (executiveDesignationMaster != null) {
                if (executiveDesignationMaster.updatedDate != null) executiveDesignationMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExecutiveMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val executiveMaster = db.timeSheetDao().getUpdatedDateExecutiveMaster()
            return if (executiveMaster != null) {
                if (executiveMaster.updatedDate != null) executiveMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateOffice_TaskMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val office_TaskMaster = db.timeSheetDao().getUpdateDateOfficeTaskMaster()

            return if (office_TaskMaster != null) {
                if (office_TaskMaster.updatedDate != null) office_TaskMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }

        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)
        }
    }

    class UpdatedDateProject_Assigning_ScreenByEmployeeCd(private val employeeCd: Int,
        context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // The lookup is limited to employeeCd, so the date depends on that code. A code with
            // no matching row gets SERVER_DEFAULT_DATE.
            val projectAssigningScreen =
                db.timeSheetDao().getUpdateDateProjectAssigning_ScreenByEmployeeCd(employeeCd)
            return if (projectAssigningScreen != null) {
                if (projectAssigningScreen.updatedDate != null) projectAssigningScreen.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateProject_Master(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val projectMaster = db.timeSheetDao().getUpdateDateProjectMaster()
            return if (projectMaster != null) {
                // This entity's field is updateDate, not updatedDate as on the other masters.
                if (projectMaster.updateDate != null) projectMaster.updateDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateVehicle_Master(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {

            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val vehicleMaster = db.timeSheetDao().getUpdateDateVehicleMaster()
            return if (vehicleMaster != null) {
                if (vehicleMaster.updatedDate != null) vehicleMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateExpenseCategoryMaster(context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            val expenseCategoryMaster = db.timeSheetDao().getUpdatedDateExpenseCategoryMaster()
            return if (expenseCategoryMaster != null) {
                if (expenseCategoryMaster.updatedDate != null) expenseCategoryMaster.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    /**
     * tableName is passed straight to the DAO query. Zero rows and an empty last value both give
     * SERVER_DEFAULT_DATE, matching the other tasks.
     */
    class UpdatedDateVouchersAndTasksFromAllTableDateTime(private val tableName: String, context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // Unlike the other tasks, this one reads a Cursor instead of an entity, so fallback
            // handling is done per row below.
            val cursor = db.timeSheetDao().getUpdatedDateFromAllTableDateTime(tableName)
            var updatedDate: String? = null
            return if (cursor.count > 0) {
                // The last row wins; an empty date falls back to the server default
                while (cursor.moveToNext()) {
                    // The "UpdatedDate" label must match the column name produced by the query for
                    // tableName; getColumnIndex is looked up again for every row.
                    updatedDate =
                        cursor.getString(cursor.getColumnIndex("UpdatedDate"))
                    // TextUtils.isEmpty is true for both null and "", so a null or blank cell
                    // becomes SERVER_DEFAULT_DATE rather than being returned as is.
                    if (TextUtils.isEmpty(updatedDate)) {
                        updatedDate = APIUrl.SERVER_DEFAULT_DATE
                    }
                }
                // Holds the last row's value, which is never null or empty because each such value
                // was replaced in the loop.
                updatedDate
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    class UpdatedDateDailyExpenseDetailsByManagerCd(private val managerCd: Int,  private val userName: String, context: Context?, private val scope: CoroutineScope) :
        AsyncTask<Void?, Void?, String?>() {
        private val activityReference: WeakReference<Context>

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String? {
            val activity = activityReference.get()
            val db: TimeSheetRoomDB = TimeSheetRoomDB.getDatabase(activity!!, scope)!!
            // The lookup is filtered by both managerCd and userName. When no row matches both, the
            // result is SERVER_DEFAULT_DATE.
            val dailyExpenseDetails = db.timeSheetDao().getUpdatedDateDailyExpenseDetailsByManagerCd(managerCd, userName)
            return if (dailyExpenseDetails != null) {
                if (dailyExpenseDetails.updatedDate != null) dailyExpenseDetails.updatedDate else APIUrl.SERVER_DEFAULT_DATE
            } else {
                APIUrl.SERVER_DEFAULT_DATE
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
        }

        init {
            activityReference = WeakReference(context!!)

        }
    }

    /**
     * Looks up the stored updatedDate for the requirement type master and returns it as a String.
     * The nested class holds its own context and scope and keeps no reference to a MasterLocalDao
     * instance.
     */
    class UpdatedDateRequirementTypeMaster internal constructor(context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, String>() {
        /**
         * The context is held weakly so a pending task does not keep it alive. The !! here throws
         * at construction when null is passed. doInBackground's get()!! throws if the context has
         * been collected before the task runs.
         */
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void): String {
            // Runs on the AsyncTask background thread, which keeps the Room queries off the main
            // thread.
            val context: Context = activityReference.get()!!
            var db = TimeSheetRoomDB.getDatabase(context,scope)
            // If there is no row or its updatedDate is null, the result falls back to
            // APIUrl.SERVER_DEFAULT_DATE. The initial "" is always overwritten, so the result is
            // never empty.
            val updateDateRequirementTypeMaster = db!!.timeSheetDao().getUpdateDateRequirementTypeMaster()
            var updatedDate = ""
            if (updateDateRequirementTypeMaster != null) {
                updatedDate =
                    if (updateDateRequirementTypeMaster.updatedDate != null) {
                        updateDateRequirementTypeMaster.updatedDate.toString()
                    } else {
                        APIUrl.SERVER_DEFAULT_DATE

                    }
            }else{
                updatedDate = APIUrl.SERVER_DEFAULT_DATE

            }
            return updatedDate
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


        }
    }

    /**
     * Same lookup as UpdatedDateRequirementTypeMaster, applied to the task assign status master,
     * with the same fallback to APIUrl.SERVER_DEFAULT_DATE.
     */
    class UpdatedDateTaskAssignStatusMaster internal constructor(context: Context?, scope: CoroutineScope) : AsyncTask<Void, Void, String>() {
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: Void): String {
            val context: Context = activityReference.get()!!
            val db = TimeSheetRoomDB.getDatabase(context,scope)
            // A missing row and a null updatedDate both yield APIUrl.SERVER_DEFAULT_DATE.
            val updateDateTaskAssignStatusMaster = db!!.timeSheetDao().getUpdateDateTaskAssignStatusMaster()
            var updatedDate = ""
            if (updateDateTaskAssignStatusMaster != null) {
                updatedDate =
                    if (updateDateTaskAssignStatusMaster.updatedDate != null) {
                        updateDateTaskAssignStatusMaster.updatedDate.toString()
                    } else {
                        APIUrl.SERVER_DEFAULT_DATE

                    }
            } else {
                updatedDate = APIUrl.SERVER_DEFAULT_DATE

            }
            return updatedDate
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


        }
    }

    /**
     * Collects the given dates (Sundays skipped) that have no task entry for the
     * executive, as a comma separated list in dd/MM/yyyy form.
     */
    class GetDateForNotificationForTaskEntry internal constructor(executiveCd: Int, context: Context?, scope: CoroutineScope) : AsyncTask<List<Date>, Void, String>() {
        /**
         * executiveCd limits the task-entry lookup to one executive.
         */
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope
        private val executiveCd: Int = executiveCd
        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: List<Date>): String {

            var dates = StringBuilder()
            dates.append("")
            // yyyy-MM-dd is the key passed to the DAO query, and dd/MM/yyyy is the form placed in
            // the returned list. Keep the two formats separate.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("dd/MM/yyyy")
            val dayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
            var context: Context = activityReference.get()!!
            var db = TimeSheetRoomDB.getDatabase(context,scope)
            val timeSheetDao = db!!.timeSheetDao()

            // Only the first list passed to execute is read; any further lists are ignored.
            for (date in params[0]) {
                // date.time is a Long, which DateFormat.format(Object) accepts as epoch
                // milliseconds.
                val day: String = dayFormat.format(date.time)
                val strDate: String = sdf.format(date.time)
                Log.e("dateessss", strDate + " " + day)
                // Day names are formatted in English, so this match skips Sundays in any locale.
                if(!day.contentEquals("Sunday")){
                    val cursor = timeSheetDao.getExecutiveTaskEntryDateRecords(executiveCd, strDate)
                    // A date is listed only when the query returns a row whose Count is 0. No rows
                    // means the date is left out. Several zero rows append the same date more than
                    // once.
                    if (cursor.count > 0) {
                        // Cursor has rows in it..

                        while (cursor.moveToNext()) {
                            // The query result must have a column named exactly "Count".
                            val count = cursor.getInt(cursor.getColumnIndex("Count"))
                            if (count == 0) {

                                val strDateNew = sdf2.format(date.time)
                                dates.append(strDateNew)
                                dates.append(", ")

                                Log.e("Datedddd", "" + dates)

                            } else {
                                val strDateNew = sdf2.format(date.time)

                                Log.e("Datedddd", strDateNew)
                            }
                        }
                    }
                }

            }
            // For two missing days the result is "dd/MM/yyyy, dd/MM/yyyy" with no trailing
            // separator. With no missing days it is "".
            var date =""
            // TextUtils.isEmpty accepts the StringBuilder directly as a CharSequence.
            if (!TextUtils.isEmpty(dates)) {
                // Drop the trailing ", "
                date = dates.substring(0, dates.length - 2).toString()
                Log.e("DatedTrim", date)
            } else {
                date =dates.toString()
            }
            return date
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)


            // doInBackground always returns a non-null String, possibly empty.
            Log.e("dates", result!!.toString())
        }

    }

    /**
     * Merges server expense records into the local table one by one, in list order. A later record
     * with the same expDetCd acts on the state left by an earlier one.
     */
    class AddDailyExpenseDetailsFromServerToLocalDb internal constructor(dataCount: Int, context: Context?, scope: CoroutineScope) : AsyncTask<List<DailyExpenseDetails>, Void, Boolean>() {
        private val activityReference: WeakReference<Context> = WeakReference(context!!)
        private val scope: CoroutineScope = scope

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: List<DailyExpenseDetails>): Boolean {
            val context: Context = activityReference.get()!!
            val db = TimeSheetRoomDB.getDatabase(context,scope)
            val timeSheetDao = db!!.timeSheetDao()
            timeSheetDao.getUserDetail()
            // Each server record is normalised, flagged and rebuilt before the local lookup. The
            // update call therefore always receives non-null values.
            for (dailyExpenseDetail in params[0]) {

                val  expDetCd = dailyExpenseDetail.expDetCd
                var  expDate = dailyExpenseDetail.expDate
                var  executiveCd = dailyExpenseDetail.executiveCd
                var  projectCd = dailyExpenseDetail.projectCd
                var  expCatCd = dailyExpenseDetail.expCatCd
                var  expAmount = dailyExpenseDetail.expAmount
                var  remark1 = dailyExpenseDetail.remark1
                var  remark2 = dailyExpenseDetail.remark2
                var  remark3 = dailyExpenseDetail.remark3
                var  downloadTime = dailyExpenseDetail.downloadTime
                var  updatedStatus = dailyExpenseDetail.updatedStatus
                var  updatedByUser = dailyExpenseDetail.updatedByUser
                var  updatedDate = dailyExpenseDetail.updatedDate
                var  officeTaskCd = dailyExpenseDetail.officeTaskCd
                var  inTime = dailyExpenseDetail.inTime
                var  outTime = dailyExpenseDetail.outTime
                var  taskName = dailyExpenseDetail.taskName
                var  startLongitude = dailyExpenseDetail.startLongitude
                var  startLatitude = dailyExpenseDetail.startLatitude
                var  endLongitude = dailyExpenseDetail.endLongitude
                var  endLatitude = dailyExpenseDetail.endLatitude
                var  voucherAmount = dailyExpenseDetail.voucherAmount
                var  vehicleTypeCd = dailyExpenseDetail.vehicleTypeCd
                var  startKM = dailyExpenseDetail.startKM
                var  endKM = dailyExpenseDetail.endKM
                var  image1 = dailyExpenseDetail.image1
                var  image2 = dailyExpenseDetail.image2
                var  description = dailyExpenseDetail.description
                var  approver1 = dailyExpenseDetail.approver1
                var  approver2 = dailyExpenseDetail.approver2
                var  approver3 = dailyExpenseDetail.approver3
                var  voucherStatus = dailyExpenseDetail.voucherStatus
                var  vehicleRate = dailyExpenseDetail.vehicleRate
                var  clientCd = dailyExpenseDetail.clientCd
                var  managerCd = dailyExpenseDetail.managerCd
                var  prepaidCardFlag = dailyExpenseDetail.prepaidCardFlag


                // Only expDate checks for uppercase "NULL"; the other strings check lowercase
                // "null". contentEquals is case-sensitive, so neither check catches the other
                // spelling.
                if (expDate == null || expDate.contentEquals("NULL")) {
                    expDate = ""
                }

                var imageFlag1 = ""
                var imageFlag2 = ""

                // Every nullable Int becomes 0, and every String that is null or the text "null"
                // becomes "". This keeps the !! calls in updateDailyExpenseDetailsByCd from
                // throwing for these fields. expDetCd is passed through unchanged.
                if (executiveCd == null) {
                    executiveCd = 0
                }
                if (projectCd == null) {
                    projectCd = 0
                }
                if (expCatCd == null) {
                    expCatCd = 0
                }
                if (expAmount == null || expAmount.contentEquals("null")) {
                    expAmount = ""
                }
                if (remark1 == null || remark1.contentEquals("null")) {
                    remark1 = ""
                }
                if (remark2 == null || remark2.contentEquals("null")) {
                    remark2 = ""
                }
                if (remark3 == null || remark3.contentEquals("null")) {
                    remark3 = ""
                }
                if (downloadTime == null || downloadTime.contentEquals("null")) {
                    downloadTime = ""
                }
                if (updatedStatus == null || updatedStatus.contentEquals("null")) {
                    updatedStatus = ""
                }
                if (updatedByUser == null || updatedByUser.contentEquals("null")) {
                    updatedByUser = ""
                }
                if (updatedDate == null || updatedDate.contentEquals("null")) {
                    updatedDate = ""
                }

                if (officeTaskCd == null) {
                    officeTaskCd = 0
                }
                if (inTime == null || inTime.contentEquals("null")) {
                    inTime = ""
                }
                if (outTime == null || outTime.contentEquals("null")) {
                    outTime = ""
                }
                if (taskName == null || taskName.contentEquals("null")) {
                    taskName = ""
                }
                if (startLongitude == null || startLongitude.contentEquals("null")) {
                    startLongitude = ""
                }
                if (startLatitude == null || startLatitude.contentEquals("null")) {
                    startLatitude = ""
                }
                if (endLongitude == null || endLongitude.contentEquals("null")) {
                    endLongitude = ""
                }
                if (endLatitude == null || endLatitude.contentEquals("null")) {
                    endLatitude = ""
                }
                if (voucherAmount == null || voucherAmount.contentEquals("null")) {
                    voucherAmount = ""
                }

                if (vehicleTypeCd == null) {
                    vehicleTypeCd = 0
                }
                if (startKM == null || startKM.contentEquals("null")) {
                    startKM = ""
                }
                if (endKM == null || endKM.contentEquals("null")) {
                    endKM = ""
                }
                if (image1 == null || image1.contentEquals("null")) {
                    image1 = ""
                }
                if (image2 == null || image2.contentEquals("null")) {
                    image2 = ""
                }
                if (description == null || description.contentEquals("null")) {
                    description = ""
                }

                if (approver1 == null) {
                    approver1 = 0
                }
                if (approver2 == null) {
                    approver2 = 0
                }
                if (approver3 == null) {
                    approver3 = 0
                }
                if (voucherStatus == null) {
                    voucherStatus = 0
                }
                if (vehicleRate == null || vehicleRate.contentEquals("null")) {
                    vehicleRate = ""
                }
                if (clientCd == null) {
                    clientCd = 0
                }
                if (managerCd == null) {
                    managerCd = 0
                }
                if (prepaidCardFlag == null) {
                    prepaidCardFlag = 0
                }
                // Image flags: "Y" when the image is not a URL, "I" when it is
                if (!TextUtils.isEmpty(image1)) {
                    // URLUtil.isValidUrl checks only for a recognised scheme prefix, so any such
                    // string gets "I" and anything else gets "Y".
                    if (!URLUtil.isValidUrl(image1)) {
                        imageFlag1 = "Y"
                    } else {
                        imageFlag1 = "I"
                    }
                }

                if (!TextUtils.isEmpty(image2)) {
                    if (!URLUtil.isValidUrl(image2)) {
                        imageFlag2 = "Y"
                    } else {
                        imageFlag2 = "I"

                    }
                }


                // The argument order must match the DailyExpenseDetails constructor. imageFlag1
                // and imageFlag2 follow their images.
                val dailyExpenseDetails = DailyExpenseDetails(
                    expDetCd,
                    expDate,
                    executiveCd,
                    projectCd,
                    expCatCd,
                    expAmount,
                    remark1,
                    remark2,
                    remark3,
                    downloadTime,
                    updatedStatus,
                    updatedByUser,
                    updatedDate,
                    officeTaskCd,
                    inTime,
                    outTime,
                    taskName,
                    startLongitude,
                    startLatitude,
                    endLongitude,
                    endLatitude,
                    voucherAmount,
                    vehicleTypeCd,
                    startKM,
                    endKM,
                    image1,
                    imageFlag1,
                    image2,
                    imageFlag2,
                    description,
                    approver1,
                    approver2,
                    approver3,
                    voucherStatus,
                    vehicleRate,
                    clientCd,
                    managerCd,
                    prepaidCardFlag
                )
                // Whether a record exists locally is decided only by expDetCd. An existing row is
                // either deleted or overwritten field by field; otherwise the built record is
                // inserted unless it is "Del".
                val localDailyExpenseDetail: DailyExpenseDetails? = timeSheetDao.findDailyExpenseDetailByExpDetCd(dailyExpenseDetails.expDetCd)
                if (localDailyExpenseDetail != null) {
                    // The match on "Del" is exact and case-sensitive.
                    if (dailyExpenseDetails.updatedStatus == "Del") {
                        timeSheetDao.deleteVouchers_Del(dailyExpenseDetails.expDetCd)
                        Log.e("DailyExpenseDetail", "Deleted")
                    } else {
                        // Every field is rewritten from the server copy, so local edits to the
                        // existing row are replaced. expDetCd is passed last as the row selector.
                        timeSheetDao.updateDailyExpenseDetailsByCd(
                            dailyExpenseDetails.expDate!!,
                            dailyExpenseDetails.executiveCd!!,
                            dailyExpenseDetails.projectCd!!,
                            dailyExpenseDetails.expCatCd!!,
                            dailyExpenseDetails.expAmount!!,
                            dailyExpenseDetails.remark1!!,
                            dailyExpenseDetails.remark2!!,
                            dailyExpenseDetails.remark3!!,
                            dailyExpenseDetails.downloadTime!!,
                            dailyExpenseDetails.updatedStatus!!,
                            dailyExpenseDetails.updatedByUser!!,
                            dailyExpenseDetails.updatedDate!!,
                            dailyExpenseDetails.officeTaskCd!!,
                            dailyExpenseDetails.inTime!!,
                            dailyExpenseDetails.outTime!!,
                            dailyExpenseDetails.taskName!!,
                            dailyExpenseDetails.startLongitude!!,
                            dailyExpenseDetails.startLatitude!!,
                            dailyExpenseDetails.endLongitude!!,
                            dailyExpenseDetails.endLatitude!!,
                            dailyExpenseDetails.voucherAmount!!,
                            dailyExpenseDetails.vehicleTypeCd!!,
                            dailyExpenseDetails.startKM!!,
                            dailyExpenseDetails.endKM!!,
                            dailyExpenseDetails.image1!!,
                            dailyExpenseDetails.imageFlag1!!,
                            dailyExpenseDetails.image2!!,
                            dailyExpenseDetails.imageFlag2!!,
                            dailyExpenseDetails.description!!,
                            dailyExpenseDetails.approver1!!,
                            dailyExpenseDetails.approver2!!,
                            dailyExpenseDetails.approver3!!,
                            dailyExpenseDetails.voucherStatus!!,
                            dailyExpenseDetails.vehicleRate!!,
                            dailyExpenseDetails.clientCd!!,
                            dailyExpenseDetails.managerCd!!,
                            dailyExpenseDetails.prepaidCardFlag!!,
                            dailyExpenseDetails.expDetCd
                        )
                        Log.e("DailyExpenseDetail", "Updated")
                    }
                } else if (dailyExpenseDetails.updatedStatus != "Del") {
                    timeSheetDao.insertDailyExpenseDetails(dailyExpenseDetails)
                    Log.e("DailyExpenseDetail", "Inserted")
                }
            }

            // Returns false whatever happened in the loop, so the result carries no success
            // information.
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

        }

    }
}
