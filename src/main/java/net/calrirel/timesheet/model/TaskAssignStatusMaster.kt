/*
 * Describes one task-assignment status entry mapped to JSON keys through Gson annotations, plus a
 * local id field that has no annotation. The three-argument constructor sets only id, the status
 * code and the status text. The ten-argument constructor fills every annotated field and leaves id
 * at 0.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TaskAssignStatusMaster {
    /**
     * Unlike the other numeric fields, this one is a non-null Int, so a missing JSON key reads as
     * 0 and callers cannot tell it apart from an explicit 0.
     */
    @SerializedName("Task_Assign_Status_Cd")
    @Expose
    var taskAssignStatusCd = 0

    @SerializedName("Task_Assign_Status")
    @Expose
    var taskAssignStatus: String? = ""

    @SerializedName("Task_Assign_Status_Mar")
    @Expose
    var taskAssignStatusMar: String? = ""

    @SerializedName("Task_Assign_Color_Code")
    @Expose
    var taskAssignColorCode: String? = ""

    @SerializedName("Task_Assign_Status_Flag")
    @Expose
    var taskAssignStatusFlag: Int? = 0

    @SerializedName("SrNo")
    @Expose
    var srNo: Int? = 0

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

    var id = 0

    //        Constructor

    constructor(
        id: Int,
        taskAssignStatusCd: Int,
        taskAssignStatus: String?
    ) {
        this.id = id
        this.taskAssignStatusCd = taskAssignStatusCd
        this.taskAssignStatus = taskAssignStatus
    }

    constructor(
        taskAssignStatusCd: Int,
        taskAssignStatus: String?,
        taskAssignStatusMar: String?,
        taskAssignColorCode: String?,
        taskAssignStatusFlag: Int?,
        srNo: Int?,
        remark: String?,
        updatedStatus: String?,
        updatedByUser: String?,
        updatedDate: String?
    ) {
        this.taskAssignStatusCd = taskAssignStatusCd
        this.taskAssignStatus = taskAssignStatus
        this.taskAssignStatusMar = taskAssignStatusMar
        this.taskAssignColorCode = taskAssignColorCode
        this.taskAssignStatusFlag = taskAssignStatusFlag
        this.srNo = srNo
        this.remark = remark
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

}
