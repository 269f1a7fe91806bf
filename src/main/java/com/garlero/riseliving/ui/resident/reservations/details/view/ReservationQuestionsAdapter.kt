/*
 * Shows a fixed list of answered questions in one RecyclerView with two kinds of row.
 * getItemViewType picks the signature row for the signature type and the answer row for all
 * others. onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it, using
 * getAnswer for the answer text and passing signature taps out through ViewSignatureListener.
 */
package com.garlero.riseliving.ui.resident.reservations.details.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.databinding.ItemReservationQuestionLayoutBinding
import com.garlero.riseliving.databinding.ItemReservationQuestionSignatureTypeBinding
import com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion

/**
 * The answers given to an amenity's booking questions: text answers and chosen options as text,
 * a signature as a link that opens it.
 */
class ReservationQuestionsAdapter(
    val context: Context,
    private val questions: List<CustomQuestion>,
    private val viewSignatureListener: ViewSignatureListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the signature URL when the link is tapped; the adapter does not open the URL
     * itself.
     */
    interface ViewSignatureListener {
        fun viewSignature(url: String)
    }

    companion object {
        private const val VIEW_TYPE_ANSWER = 1
        private const val VIEW_TYPE_SIGNATURE = 2
        private const val SIGNATURE_TYPE = "SIGNATURE_FORM_TYPE"
        /**
         * Type ids compared with CustomQuestion.type; for questions of either type, the selected
         * options are joined.
         */
        private const val MULTI_CHOICE_TYPE = "5bd007fdb4a34fbfed9d3777"
        private const val CHECKBOX_TYPE = "5bd007fdb4a34fbfed9d3778"
    }

    class AnswerViewHolder(val binding: ItemReservationQuestionLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class SignatureViewHolder(val binding: ItemReservationQuestionSignatureTypeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int =
        if (questions[position].type == SIGNATURE_TYPE) VIEW_TYPE_SIGNATURE else VIEW_TYPE_ANSWER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_SIGNATURE) {
            SignatureViewHolder(ItemReservationQuestionSignatureTypeBinding.inflate(inflater, parent, false))
        } else {
            AnswerViewHolder(ItemReservationQuestionLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val question = questions[position]
        when (holder) {
            is SignatureViewHolder -> {
                // The URL is the first option's value; no options, or no value, means no
                // signature.
                val signatureUrl = question.options?.firstOrNull()?.value
                holder.binding.customQuestion = question
                // Sets the layout's signature state; the click listener is set either way but does
                // nothing when there is no URL.
                holder.binding.isSignatureAdded = !signatureUrl.isNullOrEmpty()
                holder.binding.tvViewSignature.setOnClickListener {
                    signatureUrl?.let { viewSignatureListener.viewSignature(it) }
                }
                // Applies the binding variables now, so a recycled row does not briefly show the
                // previous question.
                holder.binding.executePendingBindings()
            }
            is AnswerViewHolder -> {
                holder.binding.customQuestion = question
                holder.binding.customAnswer = getAnswer(question)
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun getItemCount() = questions.size

    // Chosen options are joined; a text question has its answer in the first option
    private fun getAnswer(question: CustomQuestion): String? {
        // A question without options gets a null answer.
        val options = question.options ?: return null
        return if (question.type == MULTI_CHOICE_TYPE || question.type == CHECKBOX_TYPE) {
            // Only options with booleanValue true count: A(true), B(false), C(true) give "A, C",
            // and no selection gives an empty string.
            options.filter { it.booleanValue == true }.mapNotNull { it.value }.joinToString(", ")
        } else {
            // Every type other than the two choice ids ends here, and any options after the first
            // are ignored.
            options.firstOrNull()?.value
        }
    }
}
