/*
 * Declares the data-access contract for the timesheet app's local store. It covers lookups,
 * inserts and column-by-column updates for the master tables (users, rights, clients, departments,
 * elections, employees, executives, expense categories, office tasks, vehicle types, projects),
 * plus task assignments and daily expense vouchers and the report queries over them. Results come
 * in four shapes: a nullable entity for single-row lookups, a List snapshot, LiveData for observed
 * lists, and a raw Cursor for listings and grouped reports, which the caller must close. Most
 * master tables get the same set: find by code, a getUpdatedDate method returning a whole entity,
 * insert, and update by code. With that set a caller can test for an existing row before choosing
 * insert or update. AllTableDateTime pairs each table name with an updated date.
 */
package net.calrirel.timesheet.dao

import android.database.Cursor

import androidx.lifecycle.LiveData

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

/**
 * Every member is abstract with no default body, so each implementing class must supply all of
 * them, and a method added here forces a change in every implementation.
 */
interface  TimeSheetDao {
    // User
    abstract fun getAllUsers(): LiveData<List<User>>

    /**
     * Returns a List read once at call time, whereas getAllUsers returns LiveData whose observers
     * are notified when its value changes.
     */
    fun getUsers(): List<User>

    /**
     * Takes no key and returns User?, so callers must handle null when no user row is found.
     */
    fun getUserDetail(): User?

    fun findUserDetailByUserId(userId: Int): User?

    fun getUserLoggedInDetail(userId: Int): Cursor

    /**
     * Returns an Int, as do updateUserLocation, logOutUser and the other Int-returning writes.
     * Most update methods here return nothing and report no outcome to the caller.
     */
    fun updateUserInstallationFlagAndAppVersion(userId: Int, installationFlag: Int, appVersion:String ,updatedDate: String): Int

    /**
     * Coordinates are passed as String, so no numeric checking of longitude or latitude happens at
     * this boundary.
     */
    fun updateUserLocation(userId: Int, longitude: String, latitude: String): Int

    fun logOutUser(userId: Int): Int

    /**
     * Same shape as findUserRightsMasterByClientCd, with a userRightsCd in and UserRightsMaster?
     * out, so callers of either must handle a null result.
     */
    fun getUserRights(userRightsCd: Int): UserRightsMaster?


    fun insertUser(user: User)
    /**
     * No parameter has a default, so each call supplies every column, with userId last. The Int
     * arguments active, employee_Cd and userRightsCd are easy to swap positionally, and named
     * arguments prevent that.
     */
    fun updateUserDetailByUserId(userName: String?, userPassword: String?, mobileNo: String?, userType: String?, active: Int, employee_Cd: Int, longitude: String?, latitude: String?, userRightsCd: Int, userId: Int)

    // UserRightsMaster
    fun findUserRightsMasterByClientCd(userRightsCd: Int): UserRightsMaster?

    fun getUpdatedDateUserRightsMaster(): UserRightsMaster?

    fun insertUserRightsMaster(userRightsMaster: UserRightsMaster)

    /**
     * Follows the update pattern used throughout: the changed columns come first and the row's
     * code is the final argument.
     */
    fun updateUserRightsMasterByCd(userRightsType: String?, remark: String?, updatedByUser: String?, updatedDate: String?, userRightsCd: Int)


    // AllTableDateTime
    fun getUpdatedDateFromAllTableDateTime(tableName: String): Cursor

    /**
     * Uses the same tableName key as getUpdatedDateFromAllTableDateTime, and both return a Cursor
     * the caller closes after reading.
     */
    fun findAllTableDateTimeByTableName(tableName: String): Cursor

    /**
     * Returns an Int while insertAllTableDateTime returns nothing, so only the update reports
     * anything back.
     */
    fun updateAllTableDateTimeByTableName(tableName: String, updatedDate: String) : Int

    fun insertAllTableDateTime(allTableDateTime: AllTableDateTime)

    // ClientMaster
    fun findAllClientMaster(): List<ClientMaster>

    /**
     * Returns a whole ClientMaster rather than a bare date, so the caller reads the date from the
     * row and must handle null. The other getUpdatedDate and getUpdateDate methods share this
     * shape.
     */
    fun getUpdatedDateClientMaster(): ClientMaster?

    fun findClientMasterByCd(clientCd: Int): ClientMaster?

    fun getClientMasterByClientCd(client_Cd: Int): LiveData<List<ClientMaster>>

    /**
     * clientCategory is nullable, so a call may pass null; what null matches is left to the
     * implementation.
     */
    fun findAllProjectByClientCategory(clientCategory: String?): Cursor

    /**
     * Returns a raw Cursor rather than entities, so the caller reads the columns by name and
     * closes the cursor.
     */
    fun findAllClientCategory(): Cursor


    fun findAllClientCategoryByProjectAndDeptCd(deptCd: Int) : Cursor

    /**
     * clientCd and deptCd are both Int, so named arguments keep a positional call from silently
     * swapping them.
     */
    fun findAllProjectByClientCategoryAndClientCdAndDeptCd(clientCategory: String?, clientCd: Int, deptCd: Int): Cursor

    fun insertClientMaster(clientMaster: ClientMaster)
    /**
     * Takes twenty arguments with clientCd last. acNo, wardNo, managerCd and active are Int values
     * a positional call could mix up, and the amount fields are String, so no arithmetic checking
     * happens here.
     */
    fun updateClientMasterByClientCd(clientName: String?, clientNameMar: String?, electionName: String?, acNo: Int, wardNo: Int, party: String?, mobileNo: String?, totalSaleAmount: String?, receivedAmount: String?, balanceAmount: String?, surplusAmount: String?, remark: String?, updatedByUser: String?, updatedDate: String?, managerCd: Int, clientShortCode: String?, active: Int, imageCategory: String?, clientCategory: String?, clientCd: Int)

    // DepartmentMaster
    fun findAllDepartmentMaster(): Cursor

    fun findDepartmentMasterByDepartmentCd(departmentCd: Int): DepartmentMaster?

    fun getUpdatedDateDepartmentMaster(): DepartmentMaster?

    fun getAllDepartmentMasters(): LiveData<List<DepartmentMaster>>

    /**
     * insertDepartmentMaster and insertDepartment both take a DepartmentMaster; the signatures
     * alone do not tell them apart.
     */
    fun insertDepartmentMaster(departmentMaster: DepartmentMaster)

    fun updateDepartmentMasterByDepartmentCd(departmentName: String?, remarks: String?, updatedByUser: String?, updatedDate: String?, departmentCd: Int)

    fun insertDepartment(departmentMaster: DepartmentMaster)
    // ElectionMaster
    fun findElectionMasterByElectionCd(electionCd: Int): ElectionMaster?
    fun getUpdatedDateElectionMaster(): ElectionMaster?
    fun insertElectionMaster(electionMaster: ElectionMaster)

    /**
     * Keyed by electionCd as the final argument; acNo is the only other Int among fourteen String?
     * columns.
     */
    fun updateElectionMasterByClientCd(electionName: String?, description: String?, area: String?, remark: String?, updateByUser: String?, updatedDate: String?, acNo: Int, serverName: String?, serverId: String?, serverPwd: String?, dBName: String?, destinationServerName: String?, destinationServerId: String?, destinationServerPwd: String?, destinationDBName: String?, electionCd: Int)

    // EmployeeMaster
    fun findAllEmployeeMaster(): List<EmployeeMaster>

    /**
     * Returns null when no employee matches, so callers test for a missing employee. The same
     * holds for findAllActiveEmployeeMasterByEmployeeCd, findEmployeeMasterById and
     * getUpdatedDateEmployeeMaster.
     */
    fun findEmployeeMasterByEmployeeCd(employeeCd: Int) : EmployeeMaster?

    fun findAllActiveEmployeeMasterByEmployeeCd(employeeCd: Int) : EmployeeMaster?

    fun findEmployeeMasterById(id: Int): EmployeeMaster?

    fun getUpdatedDateEmployeeMaster(): EmployeeMaster?

    fun insertEmployeeMaster(employeeMaster: EmployeeMaster)
    /**
     * Keyed by employeeCd, passed last. updateEmployeeProfileImage and findEmployeeMasterById use
     * a separate id, so one employee row is reachable by either key.
     */
    fun updateEmployeeMasterByClientCd(employeeName: String?, designationCd: Int, salary: String?, perDayAllowance: String?, empLevel: String?, p5: String?, updatedByUser: String?, updatedDate: String?, departmentCd: Int, departmentName: String?, profilePhoto: String?, mobileNo1: String?, mobileNo2: String?, email: String?, birthDate: String?, active: Int, employeeCd: Int)

    /**
     * Puts the id key first, unlike the key-last update methods around it, so a call modelled on
     * those would misplace the key.
     */
    fun updateEmployeeProfileImage(id: Int, profilePhoto: String?, updatedByUser: String?, updatedDate: String?)

// ExpenseCategoryMaster

    fun findAllExpenseCategoryMasterList(): List<ExpenseCategoryMaster>

    /**
     * LiveData form of the expense categories; findAllExpenseCategoryMasterList returns the same
     * entity type as a plain List.
     */
    fun getAllExpenseMaster(): LiveData<List<ExpenseCategoryMaster>>

    fun insertExpenseCategoryMaster(expenseCategoryMaster: ExpenseCategoryMaster)

    fun updateExpenseCategoryMasterByClientCd(expCatName: String?, remark: String?, downloadTime: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, expCatCd: Int)



    fun getUpdatedDateExpenseCategoryMaster(): ExpenseCategoryMaster?
    fun findExpenseCategoryMasterByExecutiveCd(expCatCd: Int): ExpenseCategoryMaster?

    // OfficeTaskMaster
    fun findAllOfficeTaskMaster(): List<OfficeTaskMaster>

    /**
     * Narrows findAllOfficeTaskMaster to one departmentCd. The result is a non-null List, never
     * null, even when nothing matches.
     */
    fun findAllOfficeTaskMasterByDepartmentCd(departmentCd: Int): List<OfficeTaskMaster>

    fun findOffice_TaskMasterByOfficeTaskCd(officeTaskCd: Int): OfficeTaskMaster?

    fun getUpdateDateOfficeTaskMaster(): OfficeTaskMaster?

    fun insertOfficeTaskMaster(officeTaskMaster: OfficeTaskMaster)

    /**
     * departmentCd, active and officeTaskCd are three Int arguments in a row with the key last, so
     * naming them avoids swaps.
     */
    fun updateOfficeTaskMasterByClientCd(taskName: String?, remark: String?, updatedByUser: String?, updatedDate: String?, departmentCd: Int, active: Int, officeTaskCd: Int)

    // ExecutiveMaster
    fun findExecutiveMasterByExecutiveCd(executiveCd: Int): ExecutiveMaster?

    fun getUpdatedDateExecutiveMaster(): ExecutiveMaster?

    fun insertExecutiveMaster(executiveMaster: ExecutiveMaster)

    /**
     * Takes thirty-three arguments, eight of them Int: perHouseWithMB, perHouseWithoutMB, siteCd,
     * serverExecutiveCd, age, designationCd, departmentCd and the key executiveCd. A reordering
     * among these would still compile.
     */
    fun updateExecutiveMasterByClientCd(executiveName: String?, mobileNo: String?, designation: String?, exeType: String?, salary: String?, perHouseWithMB: Int, perHouseWithoutMB: Int, joiningDate: String?, leavingDate: String?, updateByUser: String?, updatedDate: String?, mobileNo2: String?, empStatus: String?, area: String?, remark: String?, siteName: String?, siteCd: Int, surveyDate: String?, email: String?, grade: String?, attendance: String?, address: String?, downloadTime: String?, updatedStatus: String?, serverExecutiveCd: Int, electionName: String?, userName: String?, password: String?, birthDate: String?, age: Int, designationCd: Int, departmentCd: Int, executiveCd: Int)

    // ExecutiveDesignationMaster
    fun findExecutiveDesignationMasterByEmployeeCd(employeeCd: Int): ExecutiveDesignationMaster?

    fun getUpdatedDateExecutiveDesignationMaster(): ExecutiveDesignationMaster?

    fun insertExecutiveDesignationMaster(executiveDesignationMaster: ExecutiveDesignationMaster)

    /**
     * departmentCd sits between String arguments, and exeDesCd, passed last, selects the row.
     */
    fun updateExecutiveDesignationMasterByClientCd(execDesgName: String?, remark: String?, departmentCd: Int, updatedByUser: String?, updatedDate: String?, exeDesCd: Int)

    // RequirementTypeMaster

    fun findAllRequirementTypeMaster(): Cursor

    fun findReqTypeMasterByCd(reqTypeCd: Int): RequirementTypeMaster?

    fun getUpdateDateRequirementTypeMaster(): RequirementTypeMaster?

    fun updateReqTypeMasterByCd(reqType: String?, remark: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, reqTypeCd: Int)

    fun insertReqTypeMaster(requirementTypeMaster: RequirementTypeMaster)

    // TaskAssignStatusMaster
    fun findAllTaskAssignStatusMaster(): Cursor

    fun findTaskAssignStatusMasterByCd(taskAssignStatusCd: Int): TaskAssignStatusMaster?

    fun getUpdateDateTaskAssignStatusMaster(): TaskAssignStatusMaster?

    fun updateTaskAssignStatusMasterByCd(taskAssignStatus: String?, taskAssignStatusMar: String?, taskAssignColorCode: String?, taskAssignStatusFlag: Int, srNo: Int, remark: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, taskAssignStatusCd: Int)

    fun insertTaskAssignStatusMaster(taskAssignStatusMaster: TaskAssignStatusMaster)

   // VehicleTypeMaster
    fun findAllVehicleTypeMasterList(): List<VehicleTypeMaster>

    /**
     * findVehicleMasterByCd and findVehicleTypeMasterByCd share one signature, vehicleType_Cd in
     * and VehicleTypeMaster? out, so either result needs a null check.
     */
    fun findVehicleMasterByCd(vehicleType_Cd: Int): VehicleTypeMaster?

    fun getUpdateDateVehicleMaster(): VehicleTypeMaster?

    fun updateVehicleMasterByCd(vehicleType: String?, vehicleTypeMar: String?, rate: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, vehicleType_Cd: Int)

    fun insertVehicleMaster(vehicleTypeMaster: VehicleTypeMaster)

    fun findVehicleTypeMasterByCd(vehicleType_Cd: Int): VehicleTypeMaster?

    //  ProjectMaster

    fun findAllProjectMaster(): List<ProjectMaster>

    fun findProjectMasterByCd(projectCd: Int): ProjectMaster?

    fun getUpdateDateProjectMaster(): ProjectMaster?

    fun insertProjectMaster(projectMaster: ProjectMaster)
    /**
     * ProjectMaster rows are available three ways: findAllProjectMaster as a List, this Cursor
     * that the caller closes, and getAllProjectMasters as LiveData.
     */
    fun getProjectMasterList(): Cursor
    fun getAllProjectMasters(): LiveData<List<ProjectMaster>>

    /**
     * clientCd and managerCd are Int? here, unlike the plain Int codes elsewhere, so a call may
     * pass null for them. departmentCd and active stay non-null, and projectCd, passed last, is
     * the key.
     */
    fun updateProjectMasterByClientCd(projectName: String?, clientName: String?, startDate: String?, endDate: String?, actualCost: String?, assignCost: String?, completed: String?, updatedByUser: String?, updateDate: String?, clientCd: Int?, managerCd: Int?, departmentCd: Int, active: Int, clientCategory: String?, projectCd: Int)

    /**
     * Like findDailyExpenseDetailById, a lookup by id returns null for an absent row.
     */
    fun findProjectAssigningScreenById(projectAssignId: Int): ProjectAssigningScreen?

    fun findProjectAssigningScreenByCd(projectAssignCd: Int): ProjectAssigningScreen?

    fun findProjectAssigningScreenRecordsForSync(): List<ProjectAssigningScreen>

    /**
     * Takes only the rate, amount, remark and status columns for one DailyExpenseDetails row
     * chosen by its local id, rather than the full-row argument list.
     */
    fun updateDailyExpenseDetailVoucherValidationById(vehicleRate: String?, expAmount: String?, voucherAmount: String?, remark1: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, id: Int)


    /**
     * A nullable lookup by expDetCd. getDailyExpenseDetailById instead declares a non-null
     * DailyExpenseDetails, so its type offers no null to test for.
     */
    fun findDailyExpenseDetailByExpDetCd(expDetCd: Int): DailyExpenseDetails?

    fun findDailyExpenseDetailById(id: Int): DailyExpenseDetails?
    fun getDailyExpenseDetailById(id: Int): DailyExpenseDetails

    /**
     * This and the next method each return a non-null List of DailyExpenseDetails for syncing,
     * possibly empty.
     */
    fun findDailyExpenseDetailRecordsForSync(): List<DailyExpenseDetails>
    fun findDailyExpenseDetailPhotoRecordsForSync(): List<DailyExpenseDetails>

    /**
     * Returns the row rather than a date. The manager variant below also takes a nullable
     * userName.
     */
    fun getUpdatedDateDailyExpenseDetailsByEmployeeCd(employeeCd: Int): DailyExpenseDetails?
    fun getUpdatedDateDailyExpenseDetailsByManagerCd(managerCd: Int, userName: String?): DailyExpenseDetails?

    fun insertDailyExpenseDetails(dailyExpenseDetails: DailyExpenseDetails)

    /**
     * The date is a plain String, so no parsing or validation happens at this boundary.
     */
    fun getExecutiveTaskEntryDateRecords(executiveCd: Int, date: String): Cursor

    /**
     * Unlike the other grouped queries, which return Cursor, this returns a List of entities, so
     * there is no cursor to close.
     */
    fun getVoucherEntryRecordsByExecutiveCdAndGroupByDate(employeeCd: Int): List<DailyExpenseDetails>
    /**
     * voucherStatus is an Int, the same type that getVoucherEntryListByEmployeeCdAndVoucherStatus
     * and getVoucherEntryListByStatusFromToDate filter on.
     */
    fun updateDailyExpenseDetailVoucherStatusById(voucherStatus: Int, remark1: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, id: Int)

    /**
     * The three approval methods differ only in which approver argument they take (approver1,
     * approver2 or approver3), and each takes updatedStatus first and id last.
     */
    fun updateDailyExpenseDetailApproveManagerById(updatedStatus: String?, approver1: Int, updatedByUser: String?, updatedDate: String?, id: Int)

    fun updateDailyExpenseDetailApproveAdminById(updatedStatus: String?, approver2: Int, updatedByUser: String?, updatedDate: String?, id: Int)

    fun updateDailyExpenseDetailApproveDirectorById(updatedStatus: String?, approver3: Int, updatedByUser: String?, updatedDate: String?, id: Int)


    /**
     * Full-row update keyed by expDetCd, whose trailing arguments run clientCd, managerCd,
     * prepaidCardFlag, expDetCd. updateDailyExpenseDetailById ends expDetCd, prepaidCardFlag,
     * clientCd, managerCd, id, so a positional call copied between them shifts four Int values.
     */
    fun updateDailyExpenseDetailsByCd(expDate: String?, executiveCd: Int, projectCd: Int, expCatCd: Int, expAmount: String?, remark1: String?, remark2: String?, remark3: String?, downloadTime: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, officeTaskCd: Int, inTime: String?, outTime: String?, taskName: String?, startLongitude: String?, startLatitude: String?, endLongitude: String?, endLatitude: String?, voucherAmount: String?, vehicleTypeCd: Int, startKM: String?, endKM: String?, image1: String?, imageFlag1: String?, image2: String?, imageFlag2: String?, description: String?, approver1: Int, approver2: Int, approver3: Int, voucherStatus: Int, vehicleRate: String?, clientCd: Int, managerCd: Int, prepaidCardFlag: Int, expDetCd: Int)


    /**
     * Keyed by the local id, passed last; expDetCd here is just another argument.
     */
    fun updateDailyExpenseDetailById(expDate: String?, executiveCd: Int, projectCd: Int, expCatCd: Int, expAmount: String?, remark1: String?, remark2: String?, remark3: String?, downloadTime: String?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?, officeTaskCd: Int, inTime: String?, outTime: String?, taskName: String?, startLongitude: String?, startLatitude: String?, endLongitude: String?, endLatitude: String?, voucherAmount: String?, vehicleTypeCd: Int, startKM: String?, endKM: String?, image1: String?, imageFlag1: String?, image2: String?, imageFlag2: String?, description: String?, approver1: Int, approver2: Int, approver3: Int, voucherStatus: Int, vehicleRate: String?, expDetCd: Int, prepaidCardFlag: Int, clientCd: Int, managerCd: Int, id: Int)


    fun insertProjectAssigningScreen(projectAssigningScreen: ProjectAssigningScreen)
    /**
     * Keyed by id, with projectAssignCd as an ordinary argument.
     * updateProjectAssigningScreenByClientCd takes the same nineteen arguments without id, ending
     * with projectAssignCd.
     */
    fun updateProjectAssigningScreenById(hours: String?, assignDate: String?, dailyWatch: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, projectCd: Int, projectName: String?, resourceCd: Int, resourceName: String?, departmentCd: Int, perDayExpense: String?, remark: String?, officeTaskCd: Int, clientCd: Int, managerCd: Int, longitude: String?, latitude: String?, projectAssignCd: Int, id: Int)
    fun updateProjectAssigningScreenByClientCd(hours: String?, assignDate: String?, dailyWatch: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?, projectCd: Int, projectName: String?, resourceCd: Int, resourceName: String?, departmentCd: Int, perDayExpense: String?, remark: String?, officeTaskCd: Int, clientCd: Int, managerCd: Int, longitude: String?, latitude: String?, projectAssignCd: Int)

    fun getUpdateDateProjectAssigning_ScreenByEmployeeCd(employeeCd: Int): ProjectAssigningScreen?
    fun getProjectAssignScreenTableDataCount(employeeCd: Int): Cursor

    /**
     * Returns String? rather than an Int, so a caller must handle null and parse the text before
     * any arithmetic.
     */
    fun getExecTaskCountByCd(employeeCd: Int): String?

    fun getTaskEntryListByDateAndEmployeeCdList(assignDate: String, employeeCd: Int): Cursor


    /**
     * Adds clientCd to the date and employee filters of getTaskEntryListByDateAndEmployeeCdList,
     * and the next method narrows further by projectCd.
     */
    fun getTaskEntryByDateAndEmployeeCdAndClientCdList(assignDate: String, employeeCd: Int, clientCd: Int): Cursor
    fun getTaskEntryByDateAndEmployeeCdAndClientCdAndProjectCdList(assignDate: String, employeeCd: Int, clientCd: Int, projectCd: Int): Cursor
    // groupBy Clients
    fun getTaskEntryByDateAndEmployeeCdAndGroupByClientCdList(assignDate: String, employeeCd: Int): Cursor

    fun getTaskEntryByDateAndEmployeeCdAndClientCdAndGroupByProjectCdList(assignDate: String, employeeCd: Int, clientCd: Int): Cursor

    fun getProfileDetailsByEmpCd(empCd: Int): Cursor

    /**
     * insertDailyExpenseDetail and insertDailyExpenseDetails take the same argument type, and the
     * signatures do not tell them apart.
     */
    fun insertDailyExpenseDetail(dailyExpenseDetails: DailyExpenseDetails)
    fun getVoucherEntryListByEmployeeCd(employeeCd: Int): Cursor
    fun getVoucherEntryListByEmployeeCdAndVoucherStatus(employeeCd: Int, voucherStatus: Int): Cursor
    fun getVoucherEntryListByFromToDate(fromDate: String, toDate: String): Cursor
    fun getvoucherEntryListByDateAndEmployeeCdList(expDate: String, employeeCd: Int): Cursor
    /**
     * Returns a Cursor for one executive, date and expense category; a caller can test whether it
     * holds a row, then close it.
     */
    fun checkVoucherEntryByExecutiveAndDateAndExpenseCategory(expDate: String, executiveCd: Int, expCatCd: Int): Cursor
    /**
     * strFromDate and strToDate are nullable, unlike the non-null fromDate and toDate of
     * getVoucherEntryListByFromToDate, so either bound may be passed as null.
     */
    fun getVoucherSummaryByResourceCd(employeeCd: Int, strFromDate: String?, strToDate: String?): Cursor

    fun getTaskEntryOrNotByResourceCd(employeeCd: Int, assignDate: String): Cursor
    /**
     * The only delete in this interface; it returns an Int and is keyed by expDetCd rather than
     * the local id.
     */
    fun deleteVouchers_Del(expDetCd: Int): Int


    /**
     * image1 is a non-null String, unlike the String? image arguments of the full-row updates, so
     * null cannot be passed through this method.
     */
    fun updateVoucherImage1ById(id: Int, image1: String): Int

    fun updateVoucherImage2ById(id: Int, image2: String): Int

    fun getTaskEntryRecordsByResourceCdAndGroupByDate(employeeCd: Int, strFromDate: String?, strToDate: String?): Cursor

    /**
     * Both filters are nullable: assignDate as String? and departmentCd as Int?.
     */
    fun getTaskEntryRecordsByDepartmentCdAndGroupByDate(assignDate: String?, departmentCd: Int?): Cursor

    fun getTaskEntrySummaryByResourceCd(employeeCd: Int, strFromDate: String?, strToDate: String?): Cursor
    /**
     * deptCd is nullable.
     */
    fun getTaskEntrySummaryByEmployeeCdAndGroupByDepartmentCd(strFromDate: String?, strToDate: String?, deptCd: Int?): Cursor

    fun getTaskEntrySummaryByEmployeeCdAndClientCdAndGroupByDate(employeeCd: Int, clientCd: Int, strFromDate: String?, strToDate: String?): Cursor

    fun getTaskEntrySummaryByEmployeeCdAndGroupByClientCd(employeeCd: Int, strFromDate: String?, strToDate: String?): Cursor
    /**
     * The report queries from here on take a date range, sometimes with one code, and return
     * Cursor, all but one non-null.
     */
    fun getVoucherReportsSummaryByExecutivieCdWise(strFromDate: String?, strToDate: String?): Cursor

    fun getTaskReportSummaryByClientCdList(fromDate: String, toDate: String): Cursor
    fun getTaskReportSummaryDateListByClientCdAndFromToDate(clientCd: Int, fromDate: String, toDate: String): Cursor
    fun getTaskReportProjectListByClientCdEmpCdAndAssignDate(clientCd: Int, employeeCd: Int, assignDate: String): Cursor

    fun getTaskStatusReportDateListByFromToDate(fromDate: String, toDate: String): Cursor

    fun getTaskStatusReportEmpListByAssignDate(assignDate: String): Cursor

    fun getTaskReportEmpListByClientCdAndAssignDate(clientCd: Int, assignDate: String): Cursor


    fun getVoucherReportListByDateAndEmpCd(employeeCd: Int, date: String): Cursor

    fun getVoucherReportListByDateEmpName(date: String): Cursor

    fun getVoucherEntryListByStatusFromToDate(fromDate: String, toDate: String, voucherStatus: Int): Cursor

    fun getVoucherReportSummaryByExpDateAndExecutiveCd(expDate: String?, executiveCd: Int): Cursor
    fun getVoucherReportDeptWiseByStartDateEndDate(strFromDate: String?, strToDate: String?): Cursor
    fun getVoucherReportsByExecutivieCdWiseGroupByDates(strFromDate: String?, strToDate: String?, executiveCd: Int): Cursor
    fun getVoucherReportListByFromToDate(fromDate: String, toDate: String): Cursor

    /**
     * Returns the total inside a Cursor rather than as a number, so the caller reads the value out
     * of it and closes it.
     */
    fun getTaskEntryTotalHoursByDateAndEmployeeCd(assignDate: String, employeeCd: Int): Cursor
    fun getVoucherSummaryByEmployeeCdAndGroupByClientCd(employeeCd: Int, strFromDate: String?, strToDate: String?): Cursor
    fun getVoucherSummaryByEmployeeCdAndClientCd(employeeCd: Int, clientCd: Int, strFromDate: String?, strToDate: String?): Cursor
    fun getTaskEntrySummaryByDepartmentCd(strFromDate: String?, strToDate: String?): Cursor
    fun getDepartmentwiseVoucherReportEmpListByStartDateEndDate(expDate: String, departmentCd: Int): Cursor

    /**
     * Declared Cursor?, the only nullable Cursor in this interface, so callers must check for null
     * before reading or closing it.
     */
    fun getClientwiseVoucherReportByStartDateEndDate(strFromDate: String?, strToDate: String?): Cursor?
    fun getClientwiseVoucherReportDateByStartDateEndDate(strFromDate: String?, strToDate: String?, clientCd: Int): Cursor
    fun getVoucherReportByStartDateEndDateAndEmpDeptWise(strFromDate: String?, strToDate: String?, departmentCd: Int): Cursor
    fun getClientwiseVoucherReportEmpByAssignDateAndClientCd(clientCd: Int, expDate: String): Cursor

}
