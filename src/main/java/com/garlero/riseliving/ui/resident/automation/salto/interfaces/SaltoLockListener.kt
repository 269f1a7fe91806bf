/*
 * A failure hands over the ClayException itself, so receivers can read its error code and message.
 */
package com.garlero.riseliving.ui.resident.automation.salto.interfaces

import com.myclay.claysdk.api.error.ClayException

/**
 * Events of a Salto (Clay) opening started by SaltoHelper.
 */
interface SaltoLockListener {

    fun onSaltoLockFound()

    fun onLockOpenSuccess()

    fun onFailure(exception: ClayException)

    fun onUserLoggedOut()
}
