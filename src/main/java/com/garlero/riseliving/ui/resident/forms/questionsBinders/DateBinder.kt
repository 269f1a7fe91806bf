/*
 * Shows a date question as formatted text and, on tap, opens a date picker whose choice is saved
 * into the question's answer option and shown at once. The stored form is yyyy-MM-dd and the shown
 * form MMM d, yyyy, converted between by TimeUtil.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.utils.TimeUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import me.drakeet.multitype.ItemViewBinder
import java.util.Calendar

/**
 * A question answered with a date, kept as yyyy-MM-dd in the datetimeValue of the first option.
 */
class DateBinder(val context: Context, private val fragmentManager: FragmentManager) :
    ItemViewBinder<Question, DateBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val tvDate: TextView? = itemView.findViewById(R.id.tvDate)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_date, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        val value = item.options?.firstOrNull()?.datetimeValue
        // An empty or missing value shows as blank instead of being passed to the converter.
        holder.tvDate?.text = if (value.isNullOrEmpty()) "" else TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd", "MMM d, yyyy", value)
        QuestionBinderUtil.enable(holder.tvDate, QuestionBinderUtil.isEditable(item))
        holder.tvDate?.setOnClickListener {
            // The picker always opens on today's date, whatever answer is already stored.
            val calendar = Calendar.getInstance()
            val picker = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
                val date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                // The picker's month counts from 0, hence the + 1 in the format above: day 5 of
                // month index 2 is written as -03-05, zero-padded to two digits.
                QuestionBinderUtil.answerOption(item).datetimeValue = date
                holder.tvDate?.text = TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd", "MMM d, yyyy", date)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // Shown through the given fragment manager because this picker is a dialog fragment.
            picker.show(fragmentManager, "DateBinder")
        }
    }
}
