/*
 * Tests of the app's reminders and push notifications. They cover the alarm receiver that lists
 * working days without task entries, the daily alarm MainActivity schedules when it is destroyed
 * in the background, and a Firebase message handed to the messaging service. Data is seeded
 * through TimeSheetViewModel and MasterLocalDao before the receiver runs. Posted notifications are
 * read back from the NotificationManager by id 101 and must open TaskEntryActivity in a new,
 * cleared task.
 */
package net.calrirel.timesheet

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import net.calrirel.timesheet.activity.MainActivity
import net.calrirel.timesheet.activity.TaskEntryActivity
import net.calrirel.timesheet.dao.MasterLocalDao
import net.calrirel.timesheet.model.ProjectAssigningScreen
import net.calrirel.timesheet.model.User
import net.calrirel.timesheet.receiver.MyAlarmReceiver
import net.calrirel.timesheet.service.FCMHandlerService
import net.calrirel.timesheet.service.MyFirebaseMessagingService
import net.calrirel.timesheet.utility.Validation
import net.calrirel.timesheet.viewmodel.TimeSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

class NotificationTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * get() makes each read fetch the service from app again.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun assertOpensTaskEntry(notification: Notification) {
        // savedIntent is the intent the PendingIntent wraps; its flags must be exactly NEW_TASK |
        // CLEAR_TASK, with nothing else set.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(TaskEntryActivity::class.java.name, opens.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.flags)
    }

    @Test
    fun alarmNotifiesOfTheDaysWithoutTaskEntries() {
        // join() inside runBlocking waits for the insert to finish before the entries are added
        // and the receiver runs.
        runBlocking { TimeSheetViewModel(app).insertUser(User(0, 3, "neha", "user@3", "9000000003", "User", 1, 3, "", "", 1)).join() }
        // Entries on every day of the last week but one working day; that week's Sunday has none either, and isn't asked for.
        val today = LocalDate.now()
        // missing is the most recent non-Sunday among the last six days. For example, on a Monday,
        // minusDays(1) is Sunday, so missing is Saturday.
        val missing = (1..6).map { today.minusDays(it.toLong()) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        // Every other day from today back six days gets an 8.00-hour entry, Sundays excluded, so
        // missing is the only working day without one.
        for (day in (0..6).map { today.minusDays(it.toLong()) }.filter { it != missing && it.dayOfWeek != DayOfWeek.SUNDAY }) {
            MasterLocalDao(app).addProject_AssignToLocalDb(ProjectAssigningScreen(0, 0, "8.00", day.toString(), "", "neha", "Y",
                Validation().systemDateTime, 2, "Inventory Portal", 3, "neha", 2, "", "", 2, 2, 2, "", ""))
        }
        // The receiver reads the wall clock itself (not Robolectric's), so the 10:30 rule is checked on the side it falls.
        val halfTen = LocalTime.of(10, 30)
        // The time is sampled before and after the receiver runs; if 10:30 passes during the call,
        // neither branch asserts.
        val lateBefore = !LocalTime.now().isBefore(halfTen)
        MyAlarmReceiver().onReceive(app, Intent(app, MyAlarmReceiver::class.java))
        val lateAfter = !LocalTime.now().isBefore(halfTen)
        // singleOrNull gives null when no notification with id 101 is active.
        val posted = notifications.activeNotifications.singleOrNull { it.id == 101 }?.notification
        if (lateBefore && lateAfter) {
            assertEquals("Task Entry", posted!!.extras.getString(Notification.EXTRA_TITLE))
            // The expected text ends with the single missing day, formatted dd/MM/yyyy.
            assertEquals("Enter your tasks in TimeSheet for following " + missing.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            assertOpensTaskEntry(posted)
        } else if (!lateBefore && !lateAfter) {
            assertNull(posted)
        }
    }

    @Test
    fun mainScreenSchedulesTheReminderWhenLeftInTheBackground() {
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000001", "director@1")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Destroyed while the app still appears in the process list (in the foreground),
        // MainActivity schedules nothing.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        assertTrue("in the foreground", alarms.scheduledAlarms.isEmpty())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // An empty process list makes the app look backgrounded when this second activity is
        // destroyed.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        main.destroy()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The alarm fires at 10:30:00 local time, at the next such moment within a day, and
        // repeats daily.
        assertEquals("10:30:00", SimpleDateFormat("HH:mm:ss").format(at.time))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY)
        assertEquals(MyAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The PendingIntent is a broadcast to MyAlarmReceiver, the receiver tested above.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent)
    }

    @Test
    fun pushMessageShowsANotificationAndReachesTheMainScreensHandler() {
        signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "9000000001", "director@1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity starts FCMHandlerService while it is created; the test runs that service
        // through create and startCommand with the same intent.
        val handler = shadowOf(main).nextStartedService
        assertEquals(FCMHandlerService::class.java.name, handler.component!!.className)
        Robolectric.buildService(FCMHandlerService::class.java, handler).create().startCommand(0, 1)

        // Firebase's servers can't reach here: the message Google would deliver is built and handed to onMessageReceived.
        val message = RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Fill in yesterday's tasks") })
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()

        // The push notification is posted under the same id, 101, as the reminder, with the title
        // FCM.
        val posted = notifications.activeNotifications.single { it.id == 101 }.notification
        assertEquals("FCM", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Fill in yesterday's tasks", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertOpensTaskEntry(posted)
        // One log line under FCMreceived with the body shows the message reached the handler
        // exactly once.
        assertEquals(listOf("Fill in yesterday's tasks"), ShadowLog.getLogsForTag("FCMreceived").map { it.msg })
    }
}
