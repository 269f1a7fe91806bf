/*
 * Shows a question answered with a date and time and, on tap, chains a date dialog into a time
 * dialog before saving the answer. Only after both are chosen does the value reach the answer
 * option and the text; cancelling either dialog leaves the stored answer unchanged.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.utils.TimeUtil
import me.drakeet.multitype.ItemViewBinder
import java.util.Calendar

/**
 * A question answered with a date and a time, picked one after the other and kept as
 * yyyy-MM-dd HH:mm in the value of the first option.
 */
class DateTimeBinder(val context: Context) : ItemViewBinder<Question, DateTimeBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val tvDate: TextView? = itemView.findViewById(R.id.tvDate)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_date, parent, false))
    }

    /**
     * Turns the stored 24-hour value into the shown text, so a stored 14:05 shows as 2:05 PM; null
     * or empty gives blank.
     */
    private fun display(value: String?): String =
        if (value.isNullOrEmpty()) "" else TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd HH:mm", "MMM d, yyyy h:mm a", value)

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        // The answer is read from value, not from datetimeValue as for date-only questions.
        holder.tvDate?.text = display(item.options?.firstOrNull()?.value)
        QuestionBinderUtil.enable(holder.tvDate, QuestionBinderUtil.isEditable(item))
        holder.tvDate?.setOnClickListener {
            // Both dialogs open on the current date and time, not on the stored answer.
            val calendar = Calendar.getInstance()
            DatePickerDialog(context, { _, year, month, dayOfMonth ->
                TimePickerDialog(context, { _, hourOfDay, minute ->
                    val value = String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, dayOfMonth, hourOfDay, minute)
                    // month counts from 0, hence the + 1 in the format above; hourOfDay runs 0 to
                    // 23 even though the dialog shows a 12-hour clock, so 2:05 PM is saved as
                    // 14:05.
                    QuestionBinderUtil.answerOption(item).value = value
                    holder.tvDate?.text = display(value)
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }
}
