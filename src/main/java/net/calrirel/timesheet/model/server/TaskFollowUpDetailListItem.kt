/*
 * Holds one detailed follow-up entry parsed by Gson from a server JSON object. Missing keys keep
 * the empty-string or zero initializer, and an explicit JSON null replaces it with null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskFollowUpDetailListItem(): Serializable {
    @SerializedName("Task_FollowUp_Desc")
    val taskFollowUpDesc: String? = ""

    @SerializedName("Executive_Cd")
    val executiveCd: Int? = 0

    /**
     * Hours and Files arrive as strings and are stored unparsed. Any numeric or list
     * interpretation has to happen where they are read, and an empty string is possible.
     */
    @SerializedName("Hours")
    val hours: String? = ""

    @SerializedName("UpdatedDate")
    val updatedDate: String? = ""

    @SerializedName("Task_Assign_Status")
    val taskAssignStatus: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("Files")
    val files: String? = ""

    @SerializedName("Task_FollowUp_Date")
    val taskFollowUpDate: String? = ""

    @SerializedName("Task_Assign_Status_Cd")
    val taskAssignStatusCd: Int? = 0

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    @SerializedName("Task_Assign_FollowUp_Cd")
    val taskAssignFollowUpCd: Int? = 0

    @SerializedName("Task_Assign_Status_Flag")
    val taskAssignStatusFlag: Int? = 0

    @SerializedName("Task_Assign_Color_Code")
    val taskAssignColorCode: String? = ""

    @SerializedName("SrNo")
    val srNo: Int? = 0
}
