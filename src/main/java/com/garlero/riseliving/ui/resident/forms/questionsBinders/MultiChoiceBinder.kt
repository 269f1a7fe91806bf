/*
 * Binds a single-choice question by rebuilding a column of radio buttons from the question's
 * options on every bind. A tap clears every option's booleanValue and every button, then marks the
 * tapped option and tells the optional listener. Callers can pass another layout and a listener,
 * so the same binder serves other screens.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.ui.resident.reservations.makeAmenity.MakeAmenityActivity
import me.drakeet.multitype.ItemViewBinder

/**
 * A question answered by ticking options; only one can be ticked. Each option keeps its state in
 * booleanValue.
 */
class MultiChoiceBinder(
    val context: Context,
    private val layoutId: Int = R.layout.item_form_question_multi_choice,
    private val listener: MakeAmenityActivity.DataChangeListener? = null
) : ItemViewBinder<Question, MultiChoiceBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val llOptions: LinearLayout? = itemView.findViewById(R.id.llOptions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        val isEditable = QuestionBinderUtil.isEditable(item)
        // Views left from the row's earlier question are removed first; without this, a recycled
        // row would keep its old buttons next to the new ones.
        holder.llOptions?.removeAllViews()
        val buttons = ArrayList<CompoundButton>()
        item.options?.forEach { option ->
            val button: CompoundButton = android.widget.RadioButton(context)
            // The label falls back to the key when an option has no value.
            button.text = option.value ?: option.key
            button.isChecked = option.booleanValue == true
            button.isEnabled = isEditable
            button.setOnClickListener {
                // The buttons are plain children of a LinearLayout, not a RadioGroup, so single
                // choice is kept by hand. Both the model and the buttons of this bind are cleared
                // before the tapped one is set.
                item.options?.forEach { it.booleanValue = false }
                buttons.forEach { it.isChecked = false }
                option.booleanValue = true
                button.isChecked = true
                listener?.onDataChanged()
            }
            buttons.add(button)
            holder.llOptions?.addView(button)
        }
    }
}
