/*
 * Wraps a list of SurveyVoucherByClient entries as one response object.
 */
package net.calrirel.timesheet.model.sitemanager.voucherlist

data class SiteManagerVoucherStatusResponse(
    val surveyVoucherListByClient: List<SurveyVoucherByClient>
)
