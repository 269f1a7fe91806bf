/*
 * Opens the picker on the stored start date and stores the picked day from its first moment in
 * UTC; it also holds the two helpers that both date listeners share. showActivityDatePicker parses
 * the stored server string to preset the picker. On OK it builds a UTC Calendar at midnight of the
 * picked day. dayToServerTime turns that Calendar into the server string, first moving it to
 * 23:59:59.999 when it is an end date.
 */
package com.garlero.riseliving.ui.staff.activitiesList

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Picks the first day of the activity search; the day counts from its first moment.
 */
class StartDateClickListener(private val fragment: SearchCriteriaActivitiesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        showActivityDatePicker(fragment, fragment.startDate) { date ->
            fragment.startDate = dayToServerTime(date, false)
            fragment.view?.findViewById<TextView>(R.id.tvStartDate)?.text =
                TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", fragment.startDate)
            // The range check runs only once both dates are set.
            if (fragment.endDate.isNotEmpty()) fragment.checkTimeLowerMaximum()
        }
    }
}

/**
 * The Calendar arrives at midnight UTC, so a start day is sent as T00:00:00.000Z and an end day as
 * T23:59:59.999Z of the same day. The passed Calendar is changed in place.
 */
internal fun dayToServerTime(calendar: Calendar, isEndOfDay: Boolean): String {
    if (isEndOfDay) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
    // The formatter works in UTC to match the UTC Calendar, so the day does not shift by the
    // device's time-zone offset.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(calendar.time)
}

/**
 * Shows a date picker on the given server date, or today, and hands back the day picked (UTC).
 */
internal fun showActivityDatePicker(fragment: SearchCriteriaActivitiesFragment, date: String, onSet: (Calendar) -> Unit) {
    // The picker starts on today in UTC when no date is stored or the stored date fails to parse.
    val current = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    if (date.isNotEmpty()) {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.parse(date)?.let { current.time = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    val picker = DatePickerDialog.newInstance({ _, year, month, day ->
        val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() zeroes the time fields, so the picked day starts at midnight UTC.
        picked.clear()
        picked.set(year, month, day)
        onSet(picked)
    }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH))
    picker.locale = LocaleHelper.getAppLocale()
    fragment.context?.let {
        picker.setCancelText(it.getString(R.string.common_cancel))
        picker.setOkText(it.getString(R.string.common_ok))
        picker.accentColor = ContextCompat.getColor(it, R.color.colorAccent)
    }
    picker.show(fragment.childFragmentManager, "Datepickerdialog")
}
