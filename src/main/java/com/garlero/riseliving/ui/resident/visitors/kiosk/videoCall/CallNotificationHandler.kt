/*
 * Shows and removes the single incoming-call notification of a kiosk video call. Showing it stores
 * the push's room_name in DataManager and posts a high-priority call notification. Tapping it, or
 * its full-screen intent, opens LaunchActivity with the call's data as extras. Both cancels clear
 * the stored room.
 */
package com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.utils.SingletonHolder

/**
 * The incoming-call notification of a kiosk: a guest at the kiosk calls the resident. Tapping it
 * opens the call screen through the launch screen; an end-call push takes it away.
 */
@SuppressLint("StaticFieldLeak")
class CallNotificationHandler private constructor(val context: Context) {

    companion object : SingletonHolder<CallNotificationHandler, Context>(::CallNotificationHandler) {
        private const val CHANNEL_ID = "kiosk_call"
        /**
         * One fixed id, also used as the PendingIntent request code, so a new call replaces the
         * notification on screen and its pending extras.
         */
        private const val NOTIFICATION_ID = 9100
    }

    private val notificationManager: NotificationManager?
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun showCallNotification(data: Map<String, String>) {
        App.dataManager.setCallNotificationRoom(data["room_name"])
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Running this on every call leaves an existing channel's importance as it was; only a
            // first run sets it.
            notificationManager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.kiosk_call_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = Intent(context, LaunchActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
            // returns to a running LaunchActivity and removes the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("IS_KIOSK_CALL", true)
            putExtra("twilio_access_token", data["twilio_access_token"])
            putExtra("room_name", data["room_name"])
            putExtra("guest_id", data["guest_id"])
            putExtra("kiosk_id", data["kiosk_id"])
            putExtra("service_id", data["service_id"])
            putExtra("guest_name", data["guest_name"])
        }
        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(context.getString(R.string.kiosk_incoming_call))
            .setContentText(data["guest_name"] ?: data["body"])
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .build()
        notificationManager?.notify(NOTIFICATION_ID, notification)
    }

    // Only the call of the room that ended is taken away
    fun cancelCallNotification(data: Map<String, String>) {
        val room = App.dataManager.getCallNotificationRoom()
        // Also cancels when no room is stored. With room A stored, an end push whose twilloRoom is
        // B leaves the notification up, while one for A removes it.
        if (room == null || room == data["twilloRoom"]) {
            notificationManager?.cancel(NOTIFICATION_ID)
            App.dataManager.setCallNotificationRoom(null)
        }
    }

    fun cancelCallNotification() {
        notificationManager?.cancel(NOTIFICATION_ID)
        App.dataManager.setCallNotificationRoom(null)
    }
}
