/*
 * Shows a single-choice question as a spinner whose first row is blank, so every option sits one
 * row after its index. Binding selects the row of the first option marked true, and each selection
 * rewrites every option's flag so at most one stays true.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import me.drakeet.multitype.ItemViewBinder

/**
 * A question answered by picking one option from a dropdown; the first row means no answer. The
 * picked option gets booleanValue true, the others false.
 */
class DropdownBinder(val context: Context) : ItemViewBinder<Question, DropdownBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val spOptions: Spinner? = itemView.findViewById(R.id.spOptions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_dropdown, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        val options = item.options ?: arrayListOf()
        // Row 0 is the blank entry; option i appears at row i + 1, labelled by its value, else its
        // key, else blank.
        val names = arrayListOf("") + options.map { it.value ?: it.key ?: "" }
        holder.spOptions?.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, names)
        val selected = options.indexOfFirst { it.booleanValue == true }
        // With no option marked true, indexOfFirst gives -1 and row 0, the blank, is selected.
        holder.spOptions?.setSelection(selected + 1, false)
        holder.spOptions?.isEnabled = QuestionBinderUtil.isEditable(item)
        holder.spOptions?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Choosing row 3 marks the option at index 2 true and clears the rest; choosing
                // the blank row clears all of them.
                options.forEachIndexed { index, option -> option.booleanValue = index == position - 1 }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
