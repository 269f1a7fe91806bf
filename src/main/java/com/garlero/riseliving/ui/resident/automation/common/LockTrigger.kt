/*
 * Bundles two listeners so an SDK callback needs only one object. Range changes always go to the
 * required listener, and lock opens go to the optional one.
 */
package com.garlero.riseliving.ui.resident.automation.common

import android.content.Context

/**
 * Passes the lock events of a mobile key SDK on to the app: a lock coming in or out of range, and
 * a lock opened.
 */
class LockTrigger(
    private val lockInRangeListener: LockInRangeListener,
    private val lockOpenListener: LockOpenListener?,
    val context: Context
) {

    interface LockInRangeListener {
        fun onLockInRange(inRange: Boolean)
    }

    interface LockOpenListener {
        fun onLockOpened()
    }

    fun lockInRange(inRange: Boolean) {
        lockInRangeListener.onLockInRange(inRange)
    }

    fun lockOpened() {
        // With no open listener, the event is dropped.
        lockOpenListener?.onLockOpened()
    }
}
