/*
 * Holds one expense or voucher record, with employee, client, department and summary fields, as a
 * mutable Serializable bean that Gson maps to JSON through the @SerializedName keys. There is no
 * primary constructor, so each secondary constructor assigns its own subset of fields and leaves
 * the rest at their declared defaults. Which fields carry data therefore depends on the
 * constructor used. Several constructors share a parameter count and differ only in where an Int
 * or a String sits, so argument position and type pick the overload. Amounts, rates, kilometre
 * readings, coordinates and dates are strings, so callers parse them before doing arithmetic.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No constructor takes zero arguments, so Gson (without a registered InstanceCreator) allocates
 * instances without running any constructor or property initializer. On deserialization, fields
 * missing from the JSON therefore stay null or 0 rather than taking the declared defaults. No
 * serialVersionUID is declared, so Java serialization computes one from the class shape. Adding,
 * removing or retyping a field then makes earlier serialized instances unreadable.
 */
class DailyExpenseDetails : Serializable {
    @SerializedName("ExpDet_Cd")
    @Expose
    var expDetCd: Int = 0
    @SerializedName("ExpDate")
    @Expose
    var expDate: String? = ""
    /**
     * Nullable here, but several constructors accept it only as a non-null Int, while those taking
     * Int? can store null.
     */
    @SerializedName("Executive_Cd")
    @Expose
    var executiveCd: Int? = 0
    @SerializedName("Project_Cd")
    @Expose
    var projectCd: Int? = 0
    @SerializedName("ExpCat_Cd")
    @Expose
    var expCatCd: Int? = 0
    /**
     * Many constructors share this field: parameters named amount or expenseAmount are stored here
     * too. What it holds therefore depends on which constructor built the object, for example a
     * single voucher amount or the amount passed alongside empCount.
     */
    @SerializedName("ExpAmount")
    @Expose
    var expAmount: String? = ""
    @SerializedName("Remark1")
    @Expose
    var remark1: String? = ""
    @SerializedName("Remark2")
    @Expose
    var remark2: String? = ""
    @SerializedName("Remark3")
    @Expose
    var remark3: String? = ""
    @SerializedName("DownloadTime")
    @Expose
    var downloadTime: String? = ""
    @SerializedName("UpdatedStatus")
    @Expose
    var updatedStatus: String? = ""
    @SerializedName("UpdatedByUser")
    @Expose
    var updatedByUser: String? = ""
    @SerializedName("UpdatedDate")
    @Expose
    var updatedDate: String? = ""
    @SerializedName("OfficeTask_Cd")
    @Expose
    var officeTaskCd: Int? = 0
    @SerializedName("InTime")
    @Expose
    var inTime: String? = ""
    @SerializedName("OutTime")
    @Expose
    var outTime: String? = ""
    @SerializedName("TaskName")
    @Expose
    var taskName: String? = ""
    /**
     * Coordinates are strings, and the start and end pairs are set only by the long record
     * constructors.
     */
    @SerializedName("Start_Longitude")
    @Expose
    var startLongitude: String? = ""
    @SerializedName("Start_Latitude")
    @Expose
    var startLatitude: String? = ""
    @SerializedName("End_Longitude")
    @Expose
    var endLongitude: String? = ""
    @SerializedName("End_Latitude")
    @Expose
    var endLatitude: String? = ""
    /**
     * Kept apart from expAmount; the two short constructors that take vehicleRate set vehicleRate,
     * expAmount and voucherAmount together in one call.
     */
    @SerializedName("VoucherAmount")
    @Expose
    var voucherAmount: String? = ""
    @SerializedName("VehicleType_Cd")
    @Expose
    var vehicleTypeCd: Int? = 0
    @SerializedName("StartKM")
    @Expose
    var startKM: String? = ""
    @SerializedName("EndKM")
    @Expose
    var endKM: String? = ""
    @SerializedName("Image1")
    @Expose
    var image1: String? = ""
    /**
     * This field has no annotations, so an Expose-only Gson never reads or writes it, while
     * default Gson uses the key imageFlag1. Only the two constructors that also take downloadTime
     * set it, and the same holds for imageFlag2.
     */
    var imageFlag1: String? = ""
    @SerializedName("Image2")
    @Expose
    var image2: String? = ""
    var imageFlag2: String? = ""
    @SerializedName("Description")
    @Expose
    var description: String? = ""
    /**
     * Record constructors name these arguments either approveManager, approveAdmin and
     * approveDirector or approver1 to approver3. In both cases they are stored in that order as
     * approver1, approver2 and approver3.
     */
    @SerializedName("Approver1")
    @Expose
    var approver1: Int? = 0
    @SerializedName("Approver2")
    @Expose
    var approver2: Int? = 0
    @SerializedName("Approver3")
    @Expose
    var approver3: Int? = 0
    @SerializedName("VoucherStatus")
    @Expose
    var voucherStatus: Int? = 0
    @SerializedName("VehicleRate")
    @Expose
    var vehicleRate: String? = ""
    @SerializedName("Client_Cd")
    @Expose
    var clientCd: Int? = 0
    @SerializedName("Manager_Cd")
    @Expose
    var managerCd: Int? = 0
    /**
     * The value is an Int, so Gson expects a JSON number here; a JSON true or false fails to
     * parse.
     */
    @SerializedName("IsPrepaidCard")
    @Expose
    var prepaidCardFlag: Int? = 0

    @SerializedName("ClientCategory")
    var clientCategory: String? = ""
    @SerializedName("ClientName")
    var clientName: String? = ""
    /**
     * Set only by the second long record constructor and by the constructor that also takes
     * electionName and party.
     */
    var clientShortCode: String? = ""
    var managerName: String? = ""
    @SerializedName("Profile_Photo")
    var profilePhoto: String? = ""
    var exeDesgCd: Int = 0
    var exeDesgName: String? = ""
    /**
     * mobileNo and mobileNo1 are separate fields. mobileNo is set by the two long record
     * constructors and the election constructor, while mobileNo1 is set only by the constructor
     * that also takes exeDesgCd and paidAmount.
     */
    var mobileNo: String? = ""
    var mobileNo1: String? = ""
    @SerializedName("EmployeeName")
    var employeeName: String? = ""
    @SerializedName("DepartmentName")
    var departmentName: String? = ""

    @SerializedName("ProjectName")
    var projectName: String? = ""
    @SerializedName("ExpCatName")
    var expCatName: String? = ""
    @SerializedName("VehicleType")
    var vehicleType: String? = ""

    /**
     * Filled only by the two constructors that take paidAmount and unpaidAmount; nothing here
     * checks that they add up to expAmount.
     */
    var paidAmount: String? = ""
    var unpaidAmount: String? = ""
    /**
     * Has no annotation, so default Gson maps it under the key id. Constructors without an id
     * parameter leave it at 0.
     */
    var id: Int = 0

    var electionName: String? = ""
    var party: String? = ""

    var paidVouchers: String? = ""
    var totalVouchers: String? = ""
    @SerializedName("EmpCount")
    var empCount: Int = 0
    @SerializedName("Department_Cd")
    var deptCd: Int = 0

    /**
     * Gson builds each element as a DailyExpenseDetails from the declared type argument, so a
     * record can carry nested records of the same shape. No constructor assigns this field, so it
     * stays null unless it is deserialized or set directly.
     */
    @SerializedName("voucherDetailList")
    var voucherDetailList: List<DailyExpenseDetails>? = null

    /**
     * Builds a full record with employee profile details and updatedByUser, but leaves
     * clientCategory, clientShortCode and prepaidCardFlag at their defaults. Its code parameters
     * are non-null Ints, so a caller holding a nullable code must resolve it first.
     */
    constructor(id: Int, executiveCd: Int, expDetCd: Int, expDate: String?, projectCd: Int, projectName: String?, expCatCd: Int,
                expCatName: String?, expAmount: String?, remark1: String?, remark2: String?, remark3: String?, startLongitude: String?,
                startLatitude: String?, endLongitude: String?, endLatitude: String?, voucherAmount: String?,
                vehicleTypeCd: Int, vehicleType: String?, startKM: String?, endKM: String?, image1: String?,
                image2: String?, description: String?, approveManager: Int, approveAdmin: Int, approveDirector: Int,
                voucherStatus: Int, vehicleRate: String?, clientCd: Int, clientName: String?, managerCd: Int, managerName: String?,
                profilePhoto: String?, exeDesgCd: Int, exeDesgName: String?, mobileNo: String?, employeeName: String?,
                departmentName: String?, updatedByUser: String?) {
        this.id = id
        this.executiveCd = executiveCd
        this.expDetCd = expDetCd
        this.expDate = expDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.expCatCd = expCatCd
        this.expCatName = expCatName
        this.expAmount = expAmount
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
        this.startLongitude = startLongitude
        this.startLatitude = startLatitude
        this.endLongitude = endLongitude
        this.endLatitude = endLatitude
        this.voucherAmount = voucherAmount
        this.vehicleTypeCd = vehicleTypeCd
        this.vehicleType = vehicleType
        this.startKM = startKM
        this.endKM = endKM
        this.image1 = image1
        this.image2 = image2
        this.description = description
        this.approver1 = approveManager
        this.approver2 = approveAdmin
        this.approver3 = approveDirector
        this.voucherStatus = voucherStatus
        this.vehicleRate = vehicleRate
        this.clientCd = clientCd
        this.clientName = clientName
        this.managerCd = managerCd
        this.managerName = managerName
        this.profilePhoto = profilePhoto
        this.exeDesgCd = exeDesgCd
        this.exeDesgName = exeDesgName
        this.mobileNo = mobileNo
        this.employeeName = employeeName
        this.departmentName = departmentName
        this.updatedByUser = updatedByUser
    }

    /**
     * Like the previous constructor, but with two more parameters: it adds clientCategory,
     * clientShortCode and prepaidCardFlag and does not set updatedByUser. Note that
     * prepaidCardFlag sits between profilePhoto and exeDesgCd.
     */
    constructor(id: Int, executiveCd: Int, expDetCd: Int, expDate: String?, projectCd: Int, projectName: String?, expCatCd: Int,
                expCatName: String?, expAmount: String?, remark1: String?, remark2: String?, remark3: String?, startLongitude: String?,
                startLatitude: String?, endLongitude: String?, endLatitude: String?, voucherAmount: String?,
                vehicleTypeCd: Int, vehicleType: String?, startKM: String?, endKM: String?, image1: String?,
                image2: String?, description: String?, approveManager: Int, approveAdmin: Int, approveDirector: Int,
                voucherStatus: Int, vehicleRate: String?, clientCd: Int, clientName: String?, clientCategory: String?, clientShortCode: String?,
                managerCd: Int, managerName: String?, profilePhoto: String?, prepaidCardFlag: Int, exeDesgCd: Int,
                exeDesgName: String?, mobileNo: String?, employeeName: String?, departmentName: String?) {
        this.id = id
        this.executiveCd = executiveCd
        this.expDetCd = expDetCd
        this.expDate = expDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.expCatCd = expCatCd
        this.expCatName = expCatName
        this.expAmount = expAmount
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
        this.startLongitude = startLongitude
        this.startLatitude = startLatitude
        this.endLongitude = endLongitude
        this.endLatitude = endLatitude
        this.voucherAmount = voucherAmount
        this.vehicleTypeCd = vehicleTypeCd
        this.vehicleType = vehicleType
        this.startKM = startKM
        this.endKM = endKM
        this.image1 = image1
        this.image2 = image2
        this.description = description
        this.approver1 = approveManager
        this.approver2 = approveAdmin
        this.approver3 = approveDirector
        this.voucherStatus = voucherStatus
        this.vehicleRate = vehicleRate
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientCategory = clientCategory
        this.clientShortCode = clientShortCode
        this.managerCd = managerCd
        this.managerName = managerName
        this.profilePhoto = profilePhoto
        this.prepaidCardFlag = prepaidCardFlag
        this.exeDesgCd = exeDesgCd
        this.exeDesgName = exeDesgName
        this.mobileNo = mobileNo
        this.employeeName = employeeName
        this.departmentName = departmentName
    }

    /**
     * Takes nullable codes and, unlike the two constructors above, puts expDetCd before
     * executiveCd. Because both take Int values, moving a call between the forms without
     * reordering compiles and swaps the two codes. It sets clientCategory and prepaidCardFlag but
     * no employee profile fields.
     */
    constructor(id: Int, expDetCd: Int, expDate: String?, executiveCd: Int?, projectCd: Int?, projectName: String?, expCatCd: Int?,
                expCatName: String?, expAmount: String?, remark1: String?, remark2: String?, remark3: String?,
                startLongitude: String?, startLatitude: String?, endLongitude: String?, endLatitude: String?,
                voucherAmount: String?, vehicleTypeCd: Int?, vehicleType: String?, startKM: String?, endKM: String?,
                image1: String?, image2: String?, description: String?, approver1: Int?, approver2: Int?,
                approver3: Int?, voucherStatus: Int?, vehicleRate: String?, clientCd: Int?, clientName: String?,
                clientCategory: String?, prepaidCardFlag: Int?, managerCd: Int?, managerName: String?) {
        this.id = id
        this.expDetCd = expDetCd
        this.expDate = expDate
        this.executiveCd = executiveCd
        this.projectCd = projectCd
        this.projectName = projectName
        this.expCatCd = expCatCd
        this.expCatName = expCatName
        this.expAmount = expAmount
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
        this.startLongitude = startLongitude
        this.startLatitude = startLatitude
        this.endLongitude = endLongitude
        this.endLatitude = endLatitude
        this.voucherAmount = voucherAmount
        this.vehicleTypeCd = vehicleTypeCd
        this.vehicleType = vehicleType
        this.startKM = startKM
        this.endKM = endKM
        this.image1 = image1
        this.image2 = image2
        this.description = description
        this.approver1 = approver1
        this.approver2 = approver2
        this.approver3 = approver3
        this.voucherStatus = voucherStatus
        this.vehicleRate = vehicleRate
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientCategory = clientCategory
        this.prepaidCardFlag = prepaidCardFlag
        this.managerCd = managerCd
        this.managerName = managerName
    }

    /**
     * Sets downloadTime, the updated fields, officeTaskCd, the in and out times and the image
     * flags. It sets no display names such as projectName, expCatName, vehicleType, clientName or
     * managerName. Here prepaidCardFlag comes before clientCd and managerCd.
     */
    constructor(id: Int, expDetCd: Int, expDate: String?, executiveCd: Int?, projectCd: Int?, expCatCd: Int?,
                expAmount: String?, remark1: String?, remark2: String?, remark3: String?, downloadTime: String?,
                updatedStatus: String?, updatedByUser: String?, updatedDate: String?, officeTaskCd: Int?, inTime: String?, outTime: String?,
                taskName: String?, startLongitude: String?, startLatitude: String?, endLongitude: String?, endLatitude: String?,
                voucherAmount: String?, vehicleTypeCd: Int?, startKM: String?, endKM: String?, image1: String?, imageFlag1: String?,
                image2: String?, imageFlag2: String?, description: String?, approver1: Int?, approver2: Int?, approver3: Int?,
                voucherStatus: Int?, vehicleRate: String?, prepaidCardFlag: Int?, clientCd: Int?, managerCd: Int?) {

        this.id = id
        this.expDetCd = expDetCd
        this.expDate = expDate
        this.executiveCd = executiveCd
        this.projectCd = projectCd
        this.expCatCd = expCatCd
        this.expAmount = expAmount
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
        this.downloadTime = downloadTime
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.officeTaskCd = officeTaskCd
        this.inTime = inTime
        this.outTime = outTime
        this.taskName = taskName
        this.startLongitude = startLongitude
        this.startLatitude = startLatitude
        this.endLongitude = endLongitude
        this.endLatitude = endLatitude
        this.voucherAmount = voucherAmount
        this.vehicleTypeCd = vehicleTypeCd
        this.startKM = startKM
        this.endKM = endKM
        this.image1 = image1
        this.imageFlag1 = imageFlag1
        this.image2 = image2
        this.imageFlag2 = imageFlag2
        this.description = description
        this.approver1 = approver1
        this.approver2 = approver2
        this.approver3 = approver3
        this.voucherStatus = voucherStatus
        this.vehicleRate = vehicleRate
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.prepaidCardFlag = prepaidCardFlag
    }

    /**
     * Same fields as the previous constructor but without id, which stays 0, and with
     * prepaidCardFlag moved after managerCd. All three are Int?, so reusing the other
     * constructor's order compiles silently. For example, values 1, 12, 3 meant as
     * prepaidCardFlag, clientCd, managerCd land here as clientCd = 1, managerCd = 12 and
     * prepaidCardFlag = 3.
     */
    constructor(expDetCd: Int, expDate: String?, executiveCd: Int?, projectCd: Int?, expCatCd: Int?,
                expAmount: String?, remark1: String?, remark2: String?, remark3: String?, downloadTime: String?,
                updatedStatus: String?, updatedByUser: String?, updatedDate: String?, officeTaskCd: Int?, inTime: String?, outTime: String?,
                taskName: String?, startLongitude: String?, startLatitude: String?, endLongitude: String?, endLatitude: String?,
                voucherAmount: String?, vehicleTypeCd: Int?, startKM: String?, endKM: String?, image1: String?, imageFlag1: String?,
                image2: String?, imageFlag2: String?, description: String?, approver1: Int?, approver2: Int?, approver3: Int?,
                voucherStatus: Int?, vehicleRate: String?, clientCd: Int?, managerCd: Int?, prepaidCardFlag: Int?) {

        this.expDetCd = expDetCd
        this.expDate = expDate
        this.executiveCd = executiveCd
        this.projectCd = projectCd
        this.expCatCd = expCatCd
        this.expAmount = expAmount
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
        this.downloadTime = downloadTime
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
        this.officeTaskCd = officeTaskCd
        this.inTime = inTime
        this.outTime = outTime
        this.taskName = taskName
        this.startLongitude = startLongitude
        this.startLatitude = startLatitude
        this.endLongitude = endLongitude
        this.endLatitude = endLatitude
        this.voucherAmount = voucherAmount
        this.vehicleTypeCd = vehicleTypeCd
        this.startKM = startKM
        this.endKM = endKM
        this.image1 = image1
        this.imageFlag1 = imageFlag1
        this.image2 = image2
        this.imageFlag2 = imageFlag2
        this.description = description
        this.approver1 = approver1
        this.approver2 = approver2
        this.approver3 = approver3
        this.voucherStatus = voucherStatus
        this.vehicleRate = vehicleRate
        this.clientCd = clientCd
        this.managerCd = managerCd
        this.prepaidCardFlag = prepaidCardFlag
    }

    /**
     * Here updatedByUser precedes updatedStatus, as in the two vehicleRate constructors, but the
     * three approver overloads use the reverse order. All of these are String?, so a swap
     * compiles.
     */
    constructor(id: Int, voucherStatus: Int, remark1: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?) {
        this.id = id
        this.voucherStatus = voucherStatus
        this.remark1 = remark1
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
    }

    /**
     * The three five-argument approver overloads differ only in the position of the Int?, and that
     * position chooses which approver is set. For example, (7, 2, "S", "U", "D") reaches this one
     * and sets approver1 = 2. A call of (7, "S", 2, "U", "D") sets approver2 = 2, and (7, "S",
     * "U", 2, "D") sets approver3 = 2.
     */
    constructor(id: Int, approver1: Int?, updatedStatus: String?, updatedByUser: String?, updatedDate: String?) {
        this.id = id
        this.approver1 = approver1
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    constructor(id: Int, updatedStatus: String?, updatedByUser: String?, approver3: Int?, updatedDate: String?) {
        this.id = id
        this.updatedStatus = updatedStatus
        this.updatedByUser = updatedByUser
        this.approver3 = approver3
        this.updatedDate = updatedDate
    }

    constructor(id: Int, updatedStatus: String?, approver2: Int?, updatedByUser: String?, updatedDate: String?) {
        this.id = id
        this.updatedStatus = updatedStatus
        this.approver2 = approver2
        this.updatedByUser = updatedByUser
        this.updatedDate = updatedDate
    }

    constructor(id: Int, vehicleRate: String?, expAmount: String?, voucherAmount: String?, updatedByUser: String?, updatedStatus: String?, updatedDate: String?) {
        this.id = id
        this.vehicleRate = vehicleRate
        this.expAmount = expAmount
        this.voucherAmount = voucherAmount
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
    }

    /**
     * The same as the previous constructor plus remark1, which is placed before updatedByUser.
     */
    constructor(id: Int, vehicleRate: String?, expAmount: String?, voucherAmount: String?, remark1: String?,
                updatedByUser: String?, updatedStatus: String?, updatedDate: String?) {
        this.id = id
        this.vehicleRate = vehicleRate
        this.expAmount = expAmount
        this.voucherAmount = voucherAmount
        this.remark1 = remark1
        this.updatedByUser = updatedByUser
        this.updatedStatus = updatedStatus
        this.updatedDate = updatedDate
    }

    /**
     * Sets no id or codes; projectName and expCatName must be non-null here even though the fields
     * are nullable.
     */
    constructor(projectName: String, departmentName: String?, expCatName: String, expAmount: String?, voucherStatus: Int,
                description: String?, remark1: String?, remark2: String?, remark3: String?) {
        this.projectName = projectName
        this.departmentName = departmentName
        this.expCatName = expCatName
        this.expAmount = expAmount
        this.voucherStatus = voucherStatus
        this.description = description
        this.remark1 = remark1
        this.remark2 = remark2
        this.remark3 = remark3
    }

    /**
     * The amount argument goes to expAmount. Against the client form of the same length, argument
     * types decide the overload. For example, (1, 4, 9, "120", "Ops") has an Int third argument
     * and picks this one, while (1, 4, "C1", "120", 9) picks the one taking clientName.
     */
    constructor(id: Int, empCount: Int, deptCd: Int, amount: String, departmentName: String?) {
        this.id = id
        this.empCount = empCount
        this.deptCd = deptCd
        this.expAmount = amount
        this.departmentName = departmentName
    }

    /**
     * Here expDate, projectName and expCatName are non-null while the vehicle type arguments may
     * be null.
     */
    constructor(id: Int, executiveCd: Int, expDetCd: Int, expDate: String, projectCd: Int, projectName: String,
                expCatCd: Int, expCatName: String, expAmount: String?, description: String?,
                approveManager: Int, approveAdmin: Int, approveDirector: Int, vehicleTypeCd: Int?, vehicleType: String?) {
        this.id = id
        this.executiveCd = executiveCd
        this.expDetCd = expDetCd
        this.expDate = expDate
        this.projectCd = projectCd
        this.projectName = projectName
        this.expCatCd = expCatCd
        this.expCatName = expCatName
        this.expAmount = expAmount
        this.description = description
        this.approver1 = approveManager
        this.approver2 = approveAdmin
        this.approver3 = approveDirector
        this.vehicleTypeCd = vehicleTypeCd
        this.vehicleType = vehicleType
    }

    /**
     * Voucher counts stay strings; id and every code keep their defaults.
     */
    constructor(expDate: String?, expAmount: String?, paidVouchers: String?, totalVouchers: String?) {
        this.expDate = expDate
        this.expAmount = expAmount
        this.paidVouchers = paidVouchers
        this.totalVouchers = totalVouchers
    }

    /**
     * The amount comes first and executiveCd last, the reverse of the constructors that lead with
     * executiveCd.
     */
    constructor(expAmount: String?, employeeName: String?, executiveCd: Int) {
        this.executiveCd = executiveCd
        this.employeeName = employeeName
        this.expAmount = expAmount
    }

    constructor(executiveCd: Int, expDate: String?, expAmount: String?, employeeName: String?, profilePhoto: String?) {
        this.executiveCd = executiveCd
        this.expDate = expDate
        this.expAmount = expAmount
        this.employeeName = employeeName
        this.profilePhoto = profilePhoto
    }

    constructor(id: Int, expDate: String?, employeeName: String?, executiveCd: Int, expenseAmount: String?, clientCd: Int) {
        this.id = id
        this.expDate = expDate
        this.employeeName = employeeName
        this.executiveCd = executiveCd
        this.expAmount = expenseAmount
        this.clientCd = clientCd
    }

    /**
     * Sets mobileNo1 rather than mobileNo, and is one of the two constructors that fill paidAmount
     * and unpaidAmount.
     */
    constructor(executiveCd: Int, employeeName: String?, mobileNo1: String?, exeDesgCd: Int, exeDesgName: String?, departmentName: String?,
                profilePhoto: String?, expAmount: String?, paidAmount: String?, unpaidAmount: String?) {
        this.executiveCd = executiveCd
        this.employeeName = employeeName
        this.mobileNo1 = mobileNo1
        this.exeDesgCd = exeDesgCd
        this.exeDesgName = exeDesgName
        this.departmentName = departmentName
        this.profilePhoto = profilePhoto
        this.expAmount = expAmount
        this.paidAmount = paidAmount
        this.unpaidAmount = unpaidAmount
    }

    constructor(executiveCd: Int, voucherStatus: Int?, expDate: String?, expAmount: String?) {
        this.executiveCd = executiveCd
        this.expDate = expDate
        this.expAmount = expAmount
        this.voucherStatus = voucherStatus
    }

    /**
     * The other constructor that fills paidAmount and unpaidAmount; clientName must be non-null.
     */
    constructor(executiveCd: Int, clientCd: Int, clientName: String, clientShortCode: String?,
                electionName: String?, mobileNo: String?, party: String?, expAmount: String?, paidAmount: String?, unpaidAmount: String?) {
        this.executiveCd = executiveCd
        this.clientCd = clientCd
        this.clientName = clientName
        this.clientShortCode = clientShortCode
        this.electionName = electionName
        this.mobileNo = mobileNo
        this.party = party
        this.expAmount = expAmount
        this.paidAmount = paidAmount
        this.unpaidAmount = unpaidAmount
    }

    constructor(id: Int, empCount: Int, clientName: String, amount: String, clientCd: Int) {
        this.id = id
        this.empCount = empCount
        this.clientCd = clientCd
        this.expAmount = amount
        this.clientName = clientName
    }

    /**
     * The same as the previous constructor plus expDate.
     */
    constructor(id: Int, empCount: Int, clientName: String, amount: String, clientCd: Int, expDate: String?) {
        this.id = id
        this.empCount = empCount
        this.clientCd = clientCd
        this.expAmount = amount
        this.clientName = clientName
        this.expDate = expDate
    }

    /**
     * Against the client form with expDate, the third argument's type chooses the overload: an Int
     * deptCd picks this one and a String clientName picks the other.
     */
    constructor(id: Int, empCount: Int, deptCd: Int, amount: String, departmentName: String?, expDate: String?) {
        this.id = id
        this.empCount = empCount
        this.deptCd = deptCd
        this.expAmount = amount
        this.departmentName = departmentName
        this.expDate = expDate
    }

    /**
     * The amount goes to expAmount. Both deptCd and executiveCd are Int, so swapping them compiles
     * without an error.
     */
    constructor(id: Int, amount: String, deptCd: Int, executiveCd: Int, employeeName: String?) {
        this.id = id
        this.expAmount = amount
        this.deptCd = deptCd
        this.executiveCd = executiveCd
        this.employeeName = employeeName
    }
}
