/*
 * Holds one executive record as a flat Gson model in which every constructor parameter is an
 * exposed property bound to its own JSON key. Nothing is computed or checked. The first six
 * parameters (code, name, mobile number, designation, type and salary) are non-null, while the
 * rest accept null, so a caller must supply at least those six values.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so the spellings here must follow the JSON exactly: this
 * class uses "UpdateByUser" and "Birthdate", whereas the other models use "UpdatedByUser" and
 * "BirthDate".
 */
class ExecutiveMaster constructor(@field:Expose
@field:SerializedName("Executive_Cd")
var executiveCd: Int, @field:Expose
@field:SerializedName("ExecutiveName")
var executiveName: String, @field:Expose
@field:SerializedName("MobileNo")
var mobileNo: String, @field:Expose
@field:SerializedName("Designation")
var designation: String, @field:Expose
@field:SerializedName("ExeType")
var exeType: String, @field:Expose
@field:SerializedName("Salary")
var salary: String, @field:Expose
@field:SerializedName("PerHouseWithMB")
var perHouseWithMB: Int?, @field:Expose
@field:SerializedName("PerHouseWithoutMB")
var perHouseWithoutMB: Int?, @field:Expose
@field:SerializedName("JoiningDate")
var joiningDate: String?, @field:Expose
@field:SerializedName("LeavingDate")
var leavingDate: String?, @field:Expose
@field:SerializedName("UpdateByUser")
var updateByUser: String?, @field:Expose
@field:SerializedName("UpdatedDate")
var updatedDate: String?, @field:Expose
@field:SerializedName("MobileNo2")
var mobileNo2: String?, @field:Expose
@field:SerializedName("EmpStatus")
var empStatus: String?, @field:Expose
@field:SerializedName("Area")
var area: String?, @field:Expose
@field:SerializedName("Remark")
var remark: String?, @field:Expose
@field:SerializedName("SiteName")
var siteName: String?, @field:Expose
@field:SerializedName("Site_CD")
var siteCd: Int?, @field:Expose
@field:SerializedName("SurveyDate")
var surveyDate: String?, @field:Expose
@field:SerializedName("Email")
var email: String?, @field:Expose
@field:SerializedName("Grade")
var grade: String?, @field:Expose
@field:SerializedName("Attendance")
var attendance: String?, @field:Expose
@field:SerializedName("Address")
var address: String?, @field:Expose
@field:SerializedName("DownloadTime")
var downloadTime: String?, @field:Expose
@field:SerializedName("UpdatedStatus")
var updatedStatus: String?, @field:Expose
@field:SerializedName("Server_Executive_Cd")
var serverExecutiveCd: Int?, @field:Expose
@field:SerializedName("ElectionName")
var electionName: String?, @field:Expose
@field:SerializedName("UserName")
var userName: String?, @field:Expose
@field:SerializedName("Password")
var password: String?, @field:Expose
@field:SerializedName("Birthdate")
var birthDate: String?, @field:Expose
@field:SerializedName("Age")
var age: Int?, @field:Expose
@field:SerializedName("Designation_Cd")
var designationCd: Int?, @field:Expose
@field:SerializedName("Department_Cd")
var departmentCd: Int?) {

    // id lies outside the constructor and carries no @Expose, so it begins at 0 and a Gson
    // instance that requires @Expose ignores it.
    var id: Int = 0
}
