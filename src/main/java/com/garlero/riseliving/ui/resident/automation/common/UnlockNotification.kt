/*
 * Builds a new low-importance, ongoing notification on each call and returns it without posting
 * it. Tapping it opens LaunchActivity. It returns null only when the context is null.
 */
package com.garlero.riseliving.ui.resident.automation.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.utils.BaseUtil

/**
 * The ongoing notification shown while a mobile key SDK scans for locks in the foreground.
 */
object UnlockNotification {

    /**
     * Every build uses this one channel id. A different id would register a separate channel on
     * Android 8 and later.
     */
    private const val CHANNEL_ID = "mobile_key_scanning"
    /**
     * A fixed request code, so repeated calls reuse one PendingIntent, which FLAG_UPDATE_CURRENT
     * updates in place.
     */
    private const val REQUEST_CODE = 7001

    fun create(context: Context?): Notification? {
        if (context == null) return null
        // Channels exist only from Android 8. Creating a channel that already exists does not
        // duplicate it, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.mka_unlock_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                ?.createNotificationChannel(channel)
        }
        val intent = Intent(context, LaunchActivity::class.java)
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent. This one
        // is immutable.
        val pendingIntent = PendingIntent.getActivity(
            context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setOngoing stops the user from swiping the notification away.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setColor(BaseUtil.getNotificationIconColor(context))
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.mka_unlock_notification_text))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }
}
