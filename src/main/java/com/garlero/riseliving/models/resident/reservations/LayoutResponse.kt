/*
 * Models a room layout the server lists for an amenity, with its capacity, images and deleted
 * flag, stored in Realm; only the selection flag is kept on the device.
 */
package com.garlero.riseliving.models.resident.reservations

import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.LayoutImage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/* A room layout an amenity can be booked with; isSelected is the choice on screen */
open class LayoutResponse : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("capacity")
    @Expose
    var capacity: Int? = null

    @SerializedName("images")
    @Expose
    var images: RealmList<LayoutImage>? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    /**
     * Starts false on each new layout; the booking screen sets it for the chosen one.
     */
    var isSelected: Boolean = false
}
