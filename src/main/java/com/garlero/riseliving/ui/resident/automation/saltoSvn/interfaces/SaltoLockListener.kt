/*
 * Receives the found, opened and failed events of one opening on the listener passed to
 * SaltoSvnHelper.addSaltoLockListener.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.interfaces

import com.saltosystems.justinmobile.sdk.exceptions.JustinException

/**
 * Events of a Salto SVN (JustIN SDK) opening started by SaltoSvnHelper.
 */
interface SaltoLockListener {

    fun onUserLoggedOut()

    fun onSaltoLockFound()

    fun onLockOpenSuccess()

    fun onFailure(error: JustinException?)
}
