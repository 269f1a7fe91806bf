/*
 * onCreateViewHolder makes a bare View instead of inflating a layout, and binding does nothing, so
 * an unknown question type still gets a row, just one without content.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.models.common.workorders.Questions
import me.drakeet.multitype.ItemViewBinder

/**
 * Renders nothing for question types the app does not know.
 */
class EmptyBinders : ItemViewBinder<Questions, EmptyBinders.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = View(parent.context)
        /**
         * Full width but zero height, so the row takes no room in the list.
         */
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Questions) {}
}
