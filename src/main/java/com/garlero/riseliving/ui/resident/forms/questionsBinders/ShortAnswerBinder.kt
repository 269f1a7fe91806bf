/*
 * Binds a one-line text question to an EditText and keeps it in step with the first option's value
 * in both directions. On bind, the stored value fills the field; after that, each edit updates the
 * option and calls the optional listener. The holder remembers its watcher so that rebinding a
 * recycled row first detaches the watcher tied to the previous question.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.ui.resident.reservations.makeAmenity.MakeAmenityActivity
import me.drakeet.multitype.ItemViewBinder

/**
 * A question answered with text (one line), kept in the value of the first option.
 */
class ShortAnswerBinder(
    val context: Context,
    private val layoutId: Int = R.layout.item_form_question_short_answer,
    private val listener: MakeAmenityActivity.DataChangeListener? = null
) : ItemViewBinder<Question, ShortAnswerBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val etAnswer: EditText? = itemView.findViewById(R.id.etAnswer)
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        // The watcher of the row's previous question goes before the text is set
        holder.textWatcher?.let { holder.etAnswer?.removeTextChangedListener(it) }
        // No watcher is attached at this point, so showing the stored value does not count as an
        // edit. A missing first option or a missing value leaves the field empty.
        holder.etAnswer?.setText(item.options?.firstOrNull()?.value)
        // When the answer can no longer change, the field is disabled and shown at reduced
        // opacity.
        QuestionBinderUtil.enable(holder.etAnswer, QuestionBinderUtil.isEditable(item))
        // A new watcher is made for each bind because it holds a reference to this item; reusing
        // the old one would send typing to the wrong question.
        holder.textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The first option is created on demand, so a question that arrived with no
                // options still stores the typed text.
                QuestionBinderUtil.answerOption(item).value = s?.toString()
                listener?.onDataChanged()
            }
        }
        holder.etAnswer?.addTextChangedListener(holder.textWatcher)
    }
}
