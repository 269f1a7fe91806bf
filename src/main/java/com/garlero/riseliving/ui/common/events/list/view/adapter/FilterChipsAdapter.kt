/*
 * Renders the event filter chips and styles each chip from its FilterChipItem flags. Each bind
 * resets the chip to its defaults: name and arrow hidden, filter text visible and in the inactive
 * color. It then picks one of three looks: selected, unselected with a background, or unselected
 * without one. The ViewHolder helpers recolor the chip's GradientDrawable background directly.
 * This adapter has no click handling of its own.
 */
package com.garlero.riseliving.ui.common.events.list.view.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.common.events.list.model.FilterChipItem
import com.garlero.riseliving.visible

import kotlin.TypeCastException

class FilterChipsAdapter(
    val context: Context,
    val data: ArrayList<FilterChipItem>
) :
    RecyclerView.Adapter<FilterChipsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_filter_events, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tvFilter?.text = item.name
        holder.tvName?.gone()
        holder.ivArrow?.gone()

        holder.tvFilter?.visible()
        holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.inactiveTabTextColor))

        // isSelected takes priority over isBgRequired. For example, a selected chip with
        // isBgRequired false still gets secondarySelectedColor and the theme background text
        // color.
        if (item.isSelected) {
            holder.setFilterBackground(R.color.secondarySelectedColor)

            holder.tvFilter?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.themeBackgroundColor
                )
            )
        } else {
            if (!item.isBgRequired) {
                holder.removeSelectableBackground()
            } else {
                holder.setFilterBackground(R.color.inactiveTabColor)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById<View>(R.id.tvName) as? TextView
        val layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
        val ivArrow: ImageView? = itemView.findViewById<View>(R.id.ivArrow) as? ImageView
        val tvFilter: TextView? = itemView.findViewById<View>(R.id.tvWoFilter) as? TextView


        /**
         * Requires tvFilter to exist with a GradientDrawable background. A null tvFilter or a null
         * background throws TypeCastException. mutate() first, so that setColor affects only this
         * chip and not other chips that share the drawable.
         */
        fun setFilterBackground(backgroundColorRes: Int) {
            val drawable = tvFilter?.background as GradientDrawable? ?: throw TypeCastException(
                "null cannot be cast to non-null type android.graphics.drawable.GradientDrawable"
            )
            drawable.mutate()
            drawable.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    backgroundColorRes
                )
            )
        }

        /**
         * Clears the row background and zeroes tvFilter's top and bottom padding. It then paints
         * the chip in defaultThemeColor through setFilterBackground. The padding is not restored
         * on a later bind of the same holder.
         */
        fun removeSelectableBackground() {
            itemView.background = null

            tvFilter?.setPadding(tvFilter.paddingLeft, 0, tvFilter.paddingRight, 0)
            setFilterBackground(R.color.defaultThemeColor)
        }

        /**
         * Resolves the theme's selectableItemBackground attribute to a resource id, following
         * references, and sets it as the row background.
         */
        fun setSelectableBackground() {
            val outValue = TypedValue()
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue, true
            )
            itemView.setBackgroundResource(outValue.resourceId)
        }
    }
}
