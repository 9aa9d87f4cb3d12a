/*
 * Gson fills this wrapper from the top-level follow-up response; the list stays null if
 * reqTaskFollowUpDetailList is missing.
 */
package net.calrirel.timesheet.model.server

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReqTaskFollowUpDetailListRes : Serializable {

    @SerializedName("reqTaskFollowUpDetailList")
    val reqTaskFollowUpDetailList: List<ReqTaskFollowUpDetailListItem>? = null

}
