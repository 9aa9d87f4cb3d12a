/*
 * Models the JSON response that Gson fills from the server: an error flag and message, single
 * objects such as the user, a voucher entry or the app release info, and many lists of master
 * records and report rows. Gson maps each JSON key named in @SerializedName onto its property, so
 * a key missing from a response leaves that property at its null default. The top-level getter
 * functions at the end return the master list properties as they stand.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this through its no-argument constructor, so every initializer runs and each
 * property starts as null before any matching key overwrites it.
 */
class Result {

    /**
     * Nullable rather than defaulting to false, so a response without an error key reads as null;
     * a check of error == true treats that case the same as false.
     */
    @SerializedName("error")
    var error: Boolean? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Kept as a string, so a code such as 0123 arrives with its leading zero instead of being read
     * as a number.
     */
    @SerializedName("otp")
    var otp: String? = null

    @SerializedName("user")
    var user: User? = null

    /**
     * The profilePhoto key is parsed into a whole EmployeeMaster object, not a plain string.
     */
    @SerializedName("profilePhoto")
    var profilePhoto: EmployeeMaster? = null

    /**
     * Master lists are declared as ArrayList, so Gson creates ArrayList instances for them; an
     * empty JSON array gives an empty list, while a missing key gives null.
     */
    @SerializedName("clientMasters")
    var clientMasters: ArrayList<ClientMaster>? = null

    @SerializedName("taskAssignStatusMasters")
    var taskAssignStatusMasters: ArrayList<TaskAssignStatusMaster>? = null

    @SerializedName("departmentMasters")
    var departmentMasters: ArrayList<DepartmentMaster>? = null

    @SerializedName("employeeMasters")
    var employeeMasters: ArrayList<EmployeeMaster>? = null

    @SerializedName("electionMasters")
    var electionMasters: ArrayList<ElectionMaster>? = null

    @SerializedName("executiveMasters")
    var executiveMasters: ArrayList<ExecutiveMaster>? = null

    @SerializedName("expenseCategoryMasters")
    var expenseCategoryMasters: ArrayList<ExpenseCategoryMaster>? = null

    @SerializedName("projectMasters")
    var projectMasters: ArrayList<ProjectMaster>? = null

    @SerializedName("officeTaskMasters")
    var officeTaskMasters: ArrayList<OfficeTaskMaster>? = null

    @SerializedName("executiveDesignationMasters")
    var executiveDesignationMasters: ArrayList<ExecutiveDesignationMaster>? = null

    @SerializedName("requirementTypeMasters")
    var requirementTypeMasters: ArrayList<RequirementTypeMaster>? = null

    @SerializedName("projectAssigningScreens")
    var projectAssigningScreens: ArrayList<ProjectAssigningScreen>? = null

    /**
     * Every voucher summary list below reuses DailyExpenseDetails as its row type, so only the
     * JSON key tells one report's rows from another's, and each key string must match the server's
     * exactly.
     */
    @SerializedName("dailyVoucherSummaryDeptDateWiseList")
    var dailyVoucherSummaryDeptDateWiseList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryDeptWiseList")
    var dailyVoucherSummaryDeptWiseList: List<DailyExpenseDetails>? = null


    @SerializedName("dailyVoucherSummaryClientWiseList")
    var dailyVoucherSummaryClientWiseList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryExctvWiseList")
    var dailyVoucherSummaryExctvWiseList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryExctvDateDetailList")
    var dailyVoucherSummaryExctvDateDetailList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryExctvSummList")
    var dailyVoucherSummaryExctvSummList: List<DailyExpenseDetails>? = null

    /**
     * The JSON key and the property name differ here: the key is
     * dailyVoucherSummaryClientDateWiseList, so renaming the property leaves parsing unchanged,
     * but editing the annotation string breaks it.
     */
    @SerializedName("dailyVoucherSummaryClientDateWiseList")
    var dailyVoucherSummaryClientstrtEndDateWiseList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryDeptDateDetlWiseList")
    var dailyVoucherSummaryDeptDateDetlWiseList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyVoucherSummaryClientstrtEndReportEmpDateWiseList")
    var dailyVoucherSummaryClientstrtEndReportEmpDateWiseList: List<DailyExpenseDetails>? = null

    /**
     * The daily task status and detail lists all reuse ProjectAssigningScreen as their row type,
     * the same type as projectAssigningScreens and taskEntry.
     */
    @SerializedName("dailyTaskStatusDateList")
    var dailyTaskStatusDateList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskStatusByDateList")
    var dailyTaskStatusByDateList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskSummaryDeptWiseList")
    var dailyTaskSummaryDeptWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskSummaryClientWiseList")
    var dailyTaskSummaryClientWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByDeptDateWiseList")
    var dailyTaskDetailByDeptDateWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByDeptDateEmpWiseList")
    var dailyTaskDetailByDeptDateEmpWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByDeptDateEmpClientWiseList")
    var dailyTaskDetailByDeptDateEmpClientWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByDeptDateEmpClientProjectWiseList")
    var dailyTaskDetailByDeptDateEmpClientProjectWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByClientDateWiseList")
    var dailyTaskDetailByClientDateWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByClientDateEmpWiseList")
    var dailyTaskDetailByClientDateEmpWiseList: List<ProjectAssigningScreen>? = null

    @SerializedName("dailyTaskDetailByClientDateEmpProjectWiseList")
    var dailyTaskDetailByClientDateEmpProjectWiseList: List<ProjectAssigningScreen>? = null


    @SerializedName("userDetails")
    var userDetails: ArrayList<User>? = null

    @SerializedName("vehicleMasters")
    var vehicleMasters: ArrayList<VehicleTypeMaster>? = null

    @SerializedName("dailyExpenseDetails")
    var dailyExpenseDetails: ArrayList<DailyExpenseDetails>? = null

    @SerializedName("dailyExpenseDetailList")
    var dailyExpenseDetailList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyExpenseByDateDetailList")
    var dailyExpenseByDateDetailList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyExpenseByDateAndEmployeeCdDetailList")
    var dailyExpenseByDateAndEmployeeCdDetailList: List<DailyExpenseDetails>? = null

    @SerializedName("dailyExpensePaidUnpaidDetailList")
    var dailyExpensePaidUnpaidDetailList: List<DailyExpenseDetails>? = null


    /**
     * voucherEntry and voucherPhotoEntry each hold one DailyExpenseDetails object rather than a
     * list.
     */
    @SerializedName("voucherEntry")
    var voucherEntry: DailyExpenseDetails? = null

    @SerializedName("voucherPhotoEntry")
    var voucherPhotoEntry: DailyExpenseDetails? = null


    @SerializedName("userRightsMasters")
    var userRightsMasters: ArrayList<UserRightsMaster>? = null

    @SerializedName("taskEntry")
    var taskEntry: ProjectAssigningScreen? = null

    @field:Expose
    @SerializedName("applicationDetail")
    var appReleaseInfo: AppReleaseInfo? = null

    @SerializedName("fileUrl")
    var fileUrl: String? = null

    /**
     * Gson matches keys case-sensitively, so only a capitalized Flag key fills this property; a
     * lowercase flag key is ignored.
     */
    @SerializedName("Flag")
    var flag: String? = null

}

// SyncDataService reads the downloaded master lists through these getter forms.
fun Result.getUserDetails() = userDetails
/**
 * Like getUserDetails, each of these returns the property's current reference with no copy, so it
 * yields null when the response lacked that key, and changes made through the returned list show
 * up in the Result.
 */
fun Result.getUserRightsMasters() = userRightsMasters
fun Result.getClientMasters() = clientMasters
fun Result.getDailyExpenseDetails() = dailyExpenseDetails
fun Result.getDepartmentMasters() = departmentMasters
fun Result.getElectionMasters() = electionMasters
fun Result.getEmployeeMasters() = employeeMasters
fun Result.getExecutiveDesignationMasters() = executiveDesignationMasters
fun Result.getExecutiveMasters() = executiveMasters
fun Result.getExpenseCategoryMasters() = expenseCategoryMasters
fun Result.getOfficeTaskMasters() = officeTaskMasters
fun Result.getProjectAssigningScreens() = projectAssigningScreens
fun Result.getProjectMasters() = projectMasters
fun Result.getVehicleMasters() = vehicleMasters
fun Result.getRequirementTypeMasters() = requirementTypeMasters
fun Result.getTaskAssignStatusMasters() = taskAssignStatusMasters
