/*
 * Adapts the edit sheet's delete callback to VisitorsPreauthorizedDetailActivity.deleteVisitor, so
 * the activity need not implement the sheet's listener interface itself.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail

import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo.EditGuestFragment

/**
 * Deleting the pass from the edit sheet goes back to the details screen, which calls the server.
 */
class EditListener(private val activity: VisitorsPreauthorizedDetailActivity) : EditGuestFragment.Listener {
    override fun onDeleteGuest() {
        activity.deleteVisitor()
    }
}
