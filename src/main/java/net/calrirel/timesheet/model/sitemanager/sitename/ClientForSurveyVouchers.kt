/*
 * Holds one client's category, name, integer code and voucher count, as one survey list entry.
 */
package net.calrirel.timesheet.model.sitemanager.sitename

data class ClientForSurveyVouchers(
    val ClientCategory: String,
    val ClientName: String,
    val Client_Cd: Int,
    val VouchersCount: Int
)
