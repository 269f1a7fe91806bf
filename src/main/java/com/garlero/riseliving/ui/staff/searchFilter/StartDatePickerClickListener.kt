/*
 * The start-date click handler, plus two helpers that both date listeners share:
 * searchDateToServer turns a picked day into the server's UTC stamp, and showSearchDatePicker
 * opens the picker on a stored stamp. Both work in UTC, so a day that is stored and then shown
 * again stays the same day in any device time zone.
 */
package com.garlero.riseliving.ui.staff.searchFilter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.LocaleHelper
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Opens a date picker for the start of the search range; the chosen day is kept from its first
 * moment, in the server's format.
 */
class StartDatePickerClickListener(private val fragment: SearchCriteriaFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        showSearchDatePicker(fragment, fragment.startDate) { year, month, day ->
            fragment.startDate = searchDateToServer(year, month, day, false)
            fragment.view?.findViewById<TextView>(R.id.tvStartDate)?.text = fragment.getConvertedDate(fragment.startDate)
            // The range check runs only when an end date is also set.
            if (fragment.endDate.isNotEmpty()) fragment.checkTimeLowerMaximum()
        }
    }
}

/**
 * The day as the server's UTC time stamp, at its first or its last moment.
 */
internal fun searchDateToServer(year: Int, month: Int, day: Int, isEndOfDay: Boolean): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // clear zeroes every field, so without the end-of-day step the stamp ends in T00:00:00.000Z;
    // month is the zero-based index that the picker passes in.
    calendar.clear()
    calendar.set(year, month, day)
    if (isEndOfDay) {
        // The end of the day ends in T23:59:59.999Z, so a range that ends on that day includes all
        // of it.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(calendar.time)
}

/**
 * Shows the picker on the stored date, or on today when none is stored yet.
 */
internal fun showSearchDatePicker(fragment: SearchCriteriaFragment, date: String, onSet: (Int, Int, Int) -> Unit) {
    // The stamp is read in UTC because it was written in UTC: T00:00:00.000Z read in UTC-5 falls
    // on the evening before. With no stored date, the picker opens on today in UTC, which can
    // differ from the local date near midnight.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    if (date.isNotEmpty()) {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.parse(date)?.let { calendar.time = it }
        } catch (e: Exception) {
            // An unreadable stamp is logged, and the picker opens on today.
            e.printStackTrace()
        }
    }
    val picker = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
        onSet(year, monthOfYear, dayOfMonth)
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    picker.locale = LocaleHelper.getAppLocale()
    fragment.context?.let {
        picker.setCancelText(it.getString(R.string.common_cancel))
        picker.setOkText(it.getString(R.string.common_ok))
        picker.accentColor = ContextCompat.getColor(it, R.color.colorAccent)
    }
    picker.show(fragment.childFragmentManager, "Datepickerdialog")
}
