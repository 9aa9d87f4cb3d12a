/*
 * Holds one request summary parsed by Gson. It carries the request's own fields plus the nested
 * JSON array of its task assignments, which Gson builds into TaskAssignedReqDetailListItem
 * objects. Missing keys keep empty-string or zero defaults.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskAssignedReqSummaryListItem: Serializable {
    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("FilterCondition")
    val filterCondition: String? = ""

    @SerializedName("Req_EntryDate")
    val reqEntryDate: String? = ""

    @SerializedName("DeliveryDate")
    val deliveryDate: String? = ""

    @SerializedName("UpdatedDate")
    val updatedDate: String? = ""

    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("Executive_Cd")
    val executiveCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("Req_Type")
    val reqType: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    /**
     * The private setter stops Kotlin code from reassigning the list, so only Gson fills it. It
     * stays null when the JSON has no such array, and individual elements may also be null.
     */
    @SerializedName("taskAssignedReqDetailList")
    var taskAssignedReqDetailList: List<TaskAssignedReqDetailListItem?>? = null
        private set

}
