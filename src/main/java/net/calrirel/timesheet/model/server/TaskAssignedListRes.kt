/*
 * Gson fills this wrapper from the task-assigned response; taskAssignedList stays null when that
 * key is missing.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TaskAssignedListRes : Serializable {
    @SerializedName("taskAssignedList")
    val taskAssignedList: List<TaskAssignedListItem>? = null
}
