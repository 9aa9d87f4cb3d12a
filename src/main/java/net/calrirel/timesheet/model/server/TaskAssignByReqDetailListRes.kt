/*
 * Top-level wrapper for the assigned-by response; its list stays null if taskAssignByReqDetailList
 * is absent.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaskAssignByReqDetailListRes : Serializable {

    @SerializedName("taskAssignByReqDetailList")
    val taskAssignByReqDetailList: List<TaskAssignByReqDetailListItem>? = null

}
