/*
 * Guards the linear layout pass by catching IndexOutOfBoundsException, keeping both of the base
 * constructors.
 */
package com.garlero.riseliving.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * LinearLayoutManager that survives a layout pass against an adapter whose data changed without
 * a notify call: the inconsistency is logged instead of crashing the list.
 */
open class WrapContentLinearLayoutManager : LinearLayoutManager {

    /**
     * Same as LinearLayoutManager(context): a vertical list, not reversed.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // A caught exception ends this pass unfinished and is only logged; any other exception
            // still propagates to RecyclerView.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e, "WrapContentLinearLayoutManager: inconsistent adapter data")
        }
    }
}
