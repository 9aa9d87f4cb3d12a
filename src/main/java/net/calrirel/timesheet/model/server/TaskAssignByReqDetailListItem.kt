/*
 * One requirement in the assigned-by response, parsed by Gson. It carries the requirement's client
 * and employee fields plus a nested list of the tasks assigned under it.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaskAssignByReqDetailListItem : Serializable {
    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("FilterCondition")
    val filterCondition: String? = ""

    @SerializedName("Req_EntryDate")
    val reqEntryDate: String? = ""

    @SerializedName("Executive_Cd")
    val executiveCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    /**
     * Defaults to null, unlike the 0 default on Req_Entry_Cd in TaskAssignByListItem.
     */
    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = null


    @SerializedName("Req_Type")
    val reqType: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    /**
     * Null when the key is absent; otherwise Gson builds one TaskAssignByListItem for each JSON
     * array entry.
     */
    @SerializedName("taskAssignByList")
    val taskAssignByList: List<TaskAssignByListItem>? = null


}
