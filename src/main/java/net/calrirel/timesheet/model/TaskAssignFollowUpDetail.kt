/*
 * Holds one follow-up record attached to a task assignment as a Gson-mapped bean, with each
 * property bound to a fixed JSON key through @SerializedName and a single constructor that copies
 * all fourteen values in. The class has no no-argument constructor, so Gson creates instances
 * without running any constructor or property initializer. As a result, keys missing from the JSON
 * leave both Int? and String? fields null rather than 0 or an empty string.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TaskAssignFollowUpDetail {
    /**
     * The annotation value is the JSON key and must match the server's spelling exactly, including
     * case and underscores. Renaming the Kotlin property leaves the wire format unchanged, but
     * changing the annotation value does change it.
     */
    @SerializedName("Task_Assign_FollowUp_Cd")
    @Expose
    var taskAssignFollowUpCd: Int? = 0

    @SerializedName("Task_Assign_Detail_Cd")
    @Expose
    var taskAssignDetailCd: Int? = 0

    @SerializedName("Task_Assign_Status_Cd")
    @Expose
    var taskAssignStatusCd: Int? = 0

    @SerializedName("Task_FollowUp_Date")
    @Expose
    var taskFollowUpDate: String? = ""

    @SerializedName("Task_FollowUp_Desc")
    @Expose
    var taskFollowUpDesc: String? = ""

    @SerializedName("Files")
    @Expose
    var files: String? = ""

    @SerializedName("Executive_Cd")
    @Expose
    var executiveCd: Int? = 0

    @SerializedName("Hours")
    @Expose
    var hours: String? = ""

    @SerializedName("Edit_Flag")
    @Expose
    var editFlag: Int? = 0

    @SerializedName("UpdatedStatus")
    @Expose
    var updatedStatus: String? = ""

    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String? = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate: String? = ""

    @SerializedName("Task_Assign_Cd")
    @Expose
    var taskAssignCd: Int? = 0

    @SerializedName("Task_Assign_Desc")
    @Expose
    var taskAssignDesc: String? = ""

    //        Constructor
    constructor(
        taskAssignFollowUpCd: Int?,
        taskAssignDetailCd: Int?,
        taskAssignStatusCd: Int?,
        taskFollowUpDate: String?,
        taskFollowUpDesc: String?,
        files: String?,
        executiveCd: Int?,
        hours: String?,
        editFlag: Int?,
        updatedStatus: String?,
        updatedByUser: String?,
        updatedDate: String?,
        taskAssignCd: Int?,
        taskAssignDesc: String?
    ) {
        // Every parameter is nullable and is copied as is, so passing null replaces the 0 or ""
        // default. For example, taskFollowUpDesc = null leaves the field null, not empty.
        this.taskAssignFollowUpCd = taskAssignFollowUpCd
        this.taskAssignDetailCd = taskAssignDetailCd
        this.taskAssignStatusCd = taskAssignStatusCd
        this.taskFollowUpDate = taskFollowUpDate
        this.taskFollowUpDesc = taskFollowUpDesc
        this.files = files
        this.executiveCd = executiveCd
        this.hours = hours
        this.editFlag = editFlag
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.taskAssignCd = taskAssignCd
        this.taskAssignDesc = taskAssignDesc
    }
}
