package net.calrirel.timesheet.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import net.calrirel.timesheet.utility.CheckConnection

/**
 * While running, logs the "message" extra of local "MyData" broadcasts sent by
 * MyFirebaseMessagingService.
 */
class FCMHandlerService() : Service() {
    var context: Context? = null

    constructor(context: Context?) : this() {
        this.context = context
    }

    // for handling FCM Message
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Register only when a network connection is available.
        // We are registering an observer (messageReceiver) to receive Intents
        // with actions named "MyData".
        if (CheckConnection(context ?: this).isNetworkConnected) {
            // Nothing is registered while offline, so broadcasts sent before a later online start
            // are not received.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
            LocalBroadcastManager.getInstance(this).registerReceiver(
                messageReceiver,
                IntentFilter("MyData")
            )
        }
        // START_STICKY asks the system to restart the service after it is killed, calling this
        // method again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // Our handler for received Intents. This will be called whenever an Intent
    // with an action named "MyData" is broadcasted.
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Get extra data included in the Intent
            val message = intent.extras?.getString("message")
            android.util.Log.e("FCMreceived", message.toString())
        }
    }

    // to unregister receiver
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that was never registered, as after an offline start, leaves
        // LocalBroadcastManager unchanged.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
    }

}
