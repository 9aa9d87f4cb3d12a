/*
 * Holds a date string with its timezone type and timezone name as Gson-mapped fields. The
 * one-argument constructor sets only date, leaving timezone_type at 0 and timezone null.
 */
package net.calrirel.timesheet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdatedDate {
    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("timezone_type")
    @Expose
    var timezone_type: Int = 0

    @SerializedName("timezone")
    @Expose
    var timezone: String? = null

    constructor(date: String, timezone_type: Int, timezone: String) {
        this.date = date
        this.timezone_type = timezone_type
        this.timezone = timezone
    }

    constructor(date: String?) {
        this.date = date
    }

}
