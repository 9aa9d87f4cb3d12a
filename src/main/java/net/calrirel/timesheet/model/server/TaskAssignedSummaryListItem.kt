/*
 * Holds one assigned-task row parsed by Gson. It shares most keys with
 * TaskAssignedReqDetailListItem, but it has no Completed field and adds a nested follow-up list.
 * Missing keys keep the empty-string or zero initializer, and a JSON null overwrites it with null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskAssignedSummaryListItem: Serializable {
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

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("Task_Flag")
    val taskFlag: Int? = 0

    /**
     * Unlike the other string fields, this one defaults to null and has a private setter. A row
     * without Task_Assign_Status therefore reads as null rather than as an empty string, so
     * callers must handle null here.
     */
    @SerializedName("Task_Assign_Status")
    var taskAssignStatus: String? = null
        private set

    /**
     * Gson builds this from the nested taskFollowUpList array as TaskFollowUpListItem objects.
     * Those are Serializable, so the whole row can be serialized. The list is null when the key is
     * absent.
     */
    @SerializedName("taskFollowUpList")
    var taskFollowUpList: List<TaskFollowUpListItem?>? = null
        private set
}
