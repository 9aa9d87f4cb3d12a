/*
 * Represents a requirement type as a Gson-mapped record. Its three constructors differ in whether
 * the id, the remark and the update fields are supplied.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequirementTypeMaster {
    /**
     * This field is unannotated, so it is not tied to any JSON key, and only the first two
     * constructors set it.
     */
    var id = 0

    @SerializedName("Req_Type_Cd")
    @Expose
    var reqTypeCd: Int = 0

    @SerializedName("Req_Type")
    @Expose
    var reqType: String = ""

    @SerializedName("Remark")
    @Expose
    var remark: String = ""

    @SerializedName("UpdatedStatus")
    @Expose
    var updatedStatus: String = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate: String = ""

    /**
     * Only the id, code and name are set here, so the remark, status and update fields remain
     * empty strings.
     */
    constructor(id: Int, reqTypeCd: Int, reqType: String) {
        this.id = id
        this.reqTypeCd = reqTypeCd
        this.reqType = reqType
    }

    constructor(
        id: Int,
        reqTypeCd: Int,
        reqType: String,
        remark: String,
        updatedStatus: String,
        updatedByUser: String,
        updatedDate: String
    ) {
        this.id = id
        this.reqTypeCd = reqTypeCd
        this.reqType = reqType
        this.remark = remark
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    /**
     * This matches the full constructor without the id, which therefore stays 0.
     */
    constructor(
        reqTypeCd: Int,
        reqType: String,
        remark: String,
        updatedStatus: String,
        updatedByUser: String,
        updatedDate: String
    ) {
        this.reqTypeCd = reqTypeCd
        this.reqType = reqType
        this.remark = remark
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }
}
