/*
 * One callback carries both the yes-or-no answer and an optional message that may be null.
 */
package com.garlero.riseliving.ui.resident.automation.kastle.interfaces

/**
 * Called once the Kastle service has validated the registered user.
 */
interface KastleAuthorizedUserListener {

    fun onKastleAuthorized(isAuthorizedUser: Boolean, message: String?)
}
