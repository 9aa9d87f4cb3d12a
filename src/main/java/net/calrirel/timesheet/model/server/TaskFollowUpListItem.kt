/*
 * Holds one compact follow-up entry that Gson builds as an element of
 * TaskAssignedSummaryListItem.taskFollowUpList. Absent keys keep "" or 0, and JSON null becomes
 * null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskFollowUpListItem(): Serializable {
    @SerializedName("Task_FollowUp_Desc")
    val taskFollowUpDesc: String? = ""

    @SerializedName("UpdatedDate")
    val updatedDate: String? = ""

    @SerializedName("Task_Assign_Status")
    val taskAssignStatus: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Task_Assign_Status_Flag")
    val taskAssignStatusFlag: Int? = 0
}
