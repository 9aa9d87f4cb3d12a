/*
 * Holds the app's shared constants: server URLs built from a host read from the JVM system
 * property "timesheet.server" (falling back to a fixed address), key names for stored preferences,
 * default server dates, date patterns and fixed choice lists. Every value is computed once when
 * the companion object is first initialized, so the URLs are assembled in declaration order from
 * the host fields above them.
 */
package net.calrirel.timesheet.APIService

import java.text.SimpleDateFormat
import java.util.Locale

class APIUrl {

    companion object {
        /**
         * Read only once, at companion initialization, so setting timesheet.server later changes
         * neither this nor any URL derived from it.
         */
        val IP_OR_DOMAIN: String = System.getProperty("timesheet.server", "203.0.113.10")

        val DOMAIN = "http://" + this.IP_OR_DOMAIN + "/"
        val SUB_DOMAIN = "TimeSheet/api/"
        val BASE_URL = this.DOMAIN + this.SUB_DOMAIN

        /**
         * Reads the same property and default as IP_OR_DOMAIN, so photo URLs always share the API
         * host.
         */
        val IP_OR_DOMAIN_PHOTO: String = System.getProperty("timesheet.server", "203.0.113.10")
        val DOMAIN_PHOTO = "http://" + this.IP_OR_DOMAIN_PHOTO + "/"
        val SUB_TS_PHOTO_DOMAIN_PHP = "TimeSheet/UploadImagePhp/"
        val SUB_TS_PHOTO_DOMAIN = "TimeSheet/UploadImagePhp/TimeSheetPhoto/"
        val BASE_TS_PHOTO_URL_PHP= this.DOMAIN_PHOTO + this.SUB_TS_PHOTO_DOMAIN_PHP
        val BASE_TS_PHOTO_URL = this.DOMAIN_PHOTO + this.SUB_TS_PHOTO_DOMAIN


        val DOMAIN_PHOTO_NEW = "http://" + this.IP_OR_DOMAIN_PHOTO + "/"
        val SUB_TS_PHOTO_DOMAIN_PHP_NEW = "TimeSheet/uploads/"
        val BASE_TS_PHOTO_URL_PHP_NEW= this.DOMAIN_PHOTO_NEW + this.SUB_TS_PHOTO_DOMAIN_PHP_NEW

        val APP_NAME = "TimeSheet"
        /**
         * Gives "TimeSheet.db".
         */
        val LOCAL_DB_NAME = "${this.APP_NAME}.db"
        const val TOTAL = "total"

        val SH_IS_DATABASE_INITIALIZED = "Sh_IsDBInitialized"
        val SH_IS_USER_EXPIRY_DATE = "Sh_IsUserExpiryDate"
        val SH_IS_USER_DEACTIVATED = "Sh_IsUserDeactivated"
        val SH_IS_VOTER_EDIT = "Sh_IsVoterEdit"

        val SH_USERNAME = "Sh_UserName"
        val SH_USERMOBILE = "Sh_UserMobile"
        val SH_CLIENTNAME = "Sh_ClientName"
        val SH_USERAPPNAME = "Sh_UserAppName"
        val SH_USEREXPDATE = "Sh_UserExpDate"
        val SH_EXP_FLAG = "Sh_ExpFlag"
        val SH_INSTALLATION_FLAG = "Sh_InstallationFlag"
        val SH_REMEMBERME = "Sh_Remember"

        val SERVER_DEFAULT_DATE = "1900-01-01 00:00:00.000"
        val DEFAULT_BIRTH_DATE = "1900-01-01"

        /**
         * Declared var, so it can be reassigned at runtime; by default it is
         * "SharedPrefTimeSheet".
         */
        var SHARED_PREF_NAME = "SharedPref" + APP_NAME
        val SH_MOBILE_VERIFIED = "Sh_MobileVerified"
        val SH_ENTRY_DATE = "Sh_EntryDate"
        val SH_CLIENT_CD = "Sh_ClientCd"
        /**
         * Holds the same string as SH_CLIENTNAME, so both names address the same stored key.
         */
        val SH_CLIENT_NAME = "Sh_ClientName"
        val SH_CLIENT_CATEGORY = "Sh_ClientCategory"
        val SH_PROJECT_CD = "Sh_ProjectCd"
        val SH_PROJECT_NAME = "Sh_ProjectName"
        val SH_MANAGER_CD = "Sh_ManagerCd"
        val SH_MANAGER_NAME = "Sh_ManagerName"
        val SH_DEPARTMENT_CD = "Sh_DepartmentCd"

        val SH_REQ_ENTRY_DATE = "Sh_ReqEntryDate"
        val SH_TASK_ASSIGN_DATE = "Sh_AssignDate"
        val SH_PRIORITY = "Sh_Priority"
        val SH_REQ_ENTRY_CD = "Sh_Req_Entry_Cd"
        val SH_PREPAID_CARD_USED = "Sh_PrepaidCard"

        /**
         * Locale.US keeps digit and month handling independent of the device locale.
         */
        var dateDMYFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        var dateYMDFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        var dateTimeFormatter2 = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        /**
         * These are pattern strings rather than formatters; a caller has to wrap them in a
         * SimpleDateFormat.
         */
        val dateSalashDMYFormatter = "dd/MM/yyyy"
        val dateSalashDMYDateTimeFormatter = "dd/MM/yyyy hh:mm a"
        val timeFormatter = "HH:mm"
        val dateDayMonthDisplay = "dd MMMM"
        val dateBigWithDayFormatDisplay = "E, dd MMMM yyyy"
        val dateBigWithMonthFormatDisplay = "MMMM dd, yyyy"

        val priorityArray = arrayOf("High", "Medium", "Low")
        val smmTaskTypeArray = arrayOf("Image", "Video", "Byte Shoot")
        val smmTaskLocArray = arrayOf("On Site", "In Office")

        val DAY_FORMAT = "dd"
        val MONTH_FORMAT = "MM"
        val YEAR_FORMAT = "yyyy"

    }
}
