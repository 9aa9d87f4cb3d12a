/*
 * Wraps the per-client survey voucher entries as a single response object.
 */
package net.calrirel.timesheet.model.sitemanager.sitename

data class SiteManagerSurveyResponse(
    val clientListForSurveyVouchers: List<ClientForSurveyVouchers>
)
