/*
 * Top-level response that Gson fills from the taskFollowUpSummaryList array; the list is null when
 * the key is absent.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskFollowUpSummaryListRes: Serializable {
    @SerializedName("taskFollowUpSummaryList")
    var taskFollowUpSummaryList: List<TaskFollowUpSummaryListItem?>? = null
        private set
}
