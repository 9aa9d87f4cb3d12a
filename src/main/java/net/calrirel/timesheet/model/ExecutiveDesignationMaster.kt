/*
 * Holds one executive designation row for Gson, with each exposed field bound to a JSON key; id is
 * not exposed and starts at 0.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExecutiveDesignationMaster constructor(@field:Expose
@field:SerializedName("Exe_des_Cd")
var exeDesCd: Int, @field:Expose
@field:SerializedName("Exec_Desg_Name")
var execDesgName: String, @field:Expose
@field:SerializedName("Remark")
var remark: String, @field:Expose
@field:SerializedName("Department_Cd")
var departmentCd: Int?, @field:Expose
@field:SerializedName("UpdatedByUser")
var updatedByUser: String, updatedDate: String) {

    var id: Int = 0
    @Expose
    @SerializedName("UpdatedDate")
    var updatedDate: String? = null
    /**
     * updatedDate arrives as a plain constructor parameter, so this block copies it into the
     * nullable exposed property of the same name.
     */
    init {
        this.updatedDate = updatedDate
    }

}
