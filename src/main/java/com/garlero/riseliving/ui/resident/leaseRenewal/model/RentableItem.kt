/*
 * Gson model of a rentable item. The server fields may be null, while isSelected is local state
 * only.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An item that can be rented with the renewed lease, such as a parking space or a storage unit.
 * isSelected is the resident's choice on the offer screen and is not sent back as such.
 */
class RentableItem {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("monthly_price")
    @Expose
    var monthlyPrice: Double? = null

    // Already on the current lease: offered pre-selected
    @SerializedName("is_current")
    @Expose
    var isCurrent: Boolean? = null

    /**
     * This starts false for every parsed item, and OfferDetailsFragment sets it from the item's
     * checkbox on each tap.
     */
    var isSelected: Boolean = false
}
