/*
 * Builds the disclaimer URL from the base URL and the amenity id (an id abc gives the base URL
 * followed by api/amenities/abc/disclaimer) and hands it to WebViewHelper with the terms title.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.view

import android.view.View

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.utils.BaseUtil

/**
 * Opens the disclaimer (terms and conditions) of the amenity being booked.
 */
class TermsClickListener(private val activity: ReservationConfirmationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // With no amenity, or an amenity without an id, the click does nothing.
        val amenityId = activity.availableReservationsItem?.id ?: return
        WebViewHelper.openWebUrl(
            activity,
            BaseUtil.getBaseUrl(activity) + "api/amenities/$amenityId/disclaimer",
            activity.getString(R.string.terms_and_conditions)
        )
    }
}
