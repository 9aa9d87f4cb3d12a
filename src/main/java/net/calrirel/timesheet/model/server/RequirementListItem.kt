/*
 * One row of the requirement list as Gson parses it, with every key of RequirementDetail plus
 * Remark. Unlike that class, every property is var, so code can change a row after parsing. An
 * absent key keeps its default, but JSON null overwrites it.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequirementListItem : Serializable {

    /**
     * Defaults to null while the other codes default to 0, so a missing type code reads
     * differently from a missing client code.
     */
    @SerializedName("Req_Type_Cd")
    var reqTypeCd: Int? = null

    @SerializedName("Client_Cd")
    var clientCd: Int? = 0

    @SerializedName("Req_EntryDate")
    var reqEntryDate: String? = ""

    @SerializedName("Executive_Cd")
    var executiveCd: Int? = 0

    @SerializedName("Priority")
    var priority: String? = ""

    @SerializedName("ManagerName")
    var managerName: String? = ""

    @SerializedName("Profile_Photo")
    var profilePhoto: String? = ""

    @SerializedName("FollowUp_Dept_Cds")
    var followUpDeptCds: String? = ""

    @SerializedName("DeliveryDate")
    var deliveryDate: String? = ""

    @SerializedName("Req_Entry_Cd")
    var reqEntryCd: Int? = 0

    @SerializedName("Req_Description")
    var reqDescription: String? = ""

    @SerializedName("ClientName")
    var clientName: String? = ""

    @SerializedName("Req_Type")
    var reqType: String? = ""

    @SerializedName("Manager_Cd")
    var managerCd: Int? = 0

    @SerializedName("Req_Dept_Cds")
    var reqDeptCds: String? = ""

    @SerializedName("EmployeeName")
    var employeeName: String? = ""

    /**
     * Defaults to 0 here but to null in RequirementDetail, so the same missing status shows as 0
     * in a list row and as null in the detail.
     */
    @SerializedName("Req_Status")
    var reqStatus: Int? = 0

    @SerializedName("Remark")
    var remark: String? = ""

}
