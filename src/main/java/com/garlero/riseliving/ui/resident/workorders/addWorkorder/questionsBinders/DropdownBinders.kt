/*
 * Each bind builds a fresh ArrayAdapter over a blank row followed by the options and selects the
 * row matching the stored answer. Every later selection is written back into the question's answer
 * list through QuestionsBinderUtil.answer.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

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
import com.garlero.riseliving.models.common.workorders.Questions
import io.realm.Realm
import me.drakeet.multitype.ItemViewBinder

/**
 * A work order question answered by picking one option from a dropdown; the first row means no
 * answer.
 */
class DropdownBinders(val context: Context, private val realm: Realm) : ItemViewBinder<Questions, DropdownBinders.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val spOptions: Spinner? = itemView.findViewById(R.id.spOptions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_dropdown, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Questions) {
        QuestionsBinderUtil.bindTitle(item, holder.tvQuestion)
        // A question without options gets only the blank row.
        val options = item.options?.toList() ?: listOf()
        holder.spOptions?.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf("") + options)
        // indexOf gives -1 when there is no answer or the answer is not among the options, so the
        // blank row at 0 is chosen. Example: options Red, Blue with answer [Blue] give 1 + 1,
        // which selects row 2.
        holder.spOptions?.setSelection(options.indexOf(item.answer?.firstOrNull()) + 1, false)
        holder.spOptions?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val answer = QuestionsBinderUtil.answer(item)
                answer.clear()
                // Row 0 leaves the answer empty; row 2 stores options[1], which is Blue.
                if (position > 0) answer.add(options[position - 1])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
