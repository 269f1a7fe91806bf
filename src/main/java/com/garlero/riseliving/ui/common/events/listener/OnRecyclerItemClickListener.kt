/*
 * Callback that reports a tapped list row by its adapter position.
 */
package com.garlero.riseliving.ui.common.events.listener

interface OnRecyclerItemClickListener {
    fun onItemClick(position: Int)
}
