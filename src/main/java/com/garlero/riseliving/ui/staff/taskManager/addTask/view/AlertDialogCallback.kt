/*
 * Implements the function type that Anko's alert builders take, so the block can carry the
 * fragment and service id; invoking it adds an OK button that hands both to AlertDismissAction.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.okButton

/**
 * The buttons of the "task saved" dialog: its only button runs [AlertDismissAction].
 */
internal class AlertDialogCallback(private val fragment: AddEditTaskFragment, private val serviceID: String) :
    (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.okButton(AlertDismissAction(fragment, serviceID))
    }
}
