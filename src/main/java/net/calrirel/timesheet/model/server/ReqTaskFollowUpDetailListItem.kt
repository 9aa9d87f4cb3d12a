/*
 * Gson fills this class with one task assignment from a requirement's follow-up response. Each
 * @SerializedName ties a JSON key to a property, and a nested list holds that task's follow-up
 * detail entries. A key missing from the JSON keeps the default shown, while an explicit JSON null
 * replaces it with null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReqTaskFollowUpDetailListItem : Serializable {
    @SerializedName("Task_Assign_Type")
    val taskAssignType: String? = ""

    @SerializedName("OfficeTask_Cd")
    val officeTaskCd: Int? = 0

    @SerializedName("Executive_Cd")
    val executiveCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("Task_Assign_Cd")
    val taskAssignCd: Int? = 0

    @SerializedName("Task_Assign_Date")
    val taskAssignDate: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("Task_Assign_Desc")
    val taskAssignDesc: String? = ""

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Task_Type")
    val taskType: String? = ""

    @SerializedName("Completed")
    val completed: Int? = 0

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    /**
     * This is null both when the key is absent and when it is sent as null, so null does not mean
     * an empty list.
     */
    @SerializedName("taskFollowUpDetailList")
    val taskFollowUpDetailList: List<TaskFollowUpDetailListItem>? = null

}
