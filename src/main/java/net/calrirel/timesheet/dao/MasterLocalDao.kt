package net.calrirel.timesheet.dao

import android.content.Context
import java.util.Date
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import net.calrirel.timesheet.model.ClientMaster
import net.calrirel.timesheet.model.DailyExpenseDetails
import net.calrirel.timesheet.model.DepartmentMaster
import net.calrirel.timesheet.model.EmployeeMaster
import net.calrirel.timesheet.model.OfficeTaskMaster
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.ProjectMaster
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.model.UserRightsMaster
import net.calrirel.timesheet.model.VehicleTypeMaster

// Gives access to master and timesheet data through background tasks run on the main dispatcher scope.
class MasterLocalDao(private var context: Context) {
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
        return Users(context, scope).execute().get()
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
        ).execute().get()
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
        ).execute().get()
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
        ).execute().get()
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

}
