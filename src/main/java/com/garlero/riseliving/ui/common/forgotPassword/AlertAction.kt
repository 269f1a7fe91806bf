/*
 * Extension that adds an OK button to any Anko alert. Tapping it dismisses the dialog first, then
 * finishes the given activity.
 */
package com.garlero.riseliving.ui.common.forgotPassword

import android.app.Activity

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.okButton

/**
 * OK button of the forgot-password alerts: it closes the alert and leaves the screen, back to
 * the login.
 */
fun AlertBuilder<*>.alertAction(activity: Activity) {
    okButton {
        it.dismiss()
        activity.finish()
    }
}
