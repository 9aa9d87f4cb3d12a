/*
 * Top-level response that Gson fills from the taskAssignedSummaryList array; the list is null if
 * that key is missing.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskAssignedSummaryListRes: Serializable {
    @SerializedName("taskAssignedSummaryList")
    var taskAssignedSummaryList: List<TaskAssignedSummaryListItem?>? = null
        private set
}
