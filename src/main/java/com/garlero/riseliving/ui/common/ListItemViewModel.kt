/*
 * Base for list row models. A tap on a view of the row becomes a click callback that carries the
 * row's position.
 */
package com.garlero.riseliving.ui.common

import android.view.View

/**
 * Row model bound by GenericAdapter; the adapter fills in the row position and the click listener
 * before each bind, and onItemViewClick reports a tap on a view of the row.
 */
abstract class ListItemViewModel {
    /**
     * Stays -1 until the row is bound, so a click before binding reports -1.
     */
    var adapterPosition: Int = -1
    var onListItemViewClickListener: GenericAdapter.OnListItemViewClickListener? = null

    fun onItemViewClick(view: View) {
        onListItemViewClickListener?.onClick(view, adapterPosition)
    }
}
