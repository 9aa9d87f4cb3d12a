/*
 * Holds one employee record that Gson maps to and from JSON, with each exposed field bound to a
 * fixed key such as "Employee_Cd". The primary constructor sets id, code and name. The three
 * secondary constructors delegate to it and then overwrite chosen fields, so any field a
 * constructor does not take keeps its initializer value: 0 for numbers and an empty string for
 * text.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmployeeMaster(var id: Int, @field:Expose
@field:SerializedName("Employee_Cd")
var employeeCd: Int, @field:Expose
@field:SerializedName("EmployeeName")
var employeeName: String) {
    /**
     * This class has no no-argument constructor, so Gson allocates it without running these
     * initializers; a key missing from the JSON then leaves the field null rather than 0 or an
     * empty string.
     */
    @Expose
    @SerializedName("Designation_Cd")
    var designationCd: Int? = 0

    @Expose
    @SerializedName("Salary")
    var salary: String? = ""

    @Expose
    @SerializedName("PerDayAllowance")
    var perDayAllowance: String? = ""

    @Expose
    @SerializedName("Emp_Level")
    var empLevel: String? = ""

    @Expose
    @SerializedName("IQ")
    var IQ: String? = ""

    @Expose
    @SerializedName("UpdatedByUser")
    var updatedByUser: String? = ""

    @Expose
    @SerializedName("UpdatedDate")
    var updatedDate: String? = ""

    @Expose
    @SerializedName("Department_Cd")
    var departmentCd: Int? = 0

    @Expose
    @SerializedName("DepartmentName")
    var departmentName: String? = ""

    @Expose
    @SerializedName("Profile_Photo")
    var profilePhoto: String? = ""

    @Expose
    @SerializedName("Mobile_No_1")
    var mobileNo1: String? = ""

    @Expose
    @SerializedName("Mobile_No_2")
    var mobileNo2: String? = ""

    @Expose
    @SerializedName("Email")
    var email: String? = ""

    @Expose
    @SerializedName("BirthDate")
    var birthDate: String? = ""

    @Expose
    @SerializedName("Active")
    var active: Int? = 0

    /**
     * Sets thirteen fields, while mobileNo1, mobileNo2, email, birthDate and active keep their
     * defaults; the first three assignments repeat what delegation already set.
     */
    constructor(id: Int, employeeCd: Int, employeeName: String, designationCd: Int?, salary: String?, perDayAllowance: String?, empLevel: String?, IQ: String?, updatedByUser: String?, updatedDate: String?, departmentCd: Int?, departmentName: String?, profilePhoto: String?) : this(id, employeeCd, employeeName) {
        this.id = id
        this.employeeCd = employeeCd
        this.employeeName = employeeName
        this.designationCd = designationCd
        this.salary = salary
        this.perDayAllowance = perDayAllowance
        this.empLevel = empLevel
        this.IQ = IQ
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.departmentCd = departmentCd
        this.departmentName = departmentName
        this.profilePhoto = profilePhoto
    }

    /**
     * Builds a photo update record: delegation makes employeeName an empty string, and every field
     * other than these five keeps its default.
     */
    constructor(id: Int, profilePhoto: String?, employeeCd: Int, updatedByUser: String?, updatedDate: String?) : this(id, employeeCd, "") {
        this.id = id
        this.profilePhoto = profilePhoto
        this.employeeCd = employeeCd
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    /**
     * Takes every exposed field but no id and passes 0 for it, so id stays 0 unless a caller sets
     * it later.
     */
    constructor(employeeCd: Int, employeeName: String, designationCd: Int?, salary: String?, perDayAllowance: String?, empLevel: String?, IQ: String?, updatedByUser: String?, updatedDate: String?, departmentCd: Int?, departmentName: String?, profilePhoto: String?, mobileNo1: String?, mobileNo2: String?, email: String?, birthDate: String?, active: Int?) : this(0, employeeCd, employeeName) {
        this.employeeCd = employeeCd
        this.employeeName = employeeName
        this.designationCd = designationCd
        this.salary = salary
        this.perDayAllowance = perDayAllowance
        this.empLevel = empLevel
        this.IQ = IQ
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.departmentCd = departmentCd
        this.departmentName = departmentName
        this.profilePhoto = profilePhoto
        this.mobileNo1 = mobileNo1
        this.mobileNo2 = mobileNo2
        this.email = email
        this.birthDate = birthDate
        this.active = active
    }
}
