/*
 * Converts between Date and epoch milliseconds in both directions, passing null through unchanged.
 */
package net.calrirel.timesheet.model

import java.util.Date

class DateConverter {

    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    fun toTimestamp(date: Date?): Long? {
        return date?.time ?: null
    }
}
