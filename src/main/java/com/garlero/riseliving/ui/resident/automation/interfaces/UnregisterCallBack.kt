/*
 * Success carries no data. Failure carries an optional message that may be null.
 */
package com.garlero.riseliving.ui.resident.automation.interfaces

/**
 * Result of removing this phone from a mobile key platform.
 */
interface UnregisterCallBack {

    fun unregisterSuccessful()

    fun unregisterError(message: String?)
}
