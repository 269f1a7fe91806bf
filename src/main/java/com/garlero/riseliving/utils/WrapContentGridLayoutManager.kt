/*
 * Guards the grid's layout pass by catching IndexOutOfBoundsException around it.
 */
package com.garlero.riseliving.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * GridLayoutManager that logs, instead of crashing on, a layout pass against an adapter whose data
 * changed without a notify call.
 */
open class WrapContentGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // A caught exception ends this pass unfinished and is only logged; any other exception
            // still propagates.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e, "WrapContentGridLayoutManager: inconsistent adapter data")
        }
    }
}
