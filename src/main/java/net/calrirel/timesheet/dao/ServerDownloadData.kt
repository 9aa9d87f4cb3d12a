/*
 * Builds one Retrofit client per instance and forwards every request method to the proxy generated
 * from RequestInterface. The init block runs first. It configures Gson, OkHttp and Retrofit and
 * stores the proxy in requestInterface. Each later method reads that field and returns the
 * interface's Call without running it. Callers must execute or enqueue the returned Call
 * themselves, and results come back as either the shared Result wrapper or a dedicated response
 * class. No state is shared between calls here beyond the proxy, so the methods can be called in
 * any order after construction.
 */
package net.calrirel.timesheet.dao

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import net.calrirel.timesheet.APIService.APIUrl
import net.calrirel.timesheet.APIService.RequestInterface
import net.calrirel.timesheet.model.Result
import net.calrirel.timesheet.model.server.ReqTaskFollowUpDetailListRes
import net.calrirel.timesheet.model.server.RequirementDetailRes
import net.calrirel.timesheet.model.server.RequirementListRes
import net.calrirel.timesheet.model.server.TaskAssignByReqDetailListRes
import net.calrirel.timesheet.model.server.TaskAssignedListRes
import net.calrirel.timesheet.model.server.TaskAssignedReqSummaryListRes
import net.calrirel.timesheet.model.server.TaskFollowUpSummaryListRes

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance builds its own OkHttpClient in init, so every new ServerDownloadData brings a
 * separate connection pool and dispatcher rather than reusing one.
 */
class ServerDownloadData(var context: Context?) {
    /**
     * The field is set once in init, so it is non-null right after construction. It is a public
     * var, though, and every wrapper reads it at call time with !!. Replacing it takes effect on
     * the next call, and setting it to null makes every wrapper throw NullPointerException.
     */
    var requestInterface: RequestInterface? = null

    init {
        // Lenient mode lets Gson accept non-strict JSON such as unquoted names or single-quoted
        // strings. Because this instance is handed to the converter, all response bodies are
        // parsed this way.
        val gson = GsonBuilder().setLenient().create()
        // Connect and read timeouts are both raised to 100 seconds. The write timeout is not set,
        // so OkHttp's default applies to uploads.
        val client = OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()
        // Endpoint paths in RequestInterface are resolved relative to APIUrl.BASE_URL. Retrofit
        // rejects a base URL whose path does not end in '/', so a bad value fails here during
        // construction.
        val retrofit = Retrofit.Builder().baseUrl(APIUrl.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build()
        // Retrofit checks an interface method's annotations when that method is first invoked, not
        // here. A mistake in one endpoint declaration therefore surfaces only when its wrapper
        // below is called.
        requestInterface = retrofit.create(RequestInterface::class.java)
    }

    /**
     * Nothing is sent until the caller runs the returned Call. A Call can be executed only once,
     * so a retry needs clone(). This variant takes a from/to date range; the two below narrow to a
     * single date and then to a single employee.
     */
    fun getDailyExpenseDetailsReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result?> {
        return requestInterface!!.getDailyExpenseDetailsReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getDailyExpenseDetailsReportByDateFromServer(userName: String?, appName: String?, date: String?): Call<Result> {
        return requestInterface!!.getDailyExpenseDetailsReportByDateFromServer(userName, appName, date)
    }

    /**
     * employeeCd is an Int? and is passed on as is, so a null reaches the interface method
     * unchanged.
     */
    fun getDailyExpenseDetailsReportByDateAndEmployeeCdFromServer(userName: String?, appName: String?, date: String?, employeeCd: Int?): Call<Result> {
        return requestInterface!!.getDailyExpenseDetailsReportByDateAndEmployeeCdFromServer(userName, appName, date, employeeCd)
    }

    /**
     * flag is forwarded as a plain String alongside the date range; its accepted values are
     * defined by the interface and server, not here.
     */
    fun getPaidUnpaidDailyExpenseDetailsReportFromServer(userName: String?, appName: String?, flag: String, strFromDate: String, strToDate: String): Call<Result?> {
        return requestInterface!!.getPaidUnpaidDailyExpenseDetailsReportFromServer(userName, appName, flag, strFromDate, strToDate)
    }

    /**
     * Starts a chain of task-entry reports in which each step adds one more key. This one takes
     * the date range, the next adds departmentCd, then the range becomes one assignDate, then
     * resourceCd and finally clientCd are added.
     */
    fun getTaskEntrySummaryByDeptWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getTaskEntrySummaryByDeptWiseReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getTaskEntryDetailByDeptDateWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String, departmentCd: Int): Call<Result?> {
        return requestInterface!!.getTaskEntryDetailByDeptDateWiseReportFromServer(userName, appName, strFromDate, strToDate, departmentCd)
    }

    /**
     * The date range is replaced by a single assignDate from this step onward.
     */
    fun getTaskEntryDetailByDeptDateEmpWiseReportFromServer(userName: String?, appName: String?, assignDate: String, departmentCd: Int): Call<Result?> {
        return requestInterface!!.getTaskEntryDetailByDeptDateEmpWiseReportFromServer(userName, appName, assignDate, departmentCd)
    }

    fun getTaskEntryDetailByDeptDateEmpClientWiseReportFromServer(userName: String?, appName: String?, assignDate: String, departmentCd: Int, resourceCd: Int): Call<Result> {
        return requestInterface!!.getTaskEntryDetailByDeptDateEmpClientWiseReportFromServer(userName, appName, assignDate, departmentCd, resourceCd)
    }

    fun getTaskEntryDetailByDeptDateEmpClientProjectWiseReportFromServer(userName: String?, appName: String?, assignDate: String, departmentCd: Int, resourceCd: Int, clientCd: Int): Call<Result?> {
        return requestInterface!!.getTaskEntryDetailByDeptDateEmpClientProjectWiseReportFromServer(userName, appName, assignDate, departmentCd, resourceCd, clientCd)
    }

    /**
     * Status reports come in two forms: a date range here and a single assignDate in the next
     * method.
     */
    fun getTaskEntryStatusDateReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getTaskEntryStatusDateReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getTaskEntryStatusByDateReportFromServer(userName: String?, appName: String?, assignDate: String): Call<Result> {
        return requestInterface!!.getTaskEntryStatusByDateReportFromServer(userName, appName, assignDate)
    }

    /**
     * A second task-entry chain keyed by client: range, then range plus clientCd, then one
     * assignDate plus clientCd, then resourceCd added as well.
     */
    fun getTaskEntrySummaryByClientWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getTaskEntrySummaryByClientWiseReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getTaskEntryDetailByClientDateWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String, clientCd: Int): Call<Result?> {
        return requestInterface!!.getTaskEntryDetailByClientDateWiseReportFromServer(userName, appName, strFromDate, strToDate, clientCd)
    }

    fun getTaskEntryDetailByClientDateEmpWiseReportFromServer(userName: String?, appName: String?, assignDate: String, clientCd: Int): Call<Result> {
        return requestInterface!!.getTaskEntryDetailByClientDateEmpWiseReportFromServer(userName, appName, assignDate, clientCd)
    }

    fun getTaskEntryDetailByClientDateEmpProjectWiseReportFromServer(userName: String?, appName: String?, assignDate: String, clientCd: Int, resourceCd: Int): Call<Result> {
        return requestInterface!!.getTaskEntryDetailByClientDateEmpProjectWiseReportFromServer(userName, appName, assignDate, clientCd, resourceCd)
    }

    /**
     * Voucher summaries follow a summary-then-detail pattern. A summary over the range is paired
     * with a method that adds one code (executiveCd, deptCd or clientCd) for the same range.
     */
    fun getVoucherSummaryByExecutiveWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getVoucherSummaryByExecutiveWiseReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getVoucherReportSummaryByExecutiveCdAndGroupByDates(userName: String?, appName: String?, strFromDate: String, strToDate: String, executiveCd: Int): Call<Result> {
        return requestInterface!!.getVoucherReportSummaryByExecutiveCdAndGroupByDates(userName, appName, strFromDate, strToDate, executiveCd)
    }

    fun getVoucherSummaryByDeptWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getVoucherSummaryByDeptWiseReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getVoucherReportSummaryByDeptCdAndGroupByDates(userName: String?, appName: String?, strFromDate: String, strToDate: String, deptCd: Int): Call<Result> {
        return requestInterface!!.getVoucherReportSummaryByDeptCdAndGroupByDates(userName, appName, strFromDate, strToDate, deptCd)
    }

    fun getVoucherSummaryByClientWiseReportFromServer(userName: String?, appName: String?, strFromDate: String, strToDate: String): Call<Result> {
        return requestInterface!!.getVoucherSummaryByClientWiseReportFromServer(userName, appName, strFromDate, strToDate)
    }

    fun getClientwiseVoucherReportByStartDateEndDate(userName: String?, appName: String?, strFromDate: String, strToDate: String, clientCd: Int): Call<Result> {
        return requestInterface!!.getClientwiseVoucherReportByStartDateEndDate(userName, appName, strFromDate, strToDate, clientCd)
    }

    /**
     * mobile and password are forwarded unchanged. How they travel (query, form field or body) is
     * decided by the annotations on RequestInterface.authenticateUser.
     */
    fun authenticateUser(mobile: String?, password: String?, appName: String?): Call<Result> {
        return requestInterface!!.authenticateUser(mobile, password, appName)
    }

    /**
     * Unlike the user lookups below, employeeCd is a non-null Int here, so callers must supply a
     * value.
     */
    fun requestOTP(mobile: String?, employeeCd: Int, appName: String?): Call<Result?> {
        return requestInterface!!.requestOTP(mobile, employeeCd, appName)
    }

    fun getAppVersionDetailData(userName: String?, appName: String?, userId: Int?): Call<Result> {
        return requestInterface!!.getAppVersionDetailData(userName, appName, userId)
    }

    fun getUserDetailData(userName: String?, appName: String?, userId: Int?): Call<Result> {
        return requestInterface!!.getUserDetailData(userName, appName, userId)
    }

    /**
     * The wrapper name differs from the interface method it calls, getUserRightsMaster; the same
     * applies to the other master-data wrappers below. Search for the interface name when tracing
     * the endpoint.
     */
    fun getUserRightsMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getUserRightsMaster(userName, appName, updatedDate)
    }

    fun getClientMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getClientMaster(userName, appName, updatedDate)
    }

    /**
     * Builds exactly the same request as getDailyExpenseDetailsData below, since both forward the
     * same three arguments to getDailyExpenseDetails.
     */
    fun getDailyExpenseDetailsDataFromServer(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getDailyExpenseDetails(userName, appName, updatedDate)
    }

    fun getDailyExpenseDetailsData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getDailyExpenseDetails(userName, appName, updatedDate)
    }

    /**
     * The ByEmployeeCd and ByManagerCd variants add one non-null code to the plain updatedDate
     * request. The same pattern repeats for the project-assigning screen and its count endpoints.
     */
    fun getDailyExpenseDetailsDataByEmployeeCd(userName: String?, appName: String?, updatedDate: String?, employeeCd: Int): Call<Result> {
        return requestInterface!!.getDailyExpenseDetailsByEmployeeCd(userName, appName, updatedDate, employeeCd)
    }

    fun getDailyExpenseDetailsDataByManagerCd(userName: String?, appName: String?, updatedDate: String?, managerCd: Int): Call<Result> {
        return requestInterface!!.getDailyExpenseDetailsByManagerCd(userName, appName, updatedDate, managerCd)
    }

    /**
     * updatedDate is passed through as a String with no formatting or validation here. Its
     * expected format is whatever the interface and server use, and the same holds for every
     * master-data method down to getTaskAssignStatusMasterData.
     */
    fun getDepartmentMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getDepartmentMaster(userName, appName, updatedDate)
    }

    fun getElectionMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getElectionMaster(userName, appName, updatedDate)
    }

    fun getEmployeeMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getEmployeeMaster(userName, appName, updatedDate)
    }

    fun getExecutiveDesignationMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getExecutiveDesignationMaster(userName, appName, updatedDate)
    }

    fun getExecutiveMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getExecutiveMaster(userName, appName, updatedDate)
    }

    fun getExpenseCategoryMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getExpenseCategoryMaster(userName, appName, updatedDate)
    }

    fun getOfficeTaskMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getOfficeTaskMaster(userName, appName, updatedDate)
    }

    fun getProjectAssigningScreenData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getProjectAssigningScreen(userName, appName, updatedDate)
    }

    fun getProjectAssigningScreenDataByEmployeeCd(userName: String?, appName: String?, updatedDate: String?, employeeCd: Int): Call<Result> {
        return requestInterface!!.getProjectAssigningScreenByEmployeeCd(userName, appName, updatedDate, employeeCd)
    }

    fun getProjectAssigningScreenDataByManagerCd(userName: String?, appName: String?, updatedDate: String?, managerCd: Int): Call<Result> {
        return requestInterface!!.getProjectAssigningScreenByManagerCd(userName, appName, updatedDate, managerCd)
    }

    /**
     * The Count variants mirror the three project-assigning-screen methods above with identical
     * arguments; only the endpoint differs.
     */
    fun getProjectAssigningScreenCountData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getProjectAssigningScreenCount(userName, appName, updatedDate)
    }

    fun getProjectAssigningScreenCountDataByEmployeeCd(userName: String?, appName: String?, updatedDate: String?, employeeCd: Int): Call<Result> {
        return requestInterface!!.getProjectAssigningScreenCountByEmployeeCd(userName, appName, updatedDate, employeeCd)
    }

    fun getProjectAssigningScreenCountDataByManagerCd(userName: String?, appName: String?, updatedDate: String?, managerCd: Int): Call<Result> {
        return requestInterface!!.getProjectAssigningScreenCountByManagerCd(userName, appName, updatedDate, managerCd)
    }

    fun getProjectMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getProjectMaster(userName, appName, updatedDate)
    }

    fun getVehicleMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getVehicleMaster(userName, appName, updatedDate)
    }

    fun getRequirementTypeMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getRequirementTypeMaster(userName, appName, updatedDate)
    }

    fun getTaskAssignStatusMasterData(userName: String?, appName: String?, updatedDate: String?): Call<Result> {
        return requestInterface!!.getTaskAssignStatusMaster(userName, appName, updatedDate)
    }

    /**
     * Unlike the other wrappers, all three parameters are non-null Strings, so callers holding
     * nullable values must resolve them before calling.
     */
    fun getUsersData(userName: String, appName: String, updatedDate: String): Call<Result> {
        return requestInterface!!.getUsers(userName, appName, updatedDate)
    }

    /**
     * From here on, responses are typed with dedicated classes instead of Result. The Gson
     * converter maps the body directly onto RequirementDetailRes and the classes that follow.
     */
    fun getRequirementDetailByCdFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: Int): Call<RequirementDetailRes> {
        return requestInterface!!.getRequirementDetailByCdFromServer(userName, appName, userType, reqEntryCd)
    }

    /**
     * deptCd is a String here, while the task methods below take deptCd as Int. The
     * filterColumn/filterColumnValue pair is forwarded as a name and value and is not checked
     * here.
     */
    fun getRequirementListDetailFromServer(userName: String?, appName: String?, userType: String, deptCd: String, reqStatus: Int, filterColumn: String, filterColumnValue: String): Call<RequirementListRes?> {
        return requestInterface!!.getRequirementListDetail(userName, appName, userType, deptCd, reqStatus, filterColumn, filterColumnValue)
    }

    /**
     * Takes the same eight parameters as getTaskAssignByListDetailFromServer and
     * getTaskAssignedListSummaryFromServer. The three differ only in endpoint and response class,
     * so swapping one for another still compiles but yields a different type.
     */
    fun getTaskAssignedListDetailFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: String, deptCd: Int, empCd: Int, filterColumn: String, filterColumnValue: String): Call<TaskAssignedListRes> {
        return requestInterface!!.getTaskAssignedListDetailFromServer(userName, appName, userType, reqEntryCd, deptCd, empCd, filterColumn, filterColumnValue)
    }

    fun getTaskAssignByListDetailFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: String, deptCd: Int, empCd: Int, filterColumn: String, filterColumnValue: String): Call<TaskAssignByReqDetailListRes> {
        return requestInterface!!.getTaskAssignByListDetailFromServer(userName, appName, userType, reqEntryCd, deptCd, empCd, filterColumn, filterColumnValue)
    }

    /**
     * This is the only list method that also takes updatedDate, and here reqEntryCd is an Int
     * rather than the String used by the task-assigned lists.
     */
    fun getTaskFollowUpSummaryListDetailFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: Int, deptCd: Int, shortCode: String, filterCondition: String, filterConditionValue: String, updatedDate: String): Call<TaskFollowUpSummaryListRes> {
        return requestInterface!!.getTaskFollowUpSummaryListDetailFromServer(userName, appName, userType, reqEntryCd, deptCd, shortCode, filterCondition, filterConditionValue, updatedDate)
    }

    fun getTaskAssignedListSummaryFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: String, deptCd: Int, empCd: Int, filterColumn: String, filterColumnValue: String): Call<TaskAssignedReqSummaryListRes> {
        return requestInterface!!.getTaskAssignedListSummaryFromServer(userName, appName, userType, reqEntryCd, deptCd, empCd, filterColumn, filterColumnValue)
    }

    /**
     * reqEntryCd is an Int and taskAssignCd is a String, and both are forwarded with shortCode
     * unchanged. The response is a ReqTaskFollowUpDetailListRes parsed by the lenient Gson
     * converter.
     */
    fun getReqTaskFollowUpListFromServer(userName: String?, appName: String?, userType: String, reqEntryCd: Int, taskAssignCd: String, shortCode: String): Call<ReqTaskFollowUpDetailListRes> {
        return requestInterface!!.getReqTaskFollowUpListFromServer(userName, appName, userType, reqEntryCd, taskAssignCd, shortCode)
    }
}
