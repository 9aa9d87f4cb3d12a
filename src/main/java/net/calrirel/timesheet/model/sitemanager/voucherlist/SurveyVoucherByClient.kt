/*
 * Holds one expense voucher row as a flat, immutable record of client, project, employee, manager,
 * approver, expense, vehicle, odometer and coordinate values.
 */
package net.calrirel.timesheet.model.sitemanager.voucherlist

/**
 * Every property is a non-null val, so each must be supplied at construction. The generated
 * equals, hashCode and copy cover all of them. Dates, images and flags stay raw strings or
 * integers, and no distance is derived from StartKM and EndKM.
 */
data class SurveyVoucherByClient(
        val Approver1: Int,
        val Approver2: Int,
        val Approver3: Int,
        val ClientCategory: String,
        val ClientName: String,
        val Client_Cd: Int,
        val DepartmentName: String,
        val Description: String,
        val Designation_Cd: Int,
        val EmployeeName: String,
        val EndKM: Int,
        val End_Latitude: Double,
        val End_Longitude: Double,
        val Exec_Desg_Name: String,
        val Executive_Cd: Int,
        val ExpAmount: Double,
        val ExpCatName: String,
        val ExpCat_Cd: Int,
        val ExpDate: String,
        val ExpDet_Cd: Int,
        val Image1: String,
        val Image2: String,
        val IsPrepaidCard: Int,
        val ManagerName: String,
        val Manager_Cd: Int,
        val MobileNo: String,
        val Profile_Photo: String,
        val ProjectName: String,
        val Project_Cd: Int,
        val Remark1: String,
        val Remark2: String,
        val Remark3: String,
        val ShortCode: String,
        val StartKM: Int,
        val Start_Latitude: Double,
        val Start_Longitude: Double,
        val VehicleRate: Double,
        val VehicleType: String,
        val VehicleType_Cd: Int,
        val VoucherAmount: Double,
        val VoucherStatus: Int
)
