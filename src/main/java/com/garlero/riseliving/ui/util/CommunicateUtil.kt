/*
 * Stateless helpers that build system intents for dialing, emailing and calendar entries, and
 * check whether a calendar event already exists. Each takes a Context. The dial and email helpers
 * start their intent at once. addBookingToLocalCalendar only returns the intent, so the caller
 * must launch it. isEventInCalendar queries the calendar provider and reports whether any instance
 * matches.
 */
package com.garlero.riseliving.ui.util

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.Utils

class CommunicateUtil {

    companion object {
        fun runCallWithDialer(number: String?, context: Context) {
            // A null or empty number shows an alert instead of the dialer. ACTION_DIAL only
            // pre-fills the number and never places the call itself.
            if (number.isNullOrEmpty()) context.getString(R.string.common_no_phone_number)
                .let { Utils.showAlertMessage(it, context) } else {
                Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)).apply {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                    // Activity.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            }
        }

        fun sendMessage(email: String?, text: String, subject: String, context: Context) {
            // A null or empty address does nothing, and no alert is shown, unlike
            // runCallWithDialer.
            if (!email.isNullOrEmpty()) {
                Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email, null
                )
                ).apply {
                    this.putExtra(Intent.EXTRA_SUBJECT, subject)
                    this.putExtra(Intent.EXTRA_TEXT, text)
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            }
        }

        fun sendMultipleMessage(emails: ArrayList<String>, text: String, context: Context) {
            Intent(Intent.ACTION_SEND).apply {
                // The message/rfc822 type limits the chooser to email apps. The recipients go in
                // as an array because EXTRA_EMAIL expects String[].
                type = "message/rfc822"
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(
                    Intent.EXTRA_EMAIL,
                    emails.toTypedArray()
                )
                putExtra(Intent.EXTRA_TEXT, text)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }

        fun addBookingToLocalCalendar(
            context: Context,
            title: String,
            isAllDay: Boolean,
            startDate: Long,
            endDate: Long,
            eventRepeat: String,
            dataManager: DataManager,
            description: String = ""
        ): Intent {
            val intent = Intent(Intent.ACTION_EDIT)
            intent.type = "vnd.android.cursor.item/event"
            intent.putExtra("title", title)
            intent.putExtra("beginTime", startDate)
            intent.putExtra("allDay", isAllDay)
            intent.putExtra("endTime", endDate)
            // The repeat value is compared, case-sensitively, with the localized "never" text
            // uppercased in the app locale. For example, "WEEKLY" yields rrule "FREQ=WEEKLY",
            // while the uppercased never text adds no rule.
            val never: String = context.getString(R.string.common_never).uppercase(
                LocaleHelper.getAppLocale()
            )
            if (eventRepeat != never) {
                intent.putExtra("rrule", "FREQ=$eventRepeat")
            }
            // Only timed events get the property's timezone; all-day events omit it.
            if (!isAllDay) {
                intent.putExtra("eventTimezone", dataManager.propertyTimezone)
            }
            if (description.isNotEmpty()) {
                intent.putExtra("description", description)
            }
            return intent
        }

        fun isEventInCalendar(
            context: Context,
            titleText: String,
            dtStart: Long,
            dtEnd: Long
        ): Boolean {
            val projection = arrayOf(
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.TITLE
            )
            // Instances whose times overlap dtStart to dtEnd are searched, and titleText is passed
            // as the provider's search query. Matching is therefore done by the calendar provider,
            // not by an exact title comparison here.
            val cursor: Cursor = CalendarContract.Instances.query(
                context.contentResolver,
                projection,
                dtStart,
                dtEnd,
                titleText
            )
            // The cursor is only counted, then closed.
            return cursor.use { it.count > 0 }
        }
    }
}
