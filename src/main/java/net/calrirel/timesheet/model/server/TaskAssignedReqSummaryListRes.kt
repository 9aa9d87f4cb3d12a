/*
 * Top-level response that Gson fills from the taskAssignedReqSummaryList array; the list is null
 * when that key is absent.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskAssignedReqSummaryListRes: Serializable {
    @SerializedName("taskAssignedReqSummaryList")
    var taskAssignedReqSummaryList: List<TaskAssignedReqSummaryListItem?>? = null
        private set
}
