package net.calrirel.timesheet.APIService

import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListRes
import net.calrirel.timesheet.model.server.RequirementDetailRes
import net.calrirel.timesheet.model.server.RequirementListRes
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListRes
import net.calrirel.timesheet.model.server.TaskAssignedListRes
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListRes
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListRes
import net.calrirel.timesheet.model.sitemanager.sitename.SiteManagerSurveyResponse
import net.calrirel.timesheet.model.sitemanager.voucherlist.SiteManagerVoucherStatusResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit Interface
 */
interface RequestInterface {

    // This is the interface for the Retrofit API calls
    @FormUrlEncoded
    @POST("authenticateUser")
    fun authenticateUser(
        @Field("mobile") mobile: String?,
        @Field("password") password: String?,
        @Field("appName") appName: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("clientMaster")
    fun getClientMaster(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>


    @FormUrlEncoded
    @POST("dailyExpenseDetails")
    fun getDailyExpenseDetails(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("dailyExpenseDetailsByEmployeeCd")
    fun getDailyExpenseDetailsByEmployeeCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("employeeCd") employeeCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("dailyExpenseDetailsByManagerCd")
    fun getDailyExpenseDetailsByManagerCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("managerCd") managerCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("dailyExpenseDetailsReportByDateAndEmployeeCd")
    fun getDailyExpenseDetailsReportByDateAndEmployeeCdFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("date") date: String?, @Field("employeeCd") employeeCd: Int?
    ): Call<Result>

    @FormUrlEncoded
    @POST("dailyExpenseDetailsReportByDate")
    fun getDailyExpenseDetailsReportByDateFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?, @Field(
            "date"
        ) date: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("dailyExpenseDetailsReport")
    fun getDailyExpenseDetailsReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result?>

    @FormUrlEncoded
    @POST("departmentMaster")
    fun getDepartmentMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("electionMaster")
    fun getElectionMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>


    @FormUrlEncoded
    @POST("employeeMaster")
    fun getEmployeeMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("executiveDesignationMaster")
    fun getExecutiveDesignationMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("executiveMaster")
    fun getExecutiveMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("expenseCategoryMaster")
    fun getExpenseCategoryMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("officeTaskMaster")
    fun getOfficeTaskMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("paidUnpaidDailyExpenseDetailsReport")
    fun getPaidUnpaidDailyExpenseDetailsReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("flag") flag: String, @Field("strFromDate") strFromDate: String,
        @Field("strToDate") strToDate: String
    ): Call<Result?>


    @FormUrlEncoded
    @POST("projectAssigningScreen")
    fun getProjectAssigningScreen(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectAssigningScreenByEmployeeCd")
    fun getProjectAssigningScreenByEmployeeCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("employeeCd") employeeCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectAssigningScreenByManagerCd")
    fun getProjectAssigningScreenByManagerCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("managerCd") managerCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectAssigningScreenCount")
    fun getProjectAssigningScreenCount(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectAssigningScreenCountByEmployeeCd")
    fun getProjectAssigningScreenCountByEmployeeCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("employeeCd") employeeCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectAssigningScreenCountByManagerCd")
    fun getProjectAssigningScreenCountByManagerCd(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?, @Field("managerCd") managerCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("projectMaster")
    fun getProjectMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("requirementTypeMaster")
    fun getRequirementTypeMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskAssignStatusMaster")
    fun getTaskAssignStatusMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntryDetailByClientDateEmpProjectWiseReport")
    fun getTaskEntryDetailByClientDateEmpProjectWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String, @Field("clientCd") clientCd: Int,
        @Field("resourceCd") resourceCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntryDetailByClientDateEmpWiseReport")
    fun getTaskEntryDetailByClientDateEmpWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String, @Field("clientCd") clientCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntryDetailByClientDateWiseReport")
    fun getTaskEntryDetailByClientDateWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String,
        @Field("clientCd") clientCd: Int
    ): Call<Result?>

    @FormUrlEncoded
    @POST("taskEntryDetailByDeptDateEmpClientProjectWiseReport")
    fun getTaskEntryDetailByDeptDateEmpClientProjectWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String, @Field("departmentCd") departmentCd: Int,
        @Field("resourceCd") resourceCd: Int, @Field("clientCd") clientCd: Int
    ): Call<Result?>

    @FormUrlEncoded
    @POST("taskEntryDetailByDeptDateEmpClientWiseReport")
    fun getTaskEntryDetailByDeptDateEmpClientWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String, @Field("departmentCd") departmentCd: Int,
        @Field("resourceCd") resourceCd: Int
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntryDetailByDeptDateEmpWiseReport")
    fun getTaskEntryDetailByDeptDateEmpWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String, @Field("departmentCd") departmentCd: Int
    ): Call<Result?>

    @FormUrlEncoded
    @POST("taskEntryDetailByDeptDateWiseReport")
    fun getTaskEntryDetailByDeptDateWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String,
        @Field("departmentCd") departmentCd: Int
    ): Call<Result?>

    @FormUrlEncoded
    @POST("taskEntryStatusByDateReport")
    fun getTaskEntryStatusByDateReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("assignDate") assignDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntryStatusDateReport")
    fun getTaskEntryStatusDateReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntrySummaryByClientWiseReport")
    fun getTaskEntrySummaryByClientWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("taskEntrySummaryByDeptWiseReport")
    fun getTaskEntrySummaryByDeptWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("userDetail")
    fun getUserDetailData(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("userId") userId: Int?
    ): Call<Result>

    @FormUrlEncoded
    @POST("appVersionDetail")
    fun getAppVersionDetailData(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("userId") userId: Int?
    ): Call<Result>

    @FormUrlEncoded
    @POST("userRightsMaster")
    fun getUserRightsMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>


    @FormUrlEncoded
    @POST("users")
    fun getUsers(
        @Field("userName") userName: String, @Field("appName") appName: String,
        @Field("updatedDate") updatedDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("vehicleTypeMaster")
    fun getVehicleMaster(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherReportSummaryByDeptCdAndGroupByDates")
    fun getVoucherReportSummaryByDeptCdAndGroupByDates(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String,
        @Field("deptCd") deptCd: Int?
    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherReportSummaryByExecutiveCdAndGroupByDates")
    fun getVoucherReportSummaryByExecutiveCdAndGroupByDates(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String,
        @Field("executiveCd") executiveCd: Int?
    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherReportSummaryByClientCdAndGroupByDates")
    fun getClientwiseVoucherReportByStartDateEndDate(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String,
        @Field("clientCd") clientCd: Int?

    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherSummaryByClientWiseReportFromServer")
    fun getVoucherSummaryByClientWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherSummaryByDeptWiseReportFromServer")
    fun getVoucherSummaryByDeptWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("voucherSummaryByExecutiveWiseReportFromServer")
    fun getVoucherSummaryByExecutiveWiseReportFromServer(
        @Field("userName") userName: String?, @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String, @Field("strToDate") strToDate: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveUserFCMTokenId")
    fun uploadUserFCMTokenId(
        @Field("userId") userId: Int, @Field("userFCMTokenId") userFCMTokenId: String,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveProfilePhoto")
    fun uploadProfilePhotoRecord(
        @Field("id") id: Int, @Field("empCd") empCd: Int,
        @Field("profilePhoto") profilePhoto: String,
        @Field("updatedByUser") updatedByUser: String?,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveUserDetail")
    fun uploadUserDetailRecord(
        @Field("userId") userId: Int,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("installationFlag") installationFlag: Int?,
        @Field("appVersion") appVersion: String,
        @Field("deviceBrand") deviceBrand: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceSDK") deviceSDK: String,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveTaskEntry")
    fun uploadProjectAssigningScreenRecord(
        @Field("id") id: Int, @Field("projectAssignCd") projectAssignCd: Int, @Field(
            "hours"
        ) hours: String, @Field("assignDate") assignDate: String,
        @Field("dailyWatch") dailyWatch: String,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedStatus") updatedStatus: String,
        @Field("updatedDate") updatedDate: String, @Field("projectCd") projectCd: Int?,
        @Field("projectName") projectName: String,
        @Field("resourceCd") resourceCd: Int?, @Field("resourceName") resourceName: String,
        @Field("departmentCd") departmentCd: Int?,
        @Field("perDayExpense") perDayExpense: String,
        @Field("remark") remark: String, @Field("officeTaskCd") officeTaskCd: Int?,
        @Field("clientCd") clientCd: Int?, @Field("managerCd") managerCd: Int?,
        @Field("longitude") longitude: String, @Field("latitude") latitude: String,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveVoucherEntry")
    fun uploadDailyExpenseDetailRecord(
        @Field("id") id: Int,
        @Field("expDetCd") expDetCd: Int,
        @Field("expDate") expDate: String?,
        @Field("executiveCd") executiveCd: Int?,
        @Field("projectCd") projectCd: Int?,
        @Field("expCatCd") expCatCd: Int?,
        @Field("expAmount") expAmount: String,
        @Field("remark1") remark1: String,
        @Field("remark2") remark2: String,
        @Field("remark3") remark3: String,
        @Field("downloadTime") downloadTime: String,
        @Field("updatedStatus") updatedStatus: String,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String,
        @Field("officeTaskCd") officeTaskCd: Int?,
        @Field("inTime") inTime: String,
        @Field("outTime") outTime: String,
        @Field("taskName") taskName: String,
        @Field("startLongitude") startLongitude: String,
        @Field("startLatitude") startLatitude: String,
        @Field("endLongitude") endLongitude: String,
        @Field("endLatitude") endLatitude: String,
        @Field("voucherAmount") voucherAmount: String,
        @Field("vehicleTypeCd") vehicleTypeCd: Int?,
        @Field("startKM") startKM: String,
        @Field("endKM") endKM: String,
        @Field("image1") image1: String,
        @Field("image2") image2: String,
        @Field("description") description: String,
        @Field("approver1") approveAdmin: Int?,
        @Field("approver2") approveMam: Int?,
        @Field("approver3") approveSir: Int?,
        @Field("voucherStatus") voucherStatus: Int?,
        @Field("vehicleRate") vehicleRate: String,
        @Field("prepaidCardFlag") prepaidCardFlag: Int?,
        @Field("clientCd") clientCd: Int?,
        @Field("managerCd") managerCd: Int?,
        @Field("appName") appName: String,
        @Field("tableName") tableName: String
    ): Call<Result>


    @FormUrlEncoded
    @POST("saveVoucherEntryPhoto")
    fun uploadDailyExpenseDetailPhotosRecord(
        @Field("id") id: Int, @Field("expDetCd") expDetCd: Int,
        @Field("executiveCd") executiveCd: Int?, @Field("updatedStatus") updatedStatus: String?,
        @Field("updatedByUser") updatedByUser: String?,
        @Field("updatedDate") updatedDate: String?,
        @Field("image1") image1: String?,
        @Field("image2") image2: String?, @Field("appName") appName: String,
        @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveRequirementEntryReqStatus")
    fun uploadRequirementEntryReqStatusRecord(
        @Field("reqEntryCd") reqEntryCd: Int?, @Field(
            "reqStatus"
        ) reqStatus: Int?, @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String, @Field("appName") appName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveRequirementEntry")
    fun uploadRequirementEntryRecord(
        @Field("reqEntryCd") reqEntryCd: Int?,
        @Field("reqEntryDate") reqEntryDate: String,
        @Field("reqDescription") reqDescription: String,
        @Field("reqTypeCd") reqTypeCd: Int?, @Field("reqDeptCds") reqDeptCds: String,
        @Field("followUpDeptCds") followUpDeptCds: String,
        @Field("priority") priority: String,
        @Field("deliveryDate") deliveryDate: String,
        @Field("executiveCd") executiveCd: Int?,
        @Field("clientCd") clientCd: Int?,
        @Field("managerCd") managerCd: Int?,
        @Field("reqStatus") reqStatus: Int?,
        @Field("remark") remark: String,
        @Field("updatedStatus") updatedStatus: String,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String,
        @Field("appName") appName: String,
        @Field("strSMMReqTaskFlag") strSMMReqTaskFlag: String,
        @Field("strSMMReqTaskType") strSMMReqTaskType: String,
        @Field("strSMMReqTaskLoc") strSMMReqTaskLoc: String,
        @Field("tableName") tableName: String
    ): Call<Result>


    @FormUrlEncoded
    @POST("saveTaskAssignEntryCompleted")
    fun uploadTaskAssignEntryCompletedRecord(
        @Field("taskAssignCd") taskAssignCd: Int?,
        @Field("completed") completed: Int?,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String,
        @Field("appName") appName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveTaskAssignEntry")
    fun uploadTaskAssignEntryRecord(
        @Field("taskAssignCd") taskAssignCd: Int?,
        @Field("reqEntryCd") reqEntryCd: Int?,
        @Field("taskAssignDate") taskAssignDate: String,
        @Field("officeTaskCd") officeTaskCd: Int?,
        @Field("taskAssignType") taskAssignType: String,
        @Field("toExecutiveCd") toExecutiveCd: Int?,
        @Field("toExecutiveCds") toExecutiveCds: String,
        @Field("toDepartmentCd") toDepartmentCd: Int?,
        @Field("taskAssignDesc") taskAssignDesc: String,
        @Field("priority") priority: String,
        @Field("executiveCd") executiveCd: Int?,
        @Field("completed") completed: Int?,
        @Field("taskFlag") taskFlag: Int?,
        @Field("taskAssignStatusCd") taskAssignStatusCd: Int?,
        @Field("hours") hours: String,
        @Field("remark") remark: String,
        @Field("updatedStatus") updatedStatus: String,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("saveTaskAssignedFollowUpEntry")
    fun uploadTaskAssignedFollowUpEntryRecord(
        @Field("taskAssignFollowUpCd") taskAssignFollowUpCd: Int?,
        @Field("taskAssignDetailCd") taskAssignDetailCd: Int?,
        @Field("taskAssignStatusCd") taskAssignStatusCd: Int?,
        @Field("taskFollowUpDate") taskFollowUpDate: String,
        @Field("taskFollowUpDesc") taskFollowUpDesc: String,
        @Field("files") files: String,
        @Field("executiveCd") executiveCd: Int?, @Field("hours") hours: String,
        @Field("editFlag") editFlag: Int?,
        @Field("updatedStatus") updatedStatus: String,
        @Field("updatedByUser") updatedByUser: String,
        @Field("updatedDate") updatedDate: String,
        @Field("taskAssignCd") taskAssignCd: Int?,
        @Field("taskAssignDesc") taskAssignDesc: String,
        @Field("appName") appName: String, @Field("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("requirementDetailByCd")
    fun getRequirementDetailByCdFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") deptCd: Int?
    ): Call<RequirementDetailRes>

    @FormUrlEncoded
    @POST("requirementListDetail")
    fun getRequirementListDetail(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("deptCd") deptCd: String,
        @Field("reqStatus") reqStatus: Int?,
        @Field("filterColumn") filterColumn: String,
        @Field("filterColumnValue") filterColumnValue: String
    ): Call<RequirementListRes?>

    @FormUrlEncoded
    @POST("taskAssignByListDetail")
    fun getTaskAssignByListDetailFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") reqEntryCd: String,
        @Field("deptCd") deptCd: Int?,
        @Field("empCd") empCd: Int?,
        @Field("filterColumn") filterColumn: String,
        @Field("filterColumnValue") filterColumnValue: String
    ): Call<TaskAssignByReqDetailListRes>

    @FormUrlEncoded
    @POST("taskAssignedListDetail")
    fun getTaskAssignedListDetailFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") reqEntryCd: String,
        @Field("deptCd") deptCd: Int?,
        @Field("empCd") empCd: Int?,
        @Field("filterColumn") filterColumn: String,
        @Field("filterColumnValue") filterColumnValue: String
    ): Call<TaskAssignedListRes>

    @FormUrlEncoded
    @POST("taskAssignedListSummary")
    fun getTaskAssignedListSummaryFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") reqEntryCd: String,
        @Field("deptCd") deptCd: Int?,
        @Field("empCd") empCd: Int?,
        @Field("filterColumn") filterColumn: String,
        @Field("filterColumnValue") filterColumnValue: String
    ): Call<TaskAssignedReqSummaryListRes>

    @Multipart
    @POST("file_upload.php")
    fun uploadVoucherFile(
        @Part file: MultipartBody.Part,
        @Part("empCd") empCd: Int?,
        @Part("serverCd") serverCd: Int?,
        @Part("fileNo") fileNo: Int?,
        @Part("fileName") fileName: String,
        @Part("action") action: String,
        @Part("fileType") fileType: String,
        @Part("userName") userName: String?,
        @Part("appName") appName: String,
        @Part("tableName") tableName: String
    ): Call<Result>

    @Multipart
    @POST("file_upload.php")
    fun uploadProfileFile(
        @Part file: MultipartBody.Part,
        @Part("empCd") empCd: Int?,
        @Part("fileName") fileName: String,
        @Part("action") action: String,
        @Part("fileType") fileType: String,
        @Part("userName") userName: String,
        @Part("appName") appName: String,
        @Part("tableName") tableName: String
    ): Call<Result>

    @FormUrlEncoded
    @POST("reqTaskFollowUpDetailByCd")
    fun getReqTaskFollowUpListFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") reqEntryCd: Int?,
        @Field("taskAssignCd") taskAssignCd: String,
        @Field("shortCode") shortCode: String
    ): Call<ReqTaskFollowUpDetailListRes>


    @FormUrlEncoded
    @POST("taskFollowUpSummaryListDetail")
    fun getTaskFollowUpSummaryListDetailFromServer(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("userType") userType: String,
        @Field("reqEntryCd") reqEntryCd: Int?,
        @Field("deptCd") deptCd: Int?,
        @Field("shortCode") shortCode: String?,
        @Field("filterCondition") filterCondition: String?,
        @Field("filterConditionValue") filterConditionValue: String?,
        @Field("updatedDate") updatedDate: String?
    ): Call<TaskFollowUpSummaryListRes>

    @FormUrlEncoded
    @POST("clientListForSurveyVouchers")
    fun getSurveywiseforsitwmanagervoucher(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,

        @Field("strFromDate") strFromDate: String?,
        @Field("strToDate") strToDate: String?
    ): Call<SiteManagerSurveyResponse?>

    @FormUrlEncoded
    @POST("vouchersListByClientForSiteManager")
    fun getvoucherstatusforsitemanager(
        @Field("userName") userName: String?,
        @Field("appName") appName: String?,
        @Field("strFromDate") strFromDate: String?,
        @Field("strToDate") strToDate: String?,
        @Field("clientCd") clientCd: Int?
    ): Call<SiteManagerVoucherStatusResponse>

    @FormUrlEncoded
    @POST("requestOTP")
    fun requestOTP(
        @Field("mobile") mobile: String?,
        @Field("employeeCd") employeeCd: Int?,
        @Field("appName") appName: String?
    ): Call<Result?>
}
