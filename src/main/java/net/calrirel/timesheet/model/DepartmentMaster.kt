/*
 * Holds one department record, with Gson key mappings for the server fields plus a local id. The
 * explicit no-argument constructor lets an empty instance be created with the declared defaults.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DepartmentMaster {
    /**
     * Not annotated, so it has no JSON key mapping here. Only the three-argument constructor sets
     * it.
     */
    var id = 0

    @SerializedName(value = "Department_Cd")
    @Expose
    var departmentCd = 0

    @SerializedName(value = "DepartmentName")
    @Expose
    var departmentName: String? = ""

    @SerializedName(value = "Remarks")
    @Expose
    var remarks: String? = ""

    @SerializedName(value = "UpdatedByUser")
    @Expose
    var updatedByUser: String? = ""

    @SerializedName(value = "UpdatedDate")
    @Expose
    var updatedDate: String? = ""

    /**
     * Sets just id, code and name; remarks and the audit fields stay "".
     */
    constructor(id: Int, departmentCd : Int, departmentName : String?) {
        this.id = id
        this.departmentCd = departmentCd
        this.departmentName = departmentName
    }

    /**
     * Built from server-side values; id is left at 0.
     */
    constructor(
        departmentCd : Int,
        departmentName : String?,
        remarks : String?,
        updatedByUser : String?,
        updatedDate : String?
    ) {
        this.departmentCd= departmentCd
        this.departmentName= departmentName
        this.remarks= remarks
        this.updatedByUser= updatedByUser
        this.updatedDate= updatedDate
    }

    constructor()
}
