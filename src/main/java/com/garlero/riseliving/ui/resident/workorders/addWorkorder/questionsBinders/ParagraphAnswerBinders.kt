/*
 * Each bind shows the first stored answer in the EditText and attaches a fresh TextWatcher that
 * rewrites the question's answer after every edit. The holder keeps that watcher so the next bind
 * of a recycled row can detach it first.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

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
import com.garlero.riseliving.models.common.workorders.Questions
import io.realm.Realm
import me.drakeet.multitype.ItemViewBinder

/**
 * A work order question answered with typed text, kept as the only entry of the answer.
 */
class ParagraphAnswerBinders(val context: Context, private val realm: Realm) : ItemViewBinder<Questions, ParagraphAnswerBinders.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val etAnswer: EditText? = itemView.findViewById(R.id.etAnswer)
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_paragraph_answer, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Questions) {
        QuestionsBinderUtil.bindTitle(item, holder.tvQuestion)
        // This must come before setText: the old watcher still points at the previous question,
        // and setText would fire it and write this question's text into that question's answer.
        holder.textWatcher?.let { holder.etAnswer?.removeTextChangedListener(it) }
        // A null or missing answer shows an empty field.
        holder.etAnswer?.setText(item.answer?.firstOrNull())
        holder.textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val answer = QuestionsBinderUtil.answer(item)
                answer.clear()
                // Empty text leaves the answer empty instead of holding a blank entry. Example:
                // typing leak gives [leak], and deleting it all gives [].
                if (!s.isNullOrEmpty()) answer.add(s.toString())
            }
        }
        holder.etAnswer?.addTextChangedListener(holder.textWatcher)
    }
}
