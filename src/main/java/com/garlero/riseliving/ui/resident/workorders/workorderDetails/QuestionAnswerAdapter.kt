/*
 * onBindViewHolder writes each question's text and its answer entries joined by commas. The list
 * given at construction is read on every bind and for the item count.
 */
package com.garlero.riseliving.ui.resident.workorders.workorderDetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.workorders.Questions

/**
 * The custom questions of a work order with the answers given; an unanswered question shows a
 * dash.
 */
class QuestionAnswerAdapter(
    private val context: Context,
    private val isResident: Boolean,
    private val questions: List<Questions>
) : RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvAnswer: TextView? = itemView.findViewById(R.id.tvAnswer)
    }

    override fun getItemCount() = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_question_answer, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        holder.tvQuestion?.text = question.question
        // Empty entries are dropped before joining. Example: [Red, "", Blue] gives Red, Blue,
        // while a null answer or [""] leaves nothing, which shows as -.
        val answer = question.answer?.filter { it.isNotEmpty() }?.joinToString(", ")
        holder.tvAnswer?.text = if (answer.isNullOrEmpty()) "-" else answer
    }
}
