/*
 * Calculates a person's age from a birth date to the current moment and holds the result as days,
 * months and years. calculateAge reads the clock itself and returns a new Age, leaving the
 * receiver unchanged. toString renders the three parts in the order years, months, days.
 */
package net.calrirel.timesheet.model

import java.util.Calendar
import java.util.Date

/**
 * All three parts default to 0 but are nullable; a null part prints as "null" in toString.
 */
class Age(var days: Int?=0, var months: Int?=0, var years: Int?=0) {
    override fun toString(): String {
        return "$years Years, $months Months, $days Days"
    }

    /**
     * Ignores this object's own fields. Example: born 15 Mar 2000, now 10 Jan 2024 gives years 24,
     * months -2, so the result is 23 years, 9 months, 26 days.
     */
    fun calculateAge(birthDate: Date): Age {
        // initialize the past date object
        val finalDate = System.currentTimeMillis()
        val birthDateCalendar = Calendar.getInstance()
        birthDateCalendar.timeInMillis = birthDate.time
        val currentDateCalendar = Calendar.getInstance()
        currentDateCalendar.timeInMillis = finalDate

        //calculation of years months and days
        var years = currentDateCalendar[Calendar.YEAR] - birthDateCalendar[Calendar.YEAR]
        // The +1 on each side cancels, so this is just the month difference, in the range -11 to
        // 11.
        var months: Int =
            currentDateCalendar[Calendar.MONTH] + 1 - (birthDateCalendar[Calendar.MONTH] + 1)
        var days: Int
        // A negative month difference means this year's birthday is still ahead. One year is taken
        // off and the months are counted across the year end. If the day of month has not been
        // reached yet, one more month is taken off.
        if (months < 0) {
            years--
            months = 12 - (birthDateCalendar[Calendar.MONTH] + 1) + (currentDateCalendar[Calendar.MONTH] + 1)
            if (currentDateCalendar[Calendar.DAY_OF_MONTH] < birthDateCalendar[Calendar.DAY_OF_MONTH]) {
                months--
            }
        } else if (months == 0) {
            if (currentDateCalendar[Calendar.DAY_OF_MONTH] < birthDateCalendar[Calendar.DAY_OF_MONTH]) {
                years--
                months = 11
            }
        } else if (currentDateCalendar[Calendar.DAY_OF_MONTH] < birthDateCalendar[Calendar.DAY_OF_MONTH]) {
            months--
        }
        if (currentDateCalendar[Calendar.DAY_OF_MONTH] > birthDateCalendar[Calendar.DAY_OF_MONTH]) {
            days =
                currentDateCalendar[Calendar.DAY_OF_MONTH] - birthDateCalendar[Calendar.DAY_OF_MONTH]
        } else if (currentDateCalendar[Calendar.DAY_OF_MONTH] < birthDateCalendar[Calendar.DAY_OF_MONTH]) {
            // The day is saved first because the next line changes the calendar.
            val today = currentDateCalendar[Calendar.DAY_OF_MONTH]
            // Stepping back one month makes getActualMaximum return that month's length. For the 5
            // May case, April's 30 gives 30 - 20 + 5 = 15 days.
            currentDateCalendar.add(Calendar.MONTH, -1)
            days = (currentDateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    - birthDateCalendar[Calendar.DAY_OF_MONTH] + today)
        } else {
            days = 0
            if (months == 12) {
                years++
                months = 0
            }
        }

        //create new Age object
        return Age(days, months, years)
    }


}
