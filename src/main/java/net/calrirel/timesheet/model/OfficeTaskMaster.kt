/*
 * Holds one office task record that Gson reads from or writes to JSON. Each annotated property is
 * bound to the exact key named in its @SerializedName, and the constructor fills every serialized
 * field at once.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfficeTaskMaster {
    var id = 0

    @SerializedName("OfficeTask_Cd")
    @Expose
    var officeTaskCd: Int = 0

    @SerializedName("Task_Name")
    @Expose
    var taskName: String = ""

    @SerializedName("Remark")
    @Expose
    var remark: String = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String = ""

    @SerializedName("Updateddate")
    @Expose
    var updatedDate: String = ""

    @SerializedName("Department_Cd")
    @Expose
    var departmentCd: Int? = 0

    @SerializedName("Active")
    @Expose
    var active: Int? = 0

    constructor(
        officeTaskCd: Int,
        taskName: String,
        remark: String,
        updatedByUser: String,
        updatedDate: String,
        departmentCd: Int?,
        active: Int?
    ) {
        this.officeTaskCd = officeTaskCd
        this.taskName = taskName
        this.remark = remark
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.departmentCd = departmentCd
        this.active = active
    }
}
