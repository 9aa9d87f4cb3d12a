/*
 * Posts a "Task Entry" reminder when the alarm fires, but only if the local store reports pending
 * dates for the current user and the time is 10:30 or later. onReceive builds the last seven
 * calendar days, from today back to six days ago. It passes them with the employee code to
 * MasterLocalDao, and the text it gets back is both the gate and part of the message. The
 * notification uses channel "notify_101" and id 101, the same as MyFirebaseMessagingService, so
 * either one replaces the other's notification.
 */
package net.calrirel.timesheet.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.dao.MasterLocalDao

class MyAlarmReceiver : BroadcastReceiver() {

    companion object {
        val REQUEST_CODE = 12345
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The user record supplies employee_Cd for the pending-date lookup below.
        val userDetail = MasterLocalDao(context).getUserDetail()

        // These formats use the device's default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdfY = SimpleDateFormat("dd/MM/yyyy")
        val format: SimpleDateFormat = SimpleDateFormat("EEEE")

        val cal = Calendar.getInstance()
        val day = format.format(cal.time)
        val date = sdf.format(cal.time)

        val cal1 = Calendar.getInstance()
        // Calendar.add rolls across month and year boundaries, e.g. on 1 March subtracting one day
        // gives the last day of February.
        cal1.add(Calendar.DAY_OF_MONTH, -1)
        val day1 = format.format(cal1.time)
        val date1 = sdf.format(cal1.time)

        val cal2 = Calendar.getInstance()
        cal2.add(Calendar.DAY_OF_MONTH, -2)
        val day2 = format.format(cal2.time)
        val date2 = sdf.format(cal2.time)

        val cal3 = Calendar.getInstance()
        cal3.add(Calendar.DAY_OF_MONTH, -3)
        val day3 = format.format(cal3.time)
        val date3 = sdf.format(cal3.time)

        val cal4 = Calendar.getInstance()
        cal4.add(Calendar.DAY_OF_MONTH, -4)
        val day4 = format.format(cal4.time)
        val date4 = sdf.format(cal4.time)

        val cal5 = Calendar.getInstance()
        cal5.add(Calendar.DAY_OF_MONTH, -5)
        val day5 = format.format(cal5.time)
        val date5 = sdf.format(cal5.time)

        val cal6 = Calendar.getInstance()
        cal6.add(Calendar.DAY_OF_MONTH, -6)
        val day6 = format.format(cal6.time)
        val date6 = sdf.format(cal6.time)

        val allDays = listOf(day, day1, day2, day3, day4, day5, day6)
        val allDates = listOf(date, date1, date2, date3, date4, date5, date6)
        // Only these Date objects reach the lookup; each keeps the current time of day, shifted
        // back by 0 to 6 days.
        val allDatesDate = listOf(cal.time, cal1.time, cal2.time, cal3.time, cal4.time, cal5.time, cal6.time)
        val dateForNotification = MasterLocalDao(context).getDateForNotification(userDetail.employee_Cd, allDatesDate)
        // A null or empty result means nothing is pending, so no notification is posted.
        if (!TextUtils.isEmpty(dateForNotification)) {
            val nowTime = Date()
            // cal11 is today at 10:30:00.000 local time, and the check below lets the reminder
            // fire only from then on, e.g. an alarm at 09:00 posts nothing while one at 10:45
            // posts.
            val cal11 = Calendar.getInstance()
            cal11.set(Calendar.HOUR_OF_DAY, 10)
            cal11.set(Calendar.MINUTE, 30)
            cal11.set(Calendar.SECOND, 0)
            cal11.set(Calendar.MILLISECOND, 0)
            val cal11Time = cal11.time

            if (cal11Time.time <= nowTime.time) {
                val name = "Task Entry"
                val description = "Enter your tasks in TimeSheet for following $dateForNotification"
                // Channels exist only from API 26; below that, the builder's priority alone sets
                // how prominent the notification is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    // Creating a channel whose id already exists updates its name and description
                    // but keeps its first importance.
                    val mChannel = NotificationChannel("notify_101", name, importance)
                    mChannel.description = description
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(mChannel)
                }

                val notifyIntent = Intent(context, TaskEntryActivity::class.java)
                // Set the Activity to start in a new, empty task
                notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for this
                // activity intent, and FLAG_IMMUTABLE keeps holders of it from changing the
                // intent.
                val notifyPendingIntent = PendingIntent.getActivity(
                    context, 0, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val mBuilder = NotificationCompat.Builder(context, "notify_101")
                    .setSmallIcon(R.drawable.ic_logo)
                    .setContentTitle(name)
                    .setContentText(description)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(description))
                    .setContentIntent(notifyPendingIntent)
                    .setAutoCancel(true)
                // Auto-cancel removes the notification once it is tapped.
                NotificationManagerCompat.from(context).notify(101, mBuilder.build())
            }
        }
    }

}
