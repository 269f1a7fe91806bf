/*
 * Binds a form Question's section title and description into a section-header row of a MultiType
 * list. onCreateViewHolder inflates the header layout, and onBindViewHolder copies the section
 * text into it.
 */
package com.garlero.riseliving.ui.resident.forms.questionsBinders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.visible

import me.drakeet.multitype.ItemViewBinder

class SectionHeaderBinder(val context: Context)
    : ItemViewBinder<Question,SectionHeaderBinder.ViewHolder>(){

    /**
     * Both lookups use a safe cast, so a layout without either id gives a null view, and each bind
     * step on that view is then skipped.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val tvDescription: TextView? = itemView.findViewById<View>(R.id.tvDescription) as? TextView
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_form_question_section_header, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Question) {
        // With a null section both texts become null, which clears whatever a recycled row showed
        // before.
        holder.tvTitle?.text = item.section?.title
        holder.tvDescription?.text = item.section?.description
        if (!item.section?.description.isNullOrEmpty()){
            holder.tvDescription?.text = item.section?.description
            // The description view is made visible only when the section's description is
            // non-empty; otherwise its visibility is left as the layout set it.
            holder.tvDescription?.visible()
        }
    }

}
