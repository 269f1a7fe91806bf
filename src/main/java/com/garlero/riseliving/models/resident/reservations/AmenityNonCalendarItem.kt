/*
 * Gson-read amenity entry kept in Realm and keyed by its id.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/* An amenity of a subcategory that is booked without a calendar */
open class AmenityNonCalendarItem : RealmObject() {

    /**
     * Realm keeps one row per id, and only one stored row may hold a null id.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    /**
     * Nullable, so an absent key gives null, which a check for true reads as unavailable.
     */
    @SerializedName("is_available")
    @Expose
    var isAvailable: Boolean? = null
}
