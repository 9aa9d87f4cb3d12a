/*
 * Holds the details of a single requirement, parsed by Gson from the requirementDetail object with
 * one property per JSON key. The properties are val, so Kotlin code only reads them, while Gson
 * sets them by reflection. A key that is absent keeps its default, but an explicit JSON null
 * overwrites it with null.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequirementDetail : Serializable {

    /**
     * Unlike the other codes, this defaults to null, so a missing status reads as null rather than
     * 0.
     */
    @SerializedName("Req_Status")
    val reqStatus: Int? = null

    @SerializedName("Client_Cd")
    val clientCd: Int? = 0

    @SerializedName("Req_EntryDate")
    val reqEntryDate: String? = ""

    @SerializedName("Executive_Cd")
    val executiveCd: Int? = 0

    @SerializedName("Priority")
    val priority: String? = ""

    @SerializedName("ManagerName")
    val managerName: String? = ""

    @SerializedName("Profile_Photo")
    val profilePhoto: String? = ""

    @SerializedName("FollowUp_Dept_Cds")
    val followUpDeptCds: String? = ""

    @SerializedName("DeliveryDate")
    val deliveryDate: String? = ""

    @SerializedName("Req_Entry_Cd")
    val reqEntryCd: Int? = 0

    @SerializedName("Req_Description")
    val reqDescription: String? = ""

    @SerializedName("ClientName")
    val clientName: String? = ""

    @SerializedName("Req_Type")
    val reqType: String? = ""

    @SerializedName("Manager_Cd")
    val managerCd: Int? = 0

    @SerializedName("Req_Type_Cd")
    val reqTypeCd: Int? = 0

    @SerializedName("Req_Dept_Cds")
    val reqDeptCds: String? = ""

    @SerializedName("EmployeeName")
    val employeeName: String? = ""

}
