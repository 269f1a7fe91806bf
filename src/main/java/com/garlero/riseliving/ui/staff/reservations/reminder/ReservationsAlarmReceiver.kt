/*
 * Schedules and posts reservation reminders. setAlarmReceiver sets an AlarmManager broadcast for
 * one hour before the start. When it fires, onReceive checks that the alarm's user is still the
 * signed-in user and posts a notification that opens the reservation's details. The reservation
 * id's hash code is both the PendingIntent request code and the notification id, so setting an
 * alarm again for the same reservation replaces the pending one, and a repeated reminder replaces
 * the earlier one.
 */
package com.garlero.riseliving.ui.staff.reservations.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.garlero.riseliving.R
import com.garlero.riseliving.network.notifications.NotificationHelper
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.TimeUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Reminds the user of a reservation an hour before it starts. The alarm is set when a reservation's
 * details are shown; the reminder is only posted to the user it was set for.
 */
@AndroidEntryPoint
class ReservationsAlarmReceiver : Hilt_ReservationsAlarmReceiver() {

    @Inject
    lateinit var dataManager: DataManager

    override fun onReceive(context: Context, intent: Intent) {
        // This must come first because it injects dataManager, and reading that lateinit field
        // before injection throws.
        super.onReceive(context, intent)
        val userId = intent.getStringExtra(EXTRA_USER_ID)
        // A missing user id, or one that differs from the signed-in user, drops the reminder, so
        // an alarm set before a logout or an account switch posts nothing.
        if (userId == null || userId != dataManager.userId) return
        val reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID) ?: return
        val detailsIntent = Intent(context, ReservationsDetailsActivity::class.java).apply {
            putExtra("service_id", reservationId)
            putExtra("is_open_from_push", true)
        }
        NotificationHelper.createSingleNotification(
            context,
            reservationId.hashCode(),
            intent.getStringExtra(EXTRA_MESSAGE) ?: context.getString(R.string.reservation_reminder_message),
            context.getString(R.string.reservation_reminder_title),
            detailsIntent,
            null,
            CHANNEL_TAG
        )
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_RESERVATION_ID = "reservation_id"
        private const val EXTRA_MESSAGE = "message"
        private const val CHANNEL_TAG = "reservation_reminder"
        /**
         * One hour: a reservation starting at 15:00 server time triggers at 14:00.
         */
        private const val REMINDER_BEFORE_MS = 60 * 60 * 1000L

        /**
         * Sets the reminder for a reservation starting at timeFrom (server time); a past time sets
         * nothing.
         */
        fun setAlarmReceiver(timeFrom: String?, userId: String?, reservationId: String?, message: String?, context: Context) {
            if (timeFrom.isNullOrEmpty() || reservationId.isNullOrEmpty()) return
            val triggerAt = TimeUtil.getTimeMsFromServerTime(timeFrom) - REMINDER_BEFORE_MS
            // A start already less than an hour away, or already past, sets no alarm.
            if (triggerAt <= System.currentTimeMillis()) return
            val intent = Intent(context, ReservationsAlarmReceiver::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_RESERVATION_ID, reservationId)
                putExtra(EXTRA_MESSAGE, message)
            }
            // FLAG_UPDATE_CURRENT writes this call's extras into an existing PendingIntent with
            // the same request code; FLAG_IMMUTABLE, available from API 23, keeps anyone else from
            // changing them.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            val pendingIntent = PendingIntent.getBroadcast(context, reservationId.hashCode(), intent, flags)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
            // From API 19, set is inexact, so the reminder can arrive somewhat after triggerAt.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }

        fun enableBroadcastReceiver(context: Context) {
            setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        }

        fun disableBroadcastReceiver(context: Context) {
            // DEFAULT returns the receiver to whatever the manifest declares rather than forcing
            // it off.
            setReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
        }

        private fun setReceiverState(context: Context, state: Int) {
            try {
                context.packageManager.setComponentEnabledSetting(
                    ComponentName(context, ReservationsAlarmReceiver::class.java), state, PackageManager.DONT_KILL_APP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
