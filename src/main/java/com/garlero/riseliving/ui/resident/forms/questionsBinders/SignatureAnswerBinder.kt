/*
 * Binds a signature question. The first option's newest phone path is shown if present; otherwise
 * its newest server path is shown; the image view is hidden when neither exists. Images load at
 * the 200dp size in both directions. The binder draws nothing itself: it hands the question, or
 * the server path, to SignatureListener, which the screen implements to open the pad or a large
 * view.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible
import me.drakeet.multitype.ItemViewBinder

/**
 * A question answered with a signature: the newest one drawn on the phone, else the one on the
 * server. Tapping the add button opens the signature pad, tapping the signature shows it large.
 */
class SignatureAnswerBinder(
    val context: Context,
    private val signatureType: String = "",
    private val signatureListener: SignatureListener? = null
) : ItemViewBinder<Question, SignatureAnswerBinder.ViewHolder>() {

    interface SignatureListener {
        fun openSignaturePad(questionItem: Question)
        /**
         * Has an empty default body, so a screen that only captures signatures needs to implement
         * openSignaturePad alone.
         */
        fun viewSignature(url: String) {}
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView? = itemView.findViewById(R.id.tvQuestion)
        val tvDescription: TextView? = itemView.findViewById(R.id.tvDescription)
        val ivSignature: ImageView? = itemView.findViewById(R.id.ivSignature)
        val tvAddSignature: TextView? = itemView.findViewById(R.id.tvAddSignature)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_signature, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        QuestionBinderUtil.bindTitle(item, holder.tvQuestion, holder.tvDescription)
        val option = item.options?.firstOrNull()
        // lastOrNull means the newest entry wins when a question holds several signatures. An
        // empty string counts as no signature.
        val localPath = option?.filesPathOnPhone?.lastOrNull()
        val serverPath = option?.files?.lastOrNull()
        val size = context.resources.getDimensionPixelSize(R.dimen.dimen_200dp)
        when {
            !localPath.isNullOrEmpty() -> {
                holder.ivSignature?.visible()
                ImageLoader.loadLocalImage(localPath, size, size, holder.ivSignature)
            }
            !serverPath.isNullOrEmpty() -> {
                holder.ivSignature?.visible()
                // The server path is appended to the base url before loading, so the stored path
                // has no host part.
                ImageLoader.loadResizedImage(holder.ivSignature, BaseUtil.getBaseUrl(context) + serverPath, size, size)
            }
            else -> holder.ivSignature?.gone()
        }
        holder.ivSignature?.setOnClickListener {
            // Only a signature that exists on the server alone opens the large view. A phone
            // signature, or no signature at all, opens the pad again.
            if (localPath.isNullOrEmpty() && !serverPath.isNullOrEmpty()) signatureListener?.viewSignature(serverPath)
            else signatureListener?.openSignaturePad(item)
        }
        // The click handler checks isEditable itself as well, so the add button never opens the
        // pad for a question that can no longer change.
        QuestionBinderUtil.enable(holder.tvAddSignature, QuestionBinderUtil.isEditable(item))
        holder.tvAddSignature?.setOnClickListener {
            if (QuestionBinderUtil.isEditable(item)) signatureListener?.openSignaturePad(item)
        }
    }
}
