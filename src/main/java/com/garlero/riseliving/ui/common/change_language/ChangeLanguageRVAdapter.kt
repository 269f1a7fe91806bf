/*
 * Shows each LanguageMaster as a row named in its own language, ticks the row whose isSelected is
 * true, and passes the tapped entry to onLanguageClick. The adapter reads languageList directly,
 * so a caller that changes the list or moves the selection must notify the adapter before the rows
 * redraw.
 */
package com.garlero.riseliving.ui.common.change_language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.databinding.ViewChangeLanguageBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.LanguageMaster
import com.garlero.riseliving.visible

import java.util.Locale

/**
 * One row per language, named in its own language, with a tick on the selected one.
 */
class ChangeLanguageRVAdapter(
    val languageList: ArrayList<LanguageMaster>,
    private val onLanguageClick: (LanguageMaster) -> Unit
) : RecyclerView.Adapter<ChangeLanguageRVAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewChangeLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewChangeLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = languageList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val languageMaster = languageList[position]
        val locale = Locale.forLanguageTag(languageMaster.locale.orEmpty())
        // The name is read in the row's own locale and capitalised by that locale's rules, so
        // "es-US" shows as "Español" whatever the device language is.
        holder.binding.tvLanguage.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        if (languageMaster.isSelected == true) {
            holder.binding.ivSelected.visible()
        } else {
            holder.binding.ivSelected.gone()
        }
        // The click lambda captures the entry bound here, so a recycled view always reports the
        // row it was last bound to.
        holder.itemView.setOnClickListener { onLanguageClick(languageMaster) }
    }
}
