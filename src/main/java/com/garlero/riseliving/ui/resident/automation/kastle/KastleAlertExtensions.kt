/*
 * Anko AlertBuilder extension that turns cancelling off before adding the only button, whose
 * handler receives the dialog interface.
 */
package com.garlero.riseliving.ui.resident.automation.kastle

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

/**
 * A disclosure dialog with a single button: it cannot be cancelled, so the user answers it.
 */
fun AlertBuilder<DialogInterface>.onlyPositiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
    isCancelable = false
    positiveButton(buttonText, onClicked)
}
