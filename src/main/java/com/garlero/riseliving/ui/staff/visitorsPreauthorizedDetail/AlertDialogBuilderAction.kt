package com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail

import android.content.DialogInterface

import com.garlero.riseliving.R

import org.jetbrains.anko.AlertBuilder

/**
 * This class is used to show alert in [VisitorsPreauthorizedDetailActivity]
 */
internal class AlertDialogBuilderAction(
    private val activity: VisitorsPreauthorizedDetailActivity, private val isDeleted: Boolean, private val alertText: String?
) : Function1<AlertBuilder<DialogInterface>, Unit> {

    /**
     * Adds the OK button to the alert
     */
    override fun invoke(DialogInterface: AlertBuilder<DialogInterface>) {
        // The OK button hands the deletion flag and text on, so the click handler can decide
        // between closing and clearing the guest.
        DialogInterface.positiveButton(
            R.string.common_ok,
            PositiveButtonAction(
                activity,
                isDeleted = isDeleted,
                alertText = alertText,
            )
        )
    }
}
