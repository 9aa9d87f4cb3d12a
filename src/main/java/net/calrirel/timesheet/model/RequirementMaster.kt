/*
 * Describes a requirement entry exchanged through Gson, with every annotated property nullable so
 * that JSON nulls can be held. A short constructor carries only the entry code, the status and the
 * update stamp. The long constructor fills every field, including three unannotated flag, type and
 * location strings. The two department code fields are single strings, not collections.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequirementMaster {
    @SerializedName("Req_Entry_Cd")
    @Expose
    var reqEntryCd: Int? = 0

    @SerializedName("Req_EntryDate")
    @Expose
    var reqEntryDate: String? = ""

    @SerializedName("Req_Description")
    @Expose
    var reqDescription: String? = ""

    @SerializedName("Req_Type_Cd")
    @Expose
    var reqTypeCd: Int? = 0

    /**
     * This is held as one string even though the key names several codes, and nothing in this
     * class splits it.
     */
    @SerializedName("Req_Dept_Cds")
    @Expose
    var reqDeptCds: String? = ""

    @SerializedName("FollowUp_Dept_Cds")
    @Expose
    var followUpDeptCds: String? = ""

    @SerializedName("Priority")
    @Expose
    var priority: String? = ""

    @SerializedName("DeliveryDate")
    @Expose
    var deliveryDate: String? = ""

    @SerializedName("Executive_Cd")
    @Expose
    var executiveCd: Int? = 0

    @SerializedName("Client_Cd")
    @Expose
    var clientCd: Int? = 0

    @SerializedName("Manager_Cd")
    @Expose
    var managerCd: Int? = 0

    @SerializedName("Req_Status")
    @Expose
    var reqStatus: Int? = 0

    @SerializedName("Remark")
    @Expose
    var remark: String? = ""

    @SerializedName("UpdatedStatus")
    @Expose
    var updatedStatus: String? = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String? = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate: String? = ""

    var strSMMReqTaskFlag: String? = ""
    var strSMMReqTaskType: String? = ""
    var strSMMReqTaskLoc: String? = ""

    /**
     * Fields not passed here keep their initial values: the descriptive strings stay empty and
     * codes such as clientCd stay 0.
     */
    constructor(reqEntryCd: Int?, reqStatus: Int?, updatedByUser: String?, updatedDate: String?) {
        this.reqEntryCd = reqEntryCd
        this.reqStatus = reqStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    /**
     * Most parameters are non-null types even though the properties accept null, so a caller
     * holding nullable values must resolve them before calling.
     */
    constructor(
        reqEntryCd: Int,
        reqEntryDate: String,
        reqDescription: String,
        reqTypeCd: Int?,
        reqDeptCds: String,
        followUpDeptCds: String,
        priority: String,
        deliveryDate: String,
        executiveCd: Int?,
        clientCd: Int?,
        managerCd: Int?,
        reqStatus: Int?,
        remark: String,
        updatedStatus: String,
        updatedByUser: String,
        updatedDate: String,
        strSMMReqTaskFlag: String,
        strSMMReqTaskType: String,
        strSMMReqTaskLoc: String
    ) {
        this.reqEntryCd = reqEntryCd
        this.reqEntryDate = reqEntryDate
        this.reqDescription = reqDescription
        this.reqTypeCd = reqTypeCd
        this.reqDeptCds = reqDeptCds
        this.followUpDeptCds = followUpDeptCds
        this.priority = priority
        this.deliveryDate = deliveryDate
        this.executiveCd = executiveCd
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.reqStatus = reqStatus
        this.remark = remark
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.strSMMReqTaskFlag = strSMMReqTaskFlag
        this.strSMMReqTaskType = strSMMReqTaskType
        this.strSMMReqTaskLoc = strSMMReqTaskLoc
    }
}
