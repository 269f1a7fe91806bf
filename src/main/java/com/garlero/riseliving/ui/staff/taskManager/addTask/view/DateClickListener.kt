/*
 * Opens a material date picker on the stored finish date, or on today if there is none. A pick is
 * written twice: as a server-format string on the fragment and as display text on the form. Both
 * formatters and both calendars use UTC, so the stored instant is midnight UTC of the chosen day
 * and reads back as that same day.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import android.view.View
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentAddEditTaskBinding
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Picks the "finish before" day of the task, today or later. The form shows it as dd/MM/yyyy and
 * the fragment keeps it in the server's format, with no time zone shift either way, as the task
 * details show it.
 */
internal class DateClickListener(
    private val binding: FragmentAddEditTaskBinding,
    private val fragment: AddEditTaskFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A detached fragment has no context, so the click is ignored.
        val context = fragment.context ?: return
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        if (fragment.finishBeforeServer.isNotEmpty()) {
            try {
                // Text that does not parse throws; the error is printed and the picker stays on
                // today.
                serverFormat().parse(fragment.finishBeforeServer)?.let { calendar.time = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val picker = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val chosen = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // clear zeroes the time of day the calendar was created with, so only the chosen date
            // reaches the server string.
            chosen.clear()
            // monthOfYear is zero-based like Calendar's, so March arrives as 2 and is set
            // unchanged.
            chosen.set(year, monthOfYear, dayOfMonth)
            fragment.finishBeforeServer = serverFormat().format(chosen.time)
            val display = SimpleDateFormat(TimeUtil.DAY_MONTH_YEAR_DATE_SLASH_FORMAT, LocaleHelper.getAppLocale())
            display.timeZone = TimeZone.getTimeZone("UTC")
            val text = display.format(chosen.time)
            binding.taskItem?.finishBefore = text
            binding.tvFinish.text = text
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Days before the current day cannot be chosen.
        picker.minDate = Calendar.getInstance()
        picker.locale = LocaleHelper.getAppLocale()
        picker.setCancelText(context.getString(R.string.common_cancel))
        picker.setOkText(context.getString(R.string.common_ok))
        picker.accentColor = ContextCompat.getColor(context, R.color.colorAccent)
        picker.show(fragment.childFragmentManager, "finish_before_picker")
    }

    /**
     * Built fresh on each call with the same pattern and UTC, so parse and format stay inverses of
     * each other.
     */
    private fun serverFormat(): SimpleDateFormat =
        SimpleDateFormat(TimeUtil.SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
