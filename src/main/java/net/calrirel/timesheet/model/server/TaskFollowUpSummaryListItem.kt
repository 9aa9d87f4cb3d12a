/*
 * Holds one follow-up summary row parsed by Gson, with each field bound to its JSON key. Absent
 * keys keep their empty-string or zero initializer.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskFollowUpSummaryListItem(): Serializable {
    @SerializedName("ShortCode")
    val shortCode: String? = ""

    @SerializedName("Task_FollowUp_Desc")
    val taskFollowUpDesc: String? = ""

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("UpdatedDate")
    val updatedDate: String? = ""

    @SerializedName("Task_Assign_Status")
    val taskAssignStatus: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

    /**
     * RecordCount is read as a count supplied by the server, not computed here. It stays 0 when
     * missing and is null when the JSON sends null.
     */
    @SerializedName("RecordCount")
    val recordCount: Int? = 0

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0
}
