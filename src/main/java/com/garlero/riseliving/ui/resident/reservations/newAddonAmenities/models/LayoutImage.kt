package com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * One picture of an image slider (an amenity layout, a package photo). url is a server path shown
 * after the base URL, or a full URL for Luxer pictures.
 */
open class LayoutImage : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null
}
