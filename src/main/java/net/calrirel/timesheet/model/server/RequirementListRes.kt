/*
 * Gson fills this wrapper from the requirement list response; requirementList is var and stays
 * null if its key is missing.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequirementListRes : Serializable {
    @SerializedName("requirementList")
    var requirementList: List<RequirementListItem>? = null
}
