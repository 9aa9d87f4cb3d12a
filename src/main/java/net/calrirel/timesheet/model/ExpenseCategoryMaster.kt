/*
 * Holds one expense category row for Gson, with all seven constructor values exposed under fixed
 * JSON keys and declared non-null.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExpenseCategoryMaster(@field:Expose
@field:SerializedName("ExpCat_Cd")
var expCatCd: Int, @field:Expose
@field:SerializedName("ExpCatName")
var expCatName: String, @field:Expose
@field:SerializedName("Remark")
var remark: String, @field:Expose
@field:SerializedName("DownloadTime")
var downloadTime: String, @field:Expose
@field:SerializedName("UpdatedStatus")
var updatedStatus: String, @field:Expose
@field:SerializedName("UpdatedByUser")
var updatedByUser: String, @field:Expose
@field:SerializedName("UpdatedDate")
var updatedDate: String) {

    var id: Int = 0

}
