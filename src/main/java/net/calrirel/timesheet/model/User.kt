/*
 * Holds one user record whose annotated properties Gson maps to fixed JSON keys, alongside
 * unannotated properties that only the constructors fill. Each of the five constructors sets a
 * different subset of properties and leaves the rest at their declared defaults: 0, empty string
 * or null. Nothing is validated or derived. The constructors copy their arguments straight in,
 * except one that unwraps three nullable arguments.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("InstallationFlag")
    @Expose
    var installationFlag = 0

    @SerializedName("UserName")
    @Expose
    var userName = ""

    @SerializedName("UserPassword")
    @Expose
    var userPassword = ""

    @SerializedName("MobileNo")
    @Expose
    var mobileNo = ""

    @SerializedName("UserType")
    @Expose
    var userType = ""

    @SerializedName("Longitude")
    @Expose
    var longitude = ""

    @SerializedName("Latitude")
    @Expose
    var latitude = ""

    @SerializedName("AppVersion")
    @Expose
    var appVersion = ""

    @SerializedName("CreatedDate")
    @Expose
    var createdDate = ""

    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate = ""

    /**
     * This is separate from id below: the first and last constructors set _id, the two long ones
     * with id set id, and no constructor sets both.
     */
    var _id: Int? = 0

    @SerializedName("Employee_Cd")
    @Expose
    var employee_Cd = 0

    var profilePhoto: String? = null
    var updatedByUser: String? = null
    var id = 0

    @SerializedName("UserId")
    @Expose
    var userId = 0

    @SerializedName("Active")
    @Expose
    var active = 0

    @SerializedName("UserRights_Cd")
    @Expose
    var userRightsCd = 0

    var userFCMTokenId: String? = null
    var empName: String? = null
    var deptName: String? = null
    var mobileNo1: String? = null
    var mobileNo2: String? = null
    var email: String? = null
    var birthDate: String? = null
    var desgName: String? = null

    constructor(id: Int, empCd: Int, profilePhoto: String?, updatedByUser: String?) {
        _id = id
        employee_Cd = empCd
        this.profilePhoto = profilePhoto
        this.updatedByUser = updatedByUser
    }

    constructor(
        id: Int,
        userId: Int,
        userName: String,
        userPassword: String,
        mobileNo: String,
        userType: String,
        active: Int,
        employee_Cd: Int,
        longitude: String,
        latitude: String,
        userRightsCd: Int
    ) {
        this.id = id
        this.userId = userId
        this.userName = userName
        this.userPassword = userPassword
        this.mobileNo = mobileNo
        this.userType = userType
        this.active = active
        this.employee_Cd = employee_Cd
        this.longitude = longitude
        this.latitude = latitude
        this.userRightsCd = userRightsCd
    }

    /**
     * Sets only userId and the token; every other property keeps its default.
     */
    constructor(userId: Int, userFCMTokenId: String?) {
        this.userId = userId
        this.userFCMTokenId = userFCMTokenId
    }

    /**
     * Same as the constructor above but without id, which stays 0.
     */
    constructor(
        userId: Int,
        userName: String,
        userPassword: String,
        mobileNo: String,
        userType: String,
        active: Int,
        employee_Cd: Int,
        longitude: String,
        latitude: String,
        userRightsCd: Int
    ) {
        this.userId = userId
        this.userName = userName
        this.userPassword = userPassword
        this.mobileNo = mobileNo
        this.userType = userType
        this.active = active
        this.employee_Cd = employee_Cd
        this.longitude = longitude
        this.latitude = latitude
        this.userRightsCd = userRightsCd
    }

    constructor(
        mobileNo: String,
        empStatus: Int?,
        empCd: Int?,
        _id: Int?,
        empName: String?,
        deptName: String?,
        profilePhoto: String?,
        mobileNo1: String?,
        mobileNo2: String?,
        email: String?,
        birthDate: String?,
        updatedByUser: String?,
        desgName: String?
    ) {
        this.mobileNo = mobileNo
        // The !! operators throw NullPointerException when empStatus, empCd or _id is null, so
        // callers must pass all three; empStatus is stored in active.
        active = empStatus!!
        employee_Cd = empCd!!
        this._id = _id!!
        this.empName = empName
        this.deptName = deptName
        this.profilePhoto = profilePhoto
        this.mobileNo1 = mobileNo1
        this.mobileNo2 = mobileNo2
        this.email = email
        this.birthDate = birthDate
        this.updatedByUser = updatedByUser
        this.desgName = desgName
    }
}
