/*
 * Describes one user-rights entry whose annotated properties Gson maps to JSON keys such as
 * UserRights_Cd, while id has no annotation. The two constructors differ only in whether id is
 * supplied, and the second leaves it at 0.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserRightsMaster {
    var id = 0

    @SerializedName("UserRights_Cd")
    @Expose
    var userRightsCd = 0

    @SerializedName("UserRightsType")
    @Expose
    var userRightsType = ""

    @SerializedName("Remark")
    @Expose
    var remark = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate = ""

    constructor(
        id: Int,
        userRightsCd: Int,
        userRightsType: String,
        remark: String,
        updatedByUser: String,
        updatedDate: String
    ) {
        this.id = id
        this.userRightsCd = userRightsCd
        this.userRightsType = userRightsType
        this.remark = remark
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    /**
     * Leaves id at 0 while setting every other property from its argument.
     */
    constructor(
        userRightsCd: Int,
        userRightsType: String,
        remark: String,
        updatedByUser: String,
        updatedDate: String
    ) {
        this.userRightsCd = userRightsCd
        this.userRightsType = userRightsType
        this.remark = remark
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }
}
