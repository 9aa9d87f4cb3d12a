/*
 * Holds one task-assignment row that Gson parses from a server JSON object, with each property
 * bound to its JSON key through @SerializedName. Gson calls the implicit no-argument constructor,
 * so a key missing from the JSON keeps the initializer default of an empty string or zero. An
 * explicit JSON null overwrites that default with null, which is why every property stays
 * nullable. Instances arrive as elements of
 * TaskAssignedReqSummaryListItem.taskAssignedReqDetailList.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Must stay Serializable because it is nested inside the Serializable
 * TaskAssignedReqSummaryListItem, and Java serialization of the parent fails on any element that
 * is not serializable.
 */
class TaskAssignedReqDetailListItem: Serializable {
    /**
     * These are vals with no setter, yet Gson writes their backing fields by reflection, so they
     * are read-only only to Kotlin callers.
     */
    @SerializedName("Task_Assign_Type")
    val taskAssignType: String? = ""

    @SerializedName("Task_Assign_Color_Code")
    val taskAssignColorCode: String? = ""

    @SerializedName("Task_Assign_Cd")
    val taskAssignCd: Int? = 0

    @SerializedName("By_Executive_Cd")
    val byExecutiveCd: Int? = 0

    @SerializedName("SrNo")
    val srNo: Int? = 0

    @SerializedName("Task_Assign_Date")
    val taskAssignDate: String? = ""

    @SerializedName("By_EmployeeName")
    val byEmployeeName: String? = ""

    @SerializedName("To_EmployeeName")
    val toEmployeeName: String? = ""

    @SerializedName("Task_Assign_Status_Flag")
    val taskAssignStatusFlag: Int? = 0

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("Task_Type")
    val taskType: String? = ""

    @SerializedName("To_Executive_Cd")
    val toExecutiveCd: Int? = 0

    @SerializedName("To_Profile_Photo")
    val toProfilePhoto: String? = ""

    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("OfficeTask_Cd")
    val officeTaskCd: Int? = 0

    @SerializedName("FilterCondition")
    val filterCondition: String? = ""

    @SerializedName("Task_Assign_Detail_Cd")
    val taskAssignDetailCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("By_Profile_Photo")
    val byProfilePhoto: String? = ""

    @SerializedName("Task_Assign_Desc")
    val taskAssignDesc: String? = ""

    @SerializedName("Task_Assign_Status_Cd")
    val taskAssignStatusCd: Int? = 0

    @SerializedName("Completed")
    val completed: Int? = 0

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("Task_Flag")
    val taskFlag: Int? = 0

    @SerializedName("Task_Assign_Status")
    val taskAssignStatus: String? = ""
}
