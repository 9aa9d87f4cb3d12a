/*
 * One task assignment nested under a requirement in the assigned-by response, parsed by Gson key
 * by key. It has to stay Serializable, because TaskAssignByReqDetailListItem holds a list of it
 * and Java serialization of that parent writes every element.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaskAssignByListItem : Serializable {
    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("Task_Assign_Type")
    val taskAssignType: String? = ""

    @SerializedName("OfficeTask_Cd")
    val officeTaskCd: Int? = 0

    @SerializedName("FilterCondition")
    val filterCondition: String? = ""

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("Task_Assign_Cd")
    val taskAssignCd: Int? = 0

    @SerializedName("Task_Assign_Date")
    val taskAssignDate: String? = ""

    @SerializedName("Task_Assign_Desc")
    val taskAssignDesc: String? = ""

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Task_Type")
    val taskType: String? = ""

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    /**
     * Held as one raw string; nothing in this class splits it into separate codes.
     */
    @SerializedName("ToExecutive_Cds")
    val toExecutiveCds: String? = ""

    /**
     * Defaults to null, so an absent Completed key is not the same as a sent 0.
     */
    @SerializedName("Completed")
    val completed: Int? = null

}
