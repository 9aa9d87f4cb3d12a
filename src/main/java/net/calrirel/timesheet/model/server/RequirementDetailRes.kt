/*
 * Wrapper for the requirement detail response; requirementDetail stays null when the server leaves
 * that key out.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequirementDetailRes : Serializable {

    @SerializedName("requirementDetail")
    val requirementDetail: RequirementDetail? = null

}
