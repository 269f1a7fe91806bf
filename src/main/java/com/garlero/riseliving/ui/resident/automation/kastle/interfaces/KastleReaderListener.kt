/*
 * Three callbacks report a lock found, an opening that succeeded, or an error whose code and text
 * may each be null.
 */
package com.garlero.riseliving.ui.resident.automation.kastle.interfaces

/**
 * Reader events of the Kastle BLE scan.
 */
interface KastleReaderListener {

    fun onKastleLockFound()

    fun onNotifyStateError(errorCode: Int?, error: String?)

    fun onLockOpenSuccess()
}
