/*
 * createNotification is the grouped path. It counts the category's notifications already shown,
 * posts the new one with a tap intent carrying that count, and posts or updates the category's
 * summary once there are two or more. createSingleNotification skips grouping and counting. Both
 * share getBuilder, getPendingIntent and createChannel, and the channel is created right before
 * each post, so it exists on first use.
 */
package com.garlero.riseliving.network.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.BaseUtil
import org.json.JSONObject
import timber.log.Timber

/**
 * System notifications for pushes. Each notification is posted with its category as the tag, so
 * one category's notifications can be counted and cleared together; a category with more than one
 * gets a summary notification that opens the notifications list.
 */
object NotificationHelper {

    private const val CHANNEL_GENERAL = "general"
    private const val CHANNEL_VISITOR_KIOSK = "visitor_kiosk"
    private const val GROUP_KEY_PREFIX = "com.garlero.exchangeeq."
    /**
     * Every summary is posted with id 0 under its category tag, so there is one per category and
     * getActiveCount can leave it out.
     */
    private const val SUMMARY_ID = 0
    private const val DEFAULT_CATEGORY = "General"

    private var dbHelper: DBHelper? = null

    fun setDBHelper(dbHelper: DBHelper) {
        this.dbHelper = dbHelper
    }

    /**
     * Posts the push under its category. A tap opens LaunchActivity with the payload and the
     * number of notifications of that category, so several open the category's list instead of
     * one item.
     */
    fun createNotification(
        context: Context,
        remoteMessage: RemoteMessage?,
        notificationId: Int,
        category: String?,
        message: String,
        title: String,
        icon: String?,
        isNewVisitorKiosk: Boolean
    ) {
        // Null and empty categories share the tag "General", so they are counted and summarised as
        // one group.
        val tag = if (category.isNullOrEmpty()) DEFAULT_CATEGORY else category
        // The whole data map goes into the tap intent as a JSON string; a null remoteMessage gives
        // "{}".
        val payload = JSONObject((remoteMessage?.data ?: emptyMap<String, String>()) as Map<*, *>).toString()
        // Counted before notify, so the +1 includes the one being posted: with two already shown,
        // count is 3, and both the tap intent and the summary get 3.
        val count = getActiveCount(context, tag) + 1
        val intent = GettingIntentHelper.getLaunchScreenNotificationIntent(payload, context, count)
        val channelId = createChannel(context, if (isNewVisitorKiosk) CHANNEL_VISITOR_KIOSK else CHANNEL_GENERAL)
        val builder = getBuilder(context, channelId, title, message, getPendingIntent(context, notificationId, intent))
            .setGroup(GROUP_KEY_PREFIX + tag)
        if (isNewVisitorKiosk) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
        }
        Timber.d("createNotification: $tag #$count, icon: $icon")
        NotificationManagerCompat.from(context).notify(tag, notificationId, builder.build())
        // A first notification stands alone; the summary appears when a second one of the category
        // is posted and is updated with every later one.
        if (count > 1) {
            createSummaryNotification(context, tag, title, count)
        }
    }

    /**
     * Posts one notification that opens the given intent; channelTag names both its channel and
     * its tag (for example "beacon_alert" or "emergency_news").
     */
    fun createSingleNotification(
        context: Context,
        notificationId: Int,
        message: String,
        title: String,
        intent: Intent,
        icon: String?,
        channelTag: String
    ) {
        val channelId = createChannel(context, channelTag)
        val builder = getBuilder(context, channelId, title, message, getPendingIntent(context, notificationId, intent))
        // Only emergency news gets max priority, which matters below Android O, where priority
        // comes from the notification rather than from the channel.
        if (channelTag == "emergency_news") {
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
        }
        Timber.d("createSingleNotification: $channelTag, icon: $icon")
        // Tagged with channelTag, so clearCategoryNotification called with that name clears these
        // too.
        NotificationManagerCompat.from(context).notify(channelTag, notificationId, builder.build())
    }

    /**
     * Plays the notification sound for a push shown inside the app. A kiosk visitor asking to be
     * let in rings like a call. Nothing plays during the user's do-not-disturb time.
     */
    fun playMusic(context: Context, isNewVisitor: Boolean, notificationCategory: String) {
        try {
            val dataManager = App.dataManager
            // Without setDBHelper, dbHelper is null and the do-not-disturb check is skipped, so
            // the sound plays.
            if (dataManager != null && dbHelper?.isDisturbTime(context, dataManager) == true) {
                return
            }
            val type = when {
                isNewVisitor -> RingtoneManager.TYPE_RINGTONE
                notificationCategory == "emergency_news" -> RingtoneManager.TYPE_ALARM
                else -> RingtoneManager.TYPE_NOTIFICATION
            }
            // getRingtone can return null, for example when no default sound is set; then nothing
            // plays.
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type))?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Clears the category's notifications and its summary. */
    fun clearCategoryNotification(context: Context?, category: String) {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        try {
            // Matches the tag only, so the summary (same tag, id 0) is cleared with the rest.
            manager.activeNotifications
                .filter { it.tag == category }
                .forEach { manager.cancel(it.tag, it.id) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearAllPushNotifications() {
        App.context?.let { NotificationManagerCompat.from(it).cancelAll() }
    }

    private fun createSummaryNotification(context: Context, tag: String, title: String, count: Int) {
        val intent = GettingIntentHelper.getLaunchScreenSummaryNotificationIntent(context)
        val text = context.resources.getQuantityString(R.plurals.notifications_count, count, count)
        // The summary's request code is the tag's hash, so its PendingIntent is kept apart from
        // those of the items, which use their notificationId.
        val builder = getBuilder(context, createChannel(context, CHANNEL_GENERAL), title, text,
            getPendingIntent(context, tag.hashCode(), intent))
            .setGroup(GROUP_KEY_PREFIX + tag)
            .setGroupSummary(true)
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(tag))
        NotificationManagerCompat.from(context).notify(tag, SUMMARY_ID, builder.build())
    }

    /** Notifications of the category now shown, its summary left out. */
    private fun getActiveCount(context: Context, tag: String): Int {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return 0
        return try {
            // Counts only this app's shown notifications with the tag, leaving the summary out.
            // Any failure reads as zero, so the new notification then stands alone without a
            // summary.
            manager.activeNotifications.count { it.tag == tag && it.id != SUMMARY_ID }
        } catch (e: Exception) {
            0
        }
    }

    private fun getBuilder(context: Context, channelId: String, title: String, message: String, pendingIntent: PendingIntent): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push_notification)
            .setColor(BaseUtil.getNotificationIconColor(context))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
    }

    private fun getPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a repost with the same id carries the new payload. FLAG_IMMUTABLE is
        // required from Android 12.
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Channels exist from Android O; creating one again changes nothing. Returns its id. */
    private fun createChannel(context: Context, channelId: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the general channel has default importance; kiosk, emergency and every other
            // named channel are high, so they can pop up as heads-up notifications.
            val importance = if (channelId == CHANNEL_GENERAL) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_HIGH
            // The visible name comes from the id: "visitor_kiosk" becomes "Visitor kiosk".
            val channel = NotificationChannel(channelId, channelId.replace('_', ' ').replaceFirstChar { it.uppercase() }, importance)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
        }
        return channelId
    }
}
