/*
 * Represents a task assignment record exchanged as JSON through Gson, with each nullable property
 * tied to a server key by @SerializedName. There are two construction paths: the full constructor
 * sets all nineteen fields, while the four-argument one fills only the code, the completion value,
 * the updating user and the date. Gson bypasses both constructors because neither takes no
 * arguments, so a field whose key is absent from the JSON starts as null rather than 0 or "".
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TaskAssignMaster {
    @SerializedName("Task_Assign_Cd")
    @Expose
    var taskAssignCd: Int? = 0

    @SerializedName("Req_Entry_Cd")
    @Expose
    var reqEntryCd: Int? = 0

    @SerializedName("Task_Assign_Date")
    @Expose
    var taskAssignDate: String? = ""

    @SerializedName("OfficeTask_Cd")
    @Expose
    var officeTaskCd: Int? = 0

    @SerializedName("Task_Assign_Type")
    @Expose
    var taskAssignType: String? = ""

    @SerializedName("ToExecutive_Cd")
    @Expose
    var toExecutiveCd: Int? = 0

    /**
     * This is a separate String key alongside toExecutiveCd, and this class does nothing to keep
     * the two consistent, so code that sets one has to set the other itself.
     */
    @SerializedName("ToExecutive_Cds")
    @Expose
    var toExecutiveCds: String? = ""

    @SerializedName("ToDepartment_Cd")
    @Expose
    var toDepartmentCd: Int? = 0

    @SerializedName("Task_Assign_Desc")
    @Expose
    var taskAssignDesc: String? = ""

    @SerializedName("Priority")
    @Expose
    var priority: String? = ""

    @SerializedName("Executive_Cd")
    @Expose
    var executiveCd: Int? = 0

    @SerializedName("Completed")
    @Expose
    var completed: Int? = 0

    @SerializedName("Task_Flag")
    @Expose
    var taskFlag: Int? = 0

    @SerializedName("Task_Assign_Status_Cd")
    @Expose
    var taskAssignStatusCd: Int? = 0

    /**
     * Hours is held as a String, so any arithmetic on it needs the caller to parse it first.
     */
    @SerializedName("Hours")
    @Expose
    var hours: String? = ""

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

    //        Constructor
    constructor(
        taskAssignCd: Int?,
        reqEntryCd: Int?,
        taskAssignDate: String?,
        officeTaskCd: Int?,
        taskAssignType: String?,
        toExecutiveCd: Int?,
        toExecutiveCds: String?,
        toDepartmentCd: Int?,
        taskAssignDesc: String?,
        priority: String?,
        executiveCd: Int?,
        completed: Int?,
        taskFlag: Int?,
        taskAssignStatusCd: Int?,
        hours: String?,
        remark: String?,
        updatedStatus: String?,
        updatedByUser: String?,
        updatedDate: String?
    ) {
        this.taskAssignCd = taskAssignCd
        this.reqEntryCd = reqEntryCd
        this.taskAssignDate = taskAssignDate
        this.officeTaskCd = officeTaskCd
        this.taskAssignType = taskAssignType
        this.toExecutiveCd = toExecutiveCd
        this.toExecutiveCds = toExecutiveCds
        this.toDepartmentCd = toDepartmentCd
        this.taskAssignDesc = taskAssignDesc
        this.priority = priority
        this.executiveCd = executiveCd
        this.completed = completed
        this.taskFlag = taskFlag
        this.taskAssignStatusCd = taskAssignStatusCd
        this.hours = hours
        this.remark = remark
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    /**
     * With no primary constructor, Kotlin runs the property initializers before this body. A call
     * such as (5, 1, user, date) therefore yields reqEntryCd = 0, taskAssignDesc = "" and the
     * other declared defaults, and only the four named fields carry the values passed in.
     */
    constructor(
        taskAssignCd: Int?,
        completed: Int?,
        updatedByUser: String?,
        updatedDate: String?
    ) {
        this.taskAssignCd = taskAssignCd
        this.completed = completed
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

}
