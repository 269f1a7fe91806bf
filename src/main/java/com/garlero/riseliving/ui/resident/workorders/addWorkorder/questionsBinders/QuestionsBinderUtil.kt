/*
 * Both helpers read and write the question object itself, so every binder shares one answer list
 * per question.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

import android.widget.TextView
import com.garlero.riseliving.models.common.workorders.Questions
import io.realm.RealmList

/**
 * Shared by the work order question binders: the question with a star when an answer is required,
 * and the answer list every binder writes to.
 */
internal object QuestionsBinderUtil {

    fun bindTitle(question: Questions, tvQuestion: TextView?) {
        // A null isRequired counts as not required. Example: a required Floor? shows as Floor? *.
        tvQuestion?.text = if (question.isRequired == true) "${question.question ?: ""} *" else question.question
    }

    fun answer(question: Questions): RealmList<String> =
        question.answer ?: RealmList<String>().also { question.answer = it }
}
