/*
 * Each bind rebuilds one CheckBox per option inside llOptions and ticks those already in the
 * question's answer. Each click then edits that answer list in place through
 * QuestionsBinderUtil.answer, so the choices live on the question rather than on the views and
 * survive rebinding.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.workorders.Questions
import io.realm.Realm
import me.drakeet.multitype.ItemViewBinder

/**
 * A work order question answered by ticking any of its options; the ticked options are the answer.
 */
class CheckBoxBinders(val context: Context, private val realm: Realm) : ItemViewBinder<Questions, CheckBoxBinders.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val llOptions: LinearLayout? = itemView.findViewById(R.id.llOptions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_checkbox, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Questions) {
        QuestionsBinderUtil.bindTitle(item, holder.tvQuestion)
        // A recycled row still holds the previous question's boxes, which would pile up without
        // this.
        holder.llOptions?.removeAllViews()
        val buttons = ArrayList<CheckBox>()
        item.options?.forEach { option ->
            val button = CheckBox(context)
            button.text = option
            // A null answer leaves every box unticked.
            button.isChecked = item.answer?.contains(option) == true
            button.setOnClickListener {
                val answer = QuestionsBinderUtil.answer(item)
                if (button.isChecked) {
                    // The contains check keeps an option from being added twice. Example: with
                    // options A and B, ticking A then B gives [A, B], and unticking A then gives
                    // [B].
                    if (!answer.contains(option)) answer.add(option)
                } else {
                    answer.remove(option)
                }
            }
            buttons.add(button)
            holder.llOptions?.addView(button)
        }
    }
}
