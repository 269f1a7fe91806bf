/*
 * Each bind rebuilds one RadioButton per option inside llOptions and ticks those found in the
 * question's answer. On each click it replaces the answer with the clicked option through
 * QuestionsBinderUtil.answer.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.workorders.Questions
import io.realm.Realm
import me.drakeet.multitype.ItemViewBinder

/**
 * A work order question answered by ticking one of its options; the ticked options are the answer.
 */
class MultiChoiceBinders(val context: Context, private val realm: Realm) : ItemViewBinder<Questions, MultiChoiceBinders.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val llOptions: LinearLayout? = itemView.findViewById(R.id.llOptions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_multi_choice, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Questions) {
        QuestionsBinderUtil.bindTitle(item, holder.tvQuestion)
        // Drops the previous question's buttons from a recycled row.
        holder.llOptions?.removeAllViews()
        // The buttons sit in a LinearLayout, not a RadioGroup, so this list is what lets a click
        // untick the others.
        val buttons = ArrayList<RadioButton>()
        item.options?.forEach { option ->
            val button = RadioButton(context)
            button.text = option
            button.isChecked = item.answer?.contains(option) == true
            button.setOnClickListener {
                val answer = QuestionsBinderUtil.answer(item)
                // Clearing first keeps the answer at a single entry. Example: with options Yes and
                // No and answer [Yes], tapping No gives [No] and unticks Yes.
                answer.clear()
                answer.add(option)
                buttons.forEach { other -> other.isChecked = other === button }
            }
            buttons.add(button)
            holder.llOptions?.addView(button)
        }
    }
}
