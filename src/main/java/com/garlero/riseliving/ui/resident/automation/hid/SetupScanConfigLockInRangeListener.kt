/*
 * Fills LockTrigger's required range listener for HID with one that only writes each in-range or
 * out-of-range change to the debug log.
 */
package com.garlero.riseliving.ui.resident.automation.hid

import com.garlero.riseliving.ui.resident.automation.common.LockTrigger

import timber.log.Timber

/**
 * Lock range events of the HID scan; they are only logged.
 */
class SetupScanConfigLockInRangeListener : LockTrigger.LockInRangeListener {

    override fun onLockInRange(inRange: Boolean) {
        Timber.d("HidHelper: lock in range: $inRange")
    }
}
