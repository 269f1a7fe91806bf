/*
 * Gson request body naming a property, a user and a package room id; the Kotlin names differ from
 * the JSON keys.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PackageLocationUpdateRequest {
    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("users_id")
    @Expose
    var userId: String? = null

    @SerializedName("package_room_id")
    @Expose
    var roomId: String? = null
}
