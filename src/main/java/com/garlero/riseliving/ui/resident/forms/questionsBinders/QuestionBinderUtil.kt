package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.view.View
import android.widget.TextView
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.models.common.forms.QuestionOption
import com.garlero.riseliving.setVisible
import io.realm.RealmList

/**
 * Shared by the form question binders: the title with a star when required, the description, and
 * the first option that holds the answer of text, date and file questions.
 */
internal object QuestionBinderUtil {

    fun bindTitle(question: Question, tvQuestion: TextView?, tvDescription: TextView?) {
        tvQuestion?.text = if (question.isRequired == true) "${question.questionName ?: ""} *" else question.questionName
        tvDescription?.text = question.description
        tvDescription?.setVisible(!question.description.isNullOrEmpty())
    }

    // A submitted form can be changed only when the form allows editing responses
    fun isEditable(question: Question): Boolean =
        question.submittedForm != true || question.responseEditAllowed == true

    fun answerOption(question: Question): QuestionOption {
        val options = question.options ?: RealmList<QuestionOption>().also { question.options = it }
        if (options.isEmpty()) options.add(QuestionOption())
        return options[0]
    }

    fun enable(view: View?, isEnabled: Boolean) {
        view?.isEnabled = isEnabled
        view?.alpha = if (isEnabled) 1f else 0.6f
    }
}
