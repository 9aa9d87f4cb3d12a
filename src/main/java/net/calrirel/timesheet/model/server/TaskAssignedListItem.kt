/*
 * One entry of the task-assigned list as Gson parses it, carrying both sides of an assignment. The
 * By_ keys describe the assigning employee and the To_ keys the receiving one, alongside the task,
 * requirement and client fields. The properties are val and default to 0 or an empty string, and
 * an explicit JSON null replaces either with null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaskAssignedListItem : Serializable {

    @SerializedName("SrNo")
    val srNo: Int? = 0

    @SerializedName("Task_Assign_Type")
    val taskAssignType: String? = ""

    @SerializedName("Task_Flag")
    val taskFlag: Int? = 0

    @SerializedName("By_Executive_Cd")
    val byExecutiveCd: Int? = 0

    @SerializedName("OfficeTask_Cd")
    val officeTaskCd: Int? = 0

    @SerializedName("Task_Assign_Detail_Cd")
    val taskAssignDetailCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("Task_Assign_Color_Code")
    val taskAssignColorCode: String? = ""

    @SerializedName("By_EmployeeName")
    val byEmployeeName: String? = ""

    @SerializedName("By_Profile_Photo")
    val byProfilePhoto: String? = ""

    @SerializedName("Task_Assign_Date")
    val taskAssignDate: String? = ""

    @SerializedName("Task_Assign_Desc")
    val taskAssignDesc: String? = ""

    @SerializedName("Task_Type")
    val taskType: String? = ""

    /**
     * Status arrives as three separate keys (code, flag and text). Gson copies each one as sent,
     * so nothing here keeps them in agreement.
     */
    @SerializedName("Task_Assign_Status_Cd")
    val taskAssignStatusCd: Int? = 0

    @SerializedName("Task_Assign_Status_Flag")
    val taskAssignStatusFlag: Int? = 0

    @SerializedName("Task_Assign_Status")
    val taskAssignStatus: String? = ""

    @SerializedName("Task_Assign_Cd")
    val taskAssignCd: Int? = 0

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("ClientName")
    val clientName: String? = ""

    /**
     * This is a single Int, while ToExecutive_Cds below is a raw string. The two JSON names differ
     * only by an underscore and a suffix, so each annotation must match the server's key exactly.
     */
    @SerializedName("To_Executive_Cd")
    val toExecutiveCd: Int? = 0

    @SerializedName("ToExecutive_Cds")
    val toExecutiveCds: String? = ""

    @SerializedName("To_EmployeeName")
    val toEmployeeName: String? = ""

    @SerializedName("To_Profile_Photo")
    val toProfilePhoto: String? = ""

}
