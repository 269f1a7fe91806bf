package com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * An add-on the resident may book with an amenity, with the choice made on screen: isChecked and
 * the quantity picked (only asked when amenityQuantity is above 1). flatPrice is in dollars.
 */
class AddonAmenitiesSelectable {

    var id: String? = null

    var addonAmenityId: AddonAmenityId? = null

    var addonAmenityCountable: Boolean? = null

    var amenityQuantity: Int? = null

    var flatPrice: Double? = null

    var isDeleted: Boolean? = null

    var isChecked: Boolean = false

    var quantitySelected: Int = 1

    // The add-on itself, as the server populates it
    open class AddonAmenityId : RealmObject() {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("addon_amenity_title")
        @Expose
        var addonAmenityTitle: String? = null
    }
}
