/*
 * Turns incoming Firebase Cloud Messaging messages into a local broadcast and a system
 * notification. onMessageReceived passes each message to handleMessage. On the main thread,
 * handleMessage sends the notification body as action "MyData", the action FCMHandlerService
 * listens for, and then posts it through setFCMNotifyFromServer. Messages without a notification
 * payload produce neither.
 */
package net.calrirel.timesheet.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.calrirel.timesheet.R
import net.calrirel.timesheet.activity.TaskEntryActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Set in onCreate; if it is still null, the safe call skips the broadcast but the notification
     * is still posted.
     */
    private var broadcaster: LocalBroadcastManager? = null
    override fun onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        handleMessage(remoteMessage)
    }

    private fun handleMessage(remoteMessage: RemoteMessage) {
        // Posting to the main looper moves the work off the messaging callback thread, so it runs
        // after onMessageReceived has returned.
        Handler(Looper.getMainLooper()).post {
            remoteMessage.notification?.let {
                val intent = Intent("MyData")
                // The body may be null; the broadcast carries it as it is, while the notification
                // below gets an empty string instead.
                intent.putExtra("message", it.body)
                broadcaster?.sendBroadcast(intent)
                setFCMNotifyFromServer(
                    this@MyFirebaseMessagingService,
                    "FCM",
                    it.body.orEmpty()
                )
            }
        }
    }

    /***
     *displaying notification on popup bar which is coming from server
     * @param message
     * @param context
     */
    private fun setFCMNotifyFromServer(context: Context, title: String, message: String){
        val description = message
        // Uses the same channel id "notify_101" as MyAlarmReceiver, so this call renames that
        // channel to the given title and cannot change its importance once it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(
                "notify_101",
                title,
                importance
            )
            mChannel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        val notifyIntent = Intent(context, TaskEntryActivity::class.java)
        // Set the Activity to start in a new, empty task
        notifyIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Tapping opens TaskEntryActivity in a fresh task, and with request code 0 and
        // FLAG_UPDATE_CURRENT this PendingIntent shares its slot with the one MyAlarmReceiver
        // builds.
        val notifyPendingIntent = PendingIntent.getActivity(
            context, 0, notifyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mBuilder =
            NotificationCompat.Builder(
                context,
                "notify_101"
            )
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(notifyPendingIntent)
                .setAutoCancel(true)
        // The fixed id 101 means each new message replaces the previous notification instead of
        // stacking.
        NotificationManagerCompat.from(context)
            .notify(101, mBuilder.build())

    }
}
