/*
 * Provides date, number and duration helpers: current date-time strings, rounding to decimal
 * places, an age breakdown from a birth date, and readable hour-and-minute text. The instance
 * members read the system clock on each call and keep no fields. The companion methods do only
 * string and integer arithmetic.
 */
package net.calrirel.timesheet.utility

import android.text.TextUtils
import net.calrirel.timesheet.model.Age
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Validation {


    /**
     * Uses the default locale and time zone. An invalid pattern makes SimpleDateFormat throw
     * IllegalArgumentException.
     */
    fun getCurrentDateTime(pattern: String): String {
        val sdf = SimpleDateFormat(pattern)
        val d = Date()
        return sdf.format(d)
    }

    fun round(value: Double, places: Int): Double {
        if (Integer.signum(places) < 0) {
            throw IllegalArgumentException()
        }

        // The factor is 10^places. For round(1.2345, 2), the value times 100 is about 123.45,
        // Math.round gives 123, and dividing by 100 returns 1.23.
        val factor = Math.pow(10.0, places.toDouble()).toLong().toDouble()
        return Math.round(value * factor) / factor
    }

    val systemDateTime: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            val d = Date()
            return sdf.format(d)
        }

    val currentDate: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val d = Date()
            return sdf.format(d)
        }


    fun calculateAge(birthDate: Date): Age {
        val cal = Calendar.getInstance()
        cal.timeInMillis = birthDate.time
        val now = System.currentTimeMillis()
        val dueDate = Calendar.getInstance()
        dueDate.timeInMillis = now

        // Years and months start as plain calendar differences and are then corrected when the
        // birth month or day has not yet come round.
        var years = dueDate.get(Calendar.YEAR) - cal.get(Calendar.YEAR)
        var months = dueDate.get(Calendar.MONTH) + 1 - (cal.get(Calendar.MONTH) + 1)
        var days = 0

        // Example: birth month 8, day 20, and today month 3, day 5 give months -5. Months then
        // becomes 12 - 8 + 3 = 7, years drops by one, and the earlier day cuts months to 6.
        if (months < 0) {
            months = 12 - (cal.get(Calendar.MONTH) + 1) + (dueDate.get(Calendar.MONTH) + 1)
            years--
            if (dueDate.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
                months--
            }
        } else if (months == 0 && dueDate.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
            months = 11
            years--
        } else if (dueDate.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
            months--
        }

        if (dueDate.get(Calendar.DAY_OF_MONTH) > cal.get(Calendar.DAY_OF_MONTH))// Calculate days
        {
            days = dueDate.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)
        } else if (dueDate.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
            // The day is read before add() because moving back a month can change the day of
            // month. The previous month's length then counts the days, for example 28 - 20 + 5 =
            // 13.
            val today = dueDate.get(Calendar.DAY_OF_MONTH)
            dueDate.add(Calendar.MONTH, -1)
            days = dueDate.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH) + today
        } else {
            if (months == 12) {
                days = 0
                years++
                months = 0
            } else {
                days = 0
            }
        }

        return Age(days, months, years)


    }


    companion object {

        /**
         * Convert total no of minutes into Hours and minutes
         * @param intTotalMinutes
         * @return String - Hours and minutes
         */

        fun convertTotalMinutesInHoursAndMinutes(intTotalMinutes: Int): String {
            // Example: 135 gives "2 Hrs 15 min", and 120 gives "2 Hrs".
            val hour = intTotalMinutes / 60
            val minutes = intTotalMinutes % 60
            if (minutes == 0) {
                return hour.toString() + " Hrs"
            } else {
                return hour.toString() + " Hrs " + minutes + " min"
            }

        }

        fun convertHours(hours: String): String {
            var Hrs = ""
            if (hours.contains(".")) {
                // The fraction is read as minute digits, not as a decimal hour. "1.5" is padded to
                // "50" and gives "1 Hr 50 min", and "0.05" gives "05 min".
                val splitTime = hours.split(".")
                val intHrs = splitTime[0]
                var intMin = splitTime[1]
                if (intHrs == "0") {
                    Hrs = ""
                } else if (intHrs == "1") {
                    Hrs = intHrs + " Hr "
                } else {
                    Hrs = intHrs + " Hrs "
                }
                var Min = ""

                val formatter = DecimalFormat("00")
                // An empty fraction, as in "2.", is read as 0 and gives "2 Hrs 00 min". A
                // non-numeric fraction makes parseInt throw.
                if (TextUtils.isEmpty(intMin)) {
                    intMin = "0"
                } else if (intMin.length == 1) {
                    intMin = intMin + "0"
                }

                Min = formatter.format(Integer.parseInt(intMin))


                return Hrs + Min + " min"
            } else {
                // "1" gives "1 Hr", and any other value, "0" included, gets "Hrs".
                return if (hours == "1") {
                    hours + " Hr"
                } else {
                    hours + " Hrs"
                }
            }
        }
    }


}
